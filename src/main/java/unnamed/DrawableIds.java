/*
 * Holds a flat table of named int ids as public static final fields, with no methods and no
 * instance state. Most fields get their value where they are declared. Nine are blank finals that
 * the static initializer at the end of the class assigns, so the table is complete only once the
 * class has been initialized. Reading down the file, every value is larger than the one before it.
 * So no two names share an id, and each id maps back to at most one name here. Callers just read
 * the fields, so no call order matters.
 */
package unnamed;

/**
 * The class is final and declares no constructor, so Java gives it a default public no-argument
 * one. An instance would carry no data, since every member is static. Being final, the class
 * cannot be subclassed, so each name keeps the single value shown here.
 */
public final class DrawableIds {
  /**
   * The first run of 79 names, down to abc_vector_test, covers 2131230763 through 2131230841 with
   * no gaps: each value is the previous one plus 1, and 2131230841 minus 2131230763 is 78, which
   * matches 79 fields. A field with an initializer like this is a compile-time constant, so Java
   * copies the number into any class that reads it. A changed value here reaches those readers
   * only after they are recompiled.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230763;
  public static final int abc_action_bar_item_background_material = 2131230764;
  public static final int abc_btn_borderless_material = 2131230765;
  public static final int abc_btn_check_material = 2131230766;
  public static final int abc_btn_check_material_anim = 2131230767;
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230768;
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230769;
  public static final int abc_btn_colored_material = 2131230770;
  public static final int abc_btn_default_mtrl_shape = 2131230771;
  public static final int abc_btn_radio_material = 2131230772;
  public static final int abc_btn_radio_material_anim = 2131230773;
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230774;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230775;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230776;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230777;
  public static final int abc_cab_background_internal_bg = 2131230778;
  public static final int abc_cab_background_top_material = 2131230779;
  public static final int abc_cab_background_top_mtrl_alpha = 2131230780;
  public static final int abc_control_background_material = 2131230781;
  public static final int abc_dialog_material_background = 2131230782;
  public static final int abc_edit_text_material = 2131230783;
  public static final int abc_ic_ab_back_material = 2131230784;
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230785;
  public static final int abc_ic_clear_material = 2131230786;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230787;
  public static final int abc_ic_go_search_api_material = 2131230788;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230789;
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230790;
  public static final int abc_ic_menu_overflow_material = 2131230791;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230792;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230793;
  public static final int abc_ic_menu_share_mtrl_alpha = 2131230794;
  public static final int abc_ic_search_api_material = 2131230795;
  public static final int abc_ic_voice_search_api_material = 2131230796;
  public static final int abc_item_background_holo_dark = 2131230797;
  public static final int abc_item_background_holo_light = 2131230798;
  public static final int abc_list_divider_material = 2131230799;
  public static final int abc_list_divider_mtrl_alpha = 2131230800;
  public static final int abc_list_focused_holo = 2131230801;
  public static final int abc_list_longpressed_holo = 2131230802;
  public static final int abc_list_pressed_holo_dark = 2131230803;
  public static final int abc_list_pressed_holo_light = 2131230804;
  public static final int abc_list_selector_background_transition_holo_dark = 2131230805;
  public static final int abc_list_selector_background_transition_holo_light = 2131230806;
  public static final int abc_list_selector_disabled_holo_dark = 2131230807;
  public static final int abc_list_selector_disabled_holo_light = 2131230808;
  public static final int abc_list_selector_holo_dark = 2131230809;
  public static final int abc_list_selector_holo_light = 2131230810;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230811;
  public static final int abc_popup_background_mtrl_mult = 2131230812;
  public static final int abc_ratingbar_indicator_material = 2131230813;
  public static final int abc_ratingbar_material = 2131230814;
  public static final int abc_ratingbar_small_material = 2131230815;
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230816;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230817;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230818;
  public static final int abc_scrubber_primary_mtrl_alpha = 2131230819;
  public static final int abc_scrubber_track_mtrl_alpha = 2131230820;
  public static final int abc_seekbar_thumb_material = 2131230821;
  public static final int abc_seekbar_tick_mark_material = 2131230822;
  public static final int abc_seekbar_track_material = 2131230823;
  public static final int abc_spinner_mtrl_am_alpha = 2131230824;
  public static final int abc_spinner_textfield_background_material = 2131230825;
  public static final int abc_star_black_48dp = 2131230826;
  public static final int abc_star_half_black_48dp = 2131230827;
  public static final int abc_switch_thumb_material = 2131230828;
  public static final int abc_switch_track_mtrl_alpha = 2131230829;
  public static final int abc_tab_indicator_material = 2131230830;
  public static final int abc_tab_indicator_mtrl_alpha = 2131230831;
  public static final int abc_text_cursor_material = 2131230832;
  public static final int abc_text_select_handle_left_mtrl = 2131230833;
  public static final int abc_text_select_handle_middle_mtrl = 2131230834;
  public static final int abc_text_select_handle_right_mtrl = 2131230835;
  public static final int abc_textfield_activated_mtrl_alpha = 2131230836;
  public static final int abc_textfield_default_mtrl_alpha = 2131230837;
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230838;
  public static final int abc_textfield_search_default_mtrl_alpha = 2131230839;
  public static final int abc_textfield_search_material = 2131230840;
  public static final int abc_vector_test = 2131230841;
  /**
   * The value skips from 2131230841 to 2131230843, so no field in this class holds 2131230842. The
   * three names starting here take 2131230843 through 2131230845 in a row.
   */
  public static final int admob_close_button_black_circle_white_cross = 2131230843;
  public static final int admob_close_button_white_circle_black_cross = 2131230844;
  public static final int admob_close_button_white_cross = 2131230845;
  /**
   * Another jump, from 2131230845 to 2131230859. The ids are spaced by whichever values the table
   * leaves out, not by a fixed step, so a neighbor's position in the file does not give a new
   * entry's value.
   */
  public static final int avd_hide_password = 2131230859;
  public static final int avd_show_password = 2131230860;
  /**
   * Eight consecutive values follow, 2131230918 through 2131230925, one per name down to
   * btn_radio_on_to_off_mtrl_animation.
   */
  public static final int btn_checkbox_checked_mtrl = 2131230918;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230919;
  public static final int btn_checkbox_unchecked_mtrl = 2131230920;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230921;
  public static final int btn_radio_off_mtrl = 2131230922;
  public static final int btn_radio_off_to_on_mtrl_animation = 2131230923;
  public static final int btn_radio_on_mtrl = 2131230924;
  public static final int btn_radio_on_to_off_mtrl_animation = 2131230925;
  /**
   * Nineteen consecutive values run from 2131230937 to 2131230955, since 2131230955 minus
   * 2131230937 is 18. The design_ names after them continue the count without a break and end at
   * 2131230960.
   */
  public static final int common_full_open_on_phone = 2131230937;
  public static final int common_google_signin_btn_icon_dark = 2131230938;
  public static final int common_google_signin_btn_icon_dark_focused = 2131230939;
  public static final int common_google_signin_btn_icon_dark_normal = 2131230940;
  public static final int common_google_signin_btn_icon_dark_normal_background = 2131230941;
  public static final int common_google_signin_btn_icon_disabled = 2131230942;
  public static final int common_google_signin_btn_icon_light = 2131230943;
  public static final int common_google_signin_btn_icon_light_focused = 2131230944;
  public static final int common_google_signin_btn_icon_light_normal = 2131230945;
  public static final int common_google_signin_btn_icon_light_normal_background = 2131230946;
  public static final int common_google_signin_btn_text_dark = 2131230947;
  public static final int common_google_signin_btn_text_dark_focused = 2131230948;
  public static final int common_google_signin_btn_text_dark_normal = 2131230949;
  public static final int common_google_signin_btn_text_dark_normal_background = 2131230950;
  public static final int common_google_signin_btn_text_disabled = 2131230951;
  public static final int common_google_signin_btn_text_light = 2131230952;
  public static final int common_google_signin_btn_text_light_focused = 2131230953;
  public static final int common_google_signin_btn_text_light_normal = 2131230954;
  public static final int common_google_signin_btn_text_light_normal_background = 2131230955;
  /**
   * The value 2131230956 is exactly one above the previous field's 2131230955, so the two prefix
   * groups share one unbroken run.
   */
  public static final int design_fab_background = 2131230956;
  public static final int design_ic_visibility = 2131230957;
  public static final int design_ic_visibility_off = 2131230958;
  public static final int design_password_eye = 2131230959;
  public static final int design_snackbar_background = 2131230960;
  /**
   * This is the largest jump in the early part of the table, from 2131230960 to 2131231151, a step
   * of 191. The next name, googleg_standard_color_18, follows at 2131231152.
   */
  public static final int googleg_disabled_color_18 = 2131231151;
  public static final int googleg_standard_color_18 = 2131231152;
  /**
   * From here to ic_search_black_24 the values are sparse (2131231155, 2131231218, 2131231219,
   * 2131231328 and so on) but still strictly rising, so the no-duplicate property holds across
   * this section too.
   */
  public static final int ic_arrow_back_black_24 = 2131231155;
  public static final int ic_clear_black_24 = 2131231218;
  public static final int ic_clock_black_24dp = 2131231219;
  public static final int ic_keyboard_black_24dp = 2131231328;
  /**
   * The three ic_m3 names take 2131231333 to 2131231335. The ic_mtrl group resumes at 2131231338,
   * so two values between them go unused.
   */
  public static final int ic_m3_chip_check = 2131231333;
  public static final int ic_m3_chip_checked_circle = 2131231334;
  public static final int ic_m3_chip_close = 2131231335;
  public static final int ic_mtrl_checked_circle = 2131231338;
  public static final int ic_mtrl_chip_checked_black = 2131231339;
  public static final int ic_mtrl_chip_checked_circle = 2131231340;
  public static final int ic_mtrl_chip_close_circle = 2131231341;
  public static final int ic_search_black_24 = 2131231378;
  /**
   * This starts the longest gap-free stretch: 91 names from 2131231440 to 2131231530, since
   * 2131231530 minus 2131231440 is 90. A new entry placed inside this stretch cannot keep both the
   * rising order and distinct values unless the entries after it are renumbered.
   */
  public static final int m3_avd_hide_password = 2131231440;
  public static final int m3_avd_show_password = 2131231441;
  public static final int m3_bottom_sheet_drag_handle = 2131231442;
  public static final int m3_password_eye = 2131231443;
  public static final int m3_popupmenu_background_overlay = 2131231444;
  public static final int m3_radiobutton_ripple = 2131231445;
  public static final int m3_selection_control_ripple = 2131231446;
  public static final int m3_tabs_background = 2131231447;
  public static final int m3_tabs_line_indicator = 2131231448;
  public static final int m3_tabs_rounded_line_indicator = 2131231449;
  public static final int m3_tabs_transparent_background = 2131231450;
  /**
   * The material_ names continue the same stretch with no gap: 2131231451 here follows 2131231450
   * directly.
   */
  public static final int material_cursor_drawable = 2131231451;
  public static final int material_ic_calendar_black_24dp = 2131231452;
  public static final int material_ic_clear_black_24dp = 2131231453;
  public static final int material_ic_edit_black_24dp = 2131231454;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231455;
  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231456;
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231457;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231458;
  public static final int material_ic_menu_arrow_down_black_24dp = 2131231459;
  public static final int material_ic_menu_arrow_up_black_24dp = 2131231460;
  public static final int mtrl_bottomsheet_drag_handle = 2131231461;
  public static final int mtrl_checkbox_button = 2131231462;
  public static final int mtrl_checkbox_button_checked_unchecked = 2131231463;
  public static final int mtrl_checkbox_button_icon = 2131231464;
  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231465;
  public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231466;
  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231467;
  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231468;
  public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231469;
  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231470;
  public static final int mtrl_checkbox_button_unchecked_checked = 2131231471;
  public static final int mtrl_dialog_background = 2131231472;
  public static final int mtrl_dropdown_arrow = 2131231473;
  public static final int mtrl_ic_arrow_drop_down = 2131231474;
  public static final int mtrl_ic_arrow_drop_up = 2131231475;
  public static final int mtrl_ic_cancel = 2131231476;
  public static final int mtrl_ic_check_mark = 2131231477;
  public static final int mtrl_ic_checkbox_checked = 2131231478;
  public static final int mtrl_ic_checkbox_unchecked = 2131231479;
  public static final int mtrl_ic_error = 2131231480;
  public static final int mtrl_ic_indeterminate = 2131231481;
  public static final int mtrl_navigation_bar_item_background = 2131231482;
  public static final int mtrl_popupmenu_background = 2131231483;
  public static final int mtrl_popupmenu_background_overlay = 2131231484;
  public static final int mtrl_switch_thumb = 2131231485;
  public static final int mtrl_switch_thumb_checked = 2131231486;
  public static final int mtrl_switch_thumb_checked_pressed = 2131231487;
  public static final int mtrl_switch_thumb_checked_unchecked = 2131231488;
  public static final int mtrl_switch_thumb_pressed = 2131231489;
  public static final int mtrl_switch_thumb_pressed_checked = 2131231490;
  public static final int mtrl_switch_thumb_pressed_unchecked = 2131231491;
  public static final int mtrl_switch_thumb_unchecked = 2131231492;
  public static final int mtrl_switch_thumb_unchecked_checked = 2131231493;
  public static final int mtrl_switch_thumb_unchecked_pressed = 2131231494;
  public static final int mtrl_switch_track = 2131231495;
  public static final int mtrl_switch_track_decoration = 2131231496;
  public static final int mtrl_tabs_default_indicator = 2131231497;
  public static final int navigation_empty_icon = 2131231498;
  public static final int notification_action_background = 2131231499;
  public static final int notification_bg = 2131231500;
  public static final int notification_bg_low = 2131231501;
  public static final int notification_bg_low_normal = 2131231502;
  public static final int notification_bg_low_pressed = 2131231503;
  public static final int notification_bg_normal = 2131231504;
  public static final int notification_bg_normal_pressed = 2131231505;
  public static final int notification_icon_background = 2131231506;
  public static final int notification_template_icon_bg = 2131231507;
  public static final int notification_template_icon_low_bg = 2131231508;
  public static final int notification_tile_bg = 2131231509;
  public static final int notify_panel_notification_icon_bg = 2131231510;
  /**
   * The ob_ names begin at 2131231511, still within the gap-free stretch, which ends at
   * ob_ads_strike with 2131231530.
   */
  public static final int ob_admob_ad_badge = 2131231511;
  public static final int ob_admob_ad_card_ripple = 2131231512;
  public static final int ob_admob_ad_google_play = 2131231513;
  public static final int ob_admob_ad_img_icon_error = 2131231514;
  public static final int ob_admob_ad_rounded_green = 2131231515;
  public static final int ob_admob_bg_rounded_green = 2131231516;
  public static final int ob_ads_app_gradient_square = 2131231517;
  public static final int ob_ads_app_img_loader = 2131231518;
  public static final int ob_ads_back = 2131231519;
  public static final int ob_ads_bg_ad_tag = 2131231520;
  public static final int ob_ads_bg_btn_install = 2131231521;
  public static final int ob_ads_bg_rounded_corner = 2131231522;
  public static final int ob_ads_bg_white_round = 2131231523;
  public static final int ob_ads_bg_white_square = 2131231524;
  public static final int ob_ads_card_ripple_round = 2131231525;
  public static final int ob_ads_card_ripple_square = 2131231526;
  public static final int ob_ads_ic_star = 2131231527;
  public static final int ob_ads_img_icon_empty_list = 2131231528;
  public static final int ob_ads_img_icon_error_list = 2131231529;
  public static final int ob_ads_strike = 2131231530;
  /**
   * The value 2131231594 opens a new stretch after a jump of 64 from 2131231530. It runs gap-free
   * to 2131231685, counting the blank finals that the static initializer fills in.
   */
  public static final int ob_borderless_white_round_ripple = 2131231594;
  /**
   * This is a blank final: it has no initializer, so Java requires the static initializer to
   * assign it exactly once. It gets 2131231595 there, the value between its neighbors 2131231594
   * and 2131231596. Its value is not a constant expression, so other classes read it from this
   * class at run time instead of copying it, and it cannot serve as a switch case label.
   */
  public static final int ob_canvas_color_picker_ic_circle;
  public static final int ob_canvas_color_picker_ic_selector = 2131231596;
  public static final int ob_canvas_color_picker_ic_white_border = 2131231597;
  public static final int ob_color_picker_add_gradient_default_dark_theme = 2131231598;
  public static final int ob_color_picker_add_gradient_default_light_theme = 2131231599;
  public static final int ob_color_picker_add_gradient_selected_dark_theme = 2131231600;
  public static final int ob_color_picker_add_gradient_selected_light_theme = 2131231601;
  public static final int ob_color_picker_add_new_color = 2131231602;
  public static final int ob_color_picker_app_gradient_square = 2131231603;
  public static final int ob_color_picker_bg_dialog_edittext_dark_theme = 2131231604;
  public static final int ob_color_picker_bg_dialog_edittext_light_theme = 2131231605;
  public static final int ob_color_picker_bg_rotation_light_theme = 2131231606;
  public static final int ob_color_picker_checkbox_selector = 2131231607;
  public static final int ob_color_picker_checker = 2131231608;
  public static final int ob_color_picker_chk_check = 2131231609;
  public static final int ob_color_picker_chk_uncheck = 2131231610;
  public static final int ob_color_picker_down_arrow = 2131231611;
  public static final int ob_color_picker_er_canvas_background = 2131231612;
  public static final int ob_color_picker_hue_bg_transparent = 2131231613;
  public static final int ob_color_picker_hue_progress_transparent = 2131231614;
  public static final int ob_color_picker_ic_back = 2131231615;
  public static final int ob_color_picker_ic_pro_bg = 2131231616;
  public static final int ob_color_picker_ic_pro_crown = 2131231617;
  public static final int ob_color_picker_ic_select_right = 2131231618;
  public static final int ob_color_picker_linear_tab_icon = 2131231619;
  public static final int ob_color_picker_opacity_box_bg = 2131231620;
  public static final int ob_color_picker_opacity_gradient_bg = 2131231621;
  public static final int ob_color_picker_radial_tab_icon = 2131231622;
  public static final int ob_color_picker_remove_color = 2131231623;
  public static final int ob_color_picker_rotation = 2131231624;
  public static final int ob_color_picker_sat_val_picker_thumb = 2131231625;
  public static final int ob_color_picker_save_bg = 2131231626;
  public static final int ob_color_picker_seekbar_progress_dark_theme = 2131231627;
  public static final int ob_color_picker_seekbar_progress_light_theme = 2131231628;
  public static final int ob_color_picker_select_border = 2131231629;
  public static final int ob_color_picker_selectborder_transperant = 2131231630;
  public static final int ob_color_picker_selected_tab_border_darktheme = 2131231631;
  public static final int ob_color_picker_selected_tab_border_light_theme = 2131231632;
  public static final int ob_color_picker_slider_thumb_light_theme = 2131231633;
  public static final int ob_color_picker_solid_tab_icon = 2131231634;
  public static final int ob_color_picker_sweep_tab_icon = 2131231635;
  public static final int ob_color_picker_thumb = 2131231636;
  public static final int ob_color_picker_thumb_unpressed = 2131231637;
  public static final int ob_color_picker_thumb_white = 2131231638;
  public static final int ob_color_picker_thumb_white_unpressed = 2131231639;
  public static final int ob_color_picker_toolbar_dropshadow_dark_theme = 2131231640;
  public static final int ob_color_picker_toolbar_dropshadow_light_theme = 2131231641;
  public static final int ob_color_picker_up_arraow = 2131231642;
  public static final int ob_colorpicker_rounded_progress_dialog_bg = 2131231643;
  public static final int ob_cs_ad_img_icon_error = 2131231644;
  public static final int ob_cs_app_gradient_round = 2131231645;
  public static final int ob_cs_app_gradient_square = 2131231646;
  public static final int ob_cs_background_with_shadow = 2131231647;
  public static final int ob_cs_bg_dis_selected_rounded = 2131231648;
  public static final int ob_cs_bg_rounded_corner_gray = 2131231649;
  public static final int ob_cs_bg_rounded_gradient = 2131231650;
  public static final int ob_cs_bg_selected_rounded = 2131231651;
  public static final int ob_cs_bg_semi_rouded_corner = 2131231652;
  public static final int ob_cs_bg_tab_transperent = 2131231653;
  public static final int ob_cs_bg_toolbar_gradient_square = 2131231654;
  /**
   * Another blank final, set to 2131231655 in the static initializer. That places it between
   * ob_cs_bg_toolbar_gradient_square at 2131231654 and ob_cs_bgnull at 2131231656.
   */
  public static final int ob_cs_bg_trans;
  public static final int ob_cs_bgnull = 2131231656;
  /**
   * Both pattern-border names here are blank finals and receive 2131231657 and 2131231658 below.
   * That keeps the stretch gap-free up to ob_cs_black_round at 2131231659.
   */
  public static final int ob_cs_bkg_pattern_border_default;
  public static final int ob_cs_bkg_pattern_border_disselected;
  public static final int ob_cs_black_round = 2131231659;
  public static final int ob_cs_black_round_two_radius = 2131231660;
  public static final int ob_cs_canvas_color_border_default = 2131231661;
  public static final int ob_cs_card_ripple = 2131231662;
  public static final int ob_cs_card_ripple_round = 2131231663;
  public static final int ob_cs_er_canvas_background = 2131231664;
  public static final int ob_cs_er_canvas_bg_light = 2131231665;
  public static final int ob_cs_ic_ads = 2131231666;
  /**
   * This blank final is assigned 2131231667 below. The _img name on the next line is an ordinary
   * constant at 2131231668, so the two are read differently by other classes even though their
   * values are adjacent.
   */
  public static final int ob_cs_ic_bkg_op_thumb;
  public static final int ob_cs_ic_bkg_op_thumb_img = 2131231668;
  public static final int ob_cs_ic_canvas_color_picker = 2131231669;
  public static final int ob_cs_ic_cs_adjustment = 2131231670;
  public static final int ob_cs_ic_cs_backgroud = 2131231671;
  public static final int ob_cs_ic_cs_cancel = 2131231672;
  public static final int ob_cs_ic_cs_rotate_backward = 2131231673;
  public static final int ob_cs_ic_cs_rotate_forward = 2131231674;
  public static final int ob_cs_ic_cs_shape = 2131231675;
  public static final int ob_cs_ic_cs_trans = 2131231676;
  public static final int ob_cs_ic_cs_zoomin = 2131231677;
  public static final int ob_cs_ic_cs_zoomout = 2131231678;
  public static final int ob_cs_ic_cshape_back = 2131231679;
  public static final int ob_cs_ic_editor_load_more = 2131231680;
  public static final int ob_cs_ic_editor_up_arrow = 2131231681;
  public static final int ob_cs_ic_free_tag = 2131231682;
  public static final int ob_cs_ic_plus = 2131231683;
  public static final int ob_cs_ic_pro = 2131231684;
  /**
   * The value 2131231685 is the last one in the stretch that began at 2131231594 before a skip.
   */
  public static final int ob_cs_ic_pro_crown = 2131231685;
  /**
   * This skips 2131231686: the previous field ends at 2131231685 and this name takes 2131231687.
   * That is the only hole between 2131231594 and 2131231707.
   */
  public static final int ob_cs_ic_select_right = 2131231687;
  public static final int ob_cs_ic_trans_view = 2131231688;
  public static final int ob_cs_icon_error_list = 2131231689;
  public static final int ob_cs_img_color_picker = 2131231690;
  public static final int ob_cs_img_gradient_picker = 2131231691;
  public static final int ob_cs_img_icon_empty_list = 2131231692;
  public static final int ob_cs_img_icon_error_list = 2131231693;
  public static final int ob_cs_item_pro_lable = 2131231694;
  public static final int ob_cs_pro_crown = 2131231695;
  public static final int ob_cs_pro_tag_bg = 2131231696;
  public static final int ob_cs_ripple_effect_10_per_white_round_four_radius = 2131231697;
  public static final int ob_cs_ripple_effect_10_per_white_round_two_radius = 2131231698;
  public static final int ob_cs_rounded_progress_dialog_bg = 2131231699;
  /**
   * Three blank finals in a row, assigned 2131231700, 2131231701 and 2131231702 below. Then
   * ob_cs_shape_round resumes the fields with initializers at 2131231703.
   */
  public static final int ob_cs_select_bkg_pattern_border;
  public static final int ob_cs_select_bkg_pattern_border_white_2_radius;
  public static final int ob_cs_select_border;
  public static final int ob_cs_shape_round = 2131231703;
  public static final int ob_cs_shape_round_one_corner = 2131231704;
  public static final int ob_cs_sticker_transparent_background = 2131231705;
  public static final int ob_cs_tab_bg_selector_gradient = 2131231706;
  /**
   * The last blank final is assigned 2131231707, one above ob_cs_tab_bg_selector_gradient at
   * 2131231706, which closes the stretch.
   */
  public static final int ob_cs_unselect_border;
  /**
   * After a jump of 42 from 2131231707, the remaining entries come in small pairs and singles:
   * 2131231749 and 2131231750, 2131231811 and 2131231812, 2131231860, then 2131231870 and
   * 2131231871.
   */
  public static final int ob_glide_app_img_loader = 2131231749;
  public static final int ob_glide_place_holder = 2131231750;
  public static final int offline_dialog_background = 2131231811;
  public static final int offline_dialog_default_icon_42dp = 2131231812;
  /**
   * The value 2131231860 stands alone, 48 above the pair before it and 10 below the pair after it.
   */
  public static final int test_level_drawable = 2131231860;
  public static final int tooltip_frame_dark = 2131231870;
  /**
   * This is the largest value in the table, 2131231871. It is 16,251,776 below Integer.MAX_VALUE,
   * so every id here is a positive int with no overflow.
   */
  public static final int tooltip_frame_light = 2131231871;

  static {
    // None of these assignments reads another field, so their order does not change the result.
    // They are listed in the same rising order as the declarations: 2131231595, then 2131231655
    // and onward.
    ob_canvas_color_picker_ic_circle = 2131231595;
    ob_cs_bg_trans = 2131231655;
    ob_cs_bkg_pattern_border_default = 2131231657;
    ob_cs_bkg_pattern_border_disselected = 2131231658;
    // The value 2131231667 fills the slot just below ob_cs_ic_bkg_op_thumb_img at 2131231668.
    ob_cs_ic_bkg_op_thumb = 2131231667;
    ob_cs_select_bkg_pattern_border = 2131231700;
    ob_cs_select_bkg_pattern_border_white_2_radius = 2131231701;
    ob_cs_select_border = 2131231702;
    // The last assignment, 2131231707, is the highest of the nine values set in this block.
    ob_cs_unselect_border = 2131231707;
  }
}
