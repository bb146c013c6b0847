/*
 * Binds a list of Category items into card rows of a RecyclerView. Each row shows the category
 * name as a scrolling marquee, an icon tinted with the category colour and fetched through the
 * image loader, and a click handler built from the adapter, the holder and the category. The item
 * count and every bind read the list passed to the constructor, so that list must not change
 * without a matching notify call. All rows share one view type and one layout.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;

import java.util.ArrayList;

public final class CategoryAdapter2 extends RecyclerView.Adapter {
    public static final int VIEW_TYPE_1 = 0;
    public Context activity;
    public ArrayList<Category> categories = new ArrayList<>();
    public ArrayList<Category> filteredCategories = new ArrayList<>();
    public ItemListener clickListener;
    public ImageLoader imageLoader;

    /**
     * The list is kept by reference, not copied, so callers that edit it afterwards change what
     * the adapter shows.
     */
    public CategoryAdapter2(Activity activity, GlideImageLoader imageLoader, ArrayList<Category> categories) {
        this.categories = categories;
        this.activity = activity;
        this.imageLoader = imageLoader;
        categories.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View inflate = SessionSaver.inflate(parent, R.layout.mg_card_category, parent, false);
        return new CategoryViewHolder(inflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
        // Any failure while binding one row is caught and printed, so a bad item leaves that row
        // partly bound instead of crashing the list.
        try {
            Category category = this.categories.get(adapterPosition);
            TextView textView = categoryViewHolder.name;
            if (textView != null && category.getName() != null) {
                categoryViewHolder.name.setText(category.getName());
                // A single-line marquee TextView scrolls only while selected; with a repeat limit
                // of -1 it scrolls indefinitely.
                categoryViewHolder.name.setSelected(true);
                categoryViewHolder.name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                categoryViewHolder.name.setSingleLine(true);
                categoryViewHolder.name.setMarqueeRepeatLimit(-1);
                categoryViewHolder.name.requestLayout();
            }
            if (this.imageLoader != null) {
                ImageView imageView = categoryViewHolder.icon;
                if (imageView != null && category.getIcon() != null) {
                    // The tint is set before the load so whatever drawable the loader delivers is
                    // drawn with the category colour over it; SRC_ATOP keeps the image's own
                    // alpha.
                    categoryViewHolder.icon.setColorFilter(ContextCompat.getColor(this.activity, R.color.color_category), PorterDuff.Mode.SRC_ATOP);
                    ((GlideImageLoader) this.imageLoader).loadImage(categoryViewHolder.icon, category.getIcon(), new DrawableLoadListener2());
                } else if (imageView != null) {
                    // Clearing the drawable keeps a recycled holder from showing the icon of the
                    // row it was bound to before.
                    imageView.setImageDrawable(null);
                }
            }
            if (categoryViewHolder.itemView != null) {
                // A new listener is set on every bind so the click refers to this row's category
                // and not to one from an earlier use of the holder.
                categoryViewHolder.itemView.setOnClickListener(new CatalogClickListener(this, categoryViewHolder, category));
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public final int getItemCount() {
        return this.categories.size();
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.name = (TextView) itemView.findViewById(R.id.categoryName);
            LinearLayout layoutCategory = itemView.findViewById(R.id.layCategory);
            this.icon = (ImageView) itemView.findViewById(com.karumi.dexter.R.id.icon);
        }
    }
}
