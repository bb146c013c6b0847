/*
 * Exposes the view_tree_view_model_store_owner view ID resource as a constant.
 */
package unnamed;

import androidx.annotation.IdRes;

import com.veldavex.generator.R;

public final class ViewTreeIds2 {

    @IdRes
    public static final int view_tree_view_model_store_owner = R.id.view_tree_view_model_store_owner;
}
