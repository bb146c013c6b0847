/*
 * Wraps the default thread factory and names each thread it creates PlayBillingLibrary-1,
 * PlayBillingLibrary-2 and so on, with an atomic counter so concurrent calls get distinct numbers.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class PlayBillingThreadFactory implements ThreadFactory {
  public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
  public final AtomicInteger threadCounter = new AtomicInteger(1);

  @Override
  public Thread newThread(Runnable r) {
    AtomicInteger counter = threadCounter;
    Thread thread = defaultFactory.newThread(r);
    thread.setName("PlayBillingLibrary-" + counter.getAndIncrement());
    return thread;
  }
}
