package unnamed;

/**
 * After a page of tools with more to come: puts the refresh row (blog id -11) at the end of the
 * list, unless it is there already.
 */
public final class LoadMoreRunnable implements Runnable {
    public final LearnToolsFragment fragment;

    public LoadMoreRunnable(LearnToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int size = fragment.blogItems.size();
        if (fragment.adapter != null && (size == 0 || fragment.blogItems.get(size - 1) == null || !Integer.valueOf(-11).equals(fragment.blogItems.get(size - 1).getBlogId()))) {
            fragment.blogItems.add(new BlogItem(-11));
            fragment.adapter.notifyItemInserted(fragment.blogItems.size() - 1);
        }
    }
}
