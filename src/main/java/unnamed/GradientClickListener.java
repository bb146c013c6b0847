package unnamed;

import android.view.View;

/**
 * Handles the gradient list of GradientListFragment (the text colour's gradient tab): a gradient
 * tap colours the text with it, the custom tile opens the gradient picker for ad-free users (its
 * result is applied and marked the same way) and the premium offer for the others.
 */
public final class GradientClickListener implements ItemListener, GradientColorPickerDialog.GradientSelectionListener {
    public final GradientListFragment owner;

    public GradientClickListener(GradientListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position, Object data) {
        if (owner.callbacks != null) {
            owner.callbacks.changeBackground("", (GradientColor) data, "", 2);
        }
    }

    @Override
    public void onItemClick(int position, Object data, boolean isSelected) {
    }

    @Override
    public void onItemClick(int position, String data) {
    }

    @Override
    public void onItemChecked(int position, Boolean isSelected) {
        GradientSelectionListener.openGradientPicker(owner, this);
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onGradientApplied(GradientColor3 colors, int isFree) {
        if (colors.getColorArray() == null || colors.getColorArray().length == 0) {
            return;
        }
        GradientColor item = new GradientColor();
        item.setAngle(colors.getAngle());
        item.setGradientRadius(colors.getGradientRadius());
        item.setGradientType(colors.getGradientType());
        item.setColors(colors.getColorArray());
        item.setIsFree(isFree);
        onItemClick(0, item);
        if (owner.adapter != null) {
            owner.adapter.setSelectedGradient(item);
            owner.adapter.notifyDataSetChanged();
        }
    }
}
