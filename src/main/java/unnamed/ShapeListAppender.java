/*
 * Runnable that appends a marker item with image id -11 to the shape activity's list and tells its
 * adapter about the insertion.
 */
package unnamed;

import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;

public final class ShapeListAppender implements Runnable {
        public final ObCShapeListActivity activity;

        public ShapeListAppender(ObCShapeListActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void run() {

            try {
                if (activity.items != null) {
                    // Append the -11 footer item only once, and not after a null entry
                    if (activity.items.size() != 0) {
                        if (activity.items.get(activity.items.size() - 1) == null) return;
                        if (activity.items.get(activity.items.size() - 1).getImgId() == -11) return;
                    }

                    // An empty list also gets the marker, which then becomes its only item.
                    activity.items.add(new ImageListData.ImageItem(-11));
                    // The index is read after add, so it is the new item's position; for example,
                    // a list of 4 reports an insert at 4.
                    if (activity.shapeAdapter != null) activity.shapeAdapter.notifyItemInserted(activity.items.size() - 1);
                }
            } catch (Throwable th) {
                // Any exception thrown while checking or appending is only printed, so the run
                // ends without rethrowing.
                th.printStackTrace();
            }
        }
    }
