/*
 * Keeps a ruler and a label in step with the shared AppConstants.stickerXAngle and forwards user
 * moves to editorCallback. lastValue filters repeats, so each distinct degree is sent only once.
 * The no-argument onValueChanged commits when the ruler stops. refreshRotation re-syncs from the
 * shared angle, and onDestroyView drops the view references so the null checks turn later calls
 * into no-ops.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldavex.generator.R;
import com.veldavex.generator.ui.view.rulerpicker.MG_RulerValuePicker;

/**
 * The X page of the rotation panel: the ruler tilts the current sticker about its horizontal
 * axis (-180..180 degrees), through updateRotation with axis 1; the ruler stopping commits it.
 */
public class XRotationFragment extends BaseFragment3 implements RulerValueListener {

    public EditorCallback editorCallback;
    public MG_RulerValuePicker rulerPicker;
    public TextView valueText;
    /**
     * Seeded from the shared angle so the first user move is compared with what the sticker
     * already has; 12.6 rounds to 13.
     */
    public int lastValue = (int) Math.round(AppConstants.stickerXAngle);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mg_sticker_x_rotation_fragment, container, false);
        rulerPicker = view.findViewById(R.id.rulerPicker_x_rotation);
        valueText = view.findViewById(R.id.txtValue);
        rulerPicker.setValuePickerListener(this);
        refreshRotation();
        return view;
    }

    @Override
    public final void onValueChanged(int value, boolean fromUser) {
        if (valueText != null) {
            valueText.setText(String.valueOf(value));
        }
        // Programmatic selections (fromUser false) only update the label, so refreshRotation's
        // selectValue never feeds back into the sticker.
        if (fromUser && editorCallback != null && value != lastValue) {
            lastValue = value;
            editorCallback.updateRotation(value, 1);
        }
    }

    @Override
    public final void onValueChanged() {
        if (editorCallback != null) {
            editorCallback.applyChanges();
        }
    }

    /**
     * Shows the tilt the sticker panel last read from the current sticker.
     */
    public final void refreshRotation() {
        // Reset before selecting so the next user move is compared with the freshly read angle,
        // not an older one.
        lastValue = (int) Math.round(AppConstants.stickerXAngle);
        if (rulerPicker != null) {
            rulerPicker.selectValue(lastValue);
        }
        if (valueText != null) {
            valueText.setText(String.valueOf(lastValue));
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (rulerPicker != null) {
            // Detaching the listener stops the picker from calling back into a fragment whose view
            // is gone.
            rulerPicker.setValuePickerListener(null);
            rulerPicker = null;
        }
        valueText = null;
    }
}
