/*
 * Predicate that holds when the checked Boolean value is false. It is built on the flag tracker
 * from the shared FilterFactory and applies only to items whose constraints are marked required.
 */
package unnamed;

import android.content.Context;

public final class NegatedFlagFilter extends PredicateBase {
    @Override
    public final boolean isConstrained(Object value) {
        // The cast and unboxing require a non-null Boolean value.
        return !(Boolean)value;
    }

    public NegatedFlagFilter(Context context, ContextHolder2 contextHolder) {
        super((FlagTracker)FilterFactory.getInstance(context, contextHolder).flagTracker);
    }

    @Override
    public final boolean appliesTo(FilterItem2 item) {
        return item.constraints.required;
    }
}
