/*
 * Reads the processor count once, on first access to the object; later changes go unseen.
 */
package unnamed

object CpuInfo {

    @JvmField
    val processorCount: Int = Runtime.getRuntime().availableProcessors()
}
