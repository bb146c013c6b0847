/*
 * Toggles one group of an expandable adapter when its header is clicked. It computes the header's
 * flat position, then notifies the adapter of the removal or insertion of that group's children
 * right after it. It records the new state in expandedGroups and finally tells the holder to
 * collapse or expand.
 */
package com.veldavex.generator.ui.template;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ExpandableItemClickListener implements View.OnClickListener {
    public final MG_ExpandableRecyclerView.ExpandableAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final int position;

    public ExpandableItemClickListener(MG_ExpandableRecyclerView.ExpandableAdapter adapter, int position, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Every group is assumed to have getChildItemCount children, since that call takes no
        // group index.
        int i = 0;
        if (adapter.isGroupExpanded(position)) {
            if (adapter.isGroupExpanded(position)) {
                int one = 0;

                // Each earlier group adds one header, plus its children if it is expanded. For
                // example, with position 2, group 0 expanded with 3 children and group 1
                // collapsed, one ends at 5, and the removed range starts at 6.
                for (int temp = 0; temp < position; ++temp) {
                    ++one;

                    if (adapter.isGroupExpanded(temp)) {
                        one = one + adapter.getChildItemCount();
                    }
                }

                adapter.notifyItemRangeRemoved(one + 1, adapter.getChildItemCount());
                // The recorded state changes only after notification. The offset loop looks only
                // at earlier groups, so it does not depend on this group's flag.
                adapter.expandedGroups.put(position, false);
            }

            if (holder instanceof MG_ExpandableRecyclerView.ExpandableViewHolder) {
                ((MG_ExpandableRecyclerView.ExpandableViewHolder) holder).onCollapse();
            }
        } else {
            if (!adapter.isGroupExpanded(position)) {
                int one = 0;

                for (; i < position; ++i) {
                    ++one;

                    if (adapter.isGroupExpanded(i)) {
                        one = one + adapter.getChildItemCount();
                    }
                }

                adapter.notifyItemRangeInserted(one + 1, adapter.getChildItemCount());
                adapter.expandedGroups.put(position, true);
            }

            if (holder instanceof MG_ExpandableRecyclerView.ExpandableViewHolder) {
                ((MG_ExpandableRecyclerView.ExpandableViewHolder) holder).onExpand();
            }
        }
    }
}
