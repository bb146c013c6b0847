package unnamed

/**
 * Creates a channel with the specified buffer capacity (or without a buffer by default).
 * See [Channel] interface documentation for details.
 *
 * This is a shortcut to the [BufferedChannel] constructor that allows specifying an optional [onBufferOverflow] strategy.
 *
 * @param capacity either a positive channel capacity or one of the constants defined in [Channel.Factory].
 * @param onBufferOverflow configures an action on buffer overflow (optional, defaults to
 *   [BufferOverflow.SUSPEND]).
 */
fun <E> Channel(
    capacity: Int = RENDEZVOUS,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
): BufferedChannel<E> =
    when (capacity) {
        // A rendezvous channel with a non-suspend policy becomes a one-slot buffer using that
        // policy.
        RENDEZVOUS -> {
            if (onBufferOverflow == BufferOverflow.SUSPEND)
                BufferedChannel(RENDEZVOUS, null)
            else
                ConflatedChannel(1, onBufferOverflow, null)
        }
        CONFLATED -> {
            // CONFLATED already means dropping the oldest element, so any other policy is
            // rejected.
            require(onBufferOverflow == BufferOverflow.SUSPEND) {
                "CONFLATED capacity cannot be used with non-default onBufferOverflow"
            }
            ConflatedChannel(1, BufferOverflow.DROP_OLDEST, null)
        }
        UNLIMITED -> BufferedChannel(UNLIMITED, null) // ignores onBufferOverflow
        BUFFERED -> { // uses default capacity with SUSPEND
            // BUFFERED uses the default capacity only with SUSPEND, and a one-slot buffer
            // otherwise.
            if (onBufferOverflow == BufferOverflow.SUSPEND)
                BufferedChannel(Channel.CHANNEL_DEFAULT_CAPACITY, null)
            else
                ConflatedChannel(1, onBufferOverflow, null)
        }
        else -> {
            if (onBufferOverflow == BufferOverflow.SUSPEND)
                BufferedChannel(capacity, null)
            else
                ConflatedChannel(capacity, onBufferOverflow, null)
        }
    }

/**
 * These values are negative or Int.MAX_VALUE, so they cannot collide with an ordinary positive
 * capacity.
 */
private const val CONFLATED = -1
private const val UNLIMITED = Int.MAX_VALUE
private const val BUFFERED = -2
private const val RENDEZVOUS = 0
