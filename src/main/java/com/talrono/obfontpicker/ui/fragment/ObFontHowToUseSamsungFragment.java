package com.talrono.obfontpicker.ui.fragment;

import com.veldavex.generator.R;

import unnamed.FontHowToUseFragment;

/**
 * Font picker screen (ObFontBaseFragmentActivity 5, 6, 7): the how-to picture for one keyboard app.
 */
public class ObFontHowToUseSamsungFragment extends FontHowToUseFragment {
    public ObFontHowToUseSamsungFragment() {
        stepImageRes = R.drawable.ob_font_img_samsung;
        titleRes = R.string.ob_font_title_how_to_use_samsung;
    }
}
