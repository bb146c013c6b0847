/*
 * Click handler that sets the editor's saveActionType to 1 before it starts the save operation
 * with the argument 3.
 */
package unnamed;

import android.view.View;

public final class PanelClickListener implements View.OnClickListener {
    public final EditorFragment panel;

    public PanelClickListener(EditorFragment editorFragment) {
        this.panel = editorFragment;
    }

    @Override
    public final void onClick(View view) {
        this.panel.saveActionType = 1;
        this.panel.initiateSaveOperation(3);
    }
}
