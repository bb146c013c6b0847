/*
 * Each int constant equals the R.layout id of the same name, so the rate screens can refer to
 * their layouts through this class.
 */
package unnamed;

/**
 * Layouts of the rate dialog, its sheets, its pager page and the suggestion list.
 */
public final class LayoutRes {
    /**
     * The include_ob_rate_us layouts are separate looks of the dialog and its sheets, hope and
     * hope_v2 being two bottom-sheet forms.
     */
    public static final int include_ob_rate_us_bottom_dialog = R.layout.include_ob_rate_us_bottom_dialog;
    public static final int include_ob_rate_us_dialog_five_star = R.layout.include_ob_rate_us_dialog_five_star;
    public static final int include_ob_rate_us_dialog_full_screen = R.layout.include_ob_rate_us_dialog_full_screen;
    public static final int include_ob_rate_us_dialog_konfttie = R.layout.include_ob_rate_us_dialog_konfttie;
    public static final int include_ob_rate_us_dialog_lottie = R.layout.include_ob_rate_us_dialog_lottie;
    public static final int include_ob_rate_us_dialog_threshold = R.layout.include_ob_rate_us_dialog_threshold;
    public static final int include_ob_rate_us_hope_bottom_dialog = R.layout.include_ob_rate_us_hope_bottom_dialog;
    public static final int include_ob_rate_us_hope_v2_bottom_dialog = R.layout.include_ob_rate_us_hope_v2_bottom_dialog;
    public static final int include_ob_rate_us_playstore = R.layout.include_ob_rate_us_playstore;
    /**
     * This is the only layout here without the include_ prefix: a row of the suggestion list.
     */
    public static final int item_hope_rate_suggestion = R.layout.item_hope_rate_suggestion;
}
