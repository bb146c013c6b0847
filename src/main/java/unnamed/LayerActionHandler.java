package unnamed;

/**
 * The layer list's action callback: a long press on a row starts dragging it in the editor.
 */
public final class LayerActionHandler implements LayerListAdapter.LayerSelectCallback {
    public final EditorFragment editor;

    public LayerActionHandler(EditorFragment editor) {
        this.editor = editor;
    }
}
