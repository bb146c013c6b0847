package unnamed;

import android.view.View;

import com.veldavex.generator.core.session.SessionManager;

/**
 * A saved design picked in the editor's "My designs" screen: its image goes back to the editor,
 * after the interstitial for users without the ad-free purchase.
 */
public final class DesignItemListener implements ItemListener {
    public final MyDesignFragment fragment;

    public DesignItemListener(MyDesignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, Object selectedItem) {
        if (!(selectedItem instanceof JsonListItem)) {
            return;
        }
        fragment.pendingImagePath = ((JsonListItem) selectedItem).getSampleImg();
        if (SessionManager.getInstance().isPurchasedAdFree()) {
            fragment.finishWithImagePath(fragment.pendingImagePath);
        } else {
            AdsManager.getInstance().showInterstitialAd(fragment.activity, fragment, 3, false);
        }
    }

    @Override
    public void onItemClick(int position, String selectedFilePath) {
    }

    @Override
    public void onItemChecked(int position, Boolean checked) {
    }

    @Override
    public void onItemClick(int position, Object selectedItem, boolean isLongClick) {
    }

    @Override
    public void onItemClick(View view, int position) {
    }
}
