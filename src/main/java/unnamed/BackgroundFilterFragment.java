/*
 * Shows a horizontal list of background filters and an intensity panel with a slider, switches
 * between the two, and reports choices through an EditorCallback. onCreateView binds the views.
 * onViewCreated builds the item list: a null entry first, then one entry for each name in the
 * FilterName array, paired with the icon at the same index. It also wires the adapter callbacks.
 * Picking a filter stores its name in selectedName and currentEffect and calls applyFilter with
 * -1; the adapter's onResult then opens the intensity panel, where slider drags and the left and
 * right buttons send the progress with the current effect. The highlighted filter and the slider's
 * starting value come from the static AppConstants fields, not from this fragment's own fields.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;

import java.util.ArrayList;

public class BackgroundFilterFragment extends ProgressDialogBaseFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Name from the last onItemClick, which may be null. onItemClick copies it into currentEffect,
     * and the adapter's onResult passes it to showOpacityPanel.
     */
    public String selectedName = "";
    public RecyclerView recyclerView;
    public StickerFilterAdapter adapter;
    /**
     * Fills the filter items one entry per name; filterNamesNew is handed to the adapter
     * unchanged.
     */
    public String[] filterNames;
    public String[] filterNamesNew;

    /**
     * Index 0 holds null, added before the named filters, so filterNames[i] sits at position i +
     * 1; scrollToSelectedFilter scrolls to 0 when it reaches the null.
     */
    public ArrayList<FilterItem> items = new ArrayList<>();
    public static final int defaultIndex = 0;
    /**
     * Read at the same index as filterNames, so it needs at least as many entries as the
     * FilterName array or the build loop throws ArrayIndexOutOfBoundsException.
     */
    public int[] filterIcons;
    public TextView blendButton;

    public LinearLayout opacityLayout;
    public TextView valueText;
    public ImageView leftButton;
    public SeekBar seekBar;

    public TextView filtersButton;
    public ImageView rightButton;
    /**
     * Gets -1 as intensity when a filter is picked or checked, and the slider progress with true
     * when tracking stops.
     */
    public EditorCallback effectListener;
    /**
     * Effect name sent with every slider value; set from a list click or by showOpacityPanel, and
     * reset to "" on destroy and detach.
     */
    public String currentEffect = "";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view; any id not found leaves its field null, which is why later code checks each view
        // for null.
        View inflate = layoutInflater.inflate(R.layout.mg_background_filter_fragment, viewGroup, false);
        this.recyclerView = inflate.findViewById(R.id.listAllBg);
        this.opacityLayout = inflate.findViewById(R.id.layOpacity);
        this.valueText = inflate.findViewById(R.id.txtValue);
        this.leftButton = inflate.findViewById(R.id.btnIntensityControlLeft);
        this.rightButton = inflate.findViewById(R.id.btnIntensityControlRight);
        this.seekBar = inflate.findViewById(R.id.sbControl);
        this.filtersButton = inflate.findViewById(R.id.btnBgFilters);
        this.blendButton = inflate.findViewById(R.id.btnBgBlendIntensity);
        return inflate;
    }

    /**
     * The list and the chosen names are reset here and again in onDetach.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ArrayList<FilterItem> list = this.items;
        if (list != null) {
            list.clear();
        }
        this.currentEffect = "";
        this.selectedName = "";
    }

    /**
     * Detaches the adapter from the RecyclerView and drops both references, so the destroyed view
     * isn't held by the fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            this.recyclerView = null;
        }
        StickerFilterAdapter stickerFilterAdapter = this.adapter;
        if (stickerFilterAdapter != null) {
            // Clearing itemListener stops the adapter from calling back into this fragment after
            // its view is gone.
            stickerFilterAdapter.itemListener = null;
            this.adapter = null;
        }
    }

    /**
     * Repeats the reset done in onDestroy, so state is cleared whichever of the two runs.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        ArrayList<FilterItem> list = this.items;
        if (list != null) {
            list.clear();
        }
        this.currentEffect = "";
        this.selectedName = "";
    }

    @Override 
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The whole setup runs only while the activity is alive and the fragment is added;
        // otherwise no items are built and no listeners are set.
        if (!(!AppUtils.isContextAlive(this.activity) || !isAdded())) {
            this.filterNames = getResources().getStringArray(R.array.FilterName);
            this.filterNamesNew = getResources().getStringArray(R.array.FilterNameNEW);
            if (this.filtersButton != null) {
                this.filtersButton.setText(getString(R.string.btnEffects));
            }
            this.filterIcons = new int[]{R.drawable.filter_boxblur, R.drawable.filter_crosshatch, R.drawable.filter_dilation, R.drawable.filter_dissolveblend, R.drawable.filter_emboss, R.drawable.filter_exposure, R.drawable.filter_falsecolor, R.drawable.filter_gamma, R.drawable.filter_gaussiamblur, R.drawable.filter_hazw, R.drawable.filter_hue, R.drawable.filter_kuwahara, R.drawable.filter_lookup, R.drawable.filter_luminance, R.drawable.filter_posterise, R.drawable.filter_rgbdilation, R.drawable.filter_rgb, R.drawable.filter_sepiatone, R.drawable.filter_sobeledge, R.drawable.filter_sobelthreshold, R.drawable.filter_solarize, R.drawable.filter_swiri, R.drawable.filter_thresholdedge, R.drawable.filter_toon, R.drawable.filter_vibrance, R.drawable.filter_vignette, R.drawable.filter_whitebalance, R.drawable.filter_zoomblur};
            // Clearing first keeps a recreated view from adding the filters a second time.
            this.items.clear();
            this.items.add(null);
            if (!(!AppUtils.isContextAlive(this.activity) || !isAdded() || this.seekBar == null)) {
                // The thumb drawable is loaded from the activity, so the same alive-and-added
                // check is repeated before it is used.
                this.seekBar.setThumb(ContextCompat.getDrawable(this.activity, R.drawable.ic_bkg_op_thumb));
            }
            if (!(this.leftButton == null || this.rightButton == null)) {
                this.rightButton.setOnClickListener(this);
                this.leftButton.setOnClickListener(this);
            }
            if (this.seekBar != null) {
                this.seekBar.setOnSeekBarChangeListener(this);
            }
            if (!(this.filtersButton == null || this.blendButton == null)) {
                this.filtersButton.setOnClickListener(this);
                this.blendButton.setOnClickListener(this);
            }
            // Bounded by filterNames, so the name at index 3 gets filterIcons[3] and lands at
            // items position 4, after the null entry.
            int i = 0;
            while (true) {
                String[] names = this.filterNames;
                if (i >= names.length) {
                    break;
                }
                FilterItem filterItem = new FilterItem();
                filterItem.setFilterName(names[i]);
                filterItem.setImgId(this.filterIcons[i]);
                this.items.add(filterItem);
                i++;
            }
            // The adapter is given the items list itself and the names array; its listeners are
            // attached next, before it is set on the RecyclerView.
            StickerFilterAdapter filterAdapter = new StickerFilterAdapter(this.activity, new GlideImageLoader(this.activity.getApplicationContext()), this.items, this.filterNamesNew);
            this.adapter = filterAdapter;
            filterAdapter.itemListener = new ItemListener() {
                @Override 
                public void onItemChecked(int i, Boolean bool) {
                    if (bool) {
                        if (BackgroundFilterFragment.this.blendButton != null) {
                            BackgroundFilterFragment.this.blendButton.setTextColor(BackgroundFilterFragment.this.getResources().getColor(R.color.editorTabTextColor));
                        }
                    }
                    if (BackgroundFilterFragment.this.effectListener != null) {
                        BackgroundFilterFragment.this.effectListener.applyFilter(-1, "", false);
                    }
                    if (BackgroundFilterFragment.this.adapter != null) {
                        BackgroundFilterFragment.this.adapter.notifyDataSetChanged();
                    }
                }

                @Override 
                public void onItemClick(int id, String name) {
                    if (name != null) {
                        if (BackgroundFilterFragment.this.blendButton != null) {
                            BackgroundFilterFragment.this.blendButton.setTextColor(BackgroundFilterFragment.this.getResources().getColor(R.color.subTabDisSelected));
                        }
                    }
                    BackgroundFilterFragment.this.selectedName = name;
                    if (!AppUtils.isContextAlive(BackgroundFilterFragment.this.activity) || !BackgroundFilterFragment.this.isAdded()) {
                        return;
                    }
                    BackgroundFilterFragment backgroundFilterFragment = BackgroundFilterFragment.this;
                    backgroundFilterFragment.currentEffect = backgroundFilterFragment.selectedName;
                    if (backgroundFilterFragment.effectListener != null) {
                        backgroundFilterFragment.effectListener.applyFilter(-1, backgroundFilterFragment.currentEffect, false);
                    }
                }

                @Override 
                public void onItemClick(int id, Object selectedItem) {
                }

                @Override
                public void onItemClick(int id, Object selectedItem, boolean isVideoUrl) {
                }

                @Override
                public void onItemClick(View view, int i) {
                }
            };
            this.adapter.selectionListener = new FilterSelectListener() {
                @Override 
                public void onItemResult(FilterResponse.FilterItem filterItem) {
                }

                // Opens the intensity panel for the last clicked name; the result string isn't
                // read.
                @Override
                public void onResult(String result) {
                    BackgroundFilterFragment.this.showOpacityPanel(BackgroundFilterFragment.this.selectedName);
                }
            };
            // The highlight comes from the global AppConstants.selectedFilterName, not from
            // selectedName.
            filterAdapter.selectedFilterName = AppConstants.selectedFilterName;
            filterAdapter.notifyDataSetChanged();
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // Layout manager and adapter are set only when both exist; the scroll below still runs
            // either way and checks recyclerView itself.
            if (!(this.recyclerView == null || this.adapter == null)) {
                this.recyclerView.setLayoutManager(layoutManager);
                this.recyclerView.setAdapter(this.adapter);
            }
            scrollToSelectedFilter();
        }
    }

    /**
     * Walks items looking for the entry whose name equals AppConstants.selectedFilterName, scrolls
     * to its position and stops there. The null at index 0 scrolls the list to 0 first, so an
     * unmatched or empty name leaves it at the start; a match at index 5 scrolls to 5 and returns.
     */
    public final void scrollToSelectedFilter() {
        int i = 0;
        while (true) {
            if (i < this.items.size()) {
                // The blend button gets the normal tab color when no filter is selected globally
                // and the greyed color when one is; every pass sets the same color.
                if (AppConstants.selectedFilterName == null || AppConstants.selectedFilterName.isEmpty() || this.blendButton == null) {
                    TextView textView = this.blendButton;
                    if (textView != null) {
                        textView.setTextColor(getResources().getColor(R.color.editorTabTextColor));
                    }
                } else {
                    TextView textView = this.blendButton;
                    if (textView != null) {
                        textView.setTextColor(getResources().getColor(R.color.subTabDisSelected));
                    }
                }
                if (this.items.get(i) == null || this.recyclerView == null || AppConstants.selectedFilterName == null || AppConstants.selectedFilterName.isEmpty()) {
                    RecyclerView recyclerView = this.recyclerView;
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(0);
                    }
                } else if (AppConstants.selectedFilterName.equals(this.items.get(i).getFilterName())) {
                    this.recyclerView.scrollToPosition(i);
                    return;
                }
                i++;
            } else {
                return;
            }
        }
    }

    /**
     * On becoming visible, asks the parent to refresh; the cast throws ClassCastException if the
     * parent fragment isn't a BackgroundOptionsFragment, and getParentFragment is null when the
     * fragment isn't nested.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            BackgroundOptionsFragment parentFragment = (BackgroundOptionsFragment) getParentFragment();
            if (parentFragment != null) {
                parentFragment.refreshFragments(true);
            }
        }
    }

    /**
     * Brings the filter list to the front through showFilters, copies the global selection into
     * the adapter, scrolls to it, then keeps the intensity panel only if it is still visible. Any
     * Throwable is logged and not rethrown.
     */
    public final void refreshPanels() {
        try {
            showFilters();
            StickerFilterAdapter filterAdapter = this.adapter;
            if (filterAdapter != null) {
                filterAdapter.selectedFilterName = AppConstants.selectedFilterName;
                filterAdapter.notifyDataSetChanged();
                this.adapter.notifyDataSetChanged();
                scrollToSelectedFilter();
            }
            if (!(this.opacityLayout == null || this.recyclerView == null || this.valueText == null)) {
                // showFilters above already sets the layout
                // to GONE when its checks pass, so this branch runs only when they did not.
                if (this.opacityLayout.getVisibility() == View.VISIBLE) {
                    this.opacityLayout.setVisibility(View.VISIBLE);
                    this.recyclerView.setVisibility(View.GONE);
                    TextView textView = this.valueText;
                    if (textView != null) {
                        // The label shows the global AppConstants.filterIntensity, not the
                        // slider's current progress.
                        textView.setText(String.valueOf(AppConstants.filterIntensity));
                        return;
                    }
                    return;
                }
                this.opacityLayout.setVisibility(View.GONE);
                this.recyclerView.setVisibility(View.VISIBLE);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Acts only when the fragment is attached and all four views exist. It hides the intensity
     * panel, shows the list, highlights the filters button, and sets the blend button to normal or
     * greyed depending on whether a filter is selected globally.
     */
    public final void showFilters() {
        if (!(!AppUtils.isContextAlive(this.activity) || !isAdded() || this.opacityLayout == null || this.recyclerView == null || this.blendButton == null || this.filtersButton == null)) {
            this.opacityLayout.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
            if (AppConstants.selectedFilterName == null || AppConstants.selectedFilterName.isEmpty()) {
                TextView textView = this.blendButton;
                if (textView != null) {
                    textView.setTextColor(getResources().getColor(R.color.editorTabTextColor));
                }
            } else {
                TextView textView = this.blendButton;
                if (textView != null) {
                    textView.setTextColor(getResources().getColor(R.color.subTabDisSelected));
                }
            }
            this.filtersButton.setTextColor(ContextCompat.getColor(this.activity, R.color.subTabSelected));
            this.filtersButton.setText(getString(R.string.btnEffects));
        }
    }

    /**
     * Needs seekBar and valueText; without them nothing changes. The slider and its label restart
     * from AppConstants.filterIntensity, and effect becomes currentEffect, so later slider stops
     * apply to it. Throwables are logged and not rethrown.
     */
    public final void showOpacityPanel(String effect) {
        try {
            if (!(this.seekBar == null || this.valueText == null)) {
                int mode = AppConstants.editMode;
                // Read before hideFilters, which sets the layout VISIBLE; this keeps the enter
                // animation for the case where the panel was hidden before the call.
                boolean panelShown = this.opacityLayout != null && this.opacityLayout.getVisibility() == View.VISIBLE;
                hideFilters();
                this.valueText.setText(String.valueOf(AppConstants.filterIntensity));
                this.seekBar.setProgress(AppConstants.filterIntensity);
                // The listener is registered again here, so slider changes reach this fragment
                // even if the panel is opened before onViewCreated has set it.
                this.seekBar.setOnSeekBarChangeListener(this);
                this.currentEffect = effect;
                if (!(this.recyclerView == null || this.opacityLayout == null || !AppUtils.isContextAlive(this.activity))) {
                    if (!panelShown) {
                        this.opacityLayout.setAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.bottom_to_top_enter_anim));
                        this.opacityLayout.setVisibility(View.VISIBLE);
                        this.recyclerView.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * The reverse of showFilters: the panel is shown, the list hidden, the filters button greyed
     * and the blend button highlighted, under the same attached-and-views-present check.
     */
    public final void hideFilters() {
        if (!(!AppUtils.isContextAlive(this.activity) || !isAdded() || this.opacityLayout == null || this.recyclerView == null || this.blendButton == null || this.filtersButton == null)) {
            this.opacityLayout.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
            this.filtersButton.setTextColor(getResources().getColor(R.color.subTabDisSelected));
            this.filtersButton.setText(getString(R.string.btnEffects));
            this.blendButton.setTextColor(ContextCompat.getColor(this.activity, R.color.subTabSelected));
        }
    }

    @Override 
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBgBlendIntensity:
                // The intensity panel opens only when a filter is selected globally; otherwise a
                // toast asks the user to pick an effect, shown only while the activity is alive.
                if (AppConstants.selectedFilterName != null && !AppConstants.selectedFilterName.isEmpty()) {
                    showOpacityPanel(AppConstants.selectedFilterName);
                    return;
                } else if (AppUtils.isContextAlive(this.activity)) {
                    Toast.makeText(this.activity, getString(R.string.select_effect_msg), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    return;
                }
            case R.id.btnBgFilters:
                showFilters();
                return;
            case R.id.btnCancel:
                try {
                    FragmentManager fragmentManager = getFragmentManager();
                    // The parent manager's back stack is popped only when it has entries;
                    // otherwise the child manager's count is read and the method returns without
                    // popping.
                    if (fragmentManager == null || fragmentManager.getBackStackEntryCount() <= 0) {
                        getChildFragmentManager().getBackStackEntryCount();
                        return;
                    } else {
                        fragmentManager.popBackStack();
                        return;
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
            case R.id.btnIntensityControlLeft:
                if (this.seekBar != null) {
                    // After passing -1 or +1 to SessionSaver.stepProgress, onStopTrackingTouch is
                    // called directly, so each tap sends the slider value to the callback just as
                    // the end of a drag does.
                    SessionSaver.stepProgress(this.seekBar, -1);
                    onStopTrackingTouch(this.seekBar);
                    return;
                }
                return;
            case R.id.btnIntensityControlRight:
                if (this.seekBar != null) {
                    SessionSaver.stepProgress(this.seekBar, 1);
                    onStopTrackingTouch(this.seekBar);
                    return;
                }
                return;
            default:
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Updates the label on every change, including ones from setProgress; the callback is only
     * told when tracking stops.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextView textView = this.valueText;
        if (textView != null) {
            textView.setText(String.valueOf(progress));
        }
    }

    /**
     * Sends the slider progress with currentEffect and true; if currentEffect was reset, an empty
     * name is sent.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        EditorCallback callback = this.effectListener;
        if (callback != null) {
            callback.applyFilter(seekBar.getProgress(), this.currentEffect, true);
        }
    }
}
