/*
 * Moves the ad pager forward one page every 10 seconds and wraps back to page 0. It reschedules
 * itself on the fragment's timerHandler, and the shared sliderPosition carries state between runs.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class SliderAutoScroll implements Runnable {
        public final AboutUsFragment fragment;

        public SliderAutoScroll(AboutUsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void run() {
            if (fragment.pagerAdvertise != null) {
                RecyclerView.Adapter adapter = fragment.pagerAdvertise.getAdapter();
                if (adapter != null) {
                    // The wrap check uses the stored position, not the pager's current item. With
                    // 3 pages, a run from page 2 sets the position to 3, and only the following
                    // run resets it to 0.
                    if (fragment.sliderPosition >= adapter.getItemCount()) {
                        fragment.sliderPosition = 0;
                    } else {
                        fragment.sliderPosition = fragment.pagerAdvertise.getCurrentItem() + 1;
                    }
                }
                fragment.pagerAdvertise.setCurrentItem(fragment.sliderPosition, true);
                // The run reschedules itself even when the adapter is null, so the loop keeps
                // going for as long as pagerAdvertise is non-null.
                fragment.timerHandler.postDelayed(this, 10000);
            }
        }
    }
