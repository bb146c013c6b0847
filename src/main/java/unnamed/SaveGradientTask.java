/*
 * Saves a copy of the editor's current template as a JSON draft, either inserting a new row or
 * updating the row already tied to the fragment. call clones the template so the editor's own
 * object is untouched, marks the copy free and resolves its sample image path. It then serialises
 * the copy with the fragment's Gson, writes it through backgroundHelper and stores any new row id
 * back in fragment.selectedIndex.
 */
package unnamed;

import com.veldavex.generator.core.database.providers.MockupGeneratorContentProvider;

public final class SaveGradientTask implements AsyncTaskRunner.AsyncCallable<Boolean> {
    public final EditorFragment fragment;
    public final String previewPath = "";

    public SaveGradientTask(EditorFragment editorFragment) {
        this.fragment = editorFragment;
    }

    @Override
    public final Boolean call() {
        JsonListItem cloneTemplate;
        if (this.fragment.currentTemplate != null && (cloneTemplate = EditorFragment.cloneTemplate(this.fragment.currentTemplate)) != null) {
            cloneTemplate.setIsFree(1);
            if (this.previewPath.isEmpty()) {
                if (cloneTemplate.getSampleImg() != null && !cloneTemplate.getSampleImg().equals("")) {
                    String sampleImg = cloneTemplate.getSampleImg();
                    this.fragment.getClass();
                    if (!sampleImg.startsWith("http://") && !sampleImg.startsWith("https://") && !sampleImg.startsWith("file://") && cloneTemplate.getIsOffline().intValue() == 0) {
                        sampleImg = CommonUtils2.appendTwo(new StringBuilder(), ApiConstants.BASE_URL, sampleImg);
                    }
                    cloneTemplate.setSampleImg(sampleImg);
                }
                cloneTemplate.setPreviewOriginall(Boolean.FALSE);
            } else {
                cloneTemplate.setSampleImg(this.previewPath);
                cloneTemplate.setPreviewOriginall(Boolean.TRUE);
            }
            cloneTemplate.setSaveFilePath("");
            CardRepository cardRepository = this.fragment.pageController;
            if (cardRepository != null) {
                DraftStorage draftStorage = this.fragment.backgroundHelper;
                if (draftStorage != null) {
                    // With a remembered id whose row still exists, the draft is updated in place.
                    // Otherwise a new row is inserted and its id is kept, so the next save updates
                    // that row.
                    if (this.fragment.selectedIndex != -1) {
                        if (cardRepository.exists(MockupGeneratorContentProvider.CONTENT_URI, "id", this.fragment.selectedIndex.intValue())) {

                            draftStorage.updateJson(this.fragment.selectedIndex, this.fragment.getGson().toJson(cloneTemplate));
                        } else {
                            this.fragment.selectedIndex = Integer.valueOf(draftStorage.insertJson(this.fragment.getGson().toJson(cloneTemplate)));
                        }
                    } else {
                        this.fragment.selectedIndex = Integer.valueOf(draftStorage.insertJson(this.fragment.getGson().toJson(cloneTemplate)));
                    }
                }
            }
        }
        // TRUE is returned even when nothing was written, for example with no current template or
        // no repository.
        return Boolean.TRUE;
    }
}
