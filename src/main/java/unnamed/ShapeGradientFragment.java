/*
 * Builds the list of gradient cells each time the view is created and hands it to a horizontal
 * ShapeGradientAdapter together with the listener, which receives the taps. The list is cleared
 * first, so a recreated view does not add the presets a second time. refreshView lets the host
 * mark the gradient now on screen without rebuilding the list.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The shape crop's gradient tab: a custom-gradient cell, then the colour picker's preset
 * gradients (obColorPickerGradientColors.json, types 1 to 3 stored as 0 to 2: linear, radial,
 * sweep). A tap applies the gradient to the shape's background through listener.
 */
public class ShapeGradientFragment extends Fragment {
    /**
     * This is handed to the adapter when the view is created, so setting it later does not reach
     * an adapter that already exists.
     */
    public DataStore listener;
    public Activity activity;
    public final ArrayList<PickerGradientColor> gradients = new ArrayList<>();
    public ShapeGradientAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for reading the asset and building the adapter; onViewCreated checks that it is
        // still alive before making the adapter.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ob_cs_fragment_background, container, false);
        rootView.findViewById(R.id.layStaticOption).setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gradients.clear();
        // The null entry at index 0 stands for the custom-gradient cell, so preset i of the file
        // sits at list position i + 1.
        gradients.add(null);
        // A parse failure anywhere keeps the presets added before it, so the list still shows at
        // least the custom cell.
        try {
            JSONArray presets = new JSONObject(AssetUtils.readAsset(activity, "obColorPickerGradientColors.json")).getJSONArray("gradient_colors");
            for (int i = 0; i < presets.length(); i++) {
                JSONObject preset = presets.getJSONObject(i);
                JSONArray colors = preset.getJSONArray("colors");
                int[] colorArray = new int[colors.length()];
                for (int c = 0; c < colors.length(); c++) {
                    colorArray[c] = Color.parseColor(colors.getString(c));
                }
                PickerGradientColor gradient = new PickerGradientColor();
                gradient.setColorArray(colorArray);
                // The file counts types from 1 and the stored type counts from 0, so a preset with
                // gradientType 2 is stored as 1 (radial).
                gradient.setGradientType(preset.getInt("gradientType") - 1);
                gradient.setGradientRadius(100f);
                gradient.setIsFree(1);
                gradients.add(gradient);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        RecyclerView list = view.findViewById(R.id.listAllColor);
        // With a dead activity or no list in the layout, no adapter is made and refreshView does
        // nothing.
        if (ActivityUtils.isActivityAlive(activity) && list != null) {
            adapter = new ShapeGradientAdapter(activity, gradients, listener);
            list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            list.setAdapter(adapter);
        }
    }

    /** Marks the gradient the screen holds now (AppState.selectedGradient), e.g. one from the picker dialog. */
    public final void refreshView() {
        if (adapter != null) {
            adapter.selectedGradient = AppState.selectedGradient;
            adapter.notifyDataSetChanged();
        }
    }
}
