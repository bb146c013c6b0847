package com.talrono.obcolorpicker.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.veldavex.generator.R;

/**
 * Root of the colour picker dialog's layout. isDarkTheme tells whether the dialog's theme
 * (ColorPicker_Dark or ColorPicker_Light) is the dark one.
 */
public class ObColorPickerRootView extends LinearLayout {
    public final boolean isDarkTheme;

    public ObColorPickerRootView(Context context) {
        this(context, null);
    }

    public ObColorPickerRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue value = new TypedValue();
        isDarkTheme = context.getTheme().resolveAttribute(R.attr.obColorPickerDarkTheme, value, true) && value.data != 0;
    }
}
