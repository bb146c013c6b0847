package com.veldavex.generator.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text with a line through it: an original price beside an offer.
 */
public class MG_StrikeTextView extends AppCompatTextView {
    public MG_StrikeTextView(Context context) {
        this(context, null);
    }

    public MG_StrikeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
