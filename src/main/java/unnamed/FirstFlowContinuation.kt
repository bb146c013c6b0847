package unnamed

/** Continuation state of the suspending [FlowOperators.first] call. */
@Suppress("UNCHECKED_CAST")
@DebugInfo(c = "kotlinx.coroutines.flow.FlowKt__ReduceKt", f = "Reduce.kt", l = [183], m = "first")
class FirstFlowContinuation<T>(completion: Continuation2<in FirstFlowContinuation<T>>) :
    ResumableContinuation(completion as Continuation2<Any?>) {

    /**
     * L$0 to L$2 keep values across suspension, and label records where to resume.
     */
    @JvmField
    var `L$0`: Any? = null

    @JvmField
    var `L$1`: Any? = null

    @JvmField
    var `L$2`: Any? = null

    @JvmField
    var label: Int = 0

    @JvmField
    var result: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The sign bit tells first() that this is a resumed call and not a fresh one.
        label = label or Int.MIN_VALUE
        return FlowOperators.first(null, null, this)
    }
}
