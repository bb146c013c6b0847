/*
 * Lists text-theme sample images in a RecyclerView, with a null entry standing for a static row of
 * add and none options. Theme rows load their image through GlideImageLoader and clear it when
 * recycled. Tapping a theme row rereads the theme JSON asset, finds the first theme whose sample
 * image matches, stores that theme's first text JSON on the panel and calls applyTextTheme. The
 * static row forwards add and none taps to the panel's EditorCallback. The listener passed in must
 * be a TextThemePanelListener, since every click handler casts it to reach the panel.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;

import java.util.ArrayList;

public final class TextThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ThemeSelectionCallback listener;
    public static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    public GlideImageLoader imageLoader;
    /**
     * Holds sample image paths, with null marking the static options row. The constructor replaces
     * this default with the caller's list.
     */
    public ArrayList<String> sampleImages = new ArrayList<>();

    /**
     * The activity is used only to create the image loader.
     */
    public TextThemeAdapter(Activity activity, ArrayList<String> arrayList, TextThemePanelListener themeSelectionCallback) {
        this.listener = themeSelectionCallback;
        imageLoader = new GlideImageLoader(activity);
        this.sampleImages = arrayList;
    }

    /**
     * Keeps no RecyclerView reference; clicks here use the position captured at bind time.
     */
    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = SessionSaver.inflate(parent, R.layout.mg_lay_text_theme, null);
            return new ThemeViewHolder(view);
        } else {
            View view = SessionSaver.inflate(parent, R.layout.mg_text_effect_static_options, null);
            return new StaticViewHolder(view);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gets the static-row type, so only non-null paths reach the theme branch.
        if (sampleImages.get(position) == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return sampleImages.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ThemeViewHolder) {
            final ThemeViewHolder viewholder = (ThemeViewHolder) holder;
            
            // Stores the path on the holder.
            viewholder.sampleImg = sampleImages.get(position);

            String s = viewholder.sampleImg;
            // Null or empty paths skip loading, so such rows show no image once onViewRecycled has
            // cleared the view.
            if (null != s && !s.isEmpty()) {
                // Any exception thrown while starting the load is caught and ignored, and binding
                // continues.
                try {
                    imageLoader.loadImageWithTransform(viewholder.textureView, s, new DrawableLoadListener2(), Priority.IMMEDIATE);
                } catch (Throwable throwable) {
                }
            }

            viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the entry at the position captured when this row was bound.
                    String sampleImg = sampleImages.get(position);
                    ThemeFragment panel = ((TextThemePanelListener) listener).panel;
                    // The asset is read and parsed again on every tap, so each tap costs a file
                    // read and a JSON parse.
                    ThemeConfig response = panel.gson.fromJson(
                            AssetUtils.readAssetText(panel.context, "text_theme/text_theme.json"), ThemeConfig.class);
                    TextSticker2 textJson = null;
                    if (response != null && response.getTextThemes() != null) {
                        // A linear scan in which the first match wins, skipping null themes and
                        // themes without text JSON. For example, if themes 0 and 2 share the
                        // sample image, theme 0's first text JSON is used.
                        for (int i = 0; i < response.getTextThemes().size(); i++) {
                            if (response.getTextThemes().get(i) != null
                                    && sampleImg.equals(response.getTextThemes().get(i).getSampleImg())
                                    && response.getTextThemes().get(i).getTextJson() != null) {
                                textJson = response.getTextThemes().get(i).getTextJson().get(0);
                                break;
                            }
                        }
                    }
                    // When nothing matches, selectedTextJson becomes null before applyTextTheme
                    // runs.
                    panel.selectedTextJson = textJson;
                    ((TextThemePanelListener) listener).panel.applyTextTheme();

                    // Rebinds every row; the adapter keeps no selection state, so rows are drawn
                    // the same as before.
                    notifyDataSetChanged();
                }
            });
        } else {
            final StaticViewHolder staticViewHolder = (StaticViewHolder) holder;

            // The border shows only when the static row is at position 0, and only when both views
            // exist. For example, [null, a, b] shows it and [a, b, null] hides it.
            if (staticViewHolder.borderLayout != null && staticViewHolder.stripView != null) {
                if (position == 0) {
                    staticViewHolder.borderLayout.setVisibility(View.VISIBLE);
                } else {
                    staticViewHolder.borderLayout.setVisibility(View.GONE);
                }
            }

            // Each listener is attached only when the inflated layout provides that view.
            if (null != staticViewHolder.plusButton) {
                staticViewHolder.plusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditorCallback editorCallback = ((TextThemePanelListener) listener).panel.editorCallback;
                        if (null != editorCallback) {
                            editorCallback.onTextThemeAdd();
                        }
                    }
                });
            }
            if (null != staticViewHolder.noneLayout) {
                staticViewHolder.noneLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditorCallback editorCallback = ((TextThemePanelListener) listener).panel.editorCallback;
                        if (null != editorCallback) {
                            editorCallback.onTextThemeNone();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onViewRecycled(final RecyclerView.ViewHolder holder) {
        // Clearing the recycled ImageView drops its image and any pending load, so a reused holder
        // does not show the previous theme's picture.
        super.onViewRecycled(holder);
        if (holder instanceof ThemeViewHolder) {
            ThemeViewHolder viewholder = (ThemeViewHolder) holder;
            if (imageLoader != null) {
                imageLoader.clearImage(viewholder.textureView);
            }
        }
    }

    /**
     * Has no methods; the adapter casts it to TextThemePanelListener to reach the panel.
     */
    public interface ThemeSelectionCallback {
    }


    public final class ThemeViewHolder extends RecyclerView.ViewHolder {
        public ImageView textureView;
        public RelativeLayout colorLayout;
        public String sampleImg;

        public ThemeViewHolder(View view) {
            super(view);
            colorLayout = (RelativeLayout) view.findViewById(R.id.layColor);
            this.textureView = (ImageView) view.findViewById(R.id.textureImage);
            // Each theme row gets this border once, at creation, and binding never changes it.
            if (colorLayout != null) {
                colorLayout.setBackgroundResource(R.drawable.text_theme_border);
            }
        }
    }

    public final class StaticViewHolder extends RecyclerView.ViewHolder {
        public ImageView plusButton;
        public RelativeLayout borderLayout, noneLayout;
        public View stripView;

        public StaticViewHolder(View view) {
            super(view);

            plusButton = (ImageView) view.findViewById(R.id.cardPlus);
            borderLayout = (RelativeLayout) view.findViewById(R.id.borderlayout);
            noneLayout = (RelativeLayout) view.findViewById(R.id.cardNone);
            stripView = view.findViewById(R.id.viewStrip);
        }
    }
}
