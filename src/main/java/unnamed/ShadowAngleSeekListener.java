/*
 * Turns the first thumb of a range slider into a pattern size level, stored in the static
 * AppConstants.patternSizeLevel, then tells the owning fragment's listener that the option tagged
 * by sliderTag changed. Only the five exact positions set a level and notify; any other position
 * leaves the stored level as it was and sends nothing.
 */
package unnamed;

import com.jaygoo.widget.RangeSeekBar;

public final class ShadowAngleSeekListener implements RangeSeekBarListener {
    public final PatternSizeFragment owner;
    public final String sliderTag;

    public ShadowAngleSeekListener(PatternSizeFragment patternSizeFragment, String tag) {
        this.owner = patternSizeFragment;
        this.sliderTag = tag;
    }

    // Slider positions 0, 25, 50, 75 and 100 map to levels 1 to 5.
    @Override
    public final void onRangeChanged(RangeSeekBar rangeSeekBar) {
        int sizeValue = PatternSizeFragment.sizeValue;
        float value = rangeSeekBar.getRangeSeekBarState()[0].value;
        // The float is truncated, so 25.7 counts as 25 and gives level 2, while 24.9 becomes 24
        // and changes nothing.
        int position = (int) rangeSeekBar.getRangeSeekBarState()[0].value;
        if (position != 0) {
            if (position != 25) {
                if (position != 50) {
                    if (position != 75) {
                        if (position == 100) {
                            AppConstants.patternSizeLevel = 5;
                            // The listener is read from the owner at the time of the call; with
                            // none attached, the level is still stored but nobody is notified.
                            EditorCallback callback = this.owner.listener;
                            if (callback != null) {
                                callback.onOptionChanged(-1, null, this.sliderTag, 3);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    AppConstants.patternSizeLevel = 4;
                    EditorCallback callback = this.owner.listener;
                    if (callback != null) {
                        callback.onOptionChanged(-1, null, this.sliderTag, 3);
                        return;
                    }
                    return;
                }
                AppConstants.patternSizeLevel = 3;
                EditorCallback callback = this.owner.listener;
                if (callback != null) {
                    callback.onOptionChanged(-1, null, this.sliderTag, 3);
                    return;
                }
                return;
            }
            AppConstants.patternSizeLevel = 2;
            EditorCallback callback = this.owner.listener;
            if (callback != null) {
                callback.onOptionChanged(-1, null, this.sliderTag, 3);
                return;
            }
            return;
        }
        AppConstants.patternSizeLevel = 1;
        EditorCallback callback = this.owner.listener;
        if (callback != null) {
            callback.onOptionChanged(-1, null, this.sliderTag, 3);
        }
    }

    /**
     * Starting and stopping a drag need no action here; only value changes set the level.
     */
    @Override
    public final void onStartTracking() {
    }

    @Override
    public final void onStopTracking() {
    }
}
