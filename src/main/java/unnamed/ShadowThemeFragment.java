/*
 * Lists text-shadow themes from a bundled JSON asset in a grid, and sends the chosen TextSticker2
 * back to the editor screen when an interstitial ad closes or had not loaded. onAttach captures
 * the host activity, onCreate builds the helpers, onCreateView binds the views, and onViewCreated
 * requests ads for users who are not ad-free, wires the clicks, starts the pulse on the more-app
 * button and fills shadowThemes before handing it to the adapter. onResume and onPause forward to
 * the shared AdsManager timer and hide the ad views once the session is ad-free. The destroy and
 * detach callbacks stop the animation and drop held references.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.LoadAdError;
import com.google.gson.Gson;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.activity.MG_EditorActivity;

import java.util.ArrayList;
import java.util.Objects;

public class ShadowThemeFragment extends ProgressDialogBaseFragment implements View.OnClickListener, InterstitialAdManager.AdCallback {

    /**
     * Sticker to hand back to the editor; returnResultToEditor does nothing while this is still
     * null.
     */
    public TextSticker2 shadowResult;
    public Activity activity;
    public TextView titleText;
    public RecyclerView recyclerView;
    public FrameLayout bannerAdView;
    public ImageView backButton, proButton, moreAppButton;
    public ThemeCardAdapter adapter;
    public TextView progressText;
    public GlideImageLoader settings;
    public PurchaseDao analytics;
    public RelativeLayout emptyView;
    public RelativeLayout errorView;
    public ProgressBar errorProgressBar;
    public Gson gson;
    private YoYo.YoYoString pulseAnimation;


    public ShadowThemeFragment() {
    }

    /**
     * One list instance for the fragment's lifetime: onViewCreated clears and refills it and then
     * passes it to the adapter, which onResume refreshes.
     */
    public ArrayList<JsonListItem> shadowThemes = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on activity having been set in onAttach, which the fragment lifecycle runs
        // before onCreate.
        settings = new GlideImageLoader(activity.getApplicationContext());
        analytics = new PurchaseDao(activity);

        if (gson == null) gson = new Gson();
    }

    /**
     * Cancels the shared ad timer and releases the activity and helper references; onDetach clears
     * the same three fields again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AdsManager.getInstance() != null)
            AdsManager.getInstance().cancelTimer();

        if (activity != null)
            activity = null;

        if (settings != null)
            settings = null;
        if (analytics != null)
            analytics = null;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.mg_shadow_theme_fragment, container, false);

        progressText = view.findViewById(R.id.txtProgressIndicator);

        titleText = view.findViewById(R.id.txtAppTitle);
        backButton = view.findViewById(R.id.btnBack);
        proButton = view.findViewById(R.id.btnPro);
        recyclerView = view.findViewById(R.id.listAllBg);
        moreAppButton = view.findViewById(R.id.btnMoreApp);
        bannerAdView = view.findViewById(R.id.bannerAdView);
        errorView = view.findViewById(R.id.errorView);
        emptyView = view.findViewById(R.id.emptyView);
        errorProgressBar = view.findViewById(R.id.errorProgressBar);

        TextView labelError = view.findViewById(R.id.labelError);
        // The error label's format string receives the app name as its argument.
        if (labelError != null)
            labelError.setText(String.format(getString(R.string.err_error_list), getString(R.string.app_name)));

        if (titleText != null) {
            titleText.setText(getString(R.string.shadow_title));
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reads the inherited baseActivity after super.onAttach has run, instead of using the
        // context argument.
        activity = baseActivity;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        if (activity != null)
            activity = null;

        if (settings != null)
            settings = null;
        if (analytics != null)
            analytics = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!SessionManager.getInstance().isPurchasedAdFree()) {
            // The banner needs its container, a live activity and an attached fragment; the
            // interstitial request only needs the AdsManager instance to exist.
            if (bannerAdView != null && AppUtils.isContextAlive(activity) && isAdded()) {
                AdsManager.getInstance().loadAdaptiveBannerAd(bannerAdView, activity, 1);
            }
            if (AdsManager.getInstance() != null)
                AdsManager.getInstance().requestNewInterstitialAd(3);
        }

        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        if (proButton != null) {
            proButton.setOnClickListener(this);
        }
        if (errorView != null) {
            errorView.setOnClickListener(this);
        }
        try {

            // The pulse repeats without end (repeat -1) at 700 ms per cycle, and the handle is
            // kept so onDestroyView can stop it. Any throwable while starting is only printed, so
            // setup continues.
            pulseAnimation = YoYo.with(Techniques.Pulse)
                    .duration(700)
                    .repeat(-1)
                    .playOn(moreAppButton);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (moreAppButton != null) {
            moreAppButton.setOnClickListener(this);
        }


        try {
            // Clearing first stops a recreated view from appending the same themes twice; if
            // reading or parsing fails, the list stays empty and the grid is still built.
            shadowThemes.clear();
            if (gson == null) gson = new Gson();
            String json = AssetUtils.readAsset(activity, "text_shadow_theme/text_shadow_theme.json");
            ThemeConfig shadowThemeConfig = gson.fromJson(json, ThemeConfig.class);
            if (shadowThemeConfig != null && shadowThemeConfig.getShadowThemes() != null)
                shadowThemes.addAll(shadowThemeConfig.getShadowThemes());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // Grid Layout
        if (recyclerView != null && AppUtils.isContextAlive(activity) && isAdded()) {
            boolean isTablet = getResources().getBoolean(R.bool.isTablet);
            GridLayoutManager layoutManager = null;
            if (isTablet) {
                layoutManager = AppUtils.createFiveColumnGridLayout(activity);
            } else {
                int mOrientation = getResources().getConfiguration().orientation;
                if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    layoutManager = AppUtils.createThreeColumnGridLayout(activity);
                } else {
                    layoutManager = AppUtils.createFiveColumnGridLayout(activity);
                }
            }
            if (layoutManager != null)
                recyclerView.setLayoutManager(layoutManager);
            // The adapter is built only on this guarded path, so adapter stays null when the
            // recycler view is missing or the fragment is not added.
            adapter = new ThemeCardAdapter(activity, shadowThemes, isTablet, new ListenerHolder(this));
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AdsManager.getInstance() != null)
            AdsManager.getInstance().resumeTimer();


        // Rebinds every item on each resume; this is skipped when the adapter was never built.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }


        try {
            // Ad-free status is checked on each resume as well as in onViewCreated, so a purchase
            // completed after the view was set up hides the banner and the more-app button here.
            if (SessionManager.getInstance().isPurchasedAdFree()) {
                if (bannerAdView != null) {
                    bannerAdView.setVisibility(View.GONE);
                }
                if (moreAppButton != null) {
                    moreAppButton.setVisibility(View.GONE);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (AdsManager.getInstance() != null)
            AdsManager.getInstance().pauseTimer();
        // Applies the same hiding as onResume when pausing; any throwable from the session lookup
        // is printed and ignored.
        try {
            if (SessionManager.getInstance().isPurchasedAdFree()) {
                if (bannerAdView != null) {
                    bannerAdView.setVisibility(View.GONE);
                }
                if (moreAppButton != null) {
                    moreAppButton.setVisibility(View.GONE);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the endless pulse before the view goes away; listeners are detached and child
        // views removed before each field is nulled.
        if (pulseAnimation != null) {
            pulseAnimation.stop(true);
            pulseAnimation = null;
        }
        if (backButton != null) {
            backButton.setOnClickListener(null);
            backButton = null;
        }
        if (proButton != null) {
            proButton.setOnClickListener(null);
            proButton = null;
        }
        if (emptyView != null) {
            emptyView.removeAllViews();
            emptyView = null;
        }
        if (errorView != null) {
            errorView.setOnClickListener(null);
            errorView.removeAllViews();
            errorView = null;
        }
        if (errorProgressBar != null) errorProgressBar = null;

        if (progressText != null) progressText = null;

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; ids not listed do nothing.
        int vId = v.getId();
        switch (vId) {
            case R.id.btnBack:
                if (AppUtils.isActivityAlive(activity)) {
                    activity.finish();
                }
                break;


            case R.id.btnPro:
                // Shows the ExitDialogHelper dialog with an empty Bundle; getActivity() must be a
                // BaseActivity or the cast throws.
                ExitDialogHelper.getInstance().show((BaseActivity) getActivity(), new Bundle());
                break;


            case R.id.btnMoreApp:
                if (AppUtils.isContextAlive(activity)) {
                    AppInstallAnalytics.getInstance().openMainActivity(activity);

                }
                break;

            // Tapping the error view only reveals its progress bar; nothing here retries loading.
            case R.id.errorView:
                if (errorProgressBar != null) {
                    errorProgressBar.setVisibility(View.VISIBLE);
                }
                break;

        }
    }

    @Override
    public void showProgressDialog() {
        // getString needs an attached fragment, so the loading message is shown only while the
        // fragment is added.
        if (isAdded()) {
            showDefaultProgressBarWithoutHide(getString(R.string.loading_ad));
        }
    }

    @Override
    public void hideProgressDialog() {
        hideProgressBar_();
    }


    /**
     * Does nothing unless shadowResult is set and the activity is alive; otherwise the ad callback
     * leaves the screen open.
     */
    public void returnResultToEditor() {
        TextSticker2 textJson = shadowResult;

        if (textJson != null) {
            Objects.toString(textJson);

            if (AppUtils.isContextAlive(activity)) {
                Intent resultIntent = new Intent(activity, MG_EditorActivity.class);
                resultIntent.putExtra("text_json", textJson);
                // setResult has to come before finish so the calling editor receives RESULT_OK
                // with the text_json extra.
                activity.setResult(Activity.RESULT_OK, resultIntent);
                activity.finish();
            }
        }
    }


    /**
     * A closed ad and an ad that had not loaded both lead to the same result handoff; a failed
     * load does nothing here.
     */
    @Override
    public void onAdClosed() {
        returnResultToEditor();
    }

    @Override
    public void notLoadedYetGoAhead() {
        returnResultToEditor();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {

    }

}
