package com.talrono.obbackgroundremover.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.talrono.obbackgroundremover.R;
import com.talrono.obbackgroundremover.ui.view.ObBgRemoverClippingImageView;
import com.talrono.obbackgroundremover.ui.view.ObBgRemoverMyCardView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

import unnamed.ActivityUtils;
import unnamed.AdsManager;
import unnamed.LogcatLogger;
import unnamed.AppInfo;
import unnamed.BackgroundRemoverConfig;
import unnamed.BaseActivity;
import unnamed.BgRemoverListener;
import unnamed.ClippedImageListener;
import unnamed.CloseClickListener;
import unnamed.EmptyMediaScanListener;
import unnamed.FileUtils;
import unnamed.FileUtils2;
import unnamed.ForwardingAdapter;
import unnamed.FreeRemovalClickListener;
import unnamed.GlideImageLoader;
import unnamed.GsonRequest;
import unnamed.GuestLoginListener;
import unnamed.HelpDialog;
import unnamed.ImageUtils;
import unnamed.LoadException;
import unnamed.Priority;
import unnamed.ObPresenter;
import unnamed.PrefsHolder;
import unnamed.ProcessingListener;
import unnamed.ProgressRunnable;
import unnamed.PurchaseClickListener;
import unnamed.RemoveBgErrorListener;
import unnamed.RemoveBgRequest;
import unnamed.RemoveBgResponse;
import unnamed.RequestListener;
import unnamed.RequestQueueHolder;
import unnamed.SaveDialog;
import unnamed.SaveDialogListener;
import unnamed.StoragePaths;
import unnamed.TokenResponse;

public class ObBgRemoverMainActivity extends BaseActivity implements ProcessingListener, View.OnClickListener, SaveDialogListener {

    public static final String TAG = ObBgRemoverMainActivity.class.getName();
    public AlertDialog firstTimeDialog;
    public Gson gson;
    public GlideImageLoader imageLoader;
    public FileUtils fileHelper;
    /**
     * compressedImagePath stays empty until compressImage takes its no-compression branch and
     * records the file it loaded. startProcessing then uploads this path instead of imagePath, and
     * onDestroy sets it to null.
     */
    public String compressedImagePath = "", imagePath = "";
    /**
     * Says which option layout is shown: 0 before processing, 1 while processing, 2 once the
     * result is shown. Only setProcessingState writes it, and the failure callback in
     * loadOutputImage reads it to decide whether the output retry layout may appear.
     */
    public int layoutState = 0;
    /**
     * firstRun lets the start button begin processing only once, and the retry layout clears it as
     * well. hasResult turns true once the output load ends, on success or failure; that stops the
     * scan-line loop and allows the first-use preference write in onImageSaved.
     */
    public boolean firstRun = true, hasResult = false;
    /**
     * A value of 0 sends isHuman "1" with the upload and 1 sends "0". The type buttons set it
     * before selectType repaints them.
     */
    public int typeSelection = 0;
    /**
     * When retryRequested is true, scheduleProgressUpdate shows the retry layout instead of
     * posting the next step, and the scan animation stops looping; the click handlers reset it to
     * false. outputLoaded is true only after the output bitmap has arrived, and it controls
     * whether the output retry layout is shown.
     */
    public boolean retryRequested = false, outputLoaded = false;
    /**
     * onCreate builds this as the files directory plus TempBgRemoval. SaveTempFileTask appends its
     * file name onto this same buffer, so from then on it holds the temp file path rather than the
     * folder.
     */
    public StringBuffer tempFolderPath;
    // UI Elements
    public RelativeLayout parentLayout;
    public ImageView outputImage;
    public ObBgRemoverClippingImageView inputImage;
    public TextView typeHumanBtn, typeObjectBtn;
    public ImageView helpButton;
    public LinearLayout beforeOptLayout, processingLayout, afterOptLayout, retryLayout, outputRetryLayout, startOptLayout,
            resetLayout, saveLayout, refineEdgesLayout;
    public ImageView backButton, messageButton, infoButton;
    public ObBgRemoverMyCardView myCardView;
    public View viewLine;
    public View redTransparentBackground;
    public TextView saveText;
    public TextView progressBarText;
    public ProgressBar progressBar;
    // Save
    public ProgressDialog savingProgressDialog;
    /**
     * Holds the last gallery save task started by saveToGallery; internal saves are not kept here.
     */
    public SaveToGalleryTask saveTask;
    // Animations
    public Animation scanLineAnimation, scanLineStartAnimation, redLayerUpAnimation, redLayerDownAnimation;
    /**
     * Both scale to or from zero about the view centre in 1 ms with fill-after, so they act as an
     * instant hide and an instant show.
     */
    public ScaleAnimation hideScaleAnimation, showScaleAnimation;
    /**
     * Each task is created once and reused, so resetProgressState can cancel the exact runnable
     * that was posted. progressTask and stage2Task have their own handlers, and stage3Task runs on
     * delayHandler.
     */
    public ProgressRunnable progressTask;
    public Handler progressHandler;
    public ProgressRunnable stage2Task;
    public Handler stage2Handler;
    public ProgressRunnable stage3Task;
    public Handler delayHandler;
    /**
     * Host callback taken from the config's actionListener in onCreate. It receives errors, saved
     * paths, upgrade prompts, refine and feedback requests, and is passed with every logged event.
     */
    public BgRemoverListener resultView;
    /**
     * Output bitmap kept by loadOutputImage; the save tasks write this bitmap, not the view's
     * drawable.
     */
    public Bitmap resultBitmap;
    public FrameLayout bannerAdLayout;
    public TextView proLabel;

    /**
     * Returns the progress UI to idle: the bar goes to 0, all three posted progress tasks are
     * removed, and the scan line is stopped and hidden. Start, reset and retry each call it first,
     * so a callback queued by an earlier run cannot advance the new one.
     */
    public final void resetProgressState() {
        if (progressBar != null && progressBar.getProgress() != 0) progressBar.setProgress(0);
        if (progressTask != null && progressHandler != null) progressHandler.removeCallbacks(progressTask);
        if (stage2Task != null && stage2Handler != null) stage2Handler.removeCallbacks(stage2Task);
        if (stage3Task != null && delayHandler!= null) delayHandler.removeCallbacks(stage3Task);

        if (viewLine != null) {
            viewLine.clearAnimation();
            viewLine.setVisibility(View.GONE);
        }
    }

    public final void startProcessing() {
        if (ActivityUtils.isAlive(ObBgRemoverMainActivity.this) && BackgroundRemoverConfig.getInstance() != null) {
            String selectedPath;
            // 1000000 bytes is the size threshold; requestBackgroundRemoval checks the same value
            // again.
            if (new File(imagePath).length() > 1000000) {
                if (compressedImagePath.isEmpty()) {
                    LogcatLogger.logDebug(TAG, "first time compression ");
                    compressImage(ImageUtils.getFile(imagePath), ImageUtils.isLocalFile(imagePath), true);
                } else {
                    LogcatLogger.logDebug(TAG, "reuse compression image ");
                    // A large original with a recorded compressed path uploads that path, and
                    // requestBackgroundRemoval sends it back to compression if it is still over
                    // the threshold.
                    requestBackgroundRemoval(compressedImagePath);
                }
            } else {
                if (!compressedImagePath.isEmpty()) {
                    LogcatLogger.logDebug(TAG, "reuse compression image ");
                    selectedPath = compressedImagePath;
                } else {
                    LogcatLogger.logDebug(TAG, "no need of compression");
                    selectedPath = imagePath;
                }

                // With both paths empty, nothing is requested and the layout stays as the caller
                // left it.
                if (selectedPath != null && !selectedPath.isEmpty()) {
                    requestBackgroundRemoval(selectedPath);
                }
            }

        }
    }

