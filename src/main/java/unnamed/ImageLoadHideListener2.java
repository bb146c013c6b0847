package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class ImageLoadHideListener2 implements pe2<Drawable> {
    public final CategoryAdapter.CategoryViewHolder viewHolder;

    public ImageLoadHideListener2(CategoryAdapter.CategoryViewHolder categoryViewHolder) {
        this.viewHolder = categoryViewHolder;
    }

    @Override
    public final boolean a(Object obj) {
        Drawable drawable = (Drawable) obj;
        this.viewHolder.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public final void b(LoadException loadException) {
        this.viewHolder.progressBar.setVisibility(View.GONE);
    }
}
