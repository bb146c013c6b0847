package unnamed;

/**
 * Appends the refresh row (id -11) to the tag list unless the list already ends with one or with
 * a loading row (null).
 */
public final class TagLoadMoreRunnable implements Runnable {
    public final FontSearchFragment fragment;

    public TagLoadMoreRunnable(FontSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            int size = fragment.tagList.size();
            if (size == 0 || (fragment.tagList.get(size - 1) != null && fragment.tagList.get(size - 1).getId() != -11)) {
                fragment.tagList.add(new FontTag(-11));
                fragment.adapter.notifyItemInserted(fragment.tagList.size() - 1);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
