/*
 * Shows a horizontal list of background colours read from the colors.json asset and highlights the
 * one matching the shared AppConstants.selectedColor. onCreateView finds the list view, and
 * onViewCreated fills colors, builds the adapter, attaches it and then calls updateSelection, so
 * the view must exist before selection can show. applyCurrentColor runs the same selection again
 * whenever the page becomes visible, which picks up a colour changed elsewhere. onDestroyView
 * drops the adapter and list view, so every selection call does nothing until the view is created
 * again.
 */
package unnamed;

import androidx.core.content.ContextCompat;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class BackgroundColorFragment extends ProgressDialogBaseFragment implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Handed to the adapter only when onViewCreated builds it, so assigning a new listener later
     * does not reach an adapter that already exists.
     */
    public EditorCallback colorListener;
    public RecyclerView colorRecyclerView;
    public ColorPickerAdapter3 colorAdapter = null;
    /**
     * Index 0 holds a null placeholder, and the asset colours follow in file order;
     * updateSelection may insert or replace a custom colour at index 1.
     */
    public ArrayList<Integer> colors = new ArrayList<>();

    /**
     * Highlights the entry matching AppConstants.selectedColor and scrolls to it. The transparent
     * colour selects -3 at position 0, a colour found in the list selects itself at its index, and
     * a colour not found is placed at index 1. A null list or a null or empty shared colour
     * selects -2 at position 0. Nothing happens while the adapter or the list view is null.
     */
    public final void updateSelection() {
        boolean found = false;
        if (this.colors != null) {
            String selectedColor = AppConstants.selectedColor;
            if (selectedColor != null && !selectedColor.isEmpty()) {
                ColorPickerAdapter3 colorPickerAdapter = this.colorAdapter;
                if (colorPickerAdapter == null || this.colorRecyclerView == null) {
                    return;
                }
                // Fully transparent colour is shown as the "none" entry at the start of the list
                if (AppConstants.selectedColor.equals("#00000000")) {
                    this.colorAdapter.setSelectedColor(-3);
                    this.colorAdapter.notifyDataSetChanged();
                    this.colorRecyclerView.scrollToPosition(0);
                    return;
                }
                // The search compares parsed colour ints rather than strings, skips the null
                // placeholder and stops at the first equal entry.
                int i = 0;
                while (true) {
                    if (i < this.colors.size()) {
                        if (this.colors.get(i) != null && Color.parseColor(AppUtils.normalizeColorCode(AppConstants.selectedColor)) == this.colors.get(i).intValue()) {
                            this.colorAdapter.setSelectedColor(Color.parseColor(AppUtils.normalizeColorCode(AppConstants.selectedColor)));
                            this.colorRecyclerView.scrollToPosition(i);
                            this.colorAdapter.notifyDataSetChanged();
                            found = true;
                            break;
                        }
                        i++;
                    } else {
                        break;
                    }
                }
                // A colour not in the list is kept at position 1, replacing any earlier custom colour
                if (!found) {
                    // Above 257 the entry at index 1 is replaced, so the size stays the same. At
                    // exactly 257 the colour is inserted at index 1, shifting each later entry
                    // right, so the size goes from 257 to 258. Any smaller size returns without
                    // selecting anything.
                    if (this.colors.size() > 257) {
                        this.colors.remove(1);
                        this.colors.add(1, Integer.valueOf(Color.parseColor(AppUtils.normalizeColorCode(AppConstants.selectedColor))));
                        this.colorAdapter.setSelectedColor(Color.parseColor(AppUtils.normalizeColorCode(AppConstants.selectedColor)));
                        this.colorRecyclerView.scrollToPosition(1);
                        this.colorAdapter.notifyDataSetChanged();
                        return;
                    }
                    if (this.colors.size() != 257) {
                        return;
                    }
                    this.colors.add(1, Integer.valueOf(Color.parseColor(AppUtils.normalizeColorCode(AppConstants.selectedColor))));
                    this.colorAdapter.setSelectedColor(Color.parseColor(AppUtils.normalizeColorCode(AppConstants.selectedColor)));
                    this.colorRecyclerView.scrollToPosition(1);
                    this.colorAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            }
        }
        // Reached when the list is null or the shared colour is null or empty.
        ColorPickerAdapter3 colorPickerAdapter2 = this.colorAdapter;
        if (colorPickerAdapter2 == null || this.colorRecyclerView == null) {
            return;
        }
        colorPickerAdapter2.setSelectedColor(-2);
        this.colorRecyclerView.scrollToPosition(0);
        this.colorAdapter.notifyDataSetChanged();
    }

    /**
     * Runs inside a catch-all, so an exception from parsing the shared colour is printed rather
     * than propagated to the visibility callback.
     */
    public final void applyCurrentColor() {
        try {
            String selectedColor = AppConstants.selectedColor;
            if (this.colorAdapter != null && this.colorRecyclerView != null) {
                if (selectedColor != null && !selectedColor.isEmpty()) {
                    updateSelection();
                } else {
                    this.colorAdapter.setSelectedColor(-2);
                    this.colorRecyclerView.scrollToPosition(0);
                }
                this.colorAdapter.notifyDataSetChanged();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        view.getId();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.mg_background_color_fragment_v2, viewGroup, false);
        try {
            // If the lookup or the cast fails, the error is printed and colorRecyclerView stays
            // null, so onViewCreated skips attaching and updateSelection returns early.
            this.colorRecyclerView = (RecyclerView) inflate.findViewById(R.id.listAllColor);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        // Clearing both fields makes updateSelection and applyCurrentColor return without work
        // until onViewCreated builds a new adapter.
        super.onDestroyView();
        RecyclerView recyclerView = this.colorRecyclerView;
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            this.colorRecyclerView = null;
        }
        if (this.colorAdapter != null) {
            this.colorAdapter = null;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDetach() {
        super.onDetach();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        // Rows are redrawn on resume only when the session reports an ad-free purchase.
        if (SessionManager.getInstance().isPurchasedAdFree()) {
            RecyclerView.Adapter hVar = this.colorAdapter;
            if (hVar != null) {
                hVar.notifyDataSetChanged();
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        try {
            // The asset is read and parsed before the list is cleared. A read or parse failure
            // therefore keeps the previous colours, while a failure inside the loop leaves a
            // partial list.
            JSONArray jSONArray = new JSONObject(AssetUtils.readAssetFile(this.activity, "colors.json")).getJSONArray("colors");
            this.colors.clear();
            // First entry is the "no colour" placeholder
            this.colors.add(null);
            if (jSONArray != null) {
                for (int i = 0; i < jSONArray.length(); i++) {
                    this.colors.add(Integer.valueOf(Color.parseColor(AppUtils.normalizeColorCode(jSONArray.getJSONObject(i).getString("rgb")))));
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // Adapter setup runs even after a loading failure, using whatever list remains.
        if (AppUtils.isContextAlive(this.activity) && isAdded()) {
            ContextCompat.getColor(this.activity, android.R.color.transparent);
            ContextCompat.getColor(this.activity, R.color.color_dark);
            ColorPickerAdapter3 colorPickerAdapter = new ColorPickerAdapter3(this.colors);
            this.colorAdapter = colorPickerAdapter;
            colorPickerAdapter.listener = this.colorListener;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            RecyclerView recyclerView = this.colorRecyclerView;
            if (recyclerView != null) {
                recyclerView.setLayoutManager(linearLayoutManager);
                this.colorRecyclerView.setAdapter(this.colorAdapter);
            }
            // Called after the adapter is attached so that the first selection and scroll take
            // effect on screen.
            updateSelection();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible re-applies the colour; becoming hidden does nothing.
        if (isVisibleToUser) {

            applyCurrentColor();
        }
    }
}
