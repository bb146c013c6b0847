package unnamed;

import android.os.Bundle;
import android.view.View;

import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.activity.MG_HomeActivity;

/**
 * Taps on the Create tab's featured cards: a free template (or any, once ad-free is bought)
 * becomes the selected one and opens after the interstitial (MG_HomeActivity.continueAfterAd); a
 * locked one opens the premium prompt. The "see all" card opens every featured template
 * (FeaturedLayoutFragment, code 12).
 */
public final class FeaturedCardClickListener implements ItemListener {
    public final FeaturedLayoutsFragment fragment;

    public FeaturedCardClickListener(FeaturedLayoutsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int id, Object selectedItem) {
        if (!(selectedItem instanceof CollectionItem) || !(fragment.activity instanceof MG_HomeActivity)) {
            return;
        }
        CollectionItem item = (CollectionItem) selectedItem;
        if (item.getIsFree().intValue() == 0 && !SessionManager.getInstance().isPurchasedAdFree()) {
            ExitDialogHelper.getInstance().show((BaseActivity) fragment.activity, new Bundle());
            return;
        }
        fragment.selectedItem = item;
        ((MG_HomeActivity) fragment.activity).showAdThenContinue(1);
    }

    @Override
    public final void onItemClick(int id, String selectedFilePath) {
        if (fragment.isAdded()) {
            fragment.openCatalogActivity(12, 0, fragment.getString(R.string.featured_layouts));
        }
    }

    @Override
    public final void onItemChecked(int id, Boolean checked) {
    }

    @Override
    public final void onItemClick(int id, Object selectedItem, boolean isVideoUrl) {
    }

    @Override
    public final void onItemClick(View view, int position) {
    }
}
