package unnamed;

import android.os.Bundle;
import android.view.View;

import com.veldavex.generator.core.session.SessionManager;

/**
 * A tapped search result: a free template (or any, once ad-free is bought) becomes the selected
 * one and opens after the interstitial (SearchFragment.showItemClickAd); a locked one opens the
 * premium prompt.
 */
public final class SampleClickListener implements ItemListener {
    public final SearchFragment fragment;

    public SampleClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int id, Object selectedItem) {
        if (!(selectedItem instanceof JsonListItem) || !(fragment.getActivity() instanceof BaseActivity)) {
            return;
        }
        JsonListItem template = (JsonListItem) selectedItem;
        if (template.getIsFree().intValue() == 0 && !SessionManager.getInstance().isPurchasedAdFree()) {
            ExitDialogHelper.getInstance().show((BaseActivity) fragment.getActivity(), new Bundle());
            return;
        }
        fragment.selectedJsonListObj = template;
        fragment.showItemClickAd();
    }

    @Override
    public final void onItemClick(int id, String selectedFilePath) {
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
