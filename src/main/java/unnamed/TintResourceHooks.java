package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * Maps drawable ids to the tint lists applied to them.
 */
public final class TintResourceHooks implements TintResourceManager.TintResourceHook {

    public final int[] searchFieldIcons = new int[]{
            DrawableIds.abc_textfield_search_default_mtrl_alpha,
            DrawableIds.abc_textfield_default_mtrl_alpha,
            DrawableIds.abc_ab_share_pack_mtrl_alpha};
    /**
     * Drawables which are tinted with the {@code colorControlNormal} theme color.
     */
    public final int[] menuIcons = new int[]{
            DrawableIds.abc_ic_commit_search_api_mtrl_alpha, DrawableIds.abc_seekbar_tick_mark_material,
            DrawableIds.abc_ic_menu_share_mtrl_alpha, DrawableIds.abc_ic_menu_copy_mtrl_am_alpha,
            DrawableIds.abc_ic_menu_cut_mtrl_alpha, DrawableIds.abc_ic_menu_selectall_mtrl_alpha,
            DrawableIds.abc_ic_menu_paste_mtrl_am_alpha};
    public final int[] activatedIcons = new int[]{
            DrawableIds.abc_textfield_activated_mtrl_alpha,
            DrawableIds.abc_textfield_search_activated_mtrl_alpha,
            DrawableIds.abc_cab_background_top_mtrl_alpha, DrawableIds.abc_text_cursor_material,
            DrawableIds.abc_text_select_handle_left_mtrl,
            DrawableIds.abc_text_select_handle_middle_mtrl,
            DrawableIds.abc_text_select_handle_right_mtrl};
    public final int[] popupBackgrounds = new int[]{DrawableIds.abc_popup_background_mtrl_mult,
            DrawableIds.abc_cab_background_internal_bg, DrawableIds.abc_menu_hardkey_panel_mtrl_mult};
    public final int[] tabIndicators = new int[]{DrawableIds.abc_tab_indicator_material,
            DrawableIds.abc_textfield_search_material};

    public final int[] checkableButtons = new int[]{
            DrawableIds.abc_btn_check_material, DrawableIds.abc_btn_radio_material,
            DrawableIds.abc_btn_check_material_anim, DrawableIds.abc_btn_radio_material_anim};

    /**
     * Ids are tested in order and the first match wins. An unlisted id returns null, so no tint is
     * applied.
     */
    public final ColorStateList getTintList(Context context, int tintId) {
        ColorStateList tintList = null;
        if (tintId == DrawableIds.abc_edit_text_material) {
            tintList = ContextResources.getColorStateList(context, TintListIds.abc_tint_edittext);
        } else if (tintId == DrawableIds.abc_switch_track_mtrl_alpha) {
            tintList = ContextResources.getColorStateList(context, TintListIds.abc_tint_switch_track);
        } else if (tintId == DrawableIds.abc_switch_thumb_material) {
            // ColorStateList uses the first entry whose state set matches. Disabled therefore
            // comes before checked, so a disabled checked thumb gets the disabled color. The empty
            // set goes last because it matches every state.
            int[][] states = new int[3][];
            int[] colors = new int[3];
            int compatSwitchThumb = AttrIds.colorSwitchThumbNormal;

            ColorStateList thumbColor = ThemeAttrUtils.resolveColorStateList(context, compatSwitchThumb);
            if (thumbColor != null && thumbColor.isStateful()) {
                // If colorSwitchThumbNormal is a valid ColorStateList, extract the default and
                // disabled colors from it
                states[0] = ThemeAttrUtils.disabledStateSet;
                // The disabled color comes from the theme's own list, so its disabled entry takes
                // precedence over a derived one.
                colors[0] = thumbColor.getColorForState(states[0], 0);

                states[1] = ThemeAttrUtils.checkedStateSet;
                colors[1] = ThemeAttrUtils.resolveThemeColor(context, AttrIds.colorControlActivated);

                states[2] = ThemeAttrUtils.emptyStateSet;
                colors[2] = thumbColor.getDefaultColor();
            } else {
                // Else, use the default disabled alpha
                states[0] = ThemeAttrUtils.disabledStateSet;
                colors[0] = ThemeAttrUtils.getDisabledColor(context, compatSwitchThumb);

                states[1] = ThemeAttrUtils.checkedStateSet;
                colors[1] = ThemeAttrUtils.resolveThemeColor(context, AttrIds.colorControlActivated);

                states[2] = ThemeAttrUtils.emptyStateSet;
                colors[2] = ThemeAttrUtils.resolveThemeColor(context, compatSwitchThumb);
            }

            tintList = new ColorStateList(states, colors);
        } else if (tintId == DrawableIds.abc_btn_default_mtrl_shape) {
            tintList = createButtonColorStateList(context,
                    ThemeAttrUtils.resolveThemeColor(context, AttrIds.colorButtonNormal));
        } else if (tintId == DrawableIds.abc_btn_borderless_material) {
            // A transparent base means only the pressed and focused highlight is visible.
            tintList = createButtonColorStateList(context, Color.TRANSPARENT);
        } else if (tintId == DrawableIds.abc_btn_colored_material) {
            tintList = createButtonColorStateList(context,
                    ThemeAttrUtils.resolveThemeColor(context, AttrIds.colorAccent));
        } else if (tintId == DrawableIds.abc_spinner_mtrl_am_alpha
                || tintId == DrawableIds.abc_spinner_textfield_background_material) {
            tintList = ContextResources.getColorStateList(context, TintListIds.abc_tint_spinner);
        } else if (containsId(menuIcons, tintId)) {
            tintList = ThemeAttrUtils.resolveColorStateList(context, AttrIds.colorControlNormal);
        } else if (containsId(tabIndicators, tintId)) {
            tintList = ContextResources.getColorStateList(context, TintListIds.abc_tint_default);
        } else if (containsId(checkableButtons, tintId)) {
            tintList = ContextResources.getColorStateList(context, TintListIds.abc_tint_btn_checkable);
        } else if (tintId == DrawableIds.abc_seekbar_thumb_material) {
            tintList = ContextResources.getColorStateList(context, TintListIds.abc_tint_seek_thumb);
        }
        return tintList;
    }

