package unnamed;

import android.util.SparseArray;
import android.view.View;

/**
 * Holds view lookups keyed by view, by id and by name.
 */
public final class ViewCache {
    public final m7<View, px2> infoByView = new m7<>();
    public final SparseArray<View> viewsById = new SparseArray<>();
    public final qm0<View> viewList = new qm0<>();
    public final m7<String, View> viewsByName = new m7<>();
}
