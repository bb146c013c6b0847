package unnamed;

/**
 * Ties TextureAdapter2 (the text background's pattern list) to its TextureFragment, whose
 * callback, adapter and parent the adapter's clicks use.
 */
public final class FragmentSelectionListener implements TextureAdapter2.SelectionListener {
    public final TextureFragment fragment;

    public FragmentSelectionListener(TextureFragment fragment) {
        this.fragment = fragment;
    }
}
