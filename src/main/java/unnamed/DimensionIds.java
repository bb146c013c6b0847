/*
 * Holds int constants that name dimension resources for compat buttons and control corners and for
 * notification icon sizes, margins and paddings. The class has no methods and is read only through
 * its fields.
 */
package unnamed;

public final class DimensionIds {
    /**
     * These are compile-time constants, so each class that uses them copies the number in when it
     * is compiled; a changed value here reaches those users only after they are rebuilt.
     */
    public static final int compat_button_inset_horizontal_material = 2131165966;
    public static final int compat_button_inset_vertical_material = 2131165967;
    public static final int compat_button_padding_horizontal_material = 2131165968;
    public static final int compat_button_padding_vertical_material = 2131165969;
    public static final int compat_control_corner_material = 2131165970;
    public static final int compat_notification_large_icon_max_height = 2131165971;
    public static final int compat_notification_large_icon_max_width = 2131165972;
    public static final int notification_action_icon_size = 2131166846;
    public static final int notification_action_text_size = 2131166847;
    public static final int notification_big_circle_margin = 2131166848;
    public static final int notification_content_margin_start = 2131166849;
    public static final int notification_large_icon_height = 2131166850;
    public static final int notification_large_icon_width = 2131166851;
    public static final int notification_main_column_padding_top = 2131166852;
    public static final int notification_media_narrow_margin = 2131166853;
    public static final int notification_right_icon_size = 2131166854;
    public static final int notification_right_side_padding_top = 2131166855;
    public static final int notification_small_icon_background_padding = 2131166856;
    public static final int notification_small_icon_size_as_large = 2131166857;
    public static final int notification_subtext_size = 2131166858;
    public static final int notification_top_pad = 2131166859;
    public static final int notification_top_pad_large_text = 2131166860;
}
