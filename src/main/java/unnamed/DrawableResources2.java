/*
 * Holds fixed integer drawable resource ids as public constants, so code can pass them to resource
 * lookups by name instead of by number. Every field is static and final. All but two are
 * compile-time constants; thumb and thumb_white are set once in the static initializer. The
 * numbers must match the resource table packaged with the app: an id that names no drawable makes
 * a lookup throw Resources.NotFoundException at run time.
 */
package unnamed;

/**
 * Drawable resource ids.
 */
public final class DrawableResources2 {

	/**
	 * Values rise in the same order as the fields are listed, but not in steps of one, so the list
	 * alone doesn't show which numbers are free.
	 */
	public final static int abc_ab_share_pack_mtrl_alpha = 2131230763;

	public final static int abc_action_bar_item_background_material = 2131230764;

	public final static int abc_btn_borderless_material = 2131230765;

	public final static int abc_btn_check_material = 2131230766;

	public final static int abc_btn_check_to_on_mtrl_000 = 2131230768;

	public final static int abc_btn_check_to_on_mtrl_015 = 2131230769;

	public final static int abc_btn_colored_material = 2131230770;

	public final static int abc_btn_default_mtrl_shape = 2131230771;

	public final static int abc_btn_radio_material = 2131230772;

	public final static int abc_btn_radio_to_on_mtrl_000 = 2131230774;

	public final static int abc_btn_radio_to_on_mtrl_015 = 2131230775;

	public final static int abc_btn_switch_to_on_mtrl_00001 = 2131230776;

	public final static int abc_btn_switch_to_on_mtrl_00012 = 2131230777;

	public final static int abc_cab_background_internal_bg = 2131230778;

	public final static int abc_cab_background_top_material = 2131230779;

	public final static int abc_cab_background_top_mtrl_alpha = 2131230780;

	public final static int abc_control_background_material = 2131230781;

	public final static int abc_edit_text_material = 2131230783;

	public final static int abc_ic_commit_search_api_mtrl_alpha = 2131230787;

	public final static int abc_ic_menu_copy_mtrl_am_alpha = 2131230789;

	public final static int abc_ic_menu_cut_mtrl_alpha = 2131230790;

	public final static int abc_ic_menu_paste_mtrl_am_alpha = 2131230792;

	public final static int abc_ic_menu_selectall_mtrl_alpha = 2131230793;

	public final static int abc_ic_menu_share_mtrl_alpha = 2131230794;

	public final static int abc_item_background_holo_dark = 2131230797;

	public final static int abc_item_background_holo_light = 2131230798;

	public final static int abc_list_divider_mtrl_alpha = 2131230800;

	public final static int abc_list_focused_holo = 2131230801;

	public final static int abc_list_longpressed_holo = 2131230802;

	public final static int abc_list_pressed_holo_dark = 2131230803;

	public final static int abc_list_pressed_holo_light = 2131230804;

	public final static int abc_list_selector_background_transition_holo_dark = 2131230805;

	public final static int abc_list_selector_background_transition_holo_light = 2131230806;

	public final static int abc_list_selector_disabled_holo_dark = 2131230807;

	public final static int abc_list_selector_disabled_holo_light = 2131230808;

	public final static int abc_list_selector_holo_dark = 2131230809;

	public final static int abc_list_selector_holo_light = 2131230810;

	public final static int abc_menu_hardkey_panel_mtrl_mult = 2131230811;

	public final static int abc_popup_background_mtrl_mult = 2131230812;

	public final static int abc_scrubber_control_off_mtrl_alpha = 2131230816;

	public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230817;

	public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230818;

	public final static int abc_scrubber_primary_mtrl_alpha = 2131230819;

	public final static int abc_scrubber_track_mtrl_alpha = 2131230820;

	public final static int abc_seekbar_thumb_material = 2131230821;

	public final static int abc_seekbar_track_material = 2131230823;

	public final static int abc_spinner_mtrl_am_alpha = 2131230824;

	public final static int abc_spinner_textfield_background_material = 2131230825;

	public final static int abc_switch_thumb_material = 2131230828;

	public final static int abc_switch_track_mtrl_alpha = 2131230829;

	public final static int abc_tab_indicator_material = 2131230830;

	public final static int abc_tab_indicator_mtrl_alpha = 2131230831;

	public final static int abc_text_cursor_material = 2131230832;

	public final static int abc_textfield_activated_mtrl_alpha = 2131230836;

	public final static int abc_textfield_default_mtrl_alpha = 2131230837;

	public final static int abc_textfield_search_activated_mtrl_alpha = 2131230838;

	public final static int abc_textfield_search_default_mtrl_alpha = 2131230839;

	public final static int abc_textfield_search_material = 2131230840;

	public final static int design_fab_background = 2131230956;

	public final static int design_snackbar_background = 2131230960;

	public final static int ic_mode_edit_white_24dp = 2131231337;

	public final static int notification_template_icon_bg = 2131231507;

	public final static int opacity_box_bg = 2131231814;

	public final static int opacity_box_bg_land = 2131231815;

	public final static int opacity_gradient_bg = 2131231816;

	public final static int opacity_gradient_bg_land = 2131231817;

	public final static int slider_thumb = 2131231846;

	public final static int slider_thumb_deprecated = 2131231847;

	/**
	 * Blank final assigned in the static block. Since it is not a constant variable, other classes
	 * read it when this class is initialized instead of copying the number in at compile time, and
	 * it cannot serve as a switch case label.
	 */
	public final static int thumb;

	/**
	 * thumb_pressed and thumb_unpressed, like the two thumb_white variants below, are ordinary
	 * compile-time constants and are inlined into code that uses them.
	 */
	public final static int thumb_pressed = 2131231865;

	public final static int thumb_unpressed = 2131231866;

	/**
	 * Same as thumb: a blank final filled in by the static block, so callers read it at run time
	 * rather than inlining it.
	 */
	public final static int thumb_white;

	public final static int thumb_white_pressed = 2131231868;

	public final static int thumb_white_unpressed = 2131231869;

	/**
	 * Changing a value here changes only which resource is asked for, not the resource itself.
	 */
	public final static int transparent = 2131231872;

	static {
		// Runs once when the class is initialized, before any read of these fields; each blank
		// final must be assigned exactly once here or the class fails to compile.
		thumb = 2131231864;
		thumb_white = 2131231867;
	}
}
