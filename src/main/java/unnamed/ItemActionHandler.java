/*
 * Passes list events of the text effect list on to TextEffectFragment.
 */
package unnamed;

import android.view.View;

/**
 * The text effect list's retry row and back-to-top button.
 */
public final class ItemActionHandler implements LoadMoreListener {
    public final TextEffectFragment fragment;

    public ItemActionHandler(TextEffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMoreRequested(int page) {
        fragment.onLoadMore(page, true);
    }

    @Override
    public final void setScrollTopVisible(boolean visible) {
        // The button can be null before the fragment's views exist. GONE, unlike INVISIBLE, leaves
        // no empty space.
        if (fragment.bottomTopButton != null) {
            fragment.bottomTopButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
