/*
 * Starts timeoutMillis at the emitter's duration converted to milliseconds, and scale at zero.
 */
package unnamed

import nl.dionsegijn.konfetti.core.emitter.Emitter
import java.util.concurrent.TimeUnit

class TimeoutConfig(emitter: Emitter) {

    var timeoutMillis: Long = TimeUnit.MILLISECONDS.convert(emitter.duration, emitter.timeUnit)

    var scale: Float = 0f
}
