package com.talrono.obfontpicker.ui.fragment;

import com.veldavex.generator.R;

import unnamed.FontHowToUseFragment;

/**
 * Font picker screen 1, opened from the text dialog's help button: the picker's tutorial, shown
 * as the download step picture (no video ships with the app).
 */
public class ObFontTutorialVideoFragment extends FontHowToUseFragment {
    public ObFontTutorialVideoFragment() {
        stepImageRes = R.drawable.ob_font_img_download_step_v2;
        titleRes = R.string.ob_font_title_how_to_use;
    }
}
