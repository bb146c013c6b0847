package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.veldavex.generator.R;

/**
 * The stroke panel's style page: a solid line, dashes or dots (the text layer's stroke types 1,
 * 2 and 3).
 */
public class StyleFragment extends ProgressDialogBaseFragment implements RadioGroup.OnCheckedChangeListener {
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
        // RadioGroup.check reports the button it unchecks and the new one more than once: only a
        // checked button whose type differs from the stored one is a change.
        RadioButton button = group.findViewById(checkedId);
        int type = checkedId == R.id.btnStrokeDash ? 2 : checkedId == R.id.btnStrokeDots ? 3 : 1;
        if (refreshing || callback == null || button == null || !button.isChecked() || type == storedType()) {
            return;
        }
        AppConstants.strokeLine = type == 1 ? 1 : 0;
        AppConstants.strokeDash = type == 2 ? 1 : 0;
        AppConstants.strokeDots = type == 3 ? 1 : 0;
        callback.setStrokeType(type);
        callback.commitStickerChange();
    }

    public static int storedType() {
        return AppConstants.strokeDash == 1 ? 2 : AppConstants.strokeDots == 1 ? 3 : 1;
    }

    /**
     * Checks the button of the stroke type the text panel last read from the selected layer
     * (AppConstants.strokeLine, strokeDash, strokeDots) without reporting it back.
     */
    public final void refreshStyle() {
        if (styleGroup != null) {
            refreshing = true;
            int type = storedType();
            styleGroup.check(type == 2 ? R.id.btnStrokeDash : type == 3 ? R.id.btnStrokeDots : R.id.btnStrokeLine);
            refreshing = false;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        styleGroup = null;
    }
}
