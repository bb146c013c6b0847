/*
 * Fragment that shows a horizontal list of gradients read from the gradient_colors.json asset and
 * highlights the gradient held in AppConstants.textGradientColor. onCreateView finds the
 * RecyclerView, and onViewCreated fills items and builds the adapter. applySelection then syncs
 * the highlight, and refreshSelection repeats that whenever visibility changes. baseCount records
 * the list size after loading, so applySelection can tell when a custom gradient that is not in
 * the asset has been inserted at index 1. onDestroyView drops the adapter and the RecyclerView,
 * after which selection calls do nothing.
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

public class GradientPickerFragment extends ProgressDialogBaseFragment implements View.OnClickListener {
    public static final int NO_SELECTION = 0;
    /**
     * After loading, index 0 holds null and the asset gradients follow, with at most one extra
     * gradient inserted at index 1 by applySelection.
     */
    public ArrayList<HexGradientColor> items = new ArrayList();
    public RecyclerView recyclerView;
    public GradientAdapter adapter;
    public EditorCallback callback;
    /**
     * Size of items right after loading, placeholder included: 12 asset entries give 13. A larger
     * size means applySelection has inserted a custom gradient.
     */
    public int baseCount = 0;

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        try {
            if (AppUtils.isActivityAlive(baseActivity)) {
                // Runs only while the hosting activity is alive; otherwise items keeps its current
                // contents and the adapter is still built over it.
                JSONArray jsonArray = new JSONObject(AssetUtils.readAssetFile(baseActivity, "gradient_colors.json")).getJSONArray("gradient_colors");
                items.clear();
                // This null entry comes before every asset gradient, and applySelection never
                // removes it because it only touches index 1.
                items.add(null);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    int gradientType = jsonObject.getInt("gradientType");

                    int isFree = jsonObject.getInt("isFree");

                    JSONArray colorsArray = jsonObject.getJSONArray("colors");
                    ArrayList colorList = new ArrayList();
                    for (int j = 0; j < colorsArray.length(); j++) {
                        String colorCode = colorsArray.get(j).toString();

                        // Each code is normalized and parsed to an ARGB int, then turned back into
                        // hex strings, so every stored color has the form that toHexColorStrings
                        // produces.
                        colorList.add(Color.parseColor((AppUtils.normalizeColorCode(colorCode))));
                    }
                    HexGradientColor gradientColor = new HexGradientColor();
                    gradientColor.setGradientType(gradientType);
                    gradientColor.setIsFree(1);
                    gradientColor.setAngle(0);
                    // Every asset gradient starts with angle 0 and radius 100; only the type and
                    // the colors come from the JSON.
                    gradientColor.setGradientRadius(100);

                    int[] colors = new int[colorList.size()];
                    for (int k = 0; k < colors.length; k++) {
                        colors[k] = (Integer) colorList.get(k);
                    }
                    gradientColor.setColorList((AppUtils.toHexColorStrings(colors)));
                    items.add(gradientColor);
                }
                if (items != null && items.size() > 0) {
                    this.baseCount = this.items.size();
                }

                items.size();
            }
        } catch (Throwable th) {
            // A malformed asset or a bad color code stops the loading loop. Entries parsed before
            // it stay in items, and the adapter is still created.
            th.printStackTrace();
        }
        adapter = new GradientAdapter(this.items);
        adapter.listener = new GradientSelectListener(this);
        if (AppConstants.textGradientColor != null) {
            // Marks the stored gradient before the list is attached; applySelection below repeats
            // the match against items.
            adapter.setSelectedGradient(AppConstants.textGradientColor);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(baseActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // recyclerView is null if onCreateView could not find it, and then the list is never
        // attached.
        if (recyclerView != null && adapter != null) {
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(this.adapter);
        }
        applySelection();
    }

    @Override
    public final void onClick(View view) {
        view.getId();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mg_text_gradient_fragment, container, false);
        try {
            recyclerView = (RecyclerView) view.findViewById(R.id.listAllFont);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Can be called before the view exists; refreshSelection then does nothing because adapter
        // is still null.
        refreshSelection();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }


    @Override
    public final void onResume() {
        super.onResume();
        // After an ad-free purchase, every row is rebound so the adapter can redraw it for the new
        // state.
        if (SessionManager.getInstance().isPurchasedAdFree()) {
            RecyclerView.Adapter currentAdapter = adapter;
            if (currentAdapter != null) {
                currentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            // Detaching the adapter and nulling both references makes refreshSelection and
            // applySelection skip their work until a new view is built.
            recyclerView.setAdapter(null);
            this.recyclerView = null;
        }
        if (adapter != null) {
            adapter = null;
        }
    }

    public final void refreshSelection() {
        try {
            Objects.toString(AppConstants.textGradientColor);
            if (adapter != null) {
                applySelection();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public final void applySelection() {
        ArrayList<HexGradientColor> arrayList = this.items;
        if (arrayList != null && adapter != null && recyclerView != null) {
            if (AppConstants.textGradientColor != null) {
                arrayList.size();
                boolean found = false;
                // Every item is checked without breaking out, so if several match, the list ends
                // up scrolled to the last of them.
                for (int i = 0; i < this.items.size(); i++) {
                    if (adapter.isSameGradient(AppConstants.textGradientColor, this.items.get(i))) {
                        adapter.setSelectedGradient(AppConstants.textGradientColor);
                        recyclerView.scrollToPosition(i);
                        adapter.notifyDataSetChanged();
                        found = true;
                    }
                }
                if (!found) {
                    // Example with baseCount 13: the first unmatched custom gradient is inserted
                    // at index 1, giving 14 items. A later unmatched gradient replaces it, so the
                    // count stays 14.
                    if (this.items.size() > baseCount) {
                        this.items.remove(1);
                        this.items.add(1, AppConstants.textGradientColor);
                        adapter.setSelectedGradient(AppConstants.textGradientColor);
                        recyclerView.scrollToPosition(1);
                        adapter.notifyDataSetChanged();
                    } else if (this.items.size() == baseCount) {
                        this.items.add(1, AppConstants.textGradientColor);
                        adapter.setSelectedGradient(AppConstants.textGradientColor);
                        recyclerView.scrollToPosition(1);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (arrayList.size() > baseCount) {
                this.items.remove(1);
                adapter.setSelectedGradient(null);
                adapter.notifyDataSetChanged();
            } else {
                adapter.setSelectedGradient(null);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
