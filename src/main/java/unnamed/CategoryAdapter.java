/*
 * Binds a list of Category items into card rows in a RecyclerView, sizing each card from the
 * screen width and loading its compressed image through the shared GlideImageLoader. The
 * constructor measures the display once. onBindViewHolder hands that width and height to the
 * holder, starts the image load, sets the title and installs a click handler that reports the row
 * to itemClickListener. onViewRecycled clears the image through the same loader, so a reused card
 * does not keep the previous picture. The categories list is stored by reference, so the owner
 * must call the notify methods after changing it.
 */
package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;
import com.veldavex.generator.ui.view.MG_MyCardViewNew;

import java.util.ArrayList;

public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<Category> categories;
    public Activity activity;
    private final ArrayList<Integer> recentCatlog = new ArrayList<>();
    public ItemListener itemClickListener;
    /**
     * Both stay 0 when the activity is not alive at construction, and onBindViewHolder then skips
     * resizing the card.
     */
    public float screenWidth = 0;
    public float cardHeight = 0;
    public GlideImageLoader imageLoader;

    public CategoryAdapter(Activity activity, GlideImageLoader imageLoader, ArrayList<Category> categories) {
        this.screenWidth = 0;
        this.cardHeight = 0;
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.categories = categories;
        if (AppUtils.isContextAlive(activity)) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Example: a 1080-pixel-wide display gives screenWidth 1060 and cardHeight 1060 / 1.6
            // = 662.5, a 1.6:1 card.
            this.screenWidth = displayMetrics.widthPixels - 20;
            this.cardHeight = this.screenWidth / 1.6f;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryViewHolder) {
            CategoryViewHolder myViewHolder = (CategoryViewHolder) holder;
            Category category = categories.get(position);

            if (cardHeight > 0 && screenWidth > 0) {
                myViewHolder.updateCardImageLayout(screenWidth, cardHeight);
            }

            // Only a non-empty image URL starts a load; otherwise the image view stays as
            // onViewRecycled left it.
            if (category.getCompressedImg() != null && category.getCompressedImg().length() > 0) {
                myViewHolder.loadImage(category.getCompressedImg());
            }

            String name = category.getName();
            // A null or empty name leaves the title text unchanged.
            if (name != null && !name.isEmpty()) {
                if (myViewHolder.titleView != null) {
                    myViewHolder.titleView.setText(name);
                }
            }

            // The listener field is read at click time, so setting or clearing itemClickListener
            // later affects cards already bound. getBindingAdapterPosition gives the row's current
            // position, which can differ from the bound position if items moved; the category
            // passed is the one captured at bind time.
            myViewHolder.itemView.setOnClickListener(view -> {
                if (CategoryAdapter.this.itemClickListener != null) {
                    CategoryAdapter.this.itemClickListener.onItemClick(myViewHolder.getBindingAdapterPosition(), category);
                }
            });
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every view type gets the same collection-card layout, so viewType is not used.
            View v = SessionSaver.inflate(parent, R.layout.mg_view_lay_collection_list, parent, false);
            return new CategoryViewHolder(v);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof CategoryViewHolder) {
            CategoryViewHolder myViewHolder = (CategoryViewHolder) holder;
            if (imageLoader != null && holder != null) {
                if (myViewHolder.frontImage != null) {
                    imageLoader.clearImage(myViewHolder.frontImage);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // categories must be non-null, since the constructor stores whatever list it is given.
        return categories.size();
    }


    // View holder class, where all view components are defined
    public final class CategoryViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up by id in the constructor; a field is null when the layout lacks that id, which
         * is why binding checks titleView before use.
         */
        public ImageView frontImage;
        public ProgressBar progressBar;
        public MG_MyCardViewNew cardView;
        public TextView titleView;

        // Constructor to get all view ids from the xml file.
        public CategoryViewHolder(View itemView) {
            super(itemView);

            progressBar = itemView.findViewById(R.id.progressBar);
            frontImage = itemView.findViewById(R.id.frontCard);
            cardView = itemView.findViewById(R.id.layoutFHostFront);
            LinearLayout clickView = itemView.findViewById(R.id.clickView);

            titleView = itemView.findViewById(R.id.catlog_name);
        }

        /**
         * The ratio passed is width over height, 1.6 for the sizes this adapter computes.
         */
        void updateCardImageLayout(float screenWidth, float cardHeight) {
            if (screenWidth > 0 && cardHeight > 0) {
                cardView.setAspectRatio(screenWidth / cardHeight, screenWidth, cardHeight);
            }
        }

        public void loadImage(String imageUrl) {
            if (imageUrl != null) {
                try {
                    // The progress bar is hidden before the load starts, so it is not shown while
                    // the image arrives; a thrown error hides it again.
                    progressBar.setVisibility(View.GONE);
                    imageLoader.setPlaceholder(1);
                    // The listener receives this holder, tying the load's callbacks to this card.
                    imageLoader.loadImageWithTransform(frontImage, imageUrl, new ImageLoadHideListener2(this), Priority.IMMEDIATE);
                } catch (Throwable th) {
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }

    }


}
