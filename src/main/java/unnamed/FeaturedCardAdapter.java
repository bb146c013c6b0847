/*
 * Feeds a RecyclerView with image cards and "view all" footer cards, chosen per position by
 * getItemViewType. An entry whose json id is -1 is inflated and bound as a footer, and every other
 * entry, null included, becomes an image card. Binding sets each card's aspect ratio through a
 * ConstraintSet, loads its picture through the shared image loader and routes taps to
 * itemClickListener. onViewRecycled hands those image views back to the loader when holders are
 * reused. The list and loader given to the constructor are held by reference.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;

import java.util.ArrayList;

public final class FeaturedCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by the constructor's list. The adapter only reads it, so a caller that changes it
     * must notify the adapter itself.
     */
    public ArrayList<CollectionItem> items = new ArrayList<>();
    /**
     * May stay null. Both click handlers read it at tap time, so it can be set after binding.
     */
    public ItemListener itemClickListener;

    public GlideImageLoader imageLoader;

    /**
     * Raw list type: entries must be CollectionItem or null, because every read casts them to
     * CollectionItem.
     */
    public FeaturedCardAdapter(GlideImageLoader imageLoader, ArrayList items) {

        this.imageLoader = imageLoader;
        this.items = items;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // viewType -1 comes from getItemViewType for footer entries; any other value gets an image
        // card.
        if (viewType == -1) {
            final View view = SessionSaver.inflate(parent, R.layout.mg_featured_lay_card_view_all, parent, false);
            return new FooterViewHolder(view);
        } else {
            View view = SessionSaver.inflate(parent,R.layout.mg_view_aspect_ratio_featured_lay_img,
                    parent, false);
            return new ItemViewHolder(view);

        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {

        // A json id of -1 marks the "view all" footer card
        if (items.get(position) != null) {
            if (items.get(position).getJsonId() != null) {
                if (items.get(position).getJsonId() == -1) {
                    return -1;
                }
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        // Passes each holder's image view to clearImage when the holder is recycled, before it is
        // rebound to another position.
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            if (imageLoader != null && itemHolder != null
                    && itemHolder.frontImage != null) {
                final ImageView first = itemHolder.frontImage;
                imageLoader.clearImage(first);
            }
        } else if (holder instanceof FooterViewHolder) {

            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;

            if (imageLoader != null && footerViewHolder != null
                    && footerViewHolder.imageView != null) {
                final ImageView first = footerViewHolder.imageView;
                imageLoader.clearImage(first);
            }
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            CollectionItem item = items.get(position);
            // A null item binds nothing, and its row takes no clicks.
            if (item != null) {

                // Only positive sizes reshape the card. For example, 600x900 passes both numbers
                // on, while a 0 width skips the call and leaves the ratio the holder already has.
                if (item.getWidth() > 0 && item.getHeight() > 0) {
                    float viewWidth = item.getWidth();
                    float viewHeight = item.getHeight();
                    itemHolder.updateAspectRatio(viewWidth, viewHeight);

                }
                // A null or empty sample image skips loading, so the progress bar is left as it
                // was.
                if (item.getSampleImage() != null && item.getSampleImage().length() > 0) {
                    String imageUrl = item.getSampleImage();
                    itemHolder.loadImage(imageUrl);
                }

                // The pro label shows only for items with isFree == 0 while ad-free has not been
                // bought; a null isFree counts as free.
                if (item.getIsFree() != null && item.getIsFree()==0
                        && !SessionManager.getInstance().isPurchasedAdFree()) {
                    itemHolder.proLabel.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.proLabel.setVisibility(View.GONE);
                }

                // The listener captures the bound item but asks for the position at tap time. A
                // card moved since binding therefore reports where it is now, or NO_POSITION (-1)
                // if it was removed.
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(itemHolder.getBindingAdapterPosition(), item);
                        }
                    }
                });

            } else {
                itemHolder.itemView.setOnClickListener(null);
            }

        } else if (holder instanceof FooterViewHolder) {

            FooterViewHolder footerHolder = (FooterViewHolder) holder;

            // The footer's shape is fixed and does not come from the item.
            footerHolder.updateAspectRatio();

            // A failed load is swallowed so the footer still gets its click handler below.
            try {
                imageLoader.loadImageWithTransform(footerHolder.imageView, "ic_view_all.webp",
                        new NoOpImageRequestListener(), Priority.IMMEDIATE);
            } catch (Throwable e) {

                e.toString();
            }

            footerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {

                        // The footer passes an empty string in place of a CollectionItem.
                        itemClickListener.onItemClick(footerHolder.getBindingAdapterPosition(), "");

                    }
                }
            });

        }

    }

    /**
     * Holds the views of one image card. A view id missing from the layout leaves its field null;
     * updateAspectRatio tolerates that, but loadImage and onBindViewHolder expect progressBar,
     * frontImage and proLabel to be present.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ImageView frontImage;

        public ConstraintLayout clickLayout;
        public CardView cardView;

        public TextView proLabel;

        public ItemViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
            frontImage = (ImageView) itemView.findViewById(R.id.frontCard);
            proLabel = (TextView) itemView.findViewById(R.id.proLabel);
            clickLayout = (ConstraintLayout) itemView.findViewById(R.id.clickView);
            cardView = (CardView) itemView.findViewById(R.id.featured_lay_card_view);

        }

        /**
         * Copies the current constraints of clickLayout, changes only cardView's dimension ratio,
         * then writes them back. 13:16 is used unless both sizes are positive, and any failure is
         * only printed.
         */
        public void updateAspectRatio(float viewWidth, float viewHeight) {
            try {
                if (clickLayout != null && cardView != null) {
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(clickLayout);

                    String aspectRatioString = "13:16";

                    if (viewWidth > 0 && viewHeight > 0) {
                        // Sizes are truncated to whole numbers before the ratio is built; for
                        // example, 599.9 becomes 599.
                        int currentWidthInt = (int) viewWidth;
                        int currentHeightInt = (int) viewHeight;

                        aspectRatioString = AppUtils.getAspectRatio(currentWidthInt, currentHeightInt);
                    }
                    constraintSet.setDimensionRatio(cardView.getId(),
                            aspectRatioString);
                    constraintSet.applyTo(clickLayout);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

        public void loadImage(final String imageUrl) {

            if (imageUrl != null) {
                try {
                    // The bar is hidden before the load starts and again on failure or a null URL,
                    // so it ends hidden on every path here.
                    progressBar.setVisibility(View.GONE);
                    imageLoader.setPlaceholder(1);
                    imageLoader.loadImageWithTransform(frontImage, imageUrl, new HideProgressListener2(progressBar), Priority.IMMEDIATE);

                } catch (Throwable t) {
                    progressBar.setVisibility(View.GONE);
                }

            } else {
                progressBar.setVisibility(View.GONE);
            }

        }

    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;
        public ConstraintLayout clickLayout;
        public ImageView imageView;

        public FooterViewHolder(View itemView) {
            super(itemView);

            cardView = (CardView) itemView.findViewById(R.id.featured_lay_card_view_all);
            clickLayout = (ConstraintLayout) itemView.findViewById(R.id.clickViewAll);
            imageView = (ImageView) itemView.findViewById(R.id.img_view_all);

        }

        /**
         * Same ConstraintSet steps as the card holder, but always with 570 by 702, so every footer
         * gets one shape.
         */
        public void updateAspectRatio() {
            try {
                if (clickLayout != null && cardView != null) {
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(clickLayout);

                    int currentWidthInt = 570;
                    int currentHeightInt = 702;

                    String aspectRatioString = AppUtils.getAspectRatio(currentWidthInt, currentHeightInt);

                    constraintSet.setDimensionRatio(cardView.getId(),
                            aspectRatioString);
                    constraintSet.applyTo(clickLayout);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

    }

}
