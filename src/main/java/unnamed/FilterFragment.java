/*
 * Shows a horizontal list of image filters and an intensity panel with a seek bar and step
 * buttons, and reports choices to an EditorCallback as (value, filter name) pairs. The chosen
 * filter lives in the shared static AppConstants.currentFilter: onCreate seeds it from the
 * "filter" argument, and the tab colouring, the list highlight and the scroll logic read it.
 * onCreateView only binds views; onViewCreated then builds the items, the adapter and all
 * listeners. Tapping a filter reports it with 50, the adapter's select callback opens the
 * intensity panel, and the seek bar reports when released. The list and the opacity layout share
 * one slot, toggled by showFiltersPanel and showOpacityPanel.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;

import java.util.ArrayList;

public class FilterFragment extends ProgressDialogBaseFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {


    public static final int INITIAL_INDEX = 0;

    /**
     * Position 0 always holds a null placeholder added in onViewCreated; each later entry pairs
     * filterNames[i] with filterIconIds[i]. onDestroy and onDetach both clear it.
     */
    public ArrayList<FilterItem> filters = new ArrayList<FilterItem>();

    /**
     * Indexed in step with filterNames, so it needs at least as many entries as the FilterName
     * array or the build loop throws ArrayIndexOutOfBoundsException.
     */
    public int[] filterIconIds;
    /**
     * While null, item taps, check events and seek-bar releases go unreported.
     */
    public EditorCallback listener;

    public FilterAdapter adapter;

    /**
     * filterNames labels the list items, and filterNamesNew goes only to the adapter;
     * onViewCreated loads both, and only while the fragment is added.
     */
    public String[] filterNames, filterNamesNew;
    /**
     * Name sent with seek-bar values; set when the intensity panel opens or a filter is tapped.
     */
    public String selectedFilter = "";


    public ImageView leftButton, rightButton;
    public SeekBar intensitySeekBar;
    public TextView valueText, filtersTab, blendTab;
    public RecyclerView filterList;
    /**
     * Whenever this layout is made visible filterList is hidden, and the reverse.
     */
    public LinearLayout opacityLayout;

    // Scrolls to the item named like the current filter; list entries without a match reset to the start.
    public final void scrollToSelectedFilter() {
        if (this.filterList == null || filters.size() <= 0) {
            return;
        }
        updateBlendTabColor();
        for (int i = 0; i < filters.size(); i++) {
            // Only a null entry, or a null or empty currentFilter, takes the else branch; a
            // non-matching name just moves on. Index 0 is always the null placeholder, so the loop
            // first scrolls to 0. With a match at index 5 it scrolls to 0, then to 5, and returns;
            // with no match the list stays at 0.
            if (filters.get(i) != null && AppConstants.currentFilter != null && !AppConstants.currentFilter.isEmpty()) {
                if (AppConstants.currentFilter.equals(filters.get(i).getFilterName())) {
                    this.filterList.scrollToPosition(i);
                    return;
                }
            } else {
                this.filterList.scrollToPosition(0);
            }

        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-syncs the panels and the highlight on every hint change, whether the fragment becomes
        // visible or hidden.
        applySelectedFilter();
    }

    /**
     * Returns to the filter list: shows the filters panel, pushes currentFilter into the adapter's
     * highlight, redraws and scrolls to it. Any Throwable is printed and swallowed, so a failure
     * leaves the views in whatever state they had reached.
     */
    public final void applySelectedFilter() {
        try {
            showFiltersPanel();
            String currentFilter = AppConstants.currentFilter;
            FilterAdapter filterAdapter = this.adapter;
            if (filterAdapter != null) {
                filterAdapter.selectedFilterName = currentFilter;
                this.adapter.notifyDataSetChanged();
                scrollToSelectedFilter();
            }
            // Forces the list over the opacity layout even when the guards in showFiltersPanel
            // skipped it, for example when the fragment is not added but its views still exist.
            View view = this.opacityLayout;
            if (view != null && this.filterList != null) {
                view.setVisibility(View.GONE);
                this.filterList.setVisibility(View.VISIBLE);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Fills the label and seek bar from the stored intensity, then slides the opacity layout in
     * with bottom_to_top_enter_anim when it is not already showing.
     */
    public final void showIntensityPanel(String filterName) {
        try {
            int a = AppConstants.intensityDefault;
            int i = AppConstants.intensityDefault;
            // The seek bar and label show the stored AppConstants.intensityValue, not a value for
            // filterName. filterName is kept so onStopTrackingTouch can report it.
            if (!(this.valueText == null || this.intensitySeekBar == null)) {
                showOpacityPanel();
                this.valueText.setText(String.valueOf(AppConstants.intensityValue));
                this.intensitySeekBar.setProgress(AppConstants.intensityValue);
                this.intensitySeekBar.setOnSeekBarChangeListener(this);
                this.selectedFilter = filterName;
            }
            if (!(this.filterList == null || this.opacityLayout == null || !AppUtils.isContextAlive(activity))) {
                // When showOpacityPanel above has already shown the panel, the
                // enter animation and list hiding are skipped.
                if (this.opacityLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                Animation loadAnimation = AnimationUtils.loadAnimation(activity, R.anim.bottom_to_top_enter_anim);
                this.opacityLayout.setAnimation(loadAnimation);
                this.opacityLayout.setVisibility(View.VISIBLE);
                this.filterList.setVisibility(View.GONE);
            }
        } catch (Throwable th) {
            // Errors are printed and swallowed, so callers such as the adapter's select callback
            // never see them.
            th.printStackTrace();
        }
    }

    /**
     * Does nothing unless the activity is alive, the fragment is added and all four views are
     * bound. The filters tab gets the selected colour and the btnFilter text, and the blend tab
     * colour follows updateBlendTabColor.
     */
    public final void showFiltersPanel() {
        if (AppUtils.isContextAlive(activity) && isAdded() && this.opacityLayout != null && this.filterList != null && this.blendTab != null && this.filtersTab != null) {
            this.opacityLayout.setVisibility(View.GONE);
            this.filterList.setVisibility(View.VISIBLE);
            updateBlendTabColor();
            this.filtersTab.setTextColor(getResources().getColor(R.color.subTabSelected));
            this.filtersTab.setText(getString(R.string.btnFilter));
        }
    }

    /**
     * Same guards as showFiltersPanel, with the colours swapped so the blend tab reads as selected
     * and the filters tab as unselected.
     */
    public final void showOpacityPanel() {
        if (AppUtils.isContextAlive(activity) && isAdded() && this.opacityLayout != null && this.filterList != null && this.blendTab != null && this.filtersTab != null) {
            this.opacityLayout.setVisibility(View.VISIBLE);
            this.filterList.setVisibility(View.GONE);
            this.filtersTab.setTextColor(getResources().getColor(R.color.subTabDisSelected));
            this.filtersTab.setText(getString(R.string.btnFilter));
            this.blendTab.setTextColor(getResources().getColor(R.color.subTabSelected));
        }
    }

    public final void updateBlendTabColor() {
        // A null or empty filter gives editorTabTextColor; any other value gives
        // subTabDisSelected. A null blendTab is skipped in both cases.
        if (AppConstants.currentFilter == null || AppConstants.currentFilter.isEmpty()) {
            TextView textView = this.blendTab;
            if (textView != null) {
                textView.setTextColor(getResources().getColor(R.color.editorTabTextColor));
                return;
            }
            return;
        }
        TextView textView2 = this.blendTab;
        if (textView2 != null) {
            textView2.setTextColor(getResources().getColor(R.color.subTabDisSelected));
        }
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBgBlendIntensity:
                // Intensity needs a filter: with none chosen only a toast appears, and only while
                // the activity is alive.
                if (AppConstants.currentFilter == null || AppConstants.currentFilter.isEmpty()) {
                    if (AppUtils.isContextAlive(activity)) {
                        Toast.makeText(activity, getString(R.string.select_filter_msg), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    return;
                }

                showIntensityPanel(AppConstants.currentFilter);
                return;
            case R.id.btnIntensityControlLeft:
                SeekBar seekBar = this.intensitySeekBar;
                if (seekBar != null) {
                    // Steps the slider by -1, then calls onStopTrackingTouch directly so the
                    // listener gets the new value as if a drag had ended.
                    SessionSaver.adjustProgress(seekBar, -1);
                    onStopTrackingTouch(this.intensitySeekBar);
                    return;
                }
                return;
            case R.id.btnIntensityControlRight:
                SeekBar seekBar2 = this.intensitySeekBar;
                if (seekBar2 != null) {
                    // Same as the left button, with a step of +1.
                    SessionSaver.adjustProgress(seekBar2, 1);
                    onStopTrackingTouch(this.intensitySeekBar);
                    return;
                }
                return;
            case R.id.btnBgFilters:
                showFiltersPanel();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getString returns null when the key is absent, so a bundle without "filter" clears
            // the shared currentFilter; a null bundle leaves it unchanged.
            AppConstants.currentFilter = arguments.getString("filter");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Only binds views; onViewCreated later attaches data, listeners and the adapter through
        // these fields.
        View inflate = layoutInflater.inflate(R.layout.mg_background_filter_fragment, viewGroup, false);
        this.filterList = inflate.findViewById(R.id.listAllBg);
        this.opacityLayout = inflate.findViewById(R.id.layOpacity);
        this.valueText = inflate.findViewById(R.id.txtValue);
        this.leftButton = inflate.findViewById(R.id.btnIntensityControlLeft);
        this.rightButton = inflate.findViewById(R.id.btnIntensityControlRight);
        this.intensitySeekBar = inflate.findViewById(R.id.sbControl);
        this.filtersTab = inflate.findViewById(R.id.btnBgFilters);
        this.blendTab = inflate.findViewById(R.id.btnBgBlendIntensity);
        // When the layout has a layTab it is forced visible; a missing one is skipped.
        View findViewById = inflate.findViewById(R.id.layTab);
        if (findViewById != null) {
            findViewById.setVisibility(View.VISIBLE);
        }
        return inflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ArrayList<FilterItem> arrayList = this.filters;
        if (arrayList != null) {
            // onDetach clears the list too, so it is emptied whichever callback runs.
            arrayList.clear();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        RecyclerView recyclerView = this.filterList;
        if (recyclerView != null) {
            // Detaches the adapter and drops the view reference; later calls see null and skip
            // their work through their null checks.
            recyclerView.setAdapter(null);
            this.filterList = null;
        }
        FilterAdapter filterAdapter = this.adapter;
        if (filterAdapter != null) {
            // With itemListener cleared, clicks on the old adapter no longer call back into this
            // fragment.
            filterAdapter.itemListener = null;
            this.adapter = null;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        ArrayList<FilterItem> arrayList = this.filters;
        if (arrayList != null) {
            arrayList.clear();
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs on every progress change, including setProgress in showIntensityPanel and the step
        // buttons, so the label stays current. The listener is told only in onStopTrackingTouch.
        TextView textView = this.valueText;
        if (textView != null) {
            textView.setText(String.valueOf(progress));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (this.listener != null) {
            // selectedFilter stays "" until a filter is tapped or the intensity panel opens, so an
            // early release reports an empty name.
            this.listener.onValueChanged(seekBar.getProgress(), this.selectedFilter);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (isAdded()) {
            this.filterNames = getResources().getStringArray(R.array.FilterName);
            this.filterNamesNew = getResources().getStringArray(R.array.FilterNameNEW);
        }
        TextView textView = this.filtersTab;
        if (textView != null) {
            textView.setText(getString(R.string.btnBgFilter));
        }
        this.filterIconIds = new int[]{R.drawable.filter_boxblur, R.drawable.filter_crosshatch, R.drawable.filter_dilation, R.drawable.filter_dissolveblend, R.drawable.filter_emboss, R.drawable.filter_exposure, R.drawable.filter_falsecolor, R.drawable.filter_gamma, R.drawable.filter_gaussiamblur, R.drawable.filter_hazw, R.drawable.filter_hue, R.drawable.filter_kuwahara, R.drawable.filter_lookup, R.drawable.filter_luminance, R.drawable.filter_posterise, R.drawable.filter_rgbdilation, R.drawable.filter_rgb, R.drawable.filter_sepiatone, R.drawable.filter_sobeledge, R.drawable.filter_sobelthreshold, R.drawable.filter_solarize, R.drawable.filter_swiri, R.drawable.filter_thresholdedge, R.drawable.filter_toon, R.drawable.filter_vibrance, R.drawable.filter_vignette, R.drawable.filter_whitebalance, R.drawable.filter_zoomblur};
        // Rebuilt on every view creation. The leading null placeholder shifts each filter to index
        // i + 1.
        this.filters.clear();
        this.filters.add(null);
        if (AppUtils.isContextAlive(this.activity) && isAdded() && this.intensitySeekBar != null) {
            this.intensitySeekBar.setThumb(ContextCompat.getDrawable(this.activity, R.drawable.ic_bkg_op_thumb));
        }
        if (!(this.rightButton == null || this.leftButton == null)) {
            this.rightButton.setOnClickListener(this);
            this.leftButton.setOnClickListener(this);
        }
        SeekBar seekBar = this.intensitySeekBar;
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(this);
        }
        if (!(this.filtersTab == null || this.blendTab == null)) {
            this.filtersTab.setOnClickListener(this);
            this.blendTab.setOnClickListener(this);
        }
        // Example: filterNames[0] with filter_boxblur lands at list position 1.
        for (int i = 0; i < this.filterNames.length; i++) {
            FilterItem filterItem = new FilterItem();
            filterItem.setFilterName(this.filterNames[i]);
            filterItem.setImgId(this.filterIconIds[i]);
            this.filters.add(filterItem);
        }
        // Its callbacks and highlight are set below, before the adapter is attached to the
        // RecyclerView.
        FilterAdapter filterAdapter = new FilterAdapter(activity, new GlideImageLoader(activity.getApplicationContext()), this.filters, this.filterNamesNew);
        this.adapter = filterAdapter;
        filterAdapter.itemListener = new ItemListener() {
            @Override
            public final void onItemClick(int i, Object obj) {
            }

            @Override
            public final void onItemClick(int i, Object obj, boolean z) {
            }

            @Override
            public final void onItemClick(int position, String filterName) {
                // A tap with a name dims the blend tab. Then, only while the activity is alive and
                // the fragment is added, the name becomes selectedFilter and is reported with a
                // fixed 50, even when it is null.
                if (filterName != null) {
                    TextView blendTab = FilterFragment.this.blendTab;
                    if (blendTab != null) {
                        blendTab.setTextColor(FilterFragment.this.getResources().getColor(R.color.subTabDisSelected));
                    }
                }
                FilterFragment.this.getClass();
                if (AppUtils.isContextAlive(FilterFragment.this.activity) && FilterFragment.this.isAdded()) {
                    FilterFragment.this.selectedFilter = filterName;
                    if (FilterFragment.this.listener != null) {
                        FilterFragment.this.listener.onValueChanged(50, filterName);
                    }
                }
            }

            @Override
            public final void onItemClick(View view, int i) {
            }

            @Override
            public final void onItemChecked(int i, Boolean bool) {
                // A check event reports -1 with an empty name, then redraws every item.
                if (FilterFragment.this.listener != null) {
                    FilterFragment.this.listener.onValueChanged(-1, "");
                }
                if (FilterFragment.this.adapter != null) {
                    FilterFragment.this.adapter.notifyDataSetChanged();
                }
            }
        };
        this.adapter.selectListener = new FilterSelectListener(){

            @Override
            public final void onResult(String filterName) {
                try {
                    // The adapter's select result opens the intensity panel for that filter;
                    // exceptions are printed and swallowed here as well.
                    showIntensityPanel(filterName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onItemResult(FilterResponse.FilterItem responseFilterItem) {
            }
        };
        // Highlights the shared current filter before the first layout pass.
        this.adapter.selectedFilterName = AppConstants.currentFilter;
        this.adapter.notifyDataSetChanged();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView recyclerView = this.filterList;
        // The scroll runs only once the layout manager and adapter are attached, so it has items
        // to move to.
        if (!(recyclerView == null || this.adapter == null)) {
            recyclerView.setLayoutManager(linearLayoutManager);
            this.filterList.setAdapter(this.adapter);
            scrollToSelectedFilter();
        }
    }

}
