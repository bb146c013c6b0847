package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the premium cards endless: at the end of the repeated list the scroll starts over.
 */
public final class PremiumScrollListener extends RecyclerView.OnScrollListener {
    public final PremiumFragment fragment;

    public PremiumScrollListener(PremiumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dx > 0 && !recyclerView.canScrollHorizontally(1)) {
            recyclerView.scrollToPosition(0);
        }
    }
}
