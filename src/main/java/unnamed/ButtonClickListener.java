/*
 * A click listener that keeps the row holder it was created with and does nothing when the view is
 * clicked.
 */
package unnamed;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener
{
    public final FontPanel.FontPanelHolder holder;

    public ButtonClickListener(final FontPanel.FontPanelHolder holder, final FontPanel.FontPanelHolder.ChildHolder childHolder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {
        // clicks on this button trigger no action
    }
}
