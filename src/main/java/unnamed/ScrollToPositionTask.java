package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Posted to a list so that it scrolls to the position once the current layout pass is done. */
public final class ScrollToPositionTask implements Runnable {
    public final RecyclerView recyclerView;
    public final int position;

    public ScrollToPositionTask(RecyclerView recyclerView, int position) {
        this.recyclerView = recyclerView;
        this.position = position;
    }

    @Override
    public final void run() {
        recyclerView.scrollToPosition(position);
    }
}
