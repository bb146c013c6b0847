package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaygoo.widget.RangeSeekBar;
import com.veldavex.generator.R;

/**
 * Pattern size tab of the background and text colour panels: a five-stop slider whose
 * ShadowAngleSeekListener stores AppConstants.patternSizeLevel (1 to 5) and tells the listener.
 */
public class PatternSizeFragment extends ProgressDialogBaseFragment {

    /** Slider position of the smallest size. */
    public static int sizeValue = 0;

    public EditorCallback listener;
    public RangeSeekBar sizeSeekBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mg_pattern_size_fragment, container, false);
        sizeSeekBar = view.findViewById(R.id.patternSizeSeekbar);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshView();
        sizeSeekBar.setOnRangeChangedListener(new ShadowAngleSeekListener(this, getTag()));
    }

    /** Puts the slider on the stop of AppConstants.patternSizeLevel (1..5 to 0..100). */
    public void refreshView() {
        if (sizeSeekBar != null && AppConstants.patternSizeLevel >= 1 && AppConstants.patternSizeLevel <= 5) {
            sizeSeekBar.setProgress(sizeValue + (AppConstants.patternSizeLevel - 1) * 25);
        }
    }

    public void refresh() {
        refreshView();
    }

    public void updateSelection() {
        refreshView();
    }
}
