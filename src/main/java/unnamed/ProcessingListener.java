package unnamed;

/**
 * Marks the remover screen that waits for the eraser's refined result
 * (BackgroundRemoverConfig.clippingListener).
 */
public interface ProcessingListener {
}
