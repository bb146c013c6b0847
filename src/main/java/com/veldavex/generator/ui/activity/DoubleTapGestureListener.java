/*
 * Reports touch interruptions to the full-screen activity's zoom layout. Each event handed to
 * onSingleTapConfirmed is switched on its masked action. A move, a cancel, or a second finger
 * going down or up sets touchInterrupted on the activity's zoomLayout when that layout exists, and
 * the method always returns false.
 */
package com.veldavex.generator.ui.activity;

import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final MG_FullScreenActivity fullScreenActivity;

    public DoubleTapGestureListener(MG_FullScreenActivity fullScreenActivity) {
        this.fullScreenActivity = fullScreenActivity;
    }


    /**
     * Adds nothing to the inherited handling, so a double tap is not consumed here.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e)
    {
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {

        // getActionMasked strips the pointer index, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // from any finger still match their cases below.
        switch (motionEvent.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN: {
                float x = motionEvent.getX();
                float y = motionEvent.getY();

                long uptimeMillis = SystemClock.uptimeMillis();

                break;
            }
            case MotionEvent.ACTION_MOVE:
            {
                if (fullScreenActivity.zoomLayout!=null){
                    fullScreenActivity.zoomLayout.touchInterrupted = true;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            {
                if (fullScreenActivity.zoomLayout!=null){
                    fullScreenActivity.zoomLayout.touchInterrupted = true;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            {
                if (fullScreenActivity.zoomLayout!=null){
                    fullScreenActivity.zoomLayout.touchInterrupted = true;
                }
                break;
            }
            default:
                break;
        }
        return false;
    }
}
