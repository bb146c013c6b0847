/*
 * Does nothing on dismiss; it only fills the tooltip's dismiss listener slot.
 */
package unnamed;

import android.widget.PopupWindow;

public final class TooltipDismissListener implements PopupWindow.OnDismissListener, DismissCallback  {
    @Override
    public void onDismiss() {}
}
