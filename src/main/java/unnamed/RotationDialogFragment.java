/*
 * Fragment that sets the editor's rotation with a ruler picker and two step buttons, and shows the
 * angle as text. Ruler units 0–359 map through toDisplayAngle to a signed angle from -180 to 180,
 * which is sent to the EditorCallback with updateRotation and committed with applyChanges.
 * syncRulerValue maps the other way, reading the shared EditorState.rotation when the view is
 * created and whenever the fragment becomes visible.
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

public class RotationDialogFragment extends BaseFragment3 implements View.OnClickListener, RulerValueListener {

    public ImageView antiClockWiseButton, clockWiseButton;
    public TextView valueText;
    public MG_RulerValuePicker rulerPicker;
    public EditorCallback rotationController;
    /**
     * Starts as the raw rotation, not a ruler unit; syncRulerValue replaces it with the ruler unit
     * when the picker exists.
     */
    public int lastValue = (int) EditorState.rotation;

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.mg_sticker_y_rotation_fragment, viewGroup, false);
        // A failure here leaves the remaining view fields null, and every later use checks for
        // null.
        try {
            antiClockWiseButton = view.findViewById(R.id.btnAntiClockWiseRotate);
            clockWiseButton = view.findViewById(R.id.btnClockWiseRotate);
            valueText = view.findViewById(R.id.txtValue);
            rulerPicker = view.findViewById(R.id.rulerPicker_y_rotation);
        } catch (Throwable th) {
            th.printStackTrace();
        }

        return view;
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (antiClockWiseButton != null) antiClockWiseButton.setOnClickListener(this);
        if (clockWiseButton != null) clockWiseButton.setOnClickListener(this);

        if (rulerPicker != null) {
            rulerPicker.setValuePickerListener(this);
            rulerPicker.setIndicatorHeightRatio(0.6f, 0.4f);
        }

        // Positions the ruler from the current editor rotation before the user can drag it.
        syncRulerValue();
    }

    @Override
    public final void onValueChanged(int currValue, boolean isMove) {
        // Only drag movement updates the editor, and only when the ruler unit differs from
        // lastValue, so repeated callbacks for one unit send no duplicate rotation; the text
        // follows currValue, e.g. unit 270 shows -90.
        if (rotationController != null) {
            if (valueText != null && isMove) {
                if (rulerPicker != null) {
                    if (lastValue != rulerPicker.getCurrentValue()) {
                        rotationController.updateRotation(toDisplayAngle(rulerPicker.getCurrentValue()), 2);
                        lastValue = rulerPicker.getCurrentValue();
                    }
                }

                valueText.setText(String.valueOf(Math.round(toDisplayAngle(currValue))));
            }
        }
    }

    @Override
    public final void onValueChanged() {
        // Commits the rotation already pushed during the drag without sending a new value.
        if (rotationController != null) {
            rotationController.applyChanges();
        }
    }

    /*
     * Ruler 的值 转换为角度值
     * */
    public final float toDisplayAngle(float value) {
        // Units 1–179 give 180 minus the unit (30 → 150), 181–358 a negative angle (270 → -90), 0
        // gives 180, and 359 or more gives -180; 180 and negative values fall through to 0.
        if (value > 0 && value < 180)
            return Math.abs(180 - value);
        else if (value > 180 && value < 359)
            return 180 - value;
        else if (value == 0 || value == 0)
            return 180;
        else if (value == 359 || value > 359)
            return -180;
        return 0;
    }

    /*
     * 将 Ruler 的值 应用到标尺、文本和编辑器
     * */
    public final void setRotation(int value) {

        // Values outside 0–359 are ignored, so the step buttons stop at the ruler ends: unit 359
        // plus one is 360 and nothing changes.
        if (value >= 0 && value <= 359) {
            lastValue = value;
            if (rulerPicker != null) {
                rulerPicker.selectValue(value);
            }
            if (valueText != null) {
                valueText.setText(String.valueOf(Math.round(toDisplayAngle(value))));
            }
            if (rotationController != null) {
                rotationController.updateRotation(toDisplayAngle(value), 2);
                rotationController.applyChanges();
            }
        }
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            // Adding one unit lowers the displayed angle, e.g. unit 30 (150) becomes 31 (149); the
            // clockwise button does the reverse.
            case R.id.btnAntiClockWiseRotate:
                if (rulerPicker != null) {
                    setRotation(rulerPicker.getCurrentValue() + 1);
                }
                break;

            case R.id.btnClockWiseRotate:
                if (rulerPicker != null) {
                    setRotation(rulerPicker.getCurrentValue() - 1);
                }
                break;
        }
    }

    public final void syncRulerValue() {
        try {
            if (ActivityUtils.isContextValid(context)) {
                if (rulerPicker != null) {
                    // Inverse of toDisplayAngle: rotation 150 gives unit 30 and rotation -90 gives
                    // unit 270, while the text shows the rotation itself cast to int.
                    rulerPicker.selectValue((int) Math.abs(180 - EditorState.rotation));
                    lastValue = (int) Math.abs(180 - EditorState.rotation);
                }

                if (valueText != null) {
                    valueText.setText(String.valueOf(EditorState.rotation == 180 ? 180 : (int) EditorState.rotation));
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-reads the shared EditorState.rotation each time the fragment becomes visible to the
        // user.
        if (isVisibleToUser) {
            syncRulerValue();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);


    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Clearing the listener and the view fields stops callbacks into a destroyed view;
        // onCreateView fills them again.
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
    public final void onDestroy() {
        super.onDestroy();

    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }
}
