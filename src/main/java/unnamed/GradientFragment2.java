/*
 * Shows a horizontal list of gradient swatches read from a bundled JSON asset, and keeps the
 * highlighted swatch matched to the shared AppConstants.selectedGradientColor. onCreateView finds
 * the RecyclerView. onViewCreated builds mGradients, which starts with a null slot followed by one
 * entry per JSON object, and attaches a GradientAdapter2. updateSelection then marks the shared
 * selection or inserts it into the list. mTotalGradients records the loaded count, so
 * updateSelection can tell whether an extra selection already sits at index 1. onDestroyView drops
 * the view and adapter, and after that updateSelection returns early.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class GradientFragment2 extends ProgressDialogBaseFragment implements View.OnClickListener {
    public static final int FIRST_INDEX = 0;
    public EditorCallback fragmentHelper;
    /**
     * Null until onViewCreated runs and again after onDestroyView.
     */
    public GradientAdapter2 mAdapter = null;
    public ArrayList<GradientColor> mGradients = new ArrayList<>();
    /**
     * Size of mGradients after loading, counting the leading null slot; a larger size means a
     * custom selection was inserted at index 1.
     */
    public int mTotalGradients = 0;
    public RecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.mg_bg_frame_image_gradient_fragment, viewGroup, false);
        try {
            // If this stays null, later steps check recyclerView before using it.
            this.recyclerView = view.findViewById(R.id.listAllFont);
        } catch (Throwable e) {
            e.printStackTrace();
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
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            // Detaches the adapter first so the old view no longer holds it.
            recyclerView.setAdapter(null);
            this.recyclerView = null;
        }
        if (this.mAdapter != null) {
            this.mAdapter = null;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rows are rebound on resume only when the session is ad-free.
        if (SessionManager.getInstance().isPurchasedAdFree()) {
            RecyclerView.Adapter adapter = this.mAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        try {
            // Any failure here (missing asset, bad JSON, a colour that will not parse) jumps to
            // the catch. mGradients keeps whatever was added before the failure, and the adapter
            // is still built from it.
            JSONArray gradientArray = new JSONObject(AssetUtils.loadJsonFromAsset(this.activity, "gradient_colors.json")).getJSONArray("gradient_colors");
            this.mGradients.clear();
            // First entry stands for "no gradient".
            this.mGradients.add(null);
            ArrayList<GradientColor> arrayList = this.mGradients;
            if (arrayList != null && arrayList.size() > 0) {
                // At this point the count is 1, covering only the null slot, and it is set before
                // any entry is parsed.
                this.mTotalGradients = this.mGradients.size();
            }
            for (int i = 0; i < gradientArray.length(); i++) {
                JSONObject gradientObject = gradientArray.getJSONObject(i);
                int gradientType = gradientObject.getInt("gradientType");
                gradientObject.getInt("isFree");
                JSONArray colorArray = gradientObject.getJSONArray("colors");
                ArrayList colorList = new ArrayList();
                for (int j = 0; j < colorArray.length(); j++) {
                    // Each colour string goes through AppUtils.normalizeColorCode and then
                    // Color.parseColor; an unparseable string throws and stops the whole loop.
                    colorList.add(Integer.valueOf(Color.parseColor(AppUtils.normalizeColorCode(colorArray.get(j).toString()))));
                }
                GradientColor gradientColor = new GradientColor();
                gradientColor.setGradientType(gradientType);
                // Every loaded gradient is stored as free, with angle 0 and radius 100, whatever
                // the JSON says.
                gradientColor.setIsFree(1);
                gradientColor.setAngle(0);
                gradientColor.setGradientRadius(100.0f);
                int[] colors = new int[colorList.size()];
                for (int j = 0; j < colors.length; j++) {
                    colors[j] = ((Integer) colorList.get(j)).intValue();
                }
                gradientColor.setColors(colors);
                this.mGradients.add(gradientColor);
            }
            ArrayList<GradientColor> gradients = this.mGradients;
            if (gradients != null && gradients.size() > 0) {
                // For example, 12 JSON entries give a size of 13 and mTotalGradients of 13.
                this.mTotalGradients = this.mGradients.size();
            }
            this.mGradients.size();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        this.mAdapter = new GradientAdapter2(this.mGradients);
        // The click listener gets this fragment, so taps can reach its state.
        this.mAdapter.listener = new ItemClickListener(this);
        if (AppConstants.selectedGradientColor != null) {
            this.mAdapter.setSelectedItem(AppConstants.selectedGradientColor);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(linearLayoutManager);
            this.recyclerView.setAdapter(this.mAdapter);
        }
        updateSelection();
    }

    // A selected gradient that is not in the loaded list is kept at index 1.
    public final void updateSelection() {
        // Before onViewCreated and after onDestroyView, one of these is null and nothing changes.
        if (this.mGradients == null || this.mAdapter == null || this.recyclerView == null) {
            return;
        }
        if (AppConstants.selectedGradientColor != null) {
            this.mGradients.size();
            int i = 0;
            boolean found = false;
            // The null slot at index 0 is skipped, and the loop does not break on a match, so the
            // last matching index decides the scroll position.
            while (true) {
                if (i >= this.mGradients.size()) {
                    break;
                }
                if (this.mGradients.get(i) != null && this.mAdapter.isSameGradient(AppConstants.selectedGradientColor, this.mGradients.get(i))) {
                    this.mAdapter.setSelectedItem(AppConstants.selectedGradientColor);
                    this.recyclerView.scrollToPosition(i);
                    this.mAdapter.notifyDataSetChanged();
                    found = true;
                }
                i++;
            }
            if (!found) {
                // A size above the total means an earlier custom selection occupies index 1, and
                // it is replaced. For example, with total 13 and size 14, it removes index 1 and
                // inserts the new one, so the size stays 14.
                if (this.mGradients.size() > this.mTotalGradients) {
                    this.mGradients.remove(1);
                    this.mGradients.add(1, AppConstants.selectedGradientColor);
                    this.mAdapter.setSelectedItem(AppConstants.selectedGradientColor);
                    this.recyclerView.scrollToPosition(1);
                    this.mAdapter.notifyDataSetChanged();
                } else if (this.mGradients.size() == this.mTotalGradients) {
                    this.mGradients.add(1, AppConstants.selectedGradientColor);
                    this.mAdapter.setSelectedItem(AppConstants.selectedGradientColor);
                    this.recyclerView.scrollToPosition(1);
                    this.mAdapter.notifyDataSetChanged();
                }
            }
        } else if (this.mGradients.size() > this.mTotalGradients) {
            // With no selection, the custom entry at index 1 is removed so the size returns to
            // mTotalGradients.
            this.mGradients.remove(1);
            this.mAdapter.setSelectedItem(null);
            this.mAdapter.notifyDataSetChanged();
        } else {
            this.mAdapter.setSelectedItem(null);
            this.mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onClick(View view) {
        // Only the cancel button is handled; every other view id is ignored.
        if (view.getId() != R.id.btnCancel) {
            return;
        }
        try {
            FragmentManager fragmentManager = getFragmentManager();
            // Pops the parent back stack when it has an entry; otherwise nothing is popped.
            if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            } else {
                getChildFragmentManager().getBackStackEntryCount();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reruns updateSelection each time the fragment becomes visible, so a selection changed
        // elsewhere is shown.
        if (isVisibleToUser) {
            try {
                Objects.toString(AppConstants.selectedGradientColor);
                updateSelection();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
