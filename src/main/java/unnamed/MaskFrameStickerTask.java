/*
 * Runs as an async callable that snapshots the current template after a mask frame sticker edit.
 * It clones the template, writes the view's current mask frame state into the matching frame
 * sticker entry, applies the change, and appends the clone to the fragment's gradientList.
 * Afterwards the undo and redo buttons are refreshed on the UI thread. The call returns TRUE on
 * every path, including early exits and caught exceptions.
 */
package unnamed;

import com.veldavex.generator.ui.view.sticker.MG_CustomMaskFrameImageView;
import com.veldavex.generator.ui.view.sticker.MG_StickerView;

/**
 * Records the current state of a mask frame sticker in the template history (AsyncCallable).
 */
public final class MaskFrameStickerTask implements AsyncTaskRunner.AsyncCallable<Boolean> {


    public final EditorFragment fragment;
    public final int mode;
    public final MG_CustomMaskFrameImageView frameView;

    public MaskFrameStickerTask(EditorFragment fragment, MG_CustomMaskFrameImageView imageView) {
        this.fragment = fragment;
        // Fixed at 15, so the branch in call always runs and the same code is passed to
        // applyChange.
        mode = 15;
        frameView = imageView;
    }

    @Override
    public final Boolean call() {
        EditorFragment.refreshBackgroundView(this.fragment);
        done:
        {
            try {
                if (fragment.currentTemplate == null || !AppUtils.isContextAlive(this.fragment.activity)) {
                    // Leaves the labelled block, skipping the snapshot and the button refresh.
                    break done;
                }
                this.fragment.favoriteItems.clear();
                JsonListItem templateCopy = EditorFragment.cloneTemplate(fragment.currentTemplate);
                if (templateCopy == null) {
                    break done;
                }
                if (mode == 15) {
                    if (templateCopy.getFrameImageStickerJson() != null) {
                        for (FrameImageSticker sticker : templateCopy.getFrameImageStickerJson()) {
                            if (sticker != null && sticker.getId() != null && frameView != null) {
                                // Only the first frame sticker whose id matches the view's image
                                // id is handled, since the break stops the loop there.
                                if (sticker.getId().intValue() == frameView.getImgId()) {
                                    FrameImageSticker maskSticker = MG_StickerView.toMaskFrameModel(this.frameView);
                                    maskSticker.setStatus(2);
                                    maskSticker.toString();
                                    templateCopy.setChangedFrameStickerJson(maskSticker);
                                    this.fragment.applyStickerEdits(null, null, maskSticker, null, null, false);

                                    this.fragment.applyChange(15, templateCopy);
                                    break;
                                }
                            }
                        }
                    }

                    // These clears run after applyChange and even when no sticker matched, so the
                    // stored snapshot keeps at most the frame sticker change.
                    templateCopy.setChangedStickerJson(null);
                    templateCopy.setChangedImageStickerJson(null);
                    templateCopy.setChangedTextJson(null);
                    templateCopy.setChangedBackgroundJson(null);
                    templateCopy.setChangedLayerJson(null);
                    templateCopy.setChangedBackgroundFrameJson(null);
                }

                this.fragment.gradientList.add(templateCopy);
                this.fragment.gradientList.size();
                this.fragment.gradientList.toString();
            } catch (Throwable e) {
                e.printStackTrace();
                // An exception anywhere above also skips the button refresh.
                break done;
            }

            try {
                // The refresh is posted only while the activity is alive and the fragment is
                // attached, and errors raised here are ignored.
                if (AppUtils.isContextAlive(this.fragment.activity) && this.fragment.isAdded()) {
                    this.fragment.activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            EditorFragment fragment = MaskFrameStickerTask.this.fragment;
                            fragment.updateUndoRedoButtons();
                        }
                    });
                }
            } catch (Throwable e2) {
            }
        }

        return Boolean.TRUE;

    }
}
