/*
 * A clickable text span that, when tapped, packs its span id into a Bundle and passes it, with the
 * stored virtualId, to an accessibility node-info object's performAction.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilityClickableSpan extends ClickableSpan {
    public final int spanId;
    public final AccessibilityNodeInfoCompat helper;
    public final int virtualId;

    public AccessibilityClickableSpan(int spanId, AccessibilityNodeInfoCompat accessibilityHelper, int virtualId) {
        this.spanId = spanId;
        this.helper = accessibilityHelper;
        this.virtualId = virtualId;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // The span id travels only inside this Bundle under this fixed key.
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        AccessibilityNodeInfoCompat accessibilityHelper = this.helper;
        int virtualId = this.virtualId;
        // virtualId goes in as performAction's int argument and the Bundle as its arguments; the
        // boolean result is ignored.
        accessibilityHelper.performAction(virtualId, bundle);
    }

}
