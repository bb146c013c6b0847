package unnamed;

/**
 * The image list of BackgroundImageFragment (the background's Image tab): a tapped image becomes
 * the background, the add tile asks the editor for its background image tool (4: the catalog of
 * MG_BackgroundActivity, own image first).
 */
public final class ImageSelectCallback implements TextureAdapter.Listener {
    public final BackgroundImageFragment fragment;

    public ImageSelectCallback(BackgroundImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextureSelected(String path) {
        EditorCallback callback = fragment.callback;
        if (callback != null) {
            callback.changeBackground("", null, path, 0);
        }
    }

    @Override
    public final void onAddClicked() {
        if (fragment.callback != null) {
            fragment.callback.openEditorTool(4);
        }
    }

    @Override
    public final void onEditClicked() {
    }
}
