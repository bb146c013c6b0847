/*
 * Advances an ad pager one page every 10 seconds, wrapping to the first page after the last, by
 * reposting itself on the holder's adapter handler. Each run schedules the next one, so the cycle
 * continues until the handler's callbacks are removed.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class AutoScrollRunnable implements Runnable {

    public final HomeCategoryAdapter.InHouseAdViewHolder holder;

    public AutoScrollRunnable(HomeCategoryAdapter.InHouseAdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (this.holder.advertisePager != null) {
            RecyclerView.Adapter adapter = this.holder.advertisePager.getAdapter();
            if (adapter != null) {
                // scrollPage can equal the item count. For example, with 3 pages and page 2
                // showing, scrollPage becomes 3, and the next run sees 3 >= 3 and wraps to 0.
                if (this.holder.adapter.scrollPage >= adapter.getItemCount()) {
                    this.holder.adapter.scrollPage = 0;
                } else {
                    this.holder.adapter.scrollPage = this.holder.advertisePager.getCurrentItem() + 1;
                }
            }

            this.holder.advertisePager.setCurrentItem(this.holder.adapter.scrollPage, true);
            // The repost only happens while advertisePager is non-null, so a null pager stops the
            // cycle.
            this.holder.adapter.handler.postDelayed(this, 10000L);
        }
    }


}
