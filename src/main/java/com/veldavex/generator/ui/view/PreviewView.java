package com.veldavex.generator.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view whose picture its controller keeps up to date; DispatchRunnable's kind 15 asks the
 * controller to refresh it after a layout pass.
 */
public class PreviewView extends View {
    public interface Controller {
        void refresh();
    }

    public Controller controller;

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
