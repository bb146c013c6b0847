/*
 * Binds a paged list of shape images into a grid, using three row kinds: image cells, a loading
 * spinner for null entries, and a refresh row for items whose image id is -11. The constructor
 * derives a square cell size from the screen width, density and mode, then attaches a span lookup
 * and a scroll listener to the grid's layout manager. Each image cell loads its original image
 * through the Glide loader. A click is logged when the item is complete and a session name is set.
 * A free item, or one where EditorState is visible, opens the shape editor; any other item exports
 * through the session store.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

import java.util.ArrayList;

public final class ShapeImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types are 0 for an image, 1 for loading (null item) and 2 for refresh (id -11).
     */
    public static final int TYPE_IMAGE = 0;

    public ArrayList<ImageListData.ImageItem> items;
    public ImageLoader imageLoader;
    public Activity activity;
    public SessionStore sessionStore;

    /** A next page exists (set by each loaded page). */
    public Boolean requestPending = Boolean.TRUE;
    /** A page is being loaded. */
    public Boolean loadingMore = Boolean.FALSE;
    /**
     * Passed to itemListener.onRefresh when the refresh row is tapped.
     */
    public Integer currentPage = 1;
    public ShapeLoadMoreListener loadMoreListener;
    public ShapeListListener callback;

    public int layoutFlag;
    public int spanCount;
    /**
     * These values stay 0 unless the activity is valid and the screen width is positive. At 0,
     * binding keeps the card's layout size.
     */
    public float screenWidth = 0F;
    public float density = 0F;
    public float itemHeight = 0F;
    public float itemWidth = 0F;
    /**
     * The smaller size is used with 2 columns in portrait. The larger size is used with 4 columns
     * in landscape and in sticker-input mode.
     */
    public float minDpSize = 24F;
    public float maxDpSize = 40F;
    public ShapeItemListener itemListener = null;
    public String imagePath = null;

    public ShapeImageAdapter(Activity activity, GlideImageLoader imageLoader, RecyclerView recyclerView, ArrayList<ImageListData.ImageItem> items, String imagePath, Boolean showInputStickerItem) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.items = items;
        this.imagePath = imagePath;
        // Later cast to StickerCropFragment when a non-free item is tapped, so a store of another
        // type makes that click throw.
        this.sessionStore = EditorState.getInstance().settings;

        //For Calculation of item size.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;

        // Density is read only for a valid activity, so an invalid one leaves the item size at 0.
        if (ActivityUtils.isActivityValid(activity)) {
            DisplayMetrics widthMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(widthMetrics);
            screenWidth = widthMetrics.widthPixels;

            DisplayMetrics densityMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(densityMetrics);
            density = densityMetrics.density;

            // Sticker-input mode always uses 40dp and 4 columns, whatever the orientation.
            if (showInputStickerItem) {
                if (screenWidth > 0) {
                    itemWidth = SessionSaver.calculateItemSize(maxDpSize, density, screenWidth, 4);
                }
            } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (screenWidth > 0) {
                    itemWidth = SessionSaver.calculateItemSize(minDpSize, density, screenWidth, 2);
                }
            } else {
                if (screenWidth > 0) {
                    itemWidth = SessionSaver.calculateItemSize(maxDpSize, density, screenWidth, 4);
                }
            }
            // Cells are square: the height equals the computed width.
            itemHeight = itemWidth;
        }

        this.items.size();
        if (recyclerView != null) {
            // The RecyclerView must use a GridLayoutManager, or this cast throws
            // ClassCastException.
            final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                // The span lookup and the scroll listener both receive this adapter and the grid
                // layout manager.
                layoutManager.setSpanSizeLookup(new GridSpanLookup(this, layoutManager));


                recyclerView.addOnScrollListener(new RecyclerScrollListener(this, layoutManager));
            }
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // A null entry means the loading row. An item with id -11 is the refresh row, and every
        // other item is an image. For example, an item with id 5 maps to 0, and one with id -11
        // maps to 2.
        if (this.items.get(position) == null) {
            return 1;
        } else if (this.items.get(position) == null || this.items.get(position).getImgId() == null || this.items.get(position).getImgId().intValue() != -11) {
            return TYPE_IMAGE;
        } else {
            return 2;
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Only image rows get content. A refresh row reports currentPage to itemListener, and
     * loading rows need no binding.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (!(holder instanceof ImageViewHolder)) {
            if (holder instanceof RefreshViewHolder) {
                ((RefreshViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ShapeImageAdapter.this.itemListener != null) {
                            ShapeImageAdapter.this.itemListener.onRefresh(ShapeImageAdapter.this.currentPage);
                        } else {
                            int type = ShapeImageAdapter.TYPE_IMAGE;
                        }
                    }
                });
            }
        } else {
            final ImageViewHolder viewHolder = (ImageViewHolder) holder;
            final ImageListData.ImageItem imageItem = this.items.get(position);
            if (imageItem != null) {
                // The card is resized only when both dimensions were computed as positive values.
                float height = itemHeight;
                if (height > 0.0f) {
                    float width = itemWidth;
                    if (width > 0.0f && viewHolder.cardView != null) {
                        viewHolder.cardView.getLayoutParams().width = (int) width;
                        viewHolder.cardView.getLayoutParams().height = (int) height;
                        viewHolder.cardView.requestLayout();
                    }
                }
                // The pro badge is hidden for items whose isFree is 1, or whenever EditorState's
                // visible flag is set.
                if ((imageItem.getIsFree() != null && imageItem.getIsFree().intValue() == 1) || EditorState.getInstance().visible) {
                    viewHolder.proTag.setVisibility(View.GONE);
                } else {
                    viewHolder.proTag.setVisibility(View.VISIBLE);
                }
                // The free badge is always hidden, whatever the item.
                viewHolder.freeTag.setVisibility(View.GONE);
                if (imageItem.getOriginalImg() != null && imageItem.getOriginalImg().length() > 0) {
                    String thumbImage = imageItem.getOriginalImg();
                    if (thumbImage != null) {
                        try {
                            // The progress bar is shown and the preview hidden before loading.
                            // ImageLoadListener2 receives the holder so it can update these views
                            // when the load ends.
                            viewHolder.progressBar.setVisibility(View.VISIBLE);
                            viewHolder.previewImage.setVisibility(View.INVISIBLE);
                            ImageView imageView = viewHolder.thumbImage;
                            ((GlideImageLoader) imageLoader).loadImageWithTransform(imageView, thumbImage, new ImageLoadListener2(viewHolder), Priority.HIGH);
                        } catch (Throwable e) {
                            // If the load call throws, the spinner is hidden so it does not spin
                            // forever.
                            viewHolder.progressBar.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.progressBar.setVisibility(View.GONE);
                    }
                }
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Nothing happens on a tap unless a list callback is set.
                        if (ShapeImageAdapter.this.callback != null) {
                            // The click reads items at the position captured at bind time, while
                            // the branch below uses the bound imageItem. If the list shifts
                            // without a rebind, the two can differ.
                            if (ShapeImageAdapter.this.items != null && ShapeImageAdapter.this.items.get(position) != null && ShapeImageAdapter.this.items.get(position).getImgId() != null && ShapeImageAdapter.this.items.get(position).getOriginalImg() != null && !ShapeImageAdapter.this.items.get(position).getOriginalImg().isEmpty() && ShapeImageAdapter.this.items.get(position).getIsFree() != null) {
                                int imgId = ShapeImageAdapter.this.items.get(position).getImgId().intValue();
                                String originalImg = ShapeImageAdapter.this.items.get(position).getOriginalImg();
                                int intValue = ShapeImageAdapter.this.items.get(position).getIsFree().intValue();
                                if (EditorState.getInstance().name != null && !EditorState.getInstance().name.isEmpty()) {
                                    String imgIdText = SessionSaver.concat("", imgId);
                                    // 47 is the '/' character, so only the file name is logged.
                                    // For example, ".../shapes/star.png" logs "star.png".
                                    LogcatLogger.logItemClick(imgIdText, originalImg.substring(originalImg.lastIndexOf(47) + 1), intValue, EditorState.getInstance().name, ShapeImageAdapter.this.sessionStore);
                                }
                            }
                            // The same free-or-visible test as the pro badge decides between
                            // opening the editor and exporting.
                            if ((imageItem.getIsFree() != null && imageItem.getIsFree().intValue() == 1) || EditorState.getInstance().visible) {
                                ShapeListListener shapeClickListener = ShapeImageAdapter.this.callback;
                                String originalImg2 = imageItem.getOriginalImg();
                                ArrayList<ImageListData.ImageItem> arrayList = ShapeImageAdapter.this.items;
                                // The callback must be a CShapeListCallback; its activity receives
                                // the shape URL and catalog name and is started with request code
                                // 1001.
                                CShapeListCallback callback = (CShapeListCallback) shapeClickListener;
                                ObCShapeListActivity activity = callback.activity;
                                if (ActivityUtils.isActivityValid(activity)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("shapeUrl", originalImg2);
                                    bundle.putString("img_path", callback.activity.catalogName);
                                    Intent intent = new Intent(activity, ObCShapeMainActivity.class);
                                    intent.putExtra("bundle", bundle);
                                    callback.activity.startActivityForResult(intent, 1001);
                                }
                            } else if (ShapeImageAdapter.this.sessionStore != null) {
                                int type = ShapeImageAdapter.TYPE_IMAGE;
                                if (ActivityUtils.isActivityValid(ShapeImageAdapter.this.activity)) {
                                    ((StickerCropFragment) ShapeImageAdapter.this.sessionStore).exportSticker((BaseActivity) ShapeImageAdapter.this.activity);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // An unknown view type yields a null holder.
        if (viewType == 0) {
            return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.ob_cs_shape_image_item, viewGroup, false));
        } else if (viewType == 1) {
            return new LoadingViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.ob_cs_view_loading_item, viewGroup, false));
        } else if (viewType == 2) {
            return new RefreshViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.ob_cs_view_refresh_item, viewGroup, false));
        } else {
            return null;
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Both image views of a recycled cell are cleared through the loader, so a reused cell
        // does not keep a previous item's images.
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder viewHolder = (ImageViewHolder) holder;
            ((GlideImageLoader) imageLoader).clearImage(viewHolder.thumbImage);
            ((GlideImageLoader) imageLoader).clearImage(viewHolder.previewImage);
        }
    }

    public final class ImageViewHolder extends RecyclerView.ViewHolder {
        /**
         * Keeps a reference to the enclosing adapter.
         */
        public final ShapeImageAdapter adapter = ShapeImageAdapter.this;

        public ProgressBar progressBar;
        public ImageView thumbImage;
        public ImageView previewImage;
        public ImageView proTag;
        public ImageView freeTag;

        public CardView cardView;

        public ImageViewHolder(View view) {
            super(view);
            this.progressBar = view.findViewById(ShapeCropViewIds.progressBar);
            this.thumbImage = view.findViewById(ShapeCropViewIds.stickerThumb);
            this.previewImage = view.findViewById(ShapeCropViewIds.stickerPreview);
            this.proTag = view.findViewById(ShapeCropViewIds.ic_pro_tag);
            this.cardView = view.findViewById(ShapeCropViewIds.mainCardView);
            this.freeTag = view.findViewById(ShapeCropViewIds.freeTag);
        }
    }

    public final class LoadingViewHolder extends RecyclerView.ViewHolder {


        /**
         * The spinner is made visible once, when the holder is created, and binding never changes
         * it.
         */
        public LoadingViewHolder(View view) {
            super(view);
            ((ProgressBar) view.findViewById(ShapeCropViewIds.loadMore)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Its click handler is set on the whole row in onBindViewHolder, not on the button found here.
     */
    public final class RefreshViewHolder extends RecyclerView.ViewHolder {

        public RefreshViewHolder(View view) {
            super(view);
            ImageView loadMoreButton = view.findViewById(ShapeCropViewIds.btnLoadMore);
        }
    }
}
