/*
 * Handles taps on search results in SearchFragment. A tapped JsonListItem becomes the fragment's
 * selected item. While the fragment's activity is alive and the fragment is added, the tap then
 * leads to either the regular item-click ad or the free-sample ad. The other ItemListener
 * callbacks do nothing.
 */
package unnamed;

import android.view.View;

import com.veldavex.generator.core.session.SessionManager;

public final class ItemClickHandler implements ItemListener {
    public final SearchFragment host;

    public ItemClickHandler(SearchFragment searchFragment) {
        this.host = searchFragment;
    }

    @Override // unnamed.ItemListener
    public final void onItemClick(int position, Object item) {
        try {
            if (item == null || !(item instanceof JsonListItem)) {
                return;
            }
            item.toString();
            JsonListItem jsonListItem = (JsonListItem) item;

            // The selection is stored even when the activity check below fails.
            this.host.selectedJsonListObj = jsonListItem;
            if (AppUtils.isContextAlive(this.host.activity) && this.host.isAdded()) {
                // The regular path is taken when the item is free (isFree not 0), ad-free was
                // purchased, there is no free-sample list, or the item's id is already in it. Only
                // a paid item missing from an existing list goes to the free-sample path. A null
                // isFree throws, and the catch prints it.
                if (jsonListItem.getIsFree().intValue() != 0 || SessionManager.getInstance().isPurchasedAdFree() || this.host.freeSampleList == null || this.host.freeSampleList.contains(jsonListItem.getJsonId())) {
                    this.host.showItemClickAd();
                } else {
                    SearchFragment.showFreeSampleAd(this.host);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override // unnamed.ItemListener
    public final void onItemChecked(int i, Boolean checked) {
    }

    @Override // unnamed.ItemListener
    public final void onItemClick(int i, Object obj, boolean checked) {
    }

    @Override // unnamed.ItemListener
    public final void onItemClick(int i, String text) {
    }

    @Override // unnamed.ItemListener
    public final void onItemClick(View view, int i) {
    }
}
