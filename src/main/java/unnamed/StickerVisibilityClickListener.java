/*
 * Shows or hides a sticker layer when its eye button in the layer list is tapped. It flips the
 * sticker's enabled flag and repaints the row's eye icon, delete icon, text color and background.
 * It then copies the new flag onto the canvas sticker with the same id and refreshes the editor's
 * adapters. The adapter's selectCallback is cast to StickerSelectListenerImpl to reach the
 * EditorFragment.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;

import java.util.Iterator;

public final class StickerVisibilityClickListener implements View.OnClickListener {
    public final LayerListAdapter adapter;
    public final Sticker sticker;
    public final LayerListAdapter.LayerViewHolder holder;

    public StickerVisibilityClickListener(LayerListAdapter.LayerViewHolder holder, LayerListAdapter layerListAdapter, Sticker sticker) {
        this.adapter = layerListAdapter;
        this.sticker = sticker;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Nothing happens without a callback or when the row is unbound (position -1).
        if (this.adapter.selectCallback != null && this.holder.getBindingAdapterPosition() != -1) {
            Sticker clicked = this.sticker;
            boolean visible = !clicked.enabled;
            clicked.enabled = visible;
            if (visible) {
                this.holder.visibleButton.setImageResource(R.drawable.ic_editor_eye_show);
            } else {
                this.holder.visibleButton.setImageResource(R.drawable.ic_editor_eye_hide);
            }
            ImageView imageView = this.holder.deleteButton;
            Sticker layerSticker = this.sticker;
            // The delete icon looks disabled when the layer is hidden or locked; for example, a
            // visible locked layer still shows the disabled icon.
            if (!layerSticker.enabled || layerSticker.isLock) {
                imageView.setImageResource(R.drawable.ic_editor_delete_disable);
            } else {
                imageView.setImageResource(R.drawable.ic_editor_delete);
            }
            if (this.holder.textView != null) {
                if (!this.sticker.enabled && AppUtils.isContextAlive(this.adapter.activity) && this.adapter.activity.getResources() != null) {
                    TextView textView = this.holder.textView;
                    BuilderUtils.setTextColorRes(this.adapter.activity, R.color.color_layer_Text_disable, textView);
                } else {
                    // -1 is the ARGB int for opaque white.
                    this.holder.textView.setTextColor(-1);
                }
            }
            // A background is set only when the layer is hidden; showing it again does not restore
            // another background here.
            if (!this.sticker.enabled) {
                this.holder.itemLayout.setBackgroundResource(R.color.color_50per_black);
            }
            LayerListAdapter.LayerCallback layerCallback = this.adapter.selectCallback;
            this.holder.getBindingAdapterPosition();
            // The layer is looked up again by row position, and the flag copied to the canvas
            // comes from this list entry.
            Sticker layer = this.adapter.layers.get(this.holder.getBindingAdapterPosition());
            StickerSelectListenerImpl stickerSelectListenerImpl = (StickerSelectListenerImpl) layerCallback;
            stickerSelectListenerImpl.getClass();
            // Clears the global selection index, hides the bottom card and removes the selection
            // border before the canvas is updated.
            AppConstants.selectedStickerIndex = -1;
            stickerSelectListenerImpl.editor.bottomCard.setVisibility(View.GONE);
            stickerSelectListenerImpl.editor.hideBorder();
            EditorFragment editor = stickerSelectListenerImpl.editor;
            if (!(editor.stickerView == null || layer == null)) {
                Iterator it = editor.stickerView.getAllSticker().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Sticker candidate = (Sticker) it.next();
                    // Canvas stickers are matched by id, not identity, and only the first match is
                    // updated.
                    if (candidate != null && candidate.id == layer.id) {
                        candidate.enabled = layer.enabled;
                        editor.stickerView.setStickerVisibilityNew(candidate);
                        if (candidate instanceof TextSticker) {
                            // Text stickers pass code 11 and rotatable drawables pass code 7 to
                            // applyStickerChange. Other sticker kinds get only the visibility
                            // update.
                            editor.applyStickerChange(11, candidate);
                        } else if (candidate instanceof RotatableDrawable) {
                            editor.applyStickerChange(7, candidate);
                        }
                        break;
                    }
                }
                Sticker selected = editor.selectedSticker;
                // If the toggled layer is the one currently selected in the editor, its edit panel
                // is closed.
                if (selected != null && selected.id == layer.id) {
                    editor.hidePanel();
                }
            }
            RecyclerView.Adapter adapter2 = editor.stickerAdapter;
            if (adapter2 != null) {
                adapter2.notifyDataSetChanged();
            }
            // For ad-free users, toggling a text sticker whose current type is 1 also turns
            // drawing off on the canvas.
            if (SessionManager.getInstance().isPurchasedAdFree() && (layer instanceof TextSticker) && ((TextSticker) layer).getCurrentType() == 1) {
                stickerSelectListenerImpl.editor.stickerView.setDrawingEnabled(false);
            }
            RecyclerView.Adapter adapter3 = stickerSelectListenerImpl.editor.colorAdapter3;
            if (adapter3 != null) {
                adapter3.notifyDataSetChanged();
            }
        }
    }
}
