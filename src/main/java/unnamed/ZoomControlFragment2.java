/*
 * Shows zoom controls, a ruler picker limited to 100-300 with two step buttons and a value label,
 * and reports changes to an EditorCallback. User drags on the ruler reach onValueChanged, which
 * compares the new value with zoomValue to tell the listener the direction; the buttons step the
 * ruler by one through setZoomValue, which also notifies. Views are found in onCreateView, wired
 * in onViewCreated and released in onDestroyView. The value returns to 150 when the view is
 * created and each time the page becomes visible.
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

/**
 * This Fragment Class is used to display the zoom ui controls
 */
public class ZoomControlFragment2 extends ProgressDialogBaseFragment implements View.OnClickListener, RulerValueListener {

    public ImageView zoomInButton;
    public ImageView zoomOutButton;
    public MG_RulerValuePicker rulerPicker;
    /**
     * Public and assigned from outside; while it is null, value changes are not reported and
     * zoomValue is not updated.
     */
    public EditorCallback listener;
    /**
     * Updated by setZoomValue and resetZoom; ruler drags reported through onValueChanged do not
     * change it.
     */
    public TextView valueText;
    /**
     * The last zoom value reported to the listener. It starts at 150, matching the ruler's initial
     * value, and resetZoom puts it back there.
     */
    public int zoomValue=150;



    /**
     * Relays the ruler's argument-less callback to the listener as notifyChanged.
     */
    @Override
    public final void onValueChanged() {
        if (listener != null) {
            listener.notifyChanged();
        }
    }

    @Override
    public final void onValueChanged(int newValue, boolean fromUser) {

        // Only user-made changes to a different value count; calls reported with fromUser false
        // leave zoomValue alone. With zoomValue 150, a drag to 160 reports zoom out false and
        // stores 160, while a drag to 140 reports true.
        if (zoomValue != newValue){
            if (listener != null && fromUser) {
                boolean isZoomOut = newValue < zoomValue ? true : false;
                ZoomControlFragment2.this.zoomValue = newValue;
                listener.onZoomChanged(isZoomOut);
            }
        }
    }

    /*********
     * Set The Initial Value To Fragment
     */
    public final void setZoomValue(int progress) {
        // Moves the ruler, reports the direction, refreshes the listener and shows the number. An
        // equal value counts as zoom out because of <=: at 150, setZoomValue(150) reports true.
        if (rulerPicker != null) {
            rulerPicker.selectValue(progress);
        }
        if (listener != null) {
            boolean isZoomOut = progress <= zoomValue ? true : false;
            this.zoomValue=progress;
            listener.onZoomChanged(isZoomOut);
            listener.notifyChanged();
        }
        if (valueText != null) {
            valueText.setText(String.valueOf(progress));
        }
    }


    /*********
     * Used to reset the Initial Value of Fragment
     */
    public final void resetZoom() {
        // The display and zoomValue go back to 150, so the next change is compared with what is
        // shown. The listener is left unchanged.
        zoomValue = 150;
        // A failure in the view updates is printed and swallowed; zoomValue has already been
        // reset.
        try {
            if (rulerPicker != null) {
                rulerPicker.selectValue(150);
            }
            if (valueText != null) {
                valueText.setText(String.valueOf(150));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnZoomIn:
                // This button lowers the value by one and stops at the ruler's minimum; from 150
                // it calls setZoomValue(149), which reports zoom out since 149 <= 150.
                if (rulerPicker!=null && rulerPicker.getCurrentValue() != rulerPicker.getMinValue()){
                    setZoomValue(rulerPicker.getCurrentValue()-1);
                }

                break;
            case R.id.btnZoomOut:
                // This button raises the value by one while the result stays under 300, so it
                // stops at 299: from 299, 300 < 300 fails and nothing changes.
                if (rulerPicker!=null && rulerPicker.getCurrentValue() + 1 < 300){
                    setZoomValue(rulerPicker.getCurrentValue()+1);
                }

                break;
        }
    }

    @Override
    public final void onCreate(Bundle  bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        final View contentView = layoutInflater.inflate(R.layout.mg_frame_sticker_zoom_ui_control_fragment, viewGroup, false);
        // A failed lookup or cast is printed and leaves the remaining fields null, and later steps
        // skip null views.
        try {
            zoomInButton = (ImageView) contentView.findViewById(R.id.btnZoomIn);
            zoomOutButton = (ImageView) contentView.findViewById(R.id.btnZoomOut);
            rulerPicker = (MG_RulerValuePicker) contentView.findViewById(R.id.rulerPickerSize);
            valueText = contentView.findViewById(R.id.txtValue);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return contentView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The buttons, the ruler and the text view are released here.
        if (zoomInButton != null) {
            // Listeners are cleared before the references are dropped, so the destroyed views no
            // longer call back into this fragment.
            zoomInButton.setOnClickListener(null);
            zoomInButton = null;
        }
        if (zoomOutButton != null) {
            zoomOutButton.setOnClickListener(null);
            zoomOutButton = null;
        }
        if (rulerPicker != null) {
            rulerPicker.setValuePickerListener(null);
            rulerPicker = null;
        }
        valueText = null;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (zoomInButton != null) {
            zoomInButton.setOnClickListener(this);
        }
        if (zoomOutButton != null) {
            zoomOutButton.setOnClickListener(this);
        }
        // The range is written to the ruler's drawer and both views are invalidated to redraw
        // before 150 is selected inside it.
        if(rulerPicker != null) {
            rulerPicker.setValuePickerListener(this);
            RulerDrawer drawer = rulerPicker.rulerView;
            drawer.minValue = 100;
            drawer.maxValue = 300;
            drawer.invalidate();
            rulerPicker.invalidate();
            rulerPicker.selectValue(150);
            rulerPicker.setIndicatorHeightRatio(0.6f, 0.4f);
        }
        // Sets zoomValue and the label to 150, matching the ruler value just selected.
        resetZoom();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible, the display and zoomValue go back to 150.
        if (isVisibleToUser) {
            // Before onCreateView the view fields are null, so resetZoom then only sets zoomValue.
            resetZoom();
        }
    }
}
