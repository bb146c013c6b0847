/*
 * Shows a horizontal list of blend modes for a sticker and passes the tapped mode name to the
 * editor callback. onViewCreated builds the item list, with a null placeholder first and then one
 * item per mode: nine on Android Q and later, four below. It then creates the adapter, binds it
 * and scrolls to the entry whose name matches the shared AppConstants.selectedFilter.
 * refreshFilters brings the adapter's highlight back in line with that shared value whenever the
 * visibility hint changes. The item list is cleared on detach and destroy, and the adapter and
 * RecyclerView are dropped in onDestroyView.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;

import java.util.ArrayList;

public class BlendFilterFragment extends ProgressDialogBaseFragment implements View.OnClickListener {
    /**
     * Receives setBlendMode with the tapped mode name. While it is null, taps do nothing.
     */
    public EditorCallback listener;

    public RecyclerView recyclerView;
    public BlendStickerAdapter adapter;
    /**
     * Parallel to blendImages: the name at index i goes with the asset path at index i.
     */
    public String[] filterNames;
    public String[] blendImages;

    /**
     * The adapter is given this same list instance. Index 0 holds the null placeholder added in
     * onViewCreated.
     */
    public ArrayList<FilterItem> filterItems = new ArrayList<>();

    /**
     * Scrolls to the first item whose name equals the shared selection. For example, on Q and
     * later with "Overlay" selected, the list is [null, Lighten, Screen, Overlay, ...], so it
     * scrolls to position 3. It does nothing if the view is gone, the list is empty, no selection
     * is set or no name matches.
     */
    public void scrollToSelectedFilter() {
        if (recyclerView == null || filterItems == null || filterItems.size() <= 0)
            return;
        for (int i = 0; i < filterItems.size(); i++) {
            // Skips the null placeholder at position 0.
            if (filterItems.get(i) == null)
                continue;
            if (AppConstants.selectedFilter != null && !AppConstants.selectedFilter.isEmpty() && AppConstants.selectedFilter.equals(filterItems.get(i).getFilterName())) {
                recyclerView.scrollToPosition(i);
                return;
            }
        }
    }

    /**
     * Copies the shared selection into the adapter, redraws the list and scrolls again. Before
     * onViewCreated or after onDestroyView the adapter is null, so nothing happens. Any throwable
     * is printed and swallowed.
     */
    public void refreshFilters() {
        try {
            if (adapter != null) {
                adapter.selectedFilter = AppConstants.selectedFilter;
                adapter.notifyDataSetChanged();
                scrollToSelectedFilter();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (filterItems != null)
            filterItems.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (filterItems != null)
            filterItems.clear();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mg_background_filter_fragment, container, false);
        recyclerView = view.findViewById(R.id.listAllBg);
        LinearLayout layTab = view.findViewById(R.id.layTab);
        if (layTab != null)
            layTab.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recyclerView != null) {
            // Detaching the adapter before nulling the field means that later calls to
            // scrollToSelectedFilter and refreshFilters return early.
            recyclerView.setAdapter(null);
            recyclerView.removeAllViews();
            recyclerView = null;
        }
        if (adapter != null) {
            adapter = null;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clearing first stops a re-created view from appending a second copy of every item.
        filterItems.clear();
        filterItems.add(null);
        // Android Q and later get all nine modes. Older versions get only the first four.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // All blend modes
            filterNames = new String[]{"Lighten", "Screen", "Overlay", "Darken", "Softlight", "Color", "Difference", "Hardlight", "Exclusion"};
            blendImages = new String[]{"sticker_blend/img_blend_lighten.webp",
                    "sticker_blend/img_blend_screen.webp",
                    "sticker_blend/img_blend_overlay.webp",
                    "sticker_blend/img_blend_darken.webp",
                    "sticker_blend/img_blend_soft_light.webp",
                    "sticker_blend/img_blend_color.webp",
                    "sticker_blend/img_blend_difference.webp",
                    "sticker_blend/img_blend_hard_light.webp",
                    "sticker_blend/img_blend_exclusion.webp"};
            // Items pair name and image by index, so both arrays must have the same length.
            for (int i = 0; i < filterNames.length; i++) {
                FilterItem filterItem = new FilterItem();
                filterItem.setFilterName(filterNames[i]);
                filterItem.setOriginalImg(blendImages[i]);
                filterItems.add(filterItem);
            }
        } else {
            // Only the first four blend modes
            filterNames = new String[]{"Lighten", "Screen", "Overlay", "Darken"};
            blendImages = new String[]{"sticker_blend/img_blend_lighten.webp", "sticker_blend/img_blend_screen.webp", "sticker_blend/img_blend_overlay.webp", "sticker_blend/img_blend_darken.webp"};
            for (int i = 0; i < filterNames.length; i++) {
                FilterItem filterItem = new FilterItem();
                filterItem.setFilterName(filterNames[i]);
                filterItem.setOriginalImg(blendImages[i]);
                filterItems.add(filterItem);
            }
        }

        // Requires hostActivity to be set when the view is created.
        this.adapter = new BlendStickerAdapter(hostActivity, new GlideImageLoader(hostActivity.getApplicationContext()), filterItems);
        this.adapter.listener = new ItemListener() {

            @Override
            public void onItemChecked(int pos, Boolean isHighlight) {
            }

            @Override
            public void onItemClick(int pos, String model) {
                // Empty names are dropped, so only a non-empty name reaches the callback. A null
                // name would throw here.
                if (!model.isEmpty()) {
                    if (listener != null)
                        listener.setBlendMode(model);
                }
            }

            @Override
            public void onItemClick(View pView, int pos) {
            }

            @Override
            public void onItemClick(int pos, Object data) {
            }

            @Override
            public void onItemClick(int pos, Object data, boolean isImageOrPdf) {
            }
        };
        // Seeds the highlight with the shared selection before the adapter is bound.
        adapter.selectedFilter = AppConstants.selectedFilter;
        adapter.notifyDataSetChanged();

        LinearLayoutManager pallLayoutManager = new LinearLayoutManager(hostActivity);
        pallLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // The list is bound and scrolled only if onCreateView found the RecyclerView.
        if (recyclerView != null) {
            if (adapter != null) {
                recyclerView.setLayoutManager(pallLayoutManager);
                recyclerView.setAdapter(adapter);
                scrollToSelectedFilter();
            }
        }
    }


    /**
     * Each change of the visibility hint refreshes the highlight. This is harmless before the view
     * exists, because refreshFilters then finds no adapter.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        refreshFilters();
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


}
