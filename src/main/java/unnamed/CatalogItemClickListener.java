/*
 * Routes list clicks back to the host CategoryWithSampleFragment. Each onItemClick variant writes
 * selection state (catalog_id, catalogImg or selectedJsonListObj) and, for two of them, the static
 * clickAction into the host. It then opens the catalog, shows an ad before continuing, or shows
 * the ExitDialogHelper dialog. The checked and file-path callbacks do nothing.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.activity.MG_HomeActivity;

import java.util.Objects;

public final class CatalogItemClickListener implements ItemListener {
    public final CategoryWithSampleFragment host;

    public CatalogItemClickListener(CategoryWithSampleFragment categoryWithSampleFragment) {
        this.host = categoryWithSampleFragment;
    }

    @Override
    public final void onItemClick(View view, int position) {
        // The static clickAction is set before openCatalog is called, so it already holds this
        // value during that call.
        CategoryWithSampleFragment.clickAction = 4;
        CategoryWithSampleFragment categoryWithSampleFragment = this.host;
        // The view position itself becomes catalog_id; no list lookup is done.
        categoryWithSampleFragment.catalog_id = position;
        categoryWithSampleFragment.openCatalog();
    }

    @Override
    public final void onItemClick(int i, Object obj) {
        // The first call sets isClicked, and later calls return at once until something clears it;
        // a call whose item is not a JsonListItem still sets the flag.
        if (!this.host.isClicked) {
            this.host.isClicked = true;
            if (!(this.host.handler == null || this.host.runnable == null)) {
                // The host's runnable is posted 500 ms later only when both handler and runnable
                // exist.
                this.host.handler.postDelayed(this.host.runnable, 500);
            }
            if (obj != null && (obj instanceof JsonListItem)) {
                String str = CategoryWithSampleFragment.TAG;
                obj.toString();
                JsonListItem cliparts = (JsonListItem) obj;
                // Serializing and parsing through Gson makes selectedJsonListObj a new object,
                // separate from the clicked item.
                String json = this.host.getGson().toJson(cliparts);
                CategoryWithSampleFragment.clickAction = 3;
                CategoryWithSampleFragment categoryWithSampleFragment = this.host;
                categoryWithSampleFragment.selectedJsonListObj = categoryWithSampleFragment.getGson().fromJson(json, JsonListItem.class);
                // Free items (isFree not 0) or users with the ad-free purchase go to
                // showAdThenContinue(1), which needs host.activity to be an MG_HomeActivity; only
                // paid items for other users reach the dialog below.
                if (cliparts.getIsFree().intValue() != 0 || SessionManager.getInstance().isPurchasedAdFree()) {
                    ((MG_HomeActivity) this.host.activity).showAdThenContinue(1);
                    return;
                }
                CategoryWithSampleFragment categoryWithSampleFragment2 = this.host;
                // The host's activity must be a BaseActivity, or this cast throws.
                BaseActivity requireActivity = (BaseActivity) categoryWithSampleFragment2.getActivity();
                Bundle bundle = new Bundle();
                ExitDialogHelper.getInstance().getClass();
                ExitDialogHelper.show((BaseActivity) requireActivity, bundle);
            }
        }
    }

    @Override
    public final void onItemClick(int position, Object item, boolean isCategory) {
        Objects.toString(item);
        // item is only cast when isCategory is true, and it must then be a Category.
        if (isCategory) {
            Category category = (Category) item;
            CategoryWithSampleFragment categoryWithSampleFragment = this.host;
            categoryWithSampleFragment.catalog_id = category.getCatalogId();
            categoryWithSampleFragment.catalogImg = category.getIcon();
        }
    }

    @Override
    public final void onItemChecked(int id, Boolean checked) {
    }

    @Override
    public final void onItemClick(int id, String selectedFilePath) {
    }
}
