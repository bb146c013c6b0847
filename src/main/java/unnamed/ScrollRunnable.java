package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Scrolls a list smoothly to a position once it runs. */
public final class ScrollRunnable implements Runnable {
    public final RecyclerView recyclerView;
    public final int position;

    public ScrollRunnable(RecyclerView recyclerView, int position) {
        this.recyclerView = recyclerView;
        this.position = position;
    }

    @Override
    public void run() {
        recyclerView.smoothScrollToPosition(position);
    }
}
