/*
 * Feeds a RecyclerView from a list of BlogItem entries, with three row kinds chosen by
 * getItemViewType: a tool card, a loading row for a null entry and a refresh row for an item whose
 * blog id is -11. Tool cards take a thumbnail from the image loader, a title styled by JSON parsed
 * in parseStyle and a gradient background from a supplied list, and a tap passes the blog id and
 * title text to itemClickListener. Tapping the refresh row asks refreshListener for the current
 * page, and recycled cards have their icon cleared through the image loader.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

public final class LearnToolsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final static int DEFAULT_VIEW_TYPE = 0;
    public PageLoadListener scrollListener;
    public OnListStateListener itemClickListener;
    public Boolean isRefreshing;
    public LoadMoreListener refreshListener;
    /**
     * The constructor swaps in the caller's list, so the adapter reads that same list object and
     * sees any later change to it.
     */
    public ArrayList<BlogItem> items = new ArrayList<>();
    public ArrayList<BlogItem> toolItems = new ArrayList<>();
    /**
     * Must have entries at indices 0 to 6, the range non-negative gradient ids wrap into.
     */
    public ArrayList<GradientDrawable> gradientBackgrounds = new ArrayList<>();
    public Boolean hasMore;
    public ImageLoader imageLoader;
    public int lastPosition, contentOffset;
    public Integer page;
    public String keyword;


    /**
     * Paging state starts at page 1 with more data expected and no refresh running.
     */
    public LearnToolsAdapter(RecyclerView recyclerView, GlideImageLoader imageLoader, ArrayList<BlogItem> items, ArrayList<GradientDrawable> gradientBackgrounds) {
        this.hasMore = true;
        this.isRefreshing = false;
        this.page = 1;
        this.keyword = "";

        this.imageLoader = imageLoader;
        this.items = items;
        this.gradientBackgrounds = gradientBackgrounds;
        items.size();
        // The infinite scroll listener is added only when a RecyclerView with a layout manager is
        // given; otherwise nothing here triggers loading on scroll.
        if (recyclerView != null) {
            final LinearLayoutManager llm = (LinearLayoutManager)
                    recyclerView.getLayoutManager();
            if (llm != null) {
                recyclerView.addOnScrollListener(new InfiniteScrollListener(
                        this, llm));
            }
        }


    }

    /**
     * Reads text_color, text_size and text_value from a JSON title such as
     * {"text_color":"#FF0000","text_size":"14","text_value":"Draw"}. Empty text, invalid JSON or a
     * missing key is swallowed and yields a holder with nothing set; a non-numeric size is also
     * swallowed but leaves only the color set.
     */
    public TextValueHolder parseStyle(String text) {

        TextValueHolder textValueHolder = new TextValueHolder();

        if (!text.isEmpty()) {
            try {
                JSONObject cnfTxtVal = new JSONObject(text);

                cnfTxtVal.getString("text_color");
                cnfTxtVal.getString("text_size");
                cnfTxtVal.getString("text_value");

                String col = cnfTxtVal.getString("text_color");
                String size = cnfTxtVal.getString("text_size");
                String value = cnfTxtVal.getString("text_value");
                textValueHolder.setTextColor(col);
                textValueHolder.setTextSize(Integer.valueOf(size));
                textValueHolder.setTextValue(value);

            } catch (Exception ignored) {

            }

        }

        return textValueHolder;

    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        Objects.toString(items.get(position));
        // Null entries map to 1 (loading) and blog id -11 to 2 (refresh); everything else,
        // including an item with a null blog id, is DEFAULT_VIEW_TYPE 0.
        return (items.get(position) == null) ? 1 : items.get(position) != null && items.get(position).getBlogId() != null && items.get(position).getBlogId() == -11 ? 2 : DEFAULT_VIEW_TYPE;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ToolViewHolder) {

            final ToolViewHolder toolViewHolder = (ToolViewHolder) holder;
            final BlogItem item = items.get(position);
            if (item != null) {
                item.toString();



                // A missing or empty image url skips the load, so the progress bar is not shown
                // for it.
                if (item.getCompressedImg() != null && item.getCompressedImg().length() > 0) {
                    toolViewHolder.setThumb(item.getCompressedImg());
                }
                String itemTitle = item.getTitle();
                if (item.getTitle() != null && !itemTitle.isEmpty()) {
                    TextValueHolder textValueHolder = parseStyle(itemTitle);
                    // The style is applied only when all three parsed fields are present; an
                    // unparseable color is ignored while text and size still apply.
                    if (textValueHolder.getTextValue() != null && textValueHolder.getTextColor() != null && textValueHolder.getTextSize() != null) {
                        toolViewHolder.toolName.setText(textValueHolder.getTextValue());
                        toolViewHolder.toolName.setTextSize(textValueHolder.getTextSize());
                        try {
                            toolViewHolder.toolName.setTextColor(Color.parseColor(textValueHolder.getTextColor()));
                        } catch (IllegalArgumentException ignored) {
                        }
                    }

                }

                if (item.getGradient_id() != null) {
                    // Wrap the gradient id around into the range of available backgrounds.
                    int gradientIndex = item.getGradient_id();
                    // For example id 15 becomes 8, then 1; ids up to 6 are used as they are.
                    while (gradientIndex > 6) {
                        gradientIndex -= 7;
                    }

                    toolViewHolder.imageContainer.setBackground(gradientBackgrounds.get(gradientIndex));
                }


                toolViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps are dropped when no listener is set or the blog id is null or -1;
                        // the title is parsed again at tap time to pass its text value, which an
                        // empty title turns into an empty parse.
                        if (LearnToolsAdapter.this.itemClickListener != null && item != null && item.getBlogId() != null && item.getBlogId() != -1) {
                            TextValueHolder textValueHolder = parseStyle(item.getTitle() != null ? item.getTitle() : "");

                            LearnToolsAdapter.this.itemClickListener.onItemClick(item.getBlogId(), textValueHolder.getTextValue());

                        }

                    }
                });
            }


        } else if (holder instanceof RefreshViewHolder) {
            ((RefreshViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (refreshListener != null) {
                        // Passes the adapter's current page number; with no refreshListener the
                        // tap does nothing.
                        refreshListener.onLoadMoreRequested(page);
                    } else {
                        int defaultViewType = DEFAULT_VIEW_TYPE;
                    }
                }
            });
        }


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types match getItemViewType: 0 tool card, 1 loading row, 2 refresh row; any other
        // type returns null.
        if (viewType == 0) {
            View v = SessionSaver.inflateWithRoot(parent, R.layout.mg_view_learn_tools, parent, false);

            return new ToolViewHolder(v);
        } else if (viewType == 1) {
            View v = SessionSaver.inflateWithRoot(parent, R.layout.mg_view_loading_item, parent, false);

            return new LoadingViewHolder(v);
        } else if (viewType == 2) {
            View v = SessionSaver.inflateWithRoot(parent, R.layout.mg_view_refresh_item, parent, false);

            return new RefreshViewHolder(v);
        }
        return null;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only tool cards hold an icon to clear; the cast matches the GlideImageLoader type the
        // constructor takes.
        if (holder instanceof ToolViewHolder) {
            ToolViewHolder toolViewHolder = (ToolViewHolder) holder;
            ((GlideImageLoader) imageLoader).clearImage(toolViewHolder.icon);
        }
    }

    public final class ToolViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;

        public TextView toolName;


        public ProgressBar progressBar;

        public RelativeLayout imageContainer;

        public ToolViewHolder(View view) {
            super(view);
            LinearLayout learn_tools = (LinearLayout) view.findViewById(R.id.lay_learn_tools);
            imageContainer = (RelativeLayout) view.findViewById(R.id.lay_learn_tools_img);

            icon = (ImageView) view.findViewById(com.karumi.dexter.R.id.icon);

            toolName = (TextView) view.findViewById(R.id.tools_name);

            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        }

        private void setThumb(String imageURL) {

            if (imageURL != null) {
                try {
                    // The bar is shown before the load starts and hidden again if starting the
                    // load throws or the url is null.
                    progressBar.setVisibility(View.VISIBLE);

                    ((GlideImageLoader) imageLoader).loadImageWithTransform(icon, imageURL, new ThumbnailLoadListener(), Priority.IMMEDIATE);

                } catch (Throwable error) {
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }


    }

    public final class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View view) {
            super(view);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.loadMore);
        }
    }

    public final class RefreshViewHolder extends RecyclerView.ViewHolder {
        public RefreshViewHolder(View view) {
            super(view);
            ImageView button = (ImageView) view.findViewById(R.id.btnLoadMore);
        }
    }


}
