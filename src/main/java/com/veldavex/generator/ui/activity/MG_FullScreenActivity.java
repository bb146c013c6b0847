/*
 * Displays one image, named by the "img_path" intent extra, inside a zoomable layout with
 * hold-to-zoom buttons. For users without the ad-free purchase it also shows a portrait-only
 * banner and an interstitial on Back. onCreate wires everything: it loads the image, makes this
 * activity the touch listener of both zoom buttons, and adds a zoom listener that dims each button
 * at its limit. Holding a button posts a ZoomUpdater, built with this activity, on the shared
 * handler until the finger lifts, and pressedViewId records which button was pressed. The
 * interstitial reports back through callbacks, and onAdClosed and notLoadedYetGoAhead finish the
 * screen.
 */
package com.veldavex.generator.ui.activity;

import androidx.core.content.ContextCompat;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.LoadAdError;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.view.zoomview.DoubleTapZoomListener;
import com.veldavex.generator.ui.view.zoomview.MG_ZoomLayout;

import java.util.ArrayList;

import unnamed.AdsManager;
import unnamed.AppInstallAnalytics;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.GlideImageLoader;
import unnamed.InterstitialAdManager;
import unnamed.LoadException;
import unnamed.Priority;
import unnamed.RateListener;
import unnamed.RateUsDialog;
import unnamed.RequestListener;
import unnamed.ZoomUpdater;
import unnamed.FileUtils2;

public class MG_FullScreenActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, InterstitialAdManager.AdCallback {

    /**
     * Read by DoubleTapGestureListener, which sets touchInterrupted on it. Every use in this class
     * checks it for null first.
     */
    public MG_ZoomLayout zoomLayout;
    public ImageView backButton, finalImageView, zoomInButton, zoomOutButton, moreAppButton, rateButton;
    public FrameLayout bannerContainer;

    public String imagePath;
    /**
     * The default is used only until onCreate copies the layout's own duration, which happens when
     * zoomLayout exists.
     */
    public int zoomAnimationDuration = 500;
    /**
     * Runnable posted on handler while a zoom button is held; it is constructed with a reference
     * to this activity.
     */
    public ZoomUpdater pressRunnable;
    public Handler handler;
    /**
     * Id of the zoom button last pressed, set on each ACTION_DOWN in onTouch.
     */
    public int pressedViewId;

