package com.veldavex.generator.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.ui.view.sticker.MG_CustomMaskFrameImageView;
import com.veldavex.generator.ui.view.sticker.MG_StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AppUtils;
import unnamed.BgFrameImageFragment;
import unnamed.ColorPickerFragment3;
import unnamed.EditorFragment;

/** The frame background panel, opened on a tapped frame as StickerClickListener2 opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrameJobTest {

    @Test
    public void aSolidColourOfTheFramePanelFillsTheTappedFrameNotTheCanvas() throws Exception {
        MG_EditorActivityTest editorTest = new MG_EditorActivityTest();
        EditorFragment editor = editorTest.openEditor();
        MG_CustomMaskFrameImageView frame = new MG_CustomMaskFrameImageView(editorTest.activity, Robolectric.buildAttributeSet().build());
        editor.framesLayout.addView(frame);
        editor.selectedFrameImage = frame;
        Bundle bundle = new Bundle();
        bundle.putSerializable("bg_frame_sticker", MG_StickerView.toMaskStickerModel(frame));
        editor.openOptionFragment(9, bundle);
        shadowOf(Looper.getMainLooper()).idle();

        ColorPickerFragment3 solid = (ColorPickerFragment3) ((BgFrameImageFragment) editor.panelFragment).pagerAdapter.getItem(0);
        RecyclerView list = solid.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 4000, 400);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        MG_EditorActivityTest.idle(editor);

        int colour = solid.colorList.get(1);
        assertEquals(AppUtils.formatHexColor(colour), frame.getMaskColor());
        assertEquals(colour, ((ColorDrawable) frame.getBackground()).getColor());
        assertNotEquals(frame.getMaskColor(), EditorFragment.getSessionState(editor).getBackgroundColor());
    }
}
