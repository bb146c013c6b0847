package unnamed

import java.util.concurrent.TimeUnit

class TimeoutConfig(emitter: TimeUnitHolder) {

    /**
     * convert truncates toward zero, so 1500 microseconds becomes 1 ms.
     */
    var timeoutMillis: Long = TimeUnit.MILLISECONDS.convert(emitter.timeout, emitter.unit)

    var scale: Float = 0f
}
