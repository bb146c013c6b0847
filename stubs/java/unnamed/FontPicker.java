// Stand-in for the file picker library's picker (the library isn't served).
package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the file picker library's picker (the library isn't served): pick() opens the
 * system document picker from the fragment, several files at once, and the fragment's
 * onActivityResult receives them under PICK_FILE.
 */
public final class FontPicker {
    public static final int PICK_FILE = 7555;

    private final Fragment fragment;
    public FontPickerCallback callback;
    public int requestCode;

    public FontPicker(Fragment fragment) {
        this.fragment = fragment;
    }

    public Activity getActivity() {
        return fragment.getActivity();
    }

    public void pick() throws FontPickerException {
        if (callback == null) {
            throw new FontPickerException("FontPickerCallback is not set");
        }
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        fragment.startActivityForResult(intent, PICK_FILE);
    }
}
