/*
 * Gives names to int identifiers. Most are fixed literals written into this class, and the last
 * five take their values from the generated R.id class. Each literal is a compile-time constant,
 * so javac copies the number into any class that reads it, while each alias carries whatever value
 * the matching R.id field holds. Every member is a static constant, and the class keeps no
 * instance state.
 */
package unnamed;

public final class ViewIds {

    /**
     * The literals rise in declaration order and no two are equal, running from 2131361838 here to
     * 2131363680 at wrap_content. Because of gaps between them, arithmetic between neighbours only
     * works inside the consecutive runs noted below.
     */
    public static final int accessibility_action_clickable_span = 2131361838;
    /**
     * The custom actions are listed in string order of their names, and their values follow that
     * order rather than the numeric suffix: action_0 is 2131361839, action_1 is 2131361840,
     * action_10 is 2131361841 and action_2 is 2131361851. Adding n to action_0 therefore does not
     * give action_n. The run from clickable_span to action_9 is consecutive, 33 values ending at
     * 2131361870.
     */
    public static final int accessibility_custom_action_0 = 2131361839;
    public static final int accessibility_custom_action_1 = 2131361840;
    public static final int accessibility_custom_action_10 = 2131361841;
    public static final int accessibility_custom_action_11 = 2131361842;
    public static final int accessibility_custom_action_12 = 2131361843;
    public static final int accessibility_custom_action_13 = 2131361844;
    public static final int accessibility_custom_action_14 = 2131361845;
    public static final int accessibility_custom_action_15 = 2131361846;
    public static final int accessibility_custom_action_16 = 2131361847;
    public static final int accessibility_custom_action_17 = 2131361848;
    public static final int accessibility_custom_action_18 = 2131361849;
    public static final int accessibility_custom_action_19 = 2131361850;
    public static final int accessibility_custom_action_2 = 2131361851;
    public static final int accessibility_custom_action_20 = 2131361852;
    public static final int accessibility_custom_action_21 = 2131361853;
    public static final int accessibility_custom_action_22 = 2131361854;
    public static final int accessibility_custom_action_23 = 2131361855;
    public static final int accessibility_custom_action_24 = 2131361856;
    public static final int accessibility_custom_action_25 = 2131361857;
    public static final int accessibility_custom_action_26 = 2131361858;
    public static final int accessibility_custom_action_27 = 2131361859;
    public static final int accessibility_custom_action_28 = 2131361860;
    public static final int accessibility_custom_action_29 = 2131361861;
    public static final int accessibility_custom_action_3 = 2131361862;
    public static final int accessibility_custom_action_30 = 2131361863;
    public static final int accessibility_custom_action_31 = 2131361864;
    public static final int accessibility_custom_action_4 = 2131361865;
    public static final int accessibility_custom_action_5 = 2131361866;
    public static final int accessibility_custom_action_6 = 2131361867;
    public static final int accessibility_custom_action_7 = 2131361868;
    public static final int accessibility_custom_action_8 = 2131361869;
    public static final int accessibility_custom_action_9 = 2131361870;
    /**
     * Values jump from 2131361870 to 2131361875 here. The names from action_bar to
     * activity_chooser_view_content form one consecutive run of 19 values ending at 2131361893.
     */
    public static final int action_bar = 2131361875;
    public static final int action_bar_activity_content = 2131361876;
    public static final int action_bar_container = 2131361877;
    public static final int action_bar_root = 2131361878;
    public static final int action_bar_spinner = 2131361879;
    public static final int action_bar_subtitle = 2131361880;
    public static final int action_bar_title = 2131361881;
    public static final int action_container = 2131361882;
    public static final int action_context_bar = 2131361883;
    public static final int action_divider = 2131361884;
    public static final int action_image = 2131361885;
    public static final int action_menu_divider = 2131361886;
    public static final int action_menu_presenter = 2131361887;
    public static final int action_mode_bar = 2131361888;
    public static final int action_mode_bar_stub = 2131361889;
    public static final int action_mode_close_button = 2131361890;
    public static final int action_text = 2131361891;
    public static final int actions = 2131361892;
    public static final int activity_chooser_view_content = 2131361893;
    /**
     * From add on, gaps open between most neighbours, for example from 2131361893 to 2131361909
     * here and from 2131361956 to 2131362213 at buttonPanel.
     */
    public static final int add = 2131361909;
    public static final int alertTitle = 2131361914;
    public static final int async = 2131361934;
    public static final int blocking = 2131361956;
    public static final int buttonPanel = 2131362213;
    public static final int checkbox = 2131362256;
    public static final int checked = 2131362258;
    public static final int chronometer = 2131362261;
    public static final int content = 2131362310;
    public static final int contentPanel = 2131362311;
    public static final int custom = 2131362324;
    public static final int customPanel = 2131362326;
    public static final int decor_content_parent = 2131362334;
    public static final int default_activity_button = 2131362335;
    public static final int dialog_button = 2131362345;
    public static final int edit_query = 2131362404;
    public static final int expand_activities_button = 2131362484;
    public static final int expanded_menu = 2131362486;
    public static final int forever = 2131362518;
    public static final int fragment_container_view_tag = 2131362523;
    public static final int glide_custom_view_target_tag = 2131362542;
    public static final int group_divider = 2131362578;
    public static final int home = 2131362592;
    public static final int icon = 2131362611;
    public static final int icon_group = 2131362613;
    public static final int image = 2131362620;
    public static final int info = 2131362722;
    public static final int italic = 2131362730;
    /**
     * line1 and line3 hold adjacent values, 2131362943 and 2131362944, and no line2 appears, so
     * the digit in a name is not an index.
     */
    public static final int line1 = 2131362943;
    public static final int line3 = 2131362944;
    public static final int listMode = 2131362971;
    public static final int list_item = 2131362977;
    public static final int message = 2131363029;
    public static final int multiply = 2131363063;
    public static final int none = 2131363084;
    public static final int normal = 2131363085;
    /**
     * The three notification_ names form a consecutive run from 2131363087 to 2131363089.
     * scrollIndicatorDown, scrollIndicatorUp and scrollView likewise take 2131363253 to
     * 2131363255.
     */
    public static final int notification_background = 2131363087;
    public static final int notification_main_column = 2131363088;
    public static final int notification_main_column_container = 2131363089;
    public static final int off = 2131363096;
    public static final int on = 2131363101;
    public static final int parentPanel = 2131363131;
    public static final int progress_circular = 2131363172;
    public static final int progress_horizontal = 2131363173;
    public static final int radio = 2131363180;
    public static final int right_icon = 2131363221;
    public static final int right_side = 2131363222;
    public static final int screen = 2131363251;
    public static final int scrollIndicatorDown = 2131363253;
    public static final int scrollIndicatorUp = 2131363254;
    public static final int scrollView = 2131363255;
    /**
     * The search_ names run from 2131363259 to 2131363271 but skip 2131363263, 2131363266 and
     * 2131363270, so they are not one consecutive block.
     */
    public static final int search_badge = 2131363259;
    public static final int search_bar = 2131363260;
    public static final int search_button = 2131363261;
    public static final int search_close_btn = 2131363262;
    public static final int search_edit_frame = 2131363264;
    public static final int search_go_btn = 2131363265;
    public static final int search_mag_icon = 2131363267;
    public static final int search_plate = 2131363268;
    public static final int search_src_text = 2131363269;
    public static final int search_voice_btn = 2131363271;
    public static final int select_dialog_listview = 2131363287;
    public static final int shortcut = 2131363297;
    public static final int spacer = 2131363317;
    public static final int special_effects_controller_view_tag = 2131363318;
    public static final int split_action_bar = 2131363325;
    /**
     * src_atop, src_in and src_over take three consecutive values, 2131363330 to 2131363332, in
     * alphabetical order.
     */
    public static final int src_atop = 2131363330;
    public static final int src_in = 2131363331;
    public static final int src_over = 2131363332;
    public static final int submenuarrow = 2131363357;
    public static final int submit_area = 2131363358;
    public static final int tabMode = 2131363373;
    /**
     * The thirteen tag_ constants from here to tag_window_insets_animation_callback are
     * consecutive, 2131363385 to 2131363397, so each is one above the previous name's value.
     */
    public static final int tag_accessibility_actions = 2131363385;
    public static final int tag_accessibility_clickable_spans = 2131363386;
    public static final int tag_accessibility_heading = 2131363387;
    public static final int tag_accessibility_pane_title = 2131363388;
    public static final int tag_on_apply_window_listener = 2131363389;
    public static final int tag_on_receive_content_listener = 2131363390;
    public static final int tag_on_receive_content_mime_types = 2131363391;
    public static final int tag_screen_reader_focusable = 2131363392;
    public static final int tag_state_description = 2131363393;
    public static final int tag_transition_group = 2131363394;
    public static final int tag_unhandled_key_event_manager = 2131363395;
    public static final int tag_unhandled_key_listeners = 2131363396;
    public static final int tag_window_insets_animation_callback = 2131363397;
    /**
     * text and text2 are two apart, at 2131363407 and 2131363409, and no name here takes the value
     * between them.
     */
    public static final int text = 2131363407;
    public static final int text2 = 2131363409;
    public static final int textSpacerNoButtons = 2131363413;
    public static final int textSpacerNoTitle = 2131363414;
    public static final int time = 2131363441;
    public static final int title = 2131363443;
    public static final int titleDividerNoCustom = 2131363444;
    public static final int title_template = 2131363446;
    public static final int topPanel = 2131363458;
    public static final int unchecked = 2131363629;
    public static final int uniform = 2131363631;
    public static final int up = 2131363633;
    public static final int view_tree_lifecycle_owner = 2131363661;
    public static final int view_tree_saved_state_registry_owner = 2131363663;
    public static final int view_tree_view_model_store_owner = 2131363664;
    public static final int visible_removing_fragment_view_tag = 2131363669;
    /**
     * This is the highest literal in the class. The five aliases below are not part of this
     * numbered sequence, and their values are not fixed here.
     */
    public static final int wrap_content = 2131363680;
    /** The in-house ads screen's views, by the names it reads. */
    public static final int ob_btnBack = R.id.ob_btnBack;
    /**
     * Like ob_btnBack, this copies the R.id value, so it always equals R.id.rootView; the other
     * aliases likewise equal the R.id fields of the same names.
     */
    public static final int rootView = R.id.rootView;
    public static final int tab_layout = R.id.tab_layout;
    public static final int toolbar_title = R.id.toolbar_title;
    public static final int viewpager = R.id.viewpager;
}
