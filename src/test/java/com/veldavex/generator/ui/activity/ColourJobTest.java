/*
 * Opens the editor through MG_EditorActivityTest and checks each colour source of the background
 * panel by what ends up as the canvas view's background drawable. The sources are a preset
 * gradient, a custom gradient saved from the gradient dialog, a solid colour from the colour
 * dialog (which must reopen on that colour), and the on-canvas picker that samples a pixel under
 * the finger. Three of the four tests turn on the paid state before opening a picker, and the
 * @After hook turns it off again.
 */
package com.veldavex.generator.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.BackgroundColorFragment;
import unnamed.BackgroundOptionsFragment;
import unnamed.CanvasColorPicker;
import unnamed.EditorFragment;
import unnamed.GradientColorPickerDialog;
import unnamed.GradientFragment;
import unnamed.ShapeCallbacks;
import unnamed.GradientFillDrawable;

/** The background panel's colour pickers, opened from the editor as the user does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColourJobTest {
    /**
     * Used only for openEditor, its idle helper and the activity it leaves behind; JUnit runs no
     * rules or hooks of that class for this instance.
     */
    private final MG_EditorActivityTest editorTest = new MG_EditorActivityTest();

    /** The next test, which may keep these preferences, begins unpaid again. */
    @After
    public void unpaid() {
        // SessionManager keeps this flag beyond the test, so it is cleared after every test, paid
        // or not.
        SessionManager.getInstance().setPurchasedAdFree(false);
    }

    /**
     * Same approach as BackgroundJobTest's helper but only 400 px high; positions outside the
     * laid-out area get no view holder, and findViewHolderForAdapterPosition returns null for
     * them.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 4000, 400);
        return list;
    }

    /**
     * Each click and page change is followed by an idle so that the panel's fragment transaction
     * and the new page have run before the caller reads pagerAdapter.
     */
    private BackgroundOptionsFragment openBackgroundPage(EditorFragment editor, int page) {
        editorTest.activity.findViewById(R.id.btnEditorBackground).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BackgroundOptionsFragment panel = (BackgroundOptionsFragment) editor.panelFragment;
        panel.viewPager.setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        return panel;
    }

    @Test
    public void aGradientOfTheBackgroundPanelIsDrawnOnTheCanvas() throws Exception {
        EditorFragment editor = editorTest.openEditor();
        GradientFragment gradients = (GradientFragment) openBackgroundPage(editor, 2).pagerAdapter.getItem(2);

        // Position 0 opens the custom gradient dialog used in the next test, so position 1 is the
        // first gradient of the list.
        laidOut(gradients.recyclerView).findViewHolderForAdapterPosition(1).itemView.performClick();
        MG_EditorActivityTest.idle(editor);

        // gradient_colors.json's first gradient runs from #FF5F6D to #FFC371.
        GradientFillDrawable drawn = (GradientFillDrawable) editor.backgroundImage.getBackground();
        // colors holds the gradient's stops in order, compared as ARGB ints.
        assertArrayEquals(new int[]{Color.parseColor("#FF5F6D"), Color.parseColor("#FFC371")}, drawn.colors);
    }

    @Test
    public void aCustomGradientOfTheGradientDialogIsDrawnOnTheCanvas() throws Exception {
        EditorFragment editor = editorTest.openEditor();
        SessionManager.getInstance().setPurchasedAdFree(true);
        GradientFragment gradients = (GradientFragment) openBackgroundPage(editor, 2).pagerAdapter.getItem(2);

        laidOut(gradients.recyclerView).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is taken as the most recently shown one, which is why the looper must be
        // idled first.
        GradientColorPickerDialog dialog = (GradientColorPickerDialog) ShadowDialog.getLatestDialog();
        // obColorPickerGradientColors.json's first preset runs from #ff512f to #dd2476.
        laidOut(dialog.presetRecyclerView).findViewHolderForAdapterPosition(0).itemView.performClick();
        dialog.findViewById(R.id.btnSave).performClick();
        MG_EditorActivityTest.idle(editor);

        GradientFillDrawable drawn = (GradientFillDrawable) editor.backgroundImage.getBackground();
        assertArrayEquals(new int[]{Color.parseColor("#ff512f"), Color.parseColor("#dd2476")}, drawn.colors);
    }

    @Test
    public void theSolidColourDialogColoursTheCanvasAndStartsThereNextTime() throws Exception {
        EditorFragment editor = editorTest.openEditor();
        SessionManager.getInstance().setPurchasedAdFree(true);
        BackgroundColorFragment solid = (BackgroundColorFragment) openBackgroundPage(editor, 1).pagerAdapter.getItem(1);

        laidOut(solid.colorRecyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardColorPicker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShapeCallbacks dialog = (ShapeCallbacks) ShadowDialog.getLatestDialog();
        // The red swatch is found by its string in colorList, so the test does not depend on its
        // position.
        int red = dialog.colorList.indexOf("#F44336");
        laidOut(dialog.colorRecyclerView).findViewHolderForAdapterPosition(red).itemView.performClick();
        dialog.findViewById(R.id.btnSave).performClick();
        MG_EditorActivityTest.idle(editor);

        assertEquals(Color.parseColor("#F44336"), ((ColorDrawable) editor.backgroundImage.getBackground()).getColor());
        solid.colorRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardColorPicker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the dialog again from the same card must start on the saved red, read back as
        // currentColor.
        assertEquals(Color.parseColor("#F44336"), ((ShapeCallbacks) ShadowDialog.getLatestDialog()).currentColor);
    }

    @Test
    public void theCanvasPickerColoursTheCanvasWithTheColourUnderItAndClosesOnAnOutsideTap() throws Exception {
        EditorFragment editor = editorTest.openEditor();
        SessionManager.getInstance().setPurchasedAdFree(true);
        BackgroundColorFragment solid = (BackgroundColorFragment) openBackgroundPage(editor, 1).pagerAdapter.getItem(1);

        laidOut(solid.colorRecyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardCanvasColorPicker).performClick();
        // The canvas picker is attached to the editor as colorPicker by the click, rather than
        // shown as a dialog.
        CanvasColorPicker picker = (CanvasColorPicker) editor.colorPicker;
        // The host draws no pixels into the canvas snapshot: the picker samples a red one.
        picker.bitmap.eraseColor(Color.RED);
        // A drag longer than a tap lifts on the colour.
        touch(picker, MotionEvent.ACTION_DOWN, 0, 0, 50);
        touch(picker, MotionEvent.ACTION_MOVE, 0, 300, 60);
        touch(picker, MotionEvent.ACTION_UP, 0, 400, 60);
        MG_EditorActivityTest.idle(editor);

        assertEquals(Color.RED, ((ColorDrawable) editor.backgroundImage.getBackground()).getColor());
        // A tap at (1, 1) lasting 10 ms is the outside tap; the picker detaches itself, so it has
        // no parent afterwards.
        touch(picker, MotionEvent.ACTION_DOWN, 1000, 1000, 1);
        touch(picker, MotionEvent.ACTION_UP, 1000, 1010, 1);
        assertNull(picker.getParent());
    }

    private static void touch(CanvasColorPicker picker, int action, long down, long time, float at) {
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state; at is used
        // for both x and y, so every touch lies on the diagonal.
        picker.dispatchTouchEvent(MotionEvent.obtain(down, time, action, at, at, 0));
    }
}
