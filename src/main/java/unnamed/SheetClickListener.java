/*
 * Click handler that sets the editor fragment's busyCounter to 2, then calls updateExportOptions
 * with argument 3.
 */
package unnamed;

import android.view.View;

public final class SheetClickListener implements View.OnClickListener {
    public final EditorFragment fragment;

    public SheetClickListener(EditorFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        this.fragment.busyCounter = 2;
        this.fragment.updateExportOptions(3);
    }
}
