/*
 * Backs a RecyclerView with a list of texture paths, where a null entry renders as an add card and
 * any other entry as a texture card loaded through GlideImageLoader. selectedPosition marks the
 * highlighted card, which also shows an edit icon. Tapping a texture sets background type 3, sends
 * the path to the fragment's EditorCallback, moves the highlight and rebinds all rows. The edit
 * icon posts a runnable for the parent OptionsFragment after 50 ms, and the add card opens editor
 * tool 5. Handlers cast listener to FragmentSelectionListener, so the listener passed to the
 * constructor is the one they use.
 */
package unnamed;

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

public final class TextureAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Assigned 0 in the static block and only read into a local by the texture click handler.
     */
    public static final int DEFAULT_INDEX;
    public SelectionListener listener;
    public GlideImageLoader glideLoader;

    public final class TextureViewHolder extends RecyclerView.ViewHolder {
        public ImageView editImage;
        public RelativeLayout colorLayout;
        public ImageView textureImage;
        /**
         * Path bound at the last bind; click handlers read the list by position instead.
         */
        public String texturePath;

        public TextureViewHolder(View view) {
            super(view);
            CardView colorPickerView = (CardView) view.findViewById(R.id.color_picker_view);
            colorLayout = view.findViewById(R.id.layColor);
            textureImage = view.findViewById(R.id.textureImage);
            editImage = view.findViewById(R.id.imgTextureEdit);
        }
    }

    static {
        DEFAULT_INDEX = 0;
    }

    public final class AddViewHolder extends RecyclerView.ViewHolder {
        public CardView plusCard;

        public AddViewHolder(View view) {
            super(view);
            // The add card layout reuses the color_picker_view id for its clickable card.
            plusCard = view.findViewById(R.id.color_picker_view);
        }
    }

    /**
     * -1 highlights no card; selectTexture also yields -1 for a path not in the list.
     */
    public int selectedPosition = -1;
    public ArrayList<String> texturePaths = new ArrayList<>();

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    public TextureAdapter2(Activity activity, ArrayList<String> paths, FragmentSelectionListener selectionListener) {
        this.listener = selectionListener;
        this.glideLoader = new GlideImageLoader(activity);
        // The caller's list is kept by reference, so later changes to it show up on the next bind
        // or notify.
        this.texturePaths = paths;
    }

    @Override
    public final int getItemViewType(int position) {
        // For example, ["a.png", null] gives view types 0 then 1: a texture card followed by the
        // add card.
        return this.texturePaths.get(position) == null ? 1 : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            return new TextureViewHolder(SessionSaver.inflate(viewGroup, R.layout.mg_coll_card_texture, null));
        }
        return new AddViewHolder(SessionSaver.inflate(viewGroup, R.layout.mg_card_texture_plus, null));
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TextureViewHolder) {
            final TextureViewHolder textureViewHolder = (TextureViewHolder) holder;
            textureViewHolder.texturePath = this.texturePaths.get(position);
            // Null or empty paths skip loading, leaving the image as onViewRecycled cleared it.
            if (textureViewHolder.texturePath != null && !textureViewHolder.texturePath.isEmpty()) {
                try {
                    this.glideLoader.loadImageWithTransform(textureViewHolder.textureImage, textureViewHolder.texturePath, new DrawableRequestListenerCompat(), Priority.IMMEDIATE);
                } catch (Throwable ignored) {
                }
            }
            // Only the highlighted card shows the edit icon and the colored border.
            if (this.selectedPosition == position) {
                textureViewHolder.colorLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border);
                textureViewHolder.editImage.setVisibility(View.VISIBLE);
            } else {
                textureViewHolder.colorLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
                textureViewHolder.editImage.setVisibility(View.GONE);
            }
            // Both handlers capture position at bind time; notifyDataSetChanged rebinds rows,
            // which refreshes the captured value.
            textureViewHolder.editImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    SelectionListener selectionListener = TextureAdapter2.this.listener;
                    String path = TextureAdapter2.this.texturePaths.get(position);
                    OptionsFragment parentFragment = (OptionsFragment) ((FragmentSelectionListener) selectionListener).fragment.getParentFragment();
                    if (parentFragment != null) {
                        // The Handler uses the looper of the thread running the click, and the
                        // runnable runs 50 ms later.
                        new Handler().postDelayed(new HostFragmentRunnable(parentFragment), 50L);
                    }
                }
            });
            textureViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    int defaultIndex = TextureAdapter2.DEFAULT_INDEX;
                    SelectionListener selectionListener = TextureAdapter2.this.listener;
                    int clickedPosition = position;
                    String path = TextureAdapter2.this.texturePaths.get(clickedPosition);
                    FragmentSelectionListener fragmentSelectionListener = (FragmentSelectionListener) selectionListener;
                    // The global type is set before the callback, which receives the same 3 along
                    // with the path and -1 with null.
                    AppConstants.selectedBackgroundType = 3;
                    EditorCallback editorCallback = fragmentSelectionListener.fragment.callback;
                    if (editorCallback != null) {
                        editorCallback.applyBackground(-1, null, path, 3);
                    }
                    int initialIndex = OptionsFragment.FIRST_TAB_INDEX;
                    fragmentSelectionListener.fragment.textureAdapter2.getItemCount();
                    TextureAdapter2 textureAdapter = fragmentSelectionListener.fragment.textureAdapter2;
                    if (textureAdapter != null) {
                        // If the fragment's adapter is this one, the assignment below then
                        // overwrites the index selectTexture just set, so the tapped card ends up
                        // highlighted.
                        textureAdapter.selectTexture(AppConstants.selectedTexture);
                        fragmentSelectionListener.fragment.textureAdapter2.notifyDataSetChanged();
                    }
                    TextureAdapter2.this.selectedPosition = position;
                    // The tapped holder is restyled at once, before the full rebind below
                    // reapplies the same styling.
                    textureViewHolder.colorLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border);
                    textureViewHolder.editImage.setVisibility(View.VISIBLE);

                    TextureAdapter2.this.notifyDataSetChanged();
                }
            });
            return;
        }
        ((AddViewHolder) holder).plusCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EditorCallback editorCallback = ((FragmentSelectionListener) TextureAdapter2.this.listener).fragment.callback;
                if (editorCallback != null) {
                    editorCallback.openEditorTool(5);
                }
            }
        });
    }

    /**
     * Highlights the card whose path equals the argument and returns its index, e.g. paths ["a",
     * "b"] and "b" give 1, while an absent path gives -1 and no highlight.
     */
    public final int selectTexture(String path) {
        this.selectedPosition = this.texturePaths.indexOf(path);
        notifyDataSetChanged();
        return this.selectedPosition;
    }

    @Override
    public final int getItemCount() {
        return this.texturePaths.size();
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if ((holder instanceof TextureViewHolder) && holder != null) {
            TextureViewHolder textureViewHolder = (TextureViewHolder) holder;
            // Clearing the image drops any pending load so a reused row does not briefly show the
            // previous texture.
            this.glideLoader.clearImage(textureViewHolder.textureImage);
        }
    }

    /**
     * Declares no methods; handlers cast it to FragmentSelectionListener to reach the fragment.
     */
    public interface SelectionListener {
    }
}