    public GlideImageLoader imageLoader;
    /**
     * Created lazily by showProgressDialog and reused on later calls; dismissed in
     * hideProgressDialog and onDestroy.
     */
    public ProgressDialog progressDialog;
    public ProgressBar progressBar;
    /**
     * Kept so onDestroy can stop the endless pulse on the more-apps button.
     */
    private YoYo.YoYoString pulseAnimation;
    public static String TAG = MG_FullScreenActivity.class.getSimpleName();

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mg_activity_full_screen_image);
        ViewConfiguration vc = ViewConfiguration.get(MG_FullScreenActivity.this);
        int slop = vc.getScaledTouchSlop();

        imageLoader = new GlideImageLoader(getApplicationContext());

        finalImageView = findViewById(R.id.finalImg);
        progressBar = findViewById(R.id.progressBar);

        backButton = findViewById(R.id.btnBack);
        moreAppButton = findViewById(R.id.btnMoreApp);
        rateButton = findViewById(R.id.btnRate);
        bannerContainer = findViewById(R.id.bannerAdView);
        zoomOutButton = findViewById(R.id.btnCanvasZoomOut);
        zoomInButton = findViewById(R.id.btnCanvasZoomIn);
        zoomLayout = findViewById(R.id.zoomCanvasLay);

        // Created on the UI thread during onCreate, so runnables posted here run on the main
        // looper.
        handler = new Handler();

        Intent i = this.getIntent();
        if(i != null)
        {
            imagePath = i.getStringExtra("img_path");
        }
        // Ads are set up only for users without the ad-free purchase. The banner also needs a live
        // activity, portrait orientation and an existing container.
        if (!SessionManager.getInstance().isPurchasedAdFree()) {
            if (getResources() != null && getResources().getConfiguration() != null && AppUtils.isActivityAlive(this)
                    && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (bannerContainer != null) {
                    AdsManager.getInstance().loadAdaptiveBannerAd(bannerContainer, this, 1);
                }
            }
            if (AdsManager.getInstance() != null) {
                AdsManager.getInstance().requestNewInterstitialAd(1);
            }
        }

        try {
            // repeat(-1) keeps the pulse running until onDestroy stops it. Any failure is only
            // logged, so the rest of the setup continues.
            pulseAnimation = YoYo.with(Techniques.Pulse)
                    .duration(700)
                    .repeat(-1)
                    .playOn(moreAppButton);
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        if (moreAppButton != null) {
            moreAppButton.setOnClickListener(this);
        }
        if (rateButton != null) {
            rateButton.setOnClickListener(this);
        }

        if (backButton != null) {
            backButton.setOnClickListener(this);
        }

        // The zoom buttons get a touch listener rather than a click listener, so holding one keeps
        // zooming until the finger lifts.
        if (zoomInButton != null) {
            zoomInButton.setOnTouchListener(this);
        }
        if (zoomOutButton != null) {
            zoomOutButton.setOnTouchListener(this);
        }

        // setting runnable
        pressRunnable = new ZoomUpdater(MG_FullScreenActivity.this);

        // zoom buttons visibility
        if (zoomInButton != null) {
            // For the initial dimming, a button shows at alpha 128, half of 255, when the zoom
            // sits at its limit. With no zoomLayout the fallbacks give current 1.0, max 4.0 and
            // min 1.0, so zoom-in stays at 255 and zoom-out is dimmed to 128.
            float currentZoom = zoomLayout != null ? zoomLayout.getCurrentZoom() : 1.0f;
            float maxZoom = zoomLayout != null ? zoomLayout.getMaxZoom() : 4.0f;
            int alpha = currentZoom >= maxZoom ? 128 : 255; // 50%
            zoomInButton.setImageAlpha(alpha);
        }
        if (zoomOutButton != null) {
            float currentZoom = zoomLayout != null ? zoomLayout.getCurrentZoom() : 1.0f;
            float minZoom = zoomLayout != null ? zoomLayout.getMinZoom() : 1.0f;
            int alpha = currentZoom <= minZoom ? 128 : 255; // 50%
            zoomOutButton.setImageAlpha(alpha);
        }

        if (imagePath != null && !imagePath.isEmpty()) {
            String url = imagePath.startsWith("content://") ? imagePath : FileUtils2.toFileUri(imagePath);
            if (SessionManager.getInstance().isPurchasedAdFree()) {
                // Ad-free users get the drawable loaded straight into finalImageView at IMMEDIATE
                // priority, and both outcomes just hide the spinner.
                imageLoader.loadImageWithTransform(
                        finalImageView,
                        url,
                        new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(final Drawable result) {
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                                return false;
                            }

                            @Override
                            public void onLoadFailed(LoadException error) {
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                        },
                        Priority.IMMEDIATE
                );

            } else {

                // Ad user → load as Bitmap
                imageLoader.loadBitmapCenterCrop(
                        url,
                        new RequestListener<Bitmap>() {
                            @Override
                            public boolean onResourceReady(Bitmap bitmap) {
                                // Other users get a bitmap at NORMAL priority. The
                                // BitmapLoadCallback target ignores the result, so this listener
                                // is what puts it on screen. Both views must still exist, so a
                                // result that arrives after onDestroy has nulled them is dropped.
                                if (finalImageView != null && progressBar != null) {
                                    finalImageView.setImageBitmap(bitmap);
                                    progressBar.setVisibility(View.GONE);
                                }
                                return false;
                            }

                            @Override
                            public void onLoadFailed(LoadException error) {
                                // A failed load only hides the spinner.
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                        },
                        new BitmapLoadCallback(),
                        Priority.NORMAL
                );
            }

        } else {
            // With no path there is nothing to load, so the spinner is hidden right away.
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }

        // Touches on the image reach this listener through GestureTouchForwarder, which lets it
        // mark moves, cancels and extra fingers on zoomLayout as interrupted.
        final DoubleTapGestureListener gListener = new DoubleTapGestureListener(MG_FullScreenActivity.this);

        // Attach the OnTouchListener that forwards the event to your SimpleOnGestureListener
        finalImageView.setOnTouchListener(new GestureTouchForwarder(gListener));

        if (zoomLayout != null) {
            // The layout's own animation duration replaces the default 500. The touch-layout
            // listener set next is an empty implementation.
            zoomAnimationDuration = zoomLayout.getZoomAnimationDuration();
            zoomLayout.setSetOnTouchLayout(new MG_ZoomLayout.OnTouchLayoutListener() {});
            final DoubleTapZoomListener doubleTapListener = new DoubleTapZoomListener();
            // Each listener list is created here if the layout has not made it, so the adds below
            // never hit a null list.
            if (zoomLayout.doubleTapListeners == null) {
                zoomLayout.doubleTapListeners = new ArrayList<>();
            }
            zoomLayout.doubleTapListeners.add(doubleTapListener);

            MG_ZoomLayout.OnZoomListener listener = new MG_ZoomLayout.OnZoomListener() {

                // Zoom and scale changes use the same rule as onCreate. For example, with limits
                // 1.0 and 4.0, a value of 4.0 dims zoom-in to 128 and leaves zoom-out at 255,
                // while 2.5 leaves both at 255.
                @Override
                public void onZoomChanged(final float currentZoom) {
                    if (zoomInButton != null) {
                        float maxZoom = zoomLayout != null ? zoomLayout.getMaxZoom() : 4.0f;
                        int alpha = currentZoom >= maxZoom ? 128 : 255; // 50%
                        zoomInButton.setImageAlpha(alpha);
                    }
                    if (zoomOutButton != null) {
                        float minZoom = zoomLayout != null ? zoomLayout.getMinZoom() : 1.0f;
                        int alpha = currentZoom <= minZoom ? 128 : 255; // 50%
                        zoomOutButton.setImageAlpha(alpha);
                    }
                }

                @Override
                public void onScaleChanged(final float scale) {
                    if (zoomInButton != null) {
                        float maxZoom = zoomLayout != null ? zoomLayout.getMaxZoom() : 4.0f;
                        int alpha = scale >= maxZoom ? 128 : 255; // 50%
                        zoomInButton.setImageAlpha(alpha);
                    }
                    if (zoomOutButton != null) {
                        float minZoom = zoomLayout != null ? zoomLayout.getMinZoom() : 1.0f;
                        int alpha = scale <= minZoom ? 128 : 255; // 50%
                        zoomOutButton.setImageAlpha(alpha);
                    }
                }

                // Nothing happens when a zoom ends, because the change callbacks have already set
                // the button alpha.
                @Override
                public void onZoomEnd() {

                }
            };
            if (zoomLayout.zoomListeners == null) {
                zoomLayout.zoomListeners = new ArrayList<>();
            }
            zoomLayout.zoomListeners.add(listener);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        // A press starts ZoomUpdater at once and ACTION_UP or ACTION_CANCEL stops it. Other
        // actions leave it running.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The id is stored before posting, so it is already set when the posted runnable
                // runs.
                pressedViewId = v.getId();
                if (handler != null && pressRunnable != null) {
                    // Passing null clears every pending callback and message on this handler, so
                    // an earlier press cannot leave a second ZoomUpdater queued. A delay of 0 runs
                    // it on the next pass of the main looper.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(pressRunnable, 0);
                }
                // The event is consumed below, so the pressed state is set by hand to keep the
                // button's pressed drawable state in step.
                v.setPressed(true);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (handler != null) {
                    // Lifting or cancelling removes all pending work on the handler, including any
                    // ZoomUpdater still queued.
                    handler.removeCallbacksAndMessages(null);
                }
                v.setPressed(false);
                break;

            default:
                break;
        }
        // Returning true for every action keeps this button receiving the rest of the gesture,
        // including the ACTION_UP that clears the handler.
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack)
        {
            // Ad-free users leave at once. Others see the interstitial with this activity as
            // callback, and the screen closes later through onAdClosed or notLoadedYetGoAhead. If
            // the context is not alive, Back does nothing.
            if (SessionManager.getInstance().isPurchasedAdFree()) {
                finish();
            } else {
                if (AppUtils.isContextAlive(this)) {
                    AdsManager.getInstance().showInterstitialAd(this, this, 1, true);
                }
            }
        } else if (id == R.id.btnMoreApp) {
            if (AppUtils.isActivityAlive(this)) {
                AppInstallAnalytics.getInstance().openMainActivity(this);
            }
        } else if (id == R.id.btnRate) {
            try {
                if (AppUtils.isContextAlive(this)) {
                    // The rate dialog uses this app's icon and name and points at its store page
                    // by package name. Any error while building or showing it is only logged.
                    RateUsDialog.RateConfig rateConfig = new RateUsDialog.RateConfig(this);
                    rateConfig.icon = ContextCompat.getDrawable(this, R.drawable.edited_logo);
                    rateConfig.ratingName = getString(R.string.app_name);
                    rateConfig.useThresholdPolicy = false;
                    rateConfig.suppressPrefs = true;
                    rateConfig.storeUrl = "http://play.google.com/store/apps/details?id=" + getPackageName();
                    rateConfig.listener = new RateListener(MG_FullScreenActivity.this);
                    RateUsDialog dialog = rateConfig.createDialog();
                    dialog.showForType(2);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Teardown stops the ad timer, the endless pulse and any showing dialog, then drops
        // listeners and view references, so callbacks that arrive later find null fields.
        super.onDestroy();

        if (AdsManager.getInstance()!=null){
            AdsManager.getInstance().cancelTimer();
        }

        if (pulseAnimation != null) {
            pulseAnimation.stop();
            pulseAnimation = null;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (progressBar!=null){
            progressBar = null;
        }
        if (backButton!=null){
            backButton.setOnClickListener(null);
            backButton = null;
        }
        if (moreAppButton!=null){
            moreAppButton.setOnClickListener(null);
            moreAppButton = null;
        }
        if (rateButton!=null){
            rateButton.setOnClickListener(null);
            rateButton = null;
        }
        if (finalImageView!=null){
            finalImageView = null;
        }

        if (bannerContainer!=null){
            bannerContainer = null;
        }
        if (TAG!=null){
            TAG = null;
        }
        if (imagePath != null){
            imagePath = null;
        }

        // Pending zoom callbacks are removed before handler is nulled, and afterwards onTouch
        // skips posting because handler is null.
        if (handler != null && pressRunnable != null) {
            handler.removeCallbacks(pressRunnable);
            handler = null;
            pressRunnable = null;
        }

        if (imageLoader != null) {
            imageLoader = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This is checked again on every resume, so the banner and more-apps button are hidden
        // once the ad-free purchase is known, even if it became true after onCreate.
        if (SessionManager.getInstance().isPurchasedAdFree()) {

            if (bannerContainer != null) {
                bannerContainer.setVisibility(View.GONE);
            }
            if (moreAppButton != null) {
                moreAppButton.setVisibility(View.GONE);
            }
        }
        // The ad timer resumes here and pauses in onPause, so it is paused while this screen is in
        // the background.
        if (AdsManager.getInstance()!=null){
            AdsManager.getInstance().resumeTimer();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (AdsManager.getInstance()!=null){
            AdsManager.getInstance().pauseTimer();
        }
    }

    @Override
    public final void showProgressDialog() {
        String message = getString(R.string.loading_ad);
        if (AppUtils.isContextAlive(MG_FullScreenActivity.this)) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this, R.style.RoundedProgressDialog);
                progressDialog.setMessage(message);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.setMessage(message);
                } else {
                    if (!progressDialog.isShowing())
                    {
                        progressDialog.setMessage(message);
                        progressDialog.show();
                    }
                }
            }
        }
    }

    @Override
    public final void hideProgressDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (progressDialog!=null){
            if (progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }

    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {

    }

    @Override
    public final void onAdClosed() {
        // The interstitial has closed, so the Back request completes.
        finish();
    }

    /**
     * Ends the screen the same way as onAdClosed.
     */
    @Override
    public final void notLoadedYetGoAhead() {
        finish();
    }

}
