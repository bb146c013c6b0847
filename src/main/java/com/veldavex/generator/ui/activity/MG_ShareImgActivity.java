/*
 * Result screen for an edited image or a PDF. onCreate reads the paths from the launching intent,
 * shows the image in templateView through GlideImageLoader, and shows banner and promo-list ads
 * only when the session is not ad-free. One onClick switch handles the share, print, rate, home,
 * back, watermark and preview actions. onCreate records the purchase state in premiumOnCreate and
 * freeOnCreate; when onResume sees that a free session has become ad-free, checkPermissionsAndSave
 * copies and exports the files in the FOLDER_SUCCESS_SCREEN_WATERMARK folder and then deletes that
 * folder. onDestroy detaches the click listeners and drops the view and loader references.
 */
package com.veldavex.generator.ui.activity;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.Dexter;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.MockupGeneratorApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import unnamed.AdsManager;
import unnamed.AppInstallAnalytics;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.BitmapRequestListener;
import unnamed.MediaScanListener2;
import unnamed.ExitDialogHelper;
import unnamed.FeedbackListener2;
import unnamed.FileDocumentAdapter;
import unnamed.FileUtils;
import unnamed.FileUtils2;
import unnamed.GlideImageLoader;
import unnamed.IgnoringPermissionErrorListener;
import unnamed.LoadException;
import unnamed.Priority;
import unnamed.PrintImageTarget;
import unnamed.RateUsDialog;
import unnamed.RequestListener;
import unnamed.ShareAdAdapter;
import unnamed.ShareBitmapCallback;
import unnamed.StoragePermissionListener;
import androidx.core.view.ViewCompat;