    /**
     * Stores the state, hides the three option layouts, then shows the views for that state; any
     * value other than 0, 1 or 2 leaves all three hidden. Example: setProcessingState(2) hides the
     * input image, scan line and red layer, shows afterOptLayout and the output image, and enables
     * the save text.
     */
    public final void setProcessingState(int state) {
        this.layoutState = state;
        if (beforeOptLayout != null) beforeOptLayout.setVisibility(View.GONE);
        if (processingLayout != null) processingLayout.setVisibility(View.GONE);
        if (afterOptLayout != null) afterOptLayout.setVisibility(View.GONE);
        // State 0 also stops and hides the scan line and red layer and disables the save text, so
        // it is a full return to the pre-processing screen.
        if (this.layoutState == 0) {
            LogcatLogger.logDebug(TAG, "changeOptLayouts: processing state 0");
            if (outputRetryLayout != null) outputRetryLayout.setVisibility(View.GONE);

            if (viewLine != null) {
                viewLine.clearAnimation();
                viewLine.setVisibility(View.GONE);
            }
            if (proLabel != null) proLabel.setVisibility(View.GONE);

            if (redTransparentBackground != null) {
                redTransparentBackground.clearAnimation();
                redTransparentBackground.setVisibility(View.GONE);
            }

            if (beforeOptLayout != null) beforeOptLayout.setVisibility(View.VISIBLE);
            if (processingLayout != null) processingLayout.setVisibility(View.GONE);
            if (afterOptLayout != null) afterOptLayout.setVisibility(View.GONE);
            if (inputImage != null) inputImage.setVisibility(View.VISIBLE);
            if (outputImage != null) outputImage.setVisibility(View.GONE);
            if (saveText != null) {
                saveText.setEnabled(false);
                saveText.setTextColor(this.getResources().getColor(R.color.obBgRemoverDisableTextColor));
                saveText.setBackgroundResource(R.drawable.ob_bg_remove_save_unselect);
            }

        } else if (this.layoutState == 1) {
            LogcatLogger.logDebug(TAG, "changeOptLayouts: processing state 1");
            if (beforeOptLayout != null) beforeOptLayout.setVisibility(View.GONE);
            if (processingLayout != null) processingLayout.setVisibility(View.VISIBLE);
            if (afterOptLayout != null) afterOptLayout.setVisibility(View.GONE);
            if (outputImage != null) outputImage.setVisibility(View.GONE);

        } else if (this.layoutState == 2) {
            LogcatLogger.logDebug(TAG, "changeOptLayouts: processing state 2");
            if (inputImage != null) inputImage.setVisibility(View.GONE);
            if (viewLine != null) viewLine.setVisibility(View.GONE);

            if (redTransparentBackground != null) redTransparentBackground.setVisibility(View.GONE);

            if (beforeOptLayout != null) beforeOptLayout.setVisibility(View.GONE);
            if (processingLayout != null) processingLayout.setVisibility(View.GONE);
            if (afterOptLayout != null) afterOptLayout.setVisibility(View.VISIBLE);

            if (outputImage != null) outputImage.setVisibility(View.VISIBLE);

            if (saveText != null) {
                saveText.setEnabled(true);
                saveText.setTextColor(this.getResources().getColor(R.color.obBgRemoverEnableTextColor));
                saveText.setBackgroundResource(R.drawable.ob_bg_remove_save_select);
            }
        }

    }

    /**
     * Dismisses only a dialog that exists and is showing, so callers can invoke it whether or not
     * one was shown.
     */
    public final void hideProgressDialog() {
        if (savingProgressDialog != null && savingProgressDialog.isShowing()) savingProgressDialog.dismiss();
    }

    /**
     * Either routes the file through ObPresenter or accepts it as is. Files over 1000000 bytes, or
     * any file when processNow is true, go to the presenter; otherwise the file becomes
     * compressedImagePath and is shown in the input view. onCreate and SaveTempFileTask pass
     * false, and the processing path passes true, which changes how errors are reported. Example:
     * a 300,000-byte file from onCreate is shown directly, while a 1,500,000-byte file goes to the
     * presenter from any caller. A null file does nothing.
     */
    public final void compressImage(File fileToCompress, boolean isLocalFile, boolean processNow) {

        if (fileToCompress != null) {
            LogcatLogger.logDebug(TAG, "compressImage: size - > " + fileToCompress.length());
            if (fileToCompress.length() > 1000000 || processNow) {

                try {
                    final ObPresenter presenter = ObPresenter.getInstance();
                    // The presenter is a shared singleton, so its context, file helper, output
                    // folder and request code are reassigned on every call before compressFile
                    // runs.
                    presenter.context = this;
                    if (presenter.fileHelper == null) {
                        presenter.fileHelper = new FileUtils(this);
                    }
                    StringBuffer outputFolder = new StringBuffer();
                    if (presenter.fileHelper == null) {
                        presenter.fileHelper = new FileUtils(presenter.context);
                    }
                    // Presenter output goes under files-dir/TempBgRemoval, the folder that
                    // onCreate deletes at startup.
                    presenter.outputFolderPath = outputFolder.append(presenter.fileHelper.getFilesDirPath())
                            .append(File.separator).append("TempBgRemoval");
                    presenter.requestCode = 1;

                    ObPresenter callbackPresenter = ObPresenter.getInstance();
                    // Only failure is handled here. During the initial load (processNow false), an
                    // error reports no image to the host and closes the screen. During processing,
                    // it shows a snackbar and the retry layout so the user can try again.
                    ObPresenter.ProgressCallback callback = new ObPresenter.ProgressCallback() {
                        @Override
                        public void onHideProgress() {
                            LogcatLogger.logDebug(TAG, "compressingImageHideProgressBar:  ");
                        }

                        @Override
                        public void onError() {
                            hideProgressDialog();
                            if (!processNow) {
                                if (resultView != null) {
                                    resultView.showError(getResources().getString(R.string.obBgRemoverErrorNoImage));
                                }
                                finish();
                            } else {
                                showSnackbar(getResources().getString(R.string.obBgRemoverErrorSomethingWrongText));
                                showRetryLayout();
                            }
                        }
                    };

                    // Clearing and then setting the shared callback means only the callback from
                    // the latest call receives presenter events.
                    if (callbackPresenter.callback != null) {
                        callbackPresenter.callback = null;
                    }
                    callbackPresenter.requestCode = 1;
                    callbackPresenter.callback = callback;

                    // Compress image
                    ObPresenter.getInstance().compressFile(fileToCompress, isLocalFile, processNow);
                } catch (Exception e) {
                    // Any exception while setting up the presenter only dismisses the wait dialog
                    // and prints the trace; no error reaches the host.
                    this.hideProgressDialog();
                    e.printStackTrace();
                }
            } else {
                // A small file on the initial load is kept as the compressed copy, so
                // startProcessing uploads it without another pass.
                this.compressedImagePath = fileToCompress.getAbsolutePath();
                LogcatLogger.logDebug(TAG, "compressingImageProcessSuccess: compressImgPath " + this.compressedImagePath);

                // The wait dialog is shown here only for the initial load.
                if (!processNow) {
                    showProgressDialog(R.string.obBgRemoverPleaseWaitProgressDialogText);
                }

                loadInputImage(this.compressedImagePath);
            }
        }
    }


    /**
     * Requests a guest token by posting an empty JSON object with caching off; the two listeners
     * passed receive the outcome. Nothing is sent when the activity is no longer alive.
     */
    public final void loginAsGuest() {
        if (ActivityUtils.isAlive(this)) {
            Request req = new GsonRequest<>("https://imagecutout.example/public/api/doLoginForGuest", "{}",
                    TokenResponse.class, null, new ForwardingAdapter(this, 14), new GuestLoginListener(this));
            req.setShouldCache(false);
            // This is Volley's DefaultRetryPolicy with a 60000 ms timeout, at most one retry and a
            // backoff of 1.0, so the retry waits up to 60000 + 60000 × 1.0 = 120000 ms.
            req.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
            RequestQueueHolder.getInstance(this).add(req);
        }

    }

    /**
     * Creates the helper on first use. onCreate calls it early, and the save tasks also call it
     * from their background threads.
     */
    public final FileUtils getFileHelper() {
        if (fileHelper == null) fileHelper = new FileUtils(this);
        return fileHelper;
    }

