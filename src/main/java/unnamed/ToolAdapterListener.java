package unnamed;

/**
 * The pattern list of TextureFragment2 (the background's Pattern tab): a tapped pattern becomes
 * the background (type 3), the edit button of the selected pattern opens the size panel and the
 * add tile asks the editor for its pattern tool.
 */
public final class ToolAdapterListener implements TextureAdapter.Listener {
    public final TextureFragment2 owner;

    public ToolAdapterListener(TextureFragment2 owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onTextureSelected(String url) {
        AppConstants.backgroundType = 3;
        EditorCallback listener = owner.listener;
        if (listener != null) {
            listener.changeBackground("", null, url, 3);
        }
        if (owner.textureAdapter != null) {
            owner.textureAdapter.select(AppConstants.selectedPatternUrl);
            owner.textureAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onAddClicked() {
        if (owner.listener != null) {
            owner.listener.openEditorTool(5);
        }
    }

    @Override
    public final void onEditClicked() {
        owner.selectPattern(AppConstants.selectedPatternUrl);
    }
}
