package unnamed;

/**
 * Transition listener whose callbacks do nothing.
 */
public class EmptyTransitionListener implements gx2.g {

        /**
         * The class is not final, so a subclass can override only the callbacks it needs.
         */
        @Override
        public void onTransitionCancel(gx2 transition) {}

        @Override
        public void onTransitionPause(gx2 transition) {}

        @Override
        public void onTransitionResume(gx2 transition) {}

        @Override
        public void onTransitionStart(gx2 transition) {}

}
