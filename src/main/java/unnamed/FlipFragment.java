package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldavex.generator.R;

/**
 * The flip page of the rotation panel: mirrors the current sticker horizontally or vertically
 * (applyStickerChange with FLIP: 1 horizontal, 2 vertical) and records the change.
 */
public class FlipFragment extends BaseFragment3 implements View.OnClickListener {
    /** applyStickerChange's change type for a flip; its value is the flip direction. */
    public static final int FLIP = 4;

    public EditorCallback editorCallback;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mg_sticker_flip_fragment, container, false);
        view.findViewById(R.id.btnFlipHorizontal).setOnClickListener(this);
        view.findViewById(R.id.btnFlipVertical).setOnClickListener(this);
        return view;
    }

    @Override
    public final void onClick(View view) {
        if (editorCallback != null) {
            editorCallback.applyStickerChange(view.getId() == R.id.btnFlipHorizontal ? 1 : 2, FLIP);
            editorCallback.commitStickerChange();
        }
    }
}
