package unnamed;

/** The how-to-use pictures of the font picker (R.drawable). */
public final class FontDrawableIds {
    public static final int ob_font_img_custom = R.drawable.ob_font_img_custom;
    public static final int ob_font_img_download = R.drawable.ob_font_img_download;
    public static final int ob_font_img_gboard = R.drawable.ob_font_img_gboard;
    public static final int ob_font_img_samsung = R.drawable.ob_font_img_samsung;
    public static final int ob_font_img_swift = R.drawable.ob_font_img_swift;
}
