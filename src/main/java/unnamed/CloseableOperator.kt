package unnamed

import java.io.Closeable

abstract class CloseableOperator : TaskDispatcher(), Closeable {
    /**
     * Lets a context lookup under the TaskDispatcher key return the element as a
     * CloseableOperator, or null for other dispatchers.
     */
    companion object Key : ContextElementKey<TaskDispatcher, CloseableOperator>(TaskDispatcher, { it as? CloseableOperator })
}
