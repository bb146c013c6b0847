package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Shared settings of the background remover. The caller fills them in, then start() opens
 * ObBgRemoverMainActivity, which reads them back. isPremium follows the ad-free purchase; a free
 * user gets one saved removal, counted by the "is_library_opens_first_time" pref in PrefsHolder.
 */
public final class BackgroundRemoverConfig {

    public static BackgroundRemoverConfig instance;

    public boolean isPremium;
    public String imagePath;
    public int applicationId;
    /** Shows the refine edges button, which hands the result to the eraser. */
    public boolean showRefineEdges;
    /** True shows the save dialog after saving; false closes the screen at once. */
    public boolean showSaveDialog;
    /** 2 saves into the shared Pictures folder; any other value into the app's files dir. */
    public int storageType;
    public BgRemoverListener actionListener;
    /** The remover screen waiting for the eraser's refined image. */
    public ProcessingListener clippingListener;
    public String authToken;
    public String outputUrl;
    public int feedbackId;
    public String upgradeMessage;
    public boolean showProLabel;
    public String inputPath;
    public String resultImgPath;
    public String videoUrl;
    public BottomSheetDialog helpSheet;
    public View helpView;
    public AppCompatDialog dialog;
    public AppCompatDialog saveDialog;
    public AppCompatDialog exitDialog;
    public AlertDialog alertDialog;

    /**
     * Created on first call, with no locking.
     */
    public static BackgroundRemoverConfig getInstance() {
        if (instance == null) {
            instance = new BackgroundRemoverConfig();
        }
        return instance;
    }

    /**
     * Opens the remover from the activity, or from the fragment's activity when no activity is
     * given.
     */
    public static void start(Activity activity, Fragment fragment) {
        Activity host = activity != null ? activity : (fragment != null ? fragment.getActivity() : null);
        if (host != null) {
            host.startActivity(new Intent().setClassName(host, "com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity"));
        }
    }

    /**
     * Called from the save dialog's OK button: the remover screen is done.
     */
    public void onSaved(Activity activity, String path) {
        if (activity != null) {
            activity.finish();
        }
    }
}
