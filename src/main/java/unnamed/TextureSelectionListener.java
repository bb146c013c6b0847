package unnamed;

/**
 * Ties TexturePickerAdapter (the text colour options' pattern list) to its
 * TextureBackgroundFragment, whose callback, adapter and parent the adapter's clicks use.
 */
public final class TextureSelectionListener implements TexturePickerAdapter.OnTextureSelectedListener {
    public final TextureBackgroundFragment fragment;

    public TextureSelectionListener(TextureBackgroundFragment fragment) {
        this.fragment = fragment;
    }
}
