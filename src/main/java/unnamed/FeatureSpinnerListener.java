/*
 * Records the feature picked in a FeedbackFragment spinner. A selection sets the owner's
 * selectedfeature text and selectedPosition, redraws the adapter and restores the spinner
 * background. Both callbacks mark the dropdown as closed.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.veldavex.generator.R;

public final class FeatureSpinnerListener implements AdapterView.OnItemSelectedListener {


    public final FeedbackFragment owner;
    public final FeedbackFragment.SpinnerAdapter2 adapter;

    public FeatureSpinnerListener(FeedbackFragment owner, FeedbackFragment.SpinnerAdapter2 adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // A selection is stored only when the list exists and the item at position i and its text
        // are non-null; the get(i) call throws if i is past the end of the list.
        if (!(this.owner.featureItemList == null || this.owner.featureItemList.get(i) == null || ((FeedbackFragment.SpinnerItem) this.owner.featureItemList.get(i)).text == null)) {
            this.owner.selectedfeature = ((FeedbackFragment.SpinnerItem) this.owner.featureItemList.get(i)).text;
            this.owner.selectedPosition = i;
            this.adapter.notifyDataSetChanged();
            if (this.owner.laySpinner != null) {
                this.owner.laySpinner.setBackgroundResource(R.drawable.bg_feedback_spinner);
            }
        }
        // Runs whether or not the selection was stored, so the dropdown flag is always cleared.
        this.owner.isDropDownOpen = false;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        this.owner.isDropDownOpen = false;
    }
}
