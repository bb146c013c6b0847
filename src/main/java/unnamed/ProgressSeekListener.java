/*
 * Range seek bar listener for PatternSizeFragment that turns the first thumb's value into the
 * shared EditorState.seekLevel. The values 0, 25, 50, 75 and 100 set levels 1 to 5, and each of
 * them notifies the fragment's listener with this listener's tag. Any other value changes nothing.
 * Starting and stopping tracking are ignored.
 */
package unnamed;

import com.jaygoo.widget.RangeSeekBar;

public final class ProgressSeekListener implements RangeSeekBarListener {
    public final String tag;
    public final PatternSizeFragment owner;

    public ProgressSeekListener(PatternSizeFragment owner, String tag) {
        this.owner=owner;
        this.tag=tag;
    };

    @Override
    public final void onRangeChanged(RangeSeekBar mSeekBar) {
        int mProgress = PatternSizeFragment.sizeValue;
        float leftValue = mSeekBar.getRangeSeekBarState()[0].value;
        // The value is cut to an int, so 24.9 becomes 24 and matches no case; only exact steps of
        // 25 take effect.
        int rightValue = (int) mSeekBar.getRangeSeekBarState()[0].value;

        switch (rightValue) {
            case 0:
                EditorState.seekLevel = 1;
                if (owner.listener != null) {
                    // -1, null and 3 are the same at every level; only seekLevel differs between
                    // the cases.
                    owner.listener.onOptionChanged(-1, null, tag, 3);
                }

                break;

            case 25:
                EditorState.seekLevel = 2;
                if (owner.listener != null) {
                    owner.listener.onOptionChanged(-1, null, tag, 3);
                }

                break;

            case 50:
                EditorState.seekLevel = 3;
                if (owner.listener != null) {
                    owner.listener.onOptionChanged(-1, null, tag, 3);
                }

                break;

            case 75:
                EditorState.seekLevel = 4;
                if (owner.listener != null) {
                    owner.listener.onOptionChanged(-1, null, tag, 3);
                }

                break;

            case 100:
                EditorState.seekLevel = 5;
                if (owner.listener != null) {
                    owner.listener.onOptionChanged(-1, null, tag, 3);
                }

                break;
        }

    }

    @Override
    public final void onStartTracking() {

    }

    @Override
    public final void onStopTracking() {
    }
}
