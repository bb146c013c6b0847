/*
 * Reads and writes font-list JSON, a comma-separated recent history and a refresh flag in
 * SharedPreferences through one shared instance. getInstance does not assign prefs or editor, so
 * they must be set before any accessor runs.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public final class PrefsManager {

    // Lazy singleton instance
    public static PrefsManager instance;

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public static PrefsManager getInstance() {
        if (instance == null) {
            instance = new PrefsManager();
        }
        return instance;
    }

    public final String getFontListJson() {
        return this.prefs.getString("ob_font_list_json_new", "");
    }

    /**
     * An empty stored string splits into no elements, so the list is empty rather than holding "".
     */
    public final ArrayList<String> getRecentHistory() {
        ArrayList<String> list = new ArrayList<>();
        String history = this.prefs.getString("recent_history_list", "");
        if (history != null) {
            list.addAll(Arrays.asList(TextUtils.split(history, ",")));
        }
        return list;
    }

    public final void setFontListJson(String json) {
        Logger2.trace();
        this.editor.putString("ob_font_list_json_new", json);
        // commit writes synchronously and returns a success flag that is ignored here.
        this.editor.commit();
    }

    public final void setRefreshList(boolean refresh) {
        Logger2.trace();
        this.editor.putBoolean("is_refresh_list", refresh);
        this.editor.commit();
    }
}
