/*
 * Each int constant equals the R.layout id of the same name. These ids come from the generated R
 * class and can differ between builds, so they belong in code and not in stored data.
 */
package unnamed;

/**
 * Layouts of the shape crop and in-house ads screens, by the names those screens read.
 */
public final class LayoutIds {
    /**
     * This is the only layout with the ob_ads prefix. All the others carry the ob_cs prefix of the
     * shape crop screens.
     */
    public static final int ob_ads_activity_main = R.layout.ob_ads_activity_main;
    public static final int ob_cs_activity_main = R.layout.ob_cs_activity_main;
    public static final int ob_cs_activity_shape_list = R.layout.ob_cs_activity_shape_list;
    /**
     * The gradient card comes in a plain form and a _custom form.
     */
    public static final int ob_cs_bg_card_gradient = R.layout.ob_cs_bg_card_gradient;
    public static final int ob_cs_bg_card_gradient_custom = R.layout.ob_cs_bg_card_gradient_custom;
    public static final int ob_cs_bg_color_list = R.layout.ob_cs_bg_color_list;
    public static final int ob_cs_bg_pattern_list = R.layout.ob_cs_bg_pattern_list;
    public static final int ob_cs_bg_static_options = R.layout.ob_cs_bg_static_options;
    public static final int ob_cs_fragment_background = R.layout.ob_cs_fragment_background;
    public static final int ob_cs_fragment_image_back = R.layout.ob_cs_fragment_image_back;
    public static final int ob_cs_fragment_shape = R.layout.ob_cs_fragment_shape;
    public static final int ob_cs_hori_shape_item = R.layout.ob_cs_hori_shape_item;
    public static final int ob_cs_rotate_ui_control_fragment = R.layout.ob_cs_rotate_ui_control_fragment;
    public static final int ob_cs_shape_image_item = R.layout.ob_cs_shape_image_item;
    public static final int ob_cs_sub_fragment_new = R.layout.ob_cs_sub_fragment_new;
    /**
     * The loading and refresh rows each come in a plain form and a _horizontal form.
     */
    public static final int ob_cs_view_loading_item = R.layout.ob_cs_view_loading_item;
    public static final int ob_cs_view_loading_item_horizontal = R.layout.ob_cs_view_loading_item_horizontal;
    public static final int ob_cs_view_refresh_item = R.layout.ob_cs_view_refresh_item;
    public static final int ob_cs_view_refresh_item_horizontal = R.layout.ob_cs_view_refresh_item_horizontal;
    public static final int ob_cs_zoom_ui_control_fragment = R.layout.ob_cs_zoom_ui_control_fragment;
}
