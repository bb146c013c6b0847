package unnamed;

import androidx.core.os.CancellationSignal;
import androidx.transition.Transition;

import java.lang.reflect.Method;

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
		// Transition keeps cancel protected for its own package, so it is called by reflection.
		try
		{
			Method cancel = Transition.class.getDeclaredMethod("cancel");
			cancel.setAccessible(true);
			cancel.invoke(task);
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
