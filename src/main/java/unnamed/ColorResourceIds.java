/*
 * Gives each named color entry a fixed int value, held as static final fields of a final class
 * with no methods and no instance state. Seventy-five fields carry their value in the declaration,
 * and the other eight are blank finals filled by the static initializer. The split matters to
 * readers of these fields: the initialized ones are compile-time constants that javac copies into
 * every class that reads them, while the eight blank finals are read from this class at run time
 * and trigger its initialization on first access.
 */
package unnamed;

/**
 * Final, so no subclass can add or shadow entries.
 */
public final class ColorResourceIds {
    /**
     * Values rise in the same order as the field names sort as text, so no two fields here share a
     * value. Some neighbours leave gaps, for example 2131099675 for accent_material_light and then
     * 2131099684 for background_floating_material_dark.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099649;
    public static final int abc_background_cache_hint_selector_material_light = 2131099650;
    public static final int abc_btn_colored_borderless_text_material = 2131099651;
    public static final int abc_btn_colored_text_material = 2131099652;
    public static final int abc_color_highlight_material = 2131099653;
    /**
     * Blank final, so it is not a constant expression. Its value is assigned in the static
     * initializer, and unlike its neighbours it cannot serve as a switch case label or an
     * annotation value.
     */
    public static final int abc_decor_view_status_guard;
    public static final int abc_decor_view_status_guard_light;
    public static final int abc_hint_foreground_material_dark = 2131099656;
    public static final int abc_hint_foreground_material_light = 2131099657;
    public static final int abc_primary_text_disable_only_material_dark = 2131099658;
    public static final int abc_primary_text_disable_only_material_light = 2131099659;
    public static final int abc_primary_text_material_dark = 2131099660;
    public static final int abc_primary_text_material_light = 2131099661;
    public static final int abc_search_url_text = 2131099662;
    public static final int abc_search_url_text_normal = 2131099663;
    public static final int abc_search_url_text_pressed = 2131099664;
    public static final int abc_search_url_text_selected = 2131099665;
    public static final int abc_secondary_text_material_dark = 2131099666;
    public static final int abc_secondary_text_material_light = 2131099667;
    /**
     * The first of six more blank finals. The static block assigns them in this same order with
     * consecutive values from 2131099668 to 2131099673, filling the gap between
     * abc_secondary_text_material_light and accent_material_dark.
     */
    public static final int abc_tint_btn_checkable;
    public static final int abc_tint_default;
    public static final int abc_tint_edittext;
    public static final int abc_tint_seek_thumb;
    public static final int abc_tint_spinner;
    public static final int abc_tint_switch_track;
    public static final int accent_material_dark = 2131099674;
    public static final int accent_material_light = 2131099675;
    public static final int background_floating_material_dark = 2131099684;
    public static final int background_floating_material_light = 2131099685;
    public static final int background_material_dark = 2131099686;
    public static final int background_material_light = 2131099687;
    public static final int bright_foreground_disabled_material_dark = 2131099697;
    public static final int bright_foreground_disabled_material_light = 2131099698;
    public static final int bright_foreground_inverse_material_dark = 2131099699;
    public static final int bright_foreground_inverse_material_light = 2131099700;
    public static final int bright_foreground_material_dark = 2131099701;
    public static final int bright_foreground_material_light = 2131099702;
    public static final int button_material_dark = 2131099707;
    public static final int button_material_light = 2131099708;
    public static final int dim_foreground_disabled_material_dark = 2131099882;
    public static final int dim_foreground_disabled_material_light = 2131099883;
    public static final int dim_foreground_material_dark = 2131099884;
    public static final int dim_foreground_material_light = 2131099885;
    public static final int error_color_material_dark = 2131099894;
    public static final int error_color_material_light = 2131099895;
    public static final int foreground_material_dark = 2131099906;
    public static final int foreground_material_light = 2131099907;
    public static final int highlighted_text_material_dark = 2131099935;
    public static final int highlighted_text_material_light = 2131099936;
    public static final int material_blue_grey_800 = 2131100380;
    public static final int material_blue_grey_900 = 2131100381;
    public static final int material_blue_grey_950 = 2131100382;
    public static final int material_deep_teal_200 = 2131100384;
    public static final int material_deep_teal_500 = 2131100385;
    public static final int material_grey_100 = 2131100460;
    public static final int material_grey_300 = 2131100461;
    /**
     * Sorts after material_grey_300 because names compare character by character and '5' comes
     * after '3'. Its value 2131100462 is therefore larger, even though 50 is the smaller number.
     */
    public static final int material_grey_50 = 2131100462;
    public static final int material_grey_600 = 2131100463;
    public static final int material_grey_800 = 2131100464;
    public static final int material_grey_850 = 2131100465;
    public static final int material_grey_900 = 2131100466;
    public static final int primary_dark_material_dark = 2131100878;
    public static final int primary_dark_material_light = 2131100879;
    public static final int primary_material_dark = 2131100880;
    public static final int primary_material_light = 2131100881;
    public static final int primary_text_default_material_dark = 2131100882;
    public static final int primary_text_default_material_light = 2131100883;
    public static final int primary_text_disabled_material_dark = 2131100884;
    public static final int primary_text_disabled_material_light = 2131100885;
    public static final int ripple_material_dark = 2131100893;
    public static final int ripple_material_light = 2131100894;
    public static final int secondary_text_default_material_dark = 2131100903;
    public static final int secondary_text_default_material_light = 2131100904;
    public static final int secondary_text_disabled_material_dark = 2131100905;
    public static final int secondary_text_disabled_material_light = 2131100906;
    public static final int switch_thumb_disabled_material_dark = 2131100914;
    public static final int switch_thumb_disabled_material_light = 2131100915;
    public static final int switch_thumb_material_dark = 2131100916;
    public static final int switch_thumb_material_light = 2131100917;
    public static final int switch_thumb_normal_material_dark = 2131100918;
    public static final int switch_thumb_normal_material_light = 2131100919;
    public static final int tooltip_background_dark = 2131100929;
    public static final int tooltip_background_light = 2131100930;

    static {
        // Runs once, when the class is first initialized. Java requires each blank final above to
        // be assigned exactly once here, so deleting one of these lines breaks compilation, and
        // giving that field an initializer in its declaration would need its line here removed.
        abc_decor_view_status_guard = 2131099654;
        abc_decor_view_status_guard_light = 2131099655;
        abc_tint_btn_checkable = 2131099668;
        abc_tint_default = 2131099669;
        abc_tint_edittext = 2131099670;
        abc_tint_seek_thumb = 2131099671;
        abc_tint_spinner = 2131099672;
        abc_tint_switch_track = 2131099673;
    }
}
