/*
 * Shows a horizontal list of gradients loaded from the gradient_colors.json asset, with a null
 * entry at index 0, and keeps the adapter's highlighted gradient in step with the shared
 * AppConstants.bgGradientColor. onViewCreated fills the list, builds the adapter and layout
 * manager, then runs syncSelectionToAdapter; setUserVisibleHint reruns that sync later through
 * syncSelectionIfVisible. A selection not found in the list occupies an extra slot at index 1,
 * which the sync adds, replaces or removes. onDestroyView drops the adapter and list references,
 * so the sync does nothing until the view is created again.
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

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class GradientColorFragment extends ProgressDialogBaseFragment implements View.OnClickListener {
    public GradientAdapter adapter;
    public EditorCallback editorCallback;
    public ArrayList<HexGradientColor> gradients = new ArrayList<>();
    public static final int NO_POSITION;
    public RecyclerView recyclerView;


    /**
     * Needs the list, adapter and RecyclerView all present; otherwise it changes nothing.
     */
    public final void syncSelectionToAdapter() {
        boolean hasAdded = false;
        if (gradients != null && adapter != null && recyclerView != null) {
            if (AppConstants.bgGradientColor != null) {
                gradients.size();
                // The loop does not stop at a match, so with several equal entries the last one's
                // position is the one scrolled to.
                for (int i = 0; i < gradients.size(); i++) {
                    if (adapter.isSameGradient(AppConstants.bgGradientColor, gradients.get(i))) {
                        adapter.selectedGradient = AppConstants.bgGradientColor;
                        recyclerView.scrollToPosition(i);
                        adapter.notifyDataSetChanged();
                        hasAdded = true;
                    }
                }
                // Not among the list: the selection is shown at index 1
                if (!hasAdded) {
                    // 51 is the size with no extra slot. Example: at 51 entries an unmatched
                    // selection is inserted at 1 (size 52); a later unmatched one replaces it at
                    // 1; clearing the selection removes it, back to 51. Below 51 an unmatched
                    // selection is neither added nor highlighted.
                    if (gradients.size() > 51) {
                        gradients.remove(1);
                        gradients.add(1, AppConstants.bgGradientColor);
                        adapter.selectedGradient = AppConstants.bgGradientColor;
                        recyclerView.scrollToPosition(1);
                        adapter.notifyDataSetChanged();
                    } else if (gradients.size() == 51) {
                        gradients.add(1, AppConstants.bgGradientColor);
                        adapter.selectedGradient = AppConstants.bgGradientColor;
                        recyclerView.scrollToPosition(1);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (gradients.size() > 51) {
                // No selection: drop the extra slot at index 1 if present, then clear the
                // highlight.
                gradients.remove(1);
                adapter.selectedGradient = null;
                adapter.notifyDataSetChanged();
            } else {
                adapter.selectedGradient = null;
                adapter.notifyDataSetChanged();
            }
        }
    }

    public final void syncSelectionIfVisible() {
        try {
            // Any Throwable from the sync is printed and swallowed rather than passed to the
            // caller; adapter is null before onViewCreated and after onDestroyView, which skips
            // the sync.
            Objects.toString(AppConstants.bgGradientColor);
            if (adapter != null) {
                syncSelectionToAdapter();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public final void onClick(View view) {
        view.getId();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.mg_text_gradient_fragment, viewGroup, false);
        try {
            // On failure recyclerView stays null and later steps skip binding it.
            recyclerView = (RecyclerView) view.findViewById(R.id.listAllFont);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (recyclerView != null) {
            // Unbinds the adapter from the list before both references are dropped; a new adapter
            // is built on the next onViewCreated.
            recyclerView.setAdapter((RecyclerView.Adapter) null);
            recyclerView = null;
        }
        if (adapter != null) {
            adapter = null;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rebinds all items when the session reports an ad-free purchase.
        if (com.veldavex.generator.core.session.SessionManager.getInstance().isPurchasedAdFree() && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void setUserVisibleHint(boolean userVisibleHint) {
        super.setUserVisibleHint(userVisibleHint);
        // Runs on both true and false hints.
        syncSelectionIfVisible();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            JSONArray jsonArray = new JSONObject(AssetUtils.readAsset(hostActivity, "gradient_colors.json")).getJSONArray("gradient_colors");
            // Index 0 is always a null entry ahead of the parsed gradients.
            gradients.clear();
            gradients.add(null);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jSONObject = jsonArray.getJSONObject(i);
                int gradientType = jSONObject.getInt("gradientType");
                // isFree is read but not used; every gradient is stored with isFree 1, angle 0 and
                // radius 100.
                jSONObject.getInt("isFree");
                JSONArray colorArray = jSONObject.getJSONArray("colors");
                java.util.ArrayList colors = new java.util.ArrayList();
                for (int j = 0; j < colorArray.length(); j++) {
                    // Each colour is normalised, parsed to an ARGB int and later turned back into
                    // hex strings; a value Color.parseColor rejects throws and, through the outer
                    // catch, stops loading the remaining entries.
                    colors.add(Integer.valueOf(Color.parseColor(AppUtils.normalizeColorCode(colorArray.get(j).toString()))));
                }
                HexGradientColor gradient = new HexGradientColor();
                gradient.setGradientType(gradientType);
                gradient.setIsFree(1);
                gradient.setAngle(0.0f);
                gradient.setGradientRadius(100.0f);
                int[] arrayColor = new int[colors.size()];
                for (int j = 0; j < colors.size(); j++) {
                    arrayColor[j] = ((Integer) colors.get(j)).intValue();
                }
                gradient.setColorList(AppUtils.toHexColorStrings(arrayColor));
                gradients.add(gradient);
            }

            if (gradients != null && gradients.size() > 0) {
                gradients.size();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // Built even when loading failed, so the list may hold only the null entry or a partial
        // set.
        adapter = new GradientAdapter(this.gradients);
        adapter.listener = new GradientSelectListener(GradientColorFragment.this);

        if (AppConstants.bgGradientColor != null) {
            adapter.selectedGradient = AppConstants.bgGradientColor;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        if (recyclerView != null && adapter != null) {
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }

        syncSelectionToAdapter();
    }

    static {
        NO_POSITION = 0;
    }
}
