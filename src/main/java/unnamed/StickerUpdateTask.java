/*
 * Serves two jobs through two constructors that share only the sticker field. Built with a sticker
 * view and placement values, run() replays that placement. Built with an editor and an action
 * code, call() turns the code into one changed part on the template that copyTemplate returns and
 * appends that template to the editor's template list. Codes 0 to 3 record image stickers from the
 * left sticker view, 4 to 7 stickers from the main view, 8 to 11 text stickers, 12 the session
 * background and 14 a layer move from the undo history.
 */
package unnamed;

import com.veldavex.generator.ui.view.sticker.MG_StickerView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds a sticker placement so addStickerWithPivot can run later with exactly the values captured
 * at construction.
 * <p>
 * Builds a copy of the editor's current template that carries the change described by the
 * action code, adds it to the editor's template list and then runs
 * {@link StickerUpdateFinisher} on the UI thread.
 */
public final class StickerUpdateTask implements Runnable, AsyncTaskRunner.AsyncCallable<Boolean> {
    /**
     * This field and the placement fields below it, apart from sticker, are set only by the first
     * constructor and read only by run().
     */
    public MG_StickerView stickerView;
    /**
     * Shared by both roles. run() passes it to addStickerWithPivot, while runAction() compares its
     * id with template entries and converts it into the recorded change.
     */
    public Sticker sticker;
    public int index;
    public float xPos;
    public float yPos;
    public float scaleX;
    public float scaleY;
    public double rotation;

    /**
     * Leaves editor null and action 0.
     */
    public StickerUpdateTask(MG_StickerView stickerView, Sticker sticker, int index, float xPos, float yPos, float scaleX, float scaleY, float unusedValue, double rotation, boolean unusedFlag) {
        this.stickerView = stickerView;
        this.sticker = sticker;
        this.index = index;
        this.xPos = xPos;
        this.yPos = yPos;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.rotation = rotation;
    }

    /**
     * Needs an instance from the first constructor; with the second one, stickerView is null and
     * this call throws NullPointerException.
     */
    @Override
    public final void run() {
        // The constructor sets the fields once, so every run repeats the same placement.
        this.stickerView.addStickerWithPivot(this.sticker, this.index, this.xPos, this.yPos, this.scaleX, this.scaleY, this.rotation);
    }

    /**
     * Set only by the second constructor. Every EditorFragment helper in runAction receives it as
     * the first argument.
     */
    public EditorFragment editor;
    /**
     * Selects the switch case in runAction and doubles as the index passed to updateTemplateAt.
     * Code 13 and any value outside 0 to 14 match no case.
     */
    public int action;

    /**
     * Constructor for StickerUpdateTask
     *
     * @param editor Reference to the editor fragment
     * @param action Code of the change to record
     * @param sticker The changed item
     */
    public StickerUpdateTask(EditorFragment editor, int action, Sticker sticker) {
        // stickerView and the placement fields keep their defaults of null and zero, so run()
        // cannot work on an instance built here.
        this.editor = editor;
        this.action = action;
        this.sticker = sticker;
    }

    /**
     * Implements the asynchronous operation
     *
     * @return Boolean result of the operation
     */
    @Override
    public final Boolean call() {
        // Returns whatever runAction gives, which is true unless refreshBackgroundView throws,
        // since that is the only call outside the try.
        return this.runAction();
    }

