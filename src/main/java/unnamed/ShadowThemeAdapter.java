/*
 * Lists shadow themes. A null entry is drawn as a text spacer (view type 1) and any other entry as
 * an image tile (type 0) loaded through Glide. The spacer at position 0 stays blank and
 * unclickable. A spacer at any later position, when a listener is set, shows the "more" label and
 * reports taps with a null item. Theme taps report the holder's current position together with the
 * theme captured when the row was bound.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;

import java.util.ArrayList;

/**
 * The text panel's strip of shadow themes. A null entry is an empty spacer at the start and the
 * "more" tile at the end (reported as a tap on null); any other shows its sample and reports taps.
 */
public final class ShadowThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final GlideImageLoader imageLoader;
    public final ArrayList<JsonListItem> themes;
    public final OnItemClickListener listener;
    /** "ob" while AppConstants.obEnabled is set, otherwise "". */
    public String mode = "";

    public ShadowThemeAdapter(Activity activity, ArrayList<JsonListItem> themes, OnItemClickListener listener) {
        // Each adapter builds its own image loader from the activity.
        this.imageLoader = new GlideImageLoader(activity);
        this.themes = themes;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return themes.get(position) == null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            TextView spacer = new TextView(parent.getContext());
            // The dimension resource sets only a minimum width, so the "more" label can grow
            // wider.
            int width = parent.getResources().getDimensionPixelSize(R.dimen.text_shadow_theme_spacer);
            spacer.setGravity(Gravity.CENTER);
            spacer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            spacer.setMinWidth(width);
            return new RecyclerView.ViewHolder(spacer) {
            };
        }
        return new ThemeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mg_lay_text_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof ThemeViewHolder)) {
            // The test is on position, not on the end of the list, so any null entry after the
            // first becomes a "more" tile.
            if (position > 0 && listener != null) {
                ((TextView) holder.itemView).setText(R.string.text_shadow_theme_more);
                // Reports the position as it was when the row was bound.
                holder.itemView.setOnClickListener(view -> listener.onItemClick(position, null));
            } else {
                ((TextView) holder.itemView).setText(null);
                // Clearing the listener matters because spacer views are recycled and may still
                // carry the "more" tile's click.
                holder.itemView.setOnClickListener(null);
            }
            return;
        }
        final JsonListItem theme = themes.get(position);
        imageLoader.loadImageWithTransform(((ThemeViewHolder) holder).sample, theme.getSampleImg(), new DrawableLoadListener2(), Priority.IMMEDIATE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NO_POSITION covers taps on a row that is being removed.
                if (listener != null && holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemClick(holder.getBindingAdapterPosition(), theme);
                }
            }
        });
    }

    public static final class ThemeViewHolder extends RecyclerView.ViewHolder {
        public final ImageView sample;

        public ThemeViewHolder(View view) {
            super(view);
            sample = view.findViewById(R.id.textureImage);
        }
    }
}
