/*
 * Exposes string resource ids under the names the shape crop screens use. Each field copies the
 * matching R.string id when the class initializes, and the class holds no other state.
 */
package unnamed;

/**
 * Strings of the shape crop screens, by the names those screens read.
 */
public final class StringIds {
    public static final int app_name = R.string.app_name;
    /**
     * The ob_cs_ fields mirror R.string names one to one, so renaming a resource needs a matching
     * change here.
     */
    public static final int ob_cs_color = R.string.ob_cs_color;
    public static final int ob_cs_dialog_cancel = R.string.ob_cs_dialog_cancel;
    public static final int ob_cs_dialog_description = R.string.ob_cs_dialog_description;
    public static final int ob_cs_dialog_ok = R.string.ob_cs_dialog_ok;
    public static final int ob_cs_dialog_title = R.string.ob_cs_dialog_title;
    public static final int ob_cs_err_error_list = R.string.ob_cs_err_error_list;
    public static final int ob_cs_err_no_img_found = R.string.ob_cs_err_no_img_found;
    public static final int ob_cs_err_no_internet = R.string.ob_cs_err_no_internet;
    public static final int ob_cs_gradients = R.string.ob_cs_gradients;
    public static final int ob_cs_loading_ad = R.string.ob_cs_loading_ad;
    public static final int ob_cs_pattern = R.string.ob_cs_pattern;
    public static final int ob_cs_please_wait = R.string.ob_cs_please_wait;
}
