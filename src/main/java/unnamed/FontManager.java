package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Font settings shared by the text panels and the font picker (com.talrono.obfontpicker): the
 * font server's URLs, the session token, the ad-free flag, the font folders, and the downloads of
 * the fonts a template or text effect names. init runs once from the Application.
 */
public final class FontManager {
    /** Catalog id of the family that holds fonts downloaded for templates and text effects. */
    public static final int DOWNLOADED_CATALOG_ID = 17122018;

    /** The picker's screens, named rather than imported so that this class needs none of them. */
    private static final String PICKER_PACKAGE = "com.talrono.obfontpicker.ui.activity.";

    public static FontManager instance;
    /** Root of the font folders under the app's files dir. */
    public static String basePath;
    /** Downloaded catalogs, one sub-folder per catalog id. */
    public static String fontFolderPath;
    /** Fonts downloaded before their catalog was known; moved into fontFolderPath when listed. */
    public static String oldFontFolderPath;

    /** Application context; null until init, and the picker screens close without it. */
    public Context context;
    public Gson gson;
    public String sessionToken = "";
    public SessionCallback sessionCallback;
    public FontListListener listener;
    public boolean isPurchaseAdFree;
    public boolean showAd;
    /** One advertise item as JSON, for the picker's in-house ad. */
    public String adJson = "";
    public ArrayList<String> adIdList = new ArrayList<>();

    public String sessionUrl;
    public String fontListUrl;
    public String fontDetailUrl;
    public String searchCatalogUrl;
    public String tagListUrl;
    public int subCategoryId = 1;
    public Integer platform = 1;
    public String countryCode = "";
    public boolean isRefreshEnabled = true;
    public boolean isCacheEnabled = true;
    public boolean useSoftTtl = true;
    public boolean isCustomFontPro = false;

    public int toolbarTitleColor;
    public int toolbarTitleRes;
    public int backIconRes;
    public String configTitle = "";
    public String configSubtitle = "";
    public String configLabel = "";
    public Integer adFrequency = 0;
    public ArrayList<String> recentFonts = new ArrayList<>();
    public String defaultTextLabel = "Text";
    public String defaultFontName = "Default";
    /** Families of the fonts bundled under assets/fonts, in the catalog list format. */
    public String offlineFontJson = "";

    /** Fonts downloaded by downloadFonts; fontQueue holds those still in flight. */
    public ArrayList<FontItem> fontList = new ArrayList<>();
    public ArrayList<FontItem> fontQueue = new ArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Told of each new session token the font server hands out (the Application sets it). */
    public interface SessionCallback {
        void onSessionRefreshed(String sessionToken);
    }

    public static FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    public final void init(Context appContext) {
        context = appContext.getApplicationContext();
        PrefsManager prefsManager = PrefsManager.getInstance();
        prefsManager.prefs = context.getSharedPreferences("ob_font_picker", Context.MODE_PRIVATE);
        prefsManager.editor = prefsManager.prefs.edit();
        basePath = context.getFilesDir().getAbsolutePath() + "/ob_font";
        fontFolderPath = basePath + "/fonts";
        oldFontFolderPath = basePath + "/old_fonts";
        new File(fontFolderPath).mkdirs();
        setServerUrl(ApiConstants.BASE_URL);
        toolbarTitleColor = ContextCompat.getColor(context, R.color.obfontpicker_color_toolbar_title);
        toolbarTitleRes = R.string.obfontpicker_toolbar_title;
        backIconRes = R.drawable.ob_font_ic_back_white;
        offlineFontJson = FontPickerUtils.readAssetText(context, "ob_font_offline.json");
        // A first start stores the bundled font list, which the catalog downloads then merge into.
        if (prefsManager.getFontListJson().isEmpty()) {
            new JsonPostTask(getGson().fromJson(FontPickerUtils.readAssetText(context, "ob_font_json.json"), FontFamilyPageResponse.class)).run();
        }
    }

    /** Points every font endpoint at the font server under serverUrl, which shares the content server's session. */
    public final void setServerUrl(String serverUrl) {
        sessionUrl = serverUrl + "doLoginForGuest";
        fontListUrl = serverUrl + "getFontCatalogs";
        fontDetailUrl = serverUrl + "getFontsByCatalogId";
        searchCatalogUrl = serverUrl + "searchFontCatalogs";
        tagListUrl = serverUrl + "getFontTags";
    }

