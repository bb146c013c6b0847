/*
 * RecyclerView adapter for a texture picker: each non-null string is a texture card whose image is
 * loaded by path, and a null entry becomes a plus card. One selected position is tracked and drawn
 * with a highlighted border and an edit icon. Tapping a texture sets the editor's background type
 * to 3, asks the owning fragment's texture loader to change the background, re-selects by the
 * editor's stored texture name and then marks the tapped position. The edit icon schedules a
 * runnable on the parent fragment, and the plus card opens editor tool 5.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;

import java.util.ArrayList;

public final class TexturePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_TEXTURE = 0;
    /**
     * Replaced by the caller's list in the constructor; null entries are plus cards.
     */
    public ArrayList<String> textures = new ArrayList<>();
    /**
     * -1 means nothing is selected; indexOf also yields -1 for an unknown name.
     */
    public int selectedIndex = -1;

    public GlideImageLoader imageLoader;

    /**
     * Typed as the empty marker interface, but every click handler casts it to
     * TextureSelectionListener; the constructor's parameter type is what makes those casts hold.
     */
    public OnTextureSelectedListener listener;

    public TexturePickerAdapter(Activity activity, ArrayList<String> textureFiles, TextureSelectionListener textureSelectionListener) {
        listener = textureSelectionListener;
        imageLoader = new GlideImageLoader(activity);
        textures = textureFiles;
    }

    /**
     * Takes the first matching index, redraws every row and returns the index; with ["a", "b",
     * "a"] and "a" the result is 0.
     */
    public int selectByName(String selectedChoice) {
        selectedIndex = textures.indexOf(selectedChoice);
        notifyDataSetChanged();
        return selectedIndex;
    }

    @Override
    public int getItemCount() {
        return textures.size();
    }

    @Override
    public int getItemViewType(int position) {
        int PLUS_VIEW_TYPE = 1;
        // Example: ["wood", null] yields types 0 and 1.
        return (textures.get(position) == null ? PLUS_VIEW_TYPE : TYPE_TEXTURE);
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof TextureViewHolder) {
            TextureViewHolder textureViewHolder = (TextureViewHolder) holder;
            // Stored on the holder at each bind, replacing whatever name a reused holder had.
            textureViewHolder.textureName = textures.get(position);
            if (textureViewHolder.textureName != null && !textureViewHolder.textureName.isEmpty()
            ) {
                String thumbFilePath = textureViewHolder.textureName;
                if (thumbFilePath != null && !thumbFilePath.isEmpty()) {
                    // Any throwable from starting the load is swallowed, so one bad path leaves
                    // the card blank instead of failing the bind.
                    try {
                        imageLoader.loadImageWithTransform(
                                textureViewHolder.textureImage, thumbFilePath,
                                new DrawableRequestListenerCompat(), Priority.IMMEDIATE
                        );
                    } catch (Throwable ignored) {

                    }
                }
            }

            // Both branches set the border and the icon, so a reused holder never keeps the
            // previous row's selection look.
            if (selectedIndex == position) {
                textureViewHolder.colorLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border);

                textureViewHolder.editIcon.setVisibility(View.VISIBLE);

            } else {
                textureViewHolder.colorLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);

                textureViewHolder.editIcon.setVisibility(View.GONE);
            }

            // Adding edit menu
            textureViewHolder.editIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    OnTextureSelectedListener textureSelectionListener = listener;

                    String selectedTextureName = textures.get(position);

                    TextureSelectionListener selectionListener = (TextureSelectionListener) textureSelectionListener;
                    TextColorOptionsFragment parentFragment = (TextColorOptionsFragment) selectionListener.fragment.getParentFragment();
                    if (parentFragment != null) {
                        // The tab switch is posted 50 ms later on a Handler for the current
                        // thread's looper, and nothing is posted when there is no parent fragment.
                        new Handler().postDelayed(new TabSelectRunnable2(parentFragment), 50L);
                    }

                }

            });


            textureViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    OnTextureSelectedListener textureSelectionListener = listener;

                    // position is the value captured at bind time, not re-read at click time, so
                    // it must still match the list when the tap happens.
                    String selectedTextureName = textures.get(position);

                    TextureSelectionListener selectionListener = (TextureSelectionListener) textureSelectionListener;
                    // Order matters: the editor state and the background change come first, then
                    // the fragment's adapter is re-selected from EditorState.selectedTexture. If
                    // that adapter is this one, selectByName overwrites selectedIndex, and the
                    // later assignment of position decides the highlight.
                    EditorState.backgroundType = 3;
                    EditorCallback editorListener = selectionListener.fragment.textureLoader;
                    if (editorListener != null) {
                        editorListener.changeBackground("", null, selectedTextureName, 3);
                    }
                    selectionListener.fragment.adapter.getItemCount();
                    TexturePickerAdapter textureAdapter = selectionListener.fragment.adapter;
                    if (textureAdapter != null) {
                        textureAdapter.selectByName(EditorState.selectedTexture);
                        selectionListener.fragment.adapter.notifyDataSetChanged();
                    }

                    selectedIndex = position;
                    textureViewHolder.colorLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border);

                    textureViewHolder.editIcon.setVisibility(View.VISIBLE);

                    notifyDataSetChanged();

                }

            });


        } else {
            PlusViewHolder plusViewHolder = (PlusViewHolder) holder;
            plusViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnTextureSelectedListener textureSelectionListener = listener;
                    ((TextureSelectionListener) textureSelectionListener).fragment.textureLoader.openEditorTool(5);
                }
            });
        }

    }

    public final class PlusViewHolder extends RecyclerView.ViewHolder {
        public PlusViewHolder(View view) {
            super(view);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        final int itemViewResId = R.layout.mg_coll_card_texture;

        // Any view type other than TYPE_TEXTURE gets the plus card, matching the 1 that
        // getItemViewType returns for null entries.
        if (viewType == TYPE_TEXTURE) {// use the normal view holder

            View view = SessionSaver.inflate(viewGroup, itemViewResId, null);
            return new TextureViewHolder(view);
        } else {
            int plusViewId = R.layout.mg_card_texture_plus;
            @SuppressLint("InflateParams") View view = SessionSaver.inflate(viewGroup, plusViewId, null);

            return new PlusViewHolder(view);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only texture cards load images, and the image is cleared only when both the loader and
        // the view exist.
        if (holder instanceof TextureViewHolder) {
            TextureViewHolder textureViewHolder = (TextureViewHolder) holder;
            if (imageLoader != null && textureViewHolder.textureImage != null) {
                imageLoader.clearImage(textureViewHolder.textureImage);
            }
        }
    }

    public final class TextureViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout colorLayout;

        public ImageView textureImage;
        public ImageView editIcon;

        public String textureName;

        public TextureViewHolder(View view) {
            super(view);

            CardView colorCard = (CardView) view.findViewById(R.id.color_picker_view);
            colorLayout = (RelativeLayout) view.findViewById(R.id.layColor);
            textureImage = (ImageView) view.findViewById(R.id.textureImage);
            editIcon = (ImageView) view.findViewById(R.id.imgTextureEdit);
        }


    }

    /**
     * Marker interface with no methods; the field typed with it is cast to
     * TextureSelectionListener before use.
     */
    public interface OnTextureSelectedListener {

    }

}
