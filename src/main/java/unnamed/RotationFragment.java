/*
 * Text-rotation panel: a ruler picker and two step buttons turn a ruler position from 0 to 359
 * into an angle through convertValue and pass it to EditorCallback. In the other direction, the
 * stored AppConstants.textRotationAngle becomes a ruler position as abs(180 - round(angle)); for
 * example, -90 becomes 270, and convertValue(270) gives -90 back. onCreateView finds the views,
 * and onViewCreated then wires the listeners and syncs them from the stored angle. onDestroyView
 * drops the listeners and references, so later callbacks fall through their null checks.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldavex.generator.R;
import com.veldavex.generator.ui.view.rulerpicker.MG_RulerValuePicker;

@SuppressLint("ClickableViewAccessibility")
public class RotationFragment extends ProgressDialogBaseFragment implements View.OnClickListener, RulerValueListener {

    public ImageView clockWiseButton;
    public ImageView antiClockWiseButton;
    /**
     * Starts from the ruler position of the saved angle.
     */
    public int currentRotation = Math.abs(180 - Math.round(AppConstants.textRotationAngle));
    public TextView valueText;
    public MG_RulerValuePicker rulerPicker;
    /**
     * Assigned from outside this class, and every path that calls it first checks that it is not
     * null.
     */
    public EditorCallback editorCallback;

    /**
     * Reports the end of a ruler gesture to the editor.
     */
    @Override
    public final void onValueChanged() {
        if (editorCallback != null) {
            editorCallback.onChangeCompleted();
        }
    }

    /**
     * Acts only on user-driven changes. The editor is told only when the picker's position differs
     * from currentRotation, so repeated callbacks at one position send a single update. The label
     * uses the value passed in; for example, position 90 shows 90 and position 270 shows -90.
     */
    @Override
    public final void onValueChanged(int value, boolean fromUserInteraction) {
        if (editorCallback != null && valueText != null) {
            if (fromUserInteraction) {
                if (rulerPicker != null) {
                    if (currentRotation != rulerPicker.getCurrentValue()) {
                        editorCallback.setTextRotation(convertValue(rulerPicker.getCurrentValue()));
                        currentRotation = rulerPicker.getCurrentValue();
                    }
                }
                valueText.setText(String.valueOf(Math.round(convertValue(value))));
            }
        }
    }

    /**
     * Positions outside 0 to 359 are ignored, so a step past either end does nothing: at 359, the
     * anticlockwise +1 gives 360 and is dropped. Otherwise it moves the ruler, updates the label
     * and pushes the angle to the editor, followed by a completed-change signal.
     */
    public final void setRotation(int i) {
        if (i < 0 || i > 359) {
            return;
        }
        currentRotation = i;
        if (rulerPicker != null) {
            rulerPicker.selectValue(i);
        }
        if (valueText != null) {
            valueText.setText(String.valueOf(Math.round(convertValue(i))));
        }
        if (editorCallback != null) {
            editorCallback.setTextRotation(convertValue(i));
            editorCallback.onChangeCompleted();
        }
    }

    // Maps a ruler position (0..359) to a rotation angle between -180 and 180.
    public final float convertValue(float f) {

        // Outside the special cases the result is 180 - f, since for 0 < f < 180 abs(180 - f) is
        // the same value. Examples: 90 gives 90, 270 gives -90, 0 gives 180, and 359 or more gives
        // -180. f = 180 matches no branch and keeps this 0, which equals 180 - 180. Negative f
        // also keeps 0.
        float valueToUpdate = 0.0f;

        if(f > 0f &&  f < 180f) {
            valueToUpdate = Math.abs(180 - f);
        } else if(f > 180 && f < 359) {
            valueToUpdate = 180f - f;
        } else if(f == 359 || f > 359) {
            valueToUpdate = -180f;
        } else if(f == 0 || f == 0f) {
            valueToUpdate = 180f;
        }

        return valueToUpdate;
    }

    /**
     * Runs only while baseActivity is alive. It sets both the ruler and currentRotation from the
     * stored angle, so the next user change is compared against that stored position. Any
     * Throwable is caught and only logged.
     */
    public final void updateRulerFromState() {
        try {
            if (AppUtils.isContextAlive(baseActivity)) {

                if(rulerPicker != null){
                    rulerPicker.selectValue(Math.abs(180 - Math.round(AppConstants.textRotationAngle)));
                    currentRotation = Math.abs(180 - Math.round(AppConstants.textRotationAngle));
                }

                float angle = AppConstants.textRotationAngle;

                if(valueText != null){
                    valueText.setText(String.valueOf(angle != 180 ? Math.round(angle) : 180));
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * The anticlockwise button adds 1 to the ruler position and the clockwise button subtracts 1.
     * Since the angle is 180 minus the position, clockwise raises the angle: position 90 (angle
     * 90) becomes 89 (angle 91).
     */
    @Override
    public final void onClick(View view) {
        int id = view.getId();

        if (id != R.id.btnAntiClockWiseRotate) {
            if (id == R.id.btnClockWiseRotate && editorCallback != null) {
                if (rulerPicker != null) {
                    setRotation(rulerPicker.getCurrentValue() - 1);
                }
            }
        } else {
            if (rulerPicker != null) {
                setRotation(rulerPicker.getCurrentValue() + 1);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The view is not attached here, because attachToRoot is false; the fragment system adds
        // it to the container.
        View rotation = layoutInflater.inflate(R.layout.mg_text_rotate_ui_control_fragment, viewGroup, false);

        // onViewCreated uses all four of these views without null checks, so each lookup must
        // succeed here; a failure is only logged.
        try {
            antiClockWiseButton = rotation.findViewById(R.id.btnAntiClockWiseRotate);
            clockWiseButton = rotation.findViewById(R.id.btnClockWiseRotate);
            valueText = rotation.findViewById(R.id.txtValue);
            rulerPicker = rotation.findViewById(R.id.rulerPickerSize);

        } catch (Throwable th) {
            th.printStackTrace();
        }

        return rotation;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        // Clears the listeners and nulls every view reference, so the fragment holds no views
        // after its view is destroyed and later callbacks skip their work.
        super.onDestroyView();

        if (rulerPicker != null) {
            rulerPicker.setValuePickerListener(null);
            rulerPicker = null;
        }
        if (clockWiseButton != null) {
            clockWiseButton.setOnTouchListener(null);
            clockWiseButton = null;
        }
        if (antiClockWiseButton != null) {
            antiClockWiseButton.setOnTouchListener(null);
            antiClockWiseButton = null;
        }
        if (valueText != null) {
            valueText = null;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The listeners are set before updateRulerFromState, so the picker is fully wired when the
        // ruler is moved to the stored angle.
        super.onViewCreated(view, savedInstanceState);

        antiClockWiseButton.setOnClickListener(this);
        clockWiseButton.setOnClickListener(this);

        rulerPicker.setValuePickerListener(this);
        rulerPicker.setIndicatorHeightRatio(0.6f, 0.4f);

        updateRulerFromState();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-syncs each time the panel becomes visible, so an angle changed elsewhere shows up. If
        // the views do not exist yet, the null checks skip them.
        if (isVisibleToUser) {
            updateRulerFromState();
        }
    }
}
