/*
 * Drives the template search from the screen MG_BaseActivity opens for code 15 through to the edit
 * screen, with the template data served by ContentServerRule. The test checks that the toolbar
 * buttons appear once, types "poster" and taps the search icon. It then waits for two results,
 * taps the first, and checks that the intent started for MG_EditActivity carries that template's
 * json_id.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static com.veldavex.generator.MainLooper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;
import com.veldavex.generator.ui.activity.MG_BaseActivity;
import com.veldavex.generator.ui.activity.MG_EditActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Job: search the templates by a word and open a free match for editing. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    /** How many views with this id are shown in the tree. */
    private static int shown(View view, int id) {
        // Counts this view when its id matches and it is shown, then adds the counts of all
        // children; for a view that is not a ViewGroup the loop does not run, so a leaf gives 0 or
        // 1.
        int count = view.getId() == id && view.isShown() ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += shown(((ViewGroup) view).getChildAt(i), id);
        }
        return count;
    }

    @Test
    public void aWordListsItsTemplatesAndATapOpensTheEditScreen() throws Exception {
        // The screen is chosen by the int under "EXTRA_FRAGMENT_SIGNUP"; the same extra name with
        // a different value would host another fragment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MG_BaseActivity.class).putExtra("EXTRA_FRAGMENT_SIGNUP", 15);
        MG_BaseActivity activity = Robolectric.buildActivity(MG_BaseActivity.class, intent).setup().get();
        // Runs the main looper's pending work so the hosted fragment's views exist before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        // One row of Back / Apps / Pro: the toolbar's.
        View root = activity.getWindow().getDecorView();
        // Each count must be exactly 1; a second visible copy of the button row elsewhere in the
        // tree would make it 2.
        assertEquals(1, shown(root, R.id.btnBack));
        assertEquals(1, shown(root, R.id.btnMoreApp));
        assertEquals(1, shown(root, R.id.btnPro));
        ((AutoCompleteTextView) activity.findViewById(R.id.searchedTag)).setText("poster");
        activity.findViewById(R.id.search_icon).performClick();
        RecyclerView results = activity.findViewById(R.id.listAllImgByCat);
        // Polls until the adapter holds two items, because the search result arrives
        // asynchronously from the served content.
        waitFor(() -> results.getAdapter().getItemCount() == 2, 200);

        assertEquals(2, results.getAdapter().getItemCount());
        // Tapping row 0 needs its view holder bound, which the wait above gives by letting layout
        // run.
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 200);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(MG_EditActivity.class.getName(), edit.getComponent().getClassName());
        // A missing extra would read as the default 0 and fail here, so the check proves the
        // tapped template's id was put on the intent.
        assertEquals(104, edit.getIntExtra("json_id", 0));
    }
}
