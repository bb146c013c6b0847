package unnamed;

/**
 * Handles a task's failure; it may rethrow it or turn it into a result.
 */
public interface FailureHandler {
    Object fail(TaskException task) throws Exception;
}
