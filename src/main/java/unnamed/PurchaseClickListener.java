/*
 * One click handler shared by four screens. Each constructor fills only its own fields and leaves
 * the rest null. onClick checks them in a fixed order (background remover, pattern, catalog,
 * feature sheet) and acts for the first one set, so one path runs per click.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;

/**
 * The purchase button of a pro sheet: the sheet closes and the premium offer opens (for the
 * background remover, through its host's upgrade callback).
 */
public final class PurchaseClickListener implements View.OnClickListener {
    public ObBgRemoverMainActivity bgRemoverActivity;
    public int kind;
    public PatternFragment patternFragment;
    public CatalogFragment catalogFragment;
    public PremiumFeatureDialog featureDialog;
    public BottomSheetDialog sheet;

    public PurchaseClickListener(ObBgRemoverMainActivity activity, int kind) {
        this.bgRemoverActivity = activity;
        this.kind = kind;
    }

    public PurchaseClickListener(PatternFragment patternFragment) {
        this.patternFragment = patternFragment;
    }

    public PurchaseClickListener(CatalogFragment catalogFragment) {
        this.catalogFragment = catalogFragment;
    }

    public PurchaseClickListener(PremiumFeatureDialog featureDialog, BottomSheetDialog sheet) {
        this.featureDialog = featureDialog;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        // The remover path closes its first-time dialog if there is one and asks the result view
        // to show the upgrade; it returns before the bundle is built, so no come_from is sent.
        if (bgRemoverActivity != null) {
            if (bgRemoverActivity.firstTimeDialog != null) {
                bgRemoverActivity.firstTimeDialog.dismiss();
            }
            if (bgRemoverActivity.resultView != null) {
                bgRemoverActivity.resultView.showUpgrade(bgRemoverActivity);
            }
            return;
        }
        // The bundle carries a come_from tag naming the screen, "pattern" or "sticker"; the
        // feature sheet passes it empty.
        Bundle bundle = new Bundle();
        if (patternFragment != null) {
            dismiss(patternFragment.bottomSheetDialog);
            bundle.putString("come_from", "pattern");
            // The cast needs the host to be a BaseActivity; any other host would throw
            // ClassCastException.
            ExitDialogHelper.show((BaseActivity) patternFragment.activity, bundle);
        } else if (catalogFragment != null) {
            dismiss(catalogFragment.sortDialog);
            bundle.putString("come_from", "sticker");
            ExitDialogHelper.show((BaseActivity) catalogFragment.activity, bundle);
        } else if (featureDialog != null) {
            dismiss(sheet);
            ExitDialogHelper.show((BaseActivity) featureDialog.activity, bundle);
        }
    }

    /**
     * A sheet is closed only if it exists and is showing, so a null or already closed sheet is
     * skipped.
     */
    private static void dismiss(BottomSheetDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
