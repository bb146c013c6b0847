/*
 * Passes every touch event on a view straight to DoubleTapGestureListener.onSingleTapConfirmed,
 * whatever its action, so that listener sees raw events rather than detected taps.
 */
package com.veldavex.generator.ui.activity;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchForwarder implements View.OnTouchListener {

    private final GestureDetector.SimpleOnGestureListener gestureListener;

    public GestureTouchForwarder(DoubleTapGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Forward the event to the gesture listener
        gestureListener.onSingleTapConfirmed(ev);
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
