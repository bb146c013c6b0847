package unnamed;

import android.view.View;

/**
 * A tapped featured category on the Create tab: its templates open in MG_BaseActivity
 * (FeaturedLayoutFragment, code 12).
 */
public final class CategoryClickListener implements ItemListener {
    public final FeaturedLayoutsFragment fragment;

    public CategoryClickListener(FeaturedLayoutsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int id, Object selectedItem) {
        if (selectedItem instanceof Category) {
            Category category = (Category) selectedItem;
            fragment.openCatalogActivity(12, category.getCatalogId(), category.getName());
        }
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
