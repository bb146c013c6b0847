package unnamed;

import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;

/**
 * The shape list's refresh row: loads its page again.
 */
public final class ShapeItemListener {
    public final ObCShapeListActivity activity;

    public ShapeItemListener(ObCShapeListActivity activity) {
        this.activity = activity;
    }

    public void onRefresh(Integer page) {
        if (ActivityUtils.isActivityAlive(activity)) {
            activity.fetchPage(true, page);
        }
    }
}
