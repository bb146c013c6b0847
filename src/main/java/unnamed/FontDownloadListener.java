package unnamed;

/**
 * Told of FontManager.downloadFonts: started, failed, or every font is on disk and listed in
 * FontManager.getFontData().
 */
public interface FontDownloadListener {
    void onFontDownloadStarted();

    void onLoadError();

    void onFontsFetched();
}
