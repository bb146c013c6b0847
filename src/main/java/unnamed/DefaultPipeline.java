package unnamed;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

public final class DefaultPipeline extends TransitionSet {
    /**
     * Adds three transitions in a fixed order: fade mode 2, then change bounds, then fade mode 1.
     * Reordering the add calls changes the set's order.
     */
    public DefaultPipeline() {
        setOrdering(1);
        addTransition(new Fade(2));
        addTransition(new ChangeBounds());
        addTransition(new Fade(1));
    }
}
