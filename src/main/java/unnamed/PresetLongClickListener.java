/*
 * On a long press of a layer row, starts a drag of that row through the editor's layout manager
 * and clears the editor's favorite items. This happens only when the adapter has an action
 * callback, and that callback must be a LayerActionHandler or the cast fails.
 */
package unnamed;

import android.view.View;

public final class PresetLongClickListener implements View.OnLongClickListener {
    public final LayerListAdapter owner;
    public final LayerListAdapter.LayerViewHolder item;

    public PresetLongClickListener(LayerListAdapter layerListAdapter, LayerListAdapter.LayerViewHolder layerViewHolder) {
        this.owner = layerListAdapter;
        this.item = layerViewHolder;
    }

    public final boolean onLongClick(View view) {
        LayerListAdapter layerListAdapter = this.owner;
        if (layerListAdapter.actionCallback != null) {
            LayerListAdapter.LayerViewHolder layerViewHolder = this.item;
            LayerActionHandler handler = (LayerActionHandler) layerListAdapter.actionCallback;
            handler.editor.layoutManager.startDrag(layerViewHolder);
            handler.editor.favoriteItems.clear();
            float ratio = EditorFragment.defaultScale;
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
