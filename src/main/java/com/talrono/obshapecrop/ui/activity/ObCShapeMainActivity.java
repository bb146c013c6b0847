/*
 * Crops a source image to a shape and lets the user put a transparent, solid colour, tiled image
 * or gradient fill behind it, then renders the result to a PNG and returns where it was saved.
 * onCreate reads the shared EditorState, loads the shape drawable into the two mask views and
 * starts a size-bounded load of the source image. The toolbar opens one bottom panel at a time,
 * and the apply and show methods switch between a transparent mode (cropMode 0) and a filled mode
 * (cropMode 1) while mirroring the choice into AppState. A save or cancel is stored in
 * pendingAction and passes through the permission check, the exit dialog and an optional
 * interstitial ad before exportCroppedImage or finish runs. SaveImageTask writes the file, puts
 * its location in the "crop_result" extra and closes the activity.
 */
package com.talrono.obshapecrop.ui.activity;

import androidx.core.content.ContextCompat;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.LoadAdError;
import com.karumi.dexter.Dexter;
import com.veldavex.generator.R;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.talrono.obshapecrop.ui.other.ObCShapeMaskableFrameLayout;
import com.talrono.obshapecrop.ui.view.sticker.ObCShapeStickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import unnamed.ActivityUtils;
import unnamed.AdsManager;
import unnamed.LogcatLogger;
import unnamed.ApiConfig;
import unnamed.AppState;
import unnamed.BackCancelKeyListener;
import unnamed.BackKeyCancelListener;
import unnamed.ColorPickerFragment;
import unnamed.ShapeGradientFragment;
import unnamed.BaseActivity;
import unnamed.CanvasColorPicker;
import unnamed.DataStore;
import unnamed.DialogClickListener;
import unnamed.DrawableIds;
import unnamed.EditorState;
import unnamed.GlideImageLoader;
import unnamed.GoToSettingsListener;
import unnamed.PickerGradientColor;
import unnamed.GradientColorListener;
import unnamed.GradientColorPickerDialog;
import unnamed.ImageCacheConfig;
import unnamed.ImageDimensions;
import unnamed.ImageTarget;
import unnamed.InterstitialAdManager;
import unnamed.LayoutIds;
import unnamed.LayoutUtils;
import unnamed.LoadException;
import unnamed.MediaScanListener;
import unnamed.MessageDialogFragment;
import unnamed.ObCShapeSelectionCallback;
import unnamed.Priority;
import unnamed.RequestListener;
import unnamed.ShapeBitmapTarget;
import unnamed.ShapeCallbacks;
import unnamed.ShapeCropCallback;
import unnamed.ShapeCropCompleteListener;
import unnamed.ShapeHolder;
import unnamed.ShapeImageListener;
import unnamed.ShapeAdjustmentFragment;
import unnamed.ShapeSelectionHandler;
import unnamed.ShapeSubFragment;
import unnamed.ShapeTabsFragment;
import unnamed.StickerCropFragment;
import unnamed.StoragePaths;
import unnamed.StringIds;
import unnamed.ShapeCropViewIds;

/**
 * The activity is its own click listener for the toolbar and editor area, and the ad callback that
 * resumes the pending save or cancel once an interstitial closes or was not ready.
 */
public class ObCShapeMainActivity extends BaseActivity implements View.OnClickListener, DataStore, SeekBar.OnSeekBarChangeListener, InterstitialAdManager.AdCallback {
    public static final int NO_VALUE = 0;
    /**
     * 0 means the transparent background set by showTransparentBackground; each colour, image or
     * gradient choice sets 1 unless keepSelection is set. exportCroppedImage reads it to choose
     * between capturing the whole front host layout and cutting the sticker view with the shape
     * mask.
     */
    public int cropMode = 0;
    public String imageSourcePath = "";
    /**
     * One-shot flag: when true, the next apply or showTransparentBackground call updates the views
     * but leaves cropMode and AppState as they were, then resets it to false.
     */
    public boolean keepSelection = false;
    /**
     * 9999 marks the transparent choice (set in onCreate and showTransparentBackground), a colour
     * value marks a solid fill, and null means an image or gradient was chosen. hideColorPicker
     * copies this value back into AppState.
     */
    public Integer selectedColor = null;
    public RelativeLayout editorLayout;
    public ImageView cancelButton;
    public TextView saveText;
    public ImageView shapeImage;
    public LinearLayout adjustmentButton;
    /**
     * Read from the "shapeUrl" entry of the intent bundle; loadShapeMask loads it and the shape
     * panel receives it as its title.
     */
    public String shapeUrl;

    /**
     * Shows the shape drawable. It is tinted with the chosen colour, or with the translucent
     * multiply tint in transparent mode, and during a transparent export it is painted black and
     * its drawing cache becomes the mask.
     */
    public ImageView transparentShapeView;
    public ImageView backImage;
    public ObCShapeStickerView stickerView;

    public LinearLayout backgroundButton;
    public LinearLayout shapeButton;
    public TextView appTitle;
    /**
     * -1 when no panel is open, otherwise 2 for shape, 3 for adjustment and 4 for background;
     * onClick compares against it so tapping the open panel's button does not rebuild it.
     */
    public int selectedMenu = -1;
    /**
     * Non-null only while the canvas colour picker overlay is attached to frontHostLayout;
     * hideColorPicker and onBackPressed test it before acting.
     */
    public CanvasColorPicker colorPickerView = null;
    public int ACTION_SAVE = 1;
    public int ACTION_CANCEL = 2;
    /**
     * Holds ACTION_SAVE or ACTION_CANCEL across the permission request, the exit dialog and the
     * interstitial ad, so that the later callbacks know whether to export or finish without being
     * passed the choice.
     */
    public int pendingAction = ACTION_SAVE;
    /**
     * Captured and cut bitmaps handed to SaveImageTask; onPostExecute recycles whichever is still
     * live.
     */
    public Bitmap captureBitmap = null;
    public Bitmap stickerBitmap = null;
    public Bitmap maskBitmap = null;
    public ObCShapeMaskableFrameLayout maskFrame;
    /**
     * Snapshot of the front host layout taken when the canvas colour picker opens; hideColorPicker
     * recycles it.
     */
    public Bitmap previewBitmap = null;

    public FrameLayout frontHostLayout;

    /**
     * -1 until the first layout of backImage records its size; the radial gradient radius and the
     * gradient dialog's canvas size are derived from these two values.
     */
    public int backWidth = -1;
    public int backHeight = -1;

    public BitmapDrawable backgroundDrawable;
    public FrameLayout bannerAdContainer;

    public GlideImageLoader imageLoader;
    public ProgressDialog progressDialog;

    /**
     * Debounce for the save button: onClick sets it and posts saveResetTask, which clears it 1000
     * ms later.
     */
    public boolean saveInProgress;
    public Handler handler;
    public Runnable saveResetTask;

    /**
     * Prevents a second exit dialog from opening while one is shown; either dialog button clears
     * it.
     */
    public boolean dialogShowing = false;


