/*
 * Holds int ids for drawables as public static final fields, with no methods. The values rise
 * strictly from the first field to the last, and the names run in ASCII order alongside them, so a
 * new entry belongs where both orders agree. No two fields share a value, but the compiler would
 * accept a duplicate without complaint. The ids are not contiguous across the class, so an id
 * cannot be reached from a neighbour by adding an offset. Every field but ob_admob_ad_google_play
 * is a compile-time constant; that one is assigned in the static initializer at the end.
 */
package unnamed;

/**
 * Every member is static, so nothing here depends on an instance. Any class that reads one of the
 * compile-time constants gets the literal copied in at compile time, so changing a value here only
 * reaches code that is recompiled.
 */
public final class DrawableIds4 {

    /**
     * The abc_ block holds 79 entries with consecutive values from 0x7f08002b to 0x7f080079. Each
     * value is written out as its own literal, so adding or removing an entry shifts no other
     * value.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08002b;
    public static final int abc_action_bar_item_background_material = 0x7f08002c;
    public static final int abc_btn_borderless_material = 0x7f08002d;
    public static final int abc_btn_check_material = 0x7f08002e;
    public static final int abc_btn_check_material_anim = 0x7f08002f;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080030;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080031;
    public static final int abc_btn_colored_material = 0x7f080032;
    public static final int abc_btn_default_mtrl_shape = 0x7f080033;
    public static final int abc_btn_radio_material = 0x7f080034;
    public static final int abc_btn_radio_material_anim = 0x7f080035;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080036;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080037;
    /**
     * The numeric suffixes in these names do not follow the value steps: _00001 and _00012 sit one
     * apart, at 0x7f080038 and 0x7f080039.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080038;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080039;
    public static final int abc_cab_background_internal_bg = 0x7f08003a;
    public static final int abc_cab_background_top_material = 0x7f08003b;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f08003c;
    public static final int abc_control_background_material = 0x7f08003d;
    public static final int abc_dialog_material_background = 0x7f08003e;
    public static final int abc_edit_text_material = 0x7f08003f;
    public static final int abc_ic_ab_back_material = 0x7f080040;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080041;
    public static final int abc_ic_clear_material = 0x7f080042;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080043;
    public static final int abc_ic_go_search_api_material = 0x7f080044;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080045;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080046;
    public static final int abc_ic_menu_overflow_material = 0x7f080047;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080048;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080049;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08004a;
    public static final int abc_ic_search_api_material = 0x7f08004b;
    public static final int abc_ic_voice_search_api_material = 0x7f08004c;
    public static final int abc_item_background_holo_dark = 0x7f08004d;
    public static final int abc_item_background_holo_light = 0x7f08004e;
    public static final int abc_list_divider_material = 0x7f08004f;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080050;
    public static final int abc_list_focused_holo = 0x7f080051;
    public static final int abc_list_longpressed_holo = 0x7f080052;
    public static final int abc_list_pressed_holo_dark = 0x7f080053;
    public static final int abc_list_pressed_holo_light = 0x7f080054;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080055;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080056;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080057;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080058;
    public static final int abc_list_selector_holo_dark = 0x7f080059;
    public static final int abc_list_selector_holo_light = 0x7f08005a;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08005b;
    public static final int abc_popup_background_mtrl_mult = 0x7f08005c;
    public static final int abc_ratingbar_indicator_material = 0x7f08005d;
    public static final int abc_ratingbar_material = 0x7f08005e;
    public static final int abc_ratingbar_small_material = 0x7f08005f;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080060;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080061;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080062;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080063;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080064;
    public static final int abc_seekbar_thumb_material = 0x7f080065;
    public static final int abc_seekbar_tick_mark_material = 0x7f080066;
    public static final int abc_seekbar_track_material = 0x7f080067;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080068;
    public static final int abc_spinner_textfield_background_material = 0x7f080069;
    public static final int abc_star_black_48dp = 0x7f08006a;
    public static final int abc_star_half_black_48dp = 0x7f08006b;
    public static final int abc_switch_thumb_material = 0x7f08006c;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08006d;
    public static final int abc_tab_indicator_material = 0x7f08006e;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08006f;
    public static final int abc_text_cursor_material = 0x7f080070;
    public static final int abc_text_select_handle_left_mtrl = 0x7f080071;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f080072;
    public static final int abc_text_select_handle_right_mtrl = 0x7f080073;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080074;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080075;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080076;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080077;
    public static final int abc_textfield_search_material = 0x7f080078;
    public static final int abc_vector_test = 0x7f080079;
    /**
     * The three admob_ entries continue at 0x7f08007b, two steps past the last abc_ value, so
     * 0x7f08007a has no field in this class.
     */
    public static final int admob_close_button_black_circle_white_cross = 0x7f08007b;
    public static final int admob_close_button_white_circle_black_cross = 0x7f08007c;
    public static final int admob_close_button_white_cross = 0x7f08007d;
    /**
     * The two avd_ entries jump to 0x7f08008b and 0x7f08008c, leaving a gap after 0x7f08007d.
     */
    public static final int avd_hide_password = 0x7f08008b;
    public static final int avd_show_password = 0x7f08008c;
    /**
     * Eight btn_ entries with consecutive values from 0x7f0800c6 through 0x7f0800cd.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0800c6;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800c7;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0800c8;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800c9;
    public static final int btn_radio_off_mtrl = 0x7f0800ca;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800cb;
    public static final int btn_radio_on_mtrl = 0x7f0800cc;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800cd;
    /**
     * The 19 common_ entries, 0x7f0800d9 to 0x7f0800eb, run straight on into the design_ block.
     * Together the two form one unbroken stretch of 24 values.
     */
    public static final int common_full_open_on_phone = 0x7f0800d9;
    public static final int common_google_signin_btn_icon_dark = 0x7f0800da;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f0800db;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f0800dc;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0800dd;
    public static final int common_google_signin_btn_icon_disabled = 0x7f0800de;
    public static final int common_google_signin_btn_icon_light = 0x7f0800df;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f0800e0;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f0800e1;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0800e2;
    public static final int common_google_signin_btn_text_dark = 0x7f0800e3;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f0800e4;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f0800e5;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0800e6;
    public static final int common_google_signin_btn_text_disabled = 0x7f0800e7;
    public static final int common_google_signin_btn_text_light = 0x7f0800e8;
    public static final int common_google_signin_btn_text_light_focused = 0x7f0800e9;
    public static final int common_google_signin_btn_text_light_normal = 0x7f0800ea;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f0800eb;
    /**
     * The five design_ entries end that stretch at 0x7f0800f0.
     */
    public static final int design_fab_background = 0x7f0800ec;
    public static final int design_ic_visibility = 0x7f0800ed;
    public static final int design_ic_visibility_off = 0x7f0800ee;
    public static final int design_password_eye = 0x7f0800ef;
    public static final int design_snackbar_background = 0x7f0800f0;
    /**
     * The googleg_ pair sits at 0x7f0801af and 0x7f0801b0, far past the previous block, so names
     * that sort next to each other need not have close values.
     */
    public static final int googleg_disabled_color_18 = 0x7f0801af;
    public static final int googleg_standard_color_18 = 0x7f0801b0;
    /**
     * The ic_ entries are scattered. Single values sit at 0x7f0801b3, 0x7f080260 and 0x7f080292,
     * with short consecutive runs at 0x7f0801f2–0x7f0801f3, 0x7f080265–0x7f080267 and
     * 0x7f08026a–0x7f08026d.
     */
    public static final int ic_arrow_back_black_24 = 0x7f0801b3;
    public static final int ic_clear_black_24 = 0x7f0801f2;
    public static final int ic_clock_black_24dp = 0x7f0801f3;
    public static final int ic_keyboard_black_24dp = 0x7f080260;
    public static final int ic_m3_chip_check = 0x7f080265;
    public static final int ic_m3_chip_checked_circle = 0x7f080266;
    public static final int ic_m3_chip_close = 0x7f080267;
    public static final int ic_mtrl_checked_circle = 0x7f08026a;
    public static final int ic_mtrl_chip_checked_black = 0x7f08026b;
    public static final int ic_mtrl_chip_checked_circle = 0x7f08026c;
    public static final int ic_mtrl_chip_close_circle = 0x7f08026d;
    public static final int ic_search_black_24 = 0x7f080292;
    /**
     * From here to ob_ads_strike the values run without a break from 0x7f0802d0 to 0x7f08032a, 91
     * entries across the m3_ through ob_ads_ blocks. The m3_ block takes the first 11 of them.
     */
    public static final int m3_avd_hide_password = 0x7f0802d0;
    public static final int m3_avd_show_password = 0x7f0802d1;
    public static final int m3_bottom_sheet_drag_handle = 0x7f0802d2;
    public static final int m3_password_eye = 0x7f0802d3;
    public static final int m3_popupmenu_background_overlay = 0x7f0802d4;
    public static final int m3_radiobutton_ripple = 0x7f0802d5;
    public static final int m3_selection_control_ripple = 0x7f0802d6;
    public static final int m3_tabs_background = 0x7f0802d7;
    public static final int m3_tabs_line_indicator = 0x7f0802d8;
    public static final int m3_tabs_rounded_line_indicator = 0x7f0802d9;
    public static final int m3_tabs_transparent_background = 0x7f0802da;
    /**
     * Ten material_ entries, 0x7f0802db to 0x7f0802e4, following m3_ directly.
     */
    public static final int material_cursor_drawable = 0x7f0802db;
    public static final int material_ic_calendar_black_24dp = 0x7f0802dc;
    public static final int material_ic_clear_black_24dp = 0x7f0802dd;
    public static final int material_ic_edit_black_24dp = 0x7f0802de;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0802df;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0802e0;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0802e1;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0802e2;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0802e3;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0802e4;
    /**
     * 37 mtrl_ entries, 0x7f0802e5 to 0x7f080309, making this the largest block after abc_.
     */
    public static final int mtrl_bottomsheet_drag_handle = 0x7f0802e5;
    /**
     * The ten mtrl_checkbox_button entries are consecutive, from 0x7f0802e6 to 0x7f0802ef.
     */
    public static final int mtrl_checkbox_button = 0x7f0802e6;
    public static final int mtrl_checkbox_button_checked_unchecked = 0x7f0802e7;
    public static final int mtrl_checkbox_button_icon = 0x7f0802e8;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f0802e9;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f0802ea;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f0802eb;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f0802ec;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f0802ed;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f0802ee;
    public static final int mtrl_checkbox_button_unchecked_checked = 0x7f0802ef;
    public static final int mtrl_dialog_background = 0x7f0802f0;
    public static final int mtrl_dropdown_arrow = 0x7f0802f1;
    public static final int mtrl_ic_arrow_drop_down = 0x7f0802f2;
    public static final int mtrl_ic_arrow_drop_up = 0x7f0802f3;
    public static final int mtrl_ic_cancel = 0x7f0802f4;
    public static final int mtrl_ic_check_mark = 0x7f0802f5;
    public static final int mtrl_ic_checkbox_checked = 0x7f0802f6;
    public static final int mtrl_ic_checkbox_unchecked = 0x7f0802f7;
    public static final int mtrl_ic_error = 0x7f0802f8;
    public static final int mtrl_ic_indeterminate = 0x7f0802f9;
    public static final int mtrl_navigation_bar_item_background = 0x7f0802fa;
    public static final int mtrl_popupmenu_background = 0x7f0802fb;
    public static final int mtrl_popupmenu_background_overlay = 0x7f0802fc;
    /**
     * The ten mtrl_switch_thumb entries are consecutive, from 0x7f0802fd to 0x7f080306.
     */
    public static final int mtrl_switch_thumb = 0x7f0802fd;
    public static final int mtrl_switch_thumb_checked = 0x7f0802fe;
    public static final int mtrl_switch_thumb_checked_pressed = 0x7f0802ff;
    public static final int mtrl_switch_thumb_checked_unchecked = 0x7f080300;
    public static final int mtrl_switch_thumb_pressed = 0x7f080301;
    public static final int mtrl_switch_thumb_pressed_checked = 0x7f080302;
    public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f080303;
    public static final int mtrl_switch_thumb_unchecked = 0x7f080304;
    public static final int mtrl_switch_thumb_unchecked_checked = 0x7f080305;
    public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f080306;
    public static final int mtrl_switch_track = 0x7f080307;
    public static final int mtrl_switch_track_decoration = 0x7f080308;
    public static final int mtrl_tabs_default_indicator = 0x7f080309;
    /**
     * navigation_empty_icon takes the single value 0x7f08030a, between the mtrl_ and notification_
     * blocks.
     */
    public static final int navigation_empty_icon = 0x7f08030a;
    /**
     * Eleven notification_ entries, 0x7f08030b to 0x7f080315, followed directly by
     * notify_panel_notification_icon_bg at 0x7f080316.
     */
    public static final int notification_action_background = 0x7f08030b;
    public static final int notification_bg = 0x7f08030c;
    public static final int notification_bg_low = 0x7f08030d;
    public static final int notification_bg_low_normal = 0x7f08030e;
    public static final int notification_bg_low_pressed = 0x7f08030f;
    public static final int notification_bg_normal = 0x7f080310;
    public static final int notification_bg_normal_pressed = 0x7f080311;
    public static final int notification_icon_background = 0x7f080312;
    public static final int notification_template_icon_bg = 0x7f080313;
    public static final int notification_template_icon_low_bg = 0x7f080314;
    public static final int notification_tile_bg = 0x7f080315;
    public static final int notify_panel_notification_icon_bg = 0x7f080316;
    /**
     * The ob_admob_ block spans 0x7f080317 to 0x7f08031c. Its third value comes from the static
     * initializer rather than from the declaration.
     */
    public static final int ob_admob_ad_badge = 0x7f080317;
    public static final int ob_admob_ad_card_ripple = 0x7f080318;
    /**
     * A blank final with no initializer here, so it is not a compile-time constant. Other classes
     * read it at run time instead of inlining it, and it cannot be used as a switch case label or
     * an annotation value. Java requires the static block below to assign it exactly once.
     */
    public static final int ob_admob_ad_google_play;
    public static final int ob_admob_ad_img_icon_error = 0x7f08031a;
    public static final int ob_admob_ad_rounded_green = 0x7f08031b;
    public static final int ob_admob_bg_rounded_green = 0x7f08031c;
    /**
     * Fourteen ob_ads_ entries, 0x7f08031d to 0x7f08032a, close the unbroken stretch that begins
     * at m3_avd_hide_password.
     */
    public static final int ob_ads_app_gradient_square = 0x7f08031d;
    public static final int ob_ads_app_img_loader = 0x7f08031e;
    public static final int ob_ads_back = 0x7f08031f;
    public static final int ob_ads_bg_ad_tag = 0x7f080320;
    public static final int ob_ads_bg_btn_install = 0x7f080321;
    public static final int ob_ads_bg_rounded_corner = 0x7f080322;
    public static final int ob_ads_bg_white_round = 0x7f080323;
    public static final int ob_ads_bg_white_square = 0x7f080324;
    public static final int ob_ads_card_ripple_round = 0x7f080325;
    public static final int ob_ads_card_ripple_square = 0x7f080326;
    public static final int ob_ads_ic_star = 0x7f080327;
    public static final int ob_ads_img_icon_empty_list = 0x7f080328;
    public static final int ob_ads_img_icon_error_list = 0x7f080329;
    public static final int ob_ads_strike = 0x7f08032a;
    /**
     * A lone value at 0x7f08036a, far past the stretch above.
     */
    public static final int ob_borderless_white_round_ripple = 0x7f08036a;
    /**
     * The ob_glide_ pair is consecutive at 0x7f080405 and 0x7f080406.
     */
    public static final int ob_glide_app_img_loader = 0x7f080405;
    public static final int ob_glide_place_holder = 0x7f080406;
    /**
     * The offline_dialog_ pair is consecutive at 0x7f080443 and 0x7f080444.
     */
    public static final int offline_dialog_background = 0x7f080443;
    public static final int offline_dialog_default_icon_42dp = 0x7f080444;
    /**
     * A single entry at 0x7f080474.
     */
    public static final int test_level_drawable = 0x7f080474;
    /**
     * The last pair, 0x7f08047e and 0x7f08047f, holds the highest values in the class.
     */
    public static final int tooltip_frame_dark = 0x7f08047e;
    public static final int tooltip_frame_light = 0x7f08047f;

    static {
        // Runs once during class initialization. It fills the slot between 0x7f080318 and
        // 0x7f08031a, so the ob_admob_ run stays consecutive.
        ob_admob_ad_google_play = 0x7f080319;
    }
}
