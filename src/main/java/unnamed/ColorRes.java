/*
 * Exposes two rate-dialog colour resource ids as constants that other code can refer to.
 */
package unnamed;

/**
 * Colours of the rate dialog.
 */
public final class ColorRes {
    public static final int obrateus_bg_trans_hope_rating = R.color.obrateus_bg_trans_hope_rating;
    public static final int obrateus_color_custom_tab_color = R.color.obrateus_color_custom_tab_color;
}
