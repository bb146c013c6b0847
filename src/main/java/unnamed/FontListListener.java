/*
 * Callbacks that FontListFragment implements and registers as FontManager's listener.
 */
package unnamed;

public interface FontListListener {
    void trackScreen(String screenName);
    void onReceiveError2(int forUrlErrorCode, String viewErrorDescription, String failUrl);
    void onFontItemSelected(BaseActivity baseActivity);
}