    /**
     * Receives the saved path from either save task and closes the wait dialog. It then applies
     * the free-use rule: premium users, and free users for whom isLibraryOpenFirstTime is false,
     * get onSaved with the path, while other free users get the upgrade prompt instead. An empty
     * path from SaveToGalleryTask takes the same route. Nothing past the dialog happens when the
     * config is missing.
     */
    public final void onImageSaved(String storeImagePath) {
        LogcatLogger.logDebug(TAG, "hideSavingProgressDialog: storeImagePath " + storeImagePath);
        if (savingProgressDialog != null) {
            if (savingProgressDialog.isShowing()) {
                savingProgressDialog.dismiss();
            }
        }
        if (BackgroundRemoverConfig.getInstance() != null) {
            if (BackgroundRemoverConfig.getInstance().isPremium) {
                if (this.resultView != null) this.resultView.onSaved(storeImagePath);

            } else if (!BackgroundRemoverConfig.getInstance().isPremium && !PrefsHolder.getInstance().isLibraryOpenFirstTime()) {
                if (this.resultView != null) this.resultView.onSaved(storeImagePath);

            } else {
                if (ActivityUtils.isAlive(this)) {
                    if (this.resultView != null) {
                        String msg = BackgroundRemoverConfig.getInstance().upgradeMessage;
                        this.resultView.showUpgrade(this);
                    }

                }
            }

            // For a free user for whom isLibraryOpenFirstTime is false, and only when a result was
            // produced, this stores true under the first-time preference key. It uses commit(),
            // which writes before returning.
            if (!BackgroundRemoverConfig.getInstance().isPremium && (PrefsHolder.getInstance() != null && !PrefsHolder.getInstance().isLibraryOpenFirstTime())) {
                if (hasResult) {
                    PrefsHolder.getInstance().editor.putBoolean("is_library_opens_first_time", true);
                    PrefsHolder.getInstance().editor.commit();
                }
            }

            // With showSaveDialog off, the screen closes right after saving. Otherwise a
            // SaveDialog with this activity as its listener is shown full width and without a
            // title, and touching outside does not close it.
            if (!BackgroundRemoverConfig.getInstance().showSaveDialog) {
                finish();
            } else {
                Dialog saveDialog = new SaveDialog(this, this);
                saveDialog.setCanceledOnTouchOutside(false);
                saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                saveDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
                saveDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                saveDialog.show();
            }
        }
    }

    /**
     * Posts the shared progressTask 30 ms later, creating the handler and task on first use;
     * reusing the same instance is what lets resetProgressState remove it. If a retry was
     * requested, the retry layout is shown instead and nothing is posted.
     */
    public final void scheduleProgressUpdate() {
        if (progressBar != null) {
            if (retryRequested) {
                showRetryLayout();
            } else {
                if (progressHandler == null) progressHandler = new Handler();
                if (progressTask == null) progressTask = new ProgressRunnable(this, 6);
                progressHandler.postDelayed(progressTask, 30L);
            }
        }
    }

