package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.provider.FirebaseInitProvider;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.MockupGeneratorApplication;
import com.veldavex.generator.ui.activity.MG_BaseActivity;
import com.veldavex.generator.ui.activity.MG_HomeActivity;
import com.veldavex.generator.ui.activity.MG_ShareImgActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The premium offer, opened the ways the app opens it; billing finds no Play service here. */
@RunWith(RobolectricTestRunner.class)
public class PremiumJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The offer's card list scrolls itself for as long as it shows, one frame after another:
     * frames come at a device's 60 a second, and the clock only moves as far as a step needs.
     */
    @Before
    public void freshStart() {
        // A process starts with no offer dialog; statics outlive a test here.
        ExitDialogHelper.shown = false;
        PremiumFragment.instance = null;
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The offer that host shows (as a dialog, or hosted by MG_BaseActivity under its class name), with its plans listed. */
    private static View offer(FragmentActivity host, String tag) {
        PremiumFragment offer = (PremiumFragment) host.getSupportFragmentManager().findFragmentByTag(tag);
        View plans = offer.getView();
        for (int plan : new int[] {R.id.layWeek, R.id.layOneMonths, R.id.laySixMonths, R.id.layTwelveMonths, R.id.containerOneTimePurchase}) {
            assertEquals(View.VISIBLE, plans.findViewById(plan).getVisibility());
        }
        return plans;
    }

    @Test
    public void proButtonOffersThePlansAndALifetimePurchaseEndsUnpaid() {
        MG_HomeActivity home = Robolectric.buildActivity(MG_HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home.findViewById(R.id.btnPro).performClick();
        idle();
        View plans = offer(home, PremiumFragment.TAG);
        assertTrue(PremiumFragment.instance.getDialog().isShowing());

        plans.findViewById(R.id.containerOneTimePurchase).performClick();
        assertEquals(View.VISIBLE, plans.findViewById(R.id.layInAppPurchase).getVisibility());
        // Each failed connection doubles the retry delay; past 4 seconds the manager gives up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertTrue(PurchaseManager.getInstance().retryDelayMs > 4000);
        assertFalse(PurchaseManager.getInstance().purchaseInProgress);
        assertFalse(SessionManager.getInstance().isPurchasedAdFree());
        plans.findViewById(R.id.btnClose).performClick();
        idle();
        assertFalse(ExitDialogHelper.shown);
    }

    @Test
    public void removeWatermarkAndTheBaseScreensCode3ShowTheOffer() throws Exception {
        File dir = new File(app.getFilesDir(), MockupGeneratorApplication.ROOT_FOLDER);
        dir.mkdirs();
        File image = new File(dir, "MockupGenerator_1.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Bundle bundle = new Bundle();
        bundle.putString("img_path", image.getAbsolutePath());
        Intent share = new Intent(app, MG_ShareImgActivity.class).putExtra("bundle", bundle).putExtra("img_external_path", image.getAbsolutePath());
        MG_ShareImgActivity shareScreen = Robolectric.buildActivity(MG_ShareImgActivity.class, share).setup().get();
        idle();
        shareScreen.findViewById(R.id.layRemoveWaterMark).performClick();
        idle();
        offer(shareScreen, PremiumFragment.TAG).findViewById(R.id.btnClose).performClick();
        idle();

        Intent code3 = new Intent(app, MG_BaseActivity.class).putExtra("EXTRA_FRAGMENT_SIGNUP", 3);
        MG_BaseActivity base = Robolectric.buildActivity(MG_BaseActivity.class, code3).setup().get();
        idle();
        offer(base, PremiumFragment.class.getName());
        assertFalse(SessionManager.getInstance().isPurchasedAdFree());
    }
}
