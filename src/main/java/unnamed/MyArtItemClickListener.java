package unnamed;

import android.view.View;

import com.veldavex.generator.core.session.SessionManager;

/**
 * A tap on one of My Art's images hands its path back to the editor; users who have not bought
 * the app see an interstitial first (MyArtFragment.onAdClosed hands the path on).
 */
public final class MyArtItemClickListener implements ItemListener {
    public final MyArtFragment fragment;

    public MyArtItemClickListener(MyArtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int id, String selectedFilePath) {
        fragment.pendingImagePath = selectedFilePath;
        if (SessionManager.getInstance().isPurchasedAdFree()) {
            fragment.returnImagePath(selectedFilePath);
        } else {
            AdsManager.getInstance().showInterstitialAd(fragment.activity, fragment, 3, true);
        }
    }

    @Override
    public void onItemClick(int id, Object selectedItem) {
    }

    @Override
    public void onItemChecked(int id, Boolean checked) {
    }

    @Override
    public void onItemClick(int id, Object selectedItem, boolean isVideoUrl) {
    }

    @Override
    public void onItemClick(View view, int position) {
    }
}
