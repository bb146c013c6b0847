package unnamed;

/**
 * Runs on the UI thread after a StickerUpdateTask has recorded its change
 * and calls the editor's updateUndoRedoButtons.
 */
public final class StickerUpdateFinisher implements Runnable {
    public final StickerUpdateTask task;

    /**
     * Constructor for StickerUpdateFinisher
     *
     * @param task The StickerUpdateTask that started this update
     */
    public StickerUpdateFinisher(StickerUpdateTask task) {
        this.task = task;
    }

    /**
     * Posted only after the template was added. It reads the editor from the task that posted it.
     */
    @Override
    public final void run() {
        EditorFragment editor = this.task.editor;
        float scale = EditorFragment.defaultScale;
        editor.updateUndoRedoButtons();
    }
}
