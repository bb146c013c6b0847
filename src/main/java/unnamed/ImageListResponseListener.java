package unnamed;

import android.view.View;

import com.android.volley.Response;

import java.util.ArrayList;

/**
 * Volley listener for one page of shape images. The page number is fixed when the listener is
 * built.
 */
public final class ImageListResponseListener implements Response.Listener {
    public final ShapeListFragment fragment;
    public final Integer page;

    public ImageListResponseListener(ShapeListFragment shapeListFragment, Integer num) {
        this.fragment = shapeListFragment;
        this.page = num;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object obj) {
        // A response of any other type throws ClassCastException.
        CatalogResponse2 catalogResponse2 = (CatalogResponse2) obj;
        ShapeListFragment shapeListFragment = this.fragment;
        int i = ShapeListFragment.INITIAL_PAGE;
        this.fragment.isBadRequestRetried = false;
        // Loading footer, placeholders and empty state are cleared before validation, so they
        // disappear even when the response is discarded.
        shapeListFragment.removeLoadingFooter();
        this.fragment.removeLoadingPlaceholders();
        this.fragment.hideEmptyState();
        if (ActivityUtils.isActivityValid(this.fragment.activity) && this.fragment.isAdded() && catalogResponse2 != null && catalogResponse2.getData() != null) {
            if (catalogResponse2.getData().getResult() != null && catalogResponse2.getData().getResult().size() > 0) {
                ImageListAdapter imageListAdapter = this.fragment.adapter;
                if (imageListAdapter != null) {
                    imageListAdapter.isLoading = Boolean.FALSE;
                }
                catalogResponse2.getData().getResult().size();
                ShapeListFragment shapeListFragment2 = this.fragment;
                ArrayList<ImageListData.ImageItem> result = catalogResponse2.getData().getResult();
                shapeListFragment2.getClass();
                // Keep only items whose id is not already in the list
                ArrayList arrayList = new ArrayList<>();
                // With an empty list the whole page is taken as is. Otherwise each item is checked
                // only against items already held, so two items sharing an id within one page are
                // both kept.
                if (shapeListFragment2.items.size() == 0) {
                    arrayList.addAll(result);
                } else if (result != null && result.size() != 0) {
                    for (ImageListData.ImageItem imageItem : result) {
                        // Every result item needs a non-null id once the list is non-empty.
                        int intValue = imageItem.getImgId().intValue();
                        boolean z = false;
                        for (ImageListData.ImageItem imageItem2 : shapeListFragment2.items) {
                            if (imageItem2 != null && imageItem2.getImgId() != null && imageItem2.getImgId().intValue() == intValue) {
                                z = true;
                            }
                        }
                        if (!z) {
                            arrayList.add(imageItem);
                        }
                    }
                }
                ArrayList arrayList2 = new ArrayList<>(arrayList);
                // Page 1 with nothing new goes to onPageLoaded. A later page with nothing new
                // simply adds nothing.
                if (this.page.intValue() == 1) {
                    if (arrayList2.size() > 0) {
                        int i2 = ShapeListFragment.INITIAL_PAGE;
                        arrayList2.size();
                        ShapeListFragment shapeListFragment3 = this.fragment;
                        ArrayList arrayList3 = shapeListFragment3.items;
                        if (arrayList3 != null && shapeListFragment3.adapter != null) {
                            int start = shapeListFragment3.adapter.getItemCount();
                            arrayList3.addAll(arrayList2);
                            ImageListAdapter imageListAdapter2 = this.fragment.adapter;
                            imageListAdapter2.notifyItemRangeInserted(start, arrayList2.size());
                        }
                    } else {
                        int i3 = ShapeListFragment.INITIAL_PAGE;
                        ShapeListFragment.onPageLoaded(this.fragment, this.page, catalogResponse2.getData().getIsNextPage());
                    }
                } else {
                    ShapeListFragment shapeListFragment4 = this.fragment;
                    ArrayList arrayList4 = shapeListFragment4.items;
                    if (arrayList4 != null && shapeListFragment4.adapter != null) {
                        int start = shapeListFragment4.adapter.getItemCount();
                        arrayList4.addAll(arrayList2);
                        ImageListAdapter imageListAdapter3 = this.fragment.adapter;
                        imageListAdapter3.notifyItemRangeInserted(start, arrayList2.size());
                    }
                }
                // Resolve the selected position from the selected image url, if not known yet
                ShapeListFragment shapeListFragment5 = this.fragment;
                ImageListAdapter imageListAdapter4 = shapeListFragment5.adapter;
                if (imageListAdapter4 != null) {
                    String str = shapeListFragment5.selectedImageUrl;
                    // Resolved only while no index is known; once set, it is kept across pages.
                    // The first item whose originalImg equals selectedImageUrl wins, and no match
                    // leaves -1.
                    if (imageListAdapter4.selectedPosition < 0) {
                        imageListAdapter4.selectedPosition = -1;
                        if (str != null && !str.isEmpty()) {
                            ArrayList<ImageListData.ImageItem> imageItems = imageListAdapter4.items;
                            if (imageItems != null && imageItems.size() > 0) {
                                int i4 = 0;
                                while (true) {
                                    if (i4 >= imageListAdapter4.items.size()) {
                                        break;
                                    }
                                    ImageListData.ImageItem imageItem3 = imageListAdapter4.items.get(i4);
                                    if (imageItem3 != null && imageItem3.getOriginalImg() != null && !imageItem3.getOriginalImg().isEmpty()) {
                                        if (imageItem3.getOriginalImg().equals(str)) {
                                            imageListAdapter4.selectedPosition = i4;
                                            break;
                                        }
                                    }
                                    i4++;
                                }
                            }
                        }
                    }
                }
            } else {
                ShapeListFragment.onPageLoaded(this.fragment, this.page, catalogResponse2.getData().getIsNextPage());
            }
            // nextPage is always the page after this one. For example, a response for page 2 sets
            // 3.
            if (this.fragment.adapter != null) {
                if (catalogResponse2.getData().getIsNextPage()) {
                    int i6 = ShapeListFragment.INITIAL_PAGE;
                    this.fragment.adapter.currentPage = this.page.intValue() + 1;
                    this.fragment.adapter.hasNextPage = Boolean.TRUE;
                } else {
                    this.fragment.adapter.hasNextPage = Boolean.FALSE;
                }
            }
        }
        // This runs even when the response was discarded. An empty list shows the empty layout and
        // hides the error layout (0 is VISIBLE, 8 is GONE), and only when both layouts exist.
        ArrayList<ImageListData.ImageItem> arrayList5 = this.fragment.items;
        if (arrayList5 != null) {
            if (arrayList5.size() > 0) {
                this.fragment.showEmptyOrError();
                return;
            }
            int i7 = ShapeListFragment.INITIAL_PAGE;
            ShapeListFragment shapeListFragment7 = this.fragment;
            ArrayList<ImageListData.ImageItem> arrayList6 = shapeListFragment7.items;
            if (arrayList6 != null && arrayList6.size() != 0) {
                shapeListFragment7.hideEmptyState();
                return;
            }
            View view = shapeListFragment7.emptyLayout;
            if (view == null || shapeListFragment7.errorLayout == null) {
                return;
            }
            view.setVisibility(0);
            shapeListFragment7.errorLayout.setVisibility(8);
        }
    }
}
