/*
 * Base for Glide-style request builders that holds a transition factory. clone returns a shallow
 * copy typed as the subclass, and equality and hash code depend only on the transition.
 */
package unnamed;

import com.bumptech.glide.request.transition.NoTransition;
import com.bumptech.glide.request.transition.TransitionFactory;
import com.bumptech.glide.util.Util;

public abstract class RequestBuilderBase<CHILD extends RequestBuilderBase<CHILD, TranscodeType>, TranscodeType> implements Cloneable {

    public TransitionFactory<? super TranscodeType> transition;

    public RequestBuilderBase() {
        // transition starts as the no-animation factory.
        this.transition = NoTransition.getFactory();
    }

    @Override
    public final CHILD clone() {
        try {
            // Object.clone copies fields shallowly, so the copy shares the same transition
            // factory.
            return (CHILD) super.clone();
        } catch (CloneNotSupportedException e) {
            // Because the class is Cloneable, this is not expected here; wrapping the exception
            // keeps clone free of checked exceptions.
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RequestBuilderBase) {
            RequestBuilderBase<?, ?> other = (RequestBuilderBase<?, ?>) o;
            return Util.bothNullOrEqual(transition, other.transition);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return transition != null ? transition.hashCode() : 0;
    }
}
