/*
 * Holds an optional toolbar color and writes it into a Bundle under the Custom Tabs toolbar-color
 * extra key. The Builder leaves the color null unless it is set.
 */
package unnamed;

import android.os.Bundle;

public final class ToolbarColorParams {
    public final Integer toolbarColor;

    public ToolbarColorParams(Integer num) {
        this.toolbarColor = num;
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        Integer num = this.toolbarColor;
        // A null color leaves the bundle empty, so no toolbar color extra is sent at all.
        if (num != null) {
            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", num.intValue());
        }
        return bundle;
    }

    public static final class Builder {
        public Integer toolbarColor;

        public final ToolbarColorParams build() {
            return new ToolbarColorParams(this.toolbarColor);
        }
    }
}
