package unnamed;

import androidx.core.os.CancellationSignal;
import androidx.transition.Transition;

/**
 * Passes a cancellation signal on to the wrapped transition by cancelling it.
 */
public final class TaskCancelListener implements CancellationSignal.OnCancelListener
{
	public final Transition task;

	public TaskCancelListener(Transition task) 
	{
		this.task = task;
	}

	@Override
	public final void onCancel() 
	{
		task.cancel();
	}
}
