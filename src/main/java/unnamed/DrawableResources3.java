/*
 * Maps each named drawable to a fixed int identifier so other code can refer to it by number
 * through a static field on this class. Most fields get their value from a constant initializer
 * where they are declared. A subset of the ob_color_picker fields is declared without a value and
 * assigned once in the static block at the end, during class initialization. Read in declaration
 * order, the values rise without repeating, grouped into consecutive runs separated by numeric
 * gaps.
 */
package unnamed;

/**
 * Holds only static fields and one static initializer and has no methods, so callers read values
 * as DrawableResources3.name; final prevents subclassing.
 */
public final class DrawableResources3 {
  /**
   * From this field through abc_vector_test the values rise by exactly one per declaration, e.g.
   * 2131230763 here and 2131230764 on the next field, so a field inserted in the middle of this
   * run would need every later value in the run shifted to keep it consecutive.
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

  /**
   * Closes the first consecutive run at 2131230841; the next field jumps to 2131230859, so no
   * field in this class holds any of the 17 values 2131230842 through 2131230858.
   */
  public static final int abc_vector_test = 2131230841;

  /**
   * This pair takes two consecutive values, 2131230859 and 2131230860, before another gap up to
   * 2131230918.
   */
  public static final int avd_hide_password = 2131230859;

  public static final int avd_show_password = 2131230860;

  /**
   * The eight btn_ fields that start here take 2131230918 through 2131230925, one value each in
   * declaration order.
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
   * The five design_ fields occupy 2131230956 through 2131230960; the values after them are no
   * longer consecutive.
   */
  public static final int design_fab_background = 2131230956;

  public static final int design_ic_visibility = 2131230957;

  public static final int design_ic_visibility_off = 2131230958;

  public static final int design_password_eye = 2131230959;

  public static final int design_snackbar_background = 2131230960;

  /**
   * The ic_ fields are spread out rather than consecutive: 2131231155, then 2131231218 and
   * 2131231219, then 2131231328, so each gap between them is a range that no field here uses.
   */
  public static final int ic_arrow_back_black_24 = 2131231155;

  public static final int ic_clear_black_24 = 2131231218;

  public static final int ic_clock_black_24dp = 2131231219;

  public static final int ic_keyboard_black_24dp = 2131231328;

  public static final int ic_m3_chip_check = 2131231333;

  public static final int ic_m3_chip_checked_circle = 2131231334;

  public static final int ic_m3_chip_close = 2131231335;

  public static final int ic_mtrl_checked_circle = 2131231338;

  public static final int ic_mtrl_chip_checked_black = 2131231339;

  public static final int ic_mtrl_chip_checked_circle = 2131231340;

  public static final int ic_mtrl_chip_close_circle = 2131231341;

  public static final int ic_search_black_24 = 2131231378;

  /**
   * From this field through notify_panel_notification_icon_bg the values run from 2131231440 to
   * 2131231510 with no gap: 11 m3_ fields, 10 material_ fields, 37 mtrl_ fields, one navigation
   * field and 12 notification fields, which is 71 fields for 71 values.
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

  /**
   * The ten mtrl_switch_thumb fields that start here use 2131231485 through 2131231494, with one
   * value for each state name in declaration order.
   */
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
   * Declared without an initializer, so this is a blank final and its value 2131231598 comes from
   * the static block below. Unlike the fields with inline values, it is not a compile-time
   * constant: it cannot be used as a switch case label or an annotation value, and other classes
   * read it at run time instead of having the number copied in when they are compiled.
   */
  public static final int ob_color_picker_add_gradient_default_dark_theme;

  public static final int ob_color_picker_add_gradient_default_light_theme;

  public static final int ob_color_picker_add_gradient_selected_dark_theme;

  public static final int ob_color_picker_add_gradient_selected_light_theme;

  /**
   * Inline constant 2131231602, one past the last of the four blank finals above (2131231598 to
   * 2131231601), so the inline and static-block assignments together keep the ob_ run consecutive.
   */
  public static final int ob_color_picker_add_new_color = 2131231602;

  public static final int ob_color_picker_app_gradient_square = 2131231603;

  /**
   * Blank final; the static block assigns 2131231604 to it and 2131231605 to the next field,
   * filling the gap between 2131231603 above and 2131231606 below.
   */
  public static final int ob_color_picker_bg_dialog_edittext_dark_theme;

  public static final int ob_color_picker_bg_dialog_edittext_light_theme;

  public static final int ob_color_picker_bg_rotation_light_theme = 2131231606;

