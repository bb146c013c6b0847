package unnamed;

/**
 * Owner of a SaveDialog; the dialog reads the remover screen through it.
 */
public interface SaveDialogListener {
}
