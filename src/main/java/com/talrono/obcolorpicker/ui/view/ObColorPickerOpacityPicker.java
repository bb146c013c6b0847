package com.talrono.obcolorpicker.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import unnamed.OpacitySeekListener;

/**
 * A seek bar from transparent to opaque (0 to 255) over the picked colour; every progress value
 * comes back through OpacitySeekListener to setOp, which keeps it as the opacity.
 */
public class ObColorPickerOpacityPicker extends AppCompatSeekBar {
    public int op = 255;

    public ObColorPickerOpacityPicker(Context context) {
        this(context, null);
    }

    public ObColorPickerOpacityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(255);
        setProgressDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.TRANSPARENT, Color.BLACK}));
        setOnSeekBarChangeListener(new OpacitySeekListener(this));
        setProgress(op);
    }

    public void setOp(int op) {
        this.op = op;
        if (getThumb() != null) getThumb().setAlpha(Math.max(op, 64));
    }
}
