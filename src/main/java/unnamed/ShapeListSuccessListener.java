/*
 * Merges one page of the shape catalogue into the activity's list and updates the adapter's paging
 * state: the page just loaded, that loading has stopped, and whether the server reports another
 * page. The footer and load-more rows are removed before new items are appended, so each inserted
 * position is the list's real tail.
 */
package unnamed;

import com.android.volley.Response;
import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;

import java.util.ArrayList;

/**
 * One page of shapes for ObCShapeListActivity. Volley may deliver a page twice (cache, then
 * network), so only shapes whose id the list lacks are added.
 */
public final class ShapeListSuccessListener implements Response.Listener<CatalogContentResponse> {
    public final ObCShapeListActivity activity;
    public final Integer page;

    public ShapeListSuccessListener(ObCShapeListActivity activity, Integer page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onResponse(CatalogContentResponse response) {
        if (!ActivityUtils.isActivityAlive(activity) || activity.items == null) {
            return;
        }
        // A page that arrives clears the bad-request retry flag.
        activity.isBadRequestRetried = false;
        activity.removeFooterItem();
        activity.removeLoadMoreItem();
        ArrayList<ImageListData.ImageItem> result = response != null && response.getData() != null ? response.getData().getResult() : null;
        if (result != null) {
            for (ImageListData.ImageItem item : result) {
                if (item != null && !contains(item.getImgId())) {
                    activity.items.add(item);
                    if (activity.shapeAdapter != null) {
                        // Each item is notified at the last index, which is where it was just
                        // added.
                        activity.shapeAdapter.notifyItemInserted(activity.items.size() - 1);
                    }
                }
            }
        }
        if (activity.shapeAdapter != null) {
            activity.shapeAdapter.loadingMore = false;
            activity.shapeAdapter.currentPage = page;
            // requestPending is true only when isNextPage is exactly TRUE; a null response, null
            // data or null flag leaves it false.
            activity.shapeAdapter.requestPending = response != null && response.getData() != null && Boolean.TRUE.equals(response.getData().getIsNextPage());
        }
        ObCShapeListActivity.updateEmptyState(activity);
    }

    /**
     * This is a linear scan for each incoming item, so a page of n shapes checked against m listed
     * shapes costs about n times m comparisons. A null imgId never matches, so such items are
     * always added.
     */
    boolean contains(Integer imgId) {
        for (ImageListData.ImageItem item : activity.items) {
            if (item != null && item.getImgId() != null && item.getImgId().equals(imgId)) {
                return true;
            }
        }
        return false;
    }
}
