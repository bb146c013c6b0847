package unnamed;

import android.view.View;

import com.veldavex.generator.ui.fragment.home_mydesign.MyDesignFragment;

/**
 * A tapped saved design on the Projects tab: a copy of it becomes the selected design and its
 * options (re-edit, share, print, delete, duplicate, preview) open.
 */
public final class BackgroundImageListener implements ItemListener {
    public final MyDesignFragment fragment;

    public BackgroundImageListener(MyDesignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int id, Object selectedItem) {
        if (selectedItem instanceof JsonListItem) {
            String json = fragment.getGson().toJson(selectedItem);
            fragment.selectedJsonListObj = fragment.getGson().fromJson(json, JsonListItem.class);
            MyDesignFragment.showDesignOptions(fragment);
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
