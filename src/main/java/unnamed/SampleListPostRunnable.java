package unnamed;

/**
 * Posted after a search page failed or came back empty: appends the retry row (id -11) unless
 * the result list already ends with one or with a loading row (null).
 */
public final class SampleListPostRunnable implements Runnable {
    public final SearchFragment fragment;

    public SampleListPostRunnable(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            int size = fragment.sampleJsonList.size();
            if (size == 0 || (fragment.sampleJsonList.get(size - 1) != null && fragment.sampleJsonList.get(size - 1).getJsonId() != -11)) {
                fragment.sampleJsonList.add(new JsonListItem(-11));
                fragment.searchResultAdapter.notifyItemInserted(fragment.sampleJsonList.size() - 1);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
