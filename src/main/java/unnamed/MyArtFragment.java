/*
 * Shows the user's saved art images in a grid and lets them add more or return one to the editor.
 * onCreate derives folder paths from app storage. onViewCreated loads the cache and my_art folders
 * into items, builds a StickerFileAdapter over that same list, and wires the add actions, which
 * lead to a purchase dialog unless the session is ad-free. Adding goes through a
 * storage-permission check, then an ActivityTask picker whose result arrives in onActivityResult,
 * then pickerCallback, which copies image files into my_art and reloads the list. Returning an
 * image sets the activity result to the path and finishes the activity. Ad callbacks trigger that
 * return with pendingImagePath.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.Dexter;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.activity.MG_EditorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyArtFragment extends ProgressDialogBaseFragment implements View.OnClickListener, InterstitialAdManager.AdCallback {
    public static final int INITIAL_INDEX = 0;
    /**
     * Created lazily by getStorage and dropped in releaseResources. Read it through getStorage,
     * which rebuilds it when needed.
     */
    public FileUtils myArtStorage;
    public Activity activity;
    /**
     * These three paths stay empty until onCreate fills them. cachePath and myArtPath are the two
     * folders that loadMyArtFiles reads, and myArtPath is also where picked images are copied.
     */
    public String cachePath = "";
    public String myArtPath = "";
    public String selectedPath = "";
    public FrameLayout bannerAdView;
    public LinearLayout addLogoButton, addLogoLayout;
    public ImageView backButton, moreAppButton, proButton, proLabel, proLabelTop;
    public StickerFileAdapter adapter;
    /**
     * The same list object is given to the adapter. Reloads therefore clear and refill it in place
     * instead of replacing it, then call notifyDataSetChanged. releaseResources empties it.
     */
    public ArrayList<File> items = new ArrayList<>();
    public RecyclerView recyclerView;
    public RelativeLayout emptyView;
    public ActivityTask imagePicker;
    /**
     * Both are created in onViewCreated. resetRunnable only clears clickLocked. releaseResources
     * removes any pending post of it before dropping both.
     */
    public Handler handler;
    public Runnable resetRunnable;
    public boolean clickLocked = false;
    private YoYo.YoYoString pulseAnimation;

    /**
     * Passed to returnImagePath when an interstitial closes or is not ready. While it holds its
     * initial empty value, that call does nothing because blank paths are ignored.
     */
    public String pendingImagePath = "";

    // Copies the picked images into the my_art folder and refreshes the list.
    public ItemsCallback pickerCallback = new ItemsCallback() {

        @Override
        public void onPickCancelled() {

        }

        @Override
        public void onItemsLoaded(List<PickedItem> items) {
            try {
                items.size();
                // If the activity is gone or the fragment is detached, nothing happens, and that
                // includes hiding the progress bar.
                if (AppUtils.isContextAlive(activity) && isAdded()) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {

                            // A null or empty pick, or missing storage, goes to the else branch,
                            // which hides the progress bar and shows a failure snackbar.
                            if (items != null && items.size() > 0 && getStorage() != null) {

                                getStorage().createDirectory(myArtPath);
                                getStorage().fileExists(myArtPath);

                                for (PickedItem item : items) {
                                    if (item.path == null || item.path.isEmpty()) continue;
                                    String ext = FileUtils2.getFileExtension(item.path);
                                    // The extension check is case-insensitive. For example,
                                    // photo.PNG is copied and clip.mp4 is skipped without notice.
                                    // The destination uses the item's fileName, so two picks with
                                    // the same name target the same my_art path.
                                    boolean isImage = ext.equalsIgnoreCase("JPEG") || ext.equalsIgnoreCase("TIFF") || ext.equalsIgnoreCase("GIF") || ext.equalsIgnoreCase("PNG") || ext.equalsIgnoreCase("JPG");
                                    if (isImage) {
                                        getStorage().copyFile(item.path, myArtPath + "/" + item.fileName);
                                    }
                                }

                                hideProgressBar_();
                                // Reloads both folders from disk instead of appending the picks,
                                // so the grid shows what is actually stored.
                                ArrayList<File> myArtFiles = loadMyArtFiles();

                                // When the reload finds no files, the previous list and the empty
                                // view are left unchanged.
                                if (myArtFiles.size() > 0) {
                                    Collections.reverse(myArtFiles);
                                    MyArtFragment.this.items.clear();
                                    MyArtFragment.this.items.addAll(myArtFiles);
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                        updateEmptyView();
                                        if (recyclerView != null) {
                                            Context context = recyclerView.getContext();
                                            // Replays the bottom-up entry animation over the
                                            // refreshed grid.
                                            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_from_bottom);
                                            recyclerView.setLayoutAnimation(controller);
                                            recyclerView.scheduleLayoutAnimation();
                                        }
                                    }
                                }
                            }
                            else {
                                hideProgressBar_();
                                if (isAdded()) {
                                    showSnackbar(getString(R.string.failed_to_choose_img));
                                }
                            }
                        }
                    });
                }
            }
            catch (Throwable th) {
                // Any failure while the callback runs is only printed.
                th.printStackTrace();
            }
        }
    };

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the base class's attachedActivity. Most guards in this class test this field with
        // AppUtils.isContextAlive, and releaseResources sets it to null.
        activity = attachedActivity;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.mg_fragment_my_art, container, false);

        recyclerView = view.findViewById(R.id.listAllBg);
        backButton = view.findViewById(R.id.btnBack);
        addLogoButton = view.findViewById(R.id.btnAddLogo);
        addLogoLayout = view.findViewById(R.id.LayAddLogo);
        moreAppButton = view.findViewById(R.id.btnMoreApp);
        proButton = view.findViewById(R.id.btnPro);
        emptyView = view.findViewById(R.id.emptyView);
        proLabel = view.findViewById(R.id.proLable);
        proLabelTop = view.findViewById(R.id.proLableTop);
        bannerAdView = view.findViewById(R.id.bannerAdView);

        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs on the main thread, so this Handler posts there.
        handler = new Handler();
        resetRunnable = () -> clickLocked = false;

        // Ads are set up only when the ad-free purchase is missing. The banner also needs a live
        // activity and an attached fragment. An interstitial is requested in advance whenever
        // AdsManager exists.
        if (!SessionManager.getInstance().isPurchasedAdFree()) {
            if (bannerAdView != null) {
                if (AppUtils.isContextAlive(activity) && isAdded()) {
                    AdsManager.getInstance().loadAdaptiveBannerAd(bannerAdView, activity, 1);

                }
            }
            if (AdsManager.getInstance() != null) {
                AdsManager.getInstance().requestNewInterstitialAd(3);
            }

        }
        if (backButton != null) backButton.setOnClickListener(this);
        if (moreAppButton != null) moreAppButton.setOnClickListener(this);
        if (proButton != null) proButton.setOnClickListener(this);

        try {
            // Repeats the pulse indefinitely on the more-apps button until onDestroyView stops it.
            // If it fails to start, the error is printed and setup continues.
            pulseAnimation = YoYo.with(Techniques.Pulse)
                    .duration(700)
                    .repeat(-1)
                    .playOn(moreAppButton);
        } catch (Throwable th) {
            th.printStackTrace();
        }

        // The empty view, the add button and the add layout share one rule. Without the ad-free
        // purchase they open the purchase dialog. With it they start the permission check that
        // leads to the image picker.
        emptyView.setOnClickListener(v -> {
            if (!SessionManager.getInstance().isPurchasedAdFree()) {
                launchPurchase(this);
            } else {
                requestStoragePermission(this);
            }
        });

        addLogoButton.setOnClickListener(v -> {
            if (!SessionManager.getInstance().isPurchasedAdFree()) {
                launchPurchase(this);
            } else {
                requestStoragePermission(this);
            }
        });

        addLogoLayout.setOnClickListener(v -> {
            if (!SessionManager.getInstance().isPurchasedAdFree()) {
                launchPurchase(this);
            } else {
                requestStoragePermission(this);
            }
        });

        if (AppUtils.isContextAlive(activity) && isAdded()) {
            if (recyclerView != null) {
                ArrayList<File> myArtFiles = loadMyArtFiles();

                if (myArtFiles.size() > 0) {
                    // Reverses the combined order. For example, cache [a, b] and my_art [c] load
                    // as [a, b, c] and are shown as [c, b, a].
                    Collections.reverse(myArtFiles);
                    items.clear();
                    items.addAll(myArtFiles);
                }

                // Tablets always get five columns. Phones get three in portrait and five in
                // landscape.
                boolean isTablet = getResources().getBoolean(R.bool.isTablet);
                GridLayoutManager layoutManager;
                if (isTablet) {
                    layoutManager = AppUtils.createFiveColumnGridLayout(activity);
                }
                else {
                    int orientation = getResources().getConfiguration().orientation;
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        layoutManager = AppUtils.createThreeColumnGridLayout(activity);
                    }
                    else {
                        layoutManager = AppUtils.createFiveColumnGridLayout(activity);
                    }
                }

                if (layoutManager != null) {
                    recyclerView.setLayoutManager(layoutManager);
                }

                // Passes the items list itself, which is why later reloads mutate it rather than
                // reassign it.
                adapter = new StickerFileAdapter(activity, new GlideImageLoader(activity.getApplicationContext()), items, isTablet);
                adapter.listener = new MyArtItemClickListener(this);
                recyclerView.setAdapter(adapter);
                if (recyclerView != null) {
                    LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.layout_animation_from_bottom);

                    recyclerView.setLayoutAnimation(controller);
                    recyclerView.scheduleLayoutAnimation();
                }
                // Shows the empty view when neither folder has any files.
                updateEmptyView();
            }
        }
    }

    @Override
    public final void showProgressDialog() {
        // getString needs an attached fragment, so the loading text is shown only while attached.
        if(isAdded()){
                        showDefaultProgressBarWithoutHide(getString(R.string.loading_ad));
        }
    }

    @Override
    public final void hideProgressDialog() {
hideProgressBar_();
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {

    }

    @Override
    public final void onAdClosed() {
        // Both ad outcomes lead to the same return, so the selected image is handed back whether
        // or not an interstitial was shown.
        if (pendingImagePath != null) {
            returnImagePath(pendingImagePath);
        }
    }

    @Override
    public final void notLoadedYetGoAhead() {
        if (pendingImagePath != null) {
            returnImagePath(pendingImagePath);
        }
    }

    @Override
    public final void onClick(View view) {
        final int id = view.getId();
        // Only the back, more-apps and pro buttons come through here. The add views use their own
        // lambdas.
        if (id == R.id.btnBack) {
            activity.finish();

        }else if (id == R.id.btnMoreApp) {
            if(AppUtils.isContextAlive(activity)) {
                            AppInstallAnalytics.getInstance().openMainActivity(activity);
            }
        } else if (id == R.id.btnPro) {
            FragmentActivity fa = getActivity();
            Bundle bundle = new Bundle();
            // Throws ClassCastException if the host activity is not a BaseActivity.
            ExitDialogHelper.getInstance().show((BaseActivity) fa, bundle);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first call builds the FileUtils from attachedActivity, so attachedActivity must
        // already be set when onCreate runs.
        getStorage();
        // selectedPath and myArtPath live under the files directory. cachePath lives under the
        // cache directory.
        selectedPath = getStorage().getFilesDirPath() + "/selected_from_my_art";
        cachePath = getStorage().context.getCacheDir().getAbsolutePath() + "/my_art";
        myArtPath = getStorage().getFilesDirPath() + "/my_art";

        Bundle bundle = getArguments();
        if (bundle != null) {
            int catalogId = bundle.getInt("catalog_id");
            int orientation = bundle.getInt("orientation");
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        if (recyclerView != null) {
            // Detaches the adapter before dropping it, so the RecyclerView and its listener no
            // longer hold the adapter and this fragment. bannerAdView is kept here and cleared in
            // releaseResources instead.
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (adapter != null) {
            adapter.listener = null;
            adapter = null;
        }

        if (backButton != null) {
            backButton.setOnClickListener(null);
            backButton = null;
        }

        if (addLogoButton != null) {
            addLogoButton.setOnClickListener(null);
            addLogoButton = null;
        }

        if (addLogoLayout != null) {
            addLogoLayout.setOnClickListener(null);
            addLogoLayout = null;
        }

        if (emptyView != null) {
            emptyView = null;
        }

        if (pulseAnimation != null) {
            // Stops the endless pulse started in onViewCreated.
            pulseAnimation.stop(true);
            pulseAnimation = null;
        }

        if (moreAppButton != null) {
            moreAppButton = null;
        }

        if (proButton != null) {
            proButton = null;
        }

        if (proLabel != null) {
            proLabel = null;
        }

        if (proLabelTop != null) {
            proLabelTop = null;
        }
    }

    @Override
    public final void onDestroy() {
        // The ad timer is cancelled here, paused in onPause and resumed in onResume.
        super.onDestroy();
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().cancelTimer();
        }
        releaseResources();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // releaseResources runs from both onDestroy and onDetach. Every step is null-guarded or
        // repeatable, so the second run changes nothing.
        releaseResources();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3111 is handled. The progress bar shown here is hidden either in the
        // else branch below or by pickerCallback once the picks are processed.
        if (requestCode == 3111) {
            showDefaultProgressBarWithoutHide();
            if (resultCode == Activity.RESULT_OK && data != null) {

                // If imagePicker was released, for example by releaseResources, a new one is built
                // with the same callback before the result is handed to it.
                if (imagePicker == null) {
                    if (AppUtils.isContextAlive(activity)) {
                        imagePicker = new ActivityTask(activity);
                        imagePicker.callback = pickerCallback;
                    }
                }

                if (imagePicker != null) {
                    imagePicker.handleResult(data);
                }

            } else {
                hideProgressBar_();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().resumeTimer();
        }
        try {
            if (SessionManager.getInstance().isPurchasedAdFree()) {
                if (proLabel != null) {
                    proLabel.setVisibility(View.GONE);
                }
                if (proLabelTop != null) {
                    proLabelTop.setVisibility(View.GONE);
                }
                // The banner and the more-apps button are hidden only when both views exist.
                if (bannerAdView != null && moreAppButton != null) {
                    bannerAdView.setVisibility(View.GONE);
                    moreAppButton.setVisibility(View.GONE);
                }
                // Redraws the grid after the purchase state is checked.
                if (adapter != null){ adapter.notifyDataSetChanged();}
            } else {
                if (proLabel != null) {
                    proLabel.setVisibility(View.VISIBLE);
                }
                if (proLabelTop != null) {
                    proLabelTop.setVisibility(View.VISIBLE);
                }
                // In this branch the banner's visibility is left as it was.
                if (moreAppButton != null) {
                    moreAppButton.setVisibility(View.VISIBLE);
                }
            }

        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (AdsManager.getInstance() != null) {
             AdsManager.getInstance().pauseTimer();
        }
    }

    public static void requestStoragePermission(MyArtFragment fragment) {
        if (AppUtils.isContextAlive(fragment.activity)) {
            // On API 34 and above the picker starts without a Dexter request. Below that,
            // READ_EXTERNAL_STORAGE is always requested. API 33 adds READ_MEDIA_IMAGES, and levels
            // below 29 add WRITE_EXTERNAL_STORAGE, so levels 29 to 32 request read access only.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                fragment.startImagePicker();
            } else {
                ArrayList<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                    permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }

                // onSameThread makes Dexter deliver the listener callbacks on the calling thread.
                // ImagePickerPermissionListener receives the outcome.
                Dexter.withContext(fragment.activity).withPermissions(permissions)
                        .withListener(new ImagePickerPermissionListener(fragment))
                        .withErrorListener(new PermissionErrorIgnorer()).onSameThread().check();
            }
        }
    }

    public final void updateEmptyView() {
        if (emptyView != null) {
            // A null list counts as empty, so the empty view is shown.
            if (items == null || items.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    public final void startImagePicker() {
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            imagePicker = new ActivityTask(activity);
            imagePicker.callback = pickerCallback;
            // Enables cropping and offers both the camera and the gallery. The folder name comes
            // from the app_name string resource.
            imagePicker.needToCrop = true;
            imagePicker.needToShowCamera = true;
            imagePicker.needToShowGallery = true;
            imagePicker.setFolderName(getString(com.karumi.dexter.R.string.app_name));
            imagePicker.execute();
        }
    }

    // Cached files come first, followed by the saved my_art files.
    public final ArrayList<File> loadMyArtFiles() {

        ArrayList<File> allFiles = new ArrayList<>();

        List<File> itemsFromCache = FileUtils.getContainedFiles(cachePath);

        // Each folder is read at most once in both branches, and a missing or empty folder
        // contributes nothing. For example, cache [a, b] and my_art [c] give [a, b, c]. An empty
        // cache with my_art [c] gives [c].
        if (itemsFromCache != null && itemsFromCache.size() > INITIAL_INDEX) {
            allFiles.addAll(itemsFromCache);

            if (allFiles.size() > INITIAL_INDEX) {
                List<File> itemsFromMyArt = FileUtils.getContainedFiles(myArtPath);

                if (itemsFromMyArt != null && itemsFromMyArt.size() > INITIAL_INDEX) {
                    allFiles.addAll(itemsFromMyArt);
                }
            }
        } else {
            List<File> itemsFromMyArt = FileUtils.getContainedFiles(myArtPath);

            if (itemsFromMyArt != null && itemsFromMyArt.size() > INITIAL_INDEX) {
                allFiles.addAll(itemsFromMyArt);
            }
        }

        return allFiles;
    }

    public final void showSnackbar(String message) {
        try {
            // The snackbar needs recyclerView as its anchor, so nothing is shown after
            // onDestroyView. Any error is printed.
            if (recyclerView != null && AppUtils.isContextAlive(activity)) {
                Snackbar.make(recyclerView, message, Snackbar.LENGTH_LONG).show();
            }
        } catch(Throwable th) {
            th.printStackTrace();
        }
    }

    public final void returnImagePath(String sampledImagePath) {
        if (AppUtils.isContextAlive(activity)) {
            if (sampledImagePath != null) {
                // A whitespace-only path is ignored like a null one. A real path is returned in
                // the img_path extra with RESULT_OK before the activity finishes.
                if (!sampledImagePath.trim().isEmpty()) {
                    Intent intent = new Intent(activity, MG_EditorActivity.class);
                    intent.putExtra("img_path", sampledImagePath);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
        }
    }

    public final void releaseResources() {
        // This leaves the fragment without an activity, so guards that call isContextAlive on this
        // field stop later work.
        if (activity != null) activity = null;
        if (myArtStorage != null) myArtStorage = null;
        if (imagePicker != null) imagePicker = null;
        if (bannerAdView != null) bannerAdView = null;
        if (items != null) items.clear();
        if(handler != null && resetRunnable != null) {
            handler.removeCallbacks(resetRunnable);
            handler = null;
            resetRunnable = null;
        }
    }

    public final FileUtils getStorage() {
        // Builds the FileUtils on first use from the base class's attachedActivity.
        if (myArtStorage == null) {
            myArtStorage = new FileUtils(attachedActivity);
        }
        return myArtStorage;
    }

    public static void showSettingsDialog(MyArtFragment cameraActivity) {
        if (AppUtils.isContextAlive(cameraActivity.activity)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(cameraActivity.activity);
            builder.setTitle("Permission Required");
            builder.setMessage("This app needs permission for you to give access to app features. " +
                    "You can grant them in app settings.");
            // The positive button goes to OpenSettingsClickListener and the negative button to
            // CancelDialogListener.
            builder.setPositiveButton("GOTO SETTINGS", new OpenSettingsClickListener(cameraActivity));
            builder.setNegativeButton("Cancel", new CancelDialogListener());
            builder.show();
        }
    }

    public static void launchPurchase(MyArtFragment stickerGenMyArtFragment) {
        FragmentActivity fa = stickerGenMyArtFragment.getActivity();
        Bundle bundle = new Bundle();
        // Shows the same dialog as the pro button. Throws ClassCastException if the host activity
        // is not a BaseActivity.
        ExitDialogHelper.getInstance().show((BaseActivity) fa, bundle);
    }

}
