package unnamed;

/**
 * Stand-in: the target of DispatchRunnable2's kind 0, a library's deferred action that the served
 * jars don't hold under this form; only the static call DispatchRunnable2 makes: run the action.
 */
public abstract class DeferredAction {
    public abstract void run();

    public static void execute(DeferredAction action) {
        action.run();
    }
}