    /**
     * Linear scan; an empty array returns false.
     */
    public static boolean containsId(int[] array, int id) {
        for (int val : array) {
            if (val == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Four entries in match order: disabled, pressed, focused, then default. The disabled color
     * ignores baseColor. Pressed and focused both blend the highlight with baseColor.
     */
    public static ColorStateList createButtonColorStateList(Context context, int baseColor) {
        int[][] states = new int[4][];
        int[] colors = new int[4];
        int colorControlHighlight = ThemeAttrUtils
                .resolveThemeColor(context, AttrIds.colorControlHighlight);
        int colorButtonNormal = ThemeAttrUtils.getDisabledColor(context, AttrIds.colorButtonNormal);

        states[0] = ThemeAttrUtils.disabledStateSet;
        colors[0] = colorButtonNormal;
        states[1] = ThemeAttrUtils.pressedStateSet;
        colors[1] = ColorUtil.blendColors(colorControlHighlight, baseColor);
        states[2] = ThemeAttrUtils.focusedStateSet;
        colors[2] = ColorUtil.blendColors(colorControlHighlight, baseColor);
        states[3] = ThemeAttrUtils.emptyStateSet;
        colors[3] = baseColor;
        return new ColorStateList(states, colors);
    }

    /**
     * starSize is a dimension resource id, read as whole pixels. Each star is used as-is if it is
     * already a BitmapDrawable of exactly starPx square. Otherwise it is drawn into a new
     * ARGB_8888 bitmap of that size.
     */
    public static LayerDrawable createRatingDrawable(TintResourceManager tintManager, Context context,
                                                     int starSize) {
        int starPx = context.getResources().getDimensionPixelSize(starSize);

        BitmapDrawable empty, full, filled;

        final Drawable emptyStar = tintManager
                .getDrawable(context, DrawableIds.abc_star_black_48dp);
        final Drawable filledStar = tintManager
                .getDrawable(context, DrawableIds.abc_star_half_black_48dp);
        if (emptyStar instanceof BitmapDrawable && emptyStar.getIntrinsicWidth() == starPx
                && emptyStar.getIntrinsicHeight() == starPx) {
            empty = (BitmapDrawable) emptyStar;
            // full shares the empty star's bitmap; only its tiling differs.
            full = new BitmapDrawable(empty.getBitmap());
        } else {
            Bitmap emptyBitmap = Bitmap.createBitmap(starPx, starPx, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(emptyBitmap);
            emptyStar.setBounds(0, 0, starPx, starPx);
            emptyStar.draw(canvas);

            empty = new BitmapDrawable(emptyBitmap);
            full = new BitmapDrawable(emptyBitmap);
        }

        // Horizontal repeat lets the progress layer show a row of stars when clipped to a width.
        // Vertical tiling is left unset.
        full.setTileModeX(Shader.TileMode.REPEAT);

        if (filledStar instanceof BitmapDrawable && filledStar.getIntrinsicWidth() == starPx
                && filledStar.getIntrinsicHeight() == starPx) {
            filled = (BitmapDrawable) filledStar;
        } else {
            Bitmap filledBitmap = Bitmap.createBitmap(starPx, starPx, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(filledBitmap);
            filledStar.setBounds(0, 0, starPx, starPx);
            filledStar.draw(canvas);
            filled = new BitmapDrawable(filledBitmap);
        }

        // Layer order and ids follow ProgressBar's convention: background is empty, secondary
        // progress is the half star, and progress is the tiled full star.
        LayerDrawable drawable = new LayerDrawable(new Drawable[]{empty, filled, full});
        drawable.setId(0, android.R.id.background);
        drawable.setId(1, android.R.id.secondaryProgress);
        drawable.setId(2, android.R.id.progress);

        return drawable;
    }

    /**
     * A null mode means DEFAULT_MODE. mutate() stops the filter from spreading to other drawables
     * that share the same constant state.
     */
    public static void tintDrawable(Drawable drawable, int colorInt, PorterDuff.Mode mode) {
        int[] stateSet = DrawableHelper.stateSet;
        if (mode == null) {
            mode = TintManager.DEFAULT_MODE;
        }
        drawable.mutate().setColorFilter(TintManager.getPorterDuffColorFilter(colorInt, mode));
    }
}
