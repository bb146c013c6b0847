/*
 * Predicate built on the config from FilterFactory.create, accepting items whose config is
 * enabled.
 */
package unnamed;

import android.content.Context;

public final class BlendFilterPredicate extends PredicateBase {
    public BlendFilterPredicate(Context c, ContextHolder2 ipm) {
        super((FilterConfig) FilterFactory.create(c, ipm).config);
    }

    @Override
    public final boolean accepts(FilterItem2 filterItem) {
        return filterItem.config.enabled;
    }

    @Override
    public final boolean invert(Object invert) {
        // Unboxes the argument as a Boolean and negates it.
        return !(Boolean) invert;
    }
}
