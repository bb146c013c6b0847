/*
 * Reacts to a tapped sticker in the editor by updating the shared EditorFragment's selection state
 * and UI. It first resets drawing, copy-button and index state. It then inspects the tapped view
 * for a logo mask image and a background frame image. A logo with a URL opens its option panel. A
 * logo without one places the selection overlay over the tapped view and starts the mask image
 * picker. A frame opens the frame option panel. The fragment's isOptionLocked flag is shared by
 * both branches, so one tap opens at most one panel.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;
import com.veldavex.generator.ui.view.sticker.MG_CustomMaskFrameImageView;
import com.veldavex.generator.ui.view.sticker.MG_StickerView;

public final class EditorQuickSelectListener implements QuickSelectAdapter.QuickSelectListener {

    public final EditorFragment fragment;

    public EditorQuickSelectListener(EditorFragment editorFragment) {
        this.fragment = editorFragment;
    }

    public final void onStickerSelected(View view) {
        // Resets the shared selection before anything else. selectedIndex becomes -1, and the copy
        // button gets its default icon and stays disabled until something re-enables it.
        this.fragment.stickerView.setDrawingEnabled(true);
        AppConstants.selectedIndex = -1;
        ImageView copyButton = this.fragment.copyButton;
        if (copyButton != null) {
            copyButton.setImageResource(R.drawable.ic_editor_copy);
            this.fragment.copyButton.setEnabled(false);
        }
        EditorFragment editor = this.fragment;
        MG_CustomMaskFrameImageView maskImage = view.findViewById(R.id.customImage);
        MG_CustomMaskFrameImageView maskBackground = view.findViewById(R.id.imgMaskBg);
        // The geometry is read up front because the empty-URL branch copies it onto
        // selectionOverlay, so the overlay covers the tapped view exactly, rotation included.
        int width = view.getWidth();
        int height = view.getHeight();
        float x = view.getX();
        float y = view.getY();
        float rotation = view.getRotation();
        // A view can hold both customImage and imgMaskBg. If the lock is clear, the logo branch
        // opens panel 10 and sets isOptionLocked, so the frame branch below skips opening panel 9
        // until the delayed unlock runs about 100 ms later.
        if (maskImage != null) {
            if (!maskImage.getUrl().isEmpty()) {
                editor.selectedMaskImage = maskImage;
                editor.selectLogoById(maskImage.getImgId());
                editor.updateLogoControls(maskImage);
                Bundle bundle = new Bundle();
                bundle.putSerializable("logo_sticker", MG_StickerView.toMaskFrameModel(maskImage));
                // Opens the option panel once, then unlocks it after a short delay.
                if (!editor.isOptionLocked) {
                    editor.openOptionFragment(10, bundle);
                    editor.isOptionLocked = true;
                    new Handler().postDelayed(new LogoOptionUnlockRunnable(editor), 100L);
                }
            } else {
                View overlay = editor.selectionOverlay;
                if (overlay != null) {
                    // The layout params are changed in place. The new size only takes effect
                    // because of the requestLayout call below.
                    overlay.getLayoutParams().width = width;
                    editor.selectionOverlay.getLayoutParams().height = height;
                    editor.selectionOverlay.setX(x);
                    editor.selectionOverlay.setY(y);
                    editor.selectionOverlay.setRotation(rotation);
                    editor.selectionOverlay.setVisibility(View.VISIBLE);
                    editor.defaultOverlay.setVisibility(View.GONE);
                    editor.selectionOverlay.requestLayout();
                    editor.selectionOverlay.invalidate();
                }
                // Runs after the overlay is shown, so the overlay marks the slot being filled
                // while the picker is open.
                editor.pickMaskImage();
            }
        }
        if (maskBackground != null) {
            // Records the frame view and selects it by id before its model is serialized into the
            // bundle under "bg_frame_sticker".
            editor.selectedFrameImage = maskBackground;
            editor.selectFrameById(maskBackground.getImgId());
            Bundle bundle = new Bundle();
            bundle.putSerializable("bg_frame_sticker", MG_StickerView.toMaskStickerModel(maskBackground));
            if (!editor.isOptionLocked) {
                editor.openOptionFragment(9, bundle);
                editor.isOptionLocked = true;
                new Handler().postDelayed(new LogoOptionUnlockRunnable(editor), 100L);
            }
        }
        RecyclerView.Adapter<?> stickerAdapter = this.fragment.stickerAdapter;
        if (stickerAdapter != null) {
            // Redraws every row of the sticker list so that it reflects the new selection state.
            stickerAdapter.notifyDataSetChanged();
        }
    }
}
