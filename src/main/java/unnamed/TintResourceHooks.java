/*
 * Supplies AppCompat's ResourceManagerInternal with per-drawable tint rules: the ColorStateList
 * for a drawable resource, a tint mode, built star drawables for rating bars, layer tints for seek
 * bars and rating bars, and colour filters for text fields and popups. Resource ids are matched
 * one at a time or through the id arrays below using containsId. Colours come from theme
 * attributes resolved by ThemeUtils2 and from AppCompat colour resources. TintManager.create
 * installs one instance of this class as the hooks on the shared manager.
 */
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

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.graphics.ColorUtils;

public final class TintResourceHooks implements ResourceManagerInternal.ResourceManagerHooks {

    /**
     * Given a SRC_IN colour filter of colorControlNormal by tintDrawableUsingColorFilter.
     */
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
    /**
     * Given a colour filter of colorControlActivated, which covers the text cursor and the
     * selection handles.
     */
    public final int[] activatedIcons = new int[]{
            DrawableIds.abc_textfield_activated_mtrl_alpha,
            DrawableIds.abc_textfield_search_activated_mtrl_alpha,
            DrawableIds.abc_cab_background_top_mtrl_alpha, DrawableIds.abc_text_cursor_material,
            DrawableIds.abc_text_select_handle_left_mtrl,
            DrawableIds.abc_text_select_handle_middle_mtrl,
            DrawableIds.abc_text_select_handle_right_mtrl};
    /**
     * Given a colour filter of the theme's android colorBackground in MULTIPLY mode, so the
     * drawable's own shading stays visible under the window colour.
     */
    public final int[] popupBackgrounds = new int[]{DrawableIds.abc_popup_background_mtrl_mult,
            DrawableIds.abc_cab_background_internal_bg, DrawableIds.abc_menu_hardkey_panel_mtrl_mult};
    /**
     * Given the abc_tint_default colour list by getTintListForDrawableRes.
     */
    public final int[] tabIndicators = new int[]{DrawableIds.abc_tab_indicator_material,
            DrawableIds.abc_textfield_search_material};

    /**
     * Check box and radio button drawables, animated ones included, which all get
     * abc_tint_btn_checkable.
     */
    public final int[] checkableButtons = new int[]{
            DrawableIds.abc_btn_check_material, DrawableIds.abc_btn_radio_material,
            DrawableIds.abc_btn_check_material_anim, DrawableIds.abc_btn_radio_material_anim};

