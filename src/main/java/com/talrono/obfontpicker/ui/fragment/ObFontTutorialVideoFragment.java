package com.talrono.obfontpicker.ui.fragment;

import unnamed.DrawableRes2;
import unnamed.FontHowToUseFragment;
import unnamed.FontStringIds;

/**
 * Font picker screen 1, opened from the text dialog's help button: the picker's tutorial, shown
 * as the download step picture (no video ships with the app).
 */
public class ObFontTutorialVideoFragment extends FontHowToUseFragment {
    public ObFontTutorialVideoFragment() {
        stepImageRes = DrawableRes2.ob_font_img_download_step_v2;
        titleRes = FontStringIds.ob_font_title_how_to_use;
    }
}
