package com.veldavex.generator.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The card of a home row: keeps its template's ratio within the room it is given, as
 * MG_MyCardViewNew does (the row centres it).
 */
public class MG_MyCenterCardView extends MG_MyCardViewNew {
    public MG_MyCenterCardView(Context context) {
        super(context);
    }

    public MG_MyCenterCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCardRatio(float ratio, float width, float height) {
        setAspectRatio(ratio, width, height);
    }
}
