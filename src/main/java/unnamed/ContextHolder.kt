package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Interface that defines a definitive [CoroutineContext].
 */
public interface ContextHolder {
    /**
     * Implementations expose the coroutine context that callers should use.
     */
    public val context: CoroutineContext
}
