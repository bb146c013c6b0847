/*
 * Seek bar listener that turns the first thumb's value into a global step level in
 * AppConstants.stepLevel and then tells the fragment's EditorCallback, if one is set, that the
 * option named by the stored tag changed. Tracking start and stop are ignored.
 */
package unnamed;

import com.jaygoo.widget.RangeSeekBar;

public final class ProgressStepListener implements RangeSeekBarListener {
    public final String tag;
    public final PatternSizeFragment owner;


    public ProgressStepListener(PatternSizeFragment fragment, String tag) {
        this.owner = fragment;
        this.tag = tag;
    }

    @Override
    public final void onRangeChanged(final RangeSeekBar view) {
        final PatternSizeFragment fragment = this.owner;
        final String sliderTag = this.tag;

        // The slider stops at 0, 25, 50, 75 and 100, which map to levels 1 to 5.
        final int step = (int) view.getRangeSeekBarState()[0].value;

        // The float is truncated, so 24.9 becomes 24 and matches no branch; values off the five
        // stops leave stepLevel unchanged and send no callback.
        if (step == 0) {
            AppConstants.stepLevel = 1;

            final EditorCallback callback = fragment.listener;

            if (callback != null) {
                // Every stop sends the same arguments, -1, null, the tag and 3; only stepLevel
                // differs between branches, and it is set before the callback runs.
                callback.onOptionChanged(-1, null, sliderTag, 3);
            }
        } else if (step == 25) {
            AppConstants.stepLevel = 2;
            final EditorCallback callback = fragment.listener;

            if (callback != null) {
                callback.onOptionChanged(-1, null, sliderTag, 3);
            }
        } else if (step == 50) {
            AppConstants.stepLevel = 3;


            final EditorCallback callback = fragment.listener;

            if (callback != null) {
                callback.onOptionChanged(-1, null, sliderTag, 3);
            }

        } else if (step == 75) {
            AppConstants.stepLevel = 4;
            final EditorCallback callback = fragment.listener;

            if (callback != null) {
                callback.onOptionChanged(-1, null, sliderTag, 3);
            }
        } else if (step == 100) {
            AppConstants.stepLevel = 5;
            final EditorCallback callback = fragment.listener;

            if (callback != null) {
                callback.onOptionChanged(-1, null, sliderTag, 3);
            }
        }
    }

    @Override
    public final void onStartTracking() {
    }

    @Override
    public final void onStopTracking() {
    }
}
