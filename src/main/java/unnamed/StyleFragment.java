package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.veldavex.generator.R;

/**
 * The stroke panel's style page: a solid line, dashes or dots (the text layer's stroke types 1,
 * 2 and 3).
 */
public class StyleFragment extends BaseFragment2 implements RadioGroup.OnCheckedChangeListener {
    public EditorCallback callback;
    public RadioGroup styleGroup;
    public boolean refreshing;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mg_stroke_style_fragment, container, false);
        styleGroup = view.findViewById(R.id.rgStrokeStyle);
        refreshStyle();
        styleGroup.setOnCheckedChangeListener(this);
        return view;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (refreshing || callback == null) {
            return;
        }
        int type = checkedId == R.id.btnStrokeDash ? 2 : checkedId == R.id.btnStrokeDots ? 3 : 1;
        AppConstants.strokeLine = type == 1 ? 1 : 0;
        AppConstants.strokeDash = type == 2 ? 1 : 0;
        AppConstants.strokeDots = type == 3 ? 1 : 0;
        callback.setStrokeType(type);
        callback.commitStickerChange();
    }

    /**
     * Checks the button of the stroke type the text panel last read from the selected layer
     * (AppConstants.strokeLine, strokeDash, strokeDots) without reporting it back.
     */
    public final void refreshStyle() {
        if (styleGroup != null) {
            refreshing = true;
            styleGroup.check(AppConstants.strokeDash == 1 ? R.id.btnStrokeDash : AppConstants.strokeDots == 1 ? R.id.btnStrokeDots : R.id.btnStrokeLine);
            refreshing = false;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        styleGroup = null;
    }
}
