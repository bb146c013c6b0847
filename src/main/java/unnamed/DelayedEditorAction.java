package unnamed;

/**
 * Runs shortly after the eraser saved: the options menu, frozen while saving, is rebuilt.
 */
public final class DelayedEditorAction implements Runnable {
    public final EraserFragment fragment;

    public DelayedEditorAction(EraserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        EraserFragment.menuInvalidated = false;
        if (AppUtils.isContextAlive(fragment.activity) && fragment.isAdded()) {
            fragment.activity.supportInvalidateOptionsMenu();
        }
    }
}
