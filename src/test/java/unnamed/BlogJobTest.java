/*
 * Follows reading a blog post from the list to its page, against the content server the rule
 * starts. The first activity shows the post list. When a tapped row starts a second activity, the
 * test builds that activity from the captured intent and waits for its web view to receive the
 * post's HTML.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.veldavex.generator.MainLooper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;
import com.veldavex.generator.ui.activity.MG_BaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * Job: read a blog post. Nothing in the app hosts the blog list yet, so the test puts
 * LearnDesignFragment where MG_BaseActivity hosts its screens; a tapped post opens code 10.
 */
@RunWith(RobolectricTestRunner.class)
public class BlogJobTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Test
    public void aTappedPostOpensItsContent() throws Exception {
        MG_BaseActivity host = Robolectric.buildActivity(MG_BaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().replace(R.id.layoutFHostFragment, new LearnDesignFragment()).commitNow();
        RecyclerView posts = host.findViewById(R.id.list_learn_design);
        // Loading is asynchronous, so the test waits until the adapter has rows and the first row
        // has a view holder before tapping it.
        waitFor(() -> posts.getAdapter().getItemCount() > 0 && posts.findViewHolderForAdapterPosition(0) != null, 200);
        posts.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Robolectric records started activities instead of launching them.
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(10, open.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        // Builds the reader from the captured intent, so it opens the screen and post the tap
        // asked for.
        MG_BaseActivity reader = Robolectric.buildActivity(MG_BaseActivity.class, open).setup().get();
        WebView page = reader.findViewById(R.id.content_web_view);
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null, 200);
        // The last HTML loaded into the web view ends with the post's body.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.endsWith("<p>Pick a template, replace its picture and save.</p>"));
    }
}
