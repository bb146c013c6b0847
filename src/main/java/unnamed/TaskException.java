package unnamed;

/**
 * A task's failure as FailureHandler receives it.
 */
public class TaskException extends Exception {
}