public class MG_ShareImgActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Static, so it is shared by every instance; onDestroy sets it to null, and any code that
     * reads it after the first destroy gets null.
     */
    public static String TAG = "MG_ShareImgActivity";
    /**
     * imagePath and pdfFilePath come from the intent's "bundle" extra, and externalImagePath from
     * a top-level intent extra. A non-empty pdfFilePath puts the screen in PDF mode for print,
     * share and preview. saveImages rewrites externalImagePath in place.
     */
    public String imagePath = null, pdfFilePath = null, externalImagePath = null;
    public ImageView backButton, homeButton, rateButton, templateView, facebookButton, instagramButton, linkedinButton, shareButton, pdfLabelView;
    public LinearLayout printButton, advertiseLayout, removeWatermarkLayout;
    public ProgressBar progressBar;
    /**
     * Set in attachBaseContext, which runs before onCreate, so print and media scanning can use it
     * from any click or resume.
     */
    public Context context;
    public TextView loadingText;
    public RecyclerView adList;
    public ShareAdAdapter adapter;
    public FrameLayout bannerAdContainer;
    /**
     * Set to true as soon as a load starts, not only when it finishes. onResume reads it to decide
     * whether to hide the progress bar.
     */
    public boolean imageLoaded = false;
    /**
     * Created lazily; read it through getFileHelper, never the field directly, because the field
     * stays null until the first call.
     */
    public FileUtils fileHelper = null;
    /**
     * Built in onCreate with the application context and set to null in onDestroy. The print
     * branch of onClick recreates it if it is null.
     */
    public GlideImageLoader requestManager;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Stored before super runs; every later lifecycle method sees a non-null context.
        this.context = newBase;
        super.attachBaseContext(newBase);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mg_activity_share);
        // Must exist before loadImage at the end of this setup, which dereferences it.
        requestManager = new GlideImageLoader(getApplicationContext());
        getFileHelper();
        //find all Ids of controllers
        backButton = (ImageView) findViewById(R.id.btnBack);
        homeButton = (ImageView) findViewById(R.id.btnHome);
        rateButton = (ImageView) findViewById(R.id.btnRate);
        pdfLabelView = (ImageView) findViewById(R.id.imgPdfLable);
        progressBar = findViewById(R.id.progressBar);
        loadingText = findViewById(R.id.txtLoading);
        templateView = (ImageView) findViewById(R.id.templateView);
        facebookButton = (ImageView) findViewById(R.id.btnFB);
        linkedinButton = (ImageView) findViewById(R.id.btnLinkedin);
        instagramButton = (ImageView) findViewById(R.id.btnInsta);
        printButton = (LinearLayout) findViewById(R.id.btn_print);
        shareButton = (ImageView) findViewById(R.id.btn_share);
        advertiseLayout = (LinearLayout) findViewById(R.id.layAdvertise);
        adList = (RecyclerView) findViewById(R.id.listAllAd);
        bannerAdContainer = findViewById(R.id.bannerAdView);
        removeWatermarkLayout = findViewById(R.id.layRemoveWaterMark);

        //get edited image path
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            imagePath = bundle.getString("img_path");
            // Read only when the bundle is present, even though it is a top-level extra rather
            // than a bundle entry.
            externalImagePath = getIntent().getStringExtra("img_external_path");
            pdfFilePath = bundle.getString("pdf_file_path");
        }
        // Snapshot of the purchase state at creation; onResume compares it with the current state
        // to detect a purchase made while this screen was open.
        premiumOnCreate = SessionManager.getInstance().isPurchasedAdFree();
        freeOnCreate = !premiumOnCreate;
        loadImage(imagePath);

        // PDF mode shows the PDF label and hides the Facebook and Instagram buttons; LinkedIn,
        // share and print stay visible.
        if (pdfLabelView != null && pdfFilePath != null && !pdfFilePath.isEmpty()) {
            pdfLabelView.setVisibility(View.VISIBLE);
            if (facebookButton != null && instagramButton != null) {
                facebookButton.setVisibility(View.GONE);
                instagramButton.setVisibility(View.GONE);
            }
        } else if (pdfLabelView != null) {
            pdfLabelView.setVisibility(View.GONE);
        }
        // Show Ads
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        if (adList != null) {
            adList.setLayoutManager(mLayoutManager);
            ViewCompat.setNestedScrollingEnabled(adList, false);
        }

        // The adaptive banner is requested only for sessions that are not ad-free; onResume hides
        // the container after a purchase.
        if (!SessionManager.getInstance().isPurchasedAdFree() && bannerAdContainer != null) {
            if (AppUtils.isContextAlive(this))
                AdsManager.getInstance().loadAdaptiveBannerAd(bannerAdContainer, this, 1);
        }

        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        if (homeButton != null) {
            homeButton.setOnClickListener(this);
        }
        if (rateButton != null) {
            rateButton.setOnClickListener(this);
        }
        if (shareButton != null) {
            shareButton.setOnClickListener(this);
        }

        if (printButton != null) {
            printButton.setOnClickListener(this);
        }
        if (facebookButton != null) {
            //button for sharing edited image on facebook
            facebookButton.setOnClickListener(this);
        }

        if (instagramButton != null) {
            //button for sharing edited image on instagram
            instagramButton.setOnClickListener(this);
        }
        if (linkedinButton != null) {
            //button for sharing edited image on linkedin
            linkedinButton.setOnClickListener(this);
        }

        if (this.templateView != null) {
            this.templateView.setOnClickListener(this);
        }
        if (removeWatermarkLayout != null) {
            removeWatermarkLayout.setOnClickListener(this);
        }

        // The promo list is filled from a separate ArrayList copy of the AppInstallAnalytics
        // items. The whole advertise section is hidden when that list is empty or the session is
        // ad-free.
        if (!SessionManager.getInstance().isPurchasedAdFree()) {
            ArrayList additionalNumResps = new ArrayList<>(AppInstallAnalytics.getInstance().getItems());
            if (additionalNumResps.size() > 0) {
                adapter = new ShareAdAdapter(this, requestManager, additionalNumResps);
                if (adList != null) {
                    adList.setAdapter(adapter);
                }
            } else {
                if (advertiseLayout != null) {
                    advertiseLayout.setVisibility(View.GONE);
                }
            }
        } else {
            if (advertiseLayout != null) {
                advertiseLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lazy getter without synchronization; it is meant for the main thread, where all of its
     * callers in this class run.
     */
    public final FileUtils getFileHelper() {
        if (fileHelper == null) {
            fileHelper = new FileUtils(this);
        }
        return fileHelper;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so the hide runs later on that thread.
     * This is called from the loader callbacks and from onResume.
     */
    public final void hideLoading() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The parameter shadows the field, so rewriting it to a URI below changes only the local copy;
     * the field keeps the raw path. Nothing happens if templateView is null. A null or empty path
     * shows the placeholder. Any other path starts a load whose callbacks, on success or failure,
     * hide the progress bar.
     */
    public final void loadImage(String imagePath) {
        if (templateView != null) {
            if (imagePath != null && !imagePath.isEmpty()) {
                imageLoaded = true;
                if (progressBar != null)
                    progressBar.setVisibility(View.VISIBLE);
                // Ad-free sessions load straight into templateView. Free sessions load a
                // center-cropped bitmap through loadBitmapCenterCrop and set it on the view
                // themselves in the callback.
                if (SessionManager.getInstance().isPurchasedAdFree()) {
                    if (!imagePath.startsWith("content://")) {
                        imagePath = FileUtils2.toFileUri(imagePath);
                    }
                    requestManager.loadImageWithTransform(templateView,
                            imagePath,
                            new RequestListener<Drawable>() {
                                @Override
                                public boolean onResourceReady(Drawable resource) {
                                    hideLoading();
                                    imageLoaded = true;
                                    return false;
                                }

                                @Override
                                public void onLoadFailed(LoadException e) {
                                    // Failure also hides the progress bar and marks the load done,
                                    // so the spinner does not stay up and onResume treats the
                                    // image as handled.
                                    hideLoading();
                                    imageLoaded = true;
                                }
                            }, Priority.IMMEDIATE);
                } else {
                    if (!imagePath.startsWith("content://")) {
                        imagePath = FileUtils2.toFileUri(imagePath);
                    }
                    requestManager.loadBitmapCenterCrop(imagePath,
                            new RequestListener<Bitmap>() {
                                @Override
                                public boolean onResourceReady(Bitmap resource) {
                                    hideLoading();
                                    imageLoaded = true;
                                    // The view is set here because the target passed with this
                                    // request, BitmapCallback, only casts the result.
                                    MG_ShareImgActivity.this.templateView.setImageBitmap(resource);
                                    return false;
                                }

                                @Override
                                public void onLoadFailed(LoadException e) {
                                    if (e != null && e.getCauses() != null)
                                        Objects.toString(e.getCauses());
                                    hideLoading();
                                    imageLoaded = true;
                                }
                            }, new BitmapCallback(), Priority.IMMEDIATE);
                }
            } else {
                // Placeholder for a missing path; imageLoaded stays false, so onResume leaves the
                // progress bar as it is.
                templateView.setImageResource(R.drawable.app_img_loader);
            }
        }
    }

    /**
     * Makes sure the watermark folder exists, so getContainedFiles always has a directory to list.
     * On API 33 (TIRAMISU) and later, it saves at once. Below that, it asks Dexter for storage
     * permission and hands the folder to StoragePermissionListener. Example: API 28 requests READ
     * and WRITE_EXTERNAL_STORAGE, API 30 requests only READ, and API 33 requests nothing.
     */
    public final void checkPermissionsAndSave() {
        String rawFolder = getFileHelper().getFilesDirPath() + File.separator + MockupGeneratorApplication.FOLDER_SUCCESS_SCREEN_WATERMARK;
        if (!getFileHelper().fileExists(rawFolder)) {
            getFileHelper().createDirectory(rawFolder);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            saveImages(FileUtils.getContainedFiles(rawFolder));
        } else {
            // Below API 33, a context that is no longer alive skips the permission request, and
            // nothing is saved.
            if (AppUtils.isContextAlive(this)) {
                List<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                Dexter.withContext(this)
                        .withPermissions(permissions)
                        .withListener(new StoragePermissionListener(this, rawFolder))
                        .withErrorListener(new IgnoringPermissionErrorListener())
                        .onSameThread()
                        .check();
            }
        }
    }

    /**
     * Runs two passes over the same list and then deletes the watermark folder. The first pass
     * copies each existing file into ROOT_FOLDER under the same file name. The second pass, when
     * an external path is set, writes a renamed copy there, exports the file to media and triggers
     * a media scan.
     */
    public final void saveImages(List<File> files) {
        String destination = getFileHelper().getFilesDirPath() + File.separator + MockupGeneratorApplication.ROOT_FOLDER;
        boolean loaded = false;
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i) != null && getFileHelper().pathExists(files.get(i).getAbsolutePath())) {
                String inputPath = files.get(i).getAbsolutePath();
                String fileNameWithExtension = FileUtils2.getFileNameFromPath(inputPath);
                getFileHelper().copyFile(inputPath, new StringBuilder()
                        .append(destination)
                        .append(File.separator)
                        .append(fileNameWithExtension)
                        .toString());
                // The image is reloaded once, after the first successful copy, not once per file;
                // by now the session is normally ad-free, so loadImage takes the direct-to-view
                // branch.
                if (!loaded) {
                    loadImage(imagePath);
                    loaded = true;
                }
            }
        }

        // externalImagePath is rewritten on every iteration, so each pass renames the previous
        // pass's result, not the original name.
        for (int i = 0; i < files.size(); i++) {
            String inputPath = files.get(i).getAbsolutePath();
            if (externalImagePath != null && externalImagePath.length() > 0) {
                if (externalImagePath.startsWith("content://")) {
                    externalImagePath = FileUtils2.getPathFromUri(this, Uri.parse(externalImagePath));
                }
                String fileNameWithExtension = FileUtils2.getFileNameFromPath(externalImagePath);
                // The extension is the text after the last '.', for example "png" for
                // ".../photo.png". The segment returned by getFileNameFromPath is then replaced by
                // PREFIX_SAVED_IMG plus the timestamp, and "." plus that extension is appended.
                String extension = externalImagePath.substring(externalImagePath.lastIndexOf(".") + 1, externalImagePath.length());
                // Second resolution; passes after the first append their index so names made
                // within the same second stay distinct.
                String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(new Date());
                if (i > 0) timeStamp += "_" + i;
                externalImagePath = externalImagePath.replace(fileNameWithExtension, MockupGeneratorApplication.PREFIX_SAVED_IMG + timeStamp);
                externalImagePath += "." + extension;
                try {
                    if (!getFileHelper().fileExists(externalImagePath)) {
                        getFileHelper().createDirectory(MockupGeneratorApplication.ROOT_FOLDER);
                    }
                    File fromFile = null;
                    if (inputPath != null && !inputPath.isEmpty()) {
                        fromFile = new File(inputPath);
                        if (inputPath.startsWith("file://")) {
                            fromFile = new File(inputPath.replace("file://", ""));
                        }
                        Objects.toString(fromFile.getAbsoluteFile());
                    }
                    // The source file is exported first, then copied to the renamed external path.
                    // The scan registers that new path with the media store so that galleries can
                    // list it.
                    FileUtils2.exportFileToMedia(this, fromFile);
                    getFileHelper().copyFile(inputPath, externalImagePath);
                    MediaScannerConnection.scanFile(context, new String[]{externalImagePath},
                            null, new MediaScanListener2());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Deleted after both passes. A later checkPermissionsAndSave recreates the folder empty,
        // so the same files are not exported twice.
        String rawFolder = getFileHelper().getFilesDirPath() + File.separator + MockupGeneratorApplication.FOLDER_SUCCESS_SCREEN_WATERMARK;
        if (getFileHelper().fileExists(rawFolder)) getFileHelper().deleteRecursively(rawFolder);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 123 retries the save flow. Other codes only reach super.
        if (requestCode == 123) {
            checkPermissionsAndSave();
        }
    }

    @Override
    public final void onBackPressed() {
        // Returns RESULT_OK, the same result the on-screen back button sets, so the caller cannot
        // tell the two apart.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnHome:
                // Clears the task and returns to the home activity.
                if (AppUtils.isActivityAlive(this)) {
                    Intent intentHome = new Intent(this, MG_HomeActivity.class);
                    // Starts the home activity as a fresh task and clears the existing one, so
                    // this screen and the stack below it are dropped. "showDialog" carries 1 to
                    // the home screen.
                    intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intentHome.putExtra("showDialog", 1);
                    startActivity(intentHome);
                }
                break;

            case R.id.btnBack:
                setResult(RESULT_OK);
                finish();
                break;

            //share on insta
            case R.id.btnInsta:
                // The social buttons always send imagePath, even in PDF mode, where only the
                // LinkedIn button stays visible.
                AppUtils.shareImage(this, imagePath, "com.instagram.android", "image/*");
                break;

            //share on fb
            case R.id.btnFB:
                AppUtils.shareImage(this, imagePath, "com.facebook.katana", "image/*");
                break;

            //share on linkedin
            case R.id.btnLinkedin:
                AppUtils.shareImage(this, imagePath, "com.linkedin.android", "image/*");
                break;

            case R.id.btnRate:
                try {
                    if (AppUtils.isContextAlive(this)) {
                        // Built on each tap with suppressPrefs true and no analyticsEnabled value,
                        // unlike the automatic dialog in onResume. Any Throwable during setup or
                        // display is printed and swallowed.
                        RateUsDialog.RateConfig rateConfig = new RateUsDialog.RateConfig(this);
                        rateConfig.icon = ContextCompat.getDrawable(this, R.drawable.edited_logo);
                        rateConfig.ratingName = getString(R.string.app_name);
                        rateConfig.useThresholdPolicy = false;
                        rateConfig.suppressPrefs = true;
                        rateConfig.storeUrl = "http://play.google.com/store/apps/details?id=" + getPackageName();
                        rateConfig.listener = new FeedbackListener2(this);
                        final RateUsDialog dialog = rateConfig.createDialog();
                        dialog.showForType(2);
                    }
                } catch (Throwable err) {
                    err.printStackTrace();
                }
                break;
            case R.id.btn_print:
                if (pdfFilePath != null && !pdfFilePath.isEmpty()) {
                    if (AppUtils.isContextAlive(context)) {
                        if (pdfFilePath != null && !pdfFilePath.isEmpty() && (pdfFilePath.startsWith("content://") ? FileUtils.hasDocumentAccess(this, Uri.parse(pdfFilePath)) : FileUtils2.fileExists(pdfFilePath))) {
                            try {
                                PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
                                final String jobName = "Document";
                                String path = pdfFilePath;
                                printManager.print(jobName, new FileDocumentAdapter (context, path), new PrintAttributes.Builder().build());
                            } catch (final Exception e) {
                                e.toString();
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Recreated here because onDestroy sets the loader to null, and a click can
                    // still reach this code after that.
                    if (requestManager == null) {
                        requestManager = new GlideImageLoader(this);
                    }
                    if (imagePath != null && !imagePath.isEmpty()) {
                        // Ad-free sessions load the full bitmap into PrintImageTarget. Free
                        // sessions use the center-cropped load into ShareBitmapCallback. Both use
                        // the same URI conversion as loadImage.
                        if (SessionManager.getInstance().isPurchasedAdFree()) {
                            requestManager.loadBitmapAsync(imagePath.startsWith("content://") ? imagePath : FileUtils2.toFileUri(imagePath),
                                    new BitmapRequestListener(),
                                    new PrintImageTarget(this), Priority.IMMEDIATE);
                        } else {
                            requestManager.loadBitmapCenterCrop(imagePath.startsWith("content://") ? imagePath : FileUtils2.toFileUri(imagePath),
                                    new BitmapRequestListener(), new ShareBitmapCallback(this), Priority.IMMEDIATE);
                        }
                    }
                }
                break;
            case R.id.btn_share:
                // The PDF takes precedence over the image. Both calls pass an empty package name,
                // unlike the social buttons, which name a target app.
                if (pdfFilePath != null && !pdfFilePath.isEmpty()) {
                    AppUtils.shareImage(this, pdfFilePath, "", "application/pdf");
                } else {
                    AppUtils.shareImage(this, imagePath, "", "image/*");
                }
                break;
            case R.id.layRemoveWaterMark:
                // Ad-free users get the button hidden. Others get ExitDialogHelper with an empty
                // bundle. While that dialog has its shown flag set, onResume skips both the
                // upgrade save and the rate dialog.
                if (SessionManager.getInstance().isPurchasedAdFree()) {
                    if (removeWatermarkLayout != null && removeWatermarkLayout.getVisibility() != View.GONE)
                        removeWatermarkLayout.setVisibility(View.GONE);
                } else {
                    Bundle bundle = new Bundle();
                    ExitDialogHelper.getInstance().show(this, bundle);
                }
                break;
            case R.id.templateView:
                // In PDF mode, the preview opens the PDF in an external viewer. Otherwise it opens
                // the image full screen.
                if (pdfFilePath != null && !pdfFilePath.isEmpty()) {
                    if (pdfFilePath != null && !pdfFilePath.isEmpty()) {
                        try {
                            File file;
                            Intent mIntent1;
                            if (pdfFilePath.startsWith("content://")) {
                                mIntent1 = new Intent(Intent.ACTION_VIEW);
                                mIntent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                mIntent1.setDataAndType(Uri.parse(pdfFilePath), "application/pdf");
                                mIntent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                try {
                                    startActivity(mIntent1);
                                } catch (ActivityNotFoundException exception) {
                                    Toast.makeText(this, "No application available to preview PDF.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // A plain path is shared through FileProvider with the authority
                                // packageName + ".provider", which must match the provider
                                // declared for this app. A missing file opens nothing.
                                file = new File(pdfFilePath);
                                if (file.exists()) {
                                    // getUriForFile throws IllegalArgumentException for a file
                                    // outside the provider's configured paths; the outer catch
                                    // prints that error.
                                    Uri outputFileUri = FileProvider.getUriForFile(this,
                                            getApplicationContext().getPackageName()
                                                    + ".provider", file);
                                    mIntent1 = new Intent(Intent.ACTION_VIEW);
                                    mIntent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    mIntent1.setDataAndType(outputFileUri, "application/pdf");
                                    mIntent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    try {
                                        startActivity(mIntent1);
                                    } catch (ActivityNotFoundException exception) {
                                        Toast.makeText(this, "No application available to preview PDF.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                } else {
                    if (AppUtils.isActivityAlive(this)) {
                        Intent intent = new Intent(this, MG_FullScreenActivity.class);
                        intent.putExtra("img_path", imagePath);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (templateView != null) {
            templateView.setOnClickListener(null);
            requestManager.clearImage(templateView);
        }
        if (shareButton != null) {
            shareButton.setOnClickListener(null);
            shareButton = null;
        }
        if (backButton != null) {
            backButton.setOnClickListener(null);
            backButton = null;
        }
        if (homeButton != null) {
            homeButton.setOnClickListener(null);
            homeButton = null;
        }
        if (rateButton != null) {
            rateButton.setOnClickListener(null);
            rateButton = null;
        }
        if (printButton != null) {
            printButton.setOnClickListener(null);
            printButton = null;
        }
        if (linkedinButton != null) {
            linkedinButton.setOnClickListener(null);
            linkedinButton = null;
        }
        if (facebookButton != null) {
            facebookButton.setOnClickListener(null);
            facebookButton = null;
        }
        if (instagramButton != null) {
            instagramButton.setOnClickListener(null);
            instagramButton = null;
        }
        if (progressBar != null) {
            progressBar = null;
        }
        if (loadingText != null) {
            loadingText = null;
        }
        if (advertiseLayout != null) {
            ((ViewGroup) advertiseLayout).removeAllViews();
            advertiseLayout = null;
        }
        if (pdfLabelView != null) {
            pdfLabelView = null;
        }
        if (adList != null) {
            adList.setAdapter(null);
            adList = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        if (bannerAdContainer != null) {
            bannerAdContainer = null;
        }
        if (this.requestManager != null) {
            this.requestManager = null;
        }
        if (MG_ShareImgActivity.TAG != null) {
            MG_ShareImgActivity.TAG = null;
        }
        if (imagePath != null) {
            imagePath = null;
        }
        if (this.imageLoaded) {
            this.imageLoaded = false;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Set together in onCreate and flipped together at most once in onResume. Once premiumOnCreate
     * is true, the upgrade branch there can never run again for this instance.
     */
    public boolean premiumOnCreate = false, freeOnCreate = false;

    @Override
    public final void onResume() {
        super.onResume();
        // Example: the screen was created free, the user buys ad-free in another screen and
        // returns, and the exit dialog is not showing. Both checks pass, the flags flip, and the
        // watermark folder is saved. On the next resume, premiumOnCreate is true, so this block is
        // skipped.
        if (!ExitDialogHelper.shown && !premiumOnCreate) {
            if (freeOnCreate && SessionManager.getInstance().isPurchasedAdFree()) {
                freeOnCreate = false;
                premiumOnCreate = true;
                checkPermissionsAndSave();
            }
        }
        // Hides the spinner when a load was started, including one whose callbacks ran while the
        // activity was paused.
        if (imageLoaded) {
            hideLoading();
        }

        // Recomputed on every resume so that the watermark button follows the current purchase
        // state rather than the state at creation.
        if (!SessionManager.getInstance().isPurchasedAdFree()) {
            if (removeWatermarkLayout != null && removeWatermarkLayout.getVisibility() != View.VISIBLE)
                removeWatermarkLayout.setVisibility(View.VISIBLE);
        } else {
            if (removeWatermarkLayout != null && removeWatermarkLayout.getVisibility() != View.GONE)
                removeWatermarkLayout.setVisibility(View.GONE);
        }

        // Runs on every resume while the exit dialog's shown flag is false, with analyticsEnabled
        // true and suppressPrefs false. Whether the dialog actually appears is decided inside
        // RateUsDialog.
        if (!ExitDialogHelper.shown) {
            try {
                if (AppUtils.isContextAlive(this)) {
                    RateUsDialog.RateConfig rateConfig = new RateUsDialog.RateConfig(this);
                    rateConfig.icon = ContextCompat.getDrawable(this, R.drawable.edited_logo);
                    rateConfig.ratingName = getString(R.string.app_name);
                    rateConfig.useThresholdPolicy = false;
                    rateConfig.analyticsEnabled = Boolean.TRUE;
                    rateConfig.suppressPrefs = false;
                    rateConfig.storeUrl = "http://play.google.com/store/apps/details?id=" + getPackageName();
                    rateConfig.listener = new FeedbackListener2(this);
                    RateUsDialog dialog = rateConfig.createDialog();
                    dialog.showForType(2);
                }
            } catch (Throwable err) {
                err.printStackTrace();
            }
        }

        // Ads are only hidden here after a purchase; a free session keeps the visibility chosen in
        // onCreate.
        if (SessionManager.getInstance().isPurchasedAdFree()) {
            if (bannerAdContainer != null)
                bannerAdContainer.setVisibility(View.GONE);
            if (advertiseLayout != null) {
                advertiseLayout.setVisibility(View.GONE);
            }
        }
    }
}
