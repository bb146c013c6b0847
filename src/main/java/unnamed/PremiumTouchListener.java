/*
 * Every touch event the list sees cancels the pending auto-scroll step. Only a lifted finger or a
 * cancelled gesture posts the step again, after scrollDelay.
 */
package unnamed;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Pauses the premium cards' auto scroll while a finger is on the list.
 */
public final class PremiumTouchListener extends RecyclerView.SimpleOnItemTouchListener {
    public final PremiumFragment fragment;

    public PremiumTouchListener(PremiumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        if (fragment.scrollHandler != null && fragment.scrollRunnable != null) {
            fragment.scrollHandler.removeCallbacks(fragment.scrollRunnable);
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                fragment.scrollHandler.postDelayed(fragment.scrollRunnable, fragment.scrollDelay);
            }
        }
        // Returning false never takes the gesture, so the list still scrolls and its items still
        // get touches.
        return false;
    }
}
