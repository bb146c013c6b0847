/*
 * Handles an UpdateCallback for an MG_EditActivity and a file name, acting only while the activity
 * is alive. onClear passes the path basePath + "/" + fileName to FileUtils2.toFileUri and to
 * FileUtils.pathExists, then calls prepareImageDownloads with true. onUpdate calls it with false
 * and reads the result's isSelected.
 */
package unnamed;

import com.veldavex.generator.ui.activity.MG_EditActivity;

public final class SaveResultListener
        implements UpdateCallback
{

    public final MG_EditActivity activity;
    public final String fileName;

    public SaveResultListener(MG_EditActivity act, String fName)
    {
        activity = act;
        fileName = fName;
    }

    @Override
    public final void onClear()
    {
        if (AppUtils.isContextAlive(activity)) {
            FileUtils2.toFileUri(new StringBuilder().append(activity.basePath).append("/").append(fileName).toString());
            final StringBuilder string = new StringBuilder();
            string.append(activity.basePath);
            string.append("/");
            string.append(fileName);
            FileUtils.pathExists(string.toString());
            activity.prepareImageDownloads(true);
        }
    }

    @Override
    public final void onUpdate(FontFilterState deletionResult)
    {
        if (AppUtils.isContextAlive(activity)) {
            activity.prepareImageDownloads(false);
            boolean selected = deletionResult.isSelected;
        }
    }
}
