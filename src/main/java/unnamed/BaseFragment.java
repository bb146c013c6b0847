package unnamed;

/**
 * Base of the full-screen fragments (settings, search, feedback, ...); all it does is in
 * BaseFragment2.
 */
public abstract class BaseFragment extends BaseFragment2 {
}
