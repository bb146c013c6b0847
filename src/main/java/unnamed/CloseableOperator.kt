package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import java.io.Closeable
import kotlin.coroutines.AbstractCoroutineContextKey

abstract class CloseableOperator : CoroutineDispatcher(), Closeable {
    /**
     * Lets a context lookup under the CoroutineDispatcher key return the element as a
     * CloseableOperator, or null for other dispatchers.
     */
    @OptIn(ExperimentalStdlibApi::class)
    companion object Key : AbstractCoroutineContextKey<CoroutineDispatcher, CloseableOperator>(CoroutineDispatcher, { it as? CloseableOperator })
}
