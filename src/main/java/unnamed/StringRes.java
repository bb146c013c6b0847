/*
 * Holds string resource ids for the rate dialog and its sheets under the same names as their
 * R.string entries. Every field is an int copied from R.string when the class is first loaded, so
 * a reader gets the same id as by reading R.string directly. Nothing here resolves text or knows a
 * locale.
 */
package unnamed;

/**
 * Texts of the rate dialog and its sheets.
 */
public final class StringRes {
    /**
     * The only id here without the obrateus_ prefix.
     */
    public static final int ob_rate_us_dialog_err_no_app_found = R.string.ob_rate_us_dialog_err_no_app_found;
    /**
     * Fields from here through obrateus_dialog_bottom_two_start_title share the
     * obrateus_dialog_bottom_ prefix. Each field name must equal its R.string name, since the
     * initializer reads that exact field.
     */
    public static final int obrateus_dialog_bottom_bed = R.string.obrateus_dialog_bottom_bed;
    public static final int obrateus_dialog_bottom_excellent = R.string.obrateus_dialog_bottom_excellent;
    public static final int obrateus_dialog_bottom_five_star_title = R.string.obrateus_dialog_bottom_five_star_title;
    public static final int obrateus_dialog_bottom_four_star_title = R.string.obrateus_dialog_bottom_four_star_title;
    public static final int obrateus_dialog_bottom_good = R.string.obrateus_dialog_bottom_good;
    public static final int obrateus_dialog_bottom_okay = R.string.obrateus_dialog_bottom_okay;
    public static final int obrateus_dialog_bottom_one_start_title = R.string.obrateus_dialog_bottom_one_start_title;
    public static final int obrateus_dialog_bottom_sub_five_star_title = R.string.obrateus_dialog_bottom_sub_five_star_title;
    public static final int obrateus_dialog_bottom_sub_four_star_title = R.string.obrateus_dialog_bottom_sub_four_star_title;
    public static final int obrateus_dialog_bottom_sub_one_star_title = R.string.obrateus_dialog_bottom_sub_one_star_title;
    public static final int obrateus_dialog_bottom_sub_three_star_title = R.string.obrateus_dialog_bottom_sub_three_star_title;
    public static final int obrateus_dialog_bottom_sub_title = R.string.obrateus_dialog_bottom_sub_title;
    public static final int obrateus_dialog_bottom_sub_two_star_title = R.string.obrateus_dialog_bottom_sub_two_star_title;
    public static final int obrateus_dialog_bottom_submit_feedback = R.string.obrateus_dialog_bottom_submit_feedback;
    public static final int obrateus_dialog_bottom_submit_go_rating = R.string.obrateus_dialog_bottom_submit_go_rating;
    public static final int obrateus_dialog_bottom_terrible = R.string.obrateus_dialog_bottom_terrible;
    public static final int obrateus_dialog_bottom_three_start_title = R.string.obrateus_dialog_bottom_three_start_title;
    public static final int obrateus_dialog_bottom_two_start_title = R.string.obrateus_dialog_bottom_two_start_title;
    /**
     * The obrateus_dialog_confirm_ ids start here, then the plain obrateus_dialog_ titles,
     * sub-titles and feedback texts, all with the same one-to-one naming.
     */
    public static final int obrateus_dialog_confirm_lottie_rating_title = R.string.obrateus_dialog_confirm_lottie_rating_title;
    public static final int obrateus_dialog_confirm_no = R.string.obrateus_dialog_confirm_no;
    public static final int obrateus_dialog_confirm_rating_title = R.string.obrateus_dialog_confirm_rating_title;
    public static final int obrateus_dialog_confirm_yes = R.string.obrateus_dialog_confirm_yes;
    public static final int obrateus_dialog_feedback_hint = R.string.obrateus_dialog_feedback_hint;
    public static final int obrateus_dialog_full_screen_confirm_sub_title = R.string.obrateus_dialog_full_screen_confirm_sub_title;
    public static final int obrateus_dialog_rate = R.string.obrateus_dialog_rate;
    public static final int obrateus_dialog_send_feedback = R.string.obrateus_dialog_send_feedback;
    public static final int obrateus_dialog_sub_title_feedback = R.string.obrateus_dialog_sub_title_feedback;
    public static final int obrateus_dialog_sub_title_rate = R.string.obrateus_dialog_sub_title_rate;
    public static final int obrateus_dialog_sub_title_rate_after_purchase = R.string.obrateus_dialog_sub_title_rate_after_purchase;
    public static final int obrateus_dialog_threshold_sub_title_rate = R.string.obrateus_dialog_threshold_sub_title_rate;
    public static final int obrateus_dialog_threshold_title_rate = R.string.obrateus_dialog_threshold_title_rate;
    public static final int obrateus_dialog_title_feedback = R.string.obrateus_dialog_title_feedback;
    public static final int obrateus_dialog_title_rate = R.string.obrateus_dialog_title_rate;
    public static final int obrateus_err_string_lenght = R.string.obrateus_err_string_lenght;
    /**
     * The obrateus_hope_bsd_ group runs to the end of the class: a title and sub-title pair per
     * star count, a group title, and two texts named before and after a threshold.
     */
    public static final int obrateus_hope_bsd_five_star_sub_title = R.string.obrateus_hope_bsd_five_star_sub_title;
    public static final int obrateus_hope_bsd_five_star_title = R.string.obrateus_hope_bsd_five_star_title;
    public static final int obrateus_hope_bsd_four_star_sub_title = R.string.obrateus_hope_bsd_four_star_sub_title;
    public static final int obrateus_hope_bsd_four_star_title = R.string.obrateus_hope_bsd_four_star_title;
    public static final int obrateus_hope_bsd_one_star_sub_title = R.string.obrateus_hope_bsd_one_star_sub_title;
    public static final int obrateus_hope_bsd_one_star_title = R.string.obrateus_hope_bsd_one_star_title;
    public static final int obrateus_hope_bsd_text_after_threshould = R.string.obrateus_hope_bsd_text_after_threshould;
    public static final int obrateus_hope_bsd_text_before_threshould = R.string.obrateus_hope_bsd_text_before_threshould;
    public static final int obrateus_hope_bsd_three_star_sub_title = R.string.obrateus_hope_bsd_three_star_sub_title;
    public static final int obrateus_hope_bsd_three_star_title = R.string.obrateus_hope_bsd_three_star_title;
    public static final int obrateus_hope_bsd_title = R.string.obrateus_hope_bsd_title;
    public static final int obrateus_hope_bsd_two_star_sub_title = R.string.obrateus_hope_bsd_two_star_sub_title;
    public static final int obrateus_hope_bsd_two_star_title = R.string.obrateus_hope_bsd_two_star_title;
}
