/*
 * Lets the user set text rotation with a ruler picker and two step buttons, and forwards the
 * angles to an EditorCallback. toRotationAngle turns ruler positions into angles. A user drag
 * calls setRotation on the callback only when the position changes, and the no-argument
 * onValueChanged applies it. Button taps go through setRotation, which moves the picker, updates
 * the label, and sets and applies the angle at once. Views are bound in onCreateView, wired in
 * onViewCreated and released in onDestroyView, and every method checks them for null first.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldavex.generator.R;
import com.veldavex.generator.ui.view.rulerpicker.MG_RulerValuePicker;

public class TextRotateFragment extends ProgressDialogBaseFragment implements View.OnClickListener, RulerValueListener {

    public ImageView btnAntiClockWise;
    public ImageView btnClockWise;
    public TextView txtValue;
    public MG_RulerValuePicker rulerPicker;
    public EditorCallback callback;
    public Paint paint;
    /**
     * Picker position last sent to the callback; a drag pushes a new angle only when the position
     * differs from it.
     */
    public int lastValue = (int) AppConstants.textRotation;

    public TextRotateFragment() {
        // Required empty public constructor
    }

    @Override
    public void onValueChanged() {
        if (callback != null) {
            callback.apply();
        }
    }

    @Override
    public void onValueChanged(final int value, final boolean isUser) {
        // Changes not flagged as user-driven are ignored entirely, including the label update.
        if (callback != null && txtValue != null && isUser) {

            if (rulerPicker != null && lastValue != rulerPicker.getCurrentValue()) {
                callback.setRotation(toRotationAngle(rulerPicker.getCurrentValue()));
                lastValue = rulerPicker.getCurrentValue();
            }

            // The label follows the reported value even when no angle was resent; for example,
            // value 270 shows -90.
            final float rotationAngle = toRotationAngle(value);
            txtValue.setText(String.valueOf(Math.round(rotationAngle)));
        }
    }

    /**
     * Unlike a drag, this applies the change immediately and does not update lastValue.
     */
    public final void setRotation(int value) {
        if (rulerPicker != null) {
            rulerPicker.selectValue(value);
        }

        if (txtValue != null) {
            final float rotationAngle = toRotationAngle(value);
            txtValue.setText(String.valueOf(Math.round(rotationAngle)));
        }

        if (callback != null) {

            callback.setRotation(toRotationAngle(value));
            callback.apply();
        }
    }

    // Maps a ruler position (0..359) to a rotation angle between -180 and 180
    public final float toRotationAngle(float value) {
        // Examples: 90 gives 90, 270 gives -90, 180 falls through to 0, 0 gives 180, and 359 or
        // more gives -180; negative input also returns 0.
        if (value > 0 && value < 180) {
            return Math.abs(180 - value);
        } else if (value > 180 && value < 359) {
            return 180 - value;
        } else if (value == 0 || value == 0) {
            return 180;
        } else if (value == 359 || value > 359) {
            return -180;
        }

        return 0;
    }

    public final void updateValueLabel() {

        // Returns without touching any view when the activity is no longer alive; any exception is
        // printed and swallowed.
        try {
            if (!AppUtils.isContextAlive(activity)) {
                return;
            }

            if (rulerPicker != null) {
                // Inverse of toRotationAngle: a stored rotation of 90 selects position 90, and -90
                // selects position 270.
                rulerPicker.selectValue((int) Math.abs(180 - AppConstants.textRotation));
            }

            final float rotateValue = AppConstants.textRotation;


            if (txtValue != null) {
                int angle = (rotateValue == 180f) ? 0 : Math.round(rotateValue);
                txtValue.setText(String.valueOf(angle));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAntiClockWiseRotate:
                // Stepping stops one below the maximum; a step up in position lowers the angle by
                // one degree, for example from 90 to 89.
                if (rulerPicker == null || rulerPicker.getCurrentValue() == rulerPicker.getMaxValue() - 1) {
                    return;
                }

                this.setRotation(rulerPicker.getCurrentValue() + 1);
                break;
            case R.id.btnClockWiseRotate:
                // Stops at the minimum position; a step down raises the angle, so position 90
                // becomes 89 and the angle becomes 91.
                if (rulerPicker == null || rulerPicker.getCurrentValue() == rulerPicker.getMinValue()) {
                    return;
                }

                this.setRotation(rulerPicker.getCurrentValue() - 1);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View itemView = inflater.inflate(R.layout.mg_text_z_rotation_fragment, container, false);

        try {
            btnAntiClockWise = itemView.findViewById(R.id.btnAntiClockWiseRotate);
            btnClockWise = itemView.findViewById(R.id.btnClockWiseRotate);
            txtValue = itemView.findViewById(R.id.txtValue);

            rulerPicker = itemView.findViewById(R.id.rulerPickerSize);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return itemView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaching the listener and nulling the view fields keeps late callbacks from reaching
        // destroyed views; the null checks elsewhere rely on this.
        if (rulerPicker != null) {
            rulerPicker.setValuePickerListener(null);
            rulerPicker = null;
        }

        if (btnClockWise != null) {
            btnClockWise.setOnTouchListener(null);
            btnClockWise = null;
        }

        if (btnAntiClockWise != null) {
            btnAntiClockWise.setOnTouchListener(null);
            btnAntiClockWise = null;
        }

        if (txtValue != null) {
            txtValue = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (btnAntiClockWise != null) {
            btnAntiClockWise.setOnClickListener(this);
        }
        if (btnClockWise != null) {
            btnClockWise.setOnClickListener(this);
        }

        if (rulerPicker != null) {
            rulerPicker.setValuePickerListener(this);
            rulerPicker.setIndicatorHeightRatio(0.6f, 0.4f);
        }

        updateValueLabel();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes the picker and label from the stored rotation whenever the fragment becomes
        // visible.
        if (isVisibleToUser) {
            updateValueLabel();
        }
    }
}
