/*
 * Rotation panel for the shape-crop sticker editor: a seek bar sets an absolute angle, and two
 * buttons turn the current sticker by 0.1 degree per step. Both paths copy the selected sticker's
 * matrix into the sticker view's transformMatrix, post-rotate it about rotationCenter, write it
 * back and redraw. Nothing turns when the view is locked or no sticker is selected. callback must
 * be the ObCShapeMainActivity, since its stickerView is reached by casting it. Seek bar progress
 * 360 means zero degrees, the label shows half the offset from it, and releasing a button or the
 * bar logs which control was used.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.button.MaterialButton;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;
import com.talrono.obshapecrop.ui.view.sticker.ObCShapeStickerView;

public class RotateControlFragment extends Fragment implements
        SeekBar.OnSeekBarChangeListener, View.OnClickListener, View.OnTouchListener {
    public MaterialButton clockWiseButton, antiClockWiseButton;
    public TextView valueText;
    public DataStore callback;
    public SeekBar seekBar;
    public Handler handler;
    public RepeatRunnable repeatRunnable;
    /**
     * Milliseconds before RepeatRunnable runs after a button goes down.
     */
    public int repeatDelay = 200;
    /**
     * pressedDirection holds this value (1) for clockwise, 0 for anticlockwise, and -1 when no
     * button press is waiting to be logged.
     */
    public int clockWiseDirection = 1;
    public int pressedDirection = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View layout = inflater.
                inflate(LayoutIds.ob_cs_rotate_ui_control_fragment, container, false);

        try {
            antiClockWiseButton = layout.findViewById(ShapeCropViewIds.btnAntiClockWiseRotate);
            clockWiseButton = layout.findViewById(ShapeCropViewIds.btnClockWiseRotate);
            valueText = layout.findViewById(ShapeCropViewIds.txtValue);

            seekBar = layout.findViewById(ShapeCropViewIds.uiControl);

            if (seekBar != null) {
                // 360 is the middle of the seek bar, i.e. no rotation
                seekBar.setProgress(360);
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }

        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Touch listeners, not click listeners, drive the buttons, so a press can schedule the
        // repeat and a release can cancel it.
        if (antiClockWiseButton != null) {
            antiClockWiseButton.setOnTouchListener(this);
        }
        if (clockWiseButton != null) {
            clockWiseButton.setOnTouchListener(this);
        }

        // The seek bar listener and thumb are attached only while the activity is valid. Otherwise
        // the bar moves without rotating anything.
        if (ActivityUtils.isActivityValid(getActivity())) {
            if (seekBar != null) {
                seekBar.setOnSeekBarChangeListener(this);

                seekBar.setThumb(ContextCompat.getDrawable(getActivity(), DrawableIds.ob_cs_ic_bkg_op_thumb));
            }
        }

        if (valueText != null) {
            valueText.setText(String.valueOf(0));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Once these views are dropped, the step methods return early because they check seekBar
        // and valueText for null.
        if (seekBar != null) {
            seekBar = null;
        }
        if (clockWiseButton != null) {
            clockWiseButton = null;
        }
        if (antiClockWiseButton != null) {
            antiClockWiseButton = null;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean changed) {
        // Programmatic setProgress calls arrive with changed false, so resetting the bar does not
        // turn the sticker.
        if (changed && callback != null) {
            float mProgress = seekBar.getProgress();

            // Halve the progress and map it to an angle; 180 is the unrotated middle
            mProgress = Math.round((mProgress / 2.0f));

            // Mapping of the halved value h: 181..359 give h - 180 (progress 400 → h 200 → 20°);
            // 1..179 give h - 180 as a negative angle (progress 300 → h 150 → -30°); 0 gives -180;
            // 180 falls to the last branch and gives 0; 360 keeps this starting 180.
            float rotation = 180.0f;

            if (mProgress >= 181f && mProgress <= 359f) {
                float value = 180f;
                rotation = Math.abs(value - mProgress);

            } else if (mProgress >= 1f && mProgress <= 179f) {
                rotation = 0.0f;
                float r = (180.0f - mProgress);
                rotation = rotation - r;

            } else if (mProgress == 0) {
                rotation = -180f;
            } else if (mProgress != 360f) {
                rotation = 0f;
            }

            // The cast requires callback to be the main activity. prepareForTransform runs even
            // when the view turns out to be locked.
            ObCShapeStickerView stickerView = ((ObCShapeMainActivity) callback).stickerView;
            if (stickerView != null) {
                stickerView.prepareForTransform();
                if (!stickerView.isLocked()) {
                    Sticker sticker = stickerView.currentSticker;
                    if (sticker != null) {
                        // transformMatrix is reloaded from the sticker's matrix on every change,
                        // so each rotation starts from the sticker's present state.
                        stickerView.transformMatrix.set(sticker.matrix);
                        float currentAngle = sticker.getRotation();
                        PointF centerPoint = stickerView.rotationCenter;
                        // Rotate by the difference between the target and the current angle
                        stickerView.transformMatrix.postRotate(rotation - currentAngle, centerPoint.x, centerPoint.y);
                        sticker.setMatrix(stickerView.transformMatrix);
                        stickerView.isTransformed = true;
                        stickerView.invalidate();
                    }
                }
            }

            if (valueText != null) {
                // Integer division truncates toward zero, so progress 301 shows -29, not -30.
                valueText.setText(String.valueOf((seekBar.getProgress() - 360) / 2));
            }

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // pressedDirection is reset only after a button event is logged. A plain seek bar release
        // finds it at -1 and logs seekbar_use.
        if (pressedDirection == clockWiseDirection) {
            LogcatLogger.logEvent("btn_rotation_clockwise", "cropshape_menu_adjustment_rotate", EditorState.getInstance().settings);
            pressedDirection = -1;
        } else if (pressedDirection == 0) {
            LogcatLogger.logEvent("btn_rotation_anti_clockwise", "cropshape_menu_adjustment_rotate", EditorState.getInstance().settings);
            pressedDirection = -1;
        } else {
            LogcatLogger.logEvent("seekbar_use", "cropshape_menu_adjustment_rotate", EditorState.getInstance().settings);
        }

    }

    @Override
    public void onClick(View view) {
        // Only btnCancel is handled: it pops this fragment manager's back stack when that stack
        // has entries.
        if (view.getId() == ShapeCropViewIds.btnCancel) {
            try {
                FragmentManager fragmentManager = getFragmentManager();
                boolean isBackStackEmpty = true;
                if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                    isBackStackEmpty = false;
                }
                if (isBackStackEmpty) {
                    final FragmentManager transaction = getChildFragmentManager();
                    transaction.getBackStackEntryCount();
                }

            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Other actions such as ACTION_MOVE are ignored, but returning true consumes every event,
        // so the buttons' own click handling never sees the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // One step is applied at once on press, before the delayed RepeatRunnable.
                if (v.getId() == ShapeCropViewIds.btnAntiClockWiseRotate) {
                    pressedDirection = 0;
                    rotateAntiClockwiseStep();
                } else if(v.getId() == ShapeCropViewIds.btnClockWiseRotate){
                    pressedDirection = clockWiseDirection;
                    rotateClockwiseStep();
                }
                v.setPressed(true);
                // The handler and RepeatRunnable are created on first press and reused for later
                // presses.
                if (handler == null) {
                    handler = new Handler();
                }
                // Keep rotating while the button is held down
                handler.postDelayed(repeatRunnable == null
                        ? (repeatRunnable = new RepeatRunnable(this))
                        : repeatRunnable, repeatDelay);

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Logging goes through onStopTrackingTouch so button and seek bar releases share
                // one event path. It is skipped once the fragment is detached or the bar is gone.
                if (ActivityUtils.isActivityValid(getActivity()) && isAdded() && seekBar != null) {

                    onStopTrackingTouch(seekBar);

                }
                // Removing the pending runnable cancels the repeat scheduled on ACTION_DOWN.
                if (handler != null && repeatRunnable != null) {
                    handler.removeCallbacks(repeatRunnable);
                }
                v.setPressed(false);
                break;
        }
        return true;
    }

    /**
     * Turns the sticker 0.1 degree about rotationCenter. It stops when the seek bar is at its
     * maximum, never moves the bar itself, and refreshes the label from the bar's value.
     */
    public final void rotateClockwiseStep() {

        if (!ActivityUtils.isActivityValid(getActivity()) || !isAdded()) {
            return;
        }
        if (valueText == null || seekBar == null || seekBar.getProgress() == seekBar.getMax() || callback == null) {
            return;
        }

        valueText.setText(String.valueOf((seekBar.getProgress() - 360) / 2));

        ObCShapeStickerView stickerView = ((ObCShapeMainActivity) callback).stickerView;

        if (stickerView != null) {

            stickerView.prepareForTransform();

            if (!stickerView.isLocked()) {
                Sticker mStickerEvent = stickerView.currentSticker;

                if (mStickerEvent != null) {
                    stickerView.transformMatrix.set(mStickerEvent.matrix);

                    float mRotation = ((mStickerEvent)).getRotation();
                    PointF centerPoint;

                    centerPoint = stickerView.rotationCenter;
                    int iRotation = Math.round(mRotation);

                    if (iRotation >= 0) {
                        iRotation = Math.round(mRotation);
                    }

                    int rotateFactor = 1;

                    stickerView.transformMatrix.postRotate(rotateFactor * 0.1f, centerPoint.x, centerPoint.y);

                    ((Sticker) mStickerEvent).setMatrix(stickerView.transformMatrix);

                    stickerView.isTransformed = true;
                    stickerView.invalidate();
                }
            }
        }

    }

    /**
     * Mirror of rotateClockwiseStep using -0.1 degree, blocked when the seek bar sits at 0.
     */
    public final void rotateAntiClockwiseStep() {
        if (!ActivityUtils.isActivityValid(getActivity()) || !isAdded()) {
            return;
        }
        if (valueText == null || seekBar == null || seekBar.getProgress() == 0 || callback == null) {
            return;
        }

        valueText.setText(String.valueOf((seekBar.getProgress() - 360) / 2));

        ObCShapeStickerView stickerView = ((ObCShapeMainActivity) callback).stickerView;

        if (stickerView != null) {

            stickerView.prepareForTransform();

            if (!stickerView.isLocked()) {
                Sticker mStickerEvent = stickerView.currentSticker;

                if (mStickerEvent != null) {
                    stickerView.transformMatrix.set(mStickerEvent.matrix);

                    float mRotation = ((mStickerEvent)).getRotation();
                    PointF centerPoint;

                    centerPoint = stickerView.rotationCenter;
                    int iRotation = Math.round(mRotation);

                    if (iRotation <= 0) {
                        iRotation = Math.round(mRotation);
                    }

                    int rotateFactor = 1;

                    stickerView.transformMatrix.postRotate(rotateFactor * -0.1f, centerPoint.x, centerPoint.y);

                    ((Sticker) mStickerEvent).setMatrix(stickerView.transformMatrix);

                    stickerView.isTransformed = true;
                    stickerView.invalidate();
                }
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each time the page becomes visible, the bar returns to 360 and the label to 0. The
        // sticker keeps its angle because this setProgress is not user-driven.
        if (isVisibleToUser) {
            try {
                if (seekBar != null) {
                    seekBar.setProgress(360);
                }
                if (valueText != null) {
                    valueText.setText(String.valueOf(0));
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

}
