// Stand-in for the file picker library's callback (the library isn't served).
package unnamed;

import java.util.List;

/**
 * Stand-in for the file picker library's callback: the picked files, each copied into the app's
 * own storage (DocumentItem.path is then that copy).
 */
public interface FontPickerCallback {
    void onFontsPicked(List<DocumentItem> files);
}
