package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;
import com.veldavex.generator.ui.activity.MG_BaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * Job: read a blog post. Nothing in the app hosts the blog list yet, so the test puts
 * LearnDesignFragment where MG_BaseActivity hosts its screens; a tapped post opens code 10.
 */
@RunWith(RobolectricTestRunner.class)
public class BlogJobTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    private static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aTappedPostOpensItsContent() {
        MG_BaseActivity host = Robolectric.buildActivity(MG_BaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().replace(R.id.layoutFHostFragment, new LearnDesignFragment()).commitNow();
        RecyclerView posts = host.findViewById(R.id.list_learn_design);
        idleUntil(() -> posts.getAdapter().getItemCount() > 0 && posts.findViewHolderForAdapterPosition(0) != null);
        posts.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(10, open.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        MG_BaseActivity reader = Robolectric.buildActivity(MG_BaseActivity.class, open).setup().get();
        WebView page = reader.findViewById(R.id.content_web_view);
        idleUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.endsWith("<p>Pick a template, replace its picture and save.</p>"));
    }
}
