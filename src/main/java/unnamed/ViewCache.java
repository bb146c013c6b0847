/*
 * Groups four public final lookup tables: TransitionValues per View, and Views found by int id,
 * long key or string name. There are no methods, so callers fill and read the tables directly.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.transition.TransitionValues;

public final class ViewCache {
    public final ArrayMap<View, TransitionValues> infoByView = new ArrayMap<>();
    public final SparseArray<View> viewsById = new SparseArray<>();
    public final LongSparseArray<View> viewList = new LongSparseArray<>();
    public final ArrayMap<String, View> viewsByName = new ArrayMap<>();
}
