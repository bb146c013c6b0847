package unnamed;

import android.content.DialogInterface;

import com.google.gson.GsonBuilder;
import com.veldavex.generator.ui.activity.MG_HomeActivity;

/**
 * Answer to the home screen's "continue editing?" prompt: yes re-opens the newest saved design
 * (the last tbl_re_edit row) in the editor; not now only closes the prompt.
 */
public final class ReEditDialogClickListener implements DialogClickListener {
    public final MG_HomeActivity activity;

    public ReEditDialogClickListener(MG_HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        JsonListItem item = activity.lastEditedItem;
        if (which == DialogInterface.BUTTON_POSITIVE && item != null) {
            String json = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                    .serializeSpecialFloatingPointValues().create().toJson(item, JsonListItem.class);
            activity.openEditScreen(item.getIsOffline(), 0, json, item.getSampleImg(), item.getWidth(),
                    item.getHeight(), item.getReEdit_Id() != null ? item.getReEdit_Id() : -1);
        }
    }
}
