/*
 * Shows a ruler and two step buttons for rotating a sticker, converting between the ruler's 0..359
 * scale and a rotation from -180 to 180 degrees. When its view is created and whenever it becomes
 * visible, it copies the shared AppConstants.stickerRotation into the ruler and label. Drags call
 * applyStickerChange on each new value and commitStickerChange when the drag ends; button taps
 * apply and commit at once. onCreateView runs before onViewCreated, which attaches listeners to
 * the views found there.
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

public class StickerRotationFragment extends BaseFragment3 implements View.OnClickListener, RulerValueListener {

    public MG_RulerValuePicker rulerPicker;
    public ImageView clockWiseButton, antiClockWiseButton;
    public TextView valueText;
    public EditorCallback callback;
    /**
     * Ruler value last sent to the callback; onValueChanged skips the apply while the ruler still
     * shows it. It starts as the shared rotation truncated to an int.
     */
    public int currentAngle = (int) AppConstants.stickerRotation;

    // Maps a ruler value (0..359) to a rotation angle between -180 and 180 degrees.
    public final float toRotationDegrees(float n) {
        // Examples: 90 gives 90; 270 gives 180 - 270 = -90; 358.5 gives -178.5; 0 gives 180; 359
        // or more gives -180. Exactly 180, and any negative input, fall through to 0. So ruler
        // values below 180 become positive degrees and those above become negative.
        return (n > 0.0f && n < 180.0f) ? Math.abs(180.0f - n) : (n > 180.0f && n < 359.0f) ? (180.0f - n) : ((n == 0.0f || n == 0.0f) ? 180.0f : ((n == 359.0f || n > 359.0f) ? -180.0f : 0.0f));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (antiClockWiseButton != null) {
            antiClockWiseButton.setOnClickListener(this);
        }
        if (clockWiseButton != null) {
            clockWiseButton.setOnClickListener(this);
        }
        if (rulerPicker != null) {
            rulerPicker.setValuePickerListener(this);
            rulerPicker.setIndicatorHeightRatio(0.6F, 0.4F);
        }
        syncAngleDisplay();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshing on each show makes a rotation changed while the fragment was hidden appear in
        // the ruler and label.
        if (isVisibleToUser) {
            syncAngleDisplay();
        }
    }

    public final void syncAngleDisplay() {
        try {
            if (AppUtils.isContextAlive(activity)) {
                if (rulerPicker != null) {
                    // Inverse of toRotationDegrees: rotation 90 gives ruler 90, -90 gives |180 +
                    // 90| = 270, 180 gives 0 and 0 gives 180.
                    rulerPicker.selectValue(Math.abs(180 - Math.round(AppConstants.stickerRotation)));
                }
                float rotation = AppConstants.stickerRotation;
                if (valueText != null) {
                    valueText.setText(String.valueOf(rotation != 180.0f ? Math.round(rotation) : 180));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void setAngle(int value) {
        // Values outside 0..359 are dropped, so stepping below 0 or above 359 with the buttons
        // does nothing.
        if (value >= 0 && value <= 359) {
            if (rulerPicker != null) {
                rulerPicker.selectValue(value);
            }
            currentAngle = value;
            if (valueText != null) {
                valueText.setText(String.valueOf(Math.round(toRotationDegrees(value))));
            }
            if (callback != null) {
                // A button step applies and commits together, since no drag-end event follows it.
                callback.applyStickerChange(toRotationDegrees(value), 3);
                callback.commitStickerChange();
            }
        }
    }

    @Override public final void onClick(View view) {
        // The anticlockwise button raises the ruler value by one and the clockwise button lowers
        // it. For example, ruler 90 (90 degrees) becomes 89 on a clockwise tap, which is 180 - 89
        // = 91 degrees.
        int id = view.getId();
        if (id != R.id.btnAntiClockWiseRotate) {
            if (id == R.id.btnClockWiseRotate && rulerPicker != null) {
                setAngle(rulerPicker.getCurrentValue() - 1);
            }
        } else if (rulerPicker != null) {
            setAngle(rulerPicker.getCurrentValue() + 1);
        }
    }

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mg_sticker_z_rotation_fragment, container, false);
        // If a lookup or cast throws, the view is still returned and the remaining fields stay
        // null; each later use of them checks for null first.
        try {
            antiClockWiseButton = (ImageView) view.findViewById(R.id.btnAntiClockWiseRotate);
            clockWiseButton = (ImageView) view.findViewById(R.id.btnClockWiseRotate);
            valueText = (TextView) view.findViewById(R.id.txtValue);
            rulerPicker = (MG_RulerValuePicker) view.findViewById(R.id.rulerPickerSize);
            return view;
        } catch (Throwable e) {
            e.printStackTrace();
            return view;
        }
    }

    @Override public final void onValueChanged(int value, boolean fromUser) {
        if (callback != null && valueText != null && fromUser) {
            // Applies only when the ruler moved to a value not yet sent, so repeated events for
            // one value cause no extra apply. The label still updates for every user event.
            if (rulerPicker != null && currentAngle != rulerPicker.getCurrentValue()) {
                callback.applyStickerChange(toRotationDegrees(rulerPicker.getCurrentValue()), 3);
                currentAngle = rulerPicker.getCurrentValue();
            }
            valueText.setText(String.valueOf(Math.round(toRotationDegrees(value))));
        }
    }

    /**
     * End of a drag. onValueChanged(int, boolean) only applies changes, so the commit happens here.
     */
    @Override public final void onValueChanged() {
        if (callback != null) {
            callback.commitStickerChange();
        }
    }

    @Override public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Drops the ruler listener and the view references, so calls arriving after the view is gone,
     * such as setUserVisibleHint, pass the null checks without touching old views.
     */
    @Override public final void onDestroyView() {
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

    @Override public final void onDetach() {
        super.onDetach();
    }

    @Override public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
