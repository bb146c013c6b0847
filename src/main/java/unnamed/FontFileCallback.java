package unnamed;

/**
 * The end of one font file's download for a font picker screen: saved or failed.
 */
public abstract class FontFileCallback implements UpdateCallback {
    @Override
    public final void onClear() {
        onFileDone(true);
    }

    @Override
    public final void onUpdate(FontFilterState error) {
        onFileDone(false);
    }

    public abstract void onFileDone(boolean saved);
}
