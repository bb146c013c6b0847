/*
 * Maps the left thumb of a range seek bar onto five pattern size levels and reports each change to
 * the host fragment's editor listener. Only the stops 0, 25, 50, 75 and 100 set
 * AppConstants.rangeLevel to 1 through 5 and call onAction(-1, null, text, 3). Any other value
 * leaves the level unchanged and sends nothing. The listener is read from the host on each change.
 */
package unnamed;

import com.jaygoo.widget.RangeSeekBar;

public final class RangeSeekListener implements RangeSeekBarListener {

    public final PatternSizeFragment host;
    /**
     * Passed unchanged as the third onAction argument on every level change.
     */
    public final String text;


    public RangeSeekListener(PatternSizeFragment rangeSeekHost, String text) {
        this.host = rangeSeekHost;

        this.text = text;
    }

    @Override
    public final void onStartTracking() {



    }

    @Override
    public final void onStopTracking() {
    }

    @Override
    public final void onRangeChanged(RangeSeekBar rangeSeekBar) {

        float f = rangeSeekBar.getRangeSeekBarState()[0].value;

        // The float is truncated before matching, so 25.9 counts as 25 and gives level 2, while
        // 24.9 becomes 24 and matches no stop.
        switch ((int) rangeSeekBar.getRangeSeekBarState()[0].value) {
            case 0:
                AppConstants.rangeLevel = 1;

                EditorCallback editorCallback = this.host.listener;
                // When the host listener is null, the level still changes but no action is sent.
                if (editorCallback != null) {
                    editorCallback.onAction(-1, null, this.text, 3);
                }
                return;
            case 25:
                AppConstants.rangeLevel = 2;

                EditorCallback editorCallback2 = this.host.listener;
                if (editorCallback2 != null) {
                    editorCallback2.onAction(-1, null, this.text, 3);
                }
                return;
            case 50:
                AppConstants.rangeLevel = 3;

                EditorCallback editorCallback3 = this.host.listener;
                if (editorCallback3 != null) {
                    editorCallback3.onAction(-1, null, this.text, 3);
                }
                return;
            case 75:

                AppConstants.rangeLevel = 4;

                EditorCallback editorCallback4 = this.host.listener;
                if (editorCallback4 != null) {
                    editorCallback4.onAction(-1, null, this.text, 3);
                }
                return;
            case 100:

                AppConstants.rangeLevel = 5;

                EditorCallback editorCallback5 = this.host.listener;
                if (editorCallback5 != null) {
                    editorCallback5.onAction(-1, null, this.text, 3);
                }
                return;
            default:
                return;
        }
    }
}
