/*
 * Callbacks for a range seek bar's value changes and drag start and stop.
 */
package unnamed;

import com.jaygoo.widget.RangeSeekBar;

public interface RangeSeekBarListener {

    void onRangeChanged(RangeSeekBar view);

    void onStartTracking();

    void onStopTracking();
}
