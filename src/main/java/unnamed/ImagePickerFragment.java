/*
 * Lets the user pick a jpg, jpeg or png image, crops it with UCrop to the aspect ratio given in
 * the fragment arguments, and hands the cropped file's URI back to the host activity as its
 * result. A click on either button calls launchPicker directly on API 34 and up, or goes through a
 * Dexter permission check below that; the ad callbacks also call launchPicker. The picker's result
 * reaches onActivityResult, which passes it to an ActivityTask whose callback, pickerCallback,
 * checks the file and starts cropLauncher. The activity and pickerDialog fields are shared by
 * these steps and cleared on detach and destroy.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.Dexter;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.background.bkg_options.bg_image.image_catalog.MG_BackgroundActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePickerFragment extends ProgressDialogBaseFragment implements View.OnClickListener, InterstitialAdManager.AdCallback {

    /**
     * Also the anchor for every snackbar; once onDestroyView nulls it, showSnackbar shows nothing.
     */
    public RelativeLayout galleryButton;
    /**
     * Taken from baseActivity in onAttach and nulled in onDetach and onDestroy; uses check it with
     * AppUtils.isContextAlive first.
     */
    public Activity activity;
    /**
     * launchPicker replaces this task on each launch, and onActivityResult recreates it if it was
     * cleared, so picker results still reach pickerCallback.
     */
    public ActivityTask pickerDialog;
    /**
     * Set just before a crop is attempted, even if the crop then stops for a zero sample size.
     */
    public String selectedImagePath;
    /**
     * sampleWidth and sampleHeight set the crop aspect ratio; they stay 0 when the arguments lack
     * them, and a zero value stops the flow before cropping.
     */
    public float sampleWidth;
    public float sampleHeight;
    public Button addProjectsButton;

    /**
     * A cancelled pick does nothing.
     */
    public ItemsCallback pickerCallback = new ItemsCallback() {
        @Override
        public void onPickCancelled() {
        }

        // Receives the list of picked items and starts cropping the first one.
        @Override
        public void onItemsLoaded(List<PickedItem> list) {
            try {
                list.size();
                // An empty list shows an error and stops; if the fragment is not added,
                // list.get(0) below throws and the outer catch prints it.
                if (list.size() == 0 && isAdded()) {
                    showSnackbar(getString(R.string.err_failed_to_pick_img));
                    return;
                }

                final PickedItem item = list.get(0);

                // The rest is posted to the activity's UI thread; nothing runs when the activity
                // is gone or the fragment is detached.
                if (AppUtils.isContextAlive(activity) && isAdded()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (item != null) {
                                String decodedPath = item.path;
                                String extension = FileUtils2.getFileExtension(decodedPath);

                                // Exact, case-sensitive match on the extension FileUtils2 returns;
                                // anything else gets the invalid-file snackbar.
                                if (extension.equals("jpg") || extension.equals("png") || extension.equals("jpeg")) {
                                    if (isAdded()) {
                                        File imageFile = new File(decodedPath);
                                        long fileSizeInBytes = imageFile.length();

                                        // Check if image size > 20 MB
                                        if (fileSizeInBytes > 20971520L) {
                                            // 20971520 is 20 × 1024 × 1024 bytes, so a file of
                                            // exactly that size still passes; a larger one is
                                            // reported and its local file deleted.
                                            showSnackbar(getString(R.string.err_img_too_large));
                                            FileUtils2.deleteLocalFile(decodedPath);
                                        } else {
                                            // Proceed with cropping
                                            selectedImagePath = decodedPath;

                                            // Both values feed withAspectRatio below, so a zero
                                            // returns silently, with selectedImagePath already
                                            // set.
                                            if (sampleWidth == 0 || sampleHeight == 0) {
                                                return;
                                            }

                                            try {
                                                Uri sourceUri;
                                                // HTTP and HTTPS paths are parsed as web URIs after
                                                // AppUtils.ensureHttpPrefix; all other paths become
                                                // file URIs through FileUtils2.toFileUri.
                                                if (decodedPath.startsWith("https://") || selectedImagePath.startsWith("http://")) {
                                                    sourceUri = Uri.parse(AppUtils.ensureHttpPrefix(selectedImagePath));
                                                } else {
                                                    sourceUri = Uri.parse(FileUtils2.toFileUri(selectedImagePath));
                                                }

                                                // Output goes to a new PNG in the app's files
                                                // directory; the millisecond timestamp in the name
                                                // keeps a crop from overwriting an earlier one.
                                                Uri destUri = Uri.fromFile(new File(activity.getFilesDir(), "U_Crop_Image_" + System.currentTimeMillis() + ".png"));

                                                if (sourceUri == null || destUri == null) {
                                                    return;
                                                }

                                                // The result is capped at 1024 × 1024 pixels; the
                                                // options are applied before the aspect ratio, so
                                                // the ratio is the last crop setting written.
                                                UCrop uCrop = UCrop.of(sourceUri, destUri).withMaxResultSize(1024, 1024);
                                                uCrop = applyCropOptions(uCrop);

                                                uCrop.withAspectRatio(sampleWidth, sampleHeight);

                                                Intent cropIntent = uCrop.getIntent(activity);
                                                cropLauncher.launch(cropIntent);
                                            } catch (Throwable th) {
                                                // Any failure while building or launching the crop
                                                // is only printed; the user sees no message.
                                                th.printStackTrace();
                                            }
                                        }
                                    } else if (AppUtils.isContextAlive(activity) && isAdded()) {
                                        Toast.makeText(activity, R.string.err_failed_to_pick_img, Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (AppUtils.isContextAlive(activity) && isAdded()) {
                                        showSnackbar(getString(R.string.plz_select_valid_file));
                                    }
                                }
                            } else {
                                showSnackbar(getString(R.string.failed_to_choose_img));
                            }
                        }
                    });
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    };

    /**
     * Registered during construction, since registerForActivityResult must be called before the
     * fragment is started.
     */
    public ActivityResultLauncher<Intent> cropLauncher = registerForActivityResult(
            new StartActivityForResult(),
            new ActivityResultCallback() {
                @Override
                public void onActivityResult(Object result) {
                    ActivityResult activityResult = (ActivityResult) result;

                    // On success the cropped URI is returned under img_path, with bg_color -1, and
                    // the activity finishes; the intent names MG_BackgroundActivity but is only
                    // result data, never started. Any other result code, including a cancel,
                    // changes nothing and keeps the activity open.
                    if (activityResult.getResultCode() == Activity.RESULT_OK) {
                        Uri uri = UCrop.getOutput(activityResult.getData());

                        if (uri != null) {
                            try {
                                // A null output or an empty URI string sends nothing back and
                                // leaves the activity open.
                                if (uri.toString().length() > 0) {
                                    uri.toString();
                                    String croppedPath = uri.toString();
                                    if (AppUtils.isContextAlive(activity)) {
                                        Intent intent = new Intent(activity, MG_BackgroundActivity.class);
                                        intent.putExtra("img_path", croppedPath);
                                        intent.putExtra("bg_color", -1);

                                        // The result must be set before finish() for the caller to
                                        // receive it.
                                        activity.setResult(Activity.RESULT_OK, intent); // Set success result

                                        activity.finish();
                                    }
                                }
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                        }
                    } else if (activityResult.getResultCode() == UCrop.RESULT_ERROR) {
                        try {
                            Throwable error = UCrop.getError(activityResult.getData());
                            if (error != null) {
                                if (error.getMessage() != null) {
                                    error.getMessage();
                                }
                            }
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }
                }
            }
    );

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments or keys leave both sample values at 0, which later stops the crop
        // step.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.sampleWidth = arguments.getFloat("sample_width");
            this.sampleHeight = arguments.getFloat("sample_height");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.mg_background_fragment_pick_image, container, false);
        // onViewCreated wires each button only if it was found.
        this.galleryButton = (RelativeLayout) inflate.findViewById(R.id.btnAddToGallery);
        this.addProjectsButton = inflate.findViewById(R.id.btnAddProjects);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View galleryButton = this.galleryButton;
        if (galleryButton != null) {
            galleryButton.setOnClickListener(this);
        }

        View addProjectsButton = this.addProjectsButton;
        if (addProjectsButton != null) {
            addProjectsButton.setOnClickListener(this);
        }

        // An interstitial is requested only for users without the ad-free purchase; the argument 3
        // is passed through as is.
        if (!SessionManager.getInstance().isPurchasedAdFree() && AdsManager.getInstance() != null) {
            AdsManager.getInstance().requestNewInterstitialAd(3);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Copies the base class's baseActivity field after super.onAttach, so activity is null
        // before attach.
        this.activity = baseActivity;
    }

    @Override
    public void onDetach() {
        // Drops both references; onActivityResult rebuilds pickerDialog when it finds it null and
        // the activity alive.
        super.onDetach();
        if (this.activity != null) {
            this.activity = null;
        }
        if (this.pickerDialog != null) {
            this.pickerDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        View view = this.galleryButton;
        if (view != null) {
            // Removes the listener and the reference so the destroyed view is not kept;
            // showSnackbar then has no anchor.
            view.setOnClickListener((View.OnClickListener) null);
            this.galleryButton = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.activity != null) {
            this.activity = null;
        }
        if (this.pickerDialog != null) {
            this.pickerDialog = null;
        }
        if (AdsManager.getInstance() != null) {
            // The ad timer is paused in onPause, resumed in onResume and cancelled here.
            AdsManager.getInstance().cancelTimer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().resumeTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().pauseTimer();
        }
    }

    public static final int UNSET = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3111: result of the image picker
        if (requestCode != 3111 || resultCode != -1 || data == null) {
            return;
        }

        // If pickerDialog was cleared, for example by onDetach, a new task wired to pickerCallback
        // is created so the data is still processed.
        if (this.pickerDialog == null && AppUtils.isContextAlive(this.activity)) {
            this.pickerDialog = new ActivityTask(this.activity);
            this.pickerDialog.callback = this.pickerCallback;
        }
        ActivityResultHandler handler = this.pickerDialog;
        if (handler != null) {
            // The task is used through its ActivityResultHandler type; submit hands it the
            // returned intent.
            handler.submit(data);
        }
    }

    public void launchPicker() {
        // Each launch builds a fresh task wired to pickerCallback and keeps it in pickerDialog,
        // the same task onActivityResult submits to.
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            ActivityTask activityTask = new ActivityTask(this.activity);
            this.pickerDialog = activityTask;
            activityTask.callback = this.pickerCallback;

            // The folder name comes from the app_name string of com.karumi.dexter.R; thumbnail and
            // metadata generation are turned off before pickImage.
            activityTask.setFolderName(getString(com.karumi.dexter.R.string.app_name));
            this.pickerDialog.generateThumbnails = false;
            this.pickerDialog.generateMetadata = false;
            this.pickerDialog.pickImage();
        }
    }

    public void showSnackbar(String message) {
        try {
            View view = this.galleryButton;
            // Needs both an anchor view and a live activity; any exception from Snackbar is
            // printed, not thrown.
            if (view != null && AppUtils.isContextAlive(this.activity)) {
                Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public UCrop applyCropOptions(UCrop uCrop) {
        // Called only from the crop path, after activity was checked alive; ContextCompat.getColor
        // needs a non-null activity here.
        UCrop.Options options = new UCrop.Options();

        // Crops are saved as PNG at quality 100, with free-style cropping and bottom controls on;
        // colorAccent colours the toolbar, status bar and active widgets, and
        // color_app_font_secondary the toolbar widgets.
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);

        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(true);

        options.setToolbarColor(ContextCompat.getColor(this.activity, R.color.colorAccent));
        options.setStatusBarColor(ContextCompat.getColor(this.activity, R.color.colorAccent));
        options.setActiveWidgetColor(ContextCompat.getColor(this.activity, R.color.colorAccent));
        options.setToolbarWidgetColor(ContextCompat.getColor(this.activity, R.color.color_app_font_secondary));

        return uCrop.withOptions(options);
    }

    @Override
    public void hideProgressDialog() {
        hideProgressBar_();
    }

    @Override
    public void showProgressDialog() {
        // Shows the loading_ad message through the base class; hideProgressDialog hides it again.
        showDefaultProgressBarWithoutHide(getString(R.string.loading_ad));
    }

    @Override
    public void onAdClosed() {
        // The picker opens once the ad closes, or at once when no ad has loaded yet; a failed load
        // calls nothing here.
        launchPicker();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
    }

    @Override
    public void notLoadedYetGoAhead() {
        launchPicker();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.btnAddToGallery || viewId == R.id.btnAddProjects) {
            if (AppUtils.isContextAlive(activity)) {
                // API 34 and up open the picker with no permission request; below that,
                // READ_EXTERNAL_STORAGE is always asked, plus READ_MEDIA_IMAGES on API 33 only, or
                // WRITE_EXTERNAL_STORAGE below API 29. On API 29 to 32 the list holds just
                // READ_EXTERNAL_STORAGE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    launchPicker();
                } else {
                    List<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                        permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }

                    // StoragePermissionsListener receives the outcome with this fragment; Dexter
                    // errors go to PermissionErrorIgnorer, and onSameThread delivers callbacks on
                    // the calling thread.
                    Dexter.withContext(this.activity)
                            .withPermissions(permissions)
                            .withListener(new StoragePermissionsListener(this))
                            .withErrorListener(new PermissionErrorIgnorer())
                            .onSameThread()
                            .check();
                }
            }
        }
    }

    public static void showPermissionRationale(ImagePickerFragment imagePickerFragment) {
        // Shows nothing when the fragment's activity is not alive; AppSettingsDialogListener,
        // given this fragment, handles the positive button and CancelDialogListener the negative
        // one.
        if (AppUtils.isContextAlive(imagePickerFragment.activity)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(imagePickerFragment.activity);
            builder.setTitle("Permission Required");
            String message_perm = "This app needs permission for you to give access to app features. You can grant them in app settings.";
            builder.setMessage(message_perm);
            builder.setPositiveButton("GOTO SETTINGS", new AppSettingsDialogListener(imagePickerFragment));
            builder.setNegativeButton("Cancel", new CancelDialogListener());
            builder.show();
        }
    }
}
