/*
 * Four static factories that all build a MessageDialogFragment from a title, a message and two
 * button labels. The first three are interchangeable. createAlertDialog passes an empty cancel
 * label, so its dialog shows only the OK button.
 */
package unnamed;

/**
 * The names the callers create MessageDialogFragment under; an empty label leaves its button out.
 */
public final class DialogFactory {
    /**
     * Same result as createConfirmDialog and createDialog; callers may use any of the three names.
     */
    public static AbstractDialogFragment newInstance(String title, String message, String ok, String cancel) {
        return MessageDialogFragment.newInstance(title, message, ok, cancel);
    }

    public static AbstractDialogFragment createConfirmDialog(String title, String message, String ok, String cancel) {
        return MessageDialogFragment.newInstance(title, message, ok, cancel);
    }

    public static AbstractDialogFragment createDialog(String title, String message, String ok, String cancel) {
        return MessageDialogFragment.newInstance(title, message, ok, cancel);
    }

    public static AbstractDialogFragment createAlertDialog(String title, String message, String ok) {
        return MessageDialogFragment.newInstance(title, message, ok, "");
    }
}
