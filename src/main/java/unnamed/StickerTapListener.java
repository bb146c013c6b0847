/*
 * Handles a confirmed single tap on the editor by closing whatever is open, in priority order, or
 * else clearing the current sticker selection. A visible bottom card is hidden first and ends the
 * handling. Failing that, a non-null color picker clears the overlay and ends it. Only when
 * neither applies does the tap hide the panel and border, refresh frames and masks, and re-enable
 * drawing. It then toggles the panel if adapters are ready, resets the copy button and marks
 * nothing as selected. Every path returns false.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.veldavex.generator.R;

public final class StickerTapListener
        extends GestureDetector.SimpleOnGestureListener {

    public final EditorFragment fragment;


    public StickerTapListener(EditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        float f = EditorFragment.defaultScale;
        // A tap while the bottom card is visible only hides the card; panels, selection and the
        // globals are left untouched.
        if (fragment.bottomCard != null && fragment.bottomCard.getVisibility() == View.VISIBLE) {
            fragment.hideInfoCard();
            return false;
        }
        // A non-null color picker is enough to stop here; its visibility is not checked.
        if (fragment.colorPicker != null) {
            fragment.clearOverlay();
            return false;
        }
        fragment.hidePanel();
        fragment.syncFrameBounds();
        fragment.refreshMaskViews();
        fragment.hideBorder();
        // Drawing is re-enabled only when the view holds at least one sticker; with zero stickers
        // it is left as it was.
        if (fragment.stickerView.getStickerCount() > 0) {
            fragment.stickerView.setDrawingEnabled(true);
        }
        if (fragment.stickerView.getStickerCount() > 0) {
            fragment.stickerView.setDrawingEnabled(true);
        }
        if (fragment.adaptersReady) {
            fragment.togglePanel();
        }
        if (fragment.copyButton != null) {
            // The copy button is reset only when it exists: colorIndex is cleared and the button
            // shows the copy icon, disabled.
            fragment.colorIndex = false;
            fragment.copyButton.setImageResource(R.drawable.ic_editor_copy);
            fragment.copyButton.setEnabled(false);
        }
        fragment.onStickerDeselected();
        // Both selection globals are set to -1 after onStickerDeselected runs, so they still hold
        // the previous selection during that call.
        AppConstants.selectedSticker = -1;
        AppConstants.selectedStickerType = -1;
        return false;
    }
}
