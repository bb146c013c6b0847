package unnamed;

/** The font picker's icons and step pictures (R.drawable). */
public final class DrawableRes2 {
    public static final int ob_font_ic_back_white = R.drawable.ob_font_ic_back_white;
    public static final int ob_font_img_custom_step_v2 = R.drawable.ob_font_img_custom_step_v2;
    public static final int ob_font_img_download_step_v2 = R.drawable.ob_font_img_download_step_v2;
}