    /**
     * Builds the editor from shared state: binds views and click listeners, starts ads, loads the
     * shape mask and then the source image. Nothing is loaded when EditorState has no path.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.ob_cs_activity_main);
        // finish() does not return from this method, so the setup below still runs when settings
        // are missing.
        if (EditorState.getInstance().settings == null) {
            finish();
        }
        // Pops any fragments left on the back stack so the editor starts with no panel open.
        clearFragmentBackStack();
        handler = new Handler();
        // Posted by onClick after a save tap; clearing the flag here lets the next save tap
        // through.
        saveResetTask = new Runnable() {
            @Override
            public void run() {
                saveInProgress = false;
            }
        };


        // The editor starts in transparent mode, and the 9999 marker is written both locally and
        // to AppState so the panels and the colour picker see the same starting choice.
        selectedColor = 9999;
        AppState.selectedColorValue = 9999;
        AppState.selectedGradient = null;
        AppState.selectedImagePath = "";

        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            shapeUrl = (String) bundle.get("shapeUrl");
        }
        this.imageSourcePath = EditorState.getInstance().path;
        imageLoader = new GlideImageLoader(this);
        shapeImage = findViewById(ShapeCropViewIds.ImageShape);
        backImage = findViewById(ShapeCropViewIds.backImage);
        cancelButton = findViewById(ShapeCropViewIds.btnCancel);
        transparentShapeView = findViewById(ShapeCropViewIds.transShape);
        stickerView = findViewById(ShapeCropViewIds.ImageSrc);
        maskFrame = findViewById(ShapeCropViewIds.frm_mask_animated);
        bannerAdContainer = findViewById(ShapeCropViewIds.bannerAdView);

        shapeButton = findViewById(ShapeCropViewIds.btnShape);
        backgroundButton = findViewById(ShapeCropViewIds.btnBackground);
        adjustmentButton = findViewById(ShapeCropViewIds.btnAdjustment);
        editorLayout = findViewById(ShapeCropViewIds.editorLayer);
        saveText = findViewById(ShapeCropViewIds.save);
        appTitle = findViewById(ShapeCropViewIds.txtAppTitle);
        frontHostLayout = findViewById(ShapeCropViewIds.layoutFHostFront);

        imageSourcePath = EditorState.getInstance().path;

        if (backImage != null) {
            // One-shot layout listener: the first time it runs it records backImage's size and
            // removes itself. For example, a first layout of 1080 by 1350 stores backWidth 1080
            // and backHeight 1350, and later layouts do not change them.
            backImage.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (backWidth == -1 || backHeight == -1) {
                        backWidth = backImage.getWidth();
                        backHeight = backImage.getHeight();
                        backImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }

        if (editorLayout != null) {
            editorLayout.setOnClickListener(this);
        }
        if (saveText != null) {
            saveText.setOnClickListener(this);
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }


        if (shapeButton != null) {
            shapeButton.setOnClickListener(this);
        }
        if (adjustmentButton != null) {
            adjustmentButton.setOnClickListener(this);
        }
        if (backgroundButton != null) {
            backgroundButton.setOnClickListener(this);
        }


        // A banner is loaded only when the visible flag is false; an interstitial is also
        // requested only when enabled is true, which is the same condition handleAfterAd uses to
        // decide whether to show one.
        if (!EditorState.getInstance().visible) {
            if (AdsManager.getInstance() != null && bannerAdContainer != null) {
                AdsManager.getInstance().loadAdaptiveBannerAd(bannerAdContainer, this, 3);
            }
        }

        if ((!EditorState.getInstance().visible && EditorState.getInstance().enabled)) {
            if (AdsManager.getInstance() != null) {
                AdsManager.getInstance().requestNewInterstitialAd(3);
            }
        }

        // The progress dialog shown here stays up until dismissProgressDialog runs, for example
        // from onPause.
        if (imageSourcePath != null && !imageSourcePath.isEmpty()) {
            showProgress(StringIds.ob_cs_please_wait);

            // The shape is requested on its own, so the mask views can receive it independently of
            // the source bitmap.
            loadShapeMask();

            if (imageLoader != null && imageSourcePath != null) {
                ShapeImageListener listener = new ShapeImageListener(this);
                ShapeBitmapTarget shapeBitmapTarget = new ShapeBitmapTarget();
                int maxWidth = 0;
                int maxHeight = 0;
                // Remote sources are passed with a size of 0; local files are capped at 1920
                boolean remoteSource = false;

                // Local files have their real size read from the file, with every "file:/"
                // occurrence removed from the path first; web URLs are flagged as remote and keep
                // a size of 0. Width and height are read in two separate attempts, and a failed
                // read leaves that value at 0.
                try {
                    if (imageSourcePath != null && !imageSourcePath.isEmpty()) {
                        if (!imageSourcePath.startsWith("https://") && !imageSourcePath.startsWith("http://")) {
                            ImageDimensions dimensions = new ImageDimensions(imageSourcePath.replace("file:/", ""));
                            maxWidth = dimensions.getWidth();
                        } else {
                            remoteSource = true;
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

                // Local sizes above 1920 or unreadable (0) become 1920. Examples: a 4000 by 3000
                // file is requested at 1920 by 1920, an 800 by 600 file at 800 by 600, and an
                // https URL at 0 by 0.
                if (!remoteSource && (maxWidth > 1920 || maxWidth == 0)) {
                    maxWidth = 1920;
                }

                try {
                    if (imageSourcePath != null && !imageSourcePath.isEmpty()) {
                        if (!imageSourcePath.startsWith("https://") && !imageSourcePath.startsWith("http://")) {
                            ImageDimensions dimensions = new ImageDimensions(imageSourcePath.replace("file:/", ""));
                            maxHeight = dimensions.getHeight();
                        } else {
                            remoteSource = true;
                        }
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }

                if (!remoteSource && (maxHeight > 1920 || maxHeight == 0)) {
                    maxHeight = 1920;
                }

                // The bounded size and immediate priority go to the loader, with
                // ShapeImageListener and ShapeBitmapTarget receiving the result.
                imageLoader.loadBitmapSized(imageSourcePath, listener, shapeBitmapTarget, maxWidth, maxHeight, Priority.IMMEDIATE);
            }


            // The shape view is made visible as soon as the load is requested, before any result
            // arrives.
            if (shapeImage != null) {
                shapeImage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onResume() {
        // The ad timer is resumed here, paused in onPause and cancelled in onDestroy; the banner
        // is hidden whenever the visible flag is set.
        super.onResume();
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().resumeTimer();
        }
        if (EditorState.getInstance().visible) {
            if (bannerAdContainer != null) {
                bannerAdContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 123 re-runs the permission check and, if it passes, the
        // pending action.
        if (requestCode == 123) {
            requestStoragePermissionAndSave();
        }
    }

    /**
     * Checks storage permission for the action in pendingAction and, once granted, passes it to
     * handleAfterAd.
     */
    public final void requestStoragePermissionAndSave() {
        // From API 33 no storage permission is requested and the action proceeds directly. Below
        // that, read access is requested, and write access is added only below API 29, because
        // from API 29 saving goes through a MediaStore insert that needs no write permission.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            handleAfterAd(pendingAction);
        } else {
            List<String> permissions = new ArrayList<>();
            permissions.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
                permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // The Dexter check reports errors to a listener that ignores them, and onSameThread
            // delivers the callbacks on the calling thread.
            Dexter.withContext(ObCShapeMainActivity.this).withPermissions(permissions).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                    // When all permissions are granted the pending action runs; a permanent denial
                    // instead offers the settings dialog; an ordinary denial does nothing, so the
                    // user can tap save again.
                    if (multiplePermissionsReport.areAllPermissionsGranted()) {
                        handleAfterAd(pendingAction);
                    }
                    if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                        showSettingsDialog();
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                    // No rationale is shown; the request simply continues.
                    permissionToken.continuePermissionRequest();
                }
            }).withErrorListener(new PermissionErrorListener()).onSameThread().check();
        }
    }


    /**
     * Renders the current result to a bitmap and hands it to SaveImageTask. An empty source path
     * returns before the progress dialog is shown.
     */
    public final void exportCroppedImage() {
        if (imageSourcePath == null || imageSourcePath.isEmpty()) {return;}
        showProgress(StringIds.ob_cs_please_wait);
        // Filled mode: the whole front host layout is drawn into an ARGB_8888 bitmap of its
        // current size and saved as drawn, so the fill behind the shape is part of the image.
        if (cropMode != 0) {
            try {
                if (frontHostLayout != null) {
                    // The layout's background is removed before drawing, so it is not included in
                    // the capture, and it is restored after the save task has been started.
                    frontHostLayout.setBackground(null);
                    frontHostLayout.setDrawingCacheEnabled(true);
                    frontHostLayout.buildDrawingCache(true);
                }

                ViewGroup viewToCapture = frontHostLayout;
                viewToCapture.setDrawingCacheEnabled(true);
                viewToCapture.setDrawingCacheQuality(android.view.View.DRAWING_CACHE_QUALITY_HIGH);
                Canvas canvas = new Canvas();
                // The bitmap is sized to the layout's current pixels and the canvas scale is 1, so
                // one view pixel becomes one bitmap pixel.
                captureBitmap = ImageCacheConfig.createBitmap(viewToCapture.getWidth(), viewToCapture.getHeight(), Bitmap.Config.ARGB_8888);
                canvas.setBitmap(captureBitmap);
                canvas.scale(1f, 1f);
                viewToCapture.draw(canvas);
                // Saving runs off the main thread; the views are reset right after execute, while
                // the captured bitmap stays in use until onPostExecute recycles it.
                new SaveImageTask().execute(captureBitmap);
                if (shapeImage != null) {
                    shapeImage.setImageBitmap(null);
                }
                if (frontHostLayout != null) {
                    frontHostLayout.destroyDrawingCache();
                    frontHostLayout.setBackground(ContextCompat.getDrawable(this, DrawableIds.ob_cs_bg_trans));
                }
            } catch (Throwable th2) {
                if (ActivityUtils.isActivityAlive(this)) {
                    dismissProgressDialog();
                }
                th2.printStackTrace();
            }
        } else {
            // Transparent mode: the shape view is painted solid black while keeping its alpha, so
            // its drawing cache becomes an opaque copy of the shape for masking.
            if (transparentShapeView != null) {
                transparentShapeView.setColorFilter(Color.BLACK);
            }

            try {
                if (frontHostLayout != null) {
                    frontHostLayout.setBackground(null);
                }
                if (transparentShapeView != null) {
                    transparentShapeView.buildDrawingCache();
                }
                View captureSrc = stickerView;
                Bitmap captured = null;
                try {
                    // The sticker view is drawn at its own size after being laid out at the origin
                    // with its current width and height.
                    captured = ImageCacheConfig.createBitmap(captureSrc.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas bitmapCanvas = new Canvas(captured);
                    captureSrc.layout(0, 0, captureSrc.getWidth(), captureSrc.getHeight());
                    captureSrc.draw(bitmapCanvas);
                } catch (Throwable th) {
                    th.printStackTrace();
                    captured = null;
                }
                stickerBitmap = captured;
                Canvas resultCanvas = new Canvas(stickerBitmap);
                Bitmap transparentBitmap = transparentShapeView.getDrawingCache();
                // The mask is scaled to the sticker's size so both line up pixel for pixel at (0,
                // 0); for example, a 540 by 675 cache is doubled to match a 1080 by 1350 sticker.
                maskBitmap = Bitmap.createScaledBitmap(transparentBitmap, stickerView.getWidth(), stickerView.getHeight(), true);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // DST_OUT keeps sticker pixels where the mask is transparent and erases them where
                // it is opaque; a mask pixel with alpha 128 leaves about half of the sticker
                // pixel's alpha.
                paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_OUT));
                if (!stickerBitmap.isRecycled()) {
                    resultCanvas.drawBitmap(stickerBitmap, 0f, 0f, null);
                }
                if (!maskBitmap.isRecycled()) {
                    resultCanvas.drawBitmap(maskBitmap, 0f, 0f, paint);
                }
                paint.setXfermode(null);
                if (transparentBitmap != null) {
                    transparentBitmap.recycle();
                }
                if (maskBitmap != null && !maskBitmap.isRecycled()) {
                    ImageCacheConfig.recycleBitmap(maskBitmap);
                }

                // Shows the cut bitmap and starts the save task.
                showCroppedBitmap(stickerBitmap);
            } catch (Throwable th2) {
                if (ActivityUtils.isActivityAlive(this)) {
                    dismissProgressDialog();
                }
                th2.printStackTrace();
            }
            // Whether or not the export succeeded, the shape view gets back the translucent
            // multiply tint used while editing in transparent mode.
            if (transparentShapeView != null) {
                transparentShapeView.setColorFilter(ContextCompat.getColor(this, R.color.obCShapeTransBGColor), android.graphics.PorterDuff.Mode.MULTIPLY);
            }
        }
    }

    /**
     * Writes the bitmap in doInBackground and returns its location, a content URI string or a file
     * path, or null if nothing was written. onPostExecute frees the bitmaps, puts that string in
     * the "crop_result" extra with RESULT_OK and finishes the activity; when the write fails the
     * extra is null.
     */
    public final class SaveImageTask extends AsyncTask<Bitmap, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(StringIds.ob_cs_please_wait);
        }
        @Override
        protected String doInBackground(Bitmap... params) {
            // The file name is day, month and year, an underscore, then hours, minutes and
            // seconds, so two saves in the same second share a name.
            String ts = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(new Date());
            String folder = null;
            // A non-empty label makes the save go to a folder named after it; otherwise the file
            // goes to EditorState's default save path.
            if (EditorState.getInstance().label != null && !EditorState.getInstance().label.isEmpty()) {
                Bitmap bitmap = params[0];
                folder = saveMediaToStorageLocal(bitmap, EditorState.getInstance().label, ts);
            } else {
                Bitmap bitmap = params[0];
                folder = saveMediaToStorage(bitmap, ts);
            }
            return folder;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only bitmaps that are still live are passed to recycleBitmap, so a bitmap recycled
            // elsewhere is not freed twice.
            if (captureBitmap != null && !captureBitmap.isRecycled()) {
                ImageCacheConfig.recycleBitmap(captureBitmap);
            }
            if (stickerBitmap != null && !stickerBitmap.isRecycled()) {
                ImageCacheConfig.recycleBitmap(stickerBitmap);
            }
            ImageCacheConfig.getInstance().memoryCache.trimMemory(0);
            ImageCacheConfig.getInstance().memoryCache.trimMemory(0);


            dismissProgressDialog();
            Intent data = new Intent();
            data.putExtra("crop_result", result);
            ObCShapeMainActivity.this.setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Saves the bitmap as fileName.png in a folder named folderName. From API 29 the image is
     * inserted through MediaStore and the content URI string is returned; below that it is written
     * to a file under StoragePaths.externalDir and the absolute path is returned; null means
     * nothing was saved.
     */
    private String saveMediaToStorageLocal(Bitmap bitmap, String folderName, String fileName) {
        String folder;
        String ts = null, displayName = fileName + ".png";
        String relativePath = null;
        String mimeType = "image/png";
        OutputStream fos = null;
        File file = null;
        Uri imageUri = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues contentValues = new ContentValues();

            // Only the last path segment is kept as the folder under Pictures. For example,
            // "Albums/Shapes" becomes "Shapes", giving the relative path "Pictures/Shapes"; a
            // trailing separator, as in "Shapes/", leaves the name unchanged because nothing
            // follows it.
            if (folderName.contains(File.separator)) {
                int index = folderName.lastIndexOf(File.separator);
                int r = index + 1;
                if (folderName.length() - r > 0) {
                    folderName = folderName.substring(r);
                }
            }

            relativePath = Environment.DIRECTORY_PICTURES + File.separator + folderName;
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            // SIZE is the raw pixel byte count, not the PNG size; a 1080 by 1350 ARGB_8888 bitmap
            // gives 5,832,000.
            contentValues.put(MediaStore.MediaColumns.SIZE, bitmap.getByteCount());
            contentValues.put(MediaStore.MediaColumns.WIDTH, bitmap.getWidth());
            contentValues.put(MediaStore.MediaColumns.HEIGHT, bitmap.getHeight());
            // IS_PENDING 1 hides the new row from other apps until it is cleared after a
            // successful write.
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);

            ContentResolver resolver = getContentResolver();
            Uri uri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);

            if (resolver != null && uri != null) {
                imageUri = resolver.insert(uri, contentValues);
                if (imageUri != null) {
                    try {
                        fos = resolver.openOutputStream(imageUri);
                        if (fos != null) {
                            try {
                                boolean boolSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                fos.flush();
                            } finally {
                                fos.close();
                            }
                        }
                    } catch (IOException e) {
                        // On an I/O failure the half-written row is deleted and the URI dropped,
                        // so the method returns null.
                        e.printStackTrace();
                        e.getMessage();
                        resolver.delete(imageUri, null, null);
                        imageUri = null;
                    }
                    // The pending flag is cleared once the write has succeeded.
                    if (imageUri != null) {
                        contentValues.clear();
                        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                        int numUpdated = resolver.update(imageUri, contentValues, null, null);
                    }
                }
            }
            if (imageUri != null) {
                ts = imageUri.toString();
            }
            folder = ts;

        } else {
            // Before API 29 the folder is created with mkdirs if missing, an existing file of the
            // same name is deleted, and the new file is written and then passed to the media
            // scanner.
            String localPath = StoragePaths.externalDir + "/" + folderName;
            file = new File(localPath);
            if (!file.exists()) {
                file.getName();
                boolean success = file.mkdirs();
            }

            localPath = file.getAbsolutePath() + File.separator + fileName + ".png";
            file = new File(localPath);
            if (file.exists()) {
                file.exists();
                boolean deleted = file.delete();
            }
            try {
                FileOutputStream fout = new FileOutputStream(file);
                try {
                    boolean success = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                    fout.flush();
                } finally {
                    fout.close();
                }
                file.getAbsolutePath();
                String[] files = {file.getAbsolutePath()};
                MediaScanListener scanListener = new MediaScanListener();
                // Null MIME types let the scanner infer the type from the file extension.
                MediaScannerConnection.scanFile(ObCShapeMainActivity.this, files, (String[]) null, scanListener);
                ts = file.getAbsolutePath();

            } catch (Throwable e) {
                // Any failure leaves ts null, so null is returned.
                e.printStackTrace();
                e.getMessage();
            }
            folder = ts;
        }

        return folder;
    }

    /**
     * Writes fileName.png under EditorState's default save path, creating the folder if needed,
     * and returns the absolute path, or null if anything throws.
     */
    private String saveMediaToStorage(Bitmap bitmap, String fileName) {
        String filename = null;

        String localPath = EditorState.getInstance().defaultSavePath;

        File file = new File(localPath);
        if (!file.exists()) {
            file.getName();
            boolean success = file.mkdirs();
        }
        localPath = file.getAbsolutePath() + File.separator + fileName + ".png";

        file = new File(localPath);

        // An existing file with the same name is deleted first, so a second save in the same
        // second replaces it.
        if (file.exists()) {
            file.exists();
            boolean deleted = file.delete();
            file.exists();

        } else {

            file.toString();
        }

        try {
            FileOutputStream fout = new FileOutputStream(file);
            try {
                boolean success = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                fout.flush();
            } finally {
                fout.close();
            }
            localPath = file.getAbsolutePath();
            Uri uri = Uri.fromFile(file);
            // A media-scan broadcast for the file URI makes the saved image visible to media apps.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(uri);
            ObCShapeMainActivity.this.sendBroadcast(intent);

            filename = file.getAbsolutePath();

        } catch (Throwable e) {
            e.printStackTrace();
            e.getMessage();
        }


        return filename;
    }

    /**
     * Shows the cut bitmap in shapeImage with the layout background restored, draws that view back
     * into the same bitmap and saves it. If the activity is gone or a view is missing, nothing is
     * saved and the progress dialog stays up.
     */
    public final void showCroppedBitmap(Bitmap croppedBitmap) {
        if (ActivityUtils.isActivityAlive(this)) {
            if (shapeImage != null && frontHostLayout != null && transparentShapeView != null) {
                shapeImage.setImageBitmap(croppedBitmap);
                frontHostLayout.setBackground(ContextCompat.getDrawable(this, DrawableIds.ob_cs_bg_trans));
                ImageView drawingView = shapeImage;
                drawingView.setDrawingCacheEnabled(true);
                drawingView.setDrawingCacheQuality(ImageView.DRAWING_CACHE_QUALITY_HIGH);
                Canvas canvas = new Canvas(croppedBitmap);
                canvas.scale(1f, 1f);
                drawingView.draw(canvas);
                new SaveImageTask().execute(croppedBitmap);
                shapeImage.setImageBitmap(null);
                frontHostLayout.destroyDrawingCache();
                transparentShapeView.destroyDrawingCache();
            }
        }
    }

    //Load Shape
    public final void loadShapeMask() {
        // No shape URL means no mask is loaded. On success the same drawable becomes the mask of
        // maskFrame, used for image and gradient fills, and the image of transparentShapeView,
        // used for colour and transparent modes; load failures are ignored.
        if (shapeUrl == null || shapeUrl.isEmpty()) {return;}
        imageLoader.loadImageNoPlaceholder(shapeUrl, new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource) {
                Objects.toString(resource);
                if (maskFrame != null) {
                    maskFrame.setMask(resource);
                }
                if (transparentShapeView != null) {
                    transparentShapeView.setImageDrawable(resource);
                }
                return false;
            }

            @Override
            public void onLoadFailed(LoadException error) {
            }
        }, new DrawableLoadTarget(), Priority.IMMEDIATE);
    }

    @Override
    public final void onPause() {
        // Any visible progress dialog is dismissed whenever the activity pauses, including one
        // shown for a load or save still running.
        super.onPause();
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().pauseTimer();
        }
        dismissProgressDialog();
    }

    /**
     * The seek bar callbacks are required by the interface and do nothing here.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) { }

    @Override
    public final void onDestroy() {
        // Cancels the ad timer, drops view and click-listener references and trims the memory
        // cache.
        super.onDestroy();
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().cancelTimer();
        }

        if (shapeImage != null) {
            shapeImage = null;
        }

        if (transparentShapeView != null) {
            transparentShapeView = null;
        }

        if (backImage != null) {
            backImage = null;
        }

        if (cancelButton != null) {
            cancelButton = null;
        }

        if (stickerView != null) {
            stickerView = null;
        }

        if (saveText != null) {
            saveText.setOnClickListener(this);
            saveText = null;
        }
        if (appTitle != null) {
            appTitle = null;
        }

        if (shapeButton != null) {
            shapeButton.setOnClickListener(null);
            shapeButton = null;
        }
        if (adjustmentButton != null) {
            adjustmentButton.setOnClickListener(null);
            adjustmentButton = null;
        }
        if (backgroundButton != null) {
            backgroundButton.setOnClickListener(null);
            backgroundButton = null;
        }

        if (frontHostLayout != null) {
            frontHostLayout = null;
        }
        if (maskFrame != null) {
            maskFrame = null;
        }

        if (editorLayout != null) {
            editorLayout.setOnClickListener(null);
            editorLayout.removeAllViews();
            editorLayout = null;
        }

        dismissProgressDialog();

        if (imageLoader != null) {
            imageLoader = null;
        }
        if (progressDialog != null) {
            progressDialog = null;
        }

        if (bannerAdContainer != null) {
            bannerAdContainer = null;
        }

        if (shapeUrl != null) {
            shapeUrl = null;
        }

        if (backgroundDrawable != null) {
            backgroundDrawable = null;
        }

        // Removing the pending runnable stops it from firing after the activity is destroyed.
        if (handler != null && saveResetTask != null) {
            handler.removeCallbacks(saveResetTask);
            handler = null;
            saveResetTask = null;
        }

        ImageCacheConfig.getInstance().memoryCache.trimMemory(0);


    }


    /**
     * Opens a bottom panel. The back stack is cleared first, so at most one panel entry is on it,
     * and the fragment's class name is used as both the back-stack name and the tag, which
     * refreshBackgroundFragment relies on to find the background panel.
     */
    public final void showFragment(Fragment fragment) {
        try {
            if (ActivityUtils.isActivityAlive(ObCShapeMainActivity.this)) {
                clearFragmentBackStack();
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                if (supportFragmentManager != null) {
                    androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    int ANIM_Enter = R.anim.ob_cs_bottom_to_top_enter_anim;
                    int ANIM_Exit = R.anim.ob_cs_top_to_bottom_exit_anim;
                    // Enter and exit animations apply when the panel is added; the zero pop
                    // animations mean clearing the stack removes it without animation.
                    transaction.setCustomAnimations(ANIM_Enter, ANIM_Exit, 0, 0);
                    transaction.addToBackStack(fragment.getClass().getName());
                    transaction.replace(ShapeCropViewIds.loadFragment, fragment, fragment.getClass().getName());
                    // Commits even after the activity state has been saved; such a transaction may
                    // be lost if the state is later restored.
                    transaction.commitAllowingStateLoss();
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Each popBackStackImmediate runs synchronously and lowers the count, so the loop ends once
     * the stack is empty; exceptions are only logged.
     */
    public final void clearFragmentBackStack() {
        try {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            if (supportFragmentManager != null) {
                while (supportFragmentManager.getBackStackEntryCount() > 0) {
                    supportFragmentManager.popBackStackImmediate();
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    // Asks the page shown inside the background tabs fragment to refresh itself
    public static void refreshBackgroundFragment(ObCShapeMainActivity activity) {
        // The panel is found by the tag given in showFragment; nothing happens if the panel is
        // closed, has no adapter, or its current page is neither of the two known types.
        if (ActivityUtils.isActivityAlive(activity)) {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(ShapeTabsFragment.class.getName());
            if (fragment instanceof ShapeTabsFragment) {
                ShapeTabsFragment.TabPagerAdapter adapter = ((ShapeTabsFragment) fragment).pagerAdapter;
                if (adapter != null) {
                    Fragment current = adapter.currentFragment;
                    if (current instanceof ColorPickerFragment) {
                        ((ColorPickerFragment) current).refreshSelectedColor();
                    } else if (current instanceof ShapeGradientFragment) {
                        ((ShapeGradientFragment) current).refreshView();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Save is debounced for one second. pendingAction is set before the permission request
        // because the later callbacks read it; for example, taps 300 ms apart start one save, and
        // a tap after 1200 ms starts another. The event is logged on every tap with a non-empty
        // name, even one that is ignored.
        if (id == ShapeCropViewIds.save) {
            if (!saveInProgress) {
                hideColorPicker();
                pendingAction = ACTION_SAVE;
                requestStoragePermissionAndSave();
                saveInProgress = true;
                if (handler != null && saveResetTask != null) {
                    handler.postDelayed(saveResetTask, 1000);
                }
            }
            String lbl = EditorState.getInstance().name;
            if (lbl != null && !lbl.isEmpty()) {
                LogcatLogger.logEvent("cropshape_menu_save", EditorState.getInstance().name, EditorState.getInstance().settings);
            }
        } else if (id == ShapeCropViewIds.btnShape) {
            // Panel buttons compare against selectedMenu, so only switching to a different panel
            // builds a new fragment.
            if (selectedMenu != 2) {
                selectedMenu = 2;
                ShapeSubFragment fragment = new ShapeSubFragment();
                fragment.host = this;
                fragment.title = shapeUrl;
                fragment.setArguments(null);
                showFragment(fragment);
            }
            String lbl = EditorState.getInstance().name;
            if (lbl != null && !lbl.isEmpty()) {
                LogcatLogger.logEvent("cropshape_menu_shape", EditorState.getInstance().name, EditorState.getInstance().settings);
            }
        } else if (id == ShapeCropViewIds.btnCancel) {
            // Cancel is stored as the pending action before the exit dialog opens; confirming it
            // leads through handleAfterAd to finish.
            pendingAction = ACTION_CANCEL;
            hideColorPicker();
            showExitDialog();
        } else if (id == ShapeCropViewIds.btnAdjustment) {
            if (selectedMenu != 3) {
                selectedMenu = 3;
                ShapeAdjustmentFragment adjustmentFragment = new ShapeAdjustmentFragment();
                adjustmentFragment.callback = this;
                adjustmentFragment.setArguments(null);
                showFragment(adjustmentFragment);

            }
            String lbl = EditorState.getInstance().name;
            if (lbl != null && !lbl.isEmpty()) {
                LogcatLogger.logEvent("cropshape_menu_adjustment", EditorState.getInstance().name, EditorState.getInstance().settings);
            }
        } else if (id == ShapeCropViewIds.btnBackground) {
            if (selectedMenu != 4) {
                selectedMenu = 4;
                ShapeTabsFragment background = new ShapeTabsFragment();
                background.callback = this;
                background.setArguments(null);
                showFragment(background);
            }
            String lbl = EditorState.getInstance().name;
            if (lbl != null && !lbl.isEmpty()) {
                LogcatLogger.logEvent("cropshape_menu_background", EditorState.getInstance().name, EditorState.getInstance().settings);
            }
        } else if (id == ShapeCropViewIds.editorLayer) {
            // A tap on the editor area closes the canvas colour picker, if it is open.
            hideColorPicker();
        }
    }

    /**
     * Applies a solid colour fill: scrolls the list to the tapped item (-11 skips the scroll),
     * updates the selection state and tints the shape view with the colour.
     */
    public final void applyColorSelection(androidx.recyclerview.widget.RecyclerView recycler, int clickedPosition, int color) {
        try {
            if (ActivityUtils.isActivityAlive(
                    (com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity) this) && recycler != null && clickedPosition != -11) {
                ActivityUtils.scrollTo(
                        (com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity) this, recycler, clickedPosition);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

        // Unless keepSelection is set, filled mode is recorded and AppState keeps only the colour,
        // clearing any gradient or image choice.
        if (!keepSelection) {
            cropMode = 1;
            AppState.selectedColorValue = color;
            AppState.selectedGradient = null;
            AppState.selectedImagePath = "";
        }
        selectedColor = color;
        keepSelection = false;

        // For colour fills the mask frame is hidden and the shape view is tinted with the colour
        // while keeping its own alpha, so the shape takes on the colour.
        View maskView = maskFrame;
        if (maskView != null) {
            maskView.setVisibility(View.GONE);
        }

        ImageView colorView = transparentShapeView;
        if (colorView != null) {
            colorView.setVisibility(View.VISIBLE);
            transparentShapeView.setColorFilter(color);
        }

        LogcatLogger.logClick("color_click", "cropshape_menu_background_color", EditorState.getInstance().settings);
    }

    /**
     * Applies a tiled image fill behind the shape, using the same scroll and keepSelection rules
     * as applyColorSelection.
     */
    public final void applyImageSelection(RecyclerView recycler, int clickedPosition, String imagePath) {
        try {
            if (ActivityUtils.isActivityAlive(this) && recycler != null && clickedPosition != -11) {
                ActivityUtils.scrollTo(this, recycler, clickedPosition);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

        if (!keepSelection) {
            cropMode = 1;
            selectedColor = null;
            AppState.selectedColorValue = null;
            AppState.selectedGradient = null;
            AppState.selectedImagePath = imagePath;
        }
        keepSelection = false;

        // An empty or null path still clears the colour and gradient state above but leaves the
        // views unchanged.
        if (imagePath == null || imagePath.isEmpty()) {
            return;
        }

        try {
            ImageView colorView = transparentShapeView;
            if (colorView != null) {
                colorView.setVisibility(View.GONE);
            }

            View maskView = maskFrame;
            if (maskView != null) {
                maskView.setVisibility(View.VISIBLE);
            }

            // For image fills the shape view is hidden and the mask frame is shown; when the
            // bitmap arrives it is set as backImage's background and repeated in both directions,
            // so a 200 by 200 tile covers a 1080 by 1350 view about 5.4 by 6.75 times.
            imageLoader.loadBitmapAsync(
                    imagePath,
                    new BitmapLoadListener(),
                    new ImageTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            backgroundDrawable = new BitmapDrawable(getResources(), resource);

                            if (backgroundDrawable != null && backImage != null) {
                                backgroundDrawable.setTileModeX(Shader.TileMode.REPEAT);
                                backgroundDrawable.setTileModeY(Shader.TileMode.REPEAT);
                                backImage.setBackground(backgroundDrawable);
                            }
                        }
                    },
                    Priority.IMMEDIATE
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Applies a gradient fill behind the shape, using the same scroll and keepSelection rules as
     * the other apply methods, and shows the mask frame over the gradient.
     */
    public final void applyGradientSelection(RecyclerView recycler, int clickedPosition, PickerGradientColor gradient) {
        try {
            if (ActivityUtils.isActivityAlive(this) && recycler != null && clickedPosition != -11) {
                ActivityUtils.scrollTo(this, recycler, clickedPosition);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }



        if (!keepSelection) {
            cropMode = 1;
            selectedColor = null;
            AppState.selectedColorValue = null;
            AppState.selectedGradient = gradient;
            AppState.selectedImagePath = "";
        }
        keepSelection = false;

        try {
            ImageView colorView = transparentShapeView;
            if (colorView != null) {
                colorView.setVisibility(View.GONE);
            }
            if (maskFrame != null) {
                maskFrame.setVisibility(View.VISIBLE);
            }
            if (backImage != null) {
                applyGradientToView(gradient, backImage);
            }

        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        }
    }

    /**
     * Builds the gradient drawable for the stored type and applies it to the view: 0 is linear
     * using the angle, 1 is radial and 2 is sweep using the angle; any other type changes nothing.
     * Null arguments return at once.
     */
    public final void applyGradientToView(PickerGradientColor gradientColor, ImageView targetView) {
        if (gradientColor == null || targetView == null) {return;}

        ShapeHolder drawableHolder;
        int gradientType = gradientColor.getGradientType();
        if (gradientType != 0) {
            if (gradientType != 1) {
                if (gradientType == 2) {
                    drawableHolder = ShapeHolder.createSweep();
                    drawableHolder.setColors(gradientColor.getColorArray());
                    drawableHolder.setRadius(gradientColor.getAngle());
                    drawableHolder.applyTo(targetView);
                }
            } else {
                // The radial radius is a percentage of the smaller recorded side; for example,
                // radius 50 on a 1080 by 1350 area gives 50 × 1080 / 100 = 540.
                float min = Math.min(backWidth, backHeight);
                float radius = gradientColor.getGradientRadius() * min / 100.0F;
                drawableHolder = ShapeHolder.createRadial(radius);
                drawableHolder.setColors(gradientColor.getColorArray());
                drawableHolder.applyTo(targetView);
            }
        } else {
            drawableHolder = ShapeHolder.createLinear();
            drawableHolder.setColors(gradientColor.getColorArray());
            drawableHolder.setRadius(gradientColor.getAngle());
            drawableHolder.applyTo(targetView);
        }
    }

    /**
     * Handles the background menu: -3 switches to transparent, 1 opens the canvas colour picker
     * over a snapshot, 2 opens the colour dialog, and 3 opens the gradient dialog or, when the
     * visible flag is false, exports through the sticker fragment. Other ids do nothing.
     */
    public final void onMenuItemSelected(int selectedId) {
        if (selectedId == -3) {
            hideColorPicker();
            showTransparentBackground();
            return;
        }

        switch (selectedId) {
            case 1:
                // The canvas picker is built only if none is open; the front host layout's drawing
                // cache is copied into previewBitmap, and the picker is built over that snapshot.
                if (colorPickerView == null) {
                    if (frontHostLayout != null) {
                        try {
                            frontHostLayout.setDrawingCacheEnabled(true);
                            frontHostLayout.buildDrawingCache(true);
                            previewBitmap = ImageCacheConfig.createBitmap(frontHostLayout.getWidth(), frontHostLayout.getHeight(),Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(previewBitmap);
                            canvas.drawBitmap(frontHostLayout.getDrawingCache(), 0f, 0f, null);
                            if (frontHostLayout.getDrawingCache() != null) {
                                frontHostLayout.destroyDrawingCache();
                            }
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }
                    if (frontHostLayout != null && previewBitmap != null && !previewBitmap.isRecycled()) {
                        Bitmap bmp = previewBitmap;
                        int size = CanvasColorPicker.sourceWidth;
                        CanvasColorPicker colorPicker = null;
                        // Once the activity is gone no picker is created and the menu item has no
                        // visible effect.
                        if (ActivityUtils.isActivityAlive(this)) {
                            colorPicker = new CanvasColorPicker(this, bmp);
                        }
                        colorPickerView = colorPicker;
                        if (colorPickerView != null) {
                            frontHostLayout.addView(colorPickerView);
                        }
                    }
                    // The current AppState choice is captured before the listener is attached, so
                    // the callback receives the selection as it was when the picker opened.
                    Integer currColor = AppState.selectedColorValue;
                    PickerGradientColor currGrad = AppState.selectedGradient;
                    String currImg = AppState.selectedImagePath;
                    if (colorPickerView != null && previewBitmap != null && !previewBitmap.isRecycled()) {
                        colorPickerView.setOnColorPickerListener(new ObCShapeSelectionCallback(this, currColor, currGrad, currImg));
                        if (colorPickerView != null && ActivityUtils.isActivityAlive(this) && frontHostLayout != null) {
                            colorPickerView.setPreviewDrawable(ContextCompat.getDrawable(this, DrawableIds.ob_canvas_color_picker_ic_circle));
                            colorPickerView.setSelectorDrawableColor(ContextCompat.getColor(this, R.color.colorPrimary));
                            CanvasColorPicker picker = colorPickerView;
                            // The picker starts at the centre of the layout; for a 1080 by 1350
                            // layout that is (540, 675).
                            float rawX = frontHostLayout.getWidth() / 2f;
                            float rawY = frontHostLayout.getHeight() / 2f;
                            int safeX = (int) rawX;
                            int safeY = (int) rawY;
                            picker.pendingX = safeX;
                            picker.pendingY = safeY;
                            colorPickerView.setOnOutSideTouchListener(new ShapeCropCompleteListener(this));
                        }
                    }
                }
                break;

            case 2:
                hideColorPicker();
                if (ActivityUtils.isActivityAlive(this)) {
                    // The ready flag selects the light theme resource, otherwise the dark one.
                    int dialogStyleRes = EditorState.getInstance().ready ? ShapeCallbacks.lightThemeRes : ShapeCallbacks.darkThemeRes;
                    ShapeCallbacks colorPickerDialog = null;
                    if (LayoutUtils.isContextAlive(this)) {
                        colorPickerDialog = new ShapeCallbacks(new ShapeSelectionHandler(this, dialogStyleRes), dialogStyleRes);
                    }
                    if (colorPickerDialog != null) {
                        colorPickerDialog.callback = new ShapeCropCallback(this);
                        colorPickerDialog.setCancelable(false);
                        colorPickerDialog.initialize();
                        // A previously stored colour is preselected; null, after an image or
                        // gradient choice, leaves the dialog's default, while the 9999 transparent
                        // marker is not null and is passed in as well.
                        Integer color = AppState.selectedColorValue;
                        if (color != null) {
                            colorPickerDialog.selectedColor = color;
                        }
                        colorPickerDialog.show();
                        colorPickerDialog.setOnKeyListener(new BackCancelKeyListener());
                    }
                }
                break;

            case 3:
                hideColorPicker();
                // The gradient dialog needs the visible flag; otherwise, with settings present and
                // the activity alive, the sticker export on the settings object runs instead.
                if (EditorState.getInstance().visible) {
                    int style = EditorState.getInstance().ready ? GradientColorPickerDialog.lightThemeRes : GradientColorPickerDialog.darkThemeRes;
                    GradientColorPickerDialog gradientDialog = GradientColorPickerDialog.create(this, style);
                    gradientDialog.gradientListener = new GradientColorListener(this);
                    // The dialog's canvas is sized from the recorded backImage size, which stays
                    // -1 if backImage has not been laid out yet.
                    int w = backWidth;
                    int h = backHeight;
                    gradientDialog.canvasWidth = w;
                    gradientDialog.canvasHeight = h;
                    Integer numSwatches = ApiConfig.defaultValue;
                    // Presets are forced on with 10 colours and reloaded only when either setting
                    // differs; an existing adapter is refreshed, otherwise the preset list is set
                    // up.
                    if (!gradientDialog.presetsEnabled || gradientDialog.maxPresetColors != 10) {
                        gradientDialog.presetsEnabled = true;
                        gradientDialog.maxPresetColors = 10;
                        gradientDialog.loadPresets();
                        RecyclerView.Adapter adapter = gradientDialog.presetAdapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        } else {
                            gradientDialog.setupPresets();
                        }
                    }
                    gradientDialog.setCancelable(false);
                    PickerGradientColor existing = AppState.selectedGradient;
                    // The dialog numbers gradient types one higher than the stored value: 0
                    // becomes 1, 1 becomes 2 and 2 becomes 3; any other stored type leaves the
                    // dialog's type as it was.
                    if (existing != null) {
                        gradientDialog.setGradientColors(existing.getColorArray());
                        int gradientType = AppState.selectedGradient.getGradientType();
                        if (gradientType != 0) {
                            if (gradientType == 1) {
                                gradientDialog.setGradientType(2);
                            } else if (gradientType == 2) {
                                gradientDialog.setGradientType(3);
                            }
                        } else {
                            gradientDialog.setGradientType(1);
                        }
                    }
                    gradientDialog.show();
                    LogcatLogger.logEvent("gradient_colorpicker", "cropshape_menu_background_gradient", EditorState.getInstance().settings);
                    gradientDialog.setOnKeyListener(new BackKeyCancelListener());
                } else if (EditorState.getInstance().settings != null && ActivityUtils.isActivityAlive(this)) {
                    ((StickerCropFragment) EditorState.getInstance().settings).exportSticker(this);
                }
                break;

        }
    }

    /**
     * Returns to transparent mode: unless keepSelection is set, the 9999 marker is restored and
     * the gradient and image choices are cleared. The mask frame and background fill are removed,
     * and the shape view is shown with the translucent tint.
     */
    public final void showTransparentBackground() {
        if (!keepSelection) {
            cropMode = 0;
            selectedColor = 9999;
            AppState.selectedColorValue = 9999;
            AppState.selectedGradient = null;
            AppState.selectedImagePath = "";
        }
        keepSelection = false;
        View maskView = maskFrame;
        if (maskView != null) {
            maskView.setVisibility(View.GONE);
        }
        View backView = backImage;
        if (backView != null) {
            backView.setBackground(null);
        }
        ImageView transparentView = transparentShapeView;
        if (transparentView != null && ActivityUtils.isActivityAlive(this)) {
            transparentView.setVisibility(View.VISIBLE);
            int transparentColor = ContextCompat.getColor(this, R.color.obCShapeTransBGColor);
            // MULTIPLY scales each shape channel by the tint; a channel of 200 with a tint channel
            // of 128 gives about 200 × 128 / 255 ≈ 100.
            transparentView.setColorFilter(transparentColor, PorterDuff.Mode.MULTIPLY);
        }
    }

    public final void hideColorPicker() {
        // Only acts while the picker is attached: it is removed and reset, and AppState is
        // restored from selectedColor, which is null after an image or gradient choice, with the
        // gradient and image choices cleared.
        if (colorPickerView != null && frontHostLayout != null) {
            frontHostLayout.removeView(colorPickerView);
            colorPickerView.reset();
            colorPickerView = null;
            AppState.selectedColorValue = selectedColor;
            AppState.selectedGradient = null;
            AppState.selectedImagePath = "";
            if (previewBitmap != null && !previewBitmap.isRecycled()) {
                ImageCacheConfig.recycleBitmap(previewBitmap);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back closes the innermost layer first: with the picker open inside the background panel,
        // the first press closes the picker, the second closes the panel and the third asks
        // whether to exit.
        if (colorPickerView != null && frontHostLayout != null) {
            hideColorPicker();
            return;
        }
        if (selectedMenu != -1) {
            selectedMenu = -1;
            clearFragmentBackStack();
            return;
        }
        pendingAction = ACTION_CANCEL;
        showExitDialog();
    }


    /**
     * These callbacks route the ad loading state to the shared progress dialog with the ad-loading
     * message.
     */
    @Override
    public final void showProgressDialog() {
        showProgress(StringIds.ob_cs_loading_ad);
    }

    @Override
    public final void hideProgressDialog() {
        dismissProgressDialog();
    }

    public final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * One progress dialog is reused for every message; a zero resource id or a dead activity is
     * ignored.
     */
    public final void showProgress(int msgResId) {
        try {
            if (!ActivityUtils.isActivityAlive(this) || msgResId == 0) {
                return;
            }
            // The locked flag chooses the rounded style, and only when the dialog is first
            // created; later calls just replace the message and show the dialog again if it was
            // hidden.
            if (progressDialog == null) {
                if (EditorState.getInstance().locked) {
                    progressDialog = new ProgressDialog(this, R.style.ObCSRoundedProgressDialog);
                } else {
                    progressDialog = new ProgressDialog(this);
                }
                progressDialog.setMessage(getString(msgResId));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else if (progressDialog.isShowing()) {
                progressDialog.setMessage(getString(msgResId));
            } else if (!progressDialog.isShowing()) {
                progressDialog.setMessage(getString(msgResId));
                progressDialog.show();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Offers a way to the app settings after a permanent permission denial; the button labels are
     * fixed English strings.
     */
    private void showSettingsDialog() {
        MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance("Need Permissions", "This app needs permission to use this feature. You can grant them in app settings.", "GOTO SETTINGS", "Cancel");
        dialogFragment.dialogState = new GoToSettingsListener(ObCShapeMainActivity.this);
        if (ActivityUtils.isActivityAlive(this)) {
            Dialog dialog = dialogFragment.createDialog(ObCShapeMainActivity.this);
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    /**
     * Runs the action directly when no interstitial applies. Otherwise the ad is shown with this
     * activity as the callback, and onAdClosed or notLoadedYetGoAhead later resumes pendingAction
     * rather than the action parameter; nothing happens if the activity is no longer alive.
     */
    public final void handleAfterAd(int action) {
        boolean showAd = false;
        if (!EditorState.getInstance().visible && EditorState.getInstance().enabled) {
            showAd = true;
        }
        if (!showAd) {
            if (action == ACTION_SAVE) {
                exportCroppedImage();
            } else {
                finish();
            }
        } else {
            if (ActivityUtils.isActivityAlive(this)) {
                AdsManager.getInstance().showInterstitialAd(this, this, 3, false);
            }
        }
    }

    public final void showExitDialog() {
        String title = getString(StringIds.ob_cs_dialog_title);
        String message = getString(StringIds.ob_cs_dialog_description);
        String firstButtonText = getString(StringIds.ob_cs_dialog_ok);
        String secondButtonText = getString(StringIds.ob_cs_dialog_cancel);
        MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(title, message, firstButtonText, secondButtonText);
        dialogFragment.dialogState = new DialogClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int button) {
                // DialogInterface uses -1 for the positive button and -2 for the negative one:
                // positive runs the pending action through handleAfterAd, negative only closes the
                // dialog.
                if (button != -2) {
                    if (button == -1) {
                        if (dialog != null) {
                            dialog.cancel();
                        }

                        handleAfterAd(pendingAction);
                        dialogShowing = false;
                    }
                } else {
                    if (dialog != null) {
                        dialog.cancel();
                    }
                    dialogShowing = false;
                }
            }
        };
        // The dialogShowing flag stops repeated back presses from stacking dialogs while one is
        // open.
        if (ActivityUtils.isActivityAlive(this) && !dialogShowing) {
            Dialog dialog = dialogFragment.createDialog(ObCShapeMainActivity.this);
            if (dialog != null) {
                dialog.show();
            }
            dialogShowing = true;
        }
    }

    @Override
    public final void notLoadedYetGoAhead() {
        // The ad was not ready, so the pending action runs at once.
        if (pendingAction == ACTION_SAVE) {
            exportCroppedImage();
        } else {
            finish();
        }
    }

    @Override
    public final void onAdClosed() {
        // After the interstitial closes, the pending save or cancel continues.
        if (pendingAction == ACTION_SAVE) {
            exportCroppedImage();
        } else {
            finish();
        }
    }

    /**
     * A failed ad load resumes nothing from here.
     */
    @Override
    public final void onAdFailedToLoad(LoadAdError error) { }

}
