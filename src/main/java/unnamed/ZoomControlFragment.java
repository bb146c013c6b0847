/*
 * Zoom controls for the current sticker in ObCShapeMainActivity's sticker view. The two buttons
 * scale by 1% per step, repeating while held. The seek bar scales by 10% per user-driven progress
 * change, in the direction of movement. The host must be that activity, because the zoom code
 * casts it. zoomDirection records the last button pressed, so onStopTrackingTouch, which also runs
 * when a button is released, can log a button event or a seek bar event.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.button.MaterialButton;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;
import com.talrono.obshapecrop.ui.view.sticker.ObCShapeStickerView;

public class ZoomControlFragment extends Fragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, View.OnTouchListener {
    /**
     * Created on the first button press; Handler() with no arguments binds to the looper of the
     * thread handling the touch.
     */
    public Handler handler;
    public SeekBar seekBar;
    /**
     * Posted repeatDelay ms after each press and removed on release.
     */
    public PeriodicTask repeatRunnable;
    /**
     * When null, zooming does nothing; when set, it is cast to ObCShapeMainActivity, and any other
     * implementation throws ClassCastException.
     */
    public DataStore host;
    public MaterialButton zoomInButton;
    public MaterialButton zoomOutButton;
    /**
     * Starts at 15, matching the progress set in onCreateView, so the first drag compares against
     * that value.
     */
    public int lastProgress = (int) 15.0f;
    public int repeatDelay = 200;
    /**
     * -1 means no button, 0 means zoom out, and zoomInDirection means zoom in; it is reset to -1
     * after a button event is logged.
     */
    public int zoomDirection = -1;
    public int zoomInDirection = 1;

    /** Scales the current sticker by 1.01 as zoomOut scales it by 0.99. */
    public final void zoomIn() {
        zoomBy(1.01f);
    }

    /**
     * Each call scales the current sticker by 0.99 about rotationCenter, starting from its current
     * matrix, so calls compound. For example, ten calls give 0.99^10 ≈ 0.904. Nothing happens for
     * a locked sticker or when there is no active node.
     */
    public final void zoomOut() {
        zoomBy(0.99f);
    }

    /**
     * Scaling happens only while the fragment's activity is valid, the fragment is added and the
     * host is set. prepareForTransform runs before the lock check, so it runs even for a locked
     * sticker. Since each call starts from the sticker's current matrix, ten zoomIn steps give
     * 1.01^10 ≈ 1.105.
     */
    private void zoomBy(float factor) {
        if (ActivityUtils.isActivityValid(getActivity()) && isAdded() && this.host != null) {
            ObCShapeStickerView obCShapeStickerView = ((ObCShapeMainActivity) this.host).stickerView;
            if (obCShapeStickerView != null) {
                obCShapeStickerView.prepareForTransform();
                if (obCShapeStickerView.isLocked()) {
                    return;
                }
                Sticker anchorNode = obCShapeStickerView.currentSticker;
                if (anchorNode == null) {
                    return;
                }
                // Copying the sticker's own matrix first makes each scale relative to the
                // sticker's present size, not to whatever transformMatrix last held.
                obCShapeStickerView.transformMatrix.set(anchorNode.matrix);
                Matrix matrix = obCShapeStickerView.transformMatrix;
                // Scaling about rotationCenter keeps that point fixed on screen while the sticker
                // grows or shrinks.
                matrix.postScale(factor, factor, obCShapeStickerView.rotationCenter.x, obCShapeStickerView.rotationCenter.y);
                obCShapeStickerView.currentSticker.setMatrix(obCShapeStickerView.transformMatrix);
                obCShapeStickerView.invalidate();
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only the cancel button is handled: it pops the parent back stack when that stack has
        // entries, and any exception is printed.
        if (view.getId() == ShapeCropViewIds.btnCancel) {
            try {
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    getChildFragmentManager().getBackStackEntryCount();
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(LayoutIds.ob_cs_zoom_ui_control_fragment, viewGroup, false);
        this.zoomInButton = (MaterialButton) inflate.findViewById(ShapeCropViewIds.btnZoomIn);
        this.zoomOutButton = (MaterialButton) inflate.findViewById(ShapeCropViewIds.btnZoomOut);
        this.seekBar = (SeekBar) inflate.findViewById(ShapeCropViewIds.sbControl);
        // Sets the initial progress to 15, which matches lastProgress.
        this.seekBar.setProgress(15);
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroy() {
        // Views are dropped here; the seek bar, touch and visibility code either checks them for
        // null or catches the failure.
        super.onDestroy();
        if (this.seekBar != null) {
            this.seekBar = null;
        }
        if (this.zoomInButton != null) {
            this.zoomInButton = null;
        }
        if (this.zoomOutButton != null) {
            this.zoomOutButton = null;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int newProgress, boolean fromUser) {
        boolean scaleUp;
        // Only user drags scale, so a progress set from code, such as 360 in setUserVisibleHint,
        // changes nothing and leaves lastProgress as it was.
        if (fromUser && this.host != null) {
            // Moving the bar up scales the sticker up, moving it down scales it down
            int progress = seekBar.getProgress();
            // Both branches choose the same way: up only when progress exceeds lastProgress. For
            // example, 15 to 18 scales up, and then 18 to 16 scales down. An equal value scales
            // down.
            if (progress > 15) {
                if (progress > this.lastProgress) {
                    this.lastProgress = progress;
                    scaleUp = true;
                } else {
                    this.lastProgress = progress;
                    scaleUp = false;
                }
            } else if (progress > this.lastProgress) {
                this.lastProgress = progress;
                scaleUp = true;
            } else {
                this.lastProgress = progress;
                scaleUp = false;
            }
            ObCShapeStickerView obCShapeStickerView = ((ObCShapeMainActivity) this.host).stickerView;
            if (obCShapeStickerView != null) {
                obCShapeStickerView.prepareForTransform();
                if (obCShapeStickerView.isLocked()) {
                    return;
                }
                Sticker anchorNode = obCShapeStickerView.currentSticker;
                if (anchorNode == null) {
                    return;
                }
                obCShapeStickerView.transformMatrix.set(anchorNode.matrix);
                if (scaleUp) {
                    // Each change event applies one fixed step, however far the thumb jumped. An
                    // up step followed by a down step gives 1.1 × 0.9 = 0.99, not the original
                    // size.
                    obCShapeStickerView.transformMatrix.postScale(1.1f, 1.1f, obCShapeStickerView.rotationCenter.x, obCShapeStickerView.rotationCenter.y);
                } else {
                    obCShapeStickerView.transformMatrix.postScale(0.9f, 0.9f, obCShapeStickerView.rotationCenter.x, obCShapeStickerView.rotationCenter.y);
                }
                obCShapeStickerView.currentSticker.setMatrix(obCShapeStickerView.transformMatrix);
                obCShapeStickerView.invalidate();
            }
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        DataStore dataStore = this.host;
        if (dataStore != null) {
            dataStore.getClass();
        }
        // A button release logs its own event and resets zoomDirection, so the next seek bar drag
        // logs seekbar_use.
        int direction = this.zoomDirection;
        if (direction == this.zoomInDirection) {
            LogcatLogger.logEvent("btn_increase", "cropshape_menu_adjustment_size", EditorState.getInstance().settings);
            this.zoomDirection = -1;
        } else if (direction == 0) {
            LogcatLogger.logEvent("btn_decrease", "cropshape_menu_adjustment_size", EditorState.getInstance().settings);
            this.zoomDirection = -1;
        } else {
            LogcatLogger.logEvent("seekbar_use", "cropshape_menu_adjustment_size", EditorState.getInstance().settings);
        }
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // A press zooms one step at once and then schedules the repeat task.
        if (action == MotionEvent.ACTION_DOWN) {
            if (view.getId() == ShapeCropViewIds.btnZoomOut) {
                this.zoomDirection = 0;
                zoomOut();
            } else if (view.getId() == ShapeCropViewIds.btnZoomIn) {
                this.zoomDirection = this.zoomInDirection;
                zoomIn();
            }
            view.setPressed(true);
            // Keep repeating while the button is held
            if (this.handler == null) {
                this.handler = new Handler();
            }
            Handler handler2 = this.handler;
            // The task is created once and reused, so removeCallbacks on release matches the
            // instance that was posted.
            if (this.repeatRunnable == null) {
                this.repeatRunnable = new PeriodicTask(this);
            }
            handler2.postDelayed(this.repeatRunnable, this.repeatDelay);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (ActivityUtils.isActivityValid(getActivity()) && isAdded()) {
                SeekBar seekBar = this.seekBar;
                if (seekBar != null) {
                    onStopTrackingTouch(seekBar);
                }
            }
            Handler handler = this.handler;
            if (handler != null) {
                PeriodicTask periodicTask = this.repeatRunnable;
                if (periodicTask != null) {
                    handler.removeCallbacks(periodicTask);
                }
            }
            view.setPressed(false);
        }
        // Returning true consumes every event, so the button's own touch handling, including click
        // delivery, does not run.
        return true;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The buttons get touch listeners, not click listeners, so a press can repeat while held.
        // The seek bar listener is attached only when the activity is valid.
        MaterialButton materialButton = this.zoomInButton;
        if (materialButton != null) {
            materialButton.setOnTouchListener(this);
        }
        MaterialButton materialButton2 = this.zoomOutButton;
        if (materialButton2 != null) {
            materialButton2.setOnTouchListener(this);
        }
        if (ActivityUtils.isActivityValid(getActivity()) && this.seekBar != null) {
            this.seekBar.setOnSeekBarChangeListener(this);
            this.seekBar.setThumb(ContextCompat.getDrawable(getActivity(), DrawableIds.ob_cs_ic_bkg_op_thumb));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                // A seek bar clamps values above its max. Since this change is not from the user,
                // nothing is scaled. If the seek bar is still null, the NullPointerException is
                // printed.
                this.seekBar.setProgress(360);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }
}