    public final Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public final AssetManager getAssetManager(Context context) {
        return context.getAssets();
    }

    public final ArrayList<String> getAdIdList() {
        return adIdList;
    }

    /** The saved font list, or null when nothing is saved. */
    public final FontFamilyPageResponse getFontData() {
        return getGson().fromJson(PrefsManager.getInstance().getFontListJson(), FontFamilyPageResponse.class);
    }

    /** Opens the font picker; the chosen font comes back to the fragment (1712, 31122018). */
    public static void launchPicker(Fragment fragment) {
        fragment.startActivityForResult(new Intent().setClassName(fragment.requireContext(), PICKER_PACKAGE + "ObFontMainActivity"), 1712);
    }

    /** The how-to-use hub of the picker. */
    public final void openTutorial(Activity activity) {
        openPickerScreen(activity, 2);
    }

    /** The picker's tutorial video. */
    public final void openHelpScreen(Activity activity) {
        openPickerScreen(activity, 1);
    }

    private void openPickerScreen(Activity activity, int screen) {
        Intent intent = new Intent().setClassName(activity, PICKER_PACKAGE + "ObFontBaseFragmentActivity");
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", screen);
        activity.startActivity(intent);
    }

    /**
     * Downloads each font's fontUrl into fontFolderPath/17122018, lists the fonts there in the
     * saved font list (so the caller's next pass finds them by file name) and then tells the
     * callback on the main thread. One failure fails the batch.
     */
    public final void downloadFonts(final ArrayList<FontItem> fonts, final FontDownloadListener callback) {
        callback.onFontDownloadStarted();
        fontQueue.addAll(fonts);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final String folder = fontFolderPath + "/" + DOWNLOADED_CATALOG_ID;
        executor.execute(() -> {
            boolean ok = true;
            for (FontItem font : fonts) {
                File target = new File(folder, font.getFontFile());
                try {
                    if (!target.exists()) {
                        download(font.getFontUrl(), target);
                    }
                    font.setFontUrl(FontPickerUtils.toFileUrl(target.getAbsolutePath()));
                } catch (Exception e) {
                    e.printStackTrace();
                    ok = false;
                    break;
                }
            }
            final boolean success = ok;
            mainHandler.post(() -> {
                fontQueue.removeAll(fonts);
                if (!success) {
                    callback.onLoadError();
                    return;
                }
                fontList.addAll(fonts);
                saveDownloadedFonts(fonts);
                callback.onFontsFetched();
            });
        });
    }

    private void download(String url, File target) throws Exception {
        target.getParentFile().mkdirs();
        File part = new File(target.getPath() + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
        // getInputStream throws for an error status, so nothing is written then.
        try (InputStream in = connection.getInputStream()) {
            if (!FontFileUtils.copyStream(in, part) || !part.renameTo(target)) {
                throw new java.io.IOException("Cannot write " + target);
            }
        } finally {
            connection.disconnect();
        }
    }

    private void saveDownloadedFonts(ArrayList<FontItem> fonts) {
        FontFamilyPageResponse saved = getFontData();
        if (saved == null) {
            saved = new FontFamilyPageResponse();
        }
        if (saved.getData() == null) {
            saved.setData(new FontResponse());
        }
        if (saved.getData().getFontFamily() == null) {
            saved.getData().setFontFamily(new ArrayList<>());
        }
        FontFamily2 family = null;
        for (FontFamily2 f : saved.getData().getFontFamily()) {
            if (f.getCatalogId() != null && f.getCatalogId() == DOWNLOADED_CATALOG_ID) {
                family = f;
            }
        }
        if (family == null) {
            family = new FontFamily2();
            family.setCatalogId(DOWNLOADED_CATALOG_ID);
            family.setName("Text");
            family.setFontList(new ArrayList<>());
            saved.getData().getFontFamily().add(family);
        }
        family.getFontList().addAll(fonts);
        PrefsManager.getInstance().setFontListJson(getGson().toJson(saved));
    }
}
