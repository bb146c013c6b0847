package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonHelpersTest {
    @Test
    public void cardsShareTheWidthLeftAfterTheirMargins() {
        // 5 stickers a row on a 1080 px screen at density 2, 48 dp set aside.
        assertEquals((1080f - 96f) / 5f, SessionSaver.computeItemSize(48f, 2f, 1080f, 5f), 0.001f);
    }

    @Test
    public void purchasePlanTypesPickTheirOfferBranch() {
        // Plan type 2 (subscription) and 1 (offer) take their branches; 3 (one-time) takes none.
        assertEquals(1, SwitchMaps.purchaseTypeMap[2 - 1]);
        assertEquals(2, SwitchMaps.purchaseTypeMap[1 - 1]);
        assertEquals(0, SwitchMaps.purchaseTypeMap[3 - 1]);
    }

    @Test
    public void typedColourChannelsStayWithinRange() {
        assertEquals(255, Analytics2.toColorChannel(300));
        assertEquals(0, Analytics2.toColorChannel(-5));
        assertEquals(Color.rgb(0x80, 0x80, 0x80), Analytics2.interpolateInt(0.5f, Color.BLACK, Color.WHITE));
    }

    @Test
    public void aMissingAssetReadsAsEmptyText() {
        assertEquals("", AssetUtils.readAsset(RuntimeEnvironment.getApplication(), "no_such_file.json"));
    }
}
