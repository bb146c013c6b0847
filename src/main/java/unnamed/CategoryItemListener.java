/*
 * Reacts to a category pick in a SearchFragment by hiding the keyboard, resetting its search and
 * running a new search for the picked category name; the other click callbacks do nothing.
 */
package unnamed;

import android.view.View;

public final class CategoryItemListener implements ItemListener {

    public final SearchFragment owner;

    public CategoryItemListener(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int pos, String categoryName) {

        KeyboardUtils.hideKeyboard(owner.activity);
        SearchFragment.resetSearch(owner);
        owner.searchTagText.setText("");

        owner.categoryName = categoryName;

        owner.reloadSearchResults();
        owner.performSearch(owner.categoryName);
        // Text is cleared before the search and refilled after it, with the cursor placed after
        // the name.
        owner.searchTagText.setText(owner.categoryName);
        owner.searchTagText.setSelection(owner.categoryName.length());
    }

    @Override
    public void onItemClick(int pos, Object item, boolean checked) {

    }

    @Override
    public void onItemClick(int position, Object object) {

    }

    @Override
    public void onItemClick(View v, int position) {

    }

    @Override
    public void onItemChecked(int position, Boolean selection) {

    }
}
