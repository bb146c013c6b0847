/*
 * RecyclerView adapter for the fonts of one family row. Each row shows a font's name set in that
 * font. A row is drawn in the accent color only when the family holder's adapter position equals
 * AppConstants.selectedFamilyPosition and the row index equals AppConstants.selectedFontPosition.
 * Typefaces are loaded on first bind and cached on the FontItem. The first and last rows get a
 * 20dp outer margin, and clicks go to a FontListItemClickListener built with this adapter, the
 * item and the holder.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;

import java.util.ArrayList;

public final class FontListAdapter extends RecyclerView.Adapter {

    public static final int DEFAULT_INDEX = 0;
    public RecyclerView.ViewHolder familyHolder;
    public Activity activity;
    public ArrayList<FontItem> fonts;
    public RecyclerView recyclerView;
    public EditorCallback listener;

    /**
     * familyHolder is the family row that contains this list. Its current adapter position is
     * compared with the selected family on every bind.
     */
    public FontListAdapter(Activity activity, ArrayList<FontItem> fonts, RecyclerView recyclerView, RecyclerView.ViewHolder familyHolder) {
        this.activity = activity;
        this.fonts = fonts;
        this.recyclerView = recyclerView;
        this.familyHolder = familyHolder;
        AssetManager assetManager = activity.getAssets();
        Configuration configuration = activity.getResources().getConfiguration();
        int orientation = configuration.orientation;
    }

    public final Typeface loadTypeface(Activity activity, String fontUrl) {
        try {
            if (fontUrl.startsWith("fonts/")) {
                AssetManager assets = FontManager.getInstance().getAssetManager(activity);
                return Typeface.createFromAsset(assets, fontUrl);
            } else return Typeface.createFromFile(fontUrl.replace("file://", ""));
        } catch (Throwable th) {
            th.printStackTrace();
            return Typeface.DEFAULT;
        }
    }

    /**
     * Has an effect only when the layout params are MarginLayoutParams. The left and right margins
     * are forced to 0, and requestLayout makes the new margins take effect.
     */
    public final void setTopBottomMargins(TextView view, int top, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(0, top, 0, bottom);
            view.requestLayout();
        }
    }

    @Override
    public final int getItemCount() {
        return fonts.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FontViewHolder holder = (FontViewHolder) viewHolder;
        FontItem item = fonts.get(i);
        // Both the text color and the margins are set on every bind because holders are reused.
        // Otherwise a recycled row would keep the highlight or margins from its previous position.
        if (familyHolder.getBindingAdapterPosition() == AppConstants.selectedFamilyPosition) {
            if (AppConstants.selectedFontPosition == i) {
                holder.nameView.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent));
            } else {
                holder.nameView.setTextColor(ContextCompat.getColor(activity, R.color.editorTabTextColor));
            }
        } else {
            holder.nameView.setTextColor(ContextCompat.getColor(activity, R.color.editorTabTextColor));
        }

        try {
            if (item.getTypeface() != null) {
                holder.nameView.setTypeface(item.getTypeface());
            } else {
                Typeface typeface = loadTypeface(activity, item.getFontUrl());
                if (typeface != null) {
                    holder.nameView.setTypeface(typeface);
                    // Caching the typeface means later binds skip loading. A DEFAULT fallback from
                    // a failed load is cached too, so that font is not tried again.
                    item.setTypeface(typeface);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

        holder.nameView.setText(item.getFontName());

        Resources resources = activity.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Converts 20dp to pixels. For example, a density of 2.0 gives 40px, and 2.625 gives 52.5,
        // which rounds to 53.
        int pixels = Math.round(20.0f * displayMetrics.density);
        // A list with a single font gets both margins. Rows in the middle are reset to 0 on both
        // sides.
        if (i == 0 && i == fonts.size() - 1 && holder.nameView.getVisibility() == View.VISIBLE) {
            setTopBottomMargins(holder.nameView, pixels, pixels);
        } else if (i == 0 && holder.nameView.getVisibility() == View.VISIBLE) {
            setTopBottomMargins(holder.nameView, pixels, 0);
        } else if (i == fonts.size() - 1 && holder.nameView.getVisibility() == View.VISIBLE) {
            setTopBottomMargins(holder.nameView, 0, pixels);
        } else {
            setTopBottomMargins(holder.nameView, 0, 0);
        }

        // A new listener is made on each bind so that it captures the item and holder now bound to
        // this row.
        viewHolder.itemView.setOnClickListener(new FontListItemClickListener(this, item, holder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = SessionSaver.inflate(viewGroup, R.layout.mg_card_font_item, viewGroup, false);
        FontViewHolder holder = new FontViewHolder(view);
        return holder;
    }

    public final class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public FontViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.txtFontName);
        }
    }

}
