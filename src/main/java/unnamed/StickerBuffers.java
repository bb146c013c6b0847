/*
 * Holds three preallocated buffers: two ArrayBuffer instances built with 256 and 0, and a 32-slot
 * SolverVariable array whose slots start null.
 */
package unnamed;

public final class StickerBuffers {
    public ArrayBuffer edgeStickerBuffer;
    public ArrayBuffer centerStickerBuffer;
    public SolverVariable[] cornerSlotBuffer;

    public StickerBuffers() {
        // The first instance is created but not kept.
        new ArrayBuffer(256, 0);
        edgeStickerBuffer = new ArrayBuffer(256, 0);
        centerStickerBuffer = new ArrayBuffer(256, 0);
        cornerSlotBuffer = new SolverVariable[32];
    }
}
