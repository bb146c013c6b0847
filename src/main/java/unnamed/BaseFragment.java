package unnamed;

/**
 * Base of the full-screen fragments (settings, search, feedback, ...); all it does is in
 * ProgressDialogBaseFragment.
 */
public abstract class BaseFragment extends ProgressDialogBaseFragment {
}
