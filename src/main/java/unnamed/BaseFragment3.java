package unnamed;

/**
 * Base of the editor's tab and catalog fragments; the editor hands them on as ProgressDialogBaseFragment.
 */
public abstract class BaseFragment3 extends ProgressDialogBaseFragment {
}
