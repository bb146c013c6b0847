/*
 * Routes callbacks from a sticker search screen back to its ProSampleFragment, reading and writing
 * that fragment's fields directly. Only two callbacks act: a collection click opens a catalog, and
 * a sticker click records the chosen image and either shows it or asks for a purchase; the other
 * listener methods do nothing.
 */
package unnamed;

import android.view.View;

import com.veldavex.generator.core.session.SessionManager;

public final class StickerSearchClickHandler implements TagSearchListener2, ItemListener {
    public final ProSampleFragment fragment;

    public StickerSearchClickHandler(ProSampleFragment proSampleFragment) {
        this.fragment = proSampleFragment;
    }

    @Override
    public void onItemChecked(int i, Boolean bool) {
    }

    @Override
    public void onItemClick(int position, Object item) {
    }

    @Override
    public void onItemClick(int position, Object item, boolean isChecked) {
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onTagSearched(String tag) {
    }

    @Override
    public void onCollectionItemClick(int catalogId, int freeFlag, String catalogName) {
        this.fragment.openCatalog(14, catalogId, freeFlag, catalogName);
    }

    @Override
    public void onItemClick(int i, String str) {
        // isClicked blocks repeat clicks; nothing here clears it, and the fragment's runnable is
        // posted 500 ms later only when both handler and runnable exist.
        if (!this.fragment.isClicked) {
            this.fragment.isClicked = true;
            if (!(this.fragment.handler == null || this.fragment.runnable == null)) {
                this.fragment.handler.postDelayed(this.fragment.runnable, 500);
            }
            this.fragment.IMG_PATH = str;
            // Position i must be a valid index into searchStickerList.
            this.fragment.IMG_ID = String.valueOf(this.fragment.searchStickerList.get(i).getImgId());
            // Counts as free when the item's flag equals 1 or the user bought ad-free.
            if (this.fragment.searchStickerList.get(i).getIsFree() == 1 || SessionManager.getInstance().isPurchasedAdFree()) {
                this.fragment.isFreeCatalog = true;
            } else {
                this.fragment.isFreeCatalog = false;
            }
            String str2 = ProSampleFragment.LOG_TAG;
            boolean z = this.fragment.isFreeCatalog;
            String str3 = ProSampleFragment.LOG_TAG;
            this.fragment.isFreeImage(this.fragment.IMG_ID);
            // Free catalog or free image shows the sticker; otherwise the purchase dialog opens.
            if (this.fragment.isFreeCatalog || this.fragment.isFreeImage(this.fragment.IMG_ID)) {
                String str4 = ProSampleFragment.LOG_TAG;
                this.fragment.showItemClick();
                return;
            }
            String str5 = ProSampleFragment.LOG_TAG;
            this.fragment.showPurchaseDialog();
        }
    }
}
