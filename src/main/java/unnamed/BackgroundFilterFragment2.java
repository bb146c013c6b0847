/*
 * Lets the user pick a background filter from a horizontal list, then tune its intensity on a
 * panel with a seek bar and step buttons. Two tabs switch between the list and the panel. Choices
 * reach the editor through listener: a list click applies the item at 50, and a finished drag or a
 * step button applies selectedItem at the current progress. Selection and intensity live in global
 * AppConstants fields, so changes made elsewhere appear on the next refreshView. Views are found
 * in onCreateView, wired in onViewCreated and released in onDestroyView; afterwards the null
 * checks make the other methods do nothing.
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

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;

import java.util.ArrayList;
import java.util.List;

public class BackgroundFilterFragment2 extends ProgressDialogBaseFragment implements View.OnClickListener , SeekBar.OnSeekBarChangeListener {

    public static final int DEFAULT_INDEX = 0;

    public RecyclerView recyclerView;
    public TextView filtersTab;
    public TextView blendTab;
    public FilterAdapter2 adapter;
    /**
     * Receives filter choices; it is never assigned in this class, and every call site checks it
     * for null, so nothing is applied while it is unset.
     */
    public EditorCallback listener;

    /**
     * Last filter reported by either adapter callback; it is still null when the seek bar is
     * released if no filter has been reported in this fragment's lifetime.
     */
    public FilterResponse.FilterItem selectedItem = null;

    public LinearLayout opacityLayout;
    public TextView valueText;
    public ImageView leftButton;
    public ImageView rightButton;
    public SeekBar seekBar;
    public List<FilterResponse.FilterItem> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new FilterRenderer(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        final View rootView = inflater.inflate(R.layout.mg_background_filter_fragment, container, false);

        recyclerView = rootView.findViewById(R.id.listAllBg);
        opacityLayout = rootView.findViewById(R.id.layOpacity);
        valueText = rootView.findViewById(R.id.txtValue);
        leftButton = rootView.findViewById(R.id.btnIntensityControlLeft);
        rightButton = rootView.findViewById(R.id.btnIntensityControlRight);
        seekBar = rootView.findViewById(R.id.sbControl);

        filtersTab = rootView.findViewById(R.id.btnBgFilters);
        blendTab = rootView.findViewById(R.id.btnBgBlendIntensity);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        items.size();

        if (filtersTab != null)
            filtersTab.setText(getString(R.string.btnBgFilter));

        // Resolving the thumb drawable needs a live context, so it runs only while the activity is
        // alive and the fragment is added.
        if (AppUtils.isContextAlive(activity) && isAdded()) {

            if (seekBar != null) {
                seekBar.setThumb(ContextCompat.getDrawable(activity, R.drawable.ic_bkg_op_thumb));
            }
        }

        if (rightButton != null && leftButton!=null) {
            rightButton.setOnClickListener(this);
            leftButton.setOnClickListener(this);
        }

        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(this);
        }

        if (filtersTab != null && blendTab!=null) {
            filtersTab.setOnClickListener(this);
            blendTab.setOnClickListener(this);
        }

        adapter = new FilterAdapter2(activity, new GlideImageLoader(activity.getApplicationContext()), items);

        // A list click stores the item and applies it at a fixed intensity of 50; the other
        // ItemListener overloads do nothing here.
        adapter.itemClickListener = new ItemListener() {
            @Override
            public void onItemClick(int position, Object item) {

                if (item != null && item instanceof FilterResponse.FilterItem) {
                    item.toString();
                    FilterResponse.FilterItem response = (FilterResponse.FilterItem) item;
                    selectedItem = response;
                    if (listener != null) {
                        listener.applyFilter(response, 50);
                    }
                }
            }

            @Override
            public void onItemChecked(int position, Boolean state) {

            }

            @Override
            public void onItemClick(int position, String colorCode) {

            }

            @Override
            public void onItemClick(View view, int selectedPosition) {

            }

            @Override
            public void onItemClick(int position, Object item, boolean isEncrypted) {

            }
        };

        // The adapter's filter-selected callback records the filter and opens the intensity panel
        // rather than applying anything.
        adapter.onFilterSelectedListener = new FilterSelectListener() {
            @Override
            public void onItemResult(FilterResponse.FilterItem response) {
                selectedItem = response;
                showOpacityPanel();
            }

            @Override
            public void onResult(String status) {

            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        if (recyclerView != null && adapter != null) {
            recyclerView.setLayoutManager(linearLayoutManager);
            // The global id outlives this view, so a filter chosen earlier is highlighted and
            // scrolled to before the adapter is attached.
            if (AppConstants.selectedFilterId != null) {
                adapter.setSelectedId(AppConstants.selectedFilterId);
                scrollToSelected();
            }
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // On becoming visible the parent is refreshed first, then this view re-reads the global
        // selection; the cast requires the parent fragment to be a BackgroundOptionsFragment.
        if (isVisibleToUser) {

            BackgroundOptionsFragment fragment = (BackgroundOptionsFragment) getParentFragment();
            if (fragment != null)
                fragment.refreshFragments(true);

            refreshView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaching the adapter and nulling these fields lets the view tree and adapter be
        // collected while the fragment lives on; later calls meet the null guards and skip their
        // work.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView.removeAllViews();
            recyclerView = null;
        }

        if (adapter != null) {
            adapter.itemClickListener = null;
            adapter = null;
        }
    }

    /**
     * Scrolls to the first item whose id equals selectedFilterId: ids [3, 7, 9] with 7 selected
     * scroll to position 1 and stop. A null item or null selected id scrolls to 0 and the loop
     * goes on, so a later match still wins; an empty list scrolls nowhere.
     */
    public void scrollToSelected() {
        if (recyclerView == null)
            return;

        for (int i = 0; i < items.size(); i++) {

            if (items.get(i) != null && AppConstants.selectedFilterId != null) {

                if (AppConstants.selectedFilterId == items.get(i).getId()) {
                    recyclerView.scrollToPosition(i);
                    break;
                }
            } else {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * Re-syncs the tab, adapter highlight and scroll position with the global selection; null and
     * -1 both count as no filter, in which case -1 is passed to the adapter and the list returns
     * to its start.
     */
    public void refreshView() {
        try {

            showFiltersTab();

            if (adapter != null && recyclerView != null) {

                if (AppConstants.selectedFilterId != null && AppConstants.selectedFilterId != -1) {
                    adapter.setSelectedId(AppConstants.selectedFilterId);
                    adapter.notifyDataSetChanged();
                    scrollToSelected();
                } else {
                    adapter.setSelectedId(-1);
                    adapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(0);
                }
            }

            // showFiltersTab normally hides the panel first, so this usually takes the else
            // branch; the panel and its value stay only when showFiltersTab skipped its work.
            if (opacityLayout != null && recyclerView != null && valueText!=null) {

                if (opacityLayout.getVisibility() == View.VISIBLE) {

                    opacityLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    valueText.setText(String.valueOf(AppConstants.intensity));
                } else {

                    opacityLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches to the blend tab, sets the label and seek bar to the global intensity, and slides
     * the panel in unless it was already showing.
     */
    public void showOpacityPanel() {
        try {

            if (seekBar != null && valueText!=null) {

                // Read before showBlendTab, which makes the panel visible; checked afterwards it
                // would always be visible and the animation would never run.
                boolean wasVisible = opacityLayout != null && opacityLayout.getVisibility() == View.VISIBLE;
                showBlendTab();
                valueText.setText(String.valueOf(AppConstants.intensity));
                seekBar.setProgress(AppConstants.intensity);
                seekBar.setOnSeekBarChangeListener(this);

                if (recyclerView != null && opacityLayout != null && AppUtils.isContextAlive(activity)) {

                    if (wasVisible)
                        return;

                    Animation bottomDown = AnimationUtils.loadAnimation(activity, R.anim.bottom_to_top_enter_anim);
                    opacityLayout.setAnimation(bottomDown);
                    opacityLayout.setVisibility(View.VISIBLE);

                    recyclerView.setVisibility(View.GONE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the list and hides the panel; the blend tab's colour depends on whether a filter is
     * selected, with null or -1 meaning none. It does nothing unless the fragment is added and all
     * four views exist.
     */
    public void showFiltersTab() {

        if (AppUtils.isContextAlive(activity) && isAdded()) {

            if(opacityLayout!=null && recyclerView!=null && blendTab!=null && filtersTab!=null) {

                opacityLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                if (AppConstants.selectedFilterId != null && AppConstants.selectedFilterId != -1) {
                    if(blendTab!=null)
                        blendTab.setTextColor(getResources().getColor(R.color.subTabDisSelected));
                } else {
                    if(blendTab!=null)
                        blendTab.setTextColor(getResources().getColor(R.color.editorTabTextColor));
                }

                filtersTab.setTextColor(getResources().getColor(R.color.subTabSelected));
                filtersTab.setText(getString(R.string.btnBgFilter));
            }
        }
    }

    /**
     * Counterpart of showFiltersTab: panel visible, list gone, and the blend tab takes the
     * selected colour.
     */
    public void showBlendTab() {

        if (AppUtils.isContextAlive(activity) && isAdded()) {

            if(opacityLayout!=null && recyclerView!=null && blendTab!=null && filtersTab!=null) {

                opacityLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

                if(filtersTab!=null) {
                    filtersTab.setTextColor(getResources().getColor(R.color.subTabDisSelected));
                    filtersTab.setText(getString(R.string.btnBgFilter));
                }

                if(blendTab!=null) {
                    blendTab.setTextColor(getResources().getColor(R.color.subTabSelected));
                }
            }
        }
    }

    /**
     * Only the label changes here; the filter is applied when touch ends, so one drag causes one
     * apply rather than one per step.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        if(valueText!=null)
            valueText.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Applies selectedItem at the current progress; the step buttons also call this directly.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if(listener!=null){
            listener.applyFilter(selectedItem, seekBar.getProgress());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            // Pops the parent fragment manager's back stack when it holds entries.
            case R.id.btnCancel:

                try {
                    FragmentManager fm = getFragmentManager();
                    if (fm != null && fm.getBackStackEntryCount() > 0) {
                        fm.popBackStack();
                    } else {
                        fm = getChildFragmentManager();
                        fm.getBackStackEntryCount();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;

            case R.id.btnBgFilters:
                showFiltersTab();
                break;

            // The panel opens only when a filter is selected; otherwise a toast asks for one if
            // the activity is alive.
            case R.id.btnBgBlendIntensity:

                if (AppConstants.selectedFilterId != null && AppConstants.selectedFilterId != -1) {
                    showOpacityPanel();
                } else {
                    if (AppUtils.isContextAlive(activity)) {
                        Toast.makeText(activity, getString(R.string.select_filter_msg), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.btnIntensityControlLeft:

                // Moves the seek bar one step down through SessionSaver and applies the new value
                // at once, as if a drag had ended.
                if (seekBar != null) {
                    SessionSaver.changeProgress(seekBar, -1);
                    onStopTrackingTouch(seekBar);
                }
                break;

            case R.id.btnIntensityControlRight:

                if (seekBar != null) {
                    SessionSaver.changeProgress(seekBar, 1);
                    onStopTrackingTouch(seekBar);
                }
                break;

            default:
                break;
        }
    }
}
