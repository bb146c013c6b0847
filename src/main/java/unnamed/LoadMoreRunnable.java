package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * After a page of blogs or tools with more to come: puts the refresh row (blog id -11) at the end
 * of the list, unless it is there already.
 */
public final class LoadMoreRunnable implements Runnable {
    public final ArrayList<BlogItem> blogItems;
    public final RecyclerView.Adapter<?> adapter;

    public LoadMoreRunnable(LearnToolsFragment fragment) {
        this(fragment.blogItems, fragment.adapter);
    }

    public LoadMoreRunnable(LearnDesignFragment fragment) {
        this(fragment.items, fragment.adapter);
    }

    private LoadMoreRunnable(ArrayList<BlogItem> blogItems, RecyclerView.Adapter<?> adapter) {
        this.blogItems = blogItems;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        int size = blogItems.size();
        if (adapter != null && (size == 0 || blogItems.get(size - 1) == null || !Integer.valueOf(-11).equals(blogItems.get(size - 1).getBlogId()))) {
            blogItems.add(new BlogItem(-11));
            adapter.notifyItemInserted(blogItems.size() - 1);
        }
    }
}
