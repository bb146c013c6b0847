// Points at kotlinx.coroutines internals, which the library keeps internal.
@file:Suppress(
    "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_FUNCTION_RETURN_TYPE",
    "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "OPT_IN_USAGE_ERROR", "OPT_IN_USAGE"
)

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.UndispatchedMarker
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.recoverResult
import kotlinx.coroutines.updateUndispatchedCompletion

class UndispatchedCoroutine<in T>(
    uCont: Continuation<T>,
    context: CoroutineContext
) : ScopeCoroutine<T>(uCont = uCont, context = if (context[UndispatchedMarker] === null) context + UndispatchedMarker else context) {

    /**
     * Volatile so that a flag set on one thread is seen on another.
     */
    @Volatile
    private var threadLocalIsSet = false
    /**
     * The state is per thread, so it is found only on the thread that stored it.
     */
    private val threadStateToRecover = ThreadLocal<Pair<CoroutineContext, Any?>>()

    init {
        // Apply and immediately undo the thread context, keeping the previous state to recover later
        if (uCont.context[ContinuationInterceptor] !is CoroutineDispatcher) {
            // Only runs when there is no dispatcher; the old value is kept for afterResume to
            // restore.
            val oldValue = updateThreadContext(context, null)
            restoreThreadContext(context, oldValue)
            storeThreadState(context, oldValue)
        }
    }

    fun shouldRestoreContext(): Boolean {
        // No restore only when a stored state was already taken back
        val result = threadLocalIsSet && threadStateToRecover.get() == null
        threadStateToRecover.remove()
        return !result
    }

    fun storeThreadState(context: CoroutineContext, oldValue: Any?) {
        threadLocalIsSet = true
        threadStateToRecover.set(Pair(context, oldValue))
    }

    override fun afterResume(state: Any?) {
        // Restore thread context to its initial status.
        if (threadLocalIsSet) {
            // Restores the state from init before the continuation resumes.
            threadStateToRecover.get()?.let { (ctx, value) ->
                restoreThreadContext(ctx, value)
            }
            threadStateToRecover.remove()
        }
        // Resume in place, restoring the thread context afterwards unless an undispatched completion keeps it
        val result = recoverResult(state, uCont)
        val context = uCont.context
        val oldValue = updateThreadContext(context, null)
        // With no thread elements there is nothing to hand over, so no completion is looked up.
        val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
            uCont.updateUndispatchedCompletion(context, oldValue)
        } else {
            null
        }
        try {
            uCont.resumeWith(result)
        } finally {
            // Skips the restore when the undispatched completion has already taken the state back.
            if (undispatchedCompletion === null || undispatchedCompletion.clearThreadContext()) {
                restoreThreadContext(context, oldValue)
            }
        }
    }
}
