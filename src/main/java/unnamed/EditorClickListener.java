/*
 * On click, sets the editor's JPEG quality to 100 and then calls updateExportOptions with 1, so
 * the refresh already sees the new quality.
 */
package unnamed;

import android.view.View;

public final class EditorClickListener implements View.OnClickListener {
    public final EditorFragment editor;

    public EditorClickListener(EditorFragment editorFragment) {
        this.editor = editorFragment;
    }

    @Override
    public final void onClick(View view) {
        EditorFragment editor = this.editor;
        editor.jpegQuality = 100;
        editor.updateExportOptions(1);
    }
}
