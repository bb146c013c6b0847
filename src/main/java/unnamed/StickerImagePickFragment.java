/*
 * Lets the user pick one image, crop it, and return the cropped image's URI to the hosting
 * activity. A click on either button builds a version-dependent permission request through Dexter,
 * or on API 34 and later opens the gallery picker at once. The ad callbacks also lead to the
 * picker. Picker results reach pickCallback, which passes the first item to cropSelectedImage.
 * That method checks the extension and size, then starts UCrop through cropLauncher, whose success
 * branch sets "img_path" on the activity result and finishes the activity. The activity field is
 * set in onAttach and cleared on detach and destroy, and nearly every step checks it with
 * isContextAlive first.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.Dexter;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.sticker.sticker_options.MG_StickerActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class StickerImagePickFragment extends ProgressDialogBaseFragment implements View.OnClickListener,
        InterstitialAdManager.AdCallback {

    /**
     * Created on first use by showDefaultProgressBarWithoutHide and then reused;
     * hideProgressDialog only dismisses it.
     */
    public ProgressDialog progressDialog;
    /**
     * Bound to the btnAddToGallery view, it is both a click target and the Snackbar anchor. Once
     * it is nulled in onDestroyView, messages are silently dropped.
     */
    public LinearLayout rootLayout;
    public Button addProjectsButton;
    /**
     * Holds the picker for request 3111; onActivityResult rebuilds it if it is null when the
     * result arrives.
     */
    public ActivityTask galleryTask;
    /**
     * Created only in onActivityResult for request 4222, taking its filePath from imagePath.
     */
    public ActivityPopup imageDownloadTask;
    /**
     * Last path accepted by cropSelectedImage; request 4222 falls back to it when no usable data
     * comes back.
     */
    public String imagePath;
    public Activity activity;

    /**
     * Shows a long Snackbar only when the anchor view exists and the activity is alive; otherwise
     * the message is dropped.
     */
    public final void showMessage(int res) {
        if (rootLayout != null && AppUtils.isContextAlive(activity)) {
            Snackbar.make(rootLayout, res, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            int orientation = bundle.getInt("orientation");
            int pickType = bundle.getInt("is_custom_ratio");
            int isMyDesignFlow = bundle.getInt("is_my_design");
            int stickerType = bundle.getInt("logo_sticker_type");
        }
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mg_sticker_fragment_pick_image, container, false);
        rootLayout = view.findViewById(R.id.btnAddToGallery);
        addProjectsButton = view.findViewById(R.id.btnAddProjects);
        return view;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (rootLayout != null) rootLayout.setOnClickListener(this);
        if (addProjectsButton != null) addProjectsButton.setOnClickListener(this);
        // The interstitial is requested on view creation only when the user has not bought ad-free
        // and the AdsManager instance exists.
        if (!SessionManager.getInstance().isPurchasedAdFree() && AdsManager.getInstance() != null) {
            AdsManager.getInstance().requestNewInterstitialAd(3);
        }
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // Both buttons start the same flow; clicks from any other view are ignored.
        if (id != R.id.btnAddProjects && id != R.id.btnAddToGallery) return;
        if (!AppUtils.isContextAlive(activity)) return;
        // From API 34 no runtime permission is requested here. Below that, READ_EXTERNAL_STORAGE
        // is always requested, READ_MEDIA_IMAGES is added only on API 33, and
        // WRITE_EXTERNAL_STORAGE is added below API 29. For example, API 30 to 32 ask for the read
        // permission alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            launchGalleryPicker();
        } else {
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // Permission results go to PickImagePermissionListener and request errors to
            // PermissionErrorLogger; onSameThread delivers the callbacks on the calling thread.
            Dexter.withContext(activity)
                    .withPermissions(permissions)
                    .withListener(new PickImagePermissionListener(this))
                    .withErrorListener(new PermissionErrorLogger())
                    .onSameThread()
                    .check();
        }
    }

    /**
     * Wires the dialog's state to a StickerPickSettingsDialogListener for this fragment. The
     * dialog is shown against the fragment's baseActivity, and only while that activity is alive.
     */
    public static void showSettingsPermissionDialog(StickerImagePickFragment fragment) {
        AbstractDialogFragment dialog = DialogFactory.newInstance("Permission Required",
                "This app needs permission for you to give access to app features. You can grant them in app settings.",
                "GOTO SETTINGS", "Cancel");
        dialog.dialogState = new StickerPickSettingsDialogListener(fragment);
        if (AppUtils.isContextAlive(fragment.baseActivity)) {
            AbstractDialogFragment.showDialog(dialog, fragment.baseActivity);
        }
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The activity is copied from the inherited baseActivity after super.onAttach, so it is
        // null before attach and after detach.
        activity = baseActivity;
    }

    /**
     * Closing the ad and having no ad loaded both continue to the picker; a failed load does
     * nothing in this class.
     */
    @Override
    public final void onAdClosed() {
        launchGalleryPicker();
    }

    @Override
    public final void notLoadedYetGoAhead() {
        launchGalleryPicker();
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
    }

    /**
     * Shared by galleryTask and imageDownloadTask; a cancelled pick does nothing.
     */
    public ItemsCallback pickCallback = new ItemsCallback() {
        @Override
        public final void onPickCancelled() {
        }

        @Override
        public final void onItemsLoaded(List<PickedItem> list) {
            try {
                int size = list.size();
                // An empty list shows the pick-failed message. If several items arrive, only the
                // first is cropped.
                if (list.size() == 0) {
                    showMessage(R.string.err_failed_to_pick_img);
                    return;
                }
                final PickedItem item = list.get(0);
                // Cropping is posted through runOnUiThread and skipped if the fragment is detached
                // or the activity is dead; a null first item shows a Snackbar instead.
                if (AppUtils.isContextAlive(activity) && isAdded()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            if (item != null) {
                                cropSelectedImage(item.path);
                            } else if (rootLayout != null && AppUtils.isContextAlive(activity)) {
                                Snackbar.make(rootLayout, "Failed to choose image", Snackbar.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            } catch (Throwable th) {
                // Any failure while handling the list is printed and swallowed, so the user sees
                // no message.
                th.printStackTrace();
            }
        }
    };

    @Override
    public final void showDefaultProgressBarWithoutHide(String message) {
        try {
            if (AppUtils.isContextAlive(activity)) {
                if (progressDialog == null) {
                    //use a progress bar dialog
                    progressDialog = new ProgressDialog(activity, com.veldavex.generator.R.style.RoundedProgressDialog);
                    progressDialog.setMessage(message);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                } else {
                    if (progressDialog.isShowing()) {
                        progressDialog.setMessage(message);
                    } else if (!progressDialog.isShowing()) {
                        progressDialog.setMessage(message);
                        progressDialog.show();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static final int DEFAULT_FLAG = 0;

    /**
     * Each call builds a fresh single-selection ActivityTask whose result comes back through
     * pickCallback; nothing happens if the fragment is detached.
     */
    public final void launchGalleryPicker() {
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            galleryTask = new ActivityTask(activity);
            galleryTask.callback = pickCallback;
            galleryTask.clearOldData = false;
            galleryTask.openForMultiSelection = false;
            galleryTask.pickImage();
        }
    }

    /**
     * Registered during field initialization because registerForActivityResult must be called
     * before the fragment is created. RESULT_OK with a non-blank output URI returns it as
     * "img_path" and finishes the host activity. UCrop.RESULT_ERROR shows the pick-failed message,
     * and any other code, such as a cancel, is ignored.
     */
    public ActivityResultLauncher<Intent> cropLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public final void onActivityResult(ActivityResult activityResult) {
                    int resultCode = activityResult.getResultCode();
                    if (resultCode == Activity.RESULT_OK) {
                        Intent intent = activityResult.getData();
                        Uri output = UCrop.getOutput(intent);
                        if (output != null) {
                            try {
                                if (output.toString().length() > 0) {
                                    String uriString = output.toString();
                                    if (AppUtils.isContextAlive(activity) && uriString != null && !uriString.trim().isEmpty()) {
                                        Intent resultIntent = new Intent(activity, MG_StickerActivity.class);
                                        resultIntent.putExtra("img_path", uriString);
                                        activity.setResult(Activity.RESULT_OK, resultIntent);
                                        activity.finish();
                                    }
                                }
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                        }
                    } else if (resultCode == UCrop.RESULT_ERROR) {
                        try {
                            showMessage(R.string.err_failed_to_pick_img);
                            Throwable cropError = UCrop.getError(activityResult.getData());
                            if (cropError != null) {
                                String errorMessage = cropError.getMessage();
                                if (errorMessage != null) {
                                    errorMessage.toString();
                                }
                            }
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }
                }
            });

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 3111, a lost galleryTask is rebuilt before the data is handed over. A cancel
        // returns, and any other non-OK code falls through to the 4222 block, which ignores it.
        if (requestCode == 3111) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (galleryTask == null && AppUtils.isContextAlive(activity) && isAdded()) {
                    galleryTask = new ActivityTask(activity);
                    galleryTask.callback = pickCallback;
                }
                if (galleryTask != null) {
                    galleryTask.handleResult(data);
                    return;
                }
                return;
            } else if (resultCode == Activity.RESULT_CANCELED) {
                return;
            }
        }

        try {
            // For request 4222, RESULT_OK with data goes to imageDownloadTask. Any other
            // non-cancel outcome, such as RESULT_OK with null data, crops the stored imagePath if
            // it is set, or otherwise shows the error.
            if (requestCode == 4222) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (imageDownloadTask == null && AppUtils.isContextAlive(activity) && isAdded()) {
                        imageDownloadTask = new ActivityPopup(activity);
                        imageDownloadTask.callback = pickCallback;
                        imageDownloadTask.filePath = imagePath;
                    }
                    if (imageDownloadTask != null) imageDownloadTask.handleResult(data);
                } else if (resultCode != Activity.RESULT_CANCELED) {
                    if (imagePath != null && imagePath.length() > 0) {
                        cropSelectedImage(imagePath);
                    } else {
                        showMessage(R.string.err_failed_to_pick_img);
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Returns early for a wrong extension or an oversized file. An accepted path is stored in
     * imagePath and sent to UCrop through cropLauncher; exceptions while building the crop request
     * are printed and swallowed.
     */
    public final void cropSelectedImage(String pickedImagePath) {
        final String ext = FileUtils2.getFileExtension(pickedImagePath);
        // getFileExtension lowercases the extension, so a name ending in "JPG" or "PNG" is
        // accepted here.
        if (!ext.equals("jpg") && !ext.equals("png") && !ext.equals("jpeg")) {
            if (rootLayout != null && AppUtils.isContextAlive(activity)) {
                Snackbar.make(rootLayout, "Please select valid file.", Snackbar.LENGTH_LONG).show();
            }
            return;
        }
        if (!pickedImagePath.isEmpty()) {
            File pickedImage = new File(pickedImagePath);
            // File.length() returns 0 for a missing file, so a path that does not exist still
            // passes the size check.
            long fileSizeInBytes = pickedImage.length();
            // Images above 20 MB are rejected and deleted
            if (fileSizeInBytes > 20971520L) {
                showMessage(R.string.err_img_too_large);
                FileUtils2.deleteLocalFile(pickedImagePath);
                return;
            }
            this.imagePath = pickedImagePath;
            try {
                Uri sourceUri;
                if (!pickedImagePath.startsWith("https://") && !imagePath.startsWith("http://")) {
                    sourceUri = Uri.parse(FileUtils2.toFileUri(imagePath));
                } else {
                    sourceUri = Uri.parse(AppUtils.ensureHttpPrefix(imagePath));
                }
                Objects.toString(sourceUri);
                // The timestamp in the name gives each crop its own PNG file in the app's internal
                // files directory.
                File cropFile = new File(activity.getFilesDir(), "U_Crop_Image_" + System.currentTimeMillis() + ".png");
                Uri destinationUri = Uri.fromFile(cropFile);
                if (sourceUri != null && destinationUri != null) {
                    // UCrop scales the result down so neither side exceeds 1024 pixels.
                    UCrop uCrop = UCrop.of(sourceUri, destinationUri).withMaxResultSize(1024, 1024);
                    UCrop cropTask = applyCropOptions(uCrop);
                    Intent cropIntent = cropTask.getIntent(activity);
                    cropLauncher.launch(cropIntent);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            if (AppUtils.isContextAlive(activity) && isAdded()) {
                Toast.makeText(activity, R.string.err_failed_to_pick_img, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The ad timer follows the fragment lifecycle: it resumes here, pauses in onPause and is
        // cancelled in onDestroy.
        if (AdsManager.getInstance() != null) AdsManager.getInstance().resumeTimer();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (AdsManager.getInstance() != null) AdsManager.getInstance().pauseTimer();
    }

    /**
     * Crop output is PNG, which Bitmap.compress writes losslessly, so the quality value has no
     * effect. Free-style cropping allows any aspect ratio, and the UCrop colors come from app
     * resources.
     */
    public final UCrop applyCropOptions(UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(true);
        options.setToolbarColor(ContextCompat.getColor(activity, R.color.colorAccent));
        options.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorAccent));
        options.setActiveWidgetColor(ContextCompat.getColor(activity, R.color.colorAccent));
        options.setToolbarWidgetColor(ContextCompat.getColor(activity, R.color.color_app_font_secondary));
        return uCrop.withOptions(options);
    }

    @Override
    public final void showProgressDialog() {
        // Reuses the shared progress dialog with the loading_ad text; hideProgressDialog dismisses
        // it but keeps the instance.
        showDefaultProgressBarWithoutHide(getString(R.string.loading_ad));
    }

    @Override
    public final void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public final void onDestroyView() {
        // Removing the listener and nulling rootLayout turns later showMessage calls and Snackbars
        // into no-ops.
        super.onDestroyView();
        if (rootLayout != null) {
            rootLayout.setOnClickListener(null);
            rootLayout = null;
        }
    }

    @Override
    public final void onDetach() {
        // Dropping the activity makes the isContextAlive guards stop picker launches and crops,
        // and the tasks are rebuilt on demand if a result still arrives.
        super.onDetach();
        if (activity != null) activity = null;
        if (galleryTask != null) galleryTask = null;
        if (imageDownloadTask != null) imageDownloadTask = null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the same references as onDetach, so this step does not depend on which callback
        // runs first.
        if (activity != null) activity = null;
        if (galleryTask != null) galleryTask = null;
        if (imageDownloadTask != null) imageDownloadTask = null;
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().cancelTimer();
        }
    }
}
