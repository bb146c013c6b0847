package unnamed;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Listens to a list's touches and scroll state at once: a touch that lands while the list is still
 * settling from a fling stops the fling, so the tap reaches the item under the finger.
 */
public final class ItemTouchScrollListener extends RecyclerView.OnScrollListener implements RecyclerView.OnItemTouchListener {
    public int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
            recyclerView.stopScroll();
        }
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        scrollState = newState;
    }
}