    /**
     * Records the change for the action code.
     *
     * @return always true
     */
    public final Boolean runAction() {
        // Called before the try block, so an exception here propagates out of call() instead of
        // being printed and swallowed like every later failure.
        EditorFragment.refreshBackgroundView(this.editor);

        try {
            // Both checks must pass. If the editor has no current template or its activity is not
            // alive, nothing is cleared, built or added, and true is still returned.
            if (EditorFragment.getTemplate(this.editor) != null
                    && AppUtils.isContextAlive(EditorFragment.getActivity2(this.editor))) {
                // Emptied on each run that passes the checks, before the template is copied and
                // whether or not the action later finds a matching entry.
                EditorFragment.getStickerList(this.editor).clear();

                // Every later setChanged call and the final add act on this returned template. If
                // it is null, the switch, the add and the UI posting are all skipped.
                JsonListItem template = EditorFragment.copyTemplate(this.editor,
                        EditorFragment.getTemplate(this.editor));

                if (template != null) {
                    // Handle different action types
                    switch (this.action) {
                        // Codes 0, 4 and 8 record a change with status 1 without searching for a
                        // matching id. They only need the template's list of that kind to be
                        // non-null.
                        case 0:
                            // If getImageStickerJson is null, this case sets no changed image
                            // sticker and skips updateTemplateAt. The template then keeps whatever
                            // changed image sticker copyTemplate left on it.
                            if (template.getImageStickerJson() != null) {
                                // Create and configure the changed sticker
                                MG_StickerView leftView = EditorFragment.getLeftStickerView(this.editor);
                                EditorFragment.getActivity2(this.editor);
                                ImageStickerJson newSticker = leftView.toImageStickerInfo(this.sticker);
                                newSticker.setStatus(1);
                                newSticker.toString();

                                template.setChangedImageStickerJson(newSticker);
                                // The other changed parts are cleared only after updateTemplateAt
                                // has been given this template, so anything it reads from them at
                                // that moment still holds their earlier values. The same order
                                // holds in every case.
                                EditorFragment.updateTemplateAt(this.editor, 0, template);
                            }
                            // Clear the other changed parts
                            template.setChangedStickerJson(null);
                            template.setChangedTextJson(null);
                            template.setChangedBackgroundJson(null);
                            template.setChangedLayerJson(null);
                            template.setChangedFrameStickerJson(null);
                            template.setChangedBackgroundFrameJson(null);
                            break;

                        case 1:
                            // Looks for the first image sticker whose id equals the sticker's id,
                            // skipping entries that are null or have a null id. If none matches,
                            // no change is recorded and updateTemplateAt is not called, but the
                            // other parts are still cleared and the template is still added below.
                            if (template.getImageStickerJson() != null) {
                                for (ImageStickerJson imageSticker : template.getImageStickerJson()) {
                                    if (imageSticker != null && imageSticker.getId() != null) {
                                        if (imageSticker.getId() == this.sticker.getId()) {
                                            ImageStickerJson updatedSticker = EditorFragment.getLeftStickerView(this.editor)
                                                .buildImageStickerInfo(this.sticker);
                                            // Status 2 is used by codes 1, 3, 5, 7, 9 and 11, and
                                            // status 3 by codes 2, 6 and 10.
                                            updatedSticker.setStatus(2);
                                            updatedSticker.toString();

                                            template.setChangedImageStickerJson(updatedSticker);
                                            EditorFragment.updateTemplateAt(this.editor, 1, template);
                                            // Leaves only the for loop, not the switch, so the
                                            // clearing steps after the loop still run.
                                            break;
                                        }
                                        float scale = EditorFragment.defaultScale;
                                    } else {
                                        float scale = EditorFragment.defaultScale;
                                    }
                                }
                            }
                            // Clear the other changed parts
                            template.setChangedStickerJson(null);
                            template.setChangedTextJson(null);
                            template.setChangedBackgroundJson(null);
                            template.setChangedLayerJson(null);
                            template.setChangedFrameStickerJson(null);
                            template.setChangedBackgroundFrameJson(null);
                            break;

                        // Like case 1 but converts with toImageStickerInfo and status 3. For
                        // example, with sticker id 7 and entries null, id 3 and id 7, the loop
                        // skips null, passes id 3, then on id 7 records a status 3 image sticker
                        // and calls updateTemplateAt with index 2.
                        case 2:
                            if (template.getImageStickerJson() != null) {
                                for (ImageStickerJson imageSticker : template.getImageStickerJson()) {
                                    if (imageSticker != null && imageSticker.getId() != null) {
                                        if (imageSticker.getId() == this.sticker.getId()) {
                                            MG_StickerView leftView = EditorFragment.getLeftStickerView(this.editor);
                                            EditorFragment.getActivity2(this.editor);
                                            ImageStickerJson updatedSticker = leftView.toImageStickerInfo(this.sticker);
                                            updatedSticker.setStatus(3);
                                            updatedSticker.toString();

                                            template.setChangedImageStickerJson(updatedSticker);
                                            EditorFragment.updateTemplateAt(this.editor, 2, template);
                                            break;
                                        }
                                        float scale = EditorFragment.defaultScale;
                                    } else {
                                        float scale = EditorFragment.defaultScale;
                                    }
                                }
                            }
                            // Clear the other changed parts
                            template.setChangedStickerJson(null);
                            template.setChangedTextJson(null);
                            template.setChangedBackgroundJson(null);
                            template.setChangedLayerJson(null);
                            template.setChangedFrameStickerJson(null);
                            template.setChangedBackgroundFrameJson(null);
                            break;

                        case 3:
                            // Fails early when the sticker is null
                            this.sticker.getClass();
                            // Otherwise matches case 1 apart from index 3. A null sticker fails at
                            // the getClass call above even when the template has no image sticker
                            // list, and the outer catch then prints the error, so nothing is
                            // added.
                            if (template.getImageStickerJson() != null) {
                                for (ImageStickerJson imageSticker : template.getImageStickerJson()) {
                                    if (imageSticker != null && imageSticker.getId() != null) {
                                        if (imageSticker.getId() == this.sticker.getId()) {
                                            ImageStickerJson updatedSticker = EditorFragment.getLeftStickerView(this.editor)
                                                .buildImageStickerInfo(this.sticker);
                                            updatedSticker.setStatus(2);
                                            updatedSticker.toString();

                                            template.setChangedImageStickerJson(updatedSticker);
                                            EditorFragment.updateTemplateAt(this.editor, 3, template);
                                            break;
                                        }
                                        float scale = EditorFragment.defaultScale;
                                    } else {
                                        float scale = EditorFragment.defaultScale;
                                    }
                                }
                            }
                            // Clear the other changed parts
                            template.setChangedStickerJson(null);
                            template.setChangedTextJson(null);
                            template.setChangedBackgroundJson(null);
                            template.setChangedLayerJson(null);
                            template.setChangedFrameStickerJson(null);
                            template.setChangedBackgroundFrameJson(null);
                            break;
                        // Codes 4 to 7 use the main sticker view and getStickerJson. Unlike the
                        // image-sticker codes, they also pass the new settings to applyItems, with
                        // a null text argument, before updateTemplateAt.
                        case 4:
                            if (template.getStickerJson() != null) {
                                MG_StickerView mainView = EditorFragment.getMainStickerView(this.editor);
                                EditorFragment.getActivity2(this.editor);
                                final StickerSettings secondaryStickerSettings = mainView.toStickerState(this.sticker);
                                secondaryStickerSettings.setStatus(1);
                                secondaryStickerSettings.toString();
                                template.setChangedStickerJson(secondaryStickerSettings);
                                EditorFragment.applyItems(this.editor, null, secondaryStickerSettings);
                                EditorFragment.updateTemplateAt(this.editor, 4, template);
                            }
                            // Clears every changed part except the sticker one, which keeps the
                            // value copyTemplate gave it when no change was recorded above.
                            template.setChangedTextJson(null);
                            template.setChangedImageStickerJson(null);
                            template.setChangedBackgroundJson(null);
                            template.setChangedLayerJson(null);
                            template.setChangedFrameStickerJson(null);
                            template.setChangedBackgroundFrameJson(null);
                            break;
                        case 5:
                            // Converts with buildStickerInfo and status 2, as case 7 does; case 6
                            // uses toStickerState with status 3.
                            if (template.getStickerJson() != null) {
                                Iterator stickerSettings = template.getStickerJson().iterator();

                                while (stickerSettings.hasNext()) {
                                    StickerSettings stickerSettings1 = (StickerSettings) stickerSettings.next();
                                    if (stickerSettings1 == null || stickerSettings1.getId() == null) {
                                        float scale = EditorFragment.defaultScale;
                                        continue;
                                    }

                                    // Compares the boxed id through intValue, so entries match by
                                    // numeric value.
                                    if (stickerSettings1.getId().intValue() == this.sticker.getId()) {
                                        StickerSettings secondaryStickerSettings = EditorFragment.getMainStickerView(this.editor).buildStickerInfo(this.sticker);
                                        secondaryStickerSettings.setStatus(2);
                                        secondaryStickerSettings.toString();
                                        template.setChangedStickerJson(secondaryStickerSettings);
                                        EditorFragment.applyItems(this.editor, null, secondaryStickerSettings);
                                        EditorFragment.updateTemplateAt(this.editor, 5, template);
                                        break;
                                    }

                                    float scale = EditorFragment.defaultScale;
                                }
                            }

                            template.setChangedTextJson(null);
                            template.setChangedImageStickerJson(null);
                            template.setChangedBackgroundJson(null);
                            template.setChangedLayerJson(null);
                            template.setChangedFrameStickerJson(null);
                            template.setChangedBackgroundFrameJson(null);
                            break;
                        case 6:
                            if (template.getStickerJson() != null) {
                                Iterator secondaryStickerSettings = template.getStickerJson().iterator();

                                while (secondaryStickerSettings.hasNext()) {
                                    StickerSettings stickerSettings = (StickerSettings) secondaryStickerSettings.next();
                                    if (stickerSettings == null || stickerSettings.getId() == null) {
                                        float scale = EditorFragment.defaultScale;
                                        continue;
                                    }

                                    if (stickerSettings.getId().intValue() == this.sticker.getId()) {
                                        MG_StickerView mainView = EditorFragment.getMainStickerView(this.editor);
                                        EditorFragment.getActivity2(this.editor);
                                        // Replaces the loop variable with the converted settings.
                                        // The break right after means the iterator is not advanced
                                        // again.
                                        stickerSettings = mainView.toStickerState(this.sticker);
                                        stickerSettings.setStatus(3);
                                        stickerSettings.toString();
                                        template.setChangedStickerJson(stickerSettings);
                                        EditorFragment.applyItems(this.editor, null, stickerSettings);
                                        EditorFragment.updateTemplateAt(this.editor, 6, template);
                                        break;
                                    }

                                    float scale = EditorFragment.defaultScale;
                                }
                            }

                            template.setChangedTextJson(null);
                            template.setChangedImageStickerJson(null);
                            template.setChangedBackgroundJson(null);
                            template.setChangedLayerJson(null);
                            template.setChangedFrameStickerJson(null);
                            template.setChangedBackgroundFrameJson(null);
                            break;
                        case 7:
                            // Fails early when the sticker is null
                            this.sticker.getClass();
                            if (template.getStickerJson() != null) {
                                Iterator stickerIterator = template.getStickerJson().iterator();

                                while (stickerIterator.hasNext()) {
                                    StickerSettings stickerSettings = (StickerSettings) stickerIterator.next();
                                    if (stickerSettings == null || stickerSettings.getId() == null) {
                                        float scale = EditorFragment.defaultScale;
                                        continue;
                                    }

                                    if (stickerSettings.getId().intValue() == this.sticker.getId()) {
                                        StickerSettings changedSettings = EditorFragment.getMainStickerView(this.editor).buildStickerInfo(this.sticker);
                                        changedSettings.setStatus(2);
                                        changedSettings.toString();
                                        template.setChangedStickerJson(changedSettings);
                                        EditorFragment.applyItems(this.editor, null, changedSettings);
                                        EditorFragment.updateTemplateAt(this.editor, 7, template);
                                        break;
                                    }

                                    float scale = EditorFragment.defaultScale;
                                }
                            }

                            template.setChangedTextJson(null);
                            template.setChangedImageStickerJson(null);
                            template.setChangedBackgroundJson(null);
                            template.setChangedLayerJson(null);
                            template.setChangedFrameStickerJson(null);
                            template.setChangedBackgroundFrameJson(null);
                            break;
                        case 8:
                            if (template.getTextJson() != null) {
                                // Casts the sticker to TextSticker whenever the template has a
                                // text list. Any other sticker type throws ClassCastException,
                                // which the outer catch prints; the template is then neither
                                // passed to updateTemplateAt nor added.
                                TextSticker2 changedText = ((TextSticker) this.sticker).toSticker();
                                changedText.setStatus(1);
                                changedText.toString();
                                template.setChangedTextJson(changedText);
                                // Text codes pass the text as applyItems' second argument and null
                                // as the third, the reverse of codes 4 to 7.
                                EditorFragment.applyItems(this.editor, changedText, null);
                                EditorFragment.updateTemplateAt(this.editor, 8, template);
                            }

                            template.setChangedStickerJson(null);
                            template.setChangedImageStickerJson(null);
                            template.setChangedBackgroundJson(null);
                            template.setChangedLayerJson(null);
                            template.setChangedFrameStickerJson(null);
                            template.setChangedBackgroundFrameJson(null);
                            break;
                        case 9:
                            if (template.getTextJson() != null) {
                                Iterator textIterator = template.getTextJson().iterator();

                                while (textIterator.hasNext()) {
                                    TextSticker2 textItem = (TextSticker2) textIterator.next();
                                    if (textItem == null || textItem.getId() == null) {
                                        float scale = EditorFragment.defaultScale;
                                        continue;
                                    }

                                    // The cast is evaluated again for each entry with a non-null
                                    // id, so a non-text sticker fails on the first such entry.
                                    if (textItem.getId().intValue() == ((TextSticker) this.sticker).getId()) {
                                        TextSticker2 changedText = ((TextSticker) this.sticker).toSticker();
                                        changedText.setStatus(2);
                                        float scale = EditorFragment.defaultScale;
                                        changedText.toString();
                                        template.setChangedTextJson(changedText);
                                        EditorFragment.applyItems(this.editor, changedText, null);
                                        EditorFragment.updateTemplateAt(this.editor, 9, template);
                                        break;
                                    }

                                    float scale = EditorFragment.defaultScale;
                                }
                            }

                            template.setChangedStickerJson(null);
                            template.setChangedImageStickerJson(null);
                            template.setChangedBackgroundJson(null);
                            template.setChangedLayerJson(null);
                            template.setChangedFrameStickerJson(null);
                            template.setChangedBackgroundFrameJson(null);
                            break;
                        case 10:
                            // Same search as case 9, but records status 3 with index 10.
                            if (template.getTextJson() != null) {
                                Iterator textIterator = template.getTextJson().iterator();

                                while (textIterator.hasNext()) {
                                    TextSticker2 textItem = (TextSticker2) textIterator.next();
                                    if (textItem == null || textItem.getId() == null) {
                                        float scale = EditorFragment.defaultScale;
                                        continue;
                                    }

                                    if (textItem.getId().intValue() == ((TextSticker) this.sticker).getId()) {
                                        TextSticker2 changedText = ((TextSticker) this.sticker).toSticker();
                                        changedText.setStatus(3);
                                        float scale = EditorFragment.defaultScale;
                                        changedText.toString();
                                        template.setChangedTextJson(changedText);
                                        EditorFragment.applyItems(this.editor, changedText, null);
                                        EditorFragment.updateTemplateAt(this.editor, 10, template);
                                        break;
                                    }

                                    float scale = EditorFragment.defaultScale;
                                }
                            }

                            template.setChangedStickerJson(null);
                            template.setChangedImageStickerJson(null);
                            template.setChangedBackgroundJson(null);
                            template.setChangedLayerJson(null);
                            template.setChangedFrameStickerJson(null);
                            template.setChangedBackgroundFrameJson(null);
                            break;
                        case 11:
                            // Fails early when the sticker is null or not a text sticker
                            ((TextSticker) this.sticker).getClass();
                            // Same as case 9 with index 11, except that the cast above fails
                            // before any search when the sticker is null or not a text sticker.
                            if (template.getTextJson() != null) {
                                Iterator textIterator = template.getTextJson().iterator();

                                while (textIterator.hasNext()) {
                                    TextSticker2 textItem = (TextSticker2) textIterator.next();
                                    if (textItem == null || textItem.getId() == null) {
                                        float scale = EditorFragment.defaultScale;
                                        continue;
                                    }

                                    if (textItem.getId().intValue() == ((TextSticker) this.sticker).getId()) {
                                        TextSticker2 changedText = ((TextSticker) this.sticker).toSticker();
                                        changedText.setStatus(2);
                                        float scale = EditorFragment.defaultScale;
                                        changedText.toString();
                                        template.setChangedTextJson(changedText);
                                        EditorFragment.applyItems(this.editor, changedText, null);
                                        EditorFragment.updateTemplateAt(this.editor, 11, template);
                                        break;
                                    }

                                    float scale = EditorFragment.defaultScale;
                                }
                            }

                            template.setChangedStickerJson(null);
                            template.setChangedImageStickerJson(null);
                            template.setChangedBackgroundJson(null);
                            template.setChangedLayerJson(null);
                            template.setChangedFrameStickerJson(null);
                            template.setChangedBackgroundFrameJson(null);
                            break;
                        case 12:
                            // Ignores the sticker and the template's own background. The thirteen
                            // values are read from the editor's session state at this moment and
                            // set one by one on a new BackgroundJson, which is recorded without a
                            // setStatus call.
                            String backgroundImage = EditorFragment.getSessionState(this.editor).getBackgroundImage();
                            String backgroundColor = EditorFragment.getSessionState(this.editor).getBackgroundColor();
                            int blurValue = EditorFragment.getSessionState(this.editor).getBackgroundBlur();
                            String filterName = EditorFragment.getSessionState(this.editor).getBackgroundFilterName();
                            int filterIntensity = EditorFragment.getSessionState(this.editor).getBackgroundFilterIntensity();
                            String blendName = EditorFragment.getSessionState(this.editor).getBackgroundBlendName();
                            int blendOpacity = EditorFragment.getSessionState(this.editor).getBackgroundBlendOpacity();
                            int imageScale = EditorFragment.getSessionState(this.editor).getBackgroundImageScale();
                            GradientColor gradientColor = EditorFragment.getSessionState(this.editor).getObGradientColor();
                            String texture = EditorFragment.getSessionState(this.editor).getBackgroundTexture();
                            int textureType = EditorFragment.getSessionState(this.editor).getBackgroundTextureType();
                            Integer customFilterId = EditorFragment.getSessionState(this.editor).getBackgroundCustomFilterId();
                            int customFilterIntensity = EditorFragment.getSessionState(this.editor).getBackgroundCustomFilterIntensity();

                            BackgroundJson backgroundJson = new BackgroundJson();
                            backgroundJson.setBackgroundColor(backgroundColor);
                            backgroundJson.setBackgroundImage(backgroundImage);
                            backgroundJson.setBackgroundBlur(blurValue);
                            backgroundJson.setObGradientColor(gradientColor);
                            backgroundJson.setBackgroundFilterName(filterName);
                            backgroundJson.setBackgroundFilterIntensity(filterIntensity);
                            backgroundJson.setBackgroundBlendName(blendName);
                            backgroundJson.setBackgroundBlendOpacity(blendOpacity);
                            backgroundJson.setBackgroundImageScale(imageScale);
                            backgroundJson.setBackgroundTextureType(textureType);
                            backgroundJson.setBackgroundTexture(texture);
                            backgroundJson.setBackgroundCustomFilterId(customFilterId);
                            backgroundJson.setBackgroundCustomFilterIntensity(customFilterIntensity);

                            backgroundJson.toString();
                            template.setChangedBackgroundJson(backgroundJson);
                            EditorFragment.updateTemplateAt(this.editor, 12, template);
                            // Clear the other changed parts
                            template.setChangedStickerJson(null);
                            template.setChangedTextJson(null);
                            template.setChangedImageStickerJson(null);
                            template.setChangedLayerJson(null);
                            template.setChangedFrameStickerJson(null);
                            template.setChangedBackgroundFrameJson(null);
                            break;

                        // Reads the from and to positions and the layer position list from the
                        // editor's undo history, and records them in a new EditSnapshot as the
                        // changed layer part.
                        case 14:
                            // Handle layer edit
                            Integer fromPos2 = EditorFragment.getUndoHistory(this.editor).getFromPosition();
                            Integer toPos = EditorFragment.getUndoHistory(this.editor).getToPosition();
                            ArrayList<EditSnapshot> layerPositionList = EditorFragment.getUndoHistory(this.editor).getLayerPositionList();

                            EditSnapshot layerEdit = new EditSnapshot();
                            layerEdit.setFromPosition(fromPos2);
                            layerEdit.setToPosition(toPos);
                            layerEdit.setLayerPositionList(layerPositionList);

                            layerEdit.toString();
                            template.setChangedLayerJson(layerEdit);
                            EditorFragment.updateTemplateAt(this.editor, 14, template);
                            // Clear the other changed parts
                            template.setChangedStickerJson(null);
                            template.setChangedTextJson(null);
                            template.setChangedImageStickerJson(null);
                            template.setChangedBackgroundJson(null);
                            template.setChangedFrameStickerJson(null);
                            template.setChangedBackgroundFrameJson(null);
                            break;
                    }

                    // Add template to list
                    EditorFragment.getTemplates(this.editor).add(template);
                    EditorFragment.getTemplates(this.editor).size();

                    // Refresh the editor on the UI thread if the context is alive; errors are ignored
                    try {
                        // Re-checks the activity and also requires the fragment to be added before
                        // posting. StickerUpdateFinisher receives this task, and any failure while
                        // posting is ignored.
                        if (AppUtils.isContextAlive(EditorFragment.getActivity2(this.editor)) && this.editor.isAdded()) {
                            EditorFragment.getActivity2(this.editor).runOnUiThread(new StickerUpdateFinisher(this));
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }
        } catch (Throwable error) {
            // Any failure between the first checks and the posting, such as a null sticker, a
            // ClassCastException or a throwing EditorFragment helper, is printed here. The method
            // still returns true.
            error.printStackTrace();
        }

        return true;
    }
}
