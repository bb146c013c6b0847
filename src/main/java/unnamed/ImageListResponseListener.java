/*
 * Handles one page of catalog results for ShapeListFragment. It clears the retry flag and removes
 * the loading footer, placeholders and empty state. It then appends only items whose image id the
 * fragment does not already hold and notifies the adapter of the inserted range. Next it resolves
 * the adapter's selected position from selectedImageUrl and records whether another page follows.
 * Finally it decides between the empty layout and showEmptyOrError based on the fragment's item
 * list. The page number given at construction drives both the page-1 handling and the next page
 * number.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;

import java.util.ArrayList;

public final class ImageListResponseListener implements Response.Listener {
    public final ShapeListFragment fragment;
    public final Integer page;

    public ImageListResponseListener(ShapeListFragment fragment, Integer page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object response) {
        // The cast throws ClassCastException for any response that is not a
        // CatalogContentResponse.
        CatalogContentResponse catalogResponse = (CatalogContentResponse) response;
        this.fragment.isBadRequestRetried = false;
        this.fragment.removeLoadingFooter();
        this.fragment.removeLoadingPlaceholders();
        this.fragment.hideEmptyState();
        // The whole merge and paging update is skipped when the activity is invalid, the fragment
        // is detached, or the response or its data is null.
        if (ActivityUtils.isActivityValid(this.fragment.activity) && this.fragment.isAdded() && catalogResponse != null && catalogResponse.getData() != null) {
            if (catalogResponse.getData().getResult() != null && catalogResponse.getData().getResult().size() > 0) {
                ImageListAdapter imageListAdapter = this.fragment.adapter;
                if (imageListAdapter != null) {
                    imageListAdapter.isLoading = Boolean.FALSE;
                }
                catalogResponse.getData().getResult().size();
                ShapeListFragment shapeListFragment2 = this.fragment;
                ArrayList<ImageListData.ImageItem> result = catalogResponse.getData().getResult();
                shapeListFragment2.getClass();
                // Keep only items whose id is not already in the list
                ArrayList newItems = new ArrayList<>();
                // Duplicates are checked only against items already held, so two items with the
                // same id inside one response both pass. For example, held ids {4, 7} and result
                // ids {7, 9} keep only id 9.
                if (shapeListFragment2.items.size() == 0) {
                    newItems.addAll(result);
                } else if (result != null && result.size() != 0) {
                    for (ImageListData.ImageItem imageItem : result) {
                        int imgId = imageItem.getImgId().intValue();
                        boolean isHeld = false;
                        for (ImageListData.ImageItem heldItem : shapeListFragment2.items) {
                            if (heldItem != null && heldItem.getImgId() != null && heldItem.getImgId().intValue() == imgId) {
                                isHeld = true;
                            }
                        }
                        if (!isHeld) {
                            newItems.add(imageItem);
                        }
                    }
                }
                ArrayList pageItems = new ArrayList<>(newItems);
                // On page 1, an empty merge calls onPageLoaded with the next-page flag. Later
                // pages always append, even an empty list, which notifies a zero-length range.
                if (this.page.intValue() == 1) {
                    if (pageItems.size() > 0) {
                        pageItems.size();
                        ShapeListFragment shapeListFragment3 = this.fragment;
                        ArrayList items = shapeListFragment3.items;
                        if (items != null && shapeListFragment3.adapter != null) {
                            // The start index is read before addAll, so 20 existing rows and 5 new
                            // items notify the range (20, 5).
                            int start = shapeListFragment3.adapter.getItemCount();
                            items.addAll(pageItems);
                            this.fragment.adapter.notifyItemRangeInserted(start, pageItems.size());
                        }
                    } else {
                        ShapeListFragment.onPageLoaded(this.fragment, this.page, catalogResponse.getData().getIsNextPage());
                    }
                } else {
                    ShapeListFragment shapeListFragment4 = this.fragment;
                    ArrayList items = shapeListFragment4.items;
                    if (items != null && shapeListFragment4.adapter != null) {
                        int start = shapeListFragment4.adapter.getItemCount();
                        items.addAll(pageItems);
                        this.fragment.adapter.notifyItemRangeInserted(start, pageItems.size());
                    }
                }
                // Resolve the selected position from the selected image url, if not known yet
                ShapeListFragment shapeListFragment5 = this.fragment;
                ImageListAdapter imageListAdapter4 = shapeListFragment5.adapter;
                if (imageListAdapter4 != null) {
                    String selectedImageUrl = shapeListFragment5.selectedImageUrl;
                    // The selection is looked up only while the position is negative. It is first
                    // reset to -1, and stays -1 if no item's original image url equals
                    // selectedImageUrl exactly; the first match wins.
                    if (imageListAdapter4.selectedPosition < 0) {
                        imageListAdapter4.selectedPosition = -1;
                        if (selectedImageUrl != null && !selectedImageUrl.isEmpty()) {
                            ArrayList<ImageListData.ImageItem> imageItems = imageListAdapter4.items;
                            if (imageItems != null && imageItems.size() > 0) {
                                int position = 0;
                                while (true) {
                                    if (position >= imageListAdapter4.items.size()) {
                                        break;
                                    }
                                    ImageListData.ImageItem item = imageListAdapter4.items.get(position);
                                    if (item != null && item.getOriginalImg() != null && !item.getOriginalImg().isEmpty()) {
                                        if (item.getOriginalImg().equals(selectedImageUrl)) {
                                            imageListAdapter4.selectedPosition = position;
                                            break;
                                        }
                                    }
                                    position++;
                                }
                            }
                        }
                    }
                }
            } else {
                // A null or empty result list goes straight to onPageLoaded.
                ShapeListFragment.onPageLoaded(this.fragment, this.page, catalogResponse.getData().getIsNextPage());
            }
            if (this.fragment.adapter != null) {
                // A further page sets currentPage to page + 1, for example page 3 gives 4. With no
                // further page, currentPage is left unchanged.
                if (catalogResponse.getData().getIsNextPage()) {
                    this.fragment.adapter.currentPage = this.page.intValue() + 1;
                    this.fragment.adapter.hasNextPage = Boolean.TRUE;
                } else {
                    this.fragment.adapter.hasNextPage = Boolean.FALSE;
                }
            }
        }
        // This runs even when the response was discarded. An empty list shows the empty layout and
        // hides the error layout, and only when both layouts exist.
        ArrayList<ImageListData.ImageItem> items = this.fragment.items;
        if (items != null) {
            if (items.size() > 0) {
                // Any held item leads to showEmptyOrError.
                this.fragment.showEmptyOrError();
                return;
            }
            ShapeListFragment shapeListFragment7 = this.fragment;
            ArrayList<ImageListData.ImageItem> currentItems = shapeListFragment7.items;
            if (currentItems != null && currentItems.size() != 0) {
                shapeListFragment7.hideEmptyState();
                return;
            }
            View emptyLayout = shapeListFragment7.emptyLayout;
            if (emptyLayout == null || shapeListFragment7.errorLayout == null) {
                return;
            }
            emptyLayout.setVisibility(View.VISIBLE);
            shapeListFragment7.errorLayout.setVisibility(View.GONE);
        }
    }
}
