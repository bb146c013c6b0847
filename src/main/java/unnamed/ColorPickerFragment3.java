/*
 * Loads a colour palette from the colors.json asset into colorList and shows it in a horizontal
 * RecyclerView through ColorAdapter2. It keeps the adapter's selection in step with the shared
 * static AppConstants.maskColor. onCreateView finds the RecyclerView, and onViewCreated then
 * builds the list, creates the adapter and applies the current selection. setUserVisibleHint and
 * refreshColors re-apply the selection later. onDestroyView drops the adapter and view, and the
 * selection methods do nothing while they are null.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ColorPickerFragment3 extends ProgressDialogBaseFragment implements View.OnClickListener {
    public static final int DEFAULT_POSITION = 0;
    public RecyclerView recyclerView;
    /**
     * Null until onViewCreated builds it and again after onDestroyView. While it is null,
     * applySelectedColor and refreshColors change nothing.
     */
    public ColorAdapter2 adapter = null;
    /**
     * Copied into the adapter only when the adapter is built in onViewCreated, so it must be set
     * before then to reach the adapter.
     */
    public EditorCallback editListener;
    /**
     * Index 0 always holds a null placeholder and the palette starts at index 1. Index 1 can later
     * be taken by a colour that is not in the palette.
     */
    public ArrayList<Integer> colorList = new ArrayList<>();

    /**
     * Selects and scrolls to AppConstants.maskColor. A colour that is not in the list may be
     * inserted at index 1, depending on the list size.
     */
    public final void applySelectedColor() {
        ArrayList<Integer> colors = this.colorList;
        int matched = 0;
        if (colors != null) {
            String maskColor = AppConstants.maskColor;
            if (maskColor != null && this.adapter != null && this.recyclerView != null) {
                // An empty maskColor or exactly "#ffffff" skips matching. The selection is cleared
                // with -2 and the list scrolls to the start.
                if (!maskColor.isEmpty() && !AppConstants.maskColor.equals("#ffffff")) {
                    int position = 0;
                    while (position < this.colorList.size()) {
                        // Matches by exact string equality with formatHexColor's output, so
                        // maskColor must use the same spelling and case. The null placeholder is
                        // skipped.
                        if (this.colorList.get(position) == null || !AppConstants.maskColor.equals(AppUtils.formatHexColor(this.colorList.get(position).intValue()))) {
                            position++;
                            continue;
                        }
                        this.adapter.setSelectedColor(Color.parseColor(AppConstants.maskColor));
                        this.recyclerView.scrollToPosition(position);
                        this.adapter.notifyDataSetChanged();
                        matched = 1;
                        break;
                    }
                    // Not in the palette: put the color into the slot right after the empty first entry
                    if (matched == 0) {
                        // Worked sizes: with 257 entries (placeholder plus 256 colours) the colour
                        // is inserted at 1, giving 258. At 258 or more, index 1 is replaced, so
                        // repeated unknown colours keep one custom slot. Below 257 nothing is
                        // inserted and the selection is left unchanged.
                        if (this.colorList.size() > 257) {
                            this.colorList.remove(1);
                            this.colorList.add(1, Integer.valueOf(Color.parseColor(AppConstants.maskColor)));
                            this.adapter.setSelectedColor(Color.parseColor(AppConstants.maskColor));
                            this.recyclerView.scrollToPosition(1);
                            this.adapter.notifyDataSetChanged();
                            return;
                        }
                        if (this.colorList.size() == 257) {
                            this.colorList.add(1, Integer.valueOf(Color.parseColor(AppConstants.maskColor)));
                            this.adapter.setSelectedColor(Color.parseColor(AppConstants.maskColor));
                            this.recyclerView.scrollToPosition(1);
                            this.adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                    return;
                }
                this.adapter.setSelectedColor(-2);
                this.adapter.notifyDataSetChanged();
                this.recyclerView.scrollToPosition(0);
                return;
            }
        }
        // Reached when colorList or maskColor is null, or the adapter or RecyclerView is missing.
        // With an adapter present, the selection is cleared to -2.
        ColorAdapter2 colorAdapter = this.adapter;
        if (colorAdapter != null) {
            colorAdapter.setSelectedColor(-2);
            this.recyclerView.scrollToPosition(0);
            this.adapter.notifyDataSetChanged();
        }
    }

    public final void refreshColors() {
        // Any Throwable is caught and printed, including the IllegalArgumentException
        // Color.parseColor gives for a malformed maskColor.
        try {
            String maskColor = AppConstants.maskColor;
            if (this.adapter != null && this.recyclerView != null) {
                if (maskColor != null && !maskColor.isEmpty()) {
                    applySelectedColor();
                } else {
                    this.adapter.setSelectedColor(-2);
                    this.recyclerView.scrollToPosition(0);
                }
                // Runs after either branch, even though applySelectedColor may already have
                // notified.
                this.adapter.notifyDataSetChanged();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Only locates the RecyclerView here; the layout manager and adapter are attached later in
        // onViewCreated.
        View view = layoutInflater.inflate(R.layout.mg_background_color_fragment_v2, viewGroup, false);
        try {
            this.recyclerView = view.findViewById(R.id.listAllColor);
        } catch (Throwable th) {
            th.printStackTrace();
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
        // Detaching the adapter and nulling both fields turns later selection calls into no-ops
        // until the view is rebuilt.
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
        // Rebinds every item only when SessionManager reports the ad-free purchase and an adapter
        // exists.
        if (SessionManager.getInstance().isPurchasedAdFree() && this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        try {
            // The asset is a JSON object whose "colors" array holds objects with an "rgb" string.
            // Each string is normalized before Color.parseColor.
            JSONArray jSONArray = new JSONObject(AssetUtils.readAssetText(this.baseActivity, "colors.json")).getJSONArray("colors");
            // Cleared only after the asset is read and parsed as JSON, so a failure there keeps
            // the old contents. A failure inside the loop keeps the entries already added.
            this.colorList.clear();
            this.colorList.add(null);
            if (jSONArray != null) {
                for (int i = 0; i < jSONArray.length(); i++) {
                    this.colorList.add(Integer.valueOf(Color.parseColor(AppUtils.normalizeColorCode(jSONArray.getJSONObject(i).getString("rgb")))));
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // The adapter is built only while the activity is alive and the fragment is added;
        // otherwise adapter stays null.
        if (AppUtils.isContextAlive(this.baseActivity) && isAdded()) {
            Activity activity = this.baseActivity;
            ArrayList<Integer> colors = this.colorList;
            ColorSelectListener colorSelectListener = new ColorSelectListener(this);
            ContextCompat.getColor(activity, android.R.color.transparent);
            ContextCompat.getColor(this.baseActivity, R.color.color_dark);
            this.adapter = new ColorAdapter2(colors, colorSelectListener);
            // Pre-selects the normalized maskColor. applySelectedColor below then finds its
            // position and may insert it at index 1.
            if (AppConstants.maskColor != null && !AppConstants.maskColor.isEmpty()) {
                this.adapter.setSelectedColor(Color.parseColor(AppUtils.normalizeColorCode(AppConstants.maskColor)));
            }
            this.adapter.editorCallback = this.editListener;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.baseActivity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView != null) {
                recyclerView.setLayoutManager(linearLayoutManager);
                this.recyclerView.setAdapter(this.adapter);
            }
            applySelectedColor();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before the view exists, and refreshColors then does nothing because
        // adapter is null.
        if (isVisibleToUser) {
            refreshColors();
        }
    }
}