    @Override
    public final ColorStateList getTintListForDrawableRes(Context context, int tintId) {
        // Checks single ids first and then the arrays in order, and the first match wins; an id
        // that matches nothing returns null.
        ColorStateList tintList = null;
        if (tintId == DrawableIds.abc_edit_text_material) {
            tintList = AppCompatResources.getColorStateList(context, ColorResourceIds.abc_tint_edittext);
        } else if (tintId == DrawableIds.abc_switch_track_mtrl_alpha) {
            tintList = AppCompatResources.getColorStateList(context, ColorResourceIds.abc_tint_switch_track);
        } else if (tintId == DrawableIds.abc_switch_thumb_material) {
            // The three state sets are checked in order disabled, checked, then empty, and because
            // a ColorStateList picks the first set that matches, the empty set must stay last as
            // the catch-all.
            int[][] states = new int[3][];
            int[] colors = new int[3];
            int compatSwitchThumb = androidx.appcompat.R.attr.colorSwitchThumbNormal;

            ColorStateList thumbColor = ThemeUtils2.resolveColorStateList(context, compatSwitchThumb);
            // A plain colour or a missing list falls through to the else branch.
            if (thumbColor != null && thumbColor.isStateful()) {
                // If colorSwitchThumbNormal is a valid ColorStateList, extract the default and
                // disabled colors from it
                states[0] = ThemeUtils2.disabledStateSet;
                // Falls back to 0 if the theme list has no disabled entry.
                colors[0] = thumbColor.getColorForState(states[0], 0);

                states[1] = ThemeUtils2.checkedStateSet;
                colors[1] = ThemeUtils2.resolveThemeColor(context, androidx.appcompat.R.attr.colorControlActivated);

                states[2] = ThemeUtils2.emptyStateSet;
                colors[2] = thumbColor.getDefaultColor();
            } else {
                // Else, use the default disabled alpha
                states[0] = ThemeUtils2.disabledStateSet;
                // The disabled colour comes from ThemeUtils2.getDisabledColor for the same
                // attribute.
                colors[0] = ThemeUtils2.getDisabledColor(context, compatSwitchThumb);

                states[1] = ThemeUtils2.checkedStateSet;
                colors[1] = ThemeUtils2.resolveThemeColor(context, androidx.appcompat.R.attr.colorControlActivated);

                states[2] = ThemeUtils2.emptyStateSet;
                colors[2] = ThemeUtils2.resolveThemeColor(context, compatSwitchThumb);
            }

            // states[i] pairs with colors[i], so both arrays must keep the same order.
            tintList = new ColorStateList(states, colors);
        } else if (tintId == DrawableIds.abc_btn_default_mtrl_shape) {
            // Default buttons use colorButtonNormal as the resting colour, and every button
            // variant shares the same disabled colour.
            tintList = createButtonColorStateList(context,
                    ThemeUtils2.resolveThemeColor(context, androidx.appcompat.R.attr.colorButtonNormal));
        } else if (tintId == DrawableIds.abc_btn_borderless_material) {
            // With a transparent base, the resting state draws nothing, and pressed or focused
            // states get exactly the highlight, because compositing over a fully transparent
            // colour returns the foreground.
            tintList = createButtonColorStateList(context, Color.TRANSPARENT);
        } else if (tintId == DrawableIds.abc_btn_colored_material) {
            // Coloured buttons rest in colorAccent, with the highlight composited over it when
            // pressed.
            tintList = createButtonColorStateList(context,
                    ThemeUtils2.resolveThemeColor(context, androidx.appcompat.R.attr.colorAccent));
        } else if (tintId == DrawableIds.abc_spinner_mtrl_am_alpha
                || tintId == DrawableIds.abc_spinner_textfield_background_material) {
            tintList = AppCompatResources.getColorStateList(context, ColorResourceIds.abc_tint_spinner);
        } else if (containsId(menuIcons, tintId)) {
            // Resolved as a full list, so a stateful colorControlNormal keeps its states.
            tintList = ThemeUtils2.resolveColorStateList(context, androidx.appcompat.R.attr.colorControlNormal);
        } else if (containsId(tabIndicators, tintId)) {
            tintList = AppCompatResources.getColorStateList(context, ColorResourceIds.abc_tint_default);
        } else if (containsId(checkableButtons, tintId)) {
            tintList = AppCompatResources.getColorStateList(context, ColorResourceIds.abc_tint_btn_checkable);
        } else if (tintId == DrawableIds.abc_seekbar_thumb_material) {
            // The seek bar thumb is matched only after every array has been checked.
            tintList = AppCompatResources.getColorStateList(context, ColorResourceIds.abc_tint_seek_thumb);
        }
        return tintList;
    }

