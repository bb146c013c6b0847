/*
 * Holds a fixed table of named int identifiers for drawables and has no behaviour of its own;
 * every member is static, so callers need no instance. Every value has the high bits 0x7f08.
 * Values rise strictly in the order the fields are declared, so no two fields share an identifier.
 * Most fields are compile-time constants. The nineteen blank finals in the ob_rate_us_ group get
 * their values only in the static block at the end, which runs once when the class is initialized.
 */
package unnamed;

/**
 * Declared final so it cannot be subclassed; it defines no methods, only static int fields.
 */
public final class DrawableResources {
    /**
     * The abc_ fields from here through abc_vector_test form one unbroken run: 0x7f08002b to
     * 0x7f080079 is 0x4e apart, which gives 79 values for the 79 fields, each one above the
     * previous.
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
     * The value jumps here from 0x7f080079 to 0x7f08008b, and later groups skip numbers the same
     * way. Adding one to the last value of a group does not give the first value of the next, so
     * look each identifier up by its name.
     */
    public static final int avd_hide_password = 0x7f08008b;
    public static final int avd_show_password = 0x7f08008c;
    /**
     * The btn_ fields run without a gap from 0x7f0800c6 to 0x7f0800cd: eight values for eight
     * fields.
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
     * The design_ fields run without a gap from 0x7f0800ec to 0x7f0800f0: five values for five
     * fields.
     */
    public static final int design_fab_background = 0x7f0800ec;
    public static final int design_ic_visibility = 0x7f0800ed;
    public static final int design_ic_visibility_off = 0x7f0800ee;
    public static final int design_password_eye = 0x7f0800ef;
    public static final int design_snackbar_background = 0x7f0800f0;
    /**
     * The ic_ entries are scattered, with wide skips such as 0x7f0801b3 to 0x7f0801f2. Only
     * ic_clear_black_24 and ic_clock_black_24dp (0x7f0801f2, 0x7f0801f3) and the two chip groups
     * sit next to each other.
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
     * From m3_avd_hide_password through notify_panel_notification_icon_bg the values run without a
     * gap from 0x7f0802d0 to 0x7f080316. That is 0x46 apart, so 71 values for the 71 fields.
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
    public static final int mtrl_bottomsheet_drag_handle = 0x7f0802e5;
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
    public static final int navigation_empty_icon = 0x7f08030a;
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
     * The ob_rate_us_ group covers 0x7f080407 to 0x7f080441, 59 values for 59 fields, but 19 of
     * them are blank finals whose numbers appear only in the static block. Read the declarations
     * and the static block together when checking the order or looking for an unused value,
     * because the gaps in this list are filled there.
     */
    public static final int ob_rate_us_app_color_rouded_corner = 0x7f080407;
    public static final int ob_rate_us_app_gradient_rouded_corner = 0x7f080408;
    public static final int ob_rate_us_app_gradient_rouded_corner_new = 0x7f080409;
    /**
     * A blank static final: the language requires it to be assigned exactly once, and the static
     * block gives it 0x7f08040a, between its neighbours 0x7f080409 and 0x7f08040b. Without a
     * constant initializer in the declaration it is not a compile-time constant. It can't be a
     * case label in a switch, and other classes read it from this field at run time instead of
     * copying the number in when they are compiled.
     */
    public static final int ob_rate_us_app_logo_with_shadow;
    public static final int ob_rate_us_arrow_white = 0x7f08040b;
    public static final int ob_rate_us_bg_done_btn = 0x7f08040c;
    public static final int ob_rate_us_bg_down_thumb = 0x7f08040d;
    public static final int ob_rate_us_bg_edittext = 0x7f08040e;
    public static final int ob_rate_us_bg_hearder = 0x7f08040f;
    public static final int ob_rate_us_bg_hope_rate_suggestion = 0x7f080410;
    public static final int ob_rate_us_bg_hope_rating = 0x7f080411;
    public static final int ob_rate_us_bg_rounded_black = 0x7f080412;
    public static final int ob_rate_us_bg_top_round_corner = 0x7f080413;
    public static final int ob_rate_us_bg_up_thumb = 0x7f080414;
    public static final int ob_rate_us_black_cancel = 0x7f080415;
    public static final int ob_rate_us_black_round = 0x7f080416;
    public static final int ob_rate_us_border_btn_gray = 0x7f080417;
    public static final int ob_rate_us_bottom_bg_edittext = 0x7f080418;
    public static final int ob_rate_us_bottom_stoke = 0x7f080419;
    public static final int ob_rate_us_cancle = 0x7f08041a;
    public static final int ob_rate_us_card_ripple_black = 0x7f08041b;
    public static final int ob_rate_us_card_ripple_white = 0x7f08041c;
    public static final int ob_rate_us_feedback_done = 0x7f08041d;
    public static final int ob_rate_us_full_screen_5_star = 0x7f08041e;
    /**
     * The five blank finals from here to ob_rate_us_hope_one_rating take 0x7f08041f to 0x7f080423
     * from the static block. They fill the gap between ob_rate_us_full_screen_5_star (0x7f08041e)
     * and ob_rate_us_hope_rate_bg_bordered_rect_curve (0x7f080424).
     */
    public static final int ob_rate_us_full_screen_img_like;
    public static final int ob_rate_us_full_screen_rate_sub_image;
    public static final int ob_rate_us_hope_five_rating;
    public static final int ob_rate_us_hope_four_rating;
    public static final int ob_rate_us_hope_one_rating;
    public static final int ob_rate_us_hope_rate_bg_bordered_rect_curve = 0x7f080424;
    public static final int ob_rate_us_hope_rating_ic_below_line = 0x7f080425;
    public static final int ob_rate_us_hope_rating_ic_next = 0x7f080426;
    public static final int ob_rate_us_hope_rating_ic_polygon = 0x7f080427;
    public static final int ob_rate_us_hope_rating_ic_triangle = 0x7f080428;
    /**
     * These two get 0x7f080429 and 0x7f08042a in the static block, between 0x7f080428 above and
     * 0x7f08042b below.
     */
    public static final int ob_rate_us_hope_three_rating;
    public static final int ob_rate_us_hope_two_rating;
    public static final int ob_rate_us_ic_arrow_hope_rating = 0x7f08042b;
    public static final int ob_rate_us_ic_confirm_hope_rate_v2 = 0x7f08042c;
    /**
     * Assigned 0x7f08042d in the static block, between its neighbours' values 0x7f08042c and
     * 0x7f08042e.
     */
    public static final int ob_rate_us_ic_confused;
    public static final int ob_rate_us_ic_deny_hope_rate_v2 = 0x7f08042e;
    public static final int ob_rate_us_ic_down_thumb = 0x7f08042f;
    /**
     * These four blank finals get 0x7f080430 to 0x7f080433 from the static block, following
     * ob_rate_us_ic_down_thumb at 0x7f08042f.
     */
    public static final int ob_rate_us_ic_excellent;
    public static final int ob_rate_us_ic_good;
    public static final int ob_rate_us_ic_happy;
    public static final int ob_rate_us_ic_sad;
    public static final int ob_rate_us_ic_thumb_down = 0x7f080434;
    public static final int ob_rate_us_ic_thumb_up = 0x7f080435;
    /**
     * Assigned 0x7f080436 to 0x7f080438 in the static block. The declaration order is one, three,
     * two, so three takes 0x7f080437 and two takes 0x7f080438.
     */
    public static final int ob_rate_us_img_one;
    public static final int ob_rate_us_img_three;
    public static final int ob_rate_us_img_two;
    public static final int ob_rate_us_lottie_ic_close = 0x7f080439;
    /**
     * Assigned 0x7f08043a in the static block, between 0x7f080439 above and 0x7f08043b below.
     */
    public static final int ob_rate_us_lottie_img_feedback;
    public static final int ob_rate_us_selected_star = 0x7f08043b;
    public static final int ob_rate_us_star = 0x7f08043c;
    /**
     * These two get 0x7f08043d and 0x7f08043e in the static block, just before
     * ob_rate_us_unselected_star at 0x7f08043f.
     */
    public static final int ob_rate_us_star_icon_fill;
    public static final int ob_rate_us_star_icon_unfill;
    public static final int ob_rate_us_unselected_star = 0x7f08043f;
    public static final int ob_rate_us_white_round = 0x7f080440;
    public static final int ob_rate_us_white_rounded_rectangle = 0x7f080441;
    /**
     * The last three fields stand apart from the ob_rate_us_ run. test_level_drawable is at
     * 0x7f080474, then the two tooltip frames are adjacent at 0x7f08047e and 0x7f08047f, the
     * highest value in the class.
     */
    public static final int test_level_drawable = 0x7f080474;
    public static final int tooltip_frame_dark = 0x7f08047e;
    public static final int tooltip_frame_light = 0x7f08047f;

