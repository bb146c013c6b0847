/*
 * On each spinner pick, copies the chosen item's text and index into the FeedbackFragment, redraws
 * the adapter so it can show the new selection, and resets the spinner background. Both callbacks
 * clear isDropDownOpen.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.veldavex.generator.R;

/**
 * Keeps the content category chosen in the feedback form (FeatureSpinnerListener's counterpart).
 */
public final class ContentSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final FeedbackFragment owner;
    public final FeedbackFragment.SpinnerAdapter2 adapter;

    public ContentSpinnerListener(FeedbackFragment owner, FeedbackFragment.SpinnerAdapter2 adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // With a null list or an item without text, the previous selection stays and only the
        // drop-down flag is cleared.
        FeedbackFragment.SpinnerItem item = owner.contentItemList == null ? null : owner.contentItemList.get(i);
        if (item != null && item.text != null) {
            owner.selectedContent = item.text;
            owner.selectedPosition = i;
            adapter.notifyDataSetChanged();
            if (owner.laySpinner != null) {
                owner.laySpinner.setBackgroundResource(R.drawable.bg_feedback_spinner);
            }
        }
        // This flag is cleared whatever was picked, so the fragment treats the drop-down as closed
        // after any selection event.
        owner.isDropDownOpen = false;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        owner.isDropDownOpen = false;
    }
}
