/*
 * Starts one unit of work when run by handing its spec id and runtime extras to the launcher's
 * workProcessor, so the start happens on whichever thread executes this runnable.
 */
package unnamed;

import androidx.work.WorkerParameters;

public final class StartWorkRunnable2 implements Runnable {

  public WorkLauncher processor;
  public String workSpecId;
  public WorkerParameters.RuntimeExtras runtimeExtras;

  public StartWorkRunnable2(
      WorkLauncher processor,
      String workSpecId,
      WorkerParameters.RuntimeExtras runtimeExtras) {
    this.processor = processor;
    this.workSpecId = workSpecId;
    this.runtimeExtras = runtimeExtras;
  }

  @Override
  public void run() {
    processor.workProcessor.startWork(workSpecId, runtimeExtras);
  }
}