    /**
     * Linear scan; an empty array gives false, and duplicate entries do no harm.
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
     * Builds four entries in the order disabled, pressed, focused, default, so disabled beats
     * pressed and the base colour applies only when nothing earlier matches.
     */
    public static ColorStateList createButtonColorStateList(Context context, int baseColor) {
        int[][] states = new int[4][];
        int[] colors = new int[4];
        int colorControlHighlight = ThemeUtils2
                .resolveThemeColor(context, androidx.appcompat.R.attr.colorControlHighlight);
        // Despite the variable name, this is the disabled colour, derived from colorButtonNormal
        // whatever baseColor is.
        int colorButtonNormal = ThemeUtils2.getDisabledColor(context, androidx.appcompat.R.attr.colorButtonNormal);

        states[0] = ThemeUtils2.disabledStateSet;
        colors[0] = colorButtonNormal;
        states[1] = ThemeUtils2.pressedStateSet;
        // The highlight is layered over the base; a half-transparent black 0x80000000 over white
        // 0xFFFFFFFF gives about 0xFF7F7F7F.
        colors[1] = ColorUtils.compositeColors(colorControlHighlight, baseColor);
        states[2] = ThemeUtils2.focusedStateSet;
        colors[2] = ColorUtils.compositeColors(colorControlHighlight, baseColor);
        states[3] = ThemeUtils2.emptyStateSet;
        colors[3] = baseColor;
        return new ColorStateList(states, colors);
    }

