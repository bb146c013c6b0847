/*
 * Handles a tap on one color cell of a SolidColorPaletteAdapter list. It clears the highlight of
 * the previously selected cell, parses the tapped cell's color string and, while the handler's
 * fragment context is alive, scrolls the list to the cell, stores the normalized hex and position
 * in the fragment and applies the color. Finally it records the new selection in the adapter and
 * highlights the tapped cell.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ColorItemClickListener implements View.OnClickListener {
    public final SolidColorPaletteAdapter.ColorViewHolder holder;
    public final SolidColorPaletteAdapter adapter;

    public ColorItemClickListener(SolidColorPaletteAdapter adapter, SolidColorPaletteAdapter.ColorViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The position is the clicked view's layout position in the adapter's list, so the view
        // must be a child of that RecyclerView.
        int position = adapter.recyclerView.getChildLayoutPosition(view);
        // This is null when the old selection is not laid out, for example scrolled off screen;
        // then no highlight is cleared here.
        SolidColorPaletteAdapter.ColorViewHolder oldSelectedViewHolder = (SolidColorPaletteAdapter.ColorViewHolder) adapter.recyclerView.findViewHolderForAdapterPosition(adapter.selectedPosition);
        if (oldSelectedViewHolder != null) {
            oldSelectedViewHolder.imgSelectRight.setVisibility(View.GONE);
            oldSelectedViewHolder.cardView.setBackgroundResource(DrawableResources3.ob_color_picker_selectborder_transperant);
        }
        SolidColorPaletteAdapter.ColorSelectListener listener = adapter.listener;
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        int color = Color.parseColor(adapter.colors.get(position));
        // The adapter's listener must be a non-null ColorSelectHandler: the cast fails for any
        // other type and a null listener fails at handler.fragment.
        ColorSelectHandler handler = (ColorSelectHandler) listener;
        if (LayoutUtils.isContextAlive(handler.fragment.context)) {
            try {
                ShapeCallbacks fragment = handler.fragment;
                RecyclerView colorList = fragment.colorRecyclerView;
                if (colorList != null) {
                    Context context = fragment.context;
                    try {
                        if (LayoutUtils.isContextAlive(context)) {
                            // Posting defers the scroll to the list's message queue, after the
                            // current click handling.
                            colorList.post(new ScrollToPositionTask(colorList, position));
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            int selectionMode = ShapeCallbacks.defaultColor;
            // toHexString gives eight digits with alpha, e.g. 0xFF00FF00 gives "ff00ff00".
            handler.fragment.selectedColorHex = LayoutUtils.normalizeArgbColor(Integer.toHexString(color));
            ShapeCallbacks fragment = handler.fragment;
            String hexColor = fragment.selectedColorHex;
            fragment.selectedPosition = position;
            Integer.toHexString(color);
            fragment.applyColor(color, true, true);
        }
        // The adapter's selection and the highlight change even when the fragment context is no
        // longer alive.
        adapter.selectedPosition = position;
        holder.cardView.setBackgroundResource(DrawableResources3.ob_color_picker_select_border);
        holder.imgSelectRight.setVisibility(View.VISIBLE);
    }
}
