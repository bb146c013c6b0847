package unnamed;

import com.veldavex.generator.ui.adapter.home_feature.HomeFeatureAdapter;

/**
 * Posted from HomeFeatureAdapter's bind of an ad row that must not show: removes that row once
 * the bind is over, as adapter changes are refused during one.
 */
public final class NotifyItemRunnable implements Runnable {
    public final HomeFeatureAdapter adapter;
    public final int position;

    public NotifyItemRunnable(HomeFeatureAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        adapter.items.remove(position);
        adapter.notifyItemRemoved(position);
    }
}
