/*
 * Imports a font through the custom font panel and checks where it ends up. The test resets and
 * initialises the FontManager singleton, shows the panel in an AppCompat host, and prepares a real
 * .ttf and a text file in the cache. It feeds both files to the panel as a picker result, polls
 * the stored font list until the font appears, and then reads the font data and the font folder.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Importing a font file: the picked .ttf is copied in, moved to the custom font folder and listed
 * under the custom catalog; a picked file that is no font is left out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomFontImportTest {

    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // AppCompat needs an AppCompat theme in place before super.onCreate runs.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void pickedTtfIsListedUnderTheCustomCatalog() throws Exception {
        // Clearing the singleton makes getInstance build a fresh manager, so no fonts from earlier
        // tests are listed.
        FontManager.instance = null;
        FontManager.getInstance().init(RuntimeEnvironment.getApplication());
        Host host = Robolectric.setupActivity(Host.class);
        CustomFontFragment fragment = new CustomFontFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        File ttf = new File(host.getCacheDir(), "MyFont.ttf");
        // A real font file from the app's assets, so the import sees a valid font.
        Files.copy(Paths.get("src/main/assets/fonts/Chivo-Light.ttf"), ttf.toPath());
        File notes = new File(host.getCacheDir(), "notes.txt");
        Files.write(notes.toPath(), "not a font".getBytes());

        fragment.launchFilePicker();
        // The .ttf is the intent's data and the text file is in the uris extra.
        Intent picked = new Intent().setData(Uri.fromFile(ttf))
                .putParcelableArrayListExtra("uris", new ArrayList<>(Arrays.asList(Uri.fromFile(notes))));
        fragment.onActivityResult(FontPicker.PICK_FILE, Activity.RESULT_OK, picked);
        // The copy runs on the picker's own thread and reports back on the main thread.
        for (int i = 0; i < 100 && !PrefsManager.getInstance().getFontListJson().contains("MyFont"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        FontFamilyPageResponse list = FontManager.getInstance().getFontData();
        FontFamily2 custom = list.getData().getFontFamily().get(0);
        assertEquals(Integer.valueOf(CustomFontFragment.CUSTOM_CATALOG_ID), custom.getCatalogId());
        // Exactly one font is in the custom family, so notes.txt was not imported.
        assertEquals(1, custom.getFontList().size());
        assertEquals("MyFont.ttf", custom.getFontList().get(0).getFontFile());
        // The file sits under basePath, in a folder named after the custom catalog id.
        assertTrue(new File(FontManager.basePath + "/" + CustomFontFragment.CUSTOM_CATALOG_ID, "MyFont.ttf").exists());
    }
}
