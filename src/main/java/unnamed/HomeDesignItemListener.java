/*
 * Handles item events from MyDesignFragment's design list. A plain click is debounced through the
 * fragment's isClicked flag and delayed runnable, then the tapped JsonListItem is copied into
 * selectedJsonListObj. An item with isFree 0 opens the ExitDialogHelper dialog unless ad-free was
 * bought; otherwise the home activity shows an ad and continues. The long-click variant reloads
 * the favorites and shows or hides the empty view.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.activity.MG_HomeActivity;
import com.veldavex.generator.ui.fragment.home_mydesign.MyDesignFragment;

/**
 * ItemListener for {@link MyDesignFragment}
 */
public final class HomeDesignItemListener implements ItemListener {

    public final MyDesignFragment fragment;

    public HomeDesignItemListener(MyDesignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChecked(int actionId, Boolean isChecked) {

    }

    @Override
    public void onItemClick(int position, Object value) {
        // Clicks are ignored while isClicked is set; the fragment's runnable is posted to run 500
        // ms after the accepted click.
        if (!fragment.isClicked) {
            fragment.isClicked = true;
            if (fragment.handler != null && fragment.runnable != null) {
                fragment.handler.postDelayed(fragment.runnable, 500);
            }
        } else {
            return;
        }
        if (value != null && value instanceof JsonListItem) {
            JsonListItem item = (JsonListItem) value;
            // The JSON round trip stores a separate copy, so later changes to the list item do not
            // reach selectedJsonListObj.
            String json = fragment.getGson().toJson(item);
            fragment.selectedJsonListObj = fragment.getGson().fromJson(json, JsonListItem.class);
            if (item.getIsFree() == 0 && !SessionManager.getInstance().isPurchasedAdFree()) {
                FragmentActivity activity = fragment.getActivity();
                Bundle bundle = new Bundle();
                ExitDialogHelper.getInstance().show((BaseActivity) activity,bundle);
            } else {
                ((MG_HomeActivity) fragment.activity).showAdThenContinue(0);
            }
        }
    }

    @Override
    public void onItemClick(int position,Object value, boolean isLongClick){
        if(value != null && value instanceof JsonListItem){
            String tag = MyDesignFragment.TAG;
            value.toString();
            MyDesignFragment.setFavoriteList(fragment, fragment.loadSavedDesigns());
            if(fragment.emptyViewFavorite != null){
                if (fragment.favoriteCardList.size() == 0)
                    fragment.emptyViewFavorite.setVisibility(View.VISIBLE);
                else
                    fragment.emptyViewFavorite.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(int position, String value) {

    }

    @Override
    public void onItemClick(View view, int position) {

    }

}
