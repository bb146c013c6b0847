/*
 * Delivers the items of a finished FileImportTask to the font picker fragment on the UI thread,
 * but only while the fragment's activity is alive and the fragment is added.
 */
package unnamed;

import java.util.List;

public final class RefreshRunnable implements Runnable {
    public final FileImportTask task;

    public RefreshRunnable(FileImportTask fileImportTask) {
        this.task = fileImportTask;
    }

    @Override
    public final void run() {
        FileImportTask fileImportTask = this.task;
        PickerCallback pickerCallback = fileImportTask.callback;
        List list = fileImportTask.items;
        // The task's callback must be a CustomFontFragment.FontPickerCallback; this cast sits
        // outside the try, so any other type throws ClassCastException to the caller.
        CustomFontFragment.FontPickerCallback fontPickerCallback = (CustomFontFragment.FontPickerCallback) pickerCallback;
        fontPickerCallback.getClass();
        try {
            String str = CustomFontFragment.TAG;
            list.size();
            Logger2.log();
            if (FontPickerUtils.isActivityAlive(fontPickerCallback.fragment.activity) && fontPickerCallback.fragment.isAdded()) {
                fontPickerCallback.fragment.activity.runOnUiThread(new FontListRunnable(fontPickerCallback, list));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
