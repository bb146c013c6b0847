package unnamed;

/**
 * Appends the refresh tile (catalog id -11) to the search results unless they already end with
 * one or with a loading row (null).
 */
public final class FontLoadMoreRunnable implements Runnable {
    public final FontSearchFragment fragment;

    public FontLoadMoreRunnable(FontSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            int size = fragment.fontFamilies.size();
            if (size == 0 || (fragment.fontFamilies.get(size - 1) != null && !Integer.valueOf(-11).equals(fragment.fontFamilies.get(size - 1).getCatalogId()))) {
                fragment.fontFamilies.add(new FontFamily2(-11));
                fragment.obFontSearchFamilyAdapter.notifyItemInserted(fragment.fontFamilies.size() - 1);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
