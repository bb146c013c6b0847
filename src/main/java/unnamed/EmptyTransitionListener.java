/*
 * No-op implementation of the AndroidX transition listener, so a subclass can override only the
 * callbacks it needs instead of all five.
 */
package unnamed;

import androidx.transition.Transition;

/**
 * Transition listener whose callbacks do nothing.
 */
public class EmptyTransitionListener implements Transition.TransitionListener {

        /**
         * Every body is empty, so overrides need not call super.
         */
        @Override
        public void onTransitionCancel(Transition transition) {}

        @Override
        public void onTransitionPause(Transition transition) {}

        @Override
        public void onTransitionResume(Transition transition) {}

        @Override
        public void onTransitionStart(Transition transition) {}

        @Override
        public void onTransitionEnd(Transition transition) {}

}
