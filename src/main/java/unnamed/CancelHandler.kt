/*
 * Completion callback that ignores the cause and calls owner.onComplete().
 */
package unnamed

class CancelHandler(
    private val owner: CompletionListener
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        owner.onComplete()
    }
}
