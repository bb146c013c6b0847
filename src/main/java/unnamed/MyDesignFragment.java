/*
 * Shows the user's saved designs in a grid, loaded from DraftStorage when the view is created and
 * again on every resume. Only designs whose sample image file exists on disk and whose
 * preview-original flag is set are shown, and an empty-state view appears when none remain. Unless
 * the ad-free purchase is active, it loads a banner and requests an interstitial, and it pauses,
 * resumes and cancels the ad timer with the lifecycle. Both interstitial callbacks, the one for an
 * ad not yet loaded and the one for a closed ad, end in finishWithImagePath, which returns
 * pendingImagePath to the host activity as an OK result and closes it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.LoadAdError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.activity.MG_EditorActivity;

import java.io.File;
import java.util.ArrayList;

public class MyDesignFragment extends ProgressDialogBaseFragment implements View.OnClickListener, InterstitialAdManager.AdCallback {
    /**
     * refreshList changes this list in place with clear and addAll and never reassigns it, so the
     * list object given to the adapter in onViewCreated is the one that gets updated.
     */
    public final ArrayList<JsonListItem> designs = new ArrayList<>();

    public HorizontalDesignAdapter adapter;
    public FrameLayout adView;

    public DraftStorage designStore;

    public Activity activity;

    public RelativeLayout emptyView;
    public RecyclerView recyclerView;

    public Gson gson;

    public ImageView backButton;
    public ImageView moreAppButton;
    private YoYo.YoYoString pulseAnimation;
    public ImageView proButton;

    /**
     * Starts empty, and finishWithImagePath ignores blank paths, so an ad callback that arrives
     * before a path is set does nothing: "" passes the null check, trims to empty and is dropped.
     */
    public String pendingImagePath = "";

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // activity mirrors the base class's host activity after super.onAttach has set it.
        this.activity = this.hostActivity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the activity captured in onAttach, which the fragment lifecycle runs before
        // onCreate.
        designStore = new DraftStorage(activity);
        if (this.gson == null) {
            // Serializes only fields marked with @Expose and lets NaN and infinite floats through.
            // It is created once here and cleared in onDetach and onDestroy.
            this.gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .serializeSpecialFloatingPointValues()
                    .create();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mg_fragment_editor_my_design, container, false);

        recyclerView = rootView.findViewById(R.id.listAllBg);
        backButton = rootView.findViewById(R.id.btnBack);
        emptyView = rootView.findViewById(R.id.emptyView);
        adView = rootView.findViewById(R.id.bannerAdView);
        moreAppButton = rootView.findViewById(R.id.btnMoreApp);
        proButton = rootView.findViewById(R.id.btnPro);

        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Ad-free users skip both the banner and the interstitial request. The banner also needs
        // its container and a live activity.
        if (!SessionManager.getInstance().isPurchasedAdFree()) {
            if (adView != null && AppUtils.isActivityAlive(activity)) {
                AdsManager.getInstance().loadAdaptiveBannerAd(adView, activity, 1);
            }
            if (AdsManager.getInstance() != null) {
                AdsManager.getInstance().requestNewInterstitialAd(3);
            }
        }

        try {
            // A repeat count of -1 loops the pulse until onDestroyView stops it. Any failure is
            // only logged, so the rest of the view setup still runs.
            pulseAnimation = YoYo.with(Techniques.Pulse).duration(700L).repeat(-1).playOn(moreAppButton);
        } catch (Throwable e2) {
            e2.printStackTrace();
        }

        // The back and more-apps listeners are attached only when both buttons were found in the
        // layout.
        if (backButton != null &&
                moreAppButton != null) {

            moreAppButton.setOnClickListener(this);
            backButton.setOnClickListener(this);
        }

        if (proButton != null) {
            proButton.setOnClickListener(this);
        }

        if (AppUtils.isActivityAlive(activity)) {
            GridLayoutManager gridLayoutManager;

            // Tablets always use the five-column factory. On phones, orientation value 1
            // (Configuration.ORIENTATION_PORTRAIT) picks the three-column factory and landscape
            // falls back to five.
            boolean isTablet = getResources().getBoolean(R.bool.isTablet);
            if (isTablet) {
                gridLayoutManager = AppUtils.createFiveColumnGridLayout(activity);
            } else if (getResources().getConfiguration().orientation == 1) {
                gridLayoutManager = AppUtils.createThreeColumnGridLayout(activity);
            } else {
                gridLayoutManager = AppUtils.createFiveColumnGridLayout(activity);
            }

            if (recyclerView != null && gridLayoutManager != null) {
                recyclerView.setLayoutManager(gridLayoutManager);
            }

            GlideImageLoader imageLoader = new GlideImageLoader(activity.getApplicationContext());
            adapter = new HorizontalDesignAdapter(activity, imageLoader, isTablet, designs);
            recyclerView.setAdapter(adapter);

            if (AppUtils.isActivityAlive(activity) && isAdded() && recyclerView != null) {
                LayoutAnimationController animationDown = AnimationUtils.loadLayoutAnimation(context,
                        R.anim.layout_animation_from_bottom);
                recyclerView.setLayoutAnimation(animationDown);
                recyclerView.scheduleLayoutAnimation();
            }

            // Item events from the adapter are sent to a DesignItemListener that holds this
            // fragment.
            adapter.listener = new DesignItemListener(this);
        }

        try {
            if (designStore != null) {
                // The first load of the list. Any storage or parsing error is logged and leaves
                // the list as it was.
                refreshList(designStore.loadAll());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void showProgressDialog() {
        showDefaultProgressBarWithoutHide(this.getString(R.string.loading_ad));
    }

    @Override
    public final void hideProgressDialog() {
        hideProgressBar_();
    }

    @Override
    public final void notLoadedYetGoAhead() {

        if (pendingImagePath != null) {
            finishWithImagePath(pendingImagePath);
        }
    }

    @Override
    public final void onAdClosed() {

        if (pendingImagePath != null) {
            finishWithImagePath(pendingImagePath);
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
    }

    @Override
    public final void onClick(View v) {

        // Back finishes the host, more-apps opens the main activity through AppInstallAnalytics,
        // and pro shows the ExitDialogHelper dialog. The pro branch casts the host to
        // BaseActivity, so any other host type throws ClassCastException.
        int id = v.getId();

        if (id != R.id.btnBack) {
            if (id != R.id.btnMoreApp) {
                if (id == R.id.btnPro) {
                    FragmentActivity activity = getActivity();
                    Bundle bundle = new Bundle();
                    ExitDialogHelper.getInstance().show((BaseActivity) activity, bundle);
                }
            } else {
                if (AppUtils.isActivityAlive(activity)) {
                    AppInstallAnalytics.getInstance().openMainActivity(activity);
                }
            }
        } else if (AppUtils.isActivityAlive(activity)) {
            activity.finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Resumes the ad timer that onPause pauses.
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().resumeTimer();
        }

        // Repeated on every resume, so a purchase made while the screen was paused hides the
        // banner and the more-apps button on return.
        if (SessionManager.getInstance().isPurchasedAdFree()) {

            if (adView != null) {
                adView.setVisibility(View.GONE);
            }

            if (moreAppButton != null) {
                moreAppButton.setVisibility(View.GONE);
            }
        }

        try {
            if (designStore != null) {
                // Reloading on each resume picks up designs saved or deleted while this screen was
                // in the background.
                refreshList(designStore.loadAll());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().pauseTimer();
        }

        if (SessionManager.getInstance().isPurchasedAdFree()) {

            if (adView != null) {
                adView.setVisibility(View.GONE);
            }

            if (moreAppButton != null) {
                moreAppButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Stops the endless pulse started in onViewCreated before the button's view goes away.
        if (pulseAnimation != null) {
            pulseAnimation.stop();
            pulseAnimation = null;
        }

        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().cancelTimer();
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().cancelTimer();
        }

        // The same cleanup runs again in onDestroy; the null checks make the second pass do
        // nothing once the first has run.
        if (adView != null) {
            adView.removeAllViews();
            adView = null;
        }

        if (gson != null) {
            gson = null;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (adView != null) {
            adView.removeAllViews();
            adView = null;
        }

        if (gson != null) {
            gson = null;
        }
    }

    public final void refreshList(ArrayList<JsonListItem> items) {

        ArrayList<JsonListItem> filtered = new ArrayList<>();

        for (JsonListItem item : items) {
            if (item.getSampleImg() != null &&
                    !item.getSampleImg().isEmpty()) {
                File file = new File(item.getSampleImg().replace("file://", ""));
                if (file.exists() && item.getPreviewOriginal()) {
                    filtered.add(item);
                }
            }
        }

        designs.clear();
        designs.addAll(filtered);

        RecyclerView.Adapter<?> adapter = this.adapter;

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (emptyView != null) {
            // The empty-state view shows whenever no item passed the filter and hides as soon as
            // at least one did.
            if (designs == null || designs.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only a live activity and a non-blank path lead to an OK result carrying the path under
     * "img_path", sent to MG_EditorActivity, after which the host finishes. Any other input does
     * nothing.
     */
    public final void finishWithImagePath(String imagePath) {

        if (AppUtils.isActivityAlive(activity) &&
                imagePath != null &&
                !imagePath.trim().isEmpty()) {
            Intent intent = new Intent(activity, MG_EditorActivity.class);
            intent.putExtra("img_path", imagePath);
            activity.setResult(android.app.Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
