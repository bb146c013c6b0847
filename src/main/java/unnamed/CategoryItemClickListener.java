/*
 * Only the object-based click does anything; the path, checked, video and view-position callbacks
 * of ItemListener are left empty.
 */
package unnamed;

import android.view.View;

/** A tapped layout collection opens its templates (MG_BaseActivity code 12). */
public final class CategoryItemClickListener implements ItemListener {
    public final CategoryListFragment2 fragment;

    public CategoryItemClickListener(CategoryListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int id, Object selectedItem) {
        // The cast assumes the adapter passes a Category; any other object throws
        // ClassCastException.
        Category category = (Category) selectedItem;
        // The id argument is ignored; the catalog opened comes from the category's own catalog id.
        fragment.openCatalog(12, category.getCatalogId(), category.getName());
    }

    @Override
    public final void onItemClick(int id, String selectedFilePath) {
    }

    @Override
    public final void onItemChecked(int id, Boolean checked) {
    }

    @Override
    public final void onItemClick(int id, Object selectedItem, boolean isVideoUrl) {
    }

    @Override
    public final void onItemClick(View view, int position) {
    }
}
