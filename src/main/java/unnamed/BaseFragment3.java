package unnamed;

/**
 * Base of the editor's tab and catalog fragments; the editor hands them on as BaseFragment2.
 */
public abstract class BaseFragment3 extends BaseFragment2 {
}
