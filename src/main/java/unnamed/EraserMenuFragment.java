/*
 * Bottom tool menu for the eraser editor. Each tool button restyles the icon row so only the
 * chosen tool looks pressed, switches the editor's tool and brush mode, and swaps an
 * EraserSubMenuFragment for that tool into the sub_menu container. onAttach captures the host
 * activity for colour lookups, onViewCreated binds the buttons and views and starts on the zoom
 * tool, and onResume keeps the pro badge in line with the ad-free purchase. The handlers change
 * the editor's bitmaps, canvas and mode flags directly.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;

public class EraserMenuFragment extends ProgressDialogBaseFragment implements View.OnClickListener {
    /**
     * Set from getActivity in onAttach and used as the Context for every colour lookup, so the
     * styling methods must not run before attach.
     */
    public Activity hostActivity;
    /**
     * Both start null. toolPalette is passed to each sub-menu instance, and while editor is null
     * the tool buttons only restyle icons, except that the magic button still swaps the sub-menu.
     */
    public EraserSettingsListener toolPalette = null;
    public EraserToolListener editor = null;
    /**
     * Looked up in onViewCreated. magicProIcon is the pro badge on the magic tool, and
     * resetToolIcons leaves it alone.
     */
    public ImageView magicIcon, eraserIcon, autoIcon, lassoIcon, restoreIcon, zoomIcon, resetIcon, magicProIcon;
    public TextView magicLabel, eraserLabel, autoLabel, lassoLabel, restoreLabel, zoomLabel, resetLabel;

    /**
     * Puts all seven tool icons and labels back to their unpressed look. Every selection path
     * calls this first and then marks one tool pressed, so an earlier highlight never lingers.
     */
    public final void resetToolIcons() {
        magicIcon.setImageResource(R.drawable.er_ic_magic);
        eraserIcon.setImageResource(R.drawable.er_ic_eraser);
        autoIcon.setImageResource(R.drawable.er_ic_auto);
        lassoIcon.setImageResource(R.drawable.er_ic_lasso);
        restoreIcon.setImageResource(R.drawable.er_ic_restore);
        zoomIcon.setImageResource(R.drawable.er_ic_zoom);
        resetIcon.setImageResource(R.drawable.er_ic_reset_all);

        magicLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.color_eraser_tool_label));
        eraserLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.color_eraser_tool_label));
        autoLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.color_eraser_tool_label));
        lassoLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.color_eraser_tool_label));
        restoreLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.color_eraser_tool_label));
        zoomLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.color_eraser_tool_label));
        resetLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.color_eraser_tool_label));
    }

    /**
     * Marks zoom as pressed without resetting the others, so callers run resetToolIcons first.
     * With an editor set, it blocks gestures, puts the brush in mode 0 and shows sub-menu mode 0.
     */
    public final void selectZoomTool() {
        zoomIcon.setImageResource(R.drawable.er_ic_zoom_press);
        zoomLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.color_eraser_tool_label_press));

        // editor must be an EraserFragment; any other EraserToolListener throws ClassCastException
        // at the cast. The sub-menu is replaced only when editor is set.
        if (editor != null) {
            EraserFragment fragment = (EraserFragment) editor;

            // A failure while touching the brush view is printed and swallowed, so the sub-menu
            // swap below still happens.
            try {
                fragment.gestureBlocked = true;
                fragment.brushView.setMode(0);
                fragment.brushView.invalidate();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            final FragmentManager manager = getChildFragmentManager();
            // commitAllowingStateLoss lets the swap go through even after the fragment's state has
            // been saved, where a plain commit would throw.
            androidx.fragment.app.FragmentTransaction fragmentTransaction = SessionSaver.newTransaction(manager, manager);
            fragmentTransaction.replace(R.id.sub_menu, EraserSubMenuFragment.newInstance(toolPalette, 0), null);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mg_fragment_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Coming from the background remover, the magic button is hidden, though its click
        // listener is still set below.
        if (EraserFragment.isFromBgRemover) {
            if (getView() != null) {
                getView().findViewById(R.id.btn_magic).setVisibility(View.GONE);
            }
        }

        if (getView() != null) {
            getView().findViewById(R.id.btn_magic).setOnClickListener(this);
            getView().findViewById(R.id.btn_eraser).setOnClickListener(this);
            getView().findViewById(R.id.btn_auto).setOnClickListener(this);
            getView().findViewById(R.id.btn_lasso).setOnClickListener(this);
            getView().findViewById(R.id.btn_restore).setOnClickListener(this);
            getView().findViewById(R.id.btn_zoom).setOnClickListener(this);
            getView().findViewById(R.id.btn_reset).setOnClickListener(this);
        }

        // View references are cached here for the styling methods; an id missing from
        // mg_fragment_menu leaves its field null.
        magicIcon = (ImageView) getView().findViewById(R.id.img_magic);
        magicProIcon = (ImageView) getView().findViewById(R.id.img_magic_pro);
        eraserIcon = (ImageView) getView().findViewById(R.id.img_eraser);
        autoIcon = (ImageView) getView().findViewById(R.id.img_auto);
        lassoIcon = (ImageView) getView().findViewById(R.id.img_lasso);
        restoreIcon = (ImageView) getView().findViewById(R.id.img_restore);
        zoomIcon = (ImageView) getView().findViewById(R.id.img_zoom);
        resetIcon = (ImageView) getView().findViewById(R.id.img_reset);

        magicLabel = (TextView) getView().findViewById(R.id.tv_magic);
        eraserLabel = (TextView) getView().findViewById(R.id.tv_eraser);
        autoLabel = (TextView) getView().findViewById(R.id.tv_auto);
        lassoLabel = (TextView) getView().findViewById(R.id.tv_lasso);
        restoreLabel = (TextView) getView().findViewById(R.id.tv_restore);
        zoomLabel = (TextView) getView().findViewById(R.id.tv_zoom);
        resetLabel = (TextView) getView().findViewById(R.id.tv_reset);

        // The badge is hidden for ad-free purchasers and shown otherwise; the null check tolerates
        // a layout without img_magic_pro.
        if(magicProIcon!=null){
            if (SessionManager.getInstance().isPurchasedAdFree()) {
                magicProIcon.setVisibility(View.GONE);
            }
            else{
                magicProIcon.setVisibility(View.VISIBLE);
            }
        }

        // Start-up state is all tools reset and then zoom selected, which also blocks editor
        // gestures if an editor is already set.
        resetToolIcons();
        selectZoomTool();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = getActivity();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-checked on every resume, so the badge follows a purchase made while the fragment was
        // paused.
        if (SessionManager.getInstance().isPurchasedAdFree()) {
            magicProIcon.setVisibility(View.GONE);
        }
        else{
            magicProIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        final int viewId = view.getId();

        // Each tool case resets the icons and highlights its own icon and label. Then, with an
        // editor set, it sets toolMode and the brush mode and shows the sub-menu with the toolMode
        // number. As toolMode/brush pairs: eraser is 1/1, auto 4/2, lasso 7/3 and restore 2/1.
        switch (viewId) {
            case R.id.btn_magic:
                resetToolIcons();
                magicIcon.setImageResource(R.drawable.er_ic_magic_press);
                magicLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.color_eraser_tool_label_press));


                // Unlike the other tools, the magic sub-menu (mode 0) is shown before the editor
                // check, so it appears even with no editor.
                final FragmentManager childManager2 = getChildFragmentManager();
                final androidx.fragment.app.FragmentTransaction fragmentTransaction2 = childManager2.beginTransaction();
                fragmentTransaction2.replace(R.id.sub_menu, EraserSubMenuFragment.newInstance(toolPalette, 0), null);
                fragmentTransaction2.commitAllowingStateLoss();

                if (this.editor != null) {
                    EraserFragment fragment = (EraserFragment) editor;

                    try {
                        fragment.gestureBlocked = true;
                        fragment.brushView.setMode(0);
                        fragment.brushView.invalidate();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // Gestures are blocked and the brush set to mode 0 before MaskPreparationTask runs.
                    fragment.pendingBgRemoverExport = true;
                    fragment.new MaskPreparationTask().execute();
                }
                break;

            case R.id.btn_eraser:
                resetToolIcons();
                eraserIcon.setImageResource(R.drawable.er_ic_eraser_press);
                eraserLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.color_eraser_tool_label_press));

                if (this.editor != null) {
                    EraserFragment fragment = (EraserFragment) editor;

                    // Leaving restore (toolMode 2) sets the new mode first and then calls
                    // redrawStrokes(false), so the redraw already sees mode 1. Coming from any
                    // other mode skips the redraw.
                    if (fragment.toolMode == 2) {
                        fragment.toolMode = 1;
                        fragment.redrawStrokes(false);
                    }

                    fragment.gestureBlocked = false;
                    fragment.toolMode = 1;
                    fragment.brushView.setMode(1);
                    fragment.brushView.invalidate();

                    final FragmentManager childManager1 = getChildFragmentManager();
                    final androidx.fragment.app.FragmentTransaction fragmentTransaction1 = childManager1.beginTransaction();
                    fragmentTransaction1.replace(R.id.sub_menu, EraserSubMenuFragment.newInstance(toolPalette, 1), null);
                    fragmentTransaction1.commitAllowingStateLoss();
                }
                break;

            case R.id.btn_auto:
                resetToolIcons();
                autoIcon.setImageResource(R.drawable.er_ic_auto_press);
                autoLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.color_eraser_tool_label_press));

                if (this.editor != null) {
                    EraserFragment fragment = (EraserFragment) editor;

                    // A pending fill survives only when auto was already active: tapping auto
                    // again keeps it, while arriving from another tool drops it.
                    if (fragment.toolMode != 4) {
                        fragment.fillPending = false;
                    }

                    // Same exit from restore as the eraser case, with mode 4 set before
                    // redrawStrokes.
                    if (fragment.toolMode == 2) {
                        fragment.toolMode = 4;
                        fragment.redrawStrokes(false);
                    }

                    fragment.toolMode = 4;
                    fragment.gestureBlocked = false;
                    fragment.brushView.setMode(2);
                    fragment.brushView.invalidate();

                    final FragmentManager childManager = getChildFragmentManager();
                    final androidx.fragment.app.FragmentTransaction fragmentTransaction = childManager.beginTransaction();
                    fragmentTransaction.replace(R.id.sub_menu, EraserSubMenuFragment.newInstance(toolPalette, 4), null);
                    fragmentTransaction.commitAllowingStateLoss();
                }
                break;

            case R.id.btn_lasso:
                resetToolIcons();
                lassoIcon.setImageResource(R.drawable.er_ic_lasso_press);
                lassoLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.color_eraser_tool_label_press));

                if (this.editor != null) {
                    EraserFragment fragment = (EraserFragment) editor;

                    // Same exit from restore, with mode 7.
                    if (fragment.toolMode == 2) {
                        fragment.toolMode = 7;
                        fragment.redrawStrokes(false);
                    }

                    fragment.gestureBlocked = false;
                    fragment.toolMode = 7;
                    fragment.brushView.setMode(3);
                    fragment.brushView.invalidate();

                    final FragmentManager childManager = getChildFragmentManager();
                    final androidx.fragment.app.FragmentTransaction fragmentTransaction = childManager.beginTransaction();
                    fragmentTransaction.replace(R.id.sub_menu, EraserSubMenuFragment.newInstance(toolPalette, 7), null);
                    fragmentTransaction.commitAllowingStateLoss();
                }
                break;

            case R.id.btn_restore:
                resetToolIcons();
                restoreIcon.setImageResource(R.drawable.er_ic_restore_press);
                restoreLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.color_eraser_tool_label_press));

                if (this.editor != null) {
                    EraserFragment fragment = (EraserFragment) editor;

                    // The preview is built only when both bitmaps exist and are not recycled.
                    // Otherwise toolMode stays unchanged, but the restore sub-menu is still shown
                    // below.
                    if (fragment.workingBitmap != null && !fragment.workingBitmap.isRecycled() && fragment.patternBitmap != null && !fragment.patternBitmap.isRecycled()) {
                        try {
                            // Skipped when restore is already active, so tapping it again does not
                            // stack another tint layer.
                            if (fragment.toolMode != 2) {
                                // The working bitmap is copied first because the next draw paints
                                // the pattern over it; the copy is only drawn from, so it is
                                // immutable.
                                Bitmap copyOfWorkingBitmap = fragment.workingBitmap.copy(fragment.workingBitmap.getConfig(), false);
                                // The composite is built as the pattern, then a tint over it, then
                                // the saved working image on top. Only areas that were transparent
                                // in the working image let the tinted pattern show through.
                                fragment.workingCanvas.drawBitmap(fragment.patternBitmap, 0, 0, null);

                                // Color.argb(150, 0, 255, 20) lays green over the pattern at about
                                // 150/255 = 0.59 opacity, marking the areas that can be restored.
                                int alpha = 150;
                                int red = 0;
                                int green = 255;
                                int blue = 20;
                                fragment.workingCanvas.drawColor(Color.argb(alpha, red, green, blue));
                                fragment.workingCanvas.drawBitmap(copyOfWorkingBitmap, 0, 0, null);
                            }

                            fragment.gestureBlocked = false;
                            fragment.toolMode = 2;
                            fragment.brushView.setMode(1);
                            fragment.brushView.invalidate();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }


                    final FragmentManager childManager = getChildFragmentManager();
                    androidx.fragment.app.FragmentTransaction fragmentTransaction = SessionSaver.newTransaction(childManager, childManager);
                    fragmentTransaction.replace(R.id.sub_menu, EraserSubMenuFragment.newInstance(toolPalette, 2), null);
                    fragmentTransaction.commitAllowingStateLoss();

                }
                break;

            case R.id.btn_zoom:
                resetToolIcons();
                selectZoomTool();
                break;

            case R.id.btn_reset:
                resetToolIcons();
                resetLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.color_eraser_tool_label_press));
                resetIcon.setImageResource(R.drawable.er_ic_reset_all_press);

                AbstractDialogFragment dialogFragment = DialogFactory.newInstance(getString(R.string.reset_dialog_title), getString(R.string.reset_dialog), getString(R.string.reset_dialog_yes), getString(R.string.reset_dialog_no));
                dialogFragment.dialogState = new DialogClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        // -1 is DialogInterface.BUTTON_POSITIVE, so only the confirming button
                        // resets, and only when an editor is set.
                        if (i == -1 && EraserMenuFragment.this.editor != null) {
                          EraserFragment fragment = (EraserFragment) editor;

                            if (fragment.patternBitmap != null && !fragment.patternBitmap.isRecycled() ) {
                                try {
                                    // The edit history is dropped and the pattern is redrawn onto
                                    // the working canvas. The mask is then rebuilt as a copy of
                                    // the pattern, and the old mask is recycled first to free its
                                    // pixels.
                                    fragment.clearEditHistory();
                                    fragment.workingCanvas.drawBitmap(fragment.patternBitmap, 0, 0, null);
                                    if (fragment.maskBitmap != null){
                                        fragment.maskBitmap.recycle();
                                        fragment.maskBitmap = null;
                                    }
                                    // Passing true to copy gives a mutable bitmap, so the new mask
                                    // can be drawn into.
                                    fragment.maskBitmap = fragment.patternBitmap.copy(fragment.patternBitmap.getConfig(), true);
                                    fragment.touchImageView.invalidate();
                                    // Any pending auto fill is cancelled along with the rest of
                                    // the reset.
                                    fragment.fillPending = false;
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                    }
                };
                // The dialog is shown only when AppUtils.isContextAlive accepts hostActivity and
                // this fragment is added, so nothing is shown on a host that is gone.
                if (AppUtils.isContextAlive(hostActivity) && isAdded()) {
                    AbstractDialogFragment.showDialog(dialogFragment, hostActivity);
                }

                // This runs whether or not the dialog appeared. After 150 ms the reset icon and
                // label return to normal, so reset behaves as a momentary button rather than a
                // selected tool. The Handler binds to the calling thread's looper, here the one
                // running onClick.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetIcon.setImageResource(R.drawable.er_ic_reset_all);
                        resetLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.color_eraser_tool_label));

                    }
                }, 150);
                break;
        }
    }
}
