// Kotlin keeps ContinuationImpl and DebugMetadata internal to its standard library.
@file:Suppress(
    "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER",
    "UNCHECKED_CAST"
)

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** Continuation state of the suspending [first] call. */
@Suppress("UNCHECKED_CAST")
@DebugMetadata(className = "kotlinx.coroutines.flow.FlowKt__ReduceKt", sourceFile = "Reduce.kt", lineNumbers = [183], methodName = "first")
class FirstFlowContinuation<T>(completion: Continuation<in FirstFlowContinuation<T>>) :
    ContinuationImpl(completion as Continuation<Any?>) {

    /**
     * A public JVM field, so the resumed suspending call can keep a reference here across
     * suspensions.
     */
    @JvmField
    var `L$0`: Any? = null

    @JvmField
    var `L$1`: Any? = null

    @JvmField
    var `L$2`: Any? = null

    /**
     * Each invokeSuspend sets the sign bit, e.g. 1 becomes Int.MIN_VALUE + 1, so the label reads
     * negative once the continuation has been resumed.
     */
    @JvmField
    var label: Int = 0

    @JvmField
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Stores Result's raw value, which for a failure is its internal failure wrapper rather
        // than the exception itself.
        this.result = result.value
        label = label or Int.MIN_VALUE
        // Resumes Flow.first(predicate), whose compiled form takes this continuation last.
        val first: suspend Flow<Any?>.(suspend (Any?) -> Boolean) -> Any? = Flow<Any?>::first
        return (first as Function3<Any?, Any?, Any?, Any?>).invoke(null, null, this)
    }
}
