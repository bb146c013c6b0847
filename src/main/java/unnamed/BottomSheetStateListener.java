package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Listens to BottomSheet state changes and expands the sheet if dragging starts.
 */
public final class BottomSheetStateListener extends BottomSheetBehavior.BottomSheetCallback {
    /** Reference to the owner of the bottom sheet. */
    public final BackgroundRemoverConfig config;

    /**
     * Constructor for BottomSheetStateListener class.
     * @param cropFragment - Reference to the owner of the bottom sheet.
     */
    public BottomSheetStateListener ( BackgroundRemoverConfig cropFragment) {
        this.config = cropFragment;
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {

    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        // As soon as a drag starts, the sheet is set back to expanded, so dragging never leaves it
        // in another state. config.bottomSheet must be non-null here.
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            config.helpSheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
