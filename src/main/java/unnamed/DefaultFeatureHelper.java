/*
 * Adds nothing to BaseFeatureHelper; all behavior is inherited unchanged.
 */
package unnamed;

public final class DefaultFeatureHelper extends BaseFeatureHelper {
}
