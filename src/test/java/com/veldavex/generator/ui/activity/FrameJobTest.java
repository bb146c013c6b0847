/*
 * Selects a mask frame built by hand in the editor, picks the second solid colour from the frame
 * background panel, and checks where that colour lands. Runs on the plain Application class and
 * reuses MG_EditorActivityTest's openEditor and idle helpers, taking the activity from that test
 * object.
 */
package com.veldavex.generator.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;
import com.veldavex.generator.ui.view.sticker.MG_CustomMaskFrameImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AppUtils;
import unnamed.BgFrameImageFragment;
import unnamed.ColorPickerFragment3;
import unnamed.EditorFragment;
import unnamed.EditorQuickSelectListener;

/** The frame background panel, opened by a tap on a frame. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrameJobTest {

    @Test
    public void aSolidColourOfTheFramePanelFillsTheTappedFrameNotTheCanvas() throws Exception {
        MG_EditorActivityTest editorTest = new MG_EditorActivityTest();
        EditorFragment editor = editorTest.openEditor();
        // A frame on the canvas: its background view inside the frame's layout.
        FrameLayout frameLayout = new FrameLayout(editorTest.activity);
        // A mask frame view with an empty attribute set and the id imgMaskBg, wrapped in its own
        // FrameLayout, which is then added to framesLayout.
        MG_CustomMaskFrameImageView frame = new MG_CustomMaskFrameImageView(editorTest.activity, Robolectric.buildAttributeSet().build());
        frame.setId(R.id.imgMaskBg);
        frameLayout.addView(frame);
        editor.framesLayout.addView(frameLayout);
        // Selecting the layout opens the frame background panel, so panelFragment is a
        // BgFrameImageFragment.
        new EditorQuickSelectListener(editor).onStickerSelected(frameLayout);
        shadowOf(Looper.getMainLooper()).idle();

        // Page 0 of the panel's pager is expected to be the solid colour picker.
        ColorPickerFragment3 solid = (ColorPickerFragment3) ((BgFrameImageFragment) editor.panelFragment).pagerAdapter.getItem(0);
        RecyclerView list = solid.recyclerView;
        // Measuring and a 4000 by 400 layout make the list bind its holders, so position 1 has one
        // to click.
        list.measure(0, 0);
        list.layout(0, 0, 4000, 400);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        MG_EditorActivityTest.idle(editor);

        // The colour at position 1 must appear on the frame twice: as formatted hex in its mask
        // colour and as its ColorDrawable background. The session's background colour must differ
        // from it.
        int colour = solid.colorList.get(1);
        assertEquals(AppUtils.formatHexColor(colour), frame.getMaskColor());
        assertEquals(colour, ((ColorDrawable) frame.getBackground()).getColor());
        assertNotEquals(frame.getMaskColor(), EditorFragment.getSessionState(editor).getBackgroundColor());
    }
}
