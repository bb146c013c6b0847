package com.veldavex.generator.ui.activity;

import static com.veldavex.generator.ui.activity.MG_EditorActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;
import com.veldavex.generator.ui.background.bkg_options.bg_image.image_catalog.MG_BackgroundActivity;
import com.yalantis.ucrop.UCrop;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import unnamed.BackgroundFragment;
import unnamed.BackgroundImageFragment;
import unnamed.BackgroundListFragment2;
import unnamed.BackgroundOptionsFragment;
import unnamed.BlurOptionsFragment;
import unnamed.ContentServerRule;
import unnamed.EditorFragment;
import unnamed.GradientFragment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackgroundJobTest {

    private final MG_EditorActivityTest editorTest = new MG_EditorActivityTest();

    @Rule
    public final ContentServerRule server = new ContentServerRule();

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 4000, 2000);
        return list;
    }

    @Test
    public void aGradientACatalogImageAndABlurMakeTheBackground() throws Exception {
        EditorFragment editor = editorTest.openEditor();
        MG_EditorActivity activity = editorTest.activity;
        activity.findViewById(R.id.btnEditorBackground).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BackgroundOptionsFragment panel = (BackgroundOptionsFragment) editor.panelFragment;

        panel.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        laidOut(((GradientFragment) panel.pagerAdapter.getItem(2)).recyclerView).findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(editor);
        assertNotNull(EditorFragment.getSessionState(editor).getObGradientColor());

        // The Image tab's add tile opens the background catalog.
        panel.viewPager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView images = laidOut(((BackgroundImageFragment) panel.pagerAdapter.getItem(0)).recyclerView);
        images.findViewHolderForAdapterPosition(images.getAdapter().getItemCount() - 1).itemView.performClick();
        ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        MG_BackgroundActivity catalog = Robolectric.buildActivity(MG_BackgroundActivity.class, open.intent).setup().get();
        BackgroundFragment pages = (BackgroundFragment) catalog.getSupportFragmentManager().findFragmentByTag(BackgroundFragment.class.getName());
        RecyclerView grid = null;
        for (long end = System.currentTimeMillis() + 20_000; grid == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (pages.pagerAdapter != null && pages.pagerAdapter.getCount() > 1 && pages.viewPager.getCurrentItem() == 0) {
                pages.viewPager.setCurrentItem(1);
            }
            Fragment page = pages.pagerAdapter == null ? null : pages.pagerAdapter.currentFragment;
            if (page instanceof BackgroundListFragment2 && ((BackgroundListFragment2) page).recyclerView != null) {
                RecyclerView list = ((BackgroundListFragment2) page).recyclerView;
                grid = list.getAdapter() != null && list.getAdapter().getItemCount() > 0 ? list : null;
            }
        }
        laidOut(grid).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picked image goes through the crop screen.
        ShadowActivity.IntentForResult crop = shadowOf(catalog).getNextStartedActivityForResult();
        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        shadowOf(catalog).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(catalog).getResultIntent());
        idle(editor);
        assertEquals(cropped.toString(), EditorFragment.getSessionState(editor).getBackgroundImage());
        // A picture background brings the blur tab.
        activity.findViewById(R.id.btnEditorBackground).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        panel = (BackgroundOptionsFragment) editor.panelFragment;
        panel.viewPager.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        BlurOptionsFragment blur = (BlurOptionsFragment) panel.pagerAdapter.getItem(4);
        blur.getView().findViewById(R.id.btnControlRight).performClick();
        idle(editor);
        assertEquals(blur.seekBar.getProgress(), EditorFragment.getSessionState(editor).getBackgroundBlur());

    }
}
