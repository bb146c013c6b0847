/*
 * Handles one page of font-search results for a fragment. It first clears the loading footer,
 * loading item, refresh spinner and error view. Then, only if the fragment's activity is alive and
 * the fragment is added, it filters the returned families and appends them to the fragment's list,
 * notifying the adapter of the inserted range. It also stores the paging state on the adapter,
 * logs a search event for the first page or an empty result, and shows the empty view when the
 * list ends up empty. Page and query are fixed at construction, so each request is handled with
 * the values it was sent with.
 */
package unnamed;

import com.android.volley.Response;

import java.util.ArrayList;

public final class FontSearchResponseListener implements Response.Listener {

    public final FontSearchFragment fragment;
    public final int page;
    public final String query;

    public FontSearchResponseListener(FontSearchFragment fragment, int page, String query) {
        this.fragment = fragment;
        this.page = page;
        this.query = query;
    }

    @Override
    public final void onResponse(Object result) {
        FontFamilyPageResponse response = (FontFamilyPageResponse) result;
        FontSearchFragment fragment = this.fragment;
        int page = this.page;
        String query = this.query;
        // Any response, even an empty one, clears the bad-request retry flag.
        fragment.isSearchBadRequestRetried = false;
        fragment.removeFontLoadingFooter();
        fragment.removeFontLoadingItem();
        FontSearchFragment.stopRefreshing(fragment);
        FontSearchFragment.hideCatalogErrorView(fragment);
        if (FontPickerUtils.isActivityAlive(fragment.activity) && fragment.isAdded()) {
            // Families are added only when the response has data, a non-null next-page flag and an
            // adapter; otherwise control goes straight to the empty-list check below.
            if (response != null && response.getData() != null && response.getData().isNextPage() != null && fragment.obFontSearchFamilyAdapter != null) {
                if (response.getData().getFontFamily() == null || response.getData().getFontFamily().size() <= 0) {
                    FontSearchFragment.emptyFontsSetup(fragment, page, response.getData().isNextPage());
                } else {
                    FontGridAdapter adapter = fragment.obFontSearchFamilyAdapter;
                    adapter.isRefreshing = Boolean.FALSE;
                    String tag = FontSearchFragment.TAG;
                    response.getData().getFontFamily().size();
                    Logger2.log();
                    // Only the families that filterNewFontFamilies returns are appended, copied
                    // into a fresh list.
                    ArrayList arrayList = new ArrayList(FontSearchFragment.filterNewFontFamilies(fragment, response.getData().getFontFamily()));
                    if (page == 1) {
                        if (arrayList.size() > 0) {
                            if (!(fragment.fontFamilies == null || fragment.obFontSearchFamilyAdapter == null)) {
                                fragment.fontFamilies.addAll(arrayList);
                                FontGridAdapter searchAdapter = fragment.obFontSearchFamilyAdapter;
                                // The start index is the new size minus the added count; with 20
                                // families already shown and 10 added, the size becomes 30 and the
                                // range inserted is 20 to 29.
                                searchAdapter.notifyItemRangeInserted(fragment.fontFamilies.size() - arrayList.size(), arrayList.size());
                            }
                        } else {
                            String logTag = FontSearchFragment.TAG;
                            Logger2.log();
                            FontSearchFragment.emptyFontsSetup(fragment, page, response.getData().isNextPage());
                        }
                        // A search event for a first page with results is logged only while
                        // ON_IME_ACTION_SEARCH_DONE is set and the query is non-empty.
                        if (FontSearchFragment.ON_IME_ACTION_SEARCH_DONE && query != null && !query.isEmpty() && response.getCode() != null && fragment.obFontFirebaseLogEventListener != null) {
                            AssetUtils.logSearchEvent(query, response.getCode(), fragment.obFontFirebaseLogEventListener);
                        }
                    } else if (!(fragment.fontFamilies == null || fragment.obFontSearchFamilyAdapter == null)) {
                        fragment.fontFamilies.addAll(arrayList);
                        FontGridAdapter searchAdapter = fragment.obFontSearchFamilyAdapter;
                        searchAdapter.notifyItemRangeInserted(fragment.fontFamilies.size() - arrayList.size(), arrayList.size());
                    }
                }
                if (fragment.obFontSearchFamilyAdapter != null) {
                    // isNextPage() was checked non-null above, so unboxing it here cannot fail on
                    // a null.
                    if (response.getData().isNextPage()) {
                        String tag = FontSearchFragment.TAG;
                        Logger2.log();
                        FontGridAdapter adapter = fragment.obFontSearchFamilyAdapter;
                        // The next load asks for the following page; after page 3 the adapter
                        // holds 4 and may load more.
                        adapter.pageNumber = page + 1;
                        adapter.canLoadMore = Boolean.TRUE;
                    } else {
                        fragment.obFontSearchFamilyAdapter.canLoadMore = Boolean.FALSE;
                    }
                }
            }
            // Both paths in this block return, so the lines after it run only when the list holds
            // at least one family.
            if (fragment.fontFamilies == null || fragment.fontFamilies.size() <= 0) {
                String tag = FontSearchFragment.TAG;
                Logger2.log();
                if (!(query == null || query.isEmpty() || response == null || response.getCode() == null || fragment.obFontFirebaseLogEventListener == null)) {
                    AssetUtils.logSearchEvent(query, response.getCode(), fragment.obFontFirebaseLogEventListener);
                }
                // The empty view is shown only for a list that exists and is empty; a null list
                // just returns.
                if (fragment.fontFamilies != null && fragment.fontFamilies.size() == 0) {
                    FontSearchFragment.showFontEmptyView(fragment);
                    return;
                }
                return;
            }
            fragment.showFontErrorOrEmpty();
            FontSearchFragment.showFontEmptyView(fragment);
        } else {
            // When the activity is gone or the fragment is detached, the response is only logged
            // and no view is touched.
            String tag = FontSearchFragment.TAG;
            Logger2.log();
        }
    }
}
