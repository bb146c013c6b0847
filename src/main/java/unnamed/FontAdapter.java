/*
 * Lists font choices in a RecyclerView, with each row showing the font's name drawn in that font.
 * Binding prefers a typeface already stored on the FontItem and otherwise loads one through
 * loadTypeface, from app assets or from a file path. Taps are handed to FontSelectClickListener
 * along with the adapter and the holder.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class FontAdapter extends RecyclerView.Adapter {
    public static final int DEFAULT_VIEW_TYPE = 0;

    public ArrayList<FontItem> fonts;
    public FontSelectListener listener;

    public Activity activity;

    public FontAdapter(Activity activity, ArrayList<FontItem> fonts) {
        this.activity = activity;
        this.fonts = fonts;
        fonts.size();
        fonts.toString();
    }

    public interface FontSelectListener {
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return fonts == null ? 0 : fonts.size();
    }

    public final Typeface loadTypeface(FontItem item) {
        try {
            item.getFontUrl();
            if (item.getFontUrl().startsWith("fonts/")) {
                return Typeface.createFromAsset(FontManager.getInstance().getAssetManager(activity), item.getFontUrl());
            } else {
                return Typeface.createFromFile(item.getFontUrl().replace("file://", ""));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return Typeface.DEFAULT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ob_font_sub_list, parent, false);
        return new FontViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FontViewHolder holder = (FontViewHolder) viewHolder;
        final FontItem item = fonts.get(position);

        try {
            // The placeholder name "Text", in any case, is overwritten on the item itself, so
            // later binds and other readers see FontManager's default name.
            if (item.getFontName().equalsIgnoreCase("Text")) {
                item.setFontName(FontManager.getInstance().defaultFontName);
            }
            holder.textView.setText(item.getFontName());

            // Set the typeface (use preloaded typeface if available)
            if (item.getTypeface() != null) {
                holder.textView.setTypeface(item.getTypeface());
            } else {
                // The loaded typeface is not stored back on the item, so this load runs again on
                // each bind of the row.
                Typeface tf = loadTypeface(item);
                if (tf != null) {
                    holder.textView.setTypeface(tf);
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        // This is set outside the try so the row still responds to taps even when name or typeface
        // setup failed.
        holder.container.setOnClickListener(new FontSelectClickListener(this, holder));
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so RecyclerView reuses a holder only for that
        // same position.
        return position;
    }

    public final class FontViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public TextView textView;

        public FontViewHolder(View itemView) {
            super(itemView);
            this.container = itemView.findViewById(R.id.container);
            this.textView = itemView.findViewById(R.id.text1);
        }
    }
}
