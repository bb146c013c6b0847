/*
 * Runs the erase editor screen: it hosts an EraserFragment built from the intent's extras, shows a
 * banner ad unless ad-free was purchased, and handles the toolbar buttons. Undo and redo move the
 * last entry of four parallel lists in the fragment between its stroke history and its redo
 * history. They then redraw and refresh the buttons through setUndoAlpha, setRedoAlpha and
 * updateCounts. The editor field starts null and is not assigned in this class; while it is null,
 * undo and redo clicks do nothing. Back, the home arrow and the close button all lead to a
 * confirmation dialog.
 */
package com.veldavex.generator.ui.eraser;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.userguide.MG_UserGuideActivity;

import unnamed.AbstractDialogFragment;
import unnamed.AppUtils;
import unnamed.AdsManager;
import unnamed.BaseActivity;
import unnamed.ItemAdClickListener;
import unnamed.DialogFactory;
import unnamed.EraserFragment;
import unnamed.ImagePickListener;
import unnamed.SessionSaver;

/**
 * Registers itself as the click listener of all five toolbar views; onClick picks the action by
 * view id.
 */
public class MG_EraserActivity extends BaseActivity implements View.OnClickListener {

    public static final int NO_EXTRA = 0;

    public ImageView undoButton;
    public ImageView redoButton;
    public TextView undoCountView;
    public TextView redoCountView;
    public ImageView closeButton;
    public LinearLayout saveButton;
    public ImageView infoButton;
    public FrameLayout bannerAdView;
    /**
     * onClick casts this to EraserFragment, so only that type may be stored here; null turns undo
     * and redo into no-ops.
     */
    public ImagePickListener editor = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mg_activity_function_eraser);

        undoButton = findViewById(R.id.img_undo);
        redoButton = findViewById(R.id.img_redo);
        undoCountView = findViewById(R.id.undoCount);
        redoCountView = findViewById(R.id.redoCount);
        saveButton = findViewById(R.id.btnSave);
        closeButton = findViewById(R.id.btnClose);
        infoButton = findViewById(R.id.img_info);
        bannerAdView = findViewById(R.id.bannerAdView);

        infoButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // The banner loads only when ad-free is not purchased, the container exists and the
        // activity is still alive; the 3 is passed to AdsManager unchanged.
        if (!SessionManager.getInstance().isPurchasedAdFree() && bannerAdView != null &&
                AppUtils.isContextAlive(this))
            AdsManager.getInstance().loadAdaptiveBannerAd(bannerAdView, this, 3);

        Bundle extras = getIntent().getExtras();
        extras.getString("img_path");

        final EraserFragment fragment = new EraserFragment();
        fragment.setArguments(extras);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = SessionSaver.beginTransaction(supportFragmentManager,
                supportFragmentManager);
        // Animations apply only to operations added after this call, so they must be set before
        // replace. commitAllowingStateLoss lets the commit go through even after state has been
        // saved.
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        if (savedInstanceState == null) {
            transaction.replace(R.id.content_main, fragment, EraserFragment.class.getName());
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow shows the same confirmation as back, but the call still falls through to
        // the superclass.
        if (item.getItemId() == android.R.id.home) {
            showConfirmDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This is checked on every resume, so a banner loaded in onCreate gets hidden once the
        // ad-free flag becomes true.
        if (SessionManager.getInstance().isPurchasedAdFree()) {
            if (bannerAdView != null)
                bannerAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // No items are inflated; returning true still marks the menu as ready to display.
        return true;
    }

    /**
     * super is not called, so back never finishes the activity directly; leaving depends on the
     * dialog's response.
     */
    @Override
    public final void onBackPressed() {
        showConfirmDialog();
    }

    /**
     * Does nothing unless the fragment is found by its tag. The dialog is shown only while the
     * fragment's activity is alive and the fragment is added. Its response goes to an
     * ItemAdClickListener built around the fragment.
     */
    public final void showConfirmDialog() {
        EraserFragment fragment = (EraserFragment) getSupportFragmentManager().findFragmentByTag(
                EraserFragment.class.getName());
        if (fragment != null) {
            AbstractDialogFragment dialog = DialogFactory.createConfirmDialog(
                    fragment.getString(R.string.dialog_confirm),
                    fragment.getString(R.string.stop_editing_dialog),
                    fragment.getString(R.string.yes), fragment.getString(R.string.no));
            dialog.dialogState = new ItemAdClickListener(fragment);
            if (AppUtils.isContextAlive(fragment.activity) && fragment.isAdded())
                AbstractDialogFragment.showDialog(dialog, fragment.activity);
        }
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Exactly 0.5f counts as the disabled state and makes the button unclickable; any other alpha
     * makes it clickable again.
     */
    public final void setUndoAlpha(float alpha) {
        undoButton.setAlpha(alpha);
        if (alpha == 0.5f)
            undoButton.setClickable(false);
        else undoButton.setClickable(true);
    }

    public final void setRedoAlpha(float alpha) {
        if (redoButton != null) {
            redoButton.setAlpha(alpha);
            if (alpha == 0.5f)
                redoButton.setClickable(false);
            else redoButton.setClickable(true);
        }
    }

    /**
     * A count of zero or less hides its badge with INVISIBLE, so the layout keeps its space. For
     * example, updateCounts(2, 0) shows "2" on undo and hides the redo badge.
     */
    public final void updateCounts(int undoCount, int redoCount) {
        if (undoCountView != null) {
            if (undoCount <= 0) undoCountView.setVisibility(View.INVISIBLE);
            else {
                undoCountView.setVisibility(View.VISIBLE);
                undoCountView.setText(String.valueOf(undoCount));
            }
        }
        if (redoCountView != null) {
            if (redoCount <= 0) redoCountView.setVisibility(View.INVISIBLE);
            else {
                redoCountView.setVisibility(View.VISIBLE);
                redoCountView.setText(String.valueOf(redoCount));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                // Posted through a Handler on the current thread's looper, so the dialog appears
                // 300 ms after the tap.
                new Handler().postDelayed((Runnable) () -> showConfirmDialog(), 300L);
                break;
            case R.id.btnSave:
                new Handler().postDelayed((Runnable) () -> {
                    // Same delayed pattern; finishAction is set before showItemClickAd is called,
                    // so that call already sees 0.
                    EraserFragment fragment = (EraserFragment) getSupportFragmentManager().findFragmentByTag(
                            EraserFragment.class.getName());
                    if (fragment != null) {
                        fragment.finishAction = 0;
                        fragment.showItemClickAd();
                    }
                }, 300L);
                break;
            case R.id.img_info:
                startActivity(new Intent(this, MG_UserGuideActivity.class));
                break;
            case R.id.img_redo:
                if (editor != null) {
                    EraserFragment fragment = (EraserFragment) editor;
                    // fillPending is cleared even when there is nothing to redo.
                    fragment.fillPending = false;
                    int size = fragment.redoPaths.size();
                    if (size != 0) {
                        // Taking the only remaining redo entry leaves none, so redo is dimmed
                        // first. For example, size 1 dims the button, then index 0 is moved.
                        if (size == 1 && AppUtils.isContextAlive(fragment.activity) && fragment.isAdded())
                            fragment.activity.setRedoAlpha(0.5f);
                        // Move the last redo entry of every history list back to its undo list
                        size--;
                        // The index comes from redoPaths but is used on all four redo lists, so
                        // they have to stay the same length for the entries to stay aligned.
                        fragment.strokeModes.add(fragment.redoModes.remove(size));
                        fragment.strokePaths.add(fragment.redoPaths.remove(size));
                        fragment.strokeWidths.add(fragment.redoStrokeWidths.remove(size));
                        fragment.strokePoints.add(fragment.redoPoints.remove(size));
                        if (AppUtils.isContextAlive(fragment.activity) && fragment.isAdded())
                            fragment.activity.setUndoAlpha(1.0f);
                        // Redraws from the updated stroke lists, so the restored stroke shows up
                        // again.
                        fragment.redrawStrokes(false);
                    }
                    // The badges are refreshed even when nothing moved, so they always match the
                    // list sizes.
                    if (AppUtils.isContextAlive(fragment.activity) && fragment.isAdded())
                        fragment.activity.updateCounts(fragment.strokePaths.size(), fragment.redoPaths.size());
                }
                break;
            case R.id.img_undo:
                if (editor != null) {
                    EraserFragment fragment = (EraserFragment) editor;
                    fragment.strokePaths.size();
                    fragment.fillPending = false;
                    int size = fragment.strokePaths.size();
                    if (size != 0) {
                        // Undoing the last stroke leaves nothing to undo, so the undo button is
                        // dimmed before the move.
                        if (size == 1 && AppUtils.isContextAlive(fragment.activity) && fragment.isAdded())
                            fragment.activity.setUndoAlpha(0.5f);
                        // Move the last undo entry of every history list to its redo list
                        size--;
                        // The mirror of redo: the index from strokePaths is applied to all four
                        // stroke lists, and each removed entry is appended to its redo list.
                        fragment.redoModes.add(fragment.strokeModes.remove(size));
                        fragment.redoPaths.add(fragment.strokePaths.remove(size));
                        fragment.redoStrokeWidths.add(fragment.strokeWidths.remove(size));
                        fragment.redoPoints.add(fragment.strokePoints.remove(size));
                        if (AppUtils.isContextAlive(fragment.activity) && fragment.isAdded())
                            fragment.activity.setRedoAlpha(1.0f);
                        // Redraws without the removed stroke.
                        fragment.redrawStrokes(false);
                    }
                    if (AppUtils.isContextAlive(fragment.activity) && fragment.isAdded())
                        fragment.activity.updateCounts(fragment.strokePaths.size(), fragment.redoPaths.size());
                }
                break;
        }
    }
}