    public final void loadInputImage(String pathToCheck) {
        LogcatLogger.logDebug(TAG, "<<<initUi: contains which view to show and load user image>>>");
        if (ActivityUtils.isAlive(this) && BackgroundRemoverConfig.getInstance() != null) {
            try {
                LogcatLogger.logDebug(TAG, "loadInputImage:  - > ");
                String pathToUse = (pathToCheck != null && pathToCheck.length() > 0) ? pathToCheck : imagePath;
                // Plain file paths get a file:// scheme
                if (pathToUse != null && !pathToUse.startsWith("content://") && !pathToUse.startsWith("http://")
                        && !pathToUse.startsWith("https://") && !pathToUse.startsWith("file://")) {
                    pathToUse = "file://" + pathToUse;
                }
                imageLoader.loadClippedImage(inputImage, pathToUse, new ClippedImageListener(this), Priority.IMMEDIATE);
            } catch (Exception e) {
                // A throw while starting the load is only printed, and the wait dialog is
                // dismissed.
                e.printStackTrace();
                LogcatLogger.logDebug(TAG, "library doesn't init properly. error with imageview - > ");
                this.hideProgressDialog();
            }

            // When refine edges is disabled, its button is hidden and the reset button gets a
            // width and height of -1 (MATCH_PARENT) with weight 1.0, so it takes the row's free
            // space.
            if (BackgroundRemoverConfig.getInstance().showRefineEdges) {
                if (refineEdgesLayout != null) refineEdgesLayout.setVisibility(View.VISIBLE);
            } else {
                if (refineEdgesLayout != null) refineEdgesLayout.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1, 1.0F);
                if (resetLayout != null) resetLayout.setLayoutParams(params);
            }

            this.setProcessingState(0);
            this.resetProgressState();
        }
    }


    /**
     * Dispatches by view id to the handler for one of the controls registered in onCreate.
     */
    @Override
    public void onClick(View v) {

        // Reset goes back to the pre-processing screen. It disables saving, clears progress and
        // the result flags, and shows the input again with the instant scale-in. firstRun is not
        // touched here.
        if (v.getId() == R.id.btnResetMain) {

            if (resultView != null) LogcatLogger.logEvent("btn_reset", "", resultView);
            if (proLabel != null) proLabel.setVisibility(View.GONE);
            if (saveText != null) {
                saveText.setEnabled(false);
                saveText.setBackgroundResource(R.drawable.ob_bg_remove_save_unselect);
                saveText.setTextColor(getResources().getColor(R.color.obBgRemoverDisableTextColor));
            }

            resetProgressState();
            retryRequested = false;
            hasResult = false;
            if (inputImage != null) inputImage.startAnimation(showScaleAnimation);
            setProcessingState(0);
        } else if (v.getId() == R.id.btnInfoMain) {

            startActivity(new Intent(ObBgRemoverMainActivity.this, ObBgRemoverInfoActivity.class));
            if (resultView != null) LogcatLogger.logEvent("how_to_capture_img", "", resultView);

        } else if (v.getId() == R.id.btnSaveMain) {

            if (resultView != null) LogcatLogger.logEvent("bg_remover_save", "", resultView);
            if (BackgroundRemoverConfig.getInstance() != null && PrefsHolder.getInstance() != null) {
                if (BackgroundRemoverConfig.getInstance().isPremium) {
                    saveToGallery();
                } else if (!BackgroundRemoverConfig.getInstance().isPremium && !PrefsHolder.getInstance().isLibraryOpenFirstTime()) {
                    saveToGallery();
                } else {
                    if (ActivityUtils.isAlive(this)) {
                        if (this.resultView != null) {
                            String msg = BackgroundRemoverConfig.getInstance().upgradeMessage;
                            this.resultView.showUpgrade(ObBgRemoverMainActivity.this);
                        }

                    }
                }
            } else {
                finish();
            }

        } else if (v.getId() == R.id.typeObjectBtnMain) {

            // Only records the type and repaints the buttons; the type takes effect on the next
            // upload through requestBackgroundRemoval.
            typeSelection = 1;
            selectType(true);
        } else if (v.getId() == R.id.typeHumanBtnMain) {

            typeSelection = 0;
            selectType(false);
        } else if (v.getId() == R.id.btnRefineEdgesMain) {

            if (resultView != null) {
                LogcatLogger.logEvent("btn_refine_edges", "", resultView);
            }
            // Hands the current output URL to the host for refinement and registers this activity
            // as the config's clippingListener. Both need the activity to be alive and the config
            // to be present.
            if (resultView != null && ActivityUtils.isAlive(ObBgRemoverMainActivity.this) && BackgroundRemoverConfig.getInstance() != null) {
                resultView.onRefine(BackgroundRemoverConfig.getInstance().outputUrl);
                BackgroundRemoverConfig.getInstance().clippingListener = this;
            }

        } else if (v.getId() == R.id.btnMessageMain) {

            if (resultView != null && BackgroundRemoverConfig.getInstance() != null && ActivityUtils.isAlive(ObBgRemoverMainActivity.this)) {
                // Feedback carries the config's feedbackId once a result exists, and -1 otherwise.
                if (hasResult) {
                    resultView.onFeedback(BackgroundRemoverConfig.getInstance().feedbackId, "");
                } else {
                    resultView.onFeedback(-1, "");
                }
                if (resultView != null) {
                    LogcatLogger.logEvent("submit_feedback", "", resultView);
                }
            }

        } else if (v.getId() == R.id.helpBtnMain) {

            if (ActivityUtils.isAlive(this)) {
                Dialog dialog = new HelpDialog(ObBgRemoverMainActivity.this);
                dialog.setCanceledOnTouchOutside(false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.show();
            }
            if (resultView != null) LogcatLogger.logEvent("how_to_optimization", "", resultView);
        } else if (v.getId() == R.id.btnBackMain) {

            // Cancels queued removal uploads before closing. cancelAll matches by tag, and
            // requestBackgroundRemoval tags each upload with this same endpoint string.
            RequestQueueHolder.getInstance(this).getRequestQueue().cancelAll("https://imagecutout.example/public/api/removeBg");
            finish();
        } else if (v.getId() == R.id.txtSaveMain) {

            LogcatLogger.logDebug(TAG, "onClick: btnDoneMain" + BackgroundRemoverConfig.getInstance().imagePath);

            // Runs the same flow as btnSaveMain, for the save text.
            if (resultView != null) LogcatLogger.logEvent("bg_remover_save", "", resultView);

            if (BackgroundRemoverConfig.getInstance() != null && PrefsHolder.getInstance() != null) {
                if (BackgroundRemoverConfig.getInstance().isPremium) {
                    saveToGallery();
                } else if (!BackgroundRemoverConfig.getInstance().isPremium && !PrefsHolder.getInstance().isLibraryOpenFirstTime()) {
                    saveToGallery();
                } else {
                    if (ActivityUtils.isAlive(this)) {
                        if (this.resultView != null) {
                            String msg = BackgroundRemoverConfig.getInstance().upgradeMessage;
                            this.resultView.showUpgrade(ObBgRemoverMainActivity.this);
                        }
                    }
                }
            } else {
                finish();
            }
        } else if (v.getId() == R.id.btnStartOptMain) {

            // Logs the chosen type, then branches on imagePath. A remote http or https path is
            // fetched again through fetchImageFromUrl. A local path starts processing only on the
            // first click: progress is reset, the layout moves to state 1, updateProgress(false)
            // starts the scan line at 0, and startProcessing sends the upload. An empty path
            // reports no image and closes the screen.
            if (this.typeSelection == 0) {

                if (resultView != null) LogcatLogger.logEvent("btn_remove_background", "human", resultView);

            } else {

                if (resultView != null) LogcatLogger.logEvent("btn_remove_background", "object", resultView);

            }

            if (imagePath != null && !imagePath.isEmpty()) {
                if (!(imagePath.startsWith("http://") || imagePath.startsWith("https://"))) {
                    LogcatLogger.logDebug(TAG, "onClick: btnStartOptMain 1 ");
                    resetProgressState();
                    if (firstRun) {
                        retryRequested = false;
                        hasResult = false;
                        firstRun = false;

                        setProcessingState(1);
                        updateProgress(false);

                        startProcessing();
                    }
                } else {
                    LogcatLogger.logDebug(TAG, "onClick: btnStartOptMain 0 again find server path 2nd time");
                    fetchImageFromUrl();
                }
            } else {
                if (resultView != null) resultView.showError(getResources().getString(R.string.obBgRemoverErrorNoImage));
                finish();
            }
        } else if (v.getId() == R.id.layoutRetryMain) {

            // Retry repeats the start sequence without the firstRun check and hides the retry
            // layout, so it can run any number of times.
            resetProgressState();
            retryRequested = false;
            hasResult = false;
            firstRun = false;

            if (retryLayout != null) retryLayout.setVisibility(View.GONE);
            setProcessingState(1);
            updateProgress(false);
            startProcessing();
        } else if (v.getId() == R.id.layoutOutputRetryMain) {
            // Hides the output retry layout and loads the output URL again.
            LogcatLogger.logWarning(TAG, "click for reload image ");
            if (outputRetryLayout != null) outputRetryLayout.setVisibility(View.GONE);
            loadOutputImage();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Sets up the screen in a fixed order. It inflates the layout and looks up the views, and
        // stops if the config, its action listener or the preferences are missing. It then loads
        // ads, clears the temp folder, normalises the image path and starts loading the image. The
        // first-time dialog, animations and click listeners are set up after that.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ob_bg_remover_activity_main);

        imageLoader = new GlideImageLoader(this);
        this.getFileHelper();

        parentLayout = this.findViewById(R.id.parentLayoutMain);
        outputImage = this.findViewById(R.id.outputImageMain);
        inputImage = this.findViewById(R.id.inputImageMain);
        typeHumanBtn = this.findViewById(R.id.typeHumanBtnMain);
        typeObjectBtn = this.findViewById(R.id.typeObjectBtnMain);
        helpButton = this.findViewById(R.id.helpBtnMain);
        beforeOptLayout = this.findViewById(R.id.beforeOptLayoutMain);
        afterOptLayout = this.findViewById(R.id.afterOptLayoutMain);
        processingLayout = this.findViewById(R.id.processingLayoutMain);
        backButton = this.findViewById(R.id.btnBackMain);
        saveLayout = this.findViewById(R.id.btnSaveMain);
        resetLayout = this.findViewById(R.id.btnResetMain);
        startOptLayout = this.findViewById(R.id.btnStartOptMain);
        messageButton = this.findViewById(R.id.btnMessageMain);
        infoButton = this.findViewById(R.id.btnInfoMain);
        refineEdgesLayout = this.findViewById(R.id.btnRefineEdgesMain);
        redTransparentBackground = this.findViewById(R.id.redTransparentBackgroundMain);
        saveText = this.findViewById(R.id.txtSaveMain);
        progressBar = this.findViewById(R.id.progressBarMain);
        progressBarText = this.findViewById(R.id.progressBarTextMain);
        retryLayout = this.findViewById(R.id.layoutRetryMain);
        outputRetryLayout = this.findViewById(R.id.layoutOutputRetryMain);
        viewLine = this.findViewById(R.id.viewLineMain);
        myCardView = this.findViewById(R.id.myCardViewMain);
        proLabel = this.findViewById(R.id.proLabelMain);
        bannerAdLayout = findViewById(R.id.bannerAdView);

        // Later code reads the config and preferences without null checks, so the screen closes
        // here when the library was not initialised.
        if (BackgroundRemoverConfig.getInstance() == null || BackgroundRemoverConfig.getInstance().actionListener == null || PrefsHolder.getInstance() == null) {
            LogcatLogger.logDebug(TAG, "onCreate: library doesn't init properly. - > ");
            finish();
            return;
        }
        resultView = BackgroundRemoverConfig.getInstance().actionListener;

        // Free users get an adaptive banner in bannerAdLayout; for premium users the ad slot is
        // hidden.
        if (!BackgroundRemoverConfig.getInstance().isPremium) {
            if (bannerAdLayout != null) {
                if (AdsManager.getInstance() != null && !BackgroundRemoverConfig.getInstance().isPremium) {
                    AdsManager.getInstance().loadAdaptiveBannerAd(bannerAdLayout,ObBgRemoverMainActivity.this, 3);
                }
            }
        } else {
            if (bannerAdLayout != null) bannerAdLayout.setVisibility(View.GONE);
        }


        // files-dir/TempBgRemoval holds temp downloads and compression output. A leftover copy
        // from an earlier run is deleted before anything is written.
        tempFolderPath = new StringBuffer().append(getFileHelper().getFilesDirPath());
        tempFolderPath.append(File.separator);
        tempFolderPath.append("TempBgRemoval");

        if (FileUtils.fileExists(new String(tempFolderPath))) {
            getFileHelper().deleteRecursively(new String(tempFolderPath));
        }

        String imagePath = BackgroundRemoverConfig.getInstance().imagePath;
        if (imagePath == null || imagePath.length() == 0) imagePath = "";
        else if (imagePath.startsWith("file://")) imagePath = imagePath.replace("file://", "");
        this.imagePath = imagePath;

        this.setProcessingState(0);
        this.resetProgressState();

        if (imagePath != null && imagePath.length() > 0) {
            LogcatLogger.logDebug(TAG, "onCreate: IMG_PATH  - > " + this.imagePath);
            LogcatLogger.logDebug("op1", "isFileExists() ->" + this.imagePath);
            // A local image is accepted only if the file exists and its extension is JPEG, PNG or
            // JPG, ignoring case. So photo.JPG passes, while photo.webp falls through, and since
            // it is not http or https either, the screen reports no image and closes.
            boolean fileExists = this.imagePath != null && this.imagePath.length() != 0
                    && new File(this.imagePath.replace("file://", "")).exists();
            if ((fileExists && (FileUtils2.getFileExtension(this.imagePath).equalsIgnoreCase("JPEG")
                    || FileUtils2.getFileExtension(this.imagePath).equalsIgnoreCase("PNG") || FileUtils2.getFileExtension(this.imagePath).equalsIgnoreCase("JPG")))) {
                // On the initial load the wait dialog is shown and compressImage runs with
                // processNow false, so errors end the screen rather than offering retry.
                showProgressDialog(R.string.obBgRemoverPleaseWaitProgressDialogText);
                this.compressImage(ImageUtils.getFile(this.imagePath), ImageUtils.isLocalFile(this.imagePath), false);
            } else if (imagePath.startsWith("http://") || imagePath.startsWith("https://")) {
                // Remote images are downloaded and written to a temp file first, then follow the
                // local path.
                showProgressDialog(R.string.obBgRemoverPleaseWaitProgressDialogText);
                fetchImageFromUrl();
            } else {
                this.hideProgressDialog();
                if (resultView != null) resultView.showError(getResources().getString(R.string.obBgRemoverErrorNoImage));
                finish();
            }
        } else {
            this.hideProgressDialog();
            if (resultView != null) resultView.showError(getResources().getString(R.string.obBgRemoverErrorNoImage));
            finish();
        }


        // For free users whose isLibraryOpenFirstTime is false, the first-time dialog is built
        // unless one is already showing. Any throw while building it is only printed.
        if (!BackgroundRemoverConfig.getInstance().isPremium && !PrefsHolder.getInstance().isLibraryOpenFirstTime()) {
            try {

                if (firstTimeDialog == null || !firstTimeDialog.isShowing()) {
                    if (ActivityUtils.isAlive(this)) {
                        View view = LayoutInflater.from(ObBgRemoverMainActivity.this).inflate(R.layout.ob_bg_remove_first_time_user, null);

                        LinearLayout btnPurchase = view.findViewById(R.id.btnPurchase);
                        ImageView btnClose = view.findViewById(R.id.btnClose);
                        RelativeLayout btnFreeRemovalFirstTimeSheet = view.findViewById(R.id.btnFreeRemovalFirstTimeSheet);

                        TextView txtTerms = view.findViewById(R.id.txtTerms);
                        TextView txtFirstFree = view.findViewById(R.id.txtFirstFree);

                        if (txtFirstFree != null) txtFirstFree.setSelected(true);

                        // Colours the note substring red within the details text. If the note is
                        // not found, indexOf gives -1, setSpan throws for the negative start, and
                        // the catch falls back to the plain text.
                        String fullText = getString(R.string.obBgRemoverBottomSheetFirstDetails);
                        SpannableString spannableString = new SpannableString(fullText);

                        if (spannableString.length() > 0) {
                            // find the index and length of the note inside the details text
                            String termText = getString(R.string.obBgRemoverBottomSheetFirstNoteText);
                            try {
                                int start = fullText.indexOf(termText);
                                int end = start + termText.length();

                                // red color span
                                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);

                                // apply span to that part only
                                spannableString.setSpan(redSpan, start, end, 0);

                                txtTerms.setText(spannableString);

                            } catch (Exception e) {
                                txtTerms.setText(fullText);
                                e.printStackTrace();
                            }

                        } else {
                            txtTerms.setText(fullText);
                        }


                        // The dialog is shown before its background is made transparent and its
                        // touch-outside closing is turned off. The three buttons then get
                        // listeners that take this activity and their own codes.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setView(view);
                        firstTimeDialog = builder.create();

                        if (ActivityUtils.isAlive(this)) firstTimeDialog.show();

                        if (firstTimeDialog.getWindow() != null) {
                            firstTimeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        }
                        firstTimeDialog.setCanceledOnTouchOutside(false);
                        btnClose.setOnClickListener(new CloseClickListener(ObBgRemoverMainActivity.this,1));
                        btnPurchase.setOnClickListener(new PurchaseClickListener(ObBgRemoverMainActivity.this,1));
                        btnFreeRemovalFirstTimeSheet.setOnClickListener(new FreeRemovalClickListener(ObBgRemoverMainActivity.this,2));
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }


        // Each view animation lasts 1500 ms. scanLineStartAnimation and scanLineAnimation load the
        // same resource but are separate objects, and only the first gets a listener below.
        scanLineStartAnimation = AnimationUtils.loadAnimation(ObBgRemoverMainActivity.this, R.anim.ob_bg_remover_line);
        scanLineStartAnimation.setDuration(1500L);

        scanLineAnimation = AnimationUtils.loadAnimation(this, R.anim.ob_bg_remover_line);
        scanLineAnimation.setDuration(1500L);

        redLayerUpAnimation = AnimationUtils.loadAnimation(this, R.anim.ob_bg_remover_red_layer_upward);
        redLayerUpAnimation.setDuration(1500L);

        redLayerDownAnimation = AnimationUtils.loadAnimation(this, R.anim.ob_bg_remover_red_layer_downward);
        redLayerDownAnimation.setDuration(1500L);

        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so 0.5 places the pivot at the view centre.
        hideScaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, 1, 0.5F, 1, 0.5F);
        hideScaleAnimation.setFillEnabled(true);
        hideScaleAnimation.setFillAfter(true);
        hideScaleAnimation.setDuration(1L);

        showScaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 0.5F, 1, 0.5F);
        showScaleAnimation.setFillEnabled(true);
        showScaleAnimation.setFillAfter(true);
        showScaleAnimation.setDuration(1L);


        // onClick serves all these controls; a control missing from the layout is skipped.
        if (resetLayout != null) resetLayout.setOnClickListener(this);
        if (outputRetryLayout != null) outputRetryLayout.setOnClickListener(this);
        if (infoButton != null) infoButton.setOnClickListener(this);
        if (saveLayout != null) saveLayout.setOnClickListener(this);
        if (typeObjectBtn != null) typeObjectBtn.setOnClickListener(this);
        if (refineEdgesLayout != null) refineEdgesLayout.setOnClickListener(this);
        if (messageButton != null) messageButton.setOnClickListener(this);
        if (retryLayout != null) retryLayout.setOnClickListener(this);
        if (typeHumanBtn != null) typeHumanBtn.setOnClickListener(this);
        if (startOptLayout != null) startOptLayout.setOnClickListener(this);
        if (helpButton != null) helpButton.setOnClickListener(this);
        if (backButton != null) backButton.setOnClickListener(this);
        if (saveText != null) saveText.setOnClickListener(this);


        if (scanLineStartAnimation != null) {
            // Drives the waiting phase. When it ends, and no retry is requested, the line restarts
            // itself while hasResult is false, so it loops every 1500 ms until the output load
            // ends. Once hasResult is true, it shows the red layer, line and output and starts the
            // red-layer-down and scan animations together.
            scanLineStartAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (viewLine != null) viewLine.clearAnimation();
                    if (!retryRequested) {
                        // Keep scanning until a result arrives
                        if (!hasResult && viewLine != null) {
                            viewLine.startAnimation(animation);
                        } else {
                            if (redTransparentBackground != null) redTransparentBackground.setVisibility(View.VISIBLE);
                            if (viewLine != null) viewLine.setVisibility(View.VISIBLE);
                            if (outputImage != null) outputImage.setVisibility(View.VISIBLE);

                            if (redTransparentBackground != null && viewLine != null) {
                                redTransparentBackground.startAnimation(redLayerDownAnimation);
                                viewLine.startAnimation(scanLineAnimation);
                            }

                        }

                    } else {
                        LogcatLogger.logWarning(TAG, "from animation end");
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        if (redLayerUpAnimation != null) {
            // Last step of the chain: switches to state 2 and enables saving. It shows the pro
            // label only to free users for whom isLibraryOpenFirstTime is true, or when the
            // preferences are missing. It shows the output retry layout if the output bitmap never
            // arrived.
            redLayerUpAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (redTransparentBackground != null) redTransparentBackground.clearAnimation();
                    if (viewLine != null) viewLine.clearAnimation();
                    setProcessingState(2);
                    if (saveText != null) {
                        saveText.setEnabled(true);
                        saveText.setTextColor(getResources().getColor(R.color.obBgRemoverEnableTextColor));
                        saveText.setBackgroundResource(R.drawable.ob_bg_remove_save_select);
                    }

                    if (proLabel != null && BackgroundRemoverConfig.getInstance() != null) {
                        if (BackgroundRemoverConfig.getInstance().isPremium) {
                            proLabel.setVisibility(View.GONE);
                        } else if (PrefsHolder.getInstance() != null && !PrefsHolder.getInstance().isLibraryOpenFirstTime()) {
                            proLabel.setVisibility(View.GONE);
                        } else {
                            proLabel.setVisibility(View.VISIBLE);
                        }
                    }

                    if (!outputLoaded) {
                        if (outputRetryLayout != null) outputRetryLayout.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        if (redLayerDownAnimation != null) {
            // After the red layer comes down, the input's imageCrop property animates from 1 to 0
            // over 1500 ms and the red layer goes back up. Progress then moves to its result
            // stage, and stage3Task is posted 1400 ms later.
            redLayerDownAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (inputImage != null) {
                        // ObjectAnimator calls a setImageCrop(float) setter on the clipping view
                        // by name, so renaming that setter stops the effect.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(inputImage, "imageCrop", 1.0F, 0.0F);
                        animator.setDuration(1500L);
                        animator.start();
                    }

                    if (redTransparentBackground != null) redTransparentBackground.startAnimation(redLayerUpAnimation);
                    updateProgress(true);
                    if (delayHandler == null) delayHandler = new Handler();
                    if (stage3Task == null) stage3Task = new ProgressRunnable(ObBgRemoverMainActivity.this, 11);
                    delayHandler.postDelayed(stage3Task, 1400L);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }


    }


    @Override
    public final void onDestroy() {
        // Cancels queued uploads by their tag and drops references to views, handlers, tasks and
        // animations. It dismisses the progress dialog, clears the children of the layouts, and
        // cancels the animations.
        super.onDestroy();
        LogcatLogger.logDebug(TAG, "onDestroy: ");
        RequestQueueHolder.getInstance(this).getRequestQueue().cancelAll("https://imagecutout.example/public/api/removeBg");
        if (gson != null) gson = null;
        if (imageLoader != null) imageLoader = null;
        if (compressedImagePath != null) compressedImagePath = null;
        if (stage2Handler != null) stage2Handler = null;
        if (delayHandler != null) delayHandler = null;
        if (progressHandler != null) progressHandler = null;
        if (stage3Task != null) stage3Task = null;
        if (stage2Task != null) stage2Task = null;
        if (progressTask != null) progressTask = null;
        if (parentLayout != null) parentLayout = null;
        if (beforeOptLayout != null) {
            beforeOptLayout.removeAllViews();
            beforeOptLayout = null;
        }
        if (outputRetryLayout != null) {
            outputRetryLayout.removeAllViews();
            outputRetryLayout = null;
        }

        if (processingLayout != null) {
            processingLayout.removeAllViews();
            processingLayout = null;
        }
        if (afterOptLayout != null) {
            afterOptLayout.removeAllViews();
            afterOptLayout = null;
        }
        if (retryLayout != null) {
            retryLayout.removeAllViews();
            retryLayout = null;
        }
        if (resetLayout != null) {
            resetLayout.removeAllViews();
            resetLayout = null;
        }
        if (saveLayout != null) {
            saveLayout.removeAllViews();
            saveLayout = null;
        }
        if (startOptLayout != null) {
            startOptLayout.removeAllViews();
            startOptLayout = null;
        }
        if (inputImage != null) inputImage = null;
        if (backButton != null) backButton = null;
        if (refineEdgesLayout != null) {
            refineEdgesLayout.removeAllViews();
            refineEdgesLayout = null;
        }
        if (outputImage != null) outputImage = null;
        if (helpButton != null) helpButton = null;
        if (messageButton != null) messageButton = null;
        if (infoButton != null) infoButton = null;
        if (myCardView != null) {
            myCardView = null;
        }
        if (viewLine != null) {
            viewLine.clearAnimation();
            viewLine = null;
        }
        if (redTransparentBackground != null) {
            redTransparentBackground.clearAnimation();
            redTransparentBackground = null;
        }
        if (typeHumanBtn != null) typeHumanBtn = null;
        if (typeObjectBtn != null) typeObjectBtn = null;
        if (progressBarText != null) progressBarText = null;
        if (saveText != null) saveText = null;
        if (proLabel != null) proLabel = null;

        if (savingProgressDialog != null) {
            savingProgressDialog.dismiss();
            savingProgressDialog = null;
        }
        if (progressBar != null) progressBar = null;
        if (resultView != null) resultView = null;
        if (saveTask != null) saveTask = null;
        if (scanLineAnimation != null) {
            scanLineAnimation.cancel();
            scanLineAnimation = null;
        }
        if (scanLineStartAnimation != null) {
            scanLineStartAnimation.cancel();
            scanLineStartAnimation = null;
        }
        if (redLayerUpAnimation != null) {
            redLayerUpAnimation.cancel();
            redLayerUpAnimation = null;
        }
        if (redLayerDownAnimation != null) {
            redLayerDownAnimation.cancel();
            redLayerDownAnimation = null;
        }
        if (hideScaleAnimation != null) {
            hideScaleAnimation.cancel();
            hideScaleAnimation = null;
        }
        if (showScaleAnimation != null) {
            showScaleAnimation.cancel();
            showScaleAnimation = null;
        }
    }

    @Override
    public final void onResume() {
        // Re-applies the premium and first-use state when the screen returns. Premium hides the ad
        // and the pro label, and free users with isLibraryOpenFirstTime false also lose the label.
        // It never shows the label, so a label hidden here stays hidden until the red-layer-up end
        // shows it again.
        super.onResume();
        if (PrefsHolder.getInstance() != null && proLabel != null) {
            if (BackgroundRemoverConfig.getInstance().isPremium) {
                if (bannerAdLayout != null) bannerAdLayout.setVisibility(View.GONE);
                proLabel.setVisibility(View.GONE);

            } else if (!PrefsHolder.getInstance().isLibraryOpenFirstTime())
                proLabel.setVisibility(View.GONE);
        }
    }

    public final void loadOutputImage() {
        // Loads the config's output URL as a cached bitmap at immediate priority, and does nothing
        // if the view or URL is missing. Success stores resultBitmap, sets outputLoaded and
        // hasResult, and shows the image. Failure shows the output retry layout only when state 2
        // is already on screen; otherwise the red-layer-up end shows it later, because
        // outputLoaded stays false. Both outcomes set hasResult, which lets the scan loop end.
        if (outputImage != null) {
            if (BackgroundRemoverConfig.getInstance().outputUrl != null && !BackgroundRemoverConfig.getInstance().outputUrl.isEmpty()) {

                imageLoader.loadBitmapCached(BackgroundRemoverConfig.getInstance().outputUrl, new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource) {
                        hideProgressDialog();
                        resultBitmap = resource;
                        outputLoaded = true;
                        hasResult = true;
                        if (outputImage != null) {
                            outputImage.setImageBitmap(resource);
                            outputImage.setVisibility(View.VISIBLE);
                        }
                        return true;
                    }

                    @Override
                    public void onLoadFailed(LoadException exception) {
                        hideProgressDialog();
                        if (layoutState == 2 && !outputLoaded) {
                            if (outputRetryLayout != null) {
                                outputRetryLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        outputLoaded = false;
                        hasResult = true;
                    }
                }, new PassiveBitmapListener(), Priority.IMMEDIATE);
            }
        }
    }

    /**
     * Uploads the image for background removal, compressing it first when it is too large.
     *
     * @param inputUrl : path of the image
     */
    public final void requestBackgroundRemoval(String inputUrl) {
        // An empty path counts as a failed attempt and gets a snackbar and the retry layout.
        if (inputUrl != null && !inputUrl.isEmpty()) {

            // A file still over 1000000 bytes goes back to compressImage with processNow true
            // instead of being uploaded.
            if (new File(inputUrl).length() > 1000000) {
                compressImage(ImageUtils.getFile(inputUrl), ImageUtils.isLocalFile(inputUrl), true);
            } else {
                String authToken = BackgroundRemoverConfig.getInstance().authToken;
                // Without an auth token, only the guest login runs; this call uploads nothing.
                if (authToken == null || authToken.isEmpty()) {
                    loginAsGuest();
                } else {

                    // The JSON body carries the application id, platform "1", debug "0" and
                    // isHuman from typeSelection. A typeSelection other than 0 or 1 leaves isHuman
                    // unset.
                    AppInfo appInfo = new AppInfo();
                    appInfo.setApplicationId(String.valueOf(BackgroundRemoverConfig.getInstance().applicationId));
                    appInfo.setUserPlatform("1");
                    appInfo.setIsDebug("0");
                    HashMap<String, String> header = new HashMap<>();
                    // The token is sent as a Bearer Authorization header.
                    header.put("Authorization", "Bearer " + authToken);

                    // Add API-specific params
                    if (typeSelection == 0) {
                        appInfo.setIsHuman("1");
                    } else if (typeSelection == 1) {
                        appInfo.setIsHuman("0");
                    }

                    if (gson == null) gson = new Gson();
                    String toPost = gson.toJson(appInfo);

                    String apiEndpoint = "https://imagecutout.example/public/api/removeBg";
                    LogcatLogger.logDebug(TAG, " API_TO_CALL: " + apiEndpoint + "\tRequest: \n" + toPost);

                    // Sends the file together with the JSON body; the two listeners passed handle
                    // the outcome, and the error listener is also given inputUrl.
                    Request<RemoveBgResponse> req = new RemoveBgRequest<>(ImageUtils.getFile(inputUrl), toPost, RemoveBgResponse.class, header, new GuestLoginListener(this), new RemoveBgErrorListener(9, this, inputUrl));
                    // The endpoint string is also the tag that onDestroy and the back button
                    // cancel by. The retry policy matches the guest login: 60000 ms and one retry.
                    req.setTag(apiEndpoint);
                    req.setShouldCache(false);
                    req.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                    RequestQueueHolder.getInstance(this).add(req);
                }

            }
        } else {
            showSnackbar(getResources().getString(R.string.obBgRemoverErrorNoInternetConnectionText));
            showRetryLayout();
            LogcatLogger.logDebug(TAG, "input image path empty or null");
        }
    }

    public final void fetchImageFromUrl() {
        // Downloads imagePath as a bitmap and hands it to SaveTempFileTask, which writes it as a
        // temp PNG and continues with compressImage. A load failure, or a throw while starting the
        // load or the task, closes the screen with a no-image error.
        try {
            imageLoader.loadBitmapCached(imagePath, new RequestListener<Bitmap>() {
                @Override
                public boolean onResourceReady(Bitmap resource) {
                    try {
                        // Save selected image to a temp file
                        new SaveTempFileTask().execute(resource);

                    } catch (Exception e) {
                        e.printStackTrace();
                        hideProgressDialog();
                        if (resultView != null) resultView.showError(getResources().getString(R.string.obBgRemoverErrorNoImage));
                        finish();
                    }
                    return true;
                }

                @Override
                public void onLoadFailed(LoadException exception) {
                    hideProgressDialog();
                    if (resultView != null) resultView.showError(getResources().getString(R.string.obBgRemoverErrorNoImage));
                    finish();
                }
            }, new IdleBitmapListener(), Priority.IMMEDIATE);

        } catch (Exception e) {
            e.printStackTrace();
            hideProgressDialog();
            if (resultView != null) resultView.showError(getResources().getString(R.string.obBgRemoverErrorNoImage));
            finish();
        }

    }

    public final void saveToGallery() {
        // Saves resultBitmap, but only when the output view already has a drawable. storageType 2
        // writes to shared storage through SaveToGalleryTask; any other value writes to the app's
        // files folder through SaveToInternalTask. The wait dialog is shown first, and
        // onImageSaved closes it once a task reports a path.
        if (ActivityUtils.isAlive(this)) {
            if (this.outputImage != null && this.outputImage.getDrawable() != null) {
                LogcatLogger.logDebug(TAG, "saveToGallery: imgOutput > " + this.outputImage);
                this.showProgressDialog(R.string.obBgRemoverPleaseWaitProgressDialogText);
                if (BackgroundRemoverConfig.getInstance().storageType == 2) {
                    LogcatLogger.logDebug(TAG, "saveToGallery: EXTERNAL > ");
                    if (resultBitmap != null) {
                        saveTask = new SaveToGalleryTask();
                        saveTask.execute(this.resultBitmap);
                    }
                } else {
                    LogcatLogger.logDebug(TAG, "saveToGallery: Internal > ");
                    if (resultBitmap != null) {
                        new SaveToInternalTask().execute(this.resultBitmap);
                    }
                }
            }

        }
    }

    public final void selectType(boolean isObject) {
        // Only repaints: the chosen button gets its rounded fill and selected text colour, and the
        // other gets a transparent background and the unselected colour.
        if (isObject) {
            if (typeHumanBtn != null) {
                typeHumanBtn.setBackgroundColor(this.getResources().getColor(R.color.obBgRemoverDefaultTransparent));
                typeHumanBtn.setTextColor(this.getResources().getColor(R.color.obBgUnSelectedTextColor));
            }
            if (typeObjectBtn != null) {
                typeObjectBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.ob_bg_remover_fill_rounded_object));
                typeObjectBtn.setTextColor(this.getResources().getColor(R.color.obBgSelectedTextColor));
            }
        } else {
            if (typeObjectBtn != null) {
                typeObjectBtn.setBackgroundColor(this.getResources().getColor(R.color.obBgRemoverDefaultTransparent));
                typeObjectBtn.setTextColor(this.getResources().getColor(R.color.obBgUnSelectedTextColor));
            }
            if (typeHumanBtn != null) {
                typeHumanBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.ob_bg_remover_fill_rounded_human));
                typeHumanBtn.setTextColor(this.getResources().getColor(R.color.obBgSelectedTextColor));
            }
        }
    }

    public final void showRetryLayout() {
        // Shows the retry button and returns to state 0 with progress cleared.
        if (retryLayout != null) retryLayout.setVisibility(View.VISIBLE);
        this.resetProgressState();
        this.setProcessingState(0);
    }

    public final void showProgressDialog(int message) {
        // Keeps one spinner dialog for the activity. On the first call it is created, styled and
        // shown; after that its message is replaced and it is shown again if hidden. The user
        // cannot cancel it; hideProgressDialog and onImageSaved close it. Errors while showing it
        // are only printed.
        try {
            if (ActivityUtils.isAlive(this)) {
                int progressBarStyle = ProgressDialog.STYLE_SPINNER;

                if (savingProgressDialog == null) {
                    savingProgressDialog = new ProgressDialog(this, R.style.RoundedProgressDialog);
                    savingProgressDialog.setMessage(getString(message));
                    savingProgressDialog.setProgressStyle(progressBarStyle);
                    savingProgressDialog.setIndeterminate(true);
                    savingProgressDialog.setCancelable(false);

                    savingProgressDialog.show();
                } else {
                    if (savingProgressDialog.isShowing()) {
                        savingProgressDialog.setMessage(getString(message));
                    } else if (!savingProgressDialog.isShowing()) {
                        savingProgressDialog.setMessage(getString(message));
                        savingProgressDialog.show();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void showSnackbar(String message) {
        // Shows a long snackbar on parentLayout; it is skipped when the activity is not alive or
        // the layout is missing.
        if (ActivityUtils.isAlive(this)) {
            if (parentLayout != null) Snackbar.make(parentLayout, message, Snackbar.LENGTH_LONG).show();
        }
    }

    public final void updateProgress(boolean resultReady) {
        // Applies the stage that matches the bar's current value; it never moves the bar forward,
        // it only sets the value it found again. Before a result: at 0 it starts the scan line,
        // sets the stage 1 text and schedules progressTask, and at 33 it posts stage2Task after
        // 2000 ms. With a result: at 66 it sets the stage 3 text and schedules progressTask, and
        // at 100 it keeps 100. Any other value, such as 50, changes nothing.
        if (progressBar != null) {
            if (progressBar.getProgress() < 0 && progressBar.getProgress() >= 100) progressBar.setProgress(0);

            int progress = progressBar.getProgress();
            if (resultReady) {
                if (progress == 66) {
                    if (progressBarText != null) progressBarText.setText(R.string.obBgRemoverProcessingStage3Text);
                    this.scheduleProgressUpdate();
                    progress = 66;
                    if (progressBar != null) progressBar.setProgress(progress);
                } else if (progress == 100) progressBar.setProgress(100);
            } else if (progress == 0) {
                if (viewLine != null && viewLine.getVisibility() == View.GONE) viewLine.setVisibility(View.VISIBLE);

                if (viewLine != null) viewLine.startAnimation(scanLineStartAnimation);
                if (progressBarText != null) progressBarText.setText(R.string.obBgRemoverProcessingStage1Text);
                if (progressBar != null) progressBar.setProgress(0);
                this.scheduleProgressUpdate();
            } else if (progress == 33) {
                if (stage2Handler == null) stage2Handler = new Handler();
                if (stage2Task == null) stage2Task = new ProgressRunnable(this, 16);
                stage2Handler.postDelayed(stage2Task, 2000L);
                if (progressBar != null) progressBar.setProgress(33);
            }
        }

    }

    public final class SaveToInternalTask extends AsyncTask<Bitmap, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Bitmap... params) {


            String folderPath = getFileHelper().getFilesDirPath() + File.separator + "BgRemovalImage";

            // Create a file name for the image
            String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(new Date());

            LogcatLogger.logDebug(TAG, "doInBackground: folderPath " + folderPath);
            LogcatLogger.logDebug(TAG, "doInBackground: timeStamp " + timeStamp);

            // Create the directory if not exists
            if (!FileUtils.fileExists(folderPath)) {
                getFileHelper().createDirectory(folderPath);
            }

            String fileName = "bg_removal_" + timeStamp + "." + (FileUtils2.getFileExtension(imagePath));
            LogcatLogger.logDebug(TAG, "doInBackground: fileName " + fileName);

            // Create a new file
            LogcatLogger.logDebug(TAG, "doInBackground: folderPath " + folderPath);
            String filePath = folderPath + File.separator + fileName;
            File file = new File(filePath);
            LogcatLogger.logDebug(TAG, "doInBackground: folderPath " + folderPath);

            // The path returned by ImageUtils.saveBitmap is the stored path; a null result passes
            // through unchanged.
            String storePath = ImageUtils.saveBitmap(ObBgRemoverMainActivity.this, params[0], file, Bitmap.CompressFormat.PNG);

            if (storePath != null && !storePath.startsWith("file://")) {
                storePath = "file://".concat(storePath);
            }
            return storePath;
        }

        @Override
        protected void onPostExecute(String filePath) {
            super.onPostExecute(filePath);
            LogcatLogger.logDebug(TAG, "onPostExecute: filePath " + filePath);
            if (filePath != null && !filePath.isEmpty()) {
                ObBgRemoverMainActivity.this.onImageSaved(filePath);
            } else {
                LogcatLogger.logDebug(TAG, "input image path empty or null >>> ");
                showSnackbar(getResources().getString(R.string.obBgRemoverErrorNoInternetConnectionText));
                showRetryLayout();
            }

        }
    }

    /**
     * Writes the bitmap as a full-quality PNG to shared storage and returns where it went, or an
     * empty string on any failure; onPostExecute passes that value to onImageSaved in both cases.
     * The folder is the app name plus _Bg_Remover, or Ob_Bg_Remover when the name is empty. The
     * file name is that same prefix (just Ob for an empty name), an underscore and a
     * ddMMyyyy_HHmmss stamp.
     */
    public final class SaveToGalleryTask extends AsyncTask<Bitmap, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Bitmap... params) {

            String appName = getResources().getString(R.string.app_name);
            String folderPath;
            if (appName != null && !appName.isEmpty()) {
                folderPath = appName.concat("_Bg_Remover");
            } else {
                folderPath = "Ob".concat("_Bg_Remover");
            }
            new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(new Date());

            // Create a file name for the image
            String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(new Date());
            String fileName;
            if (appName != null && !appName.isEmpty()) {
                fileName = appName + "_Bg_Remover" + "_" + timeStamp;
            } else {
                fileName = "Ob" + "_" + timeStamp;
            }

            LogcatLogger.logWarning(TAG, "doInBackground:fileName " + fileName);

            Context context = ObBgRemoverMainActivity.this;
            Bitmap bitmap = params[0];
            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
            if (ActivityUtils.isAlive(context)) {
                // API 29 and later go through MediaStore with a relative path under Pictures;
                // older versions write the file directly.
                if (Build.VERSION.SDK_INT >= 29) {
                    // Android 10+: write through MediaStore into Pictures/<folder>
                    ContentValues values = new ContentValues();
                    values.put("_display_name", fileName + ".png");
                    values.put("relative_path", Environment.DIRECTORY_PICTURES + File.separator + folderPath);
                    values.put("mime_type", "image/png");
                    values.put("_size", Integer.valueOf(bitmap.getByteCount()));
                    values.put("width", Integer.valueOf(bitmap.getWidth()));
                    values.put("height", Integer.valueOf(bitmap.getHeight()));
                    // is_pending 1 keeps the new row hidden from other apps until the bytes are
                    // written and the flag is set back to 0.
                    values.put("is_pending", Integer.valueOf(1));
                    ContentResolver contentResolver = context.getContentResolver();
                    // The volume is external_primary if present, else external, else the first
                    // listed volume. With no volumes, nothing is written and the empty string is
                    // returned.
                    Set<String> externalVolumeNames = MediaStore.getExternalVolumeNames(context);
                    if (externalVolumeNames != null && !externalVolumeNames.isEmpty()) {
                        ArrayList<String> volumeNames = new ArrayList<>(externalVolumeNames);
                        if (volumeNames.size() > 0) {
                            // Prefer the primary volume, then the generic external one
                            String volumeName = "external_primary";
                            if (!volumeNames.contains("external_primary")) {
                                if (volumeNames.contains("external")) {
                                    volumeName = "external";
                                } else {
                                    volumeName = volumeNames.get(0);
                                }
                            }
                            Uri contentUri;
                            if (volumeName != null && !volumeName.isEmpty()) {
                                contentUri = MediaStore.Images.Media.getContentUri(volumeName);
                            } else {
                                contentUri = null;
                            }
                            Uri uri;
                            if (contentResolver != null && contentUri != null) {
                                String authority = contentUri.getAuthority();
                                // A content URI without an authority is not used, and the task
                                // returns the empty string.
                                if (authority == null || authority.isEmpty()) {
                                    return "";
                                }
                                uri = contentResolver.insert(contentUri, values);
                                if (uri != null) {
                                    try {
                                        OutputStream stream = contentResolver.openOutputStream(uri);
                                        if (stream != null) {
                                            try {
                                                bitmap.compress(format, 100, stream);
                                                stream.flush();
                                            } finally {
                                                stream.close();
                                            }
                                        }
                                    } catch (IOException e) {
                                        // A write failure deletes the inserted row and drops the
                                        // URI, so the pending flag is not cleared and the empty
                                        // string is returned.
                                        e.printStackTrace();
                                        contentResolver.delete(uri, null, null);
                                        uri = null;
                                    }
                                }
                            } else {
                                uri = null;
                            }
                            // The pending flag is cleared once a row was inserted and its bytes
                            // were written.
                            values.clear();
                            values.put("is_pending", Integer.valueOf(0));
                            if (contentResolver != null && uri != null) {
                                contentResolver.update(uri, values, null, null);
                            }
                            if (uri != null) {
                                return uri.toString();
                            }
                        }
                    }
                } else {
                    // Before API 29 the file goes to StoragePaths.externalDir plus the folder,
                    // which is created when missing. MediaScannerConnection is then asked to index
                    // the file, and the absolute path is returned.
                    File folder = new File(StoragePaths.externalDir + "/" + folderPath);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    File file = new File(folder.getAbsolutePath() + File.separator + fileName + ".png");
                    file.exists();
                    try {
                        FileOutputStream stream = new FileOutputStream(file);
                        try {
                            bitmap.compress(format, 100, stream);
                            stream.flush();
                        } finally {
                            stream.close();
                        }
                        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, new EmptyMediaScanListener());
                        return file.getAbsolutePath();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String filePath) {
            super.onPostExecute(filePath);
            ObBgRemoverMainActivity.this.onImageSaved(filePath);
        }
    }

    public final class SaveTempFileTask extends AsyncTask<Bitmap, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (savingProgressDialog != null && !savingProgressDialog.isShowing()) {
                showProgressDialog(R.string.obBgRemoverPleaseWaitProgressDialogText);
            }
        }

        @Override
        protected String doInBackground(Bitmap... params) {


            // Creates the temp folder when absent; tempFolderPath must still hold the folder at
            // this point.
            if (!FileUtils.fileExists(new String(tempFolderPath))) {
                getFileHelper().createDirectory(new String(tempFolderPath));
            }

            LogcatLogger.logDebug(TAG, "doInBackground: folderPath " + tempFolderPath);

            // Create a file name for the image
            String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(new Date());
            // The name is temp_bg_removal_, a ddMMyyyy_HHmmss stamp and the extension of the
            // remote path, and it is appended onto tempFolderPath itself.
            String fileName = "temp_bg_removal_" + timeStamp + "." + (FileUtils2.getFileExtension(imagePath));
            tempFolderPath.append(File.separator).append(fileName);
            File file = new File(new String(tempFolderPath));

            String storePath = ImageUtils.saveBitmap(ObBgRemoverMainActivity.this, params[0], file, Bitmap.CompressFormat.PNG);

            if (storePath != null && !storePath.startsWith("file://")) {
                storePath = "file://".concat(storePath);
            }
            return storePath;
        }

        @Override
        protected void onPostExecute(String filePath) {
            super.onPostExecute(filePath);
            LogcatLogger.logDebug(TAG, "onPostExecute: filePath " + filePath);
            if (filePath != null && filePath.length() > 0) {
                imagePath = filePath;
                if (savingProgressDialog != null && !savingProgressDialog.isShowing()) {
                    showProgressDialog(R.string.obBgRemoverPleaseWaitProgressDialogText);
                }
                compressImage(ImageUtils.getFile(filePath), ImageUtils.isLocalFile(filePath), false);
            } else {
                hideProgressDialog();
                LogcatLogger.logDebug(TAG, "input image path empty or null >>> ");
                showSnackbar(getResources().getString(R.string.obBgRemoverErrorNoInternetConnectionText));
                finish();
            }

        }
    }

}
