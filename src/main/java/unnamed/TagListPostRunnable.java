package unnamed;

/**
 * Posted after a tag page failed or came back empty: appends the retry row (id -11) unless the
 * tag list already ends with one or with a loading row (null).
 */
public final class TagListPostRunnable implements Runnable {
    public final SearchFragment fragment;

    public TagListPostRunnable(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            int size = fragment.tagList.size();
            if (size == 0 || (fragment.tagList.get(size - 1) != null && fragment.tagList.get(size - 1).getId() != -11)) {
                fragment.tagList.add(new TagItem(-11));
                fragment.tagAdapter.notifyItemInserted(fragment.tagList.size() - 1);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
