/*
 * Builds a row of square swatches from the "colors" array of the colors.json asset, and each
 * swatch is tagged with its parsed colour int. A tap stores that colour in the shared
 * AppConstants.strokeColor and marks the swatches again through refreshColor. It then tells the
 * callback the new stroke colour and commits the sticker change. refreshColor compares each tag
 * with AppConstants.strokeColor, so a rebuilt view marks the right swatch, and onDestroyView
 * clears colorsLayout so refreshColor does nothing while there is no view.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.veldavex.generator.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stroke panel's colour page: one swatch per colour of the colors.json asset; a tap sets the
 * text layer's stroke colour (AppConstants.strokeColor) and records the change.
 */
public class ColorFragment extends ProgressDialogBaseFragment implements View.OnClickListener {
    public EditorCallback callback;
    public LinearLayout colorsLayout;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mg_stroke_color_fragment, container, false);
        colorsLayout = view.findViewById(R.id.layStrokeColors);
        // 36 dp in pixels. At density 3 this gives 108 px, with a margin of 18 px (size / 6) on
        // each side.
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        // Any failure reading or parsing the asset is only logged. Swatches added before the
        // failure stay, and the panel shows just those.
        try {
            JSONArray colors = new JSONObject(AssetUtils.readAsset(getActivity(), "colors.json")).getJSONArray("colors");
            for (int i = 0; i < colors.length(); i++) {
                View swatch = new View(getActivity());
                int color = Color.parseColor(AppUtils.normalizeColorCode(colors.getJSONObject(i).getString("rgb")));
                swatch.setBackgroundColor(color);
                swatch.setTag(color);
                swatch.setOnClickListener(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(size / 6, 0, size / 6, 0);
                colorsLayout.addView(swatch, params);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        refreshColor();
        return view;
    }

    @Override
    public final void onClick(View view) {
        // The tag is always the Integer colour set in onCreateView.
        AppConstants.strokeColor = (Integer) view.getTag();
        refreshColor();
        if (callback != null) {
            callback.setStrokeColor(AppConstants.strokeColor);
            callback.commitStickerChange();
        }
    }

    /**
     * Marks the swatch of the current stroke colour: it alone is shown at full size.
     */
    public final void refreshColor() {
        for (int i = 0; colorsLayout != null && i < colorsLayout.getChildCount(); i++) {
            View swatch = colorsLayout.getChildAt(i);
            // The Integer tag is unboxed and compared as an int, so equal colours match even
            // though each swatch holds its own Integer object.
            boolean selected = (Integer) swatch.getTag() == AppConstants.strokeColor;
            swatch.setSelected(selected);
            swatch.setScaleX(selected ? 1f : 0.7f);
            swatch.setScaleY(selected ? 1f : 0.7f);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        colorsLayout = null;
    }
}
