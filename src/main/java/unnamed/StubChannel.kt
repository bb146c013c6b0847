/*
 * Both cancel and send throw NullPointerException whenever they are called.
 */
package unnamed

class StubChannel : BaseChannel() {
    fun cancel() {
        throw NullPointerException()
    }

    suspend fun send() {
        throw NullPointerException()
    }
}
