/*
 * Holds named int constants and nothing else: no methods, no state and no behavior. Every field is
 * public static final with a literal initializer, so each one is a compile-time constant that
 * javac copies into any class that reads it. A class compiled against an old value keeps that old
 * number until it is recompiled. All values are distinct. Except for the last five, they are
 * declared in strictly ascending order, which lets a reader find a number by scanning down the
 * list.
 */
package unnamed;

/**
 * Final, so no subclass can add to or shadow these constants. Every member is static, so callers
 * read them as AdStringIds.NAME without an instance.
 */
public final class AdStringIds {
  /**
   * These three take the consecutive values 2131951654 to 2131951656. The next value in the class
   * is 2131951671, so the fourteen numbers in between belong to no constant here.
   */
  public static final int OB_LAB_DEVELOPER_ID = 2131951654;
  public static final int OB_LAB_PLAYSTORE_LINK = 2131951655;
  public static final int OB_LAB_PRIVACY_POLICY = 2131951656;

  /**
   * This group forms an unbroken run of 27 constants, from 2131951671 through 2131951697, each one
   * greater than the line before. Because every value is distinct, any of them can serve as a
   * switch case label next to the others without a duplicate-label error.
   */
  public static final int abc_action_bar_home_description = 2131951671;
  public static final int abc_action_bar_up_description = 2131951672;
  public static final int abc_action_menu_overflow_description = 2131951673;
  public static final int abc_action_mode_done = 2131951674;
  public static final int abc_activity_chooser_view_see_all = 2131951675;
  public static final int abc_activitychooserview_choose_application = 2131951676;
  public static final int abc_capital_off = 2131951677;
  public static final int abc_capital_on = 2131951678;
  public static final int abc_menu_alt_shortcut_label = 2131951679;
  public static final int abc_menu_ctrl_shortcut_label = 2131951680;
  public static final int abc_menu_delete_shortcut_label = 2131951681;
  public static final int abc_menu_enter_shortcut_label = 2131951682;
  public static final int abc_menu_function_shortcut_label = 2131951683;
  public static final int abc_menu_meta_shortcut_label = 2131951684;
  public static final int abc_menu_shift_shortcut_label = 2131951685;
  public static final int abc_menu_space_shortcut_label = 2131951686;
  public static final int abc_menu_sym_shortcut_label = 2131951687;
  public static final int abc_prepend_shortcut_label = 2131951688;
  public static final int abc_search_hint = 2131951689;
  public static final int abc_searchview_description_clear = 2131951690;
  public static final int abc_searchview_description_query = 2131951691;
  public static final int abc_searchview_description_search = 2131951692;
  public static final int abc_searchview_description_submit = 2131951693;
  public static final int abc_searchview_description_voice = 2131951694;
  public static final int abc_shareactionprovider_share_with = 2131951695;
  public static final int abc_shareactionprovider_share_with_application = 2131951696;
  public static final int abc_toolbar_collapse_description = 2131951697;
  /**
   * The values stop being consecutive here: 2131951701, 2131951702, then 2131951708. Adjacent
   * declarations therefore do not mean adjacent numbers, and code must use each entry by its own
   * name rather than as an offset from a neighbor.
   */
  public static final int ad_mob_app_id = 2131951701;
  public static final int ad_text = 2131951702;
  public static final int adv_cat_id = 2131951708;

