/*
 * Shows a horizontal list of blend filters, each pairing a localized name with a preview image
 * path under sticker_blend, and passes the picked filter name to the listener. onViewCreated
 * builds the list: a null first entry, then nine filters on Android Q and later or four on older
 * releases. It then wires up the adapter and layout manager and scrolls to the filter named in
 * AppConstants.selectedFilterName. refreshAdapter, also run from setUserVisibleHint, copies that
 * shared name into the adapter and scrolls again. View teardown drops the adapter and RecyclerView
 * references, and destroy and detach empty the item list.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;

import java.util.ArrayList;

public class BlendFilterFragment2 extends BaseFragment3 implements View.OnClickListener {
    public RecyclerView recyclerView;
    public BlendFilterAdapter adapter;
    public EditorCallback listener;
    /**
     * Index i here and in originalImagePaths describe the same FilterItem, so both arrays must
     * keep the same order and length.
     */
    public String[] filterNames;
    public String[] originalImagePaths;
    /**
     * After onViewCreated, position 0 holds null and real filters start at index 1; this list
     * object is what the adapter is given.
     */
    public ArrayList<FilterItem> filterItems = new ArrayList<>();

    @Override
    public final void onClick(View view) {
        int id = view.getId();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.mg_background_filter_fragment, viewGroup, false);
        recyclerView = view.findViewById(R.id.listAllBg);
        LinearLayout linearLayout = view.findViewById(R.id.layTab);
        if (linearLayout != null) {
            // The layTab row is hidden so only the list shows; the null check tolerates a layout
            // without that view.
            linearLayout.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (filterItems != null) {
            filterItems.clear();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

// Giải phóng RecyclerView
        if (recyclerView != null) {
            // The adapter is unhooked from the list being discarded; a later onViewCreated builds
            // and attaches both again.
            recyclerView.setAdapter(null);
            recyclerView.removeAllViews();
            recyclerView = null;
        }

// Giải phóng Adapter
        if (adapter != null) {
            adapter = null;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        if (filterItems != null) {
            filterItems.clear();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Here adapter is still null after onDestroyView, so this call only acts if an earlier
        // adapter is still set.
        refreshAdapter();
        // Clearing first stops repeated view creation from stacking duplicate items; the null
        // added next takes position 0.
        filterItems.clear();
        filterItems.add(null);
        // Names and paths are listed in the same order, so each name lines up with its preview
        // image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // getString needs an attached fragment; when not added, filterNames keeps whatever
            // value it already had.
            if (isAdded()) {
                    filterNames = new String[]{
                            this.getString(R.string.blend_lighten),
                            this.getString(R.string.blend_screen),
                            this.getString(R.string.blend_overlay),
                            this.getString(R.string.blend_darken),
                            this.getString(R.string.blend_softlight),
                            this.getString(R.string.blend_color),
                            this.getString(R.string.blend_difference),
                            this.getString(R.string.blend_hardlight),
                            this.getString(R.string.blend_exclusion)
                    };
            }
            originalImagePaths = new String[]{
                    "sticker_blend/img_blend_lighten.webp",
                    "sticker_blend/img_blend_screen.webp",
                    "sticker_blend/img_blend_overlay.webp",
                    "sticker_blend/img_blend_darken.webp",
                    "sticker_blend/img_blend_soft_light.webp",
                    "sticker_blend/img_blend_color.webp",
                    "sticker_blend/img_blend_difference.webp",
                    "sticker_blend/img_blend_hard_light.webp",
                    "sticker_blend/img_blend_exclusion.webp",
            };
            // Because of the leading null, item i lands at index i + 1; for example, blend_screen
            // ends up at position 2.
            for (int i = 0; i < filterNames.length ; i++) {
                FilterItem item = new FilterItem();
                item.setFilterName(filterNames[i]);
                item.setOriginalImg(originalImagePaths[i]);
                filterItems.add(item);
            }
        }else {
            if (isAdded()) {
                filterNames = new String[]{
                        this.getString(R.string.blend_lighten),
                        this.getString(R.string.blend_screen),
                        this.getString(R.string.blend_overlay),
                        this.getString(R.string.blend_darken)
                };
            }
            originalImagePaths = new String[]{
                    "sticker_blend/img_blend_lighten.webp",
                    "sticker_blend/img_blend_screen.webp",
                    "sticker_blend/img_blend_overlay.webp",
                    "sticker_blend/img_blend_darken.webp"
            };
            for (int i = 0; i < filterNames.length; i++) {
                FilterItem item = new FilterItem();
                item.setFilterName(filterNames[i]);
                item.setOriginalImg(originalImagePaths[i]);
                filterItems.add(item);
            }
        }

        adapter = new BlendFilterAdapter(activity, new GlideImageLoader(activity.getApplicationContext()), filterItems);
        adapter.itemClickListener = new ItemListener() {
            @Override
            public void onItemChecked(int i,Boolean b) {

            }

            @Override
            public void onItemClick(int i, Object data) {

            }

            @Override
            public void onItemClick(int i, Object data, boolean isSelected) {

            }

            @Override
            public void onItemClick(View v, int pos) {

            }

            @Override
            public void onItemClick(int i,String data) {
                // Empty names are ignored, and a selection is dropped while no listener is set.
                if (!data.isEmpty() && listener != null) {
                   listener.onFilterSelected(data);
                }
            }
        };
        // The shared selection is copied in before the first notify, so the first draw already
        // reflects it.
        adapter.selectedFilter = AppConstants.selectedFilterName;
        adapter.notifyDataSetChanged();
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(activity);
        // LinearLayoutManager is vertical by default, so it is switched to horizontal before
        // attaching.
        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        if (recyclerView != null && adapter != null) {
            recyclerView.setLayoutManager(horizontalLayoutManager);
            recyclerView.setAdapter(adapter);
            // Scrolling needs both the manager and the adapter attached, so it stays inside this
            // check.
            scrollToSelectedFilter();
        }
    }
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The shared selection is re-read each time a visibility change is reported.
        refreshAdapter();
    }
    /**
     * Scans in order: a null item, or a missing or empty selection, scrolls to 0 and keeps
     * scanning, while the first item whose name equals the selection scrolls there and stops. For
     * example, on Q a selection of blend_overlay scrolls to 0 at index 0, then to 3.
     */
    public final void scrollToSelectedFilter() {
        if (recyclerView != null) {
            if (filterItems == null || filterItems.size() <= 0) {
                return;
            }
            for (int i = 0; i < filterItems.size(); i++) {
                if (filterItems.get(i) ==null||AppConstants.selectedFilterName == null||AppConstants.selectedFilterName.isEmpty()) {
                    recyclerView.scrollToPosition(0);
                    continue;
                }
                if (AppConstants.selectedFilterName.equals(filterItems.get(i).getFilterName())) {
                    recyclerView.scrollToPosition(i);
                    return;
                }
            }
        }
    }

    /**
     * Any Throwable is caught and printed, so a failed refresh does not escape to onViewCreated or
     * setUserVisibleHint.
     */
    public final void refreshAdapter() {
        try{
            if(adapter!=null){
                adapter.selectedFilter=AppConstants.selectedFilterName;
                adapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
                scrollToSelectedFilter();
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
}
