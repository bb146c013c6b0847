package unnamed;

import android.os.Bundle;
import android.view.View;

import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.activity.MG_MainActivity;
import com.veldavex.generator.ui.fragment.home_feature.SampleImageListFragment;

/**
 * A tapped template of a catalog tab: a free one (or any, once ad-free is bought) becomes the
 * selected template and opens after the interstitial (MG_MainActivity.openSelectedTemplate); a
 * locked one opens the premium prompt.
 */
public final class TemplateClickListener implements ItemListener {
    public final SampleImageListFragment fragment;

    public TemplateClickListener(SampleImageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int id, Object selectedItem) {
        if (!(selectedItem instanceof JsonListItem) || !(fragment.activity instanceof MG_MainActivity)) {
            return;
        }
        JsonListItem template = (JsonListItem) selectedItem;
        MG_MainActivity activity = (MG_MainActivity) fragment.activity;
        if (template.getIsFree().intValue() == 0 && !SessionManager.getInstance().isPurchasedAdFree()) {
            ExitDialogHelper.getInstance().show(activity, new Bundle());
            return;
        }
        fragment.selectedTemplate = template;
        if (SessionManager.getInstance().isPurchasedAdFree()) {
            activity.openSelectedTemplate();
        } else {
            AdsManager.getInstance().showInterstitialAd(activity, activity, 1, true);
        }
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
