/*
 * Adapts a list of items into a staggered grid where each entry becomes an image card, a
 * full-width loading row, or a full-width refresh row, chosen per position by getItemViewType and
 * built in onCreateViewHolder. A scroll listener added in the constructor updates the shared
 * position fields, shows or hides a scroll-to-top control through pagingListener, and asks
 * loadMoreListener for the next page near the end of the list. The loading flag is the handshake
 * between the two sides: the adapter sets it to true when it fires a page request, and the owner
 * must set it back to false before another request can fire.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.view.MG_MaxHeightLinearLayout;
import com.veldavex.generator.ui.view.MG_MyCardViewNew;

import java.util.ArrayList;
import java.util.Objects;

public final class CollectionResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor assigns the caller's list by reference, so changes the caller makes to it
     * show up here, but only after the caller notifies the adapter.
     */
    public ArrayList<JsonListItem> items = new ArrayList<>();
    /**
     * Starts as true, so no page request fires from scrolling until the owner sets this to false.
     */
    public Boolean loading = true;
    public Boolean hasMore = false;
    /**
     * Passed unchanged to both listeners; the adapter never increments it, so the owner must
     * advance it.
     */
    public Integer pageNumber = 1;
    /**
     * Highest last-visible position across all spans, rewritten on every scroll event.
     */
    public int lastVisiblePosition;
    /**
     * Layout manager item count taken on the last scroll event, compared against
     * lastVisiblePosition to decide on paging.
     */
    public int lastItemCount;
    public ItemListener itemClickListener;
    public LoadMoreListener pagingListener;
    public PageLoadListener loadMoreListener;
    /**
     * Screen width read once at construction and applied to every card's click area when it is
     * bound.
     */
    public final int cardWidth;
    public Activity activity;
    public GlideImageLoader imageLoader;

    public CollectionResultAdapter(Activity activity, RecyclerView mRecyclerView, GlideImageLoader imageLoader, ArrayList<JsonListItem> patterns) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        items = patterns;
        this.cardWidth = DisplayUtils.getScreenWidth(activity);
        int totalItemCount = patterns.size();

        if (mRecyclerView != null) {
            // The RecyclerView must already use a StaggeredGridLayoutManager; any other manager
            // makes this cast throw, and a missing manager skips the scroll listener entirely.
            StaggeredGridLayoutManager linearLayoutManager = (StaggeredGridLayoutManager) mRecyclerView.getLayoutManager();
            if (linearLayoutManager != null) {
                mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Staggered grids report one last-visible and one first-visible position
                        // per span, so these arrays hold one entry per column.
                        int[] visibleViewsIndex = linearLayoutManager.findLastVisibleItemPositions(null);
                        int[] firstPos = linearLayoutManager.findFirstVisibleItemPositions(null);
                        int visibleCount = linearLayoutManager.getChildCount();
                        int minFirstPos = AppUtils.minValue(firstPos);
                        if (pagingListener != null) {
                            // For example, a first-position value of 6 with 5 laid-out children
                            // gives 11, which reaches 10, so the scroll-to-top control is shown.
                            if (minFirstPos + visibleCount >= 10) {
                                pagingListener.setScrollTopVisible(true);
                            } else {
                                pagingListener.setScrollTopVisible(false);
                            }
                        }
                        lastItemCount = linearLayoutManager.getItemCount();
                        int maxPosition = 0;
                        // Spans end at different positions, so the maximum across columns is taken
                        // as the furthest point the user has reached.
                        for (int visiblePosition : visibleViewsIndex) {
                            if (visiblePosition > maxPosition) {
                                maxPosition = visiblePosition;
                            }
                        }
                        lastVisiblePosition = maxPosition;

                        if (!loading) {
                            // Fires when five or fewer positions remain past the last visible one;
                            // with 40 items and last visible position 35, 40 <= 40 triggers a
                            // request.
                            if (lastItemCount <= (lastVisiblePosition + 5)) {
                                if (loadMoreListener != null) {
                                    loadMoreListener.onLoadMore(pageNumber, hasMore);
                                }
                                // Set even when no listener is attached, which blocks further
                                // triggers until the owner clears it.
                                loading = true;
                            }
                        }
                    }
                });
            }
        }

    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Objects.toString(items.get(position));
        // A null entry maps to type 1, the loading row; an entry whose id equals -11 maps to type
        // 2, the refresh row; every other entry maps to type 0, the image card.
        return items.get(position) == null ? 1 : items.get(position) != null && items.get(position).getJsonId() != null && items.get(position).getJsonId() == -11 ? 2 : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ResultViewHolder) {
            final ResultViewHolder resultViewHolder = (ResultViewHolder) holder;
            final JsonListItem item = items.get(position);
            float ratio;
            // The aspect ratio is width divided by height in float arithmetic, so a 600 by 900
            // item gives about 0.667.
            float height = item.getHeight();
            float width = item.getWidth();
            ratio = width / height;
            resultViewHolder.clickView.applyWidth(activity, cardWidth);
            resultViewHolder.cardView.setAspectRatio(ratio, width, height);
            String url = "";
            // A load is only started for a non-empty sample image; otherwise this block leaves the
            // progress bar as the previous binding set it.
            if (item.getSampleImg() != null && item.getSampleImg().length() > 0) {
                url = item.getSampleImg();
                if (url != null) {
                    try {
                        resultViewHolder.progressBar.setVisibility(View.VISIBLE);
                        imageLoader.setPlaceholder(1);
                        // The progress bar is shown first and then handed to the listener along
                        // with the image request.
                        imageLoader.loadImageWithTransform(resultViewHolder.frontImage, url, new HideProgressListener2(resultViewHolder.progressBar), Priority.IMMEDIATE);
                    } catch (Throwable t) {
                        // Any error thrown while starting the load hides the progress bar, so the
                        // spinner does not stay on screen.
                        resultViewHolder.progressBar.setVisibility(View.GONE);
                    }
                } else {
                    resultViewHolder.progressBar.setVisibility(View.GONE);
                }
            }

            // The pro label appears only when isFree is exactly 0 and the user has not bought
            // ad-free; a null isFree hides it.
            if (item.getIsFree() != null && item.getIsFree() == 0) {
                if (!SessionManager.getInstance().isPurchasedAdFree()) {
                    resultViewHolder.proLabel.setVisibility(View.VISIBLE);
                } else {
                    resultViewHolder.proLabel.setVisibility(View.GONE);
                }
            } else {
                resultViewHolder.proLabel.setVisibility(View.GONE);
            }

            resultViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The position is looked up when the click happens, so it reflects later
                        // list changes, while the item is the one captured at bind time.
                        itemClickListener.onItemClick(resultViewHolder.getBindingAdapterPosition(), item);
                    }
                }
            });

        } else if (holder instanceof RefreshViewHolder) {
            // Both non-card rows are set to span the full grid width, so they sit below the
            // columns instead of inside one column.
            RefreshViewHolder refreshViewHolder = (RefreshViewHolder) holder;
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
            refreshViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pagingListener != null) {
                        // Tapping the refresh row asks again for the current pageNumber, with no
                        // change to the loading flag.
                        pagingListener.onLoadMoreRequested(pageNumber);
                    }
                }
            });
        } else if (holder instanceof LoadingViewHolder) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null for any view type other than 0, 1 or 2, none of which getItemViewType
        // produces.
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        if (viewType == 0) {
            view = SessionSaver.inflate(viewGroup, R.layout.mg_view_aspect_collection_result_lay_img, viewGroup, false);
            viewHolder = new ResultViewHolder(view);
        } else if (viewType == 1) {
            view = SessionSaver.inflate(viewGroup, R.layout.mg_view_loading_item, viewGroup, false);
            viewHolder = new LoadingViewHolder(view);
        } else if (viewType == 2) {
            view = SessionSaver.inflate(viewGroup, R.layout.mg_view_refresh_item, viewGroup, false);
            viewHolder = new RefreshViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof ResultViewHolder) {
            ResultViewHolder resultViewHolder = (ResultViewHolder) holder;
            // Only image cards hold a loaded image, so only they are passed to the loader's clear
            // step before reuse.
            imageLoader.clearImage(resultViewHolder.frontImage);
        }
    }

    public final class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
            ProgressBar progressBar = itemView.findViewById(R.id.loadMore);
        }
    }

    public final class RefreshViewHolder extends RecyclerView.ViewHolder {
        public RefreshViewHolder(View itemView) {
            super(itemView);
            ImageView btnRefresh = (ImageView) itemView.findViewById(R.id.btnLoadMore);
        }
    }

    /**
     * Looks up the card's child views once per inflated view, so binding can reuse them without
     * further searches.
     */
    public final class ResultViewHolder extends RecyclerView.ViewHolder {
        public MG_MaxHeightLinearLayout clickView;
        public MG_MyCardViewNew cardView;
        public ImageView frontImage;
        public ProgressBar progressBar;
        public TextView proLabel;

        public ResultViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            frontImage = (ImageView) itemView.findViewById(R.id.frontCard);
            proLabel = (TextView) itemView.findViewById(R.id.proLabel);
            clickView = (MG_MaxHeightLinearLayout) itemView.findViewById(R.id.clickView);
            cardView = (MG_MyCardViewNew) itemView.findViewById(R.id.layoutFHostFront);
        }
    }
}
