/*
 * Shows a switch for whether the sticker is recoloured, seeded from the "is_color_change" argument
 * that newInstance stores. onCreateView inflates the layout and calls showState, which keeps the
 * switch and its label in step. onClick reads the new switch position, sends the callback either
 * the parsed AppConstants.stickerColor or -2, and then calls showState again.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.veldavex.generator.R;

/**
 * The sticker menu's Edit page: a switch between the sticker's own colours and its colour
 * (AppConstants.stickerColor). Off clears the tint (colour -2), on applies the colour again.
 */
public class ColorChangeFragment extends ProgressDialogBaseFragment implements View.OnClickListener {
    /**
     * Set only in newInstance and never put in the arguments bundle, so a fragment built any other
     * way has it null and onClick then only updates the view.
     */
    public EditorCallback callback;
    public SwitchCompat colorSwitch;
    public TextView statusText;

    public static ColorChangeFragment newInstance(EditorCallback callback, boolean isColorChanged) {
        ColorChangeFragment fragment = new ColorChangeFragment();
        fragment.callback = callback;
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_color_change", isColorChanged);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mg_shadow_off_fragment, container, false);
        colorSwitch = view.findViewById(R.id.btnOffShadow);
        statusText = view.findViewById(R.id.txtSwitch);
        // A missing arguments bundle counts as off.
        showState(getArguments() != null && getArguments().getBoolean("is_color_change"));
        colorSwitch.setOnClickListener(this);
        return view;
    }

    public final void showState(boolean colorChanged) {
        colorSwitch.setChecked(colorChanged);
        statusText.setText(colorChanged ? R.string.sticker_color_changed : R.string.sticker_color_original);
    }

    @Override
    public void onClick(View view) {
        boolean on = colorSwitch.isChecked();
        // Turning on with no stored colour sends nothing, and showState below flips the switch
        // back off. With a null callback nothing is sent either, but the switch keeps its new
        // state.
        if (on && AppConstants.stickerColor.isEmpty()) {
            on = false;
        } else if (callback != null) {
            callback.applyColor(on ? Color.parseColor(AppUtils.normalizeColorCode(AppConstants.stickerColor)) : -2);
        }
        showState(on);
    }
}
