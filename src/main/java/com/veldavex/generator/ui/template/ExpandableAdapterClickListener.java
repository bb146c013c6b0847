/*
 * Click listener that keeps a reference to an expandable adapter. It discards the group and child
 * positions it is given, and a click has no effect.
 */
package com.veldavex.generator.ui.template;

import android.view.View;

public final class ExpandableAdapterClickListener implements View.OnClickListener {
    public final MG_ExpandableRecyclerView.ExpandableAdapter adapter;

    public ExpandableAdapterClickListener(MG_ExpandableRecyclerView.ExpandableAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Clicks are intentionally ignored
    }
}
