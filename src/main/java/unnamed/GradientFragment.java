/*
 * Shows a horizontal list of gradients read from the gradient_colors.json asset and keeps its
 * highlight in step with the shared AppConstants.selectedGradient. onViewCreated fills
 * gradientColors with a leading null and then one GradientColor per JSON entry, records that
 * length in fixedCount, and binds the adapter. updateSelection matches the shared selection
 * against the list, and it runs again whenever the page becomes visible to the user. A selection
 * that is not in the asset list is shown in one extra slot at index 1, so the list is fixedCount
 * or fixedCount + 1 long.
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

public class GradientFragment extends ProgressDialogBaseFragment implements View.OnClickListener {

    public static final int ZERO = 0;

    public RecyclerView recyclerView;

    public EditorCallback editorCallback;

    public GradientAdapter3 gradientAdapter = null;

    public ArrayList<GradientColor> gradientColors = new ArrayList<>();

    /**
     * Length of the list built from the asset, counting the leading null. updateSelection treats
     * any larger size as holding the extra custom slot at index 1.
     */
    public int fixedCount = 0;


    public GradientFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.mg_background_gradient_fragment, container, false);
        try {
            // If the lookup fails, recyclerView stays null, and the later code checks it for null
            // before using it.
            recyclerView = layout.findViewById(R.id.listAllFont);
        }catch (Throwable t){
            t.printStackTrace();
        }
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            String jsonStickerListStr = AssetUtils.readAssetFile(context, "gradient_colors.json");
            JSONObject jsonObject = new JSONObject(jsonStickerListStr);
            JSONArray colorJsonArray = jsonObject.getJSONArray("gradient_colors");

            gradientColors.clear();
            // Index 0 is a null placeholder, and the matching loop in updateSelection skips null
            // entries.
            gradientColors.add(null);

            // This sets fixedCount to 1 if reading the JSON below throws before the recount after
            // the loop.
            if (gradientColors != null && gradientColors.size() > 0) {
                fixedCount = gradientColors.size();
            }

            for (int i = 0; i < colorJsonArray.length(); i++) {

                JSONObject colorJson = colorJsonArray.getJSONObject(i);
                int gardientType = colorJson.getInt("gradientType");
                int isFree = colorJson.getInt("isFree");
                JSONArray colorArray = colorJson.getJSONArray("colors");

                ArrayList<Integer> colorList = new ArrayList<>();
                for (int j = 0; j < colorArray.length(); j++) {
                    String colorStr = (colorArray.get(j)).toString();
                    // Color.parseColor throws on a color string it rejects. That ends the whole
                    // load in the catch below, and the entries already added stay in the list.
                    int color = Color.parseColor(AppUtils.normalizeColorCode(colorStr));
                    colorList.add(color);
                }

                GradientColor gradientColor = new GradientColor();
                gradientColor.setGradientType(gardientType);
                gradientColor.setIsFree(1);
                gradientColor.setAngle(0);
                gradientColor.setGradientRadius(100);

                int[] colorsArray = new int[colorList.size()];
                for (int j = 0; j < colorsArray.length; j++) {
                    colorsArray[j] = colorList.get(j);
                }
                gradientColor.setColors(colorsArray);
                gradientColors.add(gradientColor);
            }


            // For example, three JSON entries give [null, g1, g2, g3] and a fixedCount of 4.
            if (gradientColors != null && gradientColors.size() > 0) {
                fixedCount = gradientColors.size();
            }

            int sizeCount = gradientColors.size();

        } catch (Throwable t) {
            t.printStackTrace();
        }

        // The adapter is built even when loading failed, so the list may hold only the null
        // placeholder.
        gradientAdapter = new GradientAdapter3(gradientColors);
        gradientAdapter.listener = new GradientSelectionListener(this);
        if (AppConstants.selectedGradient != null) {
            gradientAdapter.setSelectedGradient(AppConstants.selectedGradient);
        }


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(gradientAdapter);
        }

        updateSelection();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                Objects.toString(AppConstants.selectedGradient);
                updateSelection();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Returns early until the list, the adapter and the view exist, and again after onDestroyView
     * clears them.
     */
    public final void updateSelection()
    {
        if (this.gradientColors == null || gradientAdapter == null || recyclerView == null) {
            return;
        }

        if (AppConstants.selectedGradient != null) {

            int sizeCount = gradientColors.size();

            boolean isFound = false;
            // The loop does not stop at a match, so the position scrolled to in the end is the
            // last matching index.
            for (int i = 0; i < this.gradientColors.size(); i++) {
                if (this.gradientColors.get(i) != null) {
                    if (gradientAdapter.isSameGradient(AppConstants.selectedGradient, this.gradientColors.get(i))) {
                        gradientAdapter.setSelectedGradient(AppConstants.selectedGradient);
                        recyclerView.scrollToPosition(i);
                        gradientAdapter.notifyDataSetChanged();
                        isFound = true;
                    }
                }
            }

            // Worked with a fixedCount of 4. A size of 5 means slot 1 already holds an earlier
            // custom gradient, which is overwritten. A size of 4 means there is no slot yet, so
            // one is inserted at 1 and the asset gradients shift right by one.
            if (!isFound) {
                if (this.gradientColors.size() > fixedCount) {
                    this.gradientColors.remove(1);
                    this.gradientColors.add(1, AppConstants.selectedGradient);
                    gradientAdapter.setSelectedGradient(AppConstants.selectedGradient);
                    recyclerView.scrollToPosition(1);
                    gradientAdapter.notifyDataSetChanged();
                } else if (this.gradientColors.size() == fixedCount) {
                    this.gradientColors.add(1, AppConstants.selectedGradient);
                    gradientAdapter.setSelectedGradient(AppConstants.selectedGradient);
                    recyclerView.scrollToPosition(1);
                    gradientAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // With no shared selection, the custom slot is dropped if present, so the list returns
            // to fixedCount, and then the highlight is cleared.
            if (gradientColors.size() > fixedCount) {
                gradientColors.remove(1);
                gradientAdapter.setSelectedGradient(null);
                gradientAdapter.notifyDataSetChanged();
            } else {
                gradientAdapter.setSelectedGradient(null);
                gradientAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter and nulling both references makes later updateSelection and
        // onResume calls do nothing until the view is created again.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (gradientAdapter != null) {
            gradientAdapter = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws every row when the session reports the ad-free purchase.
        if (SessionManager.getInstance().isPurchasedAdFree()) {
            if (this.gradientAdapter != null) {
                this.gradientAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            default:
                break;
        }

    }
}
