package unnamed;

import com.veldavex.generator.ui.fragment.home_feature.SampleImageListFragment;

import java.util.List;

/**
 * Posted after a failed page request of a catalog tab: appends the retry row (id -11) unless the
 * list already ends with one or with a loading row (null).
 */
public final class AdapterRefreshRunnable implements Runnable {
    public final SampleImageListFragment fragment;

    public AdapterRefreshRunnable(SampleImageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            List<JsonListItem> items = fragment.items;
            int size = items.size();
            if (size == 0 || (items.get(size - 1) != null && items.get(size - 1).getJsonId() != -11)) {
                items.add(new JsonListItem(-11));
                fragment.adapter.notifyItemInserted(items.size() - 1);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
