/*
 * Drives a sticker's zoom from a ruler picker and two step buttons, sending each new zoom to an
 * EditorCallback and echoing it in a text label. Ruler positions and zoom values mirror each other
 * in 20..1024 through rulerToZoom, so a lower ruler value means a larger zoom. Views are found in
 * onCreateView and wired in onViewCreated, which then calls syncZoomFromState to move the ruler to
 * the zoom held in shared AppConstants fields; the same sync runs whenever setUserVisibleHint
 * reports the page visible.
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

public class RulerZoomFragment extends BaseFragment3 implements View.OnClickListener, RulerValueListener {

    public MG_RulerValuePicker rulerPicker;

    /**
     * Receives setStickerZoom on each drag change and onEditFinished when an edit ends; while
     * null, dragging and the no-argument onValueChanged send nothing.
     */
    public EditorCallback zoomController;
    public ImageView zoomInButton;
    public ImageView zoomOutButton;
    public TextView valueText;

    public RulerZoomFragment() {

    }

    /**
     * Treated as the end of an edit, so only onEditFinished is sent here, not a zoom value.
     */
    @Override
    public void onValueChanged() {
        if (zoomController != null) {
            zoomController.onEditFinished();
        }
    }

    @Override
    public void onValueChanged(int value, boolean isDragging) {

        // Only drags update the zoom; other value changes are ignored by this method.
        if (isDragging) {
            if (rulerPicker != null) {
                if (zoomController != null) {
                    // Below ruler 20, the picker is pushed back to 20 and the zoom is set to the
                    // matching zoom of ruler 20.
                    if (value >= 20) {
                        zoomController.setStickerZoom(rulerToZoom(value));
                    } else {
                        rulerPicker.selectValue(20);
                        zoomController.setStickerZoom(rulerToZoom(20));
                    }
                }
            }

            // Shows the zoom of the raw value, which showZoomValue caps: ruler 10 gives 20 + |10 -
            // 1024| = 1034, shown as 1024, the same zoom the snap to ruler 20 applies.
            showZoomValue(rulerToZoom(value));

        }
    }

    // Mirrors a value inside 20..1024, so it maps a ruler position to a zoom value and back
    public int rulerToZoom(int ruler) {

        return (20 + Math.abs(ruler - 1024));
    }

    public void syncZoomFromState() {

        try {
            // The zoom to show is the larger of zoomLow and zoomHigh, then clamped to 20..1024 so
            // rulerToZoom yields a position inside the ruler range.
            if (AppConstants.zoomLow == AppConstants.zoomHigh) {

                AppConstants.zoomValue = AppConstants.zoomLow;

            } else if (AppConstants.zoomLow > AppConstants.zoomHigh) {

                AppConstants.zoomValue = AppConstants.zoomLow;

            } else if (AppConstants.zoomLow < AppConstants.zoomHigh) {

                AppConstants.zoomValue = AppConstants.zoomHigh;
            }

            if (AppConstants.zoomValue <= 20) {

                AppConstants.zoomValue = 20;

            } else if (AppConstants.zoomValue >= 1024) {

                AppConstants.zoomValue = 1024;
            }

            if (rulerPicker != null) {
                // Converts zoom back to a ruler position, e.g. zoom 100 selects ruler 20 + |100 -
                // 1024| = 944.
                rulerPicker.selectValue(rulerToZoom(AppConstants.zoomValue));
            }

            showZoomValue(Math.round(AppConstants.zoomValue));
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public void showZoomValue(int currentValue) {

        if (valueText != null) {

            // Clamps only the label text to 20..1024; the caller's value is left as is.
            if (currentValue >= 1024) {

                valueText.setText(String.valueOf(1024));

            } else {

                if (currentValue < 20) {

                    valueText.setText(String.valueOf(20));

                } else {

                    valueText.setText(String.valueOf(currentValue));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btnZoomIn:

                if (rulerPicker != null) {

                    // Zooming in moves the ruler down by one and stops at 20, where zoom reaches
                    // 1024; e.g. ruler 500 becomes 499, raising the zoom from 544 to 545.
                    if (rulerPicker.getCurrentValue() > 20) {

                        rulerPicker.selectValue(rulerPicker.getCurrentValue() - 1);
                        // Reads the ruler back after selectValue so the zoom sent and shown
                        // matches the position the picker now holds.
                        zoomController.setStickerZoom(rulerToZoom(rulerPicker.getCurrentValue()));
                        zoomController.onEditFinished();

                        showZoomValue(rulerToZoom(rulerPicker.getCurrentValue()));

                    }
                }
                break;

            case R.id.btnZoomOut:

                if (rulerPicker != null) {

                    // Zooming out moves the ruler up by one until the picker's maximum, lowering
                    // the zoom by one each step.
                    if (rulerPicker.getCurrentValue() < rulerPicker.getMaxValue()) {

                        rulerPicker.selectValue(rulerPicker.getCurrentValue() + 1);
                        zoomController.setStickerZoom(rulerToZoom(rulerPicker.getCurrentValue()));
                        zoomController.onEditFinished();

                        showZoomValue(rulerToZoom(rulerPicker.getCurrentValue()));

                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mg_sticker_zoom_ui_control_fragment, container, false);

        try {
            zoomInButton = view.findViewById(R.id.btnZoomIn);
            zoomOutButton = view.findViewById(R.id.btnZoomOut);

            valueText = view.findViewById(R.id.txtValue);

            rulerPicker = view.findViewById(R.id.rulerPickerSize);

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (zoomInButton != null) {
            zoomInButton = null;
        }

        if (zoomOutButton != null) {
            zoomOutButton = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Re-reads the shared zoom on each return to view, so the ruler and label pick up
        // AppConstants changes made while the page was hidden.
        if (isVisibleToUser) {
            syncZoomFromState();
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (zoomInButton != null) {
            zoomInButton.setOnClickListener(this);
        }

        if (zoomOutButton != null) {
            zoomOutButton.setOnClickListener(this);
        }

        if (rulerPicker != null) {
            rulerPicker.setValuePickerListener(this);
            rulerPicker.setIndicatorHeightRatio(0.6f, 0.4f);
        }

        // Synced last, once all views are wired, so the first display matches the stored zoom.
        syncZoomFromState();
    }
}
