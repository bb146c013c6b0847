package unnamed;

/**
 * Stand-in for the base class of a library that isn't served (the first commit's
 * DefaultFeatureHelper extends it): member-less, since nothing calls it.
 */
public abstract class BaseFeatureHelper {
}
