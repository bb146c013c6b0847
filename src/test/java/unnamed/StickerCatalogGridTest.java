/*
 * Builds a sticker grid from three stickers (one free, two paid, one of the paid ones unlocked by
 * id in the session) and lays it out by hand. It then checks each row's pro label and that tapping
 * the locked sticker reports its position and original image URL to the listener.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.core.session.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** A catalog's sticker grid: paid stickers stay locked for an unpaid user unless unlocked one by one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StickerCatalogGridTest {

    /**
     * isFree is 1 for a free sticker and 0 for a paid one; the original image URL is built from
     * the id so a tap report can be matched to its sticker.
     */
    private static ImageData sticker(int id, int isFree) {
        ImageData item = new ImageData(id);
        item.setIsFree(isFree);
        item.setOriginalImg("https://content.example/sticker_" + id + ".png");
        return item;
    }

    @Test
    public void lockedStickersShowTheProLabelAndATapReportsTheOriginalImage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SessionManager session = SessionManager.getInstance();
        // Points the session at a private "grid" preferences file and an editor from that same
        // file, so that addStickerFreeId writes where the adapter reads.
        session.preferences = activity.getSharedPreferences("grid", Context.MODE_PRIVATE);
        session.preferencesEditor = session.preferences.edit();
        // Unlocks sticker 3 alone; sticker 2 stays paid and locked.
        session.addStickerFreeId("3");
        ArrayList<ImageData> items = new ArrayList<>();
        items.add(sticker(1, 1));
        items.add(sticker(2, 0));
        items.add(sticker(3, 0));
        StickerAdapter adapter = new StickerAdapter(activity, new GlideImageLoader(activity), false, items);
        List<String> taps = new ArrayList<>();
        // A dynamic proxy stands in for ItemListener and records the first two arguments of any
        // method called on it as "arg0 arg1".
        adapter.listener = (ItemListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ItemListener.class},
                (proxy, method, args) -> {
                    taps.add(args[0] + " " + args[1]);
                    return null;
                });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // With a fixed 1000x4000 size and explicit measure and layout, all three rows are bound
        // and have view holders without waiting for a frame.
        activity.setContentView(list, new FrameLayout.LayoutParams(1000, 4000));
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);

        int[] labels = new int[3];
        for (int i = 0; i < 3; i++) {
            // Label visibilities are read before the tap, so the values checked are the ones first
            // bound.
            labels[i] = ((StickerAdapter.ViewHolder) list.findViewHolderForAdapterPosition(i)).proLabel.getVisibility();
        }
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        // Free sticker 1 hides the label, locked sticker 2 shows it, and paid but unlocked sticker
        // 3 hides it.
        assertEquals(View.GONE, labels[0]);
        assertEquals(View.VISIBLE, labels[1]);
        assertEquals(View.GONE, labels[2]);
        // Exactly one report: position 1 with sticker 2's original image URL.
        assertEquals(List.of("1 https://content.example/sticker_2.png"), taps);
    }
}
