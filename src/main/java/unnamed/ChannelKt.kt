// Points at kotlinx.coroutines internals, which the library keeps internal.
@file:Suppress(
    "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_FUNCTION_RETURN_TYPE",
    "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "OPT_IN_USAGE_ERROR", "OPT_IN_USAGE"
)

package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedBufferedChannel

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
                ConflatedBufferedChannel(1, onBufferOverflow, null)
        }
        CONFLATED -> {
            // CONFLATED already means dropping the oldest element, so any other policy is
            // rejected.
            require(onBufferOverflow == BufferOverflow.SUSPEND) {
                "CONFLATED capacity cannot be used with non-default onBufferOverflow"
            }
            ConflatedBufferedChannel(1, BufferOverflow.DROP_OLDEST, null)
        }
        UNLIMITED -> BufferedChannel(UNLIMITED, null) // ignores onBufferOverflow
        BUFFERED -> { // uses default capacity with SUSPEND
            // BUFFERED uses the default capacity only with SUSPEND, and a one-slot buffer
            // otherwise.
            if (onBufferOverflow == BufferOverflow.SUSPEND)
                BufferedChannel(Channel.CHANNEL_DEFAULT_CAPACITY, null)
            else
                ConflatedBufferedChannel(1, onBufferOverflow, null)
        }
        else -> {
            if (onBufferOverflow == BufferOverflow.SUSPEND)
                BufferedChannel(capacity, null)
            else
                ConflatedBufferedChannel(capacity, onBufferOverflow, null)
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
