/*
 * Shows a horizontal list of gradient presets read from the gradient_colors.json asset and keeps
 * the globally selected gradient highlighted in it. onViewCreated builds the list with a null
 * entry in slot 0 followed by the presets, records its length in defaultCount, attaches a
 * GradientAdapter3 and calls refreshSelection. refreshSelection compares
 * AppConstants.selectedGradient with the list. A selection that matches no entry is placed in slot
 * 1, so the list grows one past defaultCount, and that extra entry is removed again once the
 * selection is cleared.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class GradientListFragment extends ProgressDialogBaseFragment implements View.OnClickListener {
    public static final int INVALID_INDEX = 0;
    public EditorCallback callbacks;
    public GradientAdapter3 adapter = null;
    public RecyclerView recyclerView;
    public ArrayList<GradientColor> gradients = new ArrayList<>();
    /**
     * Length of the list right after loading, counting the null entry; an entry beyond it is the
     * custom selection in slot 1.
     */
    public int defaultCount = 0;

    /**
     * Returns without effect until onViewCreated has built the adapter and the view has a
     * RecyclerView, so early calls such as the one from setUserVisibleHint change nothing.
     */
    public final void refreshSelection() {
        ArrayList<GradientColor> gradients = this.gradients;
        if (gradients == null || this.adapter == null || this.recyclerView == null) {
            return;
        }
        if (AppConstants.selectedGradient != null) {
            gradients.size();
            boolean found = false;
            // The scan does not stop at the first match, so if several entries match, the last one
            // is scrolled to. The custom entry in slot 1 is scanned too, so selecting the same
            // custom gradient again counts as found.
            for (int index = 0; index < this.gradients.size(); index++) {
                if (this.gradients.get(index) != null && this.adapter.isSameGradient(AppConstants.selectedGradient, this.gradients.get(index))) {
                    this.adapter.setSelectedGradient(AppConstants.selectedGradient);
                    this.recyclerView.scrollToPosition(index);
                    this.adapter.notifyDataSetChanged();
                    found = true;
                }
            }
            if (found) {
                return;
            }
            // A selection that is not one of the presets is shown in slot 1, right after the empty entry.
            if (this.gradients.size() > this.defaultCount) {
                this.gradients.remove(1);
                this.gradients.add(1, AppConstants.selectedGradient);
                this.adapter.setSelectedGradient(AppConstants.selectedGradient);
                this.recyclerView.scrollToPosition(1);
                this.adapter.notifyDataSetChanged();
                return;
            }
            if (this.gradients.size() == this.defaultCount) {
                this.gradients.add(1, AppConstants.selectedGradient);
                this.adapter.setSelectedGradient(AppConstants.selectedGradient);
                this.recyclerView.scrollToPosition(1);
                this.adapter.notifyDataSetChanged();
                return;
            }
            return;
        }
        // With no selection, the custom entry, if present, is dropped from slot 1 so the list
        // shrinks back to defaultCount.
        if (gradients.size() <= this.defaultCount) {
            this.adapter.setSelectedGradient(null);
            this.adapter.notifyDataSetChanged();
            return;
        }
        this.gradients.remove(1);
        this.adapter.setSelectedGradient(null);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.mg_bg_frame_image_gradient_fragment, viewGroup, false);
        try {
            // If the layout has no such view, recyclerView is null and onViewCreated skips setting
            // the layout manager and adapter.
            this.recyclerView = view.findViewById(R.id.listAllFont);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter and dropping both references keeps them from outliving the
        // destroyed view; refreshSelection then returns early until the view is rebuilt.
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            this.recyclerView = null;
        }
        if (this.adapter != null) {
            this.adapter = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every item on resume when the session reports an ad-free purchase and an adapter
        // exists.
        if (SessionManager.getInstance().isPurchasedAdFree() && this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        try {
            JSONArray jsonArray = new JSONObject(AssetUtils.readAssetFile(this.context, "gradient_colors.json")).getJSONArray("gradient_colors");
            this.gradients.clear();
            // Slot 0 holds null ahead of every preset; refreshSelection skips null entries when
            // matching.
            this.gradients.add(null);
            ArrayList<GradientColor> gradients = this.gradients;
            if (gradients != null && gradients.size() > 0) {
                this.defaultCount = this.gradients.size();
            }
            // Each JSON entry needs gradientType, isFree and colors keys. A missing key or an
            // unparsable color throws, and the catch below leaves the list holding the presets
            // parsed so far.
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                int gradientType = jsonObject.getInt("gradientType");
                jsonObject.getInt("isFree");
                JSONArray colorArray = jsonObject.getJSONArray("colors");
                ArrayList colorList = new ArrayList();
                for (int colorIndex = 0; colorIndex < colorArray.length(); colorIndex++) {
                    colorList.add(Integer.valueOf(Color.parseColor(AppUtils.normalizeColorCode(colorArray.get(colorIndex).toString()))));
                }
                GradientColor gradientColor = new GradientColor();
                gradientColor.setGradientType(gradientType);
                // Every preset is stored as free with angle 0 and radius 100, whatever the JSON
                // holds for isFree.
                gradientColor.setIsFree(1);
                gradientColor.setAngle(0);
                gradientColor.setGradientRadius(100.0f);
                int[] colors = new int[colorList.size()];
                for (int colorIndex = 0; colorIndex < colorList.size(); colorIndex++) {
                    colors[colorIndex] = ((Integer) colorList.get(colorIndex)).intValue();
                }
                gradientColor.setColors(colors);
                this.gradients.add(gradientColor);
            }
            ArrayList<GradientColor> loadedList = this.gradients;
            // defaultCount becomes the null entry plus every preset, for example 11 for 10
            // presets.
            if (loadedList != null && loadedList.size() > 0) {
                this.defaultCount = this.gradients.size();
            }
            this.gradients.size();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The adapter is built even when loading failed, so the list still shows whatever was
        // read.
        this.adapter = new GradientAdapter3(this.gradients);
        this.adapter.listener = new GradientClickListener(this);
        if (AppConstants.selectedGradient != null) {
            this.adapter.setSelectedGradient(AppConstants.selectedGradient);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(linearLayoutManager);
            this.recyclerView.setAdapter(this.adapter);
        }
        // Runs once the adapter is attached, so a custom selection made elsewhere is inserted and
        // scrolled to.
        refreshSelection();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Exceptions are only logged, so a visibility change cannot crash the fragment.
        try {
            Objects.toString(AppConstants.selectedGradient);
            refreshSelection();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
