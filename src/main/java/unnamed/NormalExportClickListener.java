/*
 * Click handler that sets the editor's JPEG quality to 70 and then refreshes the export options
 * with option 1.
 */
package unnamed;

import android.view.View;

public final class NormalExportClickListener implements View.OnClickListener {
    public final EditorFragment editor;

    public NormalExportClickListener(EditorFragment editorFragment) {
        this.editor = editorFragment;
    }

    @Override
    public final void onClick(View view) {
        this.editor.jpegQuality = 70;
        this.editor.updateExportOptions(1);
    }
}
