package unnamed;

import android.view.View;

/**
 * Handles the gradient list of GradientListFragment (the text colour's gradient tab): a gradient
 * tap colours the text with it, the custom tile opens the gradient picker for ad-free users (its
 * result goes to GradientPickListener2) and the premium offer for the others.
 */
public final class GradientClickListener implements ItemListener {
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
        GradientSelectionListener.openGradientPicker(owner, new GradientPickListener2(owner));
    }

    @Override
    public void onItemClick(View view, int position) {
    }
}