  /**
   * The gaps continue through this stretch. For example, 2131951714 is followed by 2131951717 and
   * then 2131951718, so stepping a counter by one from any constant can land on a number that no
   * field here holds.
   */
  public static final int android_animations_lib_name = 2131951713;
  public static final int androidx_startup = 2131951714;
  public static final int app_content_provider = 2131951717;
  public static final int app_name = 2131951718;
  public static final int app_open_ad1 = 2131951721;
  public static final int appbar_scrolling_view_behavior = 2131951730;
  public static final int apps_formate = 2131951731;
  public static final int banner_ad1 = 2131951742;
  public static final int banner_ad2_exit_dialog = 2131951743;
  public static final int bottom_sheet_behavior = 2131951761;
  public static final int bottomsheet_action_collapse = 2131951762;
  public static final int bottomsheet_action_expand = 2131951763;
  public static final int bottomsheet_action_expand_halfway = 2131951764;
  public static final int bottomsheet_drag_handle_clicked = 2131951765;
  public static final int bottomsheet_drag_handle_content_description = 2131951766;
  /**
   * These two are consecutive, 2131951875 and 2131951876, after a jump of more than a hundred from
   * 2131951766 above.
   */
  public static final int category_app_id = 2131951875;
  public static final int category_game_id = 2131951876;
  public static final int character_counter_content_description = 2131951878;
  public static final int character_counter_overflowed_content_description = 2131951879;
  public static final int character_counter_pattern = 2131951880;
  public static final int clear_text_end_icon_content_description = 2131951883;
  /**
   * These 18 constants run without a gap from 2131951891 to 2131951908. Within this stretch only,
   * subtracting 2131951891 from a value gives its position in the list; for example, 2131951900
   * minus 2131951891 is 9, the tenth entry.
   */
  public static final int common_google_play_services_enable_button = 2131951891;
  public static final int common_google_play_services_enable_text = 2131951892;
  public static final int common_google_play_services_enable_title = 2131951893;
  public static final int common_google_play_services_install_button = 2131951894;
  public static final int common_google_play_services_install_text = 2131951895;
  public static final int common_google_play_services_install_title = 2131951896;
  public static final int common_google_play_services_notification_channel_name = 2131951897;
  public static final int common_google_play_services_notification_ticker = 2131951898;
  public static final int common_google_play_services_unknown_issue = 2131951899;
  public static final int common_google_play_services_unsupported_text = 2131951900;
  public static final int common_google_play_services_update_button = 2131951901;
  public static final int common_google_play_services_update_text = 2131951902;
  public static final int common_google_play_services_update_title = 2131951903;
  public static final int common_google_play_services_updating_text = 2131951904;
  public static final int common_google_play_services_wear_update_text = 2131951905;
  public static final int common_open_on_phone = 2131951906;
  public static final int common_signin_button_text = 2131951907;
  public static final int common_signin_button_text_long = 2131951908;
  public static final int copy_toast_msg = 2131951916;
  /**
   * The three values here are 2131951921, 2131951922 and then 2131951926, so the two suffixed
   * names sit on consecutive numbers and the third does not.
   */
  public static final int default_all_font_path = 2131951921;
  public static final int default_all_font_path1 = 2131951922;
  public static final int default_title_font_path = 2131951926;
  public static final int err_empty_list = 2131951969;
  public static final int err_error_list = 2131951970;
  public static final int err_no_app_found = 2131951975;
  public static final int error_a11y_label = 2131951993;
  public static final int error_icon_content_description = 2131951994;
  /**
   * The values cross from 2131951994 to 2131952052 here. Every value in the class is below
   * Integer.MAX_VALUE, 2147483647, so each fits in an int as written; the largest, 2131953004,
   * leaves about 16 million of headroom before an added offset would wrap negative.
   */
  public static final int exposed_dropdown_menu_content_description = 2131952052;
  public static final int fab_transformation_scrim_behavior = 2131952053;
  public static final int fab_transformation_sheet_behavior = 2131952054;
  public static final int fallback_menu_item_copy_link = 2131952056;
  public static final int fallback_menu_item_open_in_browser = 2131952057;
  public static final int fallback_menu_item_share_link = 2131952058;
  public static final int font_path = 2131952078;
  public static final int font_path1 = 2131952079;
  public static final int hide_bottom_view_on_scroll_behavior = 2131952211;
  public static final int icon_content_description = 2131952229;
  public static final int item_view_role_description = 2131952247;
  /**
   * These 16 constants run unbroken from 2131952275 to 2131952290. The run resumes after a gap of
   * three at 2131952294 on the next group.
   */
  public static final int m3_exceed_max_badge_text_suffix = 2131952275;
  public static final int m3_ref_typeface_brand_medium = 2131952276;
  public static final int m3_ref_typeface_brand_regular = 2131952277;
  public static final int m3_ref_typeface_plain_medium = 2131952278;
  public static final int m3_ref_typeface_plain_regular = 2131952279;
  public static final int m3_sys_motion_easing_emphasized = 2131952280;
  public static final int m3_sys_motion_easing_emphasized_accelerate = 2131952281;
  public static final int m3_sys_motion_easing_emphasized_decelerate = 2131952282;
  public static final int m3_sys_motion_easing_emphasized_path_data = 2131952283;
  public static final int m3_sys_motion_easing_legacy = 2131952284;
  public static final int m3_sys_motion_easing_legacy_accelerate = 2131952285;
  public static final int m3_sys_motion_easing_legacy_decelerate = 2131952286;
  public static final int m3_sys_motion_easing_linear = 2131952287;
  public static final int m3_sys_motion_easing_standard = 2131952288;
  public static final int m3_sys_motion_easing_standard_accelerate = 2131952289;
  public static final int m3_sys_motion_easing_standard_decelerate = 2131952290;
  /**
   * These 22 constants run without a gap from 2131952294 to 2131952315. The next value,
   * 2131952323, leaves seven unused numbers before the group below.
   */
  public static final int material_clock_display_divider = 2131952294;
  public static final int material_clock_toggle_content_description = 2131952295;
  public static final int material_hour_24h_suffix = 2131952296;
  public static final int material_hour_selection = 2131952297;
  public static final int material_hour_suffix = 2131952298;
  public static final int material_minute_selection = 2131952299;
  public static final int material_minute_suffix = 2131952300;
  public static final int material_motion_easing_accelerated = 2131952301;
  public static final int material_motion_easing_decelerated = 2131952302;
  public static final int material_motion_easing_emphasized = 2131952303;
  public static final int material_motion_easing_linear = 2131952304;
  public static final int material_motion_easing_standard = 2131952305;
  public static final int material_slider_range_end = 2131952306;
  public static final int material_slider_range_start = 2131952307;
  public static final int material_slider_value = 2131952308;
  public static final int material_timepicker_am = 2131952309;
  public static final int material_timepicker_clock_mode_description = 2131952310;
  public static final int material_timepicker_hour = 2131952311;
  public static final int material_timepicker_minute = 2131952312;
  public static final int material_timepicker_pm = 2131952313;
  public static final int material_timepicker_select_time = 2131952314;
  public static final int material_timepicker_text_input_mode_description = 2131952315;
  /**
   * This is the longest unbroken run in the class: 62 constants from 2131952323 through
   * 2131952384. The first is 2131952323 and the last is 2131952323 plus 61.
   */
  public static final int mtrl_badge_numberless_content_description = 2131952323;
  public static final int mtrl_checkbox_button_icon_path_checked = 2131952324;
  public static final int mtrl_checkbox_button_icon_path_group_name = 2131952325;
  public static final int mtrl_checkbox_button_icon_path_indeterminate = 2131952326;
  public static final int mtrl_checkbox_button_icon_path_name = 2131952327;
  public static final int mtrl_checkbox_button_path_checked = 2131952328;
  public static final int mtrl_checkbox_button_path_group_name = 2131952329;
  public static final int mtrl_checkbox_button_path_name = 2131952330;
  public static final int mtrl_checkbox_button_path_unchecked = 2131952331;
  public static final int mtrl_checkbox_state_description_checked = 2131952332;
  public static final int mtrl_checkbox_state_description_indeterminate = 2131952333;
  public static final int mtrl_checkbox_state_description_unchecked = 2131952334;
  public static final int mtrl_chip_close_icon_content_description = 2131952335;
  public static final int mtrl_exceed_max_badge_number_content_description = 2131952336;
  public static final int mtrl_exceed_max_badge_number_suffix = 2131952337;
  public static final int mtrl_picker_a11y_next_month = 2131952338;
  public static final int mtrl_picker_a11y_prev_month = 2131952339;
  public static final int mtrl_picker_announce_current_range_selection = 2131952340;
  public static final int mtrl_picker_announce_current_selection = 2131952341;
  public static final int mtrl_picker_announce_current_selection_none = 2131952342;
  public static final int mtrl_picker_cancel = 2131952343;
  public static final int mtrl_picker_confirm = 2131952344;
  public static final int mtrl_picker_date_header_selected = 2131952345;
  public static final int mtrl_picker_date_header_title = 2131952346;
  public static final int mtrl_picker_date_header_unselected = 2131952347;
  public static final int mtrl_picker_day_of_week_column_header = 2131952348;
  public static final int mtrl_picker_end_date_description = 2131952349;
  public static final int mtrl_picker_invalid_format = 2131952350;
  public static final int mtrl_picker_invalid_format_example = 2131952351;
  public static final int mtrl_picker_invalid_format_use = 2131952352;
  public static final int mtrl_picker_invalid_range = 2131952353;
  public static final int mtrl_picker_navigate_to_current_year_description = 2131952354;
  public static final int mtrl_picker_navigate_to_year_description = 2131952355;
  public static final int mtrl_picker_out_of_range = 2131952356;
  public static final int mtrl_picker_range_header_only_end_selected = 2131952357;
  public static final int mtrl_picker_range_header_only_start_selected = 2131952358;
  public static final int mtrl_picker_range_header_selected = 2131952359;
  public static final int mtrl_picker_range_header_title = 2131952360;
  public static final int mtrl_picker_range_header_unselected = 2131952361;
  public static final int mtrl_picker_save = 2131952362;
  public static final int mtrl_picker_start_date_description = 2131952363;
  public static final int mtrl_picker_text_input_date_hint = 2131952364;
  public static final int mtrl_picker_text_input_date_range_end_hint = 2131952365;
  public static final int mtrl_picker_text_input_date_range_start_hint = 2131952366;
  public static final int mtrl_picker_text_input_day_abbr = 2131952367;
  public static final int mtrl_picker_text_input_month_abbr = 2131952368;
  public static final int mtrl_picker_text_input_year_abbr = 2131952369;
  public static final int mtrl_picker_today_description = 2131952370;
  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131952371;
  public static final int mtrl_picker_toggle_to_day_selection = 2131952372;
  public static final int mtrl_picker_toggle_to_text_input_mode = 2131952373;
  public static final int mtrl_picker_toggle_to_year_selection = 2131952374;
  public static final int mtrl_switch_thumb_group_name = 2131952375;
  public static final int mtrl_switch_thumb_path_checked = 2131952376;
  public static final int mtrl_switch_thumb_path_morphing = 2131952377;
  public static final int mtrl_switch_thumb_path_name = 2131952378;
  public static final int mtrl_switch_thumb_path_pressed = 2131952379;
  public static final int mtrl_switch_thumb_path_unchecked = 2131952380;
  public static final int mtrl_switch_track_decoration_path = 2131952381;
  public static final int mtrl_switch_track_path = 2131952382;
  public static final int mtrl_timepicker_cancel = 2131952383;
  public static final int mtrl_timepicker_confirm = 2131952384;
  /**
   * These four are consecutive, 2131952400 to 2131952403. The next group starts at 2131952410, and
   * its three values run to 2131952412.
   */
  public static final int native_ad1 = 2131952400;
  public static final int native_body = 2131952401;
  public static final int native_headline = 2131952402;
  public static final int native_media_view = 2131952403;
  public static final int notifications_permission_confirm = 2131952410;
  public static final int notifications_permission_decline = 2131952411;
  public static final int notifications_permission_title = 2131952412;
  /**
   * The values here are spread out: 2131952529, 2131952530 and 2131952531, then 2131952570, then
   * 2131952636 and 2131952637. Only the first three and the last two are consecutive pairs or
   * runs.
   */
  public static final int ob_ads_content_provider = 2131952529;
  public static final int ob_ads_name = 2131952530;
  public static final int ob_apps = 2131952531;
  public static final int ob_featured = 2131952570;
  public static final int ob_games = 2131952636;
  public static final int ob_new_apps = 2131952637;
  /**
   * These five run without a gap from 2131952639 to 2131952643.
   */
  public static final int obadmob_Install = 2131952639;
  public static final int obadmob_banner_ad_fail_to_load = 2131952640;
  public static final int obadmob_banner_ad_load = 2131952641;
  public static final int obadmob_rewarded_ad_failt_to_load = 2131952642;
  public static final int obadmob_rewarded_ad_failt_to_show = 2131952643;
  /**
   * These seven run without a gap from 2131952730 to 2131952736. The next group starts at
   * 2131952742.
   */
  public static final int offline_dialog_image_description = 2131952730;
  public static final int offline_dialog_text = 2131952731;
  public static final int offline_notification_title = 2131952732;
  public static final int offline_opt_in_confirm = 2131952733;
  public static final int offline_opt_in_decline = 2131952734;
  public static final int offline_opt_in_message = 2131952735;
  public static final int offline_opt_in_title = 2131952736;
  public static final int password_toggle_content_description = 2131952742;
  public static final int path_password_eye = 2131952743;
  public static final int path_password_eye_mask_strike_through = 2131952744;
  public static final int path_password_eye_mask_visible = 2131952745;
  public static final int path_password_strike_through = 2131952746;
  /**
   * The spacing widens again here, from 2131952754 to 2131952756 and then 2131952784, before the
   * run that follows.
   */
  public static final int plateform_id = 2131952754;
  public static final int please_wait = 2131952756;
  public static final int publisher_id = 2131952784;
  /**
   * This value, 2131952827, is followed directly by 2131952828, the first of seven consecutive
   * values that end at 2131952834 on s7.
   */
  public static final int rewarded_video_ad1 = 2131952827;
  public static final int s1 = 2131952828;
  public static final int s2 = 2131952829;
  public static final int s3 = 2131952830;
  public static final int s4 = 2131952831;
  public static final int s5 = 2131952832;
  public static final int s6 = 2131952833;
  public static final int s7 = 2131952834;
  public static final int search_menu_title = 2131952846;
  public static final int searchbar_scrolling_view_behavior = 2131952851;
  public static final int searchview_clear_text_content_description = 2131952853;
  public static final int searchview_navigation_content_description = 2131952854;
  public static final int side_sheet_accessibility_pane_title = 2131952876;
  public static final int side_sheet_behavior = 2131952877;
  public static final int status_bar_notification_info_overflow = 2131952883;
  /**
   * These ten run without a gap from 2131952907 to 2131952916. Each has a counterpart in this
   * class with the same name minus the test_ prefix. The pairs share no fixed difference:
   * app_open_ad1 is 186 below its test_ twin, while banner_ad1 is 166 below its own. Moving
   * between the two sets therefore means choosing the other name, not adding an offset.
   */
  public static final int test_app_open_ad1 = 2131952907;
  public static final int test_banner_ad1 = 2131952908;
  public static final int test_banner_ad2_exit_dialog = 2131952909;
  public static final int test_interstitial_ad1_card_click = 2131952910;
  public static final int test_interstitial_ad2_save = 2131952911;
  public static final int test_interstitial_ad3_inside_editor = 2131952912;
  public static final int test_interstitial_ad4 = 2131952913;
  public static final int test_interstitial_ad5 = 2131952914;
  public static final int test_native_ad1 = 2131952915;
  public static final int test_rewarded_video_ad1 = 2131952916;
  public static final int todo = 2131952939;
  /**
   * This holds the largest value in the class, 2131953004.
   */
  public static final int watermark_label_prefix = 2131953004;
  /**
   * These five are declared last, but their values, 2131952239 to 2131952243, fall between
   * icon_content_description (2131952229) and item_view_role_description (2131952247). Declaration
   * order therefore is not numeric order here, though they still collide with no other value.
   */
  public static final int interstitial_ad1_card_click = 2131952239;
  public static final int interstitial_ad2_save = 2131952240;
  public static final int interstitial_ad3_inside_editor = 2131952241;
  public static final int interstitial_ad4 = 2131952242;
  public static final int interstitial_ad5 = 2131952243;
}
