/*
 * Callable for AsyncTaskRunner that merges one freshly loaded font catalog into the catalog list
 * cached as JSON in PrefsManager. It keeps only fonts that have a URL and points each URL at a
 * local file under FontManager.fontFolderPath. It then loads the cached list and, in catalog
 * 17122018, drops fonts whose URL matches one of the given paths, removing that catalog if it ends
 * up empty. Finally it overwrites the matching cached catalog or prepends the new one, and writes
 * the JSON back. The result is always true.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class FontCatalogLoadTask implements AsyncTaskRunner.AsyncCallable<Boolean> {
    public final FontFamily2 selectedCategory;
    public final ArrayList<FontItem> fonts;
    public final ArrayList<String> fontPaths;

    /**
     * The fragment's own list objects and FontItem instances are passed in. The URL rewrite in
     * call() therefore also changes the fragment's items.
     */
    public FontCatalogLoadTask(FontCategoryFragment fragment) {
        this(fragment.selectedCategory, fragment.fonts, fragment.fontPaths);
    }

    /** The downloaded catalog, its fonts, and the paths of fonts moved in from the old folder. */
    public FontCatalogLoadTask(FontFamily2 selectedCategory, ArrayList<FontItem> fonts, ArrayList<String> fontPaths) {
        this.selectedCategory = selectedCategory;
        this.fonts = fonts;
        this.fontPaths = fontPaths;
    }

    @Override
    public final Boolean call() {
        // A null category or a null or empty font list skips all work, but the task still returns
        // true.
        if (!(this.selectedCategory == null || this.fonts == null || this.fonts.size() <= 0)) {
            int catalogId = this.selectedCategory.getCatalogId();
            ArrayList<FontItem> fontItems = new ArrayList<>();
            for (FontItem font : this.fonts) {
                // Fonts with a null or empty URL are left out. The others get a URL built by
                // FontPickerUtils.toFileUrl from the font folder, the catalog id and the font file
                // name; for example, catalog 5 with a.ttf uses <fontFolderPath>/5/a.ttf.
                if (!(font.getFontUrl() == null || font.getFontUrl().equals(""))) {
                    font.setFontUrl(FontPickerUtils.toFileUrl(FontManager.fontFolderPath + "/" + catalogId + "/" + font.getFontFile()));
                    fontItems.add(font);
                }
            }
            this.selectedCategory.setFontList(fontItems);
            String previousListJson = PrefsManager.getInstance().getFontListJson();

            // Gson returns null for null or empty JSON, and the guard below then skips the merge.
            // Nothing is stored until a cached list already exists.
            FontFamilyPageResponse previousServerResponse = FontManager.getInstance().getGson().fromJson(previousListJson, FontFamilyPageResponse.class);
            if (!(previousServerResponse == null || previousServerResponse.getData() == null || previousServerResponse.getData().getFontFamily() == null || previousServerResponse.getData().getFontFamily().size() <= 0)) {
                try {
                    // Pruning runs only when paths were supplied. Any error in it is printed and
                    // ignored, so the merge below still runs.
                    if (!(this.fontPaths == null || this.fontPaths.size() <= 0)) {
                        Logger2.debug();
                        Iterator it = previousServerResponse.getData().getFontFamily().iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            FontFamily2 catalog = (FontFamily2) it.next();
                            if (catalog.getCatalogId().intValue() == 17122018) {
                                Logger2.debug();
                                if (!(catalog.getFontList() == null || catalog.getFontList().size() <= 0 || this.fontPaths == null || this.fontPaths.size() <= 0)) {
                                    for (String path : this.fontPaths) {
                                        Logger2.debug();
                                        // Linear search for the first font whose URL equals this
                                        // path; at most one font is removed for each path.
                                        int locPosition = -1;
                                        int i = 0;
                                        while (true) {
                                            if (i < catalog.getFontList().size()) {
                                                Logger2.debug();
                                                if (catalog.getFontList().get(i).getFontUrl().equals(path)) {
                                                    locPosition = i;
                                                    break;
                                                }
                                                i++;
                                            } else {
                                                break;
                                            }
                                        }
                                        if (locPosition != -1) {
                                            catalog.getFontList().remove(locPosition);
                                            Logger2.debug();
                                        }
                                    }
                                }
                                // Only the first catalog with this id is pruned.
                                break;
                            }
                        }
                        // A second pass removes that catalog from the cached list when pruning
                        // left it with no fonts. Breaking right away stops the index loop from
                        // stepping past the removed entry.
                        for (int i = 0; i < previousServerResponse.getData().getFontFamily().size(); i++) {
                            if (previousServerResponse.getData().getFontFamily().get(i).getCatalogId().intValue() == 17122018) {
                                if (previousServerResponse.getData().getFontFamily().get(i).getFontList() == null || previousServerResponse.getData().getFontFamily().get(i).getFontList().size() == 0) {
                                    previousServerResponse.getData().getFontFamily().remove(i);
                                    Logger2.debug();
                                }
                                break;
                            }
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                boolean catalogFound = false;
                Iterator it = previousServerResponse.getData().getFontFamily().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    FontFamily2 nextCatalog = (FontFamily2) it.next();
                    // Here the ids are compared with equals on the boxed values, while the pruning
                    // above compares intValue.
                    if (nextCatalog != null && nextCatalog.getCatalogId().equals(this.selectedCategory.getCatalogId())) {
                        // The incoming category is marked not corrupted and its values are copied
                        // into the cached object, so that catalog keeps its place in the list.
                        this.selectedCategory.setCorruptedCatalog(Boolean.valueOf(false));
                        nextCatalog.setAllValues(this.selectedCategory);
                        catalogFound = true;
                        break;
                    }
                }
                if (!catalogFound) {
                    // A catalog not yet in the cache goes to the front of the list.
                    previousServerResponse.getData().getFontFamily().add(0, this.selectedCategory);
                }
                PrefsManager.getInstance().setFontListJson(FontManager.getInstance().getGson().toJson(previousServerResponse));
            }
        }
        return Boolean.valueOf(true);
    }
}
