package unnamed;

/**
 * The layer list's select callback: a tapped row selects its layer on the canvas.
 */
public final class StickerSelectListenerImpl implements LayerListAdapter.LayerCallback {
    public final EditorFragment editor;

    public StickerSelectListenerImpl(EditorFragment editor) {
        this.editor = editor;
    }

    public final void onStickerSelected(Sticker sticker) {
        int index = editor.stickerView.getAllSticker().indexOf(sticker);
        if (index != -1) {
            editor.stickerView.setCurrentSticker(index);
            editor.selectedSticker = sticker;
            editor.stickerView.invalidate();
        }
    }
}