    /**
     * starSize is a dimen resource id, turned into a square pixel size that every layer is drawn
     * at.
     */
    public static LayerDrawable createRatingDrawable(ResourceManagerInternal tintManager, Context context,
                                                     int starSize) {
        int starPx = context.getResources().getDimensionPixelSize(starSize);

        BitmapDrawable empty, full, filled;

        final Drawable emptyStar = tintManager
                .getDrawable(context, DrawableIds.abc_star_black_48dp);
        final Drawable filledStar = tintManager
                .getDrawable(context, DrawableIds.abc_star_half_black_48dp);
        // A BitmapDrawable already at the right size is reused; anything else is drawn into a new
        // ARGB_8888 bitmap of starPx by starPx.
        if (emptyStar instanceof BitmapDrawable && emptyStar.getIntrinsicWidth() == starPx
                && emptyStar.getIntrinsicHeight() == starPx) {
            empty = (BitmapDrawable) emptyStar;
            // A separate BitmapDrawable over the same bitmap, so the tile mode set below affects
            // only the progress layer.
            full = new BitmapDrawable(empty.getBitmap());
        } else {
            Bitmap emptyBitmap = Bitmap.createBitmap(starPx, starPx, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(emptyBitmap);
            emptyStar.setBounds(0, 0, starPx, starPx);
            emptyStar.draw(canvas);

            empty = new BitmapDrawable(emptyBitmap);
            // Both layers wrap the one rendered bitmap in separate drawables.
            full = new BitmapDrawable(emptyBitmap);
        }

        // Repeating along X lets the progress layer show a row of stars across the bar's width
        // instead of one stretched star.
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

        // Layer order is background, secondaryProgress, progress, and the ids below are what
        // tintDrawable uses to find each layer.
        LayerDrawable drawable = new LayerDrawable(new Drawable[]{empty, filled, full});
        drawable.setId(0, android.R.id.background);
        drawable.setId(1, android.R.id.secondaryProgress);
        drawable.setId(2, android.R.id.progress);

        return drawable;
    }

    /**
     * Mutates first, so the filter does not spread to other drawables that share the same constant
     * state; a null mode becomes SRC_IN.
     */
    public static void tintDrawable(Drawable drawable, int colorInt, PorterDuff.Mode mode) {
        if (mode == null) {
            mode = TintManager.DEFAULT_MODE;
        }
        drawable.mutate().setColorFilter(TintManager.getPorterDuffColorFilter(colorInt, mode));
    }

    /** The three rating bars are layered stars of the size their variant names; other ids: none. */
    @Override
    public final Drawable createDrawableFor(ResourceManagerInternal resourceManager, Context context, int resId) {
        // The full rating bar uses big stars, the indicator uses medium and the small bar uses
        // small.
        if (resId == DrawableIds.abc_ratingbar_material) {
            return createRatingDrawable(resourceManager, context, androidx.appcompat.R.dimen.abc_star_big);
        } else if (resId == DrawableIds.abc_ratingbar_indicator_material) {
            return createRatingDrawable(resourceManager, context, androidx.appcompat.R.dimen.abc_star_medium);
        } else if (resId == DrawableIds.abc_ratingbar_small_material) {
            return createRatingDrawable(resourceManager, context, androidx.appcompat.R.dimen.abc_star_small);
        }
        return null;
    }

    /**
     * Seek bar tracks and rating bars tint their layers: background in the normal control colour
     * (disabled-looking for rating bars), progress in the activated one.
     */
    @Override
    public final boolean tintDrawable(Context context, int resId, Drawable drawable) {
        if (resId == DrawableIds.abc_seekbar_track_material) {
            // The cast requires the track to inflate as a LayerDrawable with background,
            // secondaryProgress and progress layers.
            LayerDrawable layers = (LayerDrawable) drawable;
            int normal = ThemeUtils2.resolveThemeColor(context, androidx.appcompat.R.attr.colorControlNormal);
            int activated = ThemeUtils2.resolveThemeColor(context, androidx.appcompat.R.attr.colorControlActivated);
            tintDrawable(layers.findDrawableByLayerId(android.R.id.background), normal, TintManager.DEFAULT_MODE);
            tintDrawable(layers.findDrawableByLayerId(android.R.id.secondaryProgress), normal, TintManager.DEFAULT_MODE);
            tintDrawable(layers.findDrawableByLayerId(android.R.id.progress), activated, TintManager.DEFAULT_MODE);
            // True tells the caller that this method applied the tint.
            return true;
        } else if (resId == DrawableIds.abc_ratingbar_material || resId == DrawableIds.abc_ratingbar_indicator_material
                || resId == DrawableIds.abc_ratingbar_small_material) {
            LayerDrawable layers = (LayerDrawable) drawable;
            int activated = ThemeUtils2.resolveThemeColor(context, androidx.appcompat.R.attr.colorControlActivated);
            // For rating bars the secondary progress shares the activated colour with the progress
            // layer, so half stars match full ones.
            tintDrawable(layers.findDrawableByLayerId(android.R.id.background),
                    ThemeUtils2.getDisabledColor(context, androidx.appcompat.R.attr.colorControlNormal), TintManager.DEFAULT_MODE);
            tintDrawable(layers.findDrawableByLayerId(android.R.id.secondaryProgress), activated, TintManager.DEFAULT_MODE);
            tintDrawable(layers.findDrawableByLayerId(android.R.id.progress), activated, TintManager.DEFAULT_MODE);
            return true;
        }
        return false;
    }

    /**
     * Search fields and menu boxes take the normal control colour, activated fields the activated
     * one, popup backgrounds the window background multiplied in; other ids are left alone.
     */
    @Override
    public final boolean tintDrawableUsingColorFilter(Context context, int resId, Drawable drawable) {
        int colorAttr;
        // SRC_IN is used unless the popup branch switches to MULTIPLY.
        PorterDuff.Mode mode = TintManager.DEFAULT_MODE;
        if (containsId(searchFieldIcons, resId)) {
            colorAttr = androidx.appcompat.R.attr.colorControlNormal;
        } else if (containsId(activatedIcons, resId)) {
            colorAttr = androidx.appcompat.R.attr.colorControlActivated;
        } else if (containsId(popupBackgrounds, resId)) {
            // For example, abc_popup_background_mtrl_mult resolves to colorBackground and is
            // multiplied in.
            colorAttr = android.R.attr.colorBackground;
            mode = PorterDuff.Mode.MULTIPLY;
        } else {
            return false;
        }
        // Each path that reaches this line has set colorAttr, because the unmatched case returns
        // first.
        tintDrawable(drawable, ThemeUtils2.resolveThemeColor(context, colorAttr), mode);
        return true;
    }

    /** The switch thumb multiplies its tint in; every other drawable keeps the default mode. */
    @Override
    public final PorterDuff.Mode getTintModeForDrawableRes(int resId) {
        return resId == DrawableIds.abc_switch_thumb_material ? PorterDuff.Mode.MULTIPLY : null;
    }
}
