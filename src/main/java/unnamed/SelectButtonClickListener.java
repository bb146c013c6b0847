/*
 * On a tap, and only when a listener is set, the row is still bound and a row view exists, it
 * opens the editor's mask picker. First it records the row's mask image as the editor's selected
 * image and selects its logo by id.
 */
package unnamed;

import android.view.View;

import com.veldavex.generator.R;
import com.veldavex.generator.ui.view.sticker.MG_CustomMaskFrameImageView;

/** The select button of a quick-select row picks a new picture for the row's mockup image. */
public final class SelectButtonClickListener implements View.OnClickListener {
    public final View view;
    public final QuickSelectAdapter.QuickSelectViewHolder holder;
    public final QuickSelectAdapter adapter;

    public SelectButtonClickListener(View view, QuickSelectAdapter.QuickSelectViewHolder holder, QuickSelectAdapter adapter) {
        this.view = view;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View clicked) {
        if (adapter.listener != null && holder.getBindingAdapterPosition() != -1 && view != null) {
            // Expects the adapter's listener to be an EditorQuickSelectListener. Any other
            // listener type throws ClassCastException here.
            EditorFragment editor = ((EditorQuickSelectListener) adapter.listener).fragment;
            MG_CustomMaskFrameImageView image = view.findViewById(R.id.customImage);
            if (image != null) {
                editor.selectedMaskImage = image;
                editor.selectLogoById(image.getImgId());
            }
            // The picker opens even when the row has no customImage, which leaves the editor's
            // previous selection in place.
            editor.pickMaskImage();
        }
    }
}