    static {
        // Runs once, when the class is first initialized, and assigns each of the 19 blank finals
        // exactly once; leaving one out or assigning one twice is a compile error. The assignments
        // follow the declaration order of the fields, so the values rise here too, from 0x7f08040a
        // to 0x7f08043e.
        ob_rate_us_app_logo_with_shadow = 0x7f08040a;
        ob_rate_us_full_screen_img_like = 0x7f08041f;
        ob_rate_us_full_screen_rate_sub_image = 0x7f080420;
        ob_rate_us_hope_five_rating = 0x7f080421;
        ob_rate_us_hope_four_rating = 0x7f080422;
        ob_rate_us_hope_one_rating = 0x7f080423;
        ob_rate_us_hope_three_rating = 0x7f080429;
        ob_rate_us_hope_two_rating = 0x7f08042a;
        ob_rate_us_ic_confused = 0x7f08042d;
        ob_rate_us_ic_excellent = 0x7f080430;
        ob_rate_us_ic_good = 0x7f080431;
        ob_rate_us_ic_happy = 0x7f080432;
        ob_rate_us_ic_sad = 0x7f080433;
        ob_rate_us_img_one = 0x7f080436;
        ob_rate_us_img_three = 0x7f080437;
        ob_rate_us_img_two = 0x7f080438;
        ob_rate_us_lottie_img_feedback = 0x7f08043a;
        ob_rate_us_star_icon_fill = 0x7f08043d;
        ob_rate_us_star_icon_unfill = 0x7f08043e;
    }
}
