/*
 * Adapter for a horizontal list of shape images, with a loading footer and a refresh footer inside
 * the list. It keeps one selected index. Tapping an unlocked row restyles the old and new rows in
 * place, scrolls the owning ShapeListFragment to the row, and passes the image URL to
 * ObCShapeMainActivity, which loads the shape mask; a row is unlocked when it is free or while
 * EditorState's visible flag is set. Tapping a locked row calls exportSticker on the session store
 * instead, and tapping the refresh footer asks refreshListener for currentPage. Paging on scroll
 * is handed to the ImageListScrollListener registered in the constructor.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

import java.util.ArrayList;

public final class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int ZERO = 0;

    /**
     * Starts at 0, so row 0 is the selected index until another row is tapped.
     */
    public int selectedPosition;

    public RecyclerView recyclerView;

    public Context context;
    public ArrayList<ImageListData.ImageItem> items;
    public ActionCallback actionCallback;
    public final ImageLoader imageLoader;
    public final SessionStore sessionStore;
    public int loadingPosition, scrollPosition;
    public PaginationListener refreshListener;
    public Boolean hasNextPage = true;
    public Boolean isLoading = false;
    public Integer currentPage = 1;
    public ShapeLoadMoreListener loadMoreListener;

    /**
     * Set to the old selection when its holder is off screen during a tap. The value -1 means
     * none, and binding that row resets it to -1.
     */
    public int previousSelected = -1;

    public ImageListAdapter(Activity context, GlideImageLoader imageLoader, RecyclerView recyclerView, ArrayList<ImageListData.ImageItem> items) {
        this.context = context;
        this.items = items;
        this.imageLoader = imageLoader;
        this.recyclerView = recyclerView;
        EditorState editorState = EditorState.getInstance();
        this.sessionStore = editorState.settings;

        // The RecyclerView must already have a LinearLayoutManager, because the cast throws for
        // any other manager type. With no manager set, no scroll listener is added.
        if (recyclerView != null) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (linearLayoutManager != null) {
                this.recyclerView.addOnScrollListener(new ImageListScrollListener(this, linearLayoutManager, context));
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Keeps the reference current for the click handlers, which use it to find the holder of
        // the previously selected row.
        this.recyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.ob_cs_hori_shape_item, parent, false);
            return new ShapeViewHolder(v);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.ob_cs_view_loading_item_horizontal, parent, false);
            return new LoadingViewHolder(v);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.ob_cs_view_refresh_item_horizontal, parent, false);
            return new RefreshViewHolder(v);
        }

        // This line is not reached for the types getItemViewType returns, which are only 0, 1 and
        // 2.
        return null;
    }

    // 0: shape item, 1: loading footer (null entry), 2: refresh footer (image id -11)
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) == null) {
            return 1;
        } else if (items.get(position) != null && items.get(position).getImgId() != null && items.get(position).getImgId() == -11) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ShapeViewHolder) {
            ShapeViewHolder shapeHolder = (ShapeViewHolder) holder;
            ImageListData.ImageItem item = items.get(position);
            shapeHolder.bind(position, item);

            // The pro tag is shown only for rows whose isFree is not 1 while EditorState's visible
            // flag is off.
            if ((item != null && item.getIsFree() != null && item.getIsFree() == 1) || EditorState.getInstance().visible) {
                shapeHolder.proTagView.setVisibility(View.GONE);
            } else {
                shapeHolder.proTagView.setVisibility(View.VISIBLE);
            }

            // Rows that are not selected get their full unselected styling on every bind, which
            // matters because holders are reused. The selected row is highlighted only when it is
            // unlocked.
            if (selectedPosition == position) {
                if ((item.getIsFree() != null && item.getIsFree() == 1) || EditorState.getInstance().visible) {
                    shapeHolder.mainView.setBackgroundResource(DrawableIds.ob_cs_select_border);
                    shapeHolder.shapeImage.setColorFilter(ContextCompat.getColor(context, R.color.ob_cs_shape_selected_color), PorterDuff.Mode.SRC_ATOP);
                }
            } else {
                shapeHolder.shapeImage.setColorFilter(ContextCompat.getColor(context, R.color.ob_cs_shape_dis_selected_color), PorterDuff.Mode.SRC_ATOP);
                shapeHolder.mainView.setBackgroundResource(DrawableIds.ob_cs_unselect_border);
            }
            if (previousSelected == position) {
                previousSelected = -1;
            }

            shapeHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the bind-time index captured by this listener. Taps on the row
                    // that is already selected, or taps made while no callback is set, are
                    // ignored.
                    if (actionCallback != null && selectedPosition != position) {
                        String originalImg = item.getOriginalImg();
                        if (item != null && item.getImgId() != null && item.getIsFree() != null && originalImg != null
                                && !originalImg.isEmpty() && EditorState.getInstance().name != null
                                && !EditorState.getInstance().name.isEmpty()) {
                            String value = SessionSaver.newBuilder("").append(item.getImgId()).toString();
                            // 47 is the '/' character, so the logged name is the lowercased part
                            // after the last slash. For example, shapes/Star.PNG gives star.png.
                            // Logging happens only when the id, the isFree value, the image path
                            // and the editor name are all present.
                            LogcatLogger.logItemClick(value, originalImg.substring(originalImg.lastIndexOf(47) + 1).toLowerCase(),
                                    item.getIsFree(), EditorState.getInstance().name, EditorState.getInstance().settings);
                        }
                        if ((item.getIsFree() != null && item.getIsFree() == 1) || EditorState.getInstance().visible) {
                            int prevPosition = selectedPosition;
                            // When the old row's holder is on screen, it is restyled directly.
                            // Otherwise previousSelected records it, and the unselected branch of
                            // onBindViewHolder restyles it when the row is bound again.
                            if (prevPosition >= 0) {
                                if (recyclerView != null) {
                                    RecyclerView.ViewHolder prevHolder = recyclerView.findViewHolderForAdapterPosition(prevPosition);
                                    if (prevHolder instanceof ShapeViewHolder) {
                                        ShapeViewHolder oldHolder = (ShapeViewHolder) prevHolder;
                                        oldHolder.shapeImage.setColorFilter(ContextCompat.getColor(context, R.color.ob_cs_shape_dis_selected_color),
                                                PorterDuff.Mode.SRC_ATOP);
                                        oldHolder.mainView.setBackgroundResource(DrawableIds.ob_cs_unselect_border);
                                    } else {
                                        // Old selection is not bound right now; it is reset when bound again
                                        previousSelected = selectedPosition;
                                    }
                                }
                            }
                            selectedPosition = position;
                            shapeHolder.shapeImage.setColorFilter(ContextCompat.getColor(context, R.color.ob_cs_shape_selected_color),
                                    PorterDuff.Mode.SRC_ATOP);
                            shapeHolder.mainView.setBackgroundResource(DrawableIds.ob_cs_select_border);
                            String selectedImg = item.getOriginalImg();
                            // actionCallback must be a DelegatingActionHolder whose target is the
                            // owning ShapeListFragment; any other type throws ClassCastException
                            // here.
                            DelegatingActionHolder callback = (DelegatingActionHolder) actionCallback;
                            try {
                                // The list is scrolled only while the fragment's activity is valid
                                // and the fragment is added. A failure there is printed, and the
                                // selection still goes ahead.
                                if (ActivityUtils.isContextValid(callback.target.activity) && callback.target.isAdded()) {
                                    ShapeListFragment listFragment = callback.target;
                                    RecyclerView list = listFragment.listView;
                                    if (list != null && position != -11) {
                                        ActivityUtils.scrollTo(listFragment.activity, list, position);
                                    }
                                }
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                            ShapeListFragment shapeFragment = callback.target;
                            shapeFragment.selectedImageUrl = selectedImg;
                            DataStore shapeListener = shapeFragment.dataStore;
                            if (shapeListener != null) {
                                // The fragment's dataStore must be the ObCShapeMainActivity.
                                // shapeUrl is set on it before loadShapeMask is called.
                                ObCShapeMainActivity activity = (ObCShapeMainActivity) shapeListener;
                                activity.shapeUrl = selectedImg;
                                activity.loadShapeMask();
                            }
                        } else {
                            // A locked row does not change the selection. The session store, which
                            // must be a StickerCropFragment, gets exportSticker with the context
                            // cast to BaseActivity.
                            if (sessionStore != null) {
                                if (ActivityUtils.isContextValid(context)) {
                                    ((StickerCropFragment) sessionStore).exportSticker((BaseActivity) context);
                                }
                            }
                        }
                    }
                }
            });
        } else if (holder instanceof RefreshViewHolder){
            RefreshViewHolder loadingViewHolder = (RefreshViewHolder) holder;
            loadingViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no refresh listener set, tapping the refresh footer has no effect.
                    PaginationListener listener = refreshListener;
                    if (listener != null) {
                        // currentPage starts at 1 and is passed unchanged to the listener.
                        listener.onLoadMore(currentPage);
                    } else {
                        int d = ZERO;
                    }
                }
            });
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Hands the image view to the loader's clearImage before the holder is bound to another
        // row.
        if (holder instanceof ShapeViewHolder) {
            ShapeViewHolder shapeHolder = (ShapeViewHolder) holder;
            ((GlideImageLoader) imageLoader).clearImage(shapeHolder.shapeImage);
        }
    }


    public final class ShapeViewHolder extends RecyclerView.ViewHolder {

        public final ImageView shapeImage, proTagView;
        public final RelativeLayout mainView;
        public final ProgressBar progressBar;

        public ShapeViewHolder(View itemView) {
            super(itemView);
            this.shapeImage = itemView.findViewById(ShapeCropViewIds.imgShape);
            this.proTagView = itemView.findViewById(ShapeCropViewIds.proTag);
            this.mainView = itemView.findViewById(ShapeCropViewIds.mainView);
            this.progressBar = itemView.findViewById(ShapeCropViewIds.progressBar);
            CardView mainCardView = itemView.findViewById(ShapeCropViewIds.mainCardView);
        }

        public void bind(int position, ImageListData.ImageItem item) {
            // Only rows with a non-empty compressed image URL start a load. For those, the
            // progress bar is shown first and is also passed to HideProgressListener2.
            if ((item != null) && (item.getCompressedImg() != null) && (item.getCompressedImg().length() > 0)) {
                String imageUrl = item.getCompressedImg();
                if (imageUrl != null && !imageUrl.isEmpty()) {
                    progressBar.setVisibility(View.VISIBLE);
                    ((GlideImageLoader) imageLoader).loadImageWithTransform(
                            shapeImage,
                            imageUrl,
                            new HideProgressListener2(progressBar),
                            Priority.HIGH
                    );
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }

        }
    }

    public final class RefreshViewHolder extends RecyclerView.ViewHolder {

        public RefreshViewHolder(View itemView) {
            super(itemView);
            ImageView loadMoreButton = itemView.findViewById(ShapeCropViewIds.btnLoadMore);
        }
    }


    public final class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
            ProgressBar progressBar = itemView.findViewById(ShapeCropViewIds.loadMore);
            // The loading footer's spinner is always made visible, and this holder sets no click
            // handling.
            progressBar.setVisibility(View.VISIBLE);
        }
    }

}
