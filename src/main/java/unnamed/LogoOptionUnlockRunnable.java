package unnamed;

/**
 * Lets the editor open an option panel again once the panel opened by a layer tap has settled.
 */
public final class LogoOptionUnlockRunnable implements Runnable {
    public final EditorFragment editor;

    public LogoOptionUnlockRunnable(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        editor.isOptionLocked = false;
    }
}