  /**
   * Blank final set to 2131231607 in the static block, which is the one value between
   * bg_rotation_light_theme at 2131231606 and checker at 2131231608.
   */
  public static final int ob_color_picker_checkbox_selector;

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

  /**
   * Blank final set to 2131231624 in the static block, placing it between remove_color at
   * 2131231623 and sat_val_picker_thumb at 2131231625.
   */
  public static final int ob_color_picker_rotation;

  public static final int ob_color_picker_sat_val_picker_thumb = 2131231625;

  public static final int ob_color_picker_save_bg = 2131231626;

  /**
   * This field starts six consecutive blank finals, up to selected_tab_border_light_theme. The
   * static block gives them 2131231627 through 2131231632, between save_bg at 2131231626 and
   * slider_thumb_light_theme at 2131231633.
   */
  public static final int ob_color_picker_seekbar_progress_dark_theme;

  public static final int ob_color_picker_seekbar_progress_light_theme;

  public static final int ob_color_picker_select_border;

  public static final int ob_color_picker_selectborder_transperant;

  public static final int ob_color_picker_selected_tab_border_darktheme;

  public static final int ob_color_picker_selected_tab_border_light_theme;

  public static final int ob_color_picker_slider_thumb_light_theme = 2131231633;

  public static final int ob_color_picker_solid_tab_icon = 2131231634;

  public static final int ob_color_picker_sweep_tab_icon = 2131231635;

  public static final int ob_color_picker_thumb = 2131231636;

  public static final int ob_color_picker_thumb_unpressed = 2131231637;

  public static final int ob_color_picker_thumb_white = 2131231638;

  public static final int ob_color_picker_thumb_white_unpressed = 2131231639;

  /**
   * The two dropshadow blank finals receive 2131231640 and 2131231641 in the static block, between
   * thumb_white_unpressed at 2131231639 and up_arraow at 2131231642.
   */
  public static final int ob_color_picker_toolbar_dropshadow_dark_theme;

  public static final int ob_color_picker_toolbar_dropshadow_light_theme;

  public static final int ob_color_picker_up_arraow = 2131231642;

  /**
   * Ends the ob_ run at 2131231643. Counting both inline and static-block assignments, the 46 ob_
   * fields take every value from 2131231598 to 2131231643 exactly once.
   */
  public static final int ob_colorpicker_rounded_progress_dialog_bg = 2131231643;

  /**
   * Jumps from 2131231643 to 2131231860, so no field here holds the 216 values in between.
   */
  public static final int test_level_drawable = 2131231860;

  /**
   * The two tooltip fields are the last and highest values in the class, 2131231870 and
   * 2131231871, consecutive after a gap of nine unused values above 2131231860.
   */
  public static final int tooltip_frame_dark = 2131231870;

  public static final int tooltip_frame_light = 2131231871;

  static {
    // Runs once, when the class is first initialized, and gives each of the 16 blank finals its
    // only value. Java rejects the class at compile time if any blank final is left unassigned or
    // is assigned twice, so deleting, duplicating or moving one of these lines into a method
    // breaks compilation. No line reads another field, so the order of these assignments does not
    // change any value.
    ob_color_picker_add_gradient_default_dark_theme = 2131231598;
    ob_color_picker_add_gradient_default_light_theme = 2131231599;
    ob_color_picker_add_gradient_selected_dark_theme = 2131231600;
    ob_color_picker_add_gradient_selected_light_theme = 2131231601;
    ob_color_picker_bg_dialog_edittext_dark_theme = 2131231604;
    ob_color_picker_bg_dialog_edittext_light_theme = 2131231605;
    ob_color_picker_checkbox_selector = 2131231607;
    // 2131231624 sits between the ob_color_picker_sat_val_picker_thumb and remove_color values, so
    // it keeps the rotation field in its place in the ascending sequence.
    ob_color_picker_rotation = 2131231624;
    ob_color_picker_seekbar_progress_dark_theme = 2131231627;
    ob_color_picker_seekbar_progress_light_theme = 2131231628;
    ob_color_picker_select_border = 2131231629;
    ob_color_picker_selectborder_transperant = 2131231630;
    ob_color_picker_selected_tab_border_darktheme = 2131231631;
    ob_color_picker_selected_tab_border_light_theme = 2131231632;
    // The last two assignments, 2131231640 and 2131231641, complete the ob_ run. After this block
    // finishes, every field in the class holds a distinct value.
    ob_color_picker_toolbar_dropshadow_dark_theme = 2131231640;
    ob_color_picker_toolbar_dropshadow_light_theme = 2131231641;
  }
}
