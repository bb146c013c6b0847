package unnamed;

import android.view.View;

/**
 * The v2 hope sheet's "not five stars" card: opens the feedback box as a low rating does.
 */
public final class HopeDenyListener implements View.OnClickListener {
    public final RateUsDialog owner;

    public HopeDenyListener(RateUsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        RateUsDialog.selectHopeStar(owner, 1, view);
    }
}
