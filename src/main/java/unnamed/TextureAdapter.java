/*
 * Shows a list of texture paths in which each null entry renders as an add tile and every other
 * entry as a card whose image is loaded by GlideImageLoader. selectedIndex marks the one
 * highlighted card, which also shows an edit button. It is set by select or by tapping a card, and
 * each change calls notifyDataSetChanged so every row rebinds its styling. Taps go to the
 * Listener: card taps carry the texture path, while edit and add taps carry no arguments.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;

import java.util.ArrayList;

public final class TextureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface Listener {
        void onTextureSelected(String texture);

        void onAddClicked();

        void onEditClicked();
    }

    public static final int DEFAULT_OFFSET;

    static {
        DEFAULT_OFFSET = 0;
    }

    private final int VIEW_TYPE_CARD = 0;
    private final int VIEW_TYPE_ADD_BUTTON = 1;

    /**
     * The click handlers call this without a null check, so it must be non-null before any tap.
     */
    public Listener listener;
    public GlideImageLoader imageLoader;
    /**
     * The constructor stores the caller's list itself, so changes the caller makes show up after a
     * notify. A null entry becomes an add tile.
     */
    public ArrayList<String> textures = new ArrayList<>();
    /**
     * -1 means no card is highlighted, since no position equals it.
     */
    public int selectedIndex = -1;

    public TextureAdapter(Activity activity, ArrayList<String> textures, Listener listener) {

        this.listener = listener;
        this.imageLoader = new GlideImageLoader(activity);
        this.textures = textures;
    }

    /**
     * indexOf returns the first match, or -1 when the path is absent, which clears the highlight.
     * The index is returned so the caller can scroll to it.
     */
    public final int select(String path){
        selectedIndex = textures.indexOf(path);
        notifyDataSetChanged();
        return selectedIndex;
    }

    @Override
    public final int getItemViewType(int position) {
        // A null path is the only thing that produces an add tile, so null must not stand for a
        // missing texture.
        return textures.get(position) == null ? VIEW_TYPE_ADD_BUTTON : VIEW_TYPE_CARD;
    }

    @Override
    public final int getItemCount() {
        return this.textures.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than VIEW_TYPE_CARD builds an add tile.
        if (viewType == VIEW_TYPE_CARD) {
            View view = CommonUtils.inflate(parent, R.layout.mg_coll_card_texture, null);
            return new CardHolder(view);
        } else {

            View view = CommonUtils.inflate(parent, R.layout.mg_card_texture_plus, null);
            return new AddHolder(view);
        }

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof CardHolder) {
            final CardHolder holder1 = (CardHolder) holder;

            String textureName = textures.get(position);
            holder1.textureName = textureName;
            // An empty path leaves the card without an image request, and load errors are
            // swallowed so binding continues.
            if (holder1.textureName != null && !holder1.textureName.isEmpty()) {

                String imageUrl = holder1.textureName;
                if(imageUrl != null && !imageUrl.isEmpty()){
                    try {
                        imageLoader.loadImageWithTransform(holder1.textureImage, imageUrl, new DrawableRequestListenerCompat(), Priority.IMMEDIATE);
                    } catch (Throwable t) {
                    }
                }

            }


            // Both branches are set on every bind because holders are reused. Leaving one out
            // would carry a previous row's border and edit button to another position.
            if (selectedIndex == position) {
                holder1.colorLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border);
                holder1.editButton.setVisibility(View.VISIBLE);
            } else {
                holder1.colorLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
                holder1.editButton.setVisibility(View.GONE);
            }

            holder1.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String texture = textures.get(position);
                    listener.onEditClicked();
                }
            });

            // Reports the tap first, then marks this position and rebinds all rows so the previous
            // card loses its border. Tapping position 3 while 1 is selected sets selectedIndex to
            // 3 and repaints both.
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int defaultOffset = DEFAULT_OFFSET;
                    listener.onTextureSelected(textures.get(position));

                    selectedIndex = position;
                    holder1.colorLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border);
                    holder1.editButton.setVisibility(View.VISIBLE);
                    notifyDataSetChanged();
                }
            });


        } else {
            AddHolder holder1 = (AddHolder) holder;

            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onAddClicked();
                }
            });
        }

    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        // Only cards hold an image, so only they are passed to imageLoader.clearImage.
        if (holder instanceof CardHolder) {
            CardHolder holder1 = (CardHolder) holder;
            if (imageLoader != null && holder1.textureImage != null) {
                imageLoader.clearImage(holder1.textureImage);
            }
        }

    }

    /**
     * textureName is filled in by onBindViewHolder, not by the constructor.
     */
    public final class CardHolder extends RecyclerView.ViewHolder {

        public RelativeLayout colorLayout;
        public ImageView textureImage;
        public String textureName;
        public ImageView editButton;

        public CardHolder(View itemView) {
            super(itemView);
            CardView bkgCard = itemView.findViewById(R.id.color_picker_view);
            colorLayout = itemView.findViewById(R.id.layColor);
            textureImage = itemView.findViewById(R.id.textureImage);
            editButton = itemView.findViewById(R.id.imgTextureEdit);
        }
    }

    public final class AddHolder extends RecyclerView.ViewHolder {

        public AddHolder(View itemView) {
            super(itemView);

        }
    }


}
