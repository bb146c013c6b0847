/*
 * Wraps an ObCShapeListActivity as a ShapeListListener, keeping that activity in a final field set
 * once by the constructor.
 */
package unnamed;

import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;

public final class CShapeListCallback implements ShapeListListener {

    public final ObCShapeListActivity activity;

    public CShapeListCallback(final ObCShapeListActivity activity) {
        this.activity = activity;
    }
}
