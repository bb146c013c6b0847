package unnamed;

import java.io.Closeable;

/**
 * Adds nothing to Closeable, so implementors only provide close() and can be used with
 * try-with-resources.
 */
public interface CloseableSource extends Closeable {}
