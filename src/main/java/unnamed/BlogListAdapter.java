/*
 * Shows a paged list of blog items in a RecyclerView, with three row kinds chosen per position. A
 * null entry becomes a loading row, an item whose blog id is -11 becomes a refresh row, and any
 * other item becomes a card with an image and a styled title. Titles hold JSON with text, color
 * and size, which parseTextStyle reads both when binding and when a card is tapped. The
 * constructor attaches a BlogScrollListener when the RecyclerView has a LinearLayoutManager.
 * Tapping the refresh row passes pageNumber to clickListener, and card images are loaded and
 * cleared through the GlideImageLoader.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;
import com.veldavex.generator.ui.view.MG_MyCardViewNew;

import java.util.ArrayList;

import org.json.JSONObject;

public  final class BlogListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this with the caller's own list object, so the caller's later
     * changes to that list are what the adapter shows.
     */
    public ArrayList<BlogItem> items = new ArrayList<>();
    public ArrayList<BlogItem> pendingItems = new ArrayList<>();
    /**
     * Declared as ImageLoader but cast to GlideImageLoader wherever it is used, so it must hold a
     * GlideImageLoader.
     */
    public ImageLoader imageLoader;

    public static final int NO_VALUE = 0;

    public int lastPosition;
    public int pageIndex;
    public Boolean showLoadMore = true;
    public Boolean isLoading = false;
    /**
     * Page number passed to clickListener when the refresh row is tapped; it starts at 1.
     */
    public Integer pageNumber = 1;
    public LoadMoreListener clickListener;
    public PageLoadListener loader;
    public OnListStateListener blogListener;
    public String searchKeyword = "";


    /**
     * Without a RecyclerView or a layout manager no scroll listener is added. A layout manager
     * that is not a LinearLayoutManager makes the cast throw ClassCastException.
     */
    public BlogListAdapter(RecyclerView recyclerView, GlideImageLoader imageLoader, ArrayList<BlogItem> blogItems) {
        this.imageLoader = imageLoader;
        items = blogItems;
        items.size();
        if (recyclerView != null) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (linearLayoutManager != null) {
                recyclerView.addOnScrollListener(new BlogScrollListener(this,linearLayoutManager));
            }
        }
    }

    /**
     * Only card rows hold an image view, so only they have their image cleared through the loader
     * when recycled.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof BlogViewHolder) {
            final BlogViewHolder viewHolder = (BlogViewHolder) holder;
            ((GlideImageLoader) imageLoader).clearImage(viewHolder.imageView);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Example: a null entry gives 1 (loading), an item with blog id -11 gives 2 (refresh), and
        // blog id 5 or a null id gives 0 (card). The null check on getBlogId keeps a null Integer
        // from being unboxed in the comparison.
        return items.get(position) == null ? 1 : (items.get(position) != null && items.get(position).getBlogId() != null && items.get(position).getBlogId() == -11) ? 2 :0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A view type other than 0, 1 or 2 leaves this null.
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == 0) {
            View view = SessionSaver.inflateWithRoot(parent, R.layout.mg_view_learn_design, parent, false);
            viewHolder = new BlogViewHolder(view);
        } else if (viewType == 1) {
            View view = SessionSaver.inflateWithRoot(parent, R.layout.mg_view_loading_item, parent, false);
            viewHolder = new LoadingViewHolder(view);
        } else if (viewType == 2) {
            View view = SessionSaver.inflateWithRoot(parent, R.layout.mg_view_refresh_item, parent, false);
            viewHolder = new RefreshViewHolder(view);
        }

        return viewHolder;
    }


    /**
     * Reads JSON such as {"text_color":"#FF0000","text_size":"14","text_value":"Hi"} into a new
     * holder. All three keys are read before any setter runs, so a missing key leaves the holder
     * empty. A text_size that is not an integer leaves only the color set, because Integer.valueOf
     * throws after setTextColor. content must not be null.
     */
    public TextValueHolder parseTextStyle(String content) {
        TextValueHolder textValueHolder = new TextValueHolder();
        if (!content.isEmpty()) {
            try {
                final JSONObject jsonObject = new JSONObject(content);
                final String textColor = jsonObject.getString("text_color");
                final String textSize = jsonObject.getString("text_size");
                final String textValue = jsonObject.getString("text_value");

                textValueHolder.setTextColor(textColor);
                textValueHolder.setTextSize(Integer.valueOf(textSize));
                textValueHolder.setTextValue(textValue);
            } catch (Exception e) {
                // malformed style data leaves the holder partly filled
            }
        }
        return textValueHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Only card rows are bound to item data. Loading rows get nothing, and refresh rows get
        // only a click listener.
        if (holder instanceof BlogViewHolder) {
            BlogViewHolder viewHolder = (BlogViewHolder) holder;
            final BlogItem item = items.get(position);
            if (item != null) {
                item.toString();

                // Gives the card its aspect ratio from the item's size, using float division. For
                // example, 800 by 600 gives about 1.333.
                if (item.getWidth() != null && item.getHeight() != null) {
                    final float width = item.getWidth().intValue();
                    final float height = item.getHeight().intValue();
                    viewHolder.cardView.setAspectRatio((width / height), width, height);
                }

                // An item without a non-empty compressed image URL starts no image load.
                if (item.getCompressedImg() != null && item.getCompressedImg().length() > 0) {
                    final String imageUrl = item.getCompressedImg();
                    viewHolder.loadImage(imageUrl, imageLoader);
                }

                item.getTitle();
                // Resets the title to the defaults the holder captured at creation. A reused view
                // then keeps no styling from a previous item, even when the new title does not
                // parse.
                viewHolder.titleView.setText("");
                viewHolder.titleView.setTextColor(viewHolder.defaultTextColors);
                viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.defaultTextSize);
                if (item.getTitle() != null && !item.getTitle().isEmpty()) {
                    TextValueHolder textValueHolder = parseTextStyle(item.getTitle());
                    // Styling is applied only when all three fields parsed. A color
                    // Color.parseColor rejects leaves the default color.
                    if (textValueHolder != null && textValueHolder.getTextValue() != null && textValueHolder.getTextColor() != null && textValueHolder.getTextSize() != null) {
                        viewHolder.titleView.setText(textValueHolder.getTextValue());
                        final String mgTextColor = textValueHolder.getTextColor();
                        try {
                            final int textColor = Color.parseColor(mgTextColor);
                            viewHolder.titleView.setTextColor(textColor);
                        } catch (IllegalArgumentException e) {
                            // an unparseable color keeps the default color
                        }

                        final int textSize = textValueHolder.getTextSize();
                        // setTextSize(int) is in scaled pixels, while the reset above uses raw
                        // pixels.
                        viewHolder.titleView.setTextSize(textSize);

                    }
                }

                // The listener captures the item bound now. A tap reaches blogListener only when
                // the blog id is not -1 and the title's text_value parses.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (blogListener != null && item != null && item.getBlogId() != null && item.getBlogId() != -1 && item.getTitle() != null) {

                            final TextValueHolder textValueHolder = parseTextStyle(item.getTitle());
                            if (textValueHolder != null && textValueHolder.getTextValue() != null) {
                                blogListener.onItemClick(item.getBlogId(), textValueHolder.getTextValue());
                            }

                        }

                    }
                });
            }

        } else if (holder instanceof RefreshViewHolder) {
            RefreshViewHolder basicViewHolder = (RefreshViewHolder) holder;
            basicViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When clickListener is null, a tap on the refresh row has no effect.
                    if (clickListener != null) {
                        clickListener.onLoadMoreRequested(pageNumber);
                    } else {
                        int noValue = NO_VALUE;
                    }
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);


    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Card row holder. It records the title's starting colors and size so that each bind can
     * restore them.
     */
    public final class BlogViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView titleView;
        public ProgressBar progressBar;
        public MG_MyCardViewNew cardView;
        public ColorStateList defaultTextColors;
        public float defaultTextSize;

        public BlogViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.img_design);
            titleView = v.findViewById(R.id.text_title);
            defaultTextColors = titleView.getTextColors();
            defaultTextSize = titleView.getTextSize();
            progressBar = v.findViewById(R.id.progressBar);
            cardView = v.findViewById(R.id.layoutFHostFront);
        }

        /**
         * A null URL just hides the progress bar. Otherwise the bar is shown and handed to
         * HideProgressListener2, and any throw while starting the load hides it again.
         */
        private void loadImage(String imageUrl, ImageLoader imageLoader) {

            if (imageUrl == null) {
                progressBar.setVisibility(View.GONE);
                return;
            }
            try {
                progressBar.setVisibility(View.VISIBLE);
                ((GlideImageLoader) imageLoader).loadImageWithTransform(imageView, imageUrl, new HideProgressListener2(progressBar), Priority.IMMEDIATE);
            } catch (Throwable th) {
                progressBar.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Row shown for a null entry; it keeps no state.
     */
    public  final class LoadingViewHolder extends RecyclerView.ViewHolder {


        public LoadingViewHolder(View v) {
            super(v);
            ProgressBar progressBar = v.findViewById(R.id.loadMore);
        }
    }

    /**
     * Row shown for an item with blog id -11; its click handler is attached in onBindViewHolder.
     */
    public final class RefreshViewHolder extends RecyclerView.ViewHolder {

        public RefreshViewHolder(View v) {
            super(v);
            ImageView el = v.findViewById(R.id.btnLoadMore);
        }
    }
}
