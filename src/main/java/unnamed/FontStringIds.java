package unnamed;

/** The font picker's strings (R.string). */
public final class FontStringIds {
    public static final int app_name = R.string.app_name;
    public static final int ob_font_accept = R.string.ob_font_accept;
    public static final int ob_font_alert = R.string.ob_font_alert;
    public static final int ob_font_cancel = R.string.ob_font_cancel;
    public static final int ob_font_custom = R.string.ob_font_custom;
    public static final int ob_font_dialog_msg = R.string.ob_font_dialog_msg;
    public static final int ob_font_download = R.string.ob_font_download;
    public static final int ob_font_download_success = R.string.ob_font_download_success;
    public static final int ob_font_downloading = R.string.ob_font_downloading;
    public static final int ob_font_err_error_list = R.string.ob_font_err_error_list;
    public static final int ob_font_err_no_app_found = R.string.ob_font_err_no_app_found;
    public static final int ob_font_err_try_again = R.string.ob_font_err_try_again;
    public static final int ob_font_free = R.string.ob_font_free;
    public static final int ob_font_go_to_setting = R.string.ob_font_go_to_setting;
    public static final int ob_font_loading_ad = R.string.ob_font_loading_ad;
    public static final int ob_font_need_permission = R.string.ob_font_need_permission;
    public static final int ob_font_paid = R.string.ob_font_paid;
    public static final int ob_font_permission_mgs = R.string.ob_font_permission_mgs;
    public static final int ob_font_please_wait = R.string.ob_font_please_wait;
    public static final int ob_font_title_download_fonts = R.string.ob_font_title_download_fonts;
    public static final int ob_font_title_how_to_use = R.string.ob_font_title_how_to_use;
    public static final int ob_font_title_install_fonts = R.string.ob_font_title_install_fonts;
    public static final int obfontpicker_toolbar_title = R.string.obfontpicker_toolbar_title;
}
