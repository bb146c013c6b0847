package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.snackbar.Snackbar;

public final class ConnectivityClickListener implements View.OnClickListener {
    public final PatternFragment item;
    public final ImageView view;

    public ConnectivityClickListener(PatternFragment item, ImageView view) {
        this.item = item;
        this.view = view;
    }

    @Override
    public void onClick(View it) {
        // The rewarded ad is tried only with network available and a live activity. Otherwise a
        // snackbar appears if a view was given.
        if (Logger2.isNetworkAvailable() && AppUtils.isContextAlive(this.item.activity)) {
            try {
                if (AdsManager.getInstance().isAdLoadedRewardedAd()) {
                    AdsManager.getInstance().showRewardedAd(this.item, this.item.activity);
                } else {
                    AdsManager.getInstance().showRetryRewardedAd(this.item);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (this.view != null && AppUtils.isContextAlive(this.item.activity)) {
            Snackbar.make(this.view, "No internet connection.", Snackbar.LENGTH_LONG).show();
        }

    }
}
