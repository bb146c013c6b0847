/*
 * Shows a background-blend editor with two panels: a horizontal strip of colors loaded from
 * colors.json (tintColorPanel holding fontList) and an intensity panel with a seek bar and step
 * buttons (opacityPanel). The shared AppConstants.bgBlendColor and bgBlendIntensity decide which
 * color is highlighted and where the seek bar starts; the code here only reads them. onCreateView
 * binds the views, then onViewCreated wires the click and seek listeners, fills colorList,
 * attaches the BlendColorAdapter and calls syncColorSelection. Intensity changes reach the editor
 * only through listener.onBlendIntensityChanged, sent when a drag ends or a step button is
 * pressed.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.graphics.Color;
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
import com.veldavex.generator.core.session.SessionManager;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackgroundBlendFragment extends ProgressDialogBaseFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public static final int INDEX_NONE = 0;
    /**
     * Filled by onViewCreated with a null first entry, which syncColorSelection treats as the
     * transparent item at position 0, followed by the colors.json entries as ARGB ints;
     * syncColorSelection may insert or replace the entry at index 1.
     */
    public ArrayList<Integer> colorList;
    public BlendColorAdapter colorAdapter = null;
    public EditorCallback listener;
    /**
     * Despite its name, holds the color int passed to openIntensityPanel, not a list index; it
     * stays 0 until that method runs and is sent as the first argument of onBlendIntensityChanged.
     */
    public int selectedPosition;

    public RecyclerView fontList;
    public LinearLayout tintColorPanel;
    public LinearLayout opacityPanel;
    public ImageView leftButton;
    public ImageView rightButton;
    public TextView valueText;
    public SeekBar intensitySeekBar;
    public TextView blendColorTab;
    public TextView blendIntensityTab;

    public BackgroundBlendFragment() {
        this.colorList = new ArrayList<>();
    }

    
    /**
     * Highlights AppConstants.bgBlendColor in the strip. A null value does nothing, and an empty
     * value selects the transparent item via select(-2). Otherwise the color is parsed and matched
     * by value against colorList; on a hit the adapter is given the color (not the index) and the
     * list scrolls to it. On a miss the color goes to index 1: with 257 entries (the null item
     * plus 256 colors) it is inserted, giving 258, and with more it replaces the old entry 1, so
     * later misses keep the size at 258. With fewer than 257 entries nothing is selected.
     */
    public void syncColorSelection() {
        boolean found = false;
        
        if (AppConstants.bgBlendColor == null || AppConstants.bgBlendColor.isEmpty()) {
            // Background is transparent: select the transparent item at the start of the list
            if (AppConstants.bgBlendColor != null && AppConstants.bgBlendColor.isEmpty() && this.colorAdapter != null && fontList != null) {
                updateTabColors();
                this.colorAdapter.select(-2);
                fontList.scrollToPosition(0);
                this.colorAdapter.notifyDataSetChanged();
                return;
            }
            
            // No blend color set: nothing to select
            return;
        }
        
        // Needs both the adapter and the RecyclerView, which exist together only between
        // onViewCreated and onDestroyView; outside that window nothing is selected.
        if (this.colorList != null && AppConstants.bgBlendColor != null && !AppConstants.bgBlendColor.isEmpty() && this.colorAdapter != null && fontList != null) {
            for (int i = 0; i < this.colorList.size(); i++) {
                // Skips the null transparent entry at index 0, which cannot be unboxed for the
                // comparison.
                if (this.colorList.get(i) == null) {
                    continue;
                }
                
                if ((Color.parseColor(AppUtils.normalizeColorCode(AppConstants.bgBlendColor)) == this.colorList.get(i).intValue())) {
                    found = true;
                    this.colorAdapter.select(Color.parseColor(AppUtils.normalizeColorCode(AppConstants.bgBlendColor)));
                    fontList.scrollToPosition(i);
                    this.colorAdapter.notifyDataSetChanged();
                    break;
                }
            }
            
            if (!found) {
                updateTabColors();
                
                // Check if color is not present in color List, add it in list cell
                int listSize = this.colorList.size();
                if (listSize > 257) {
                    // Replace the color at position 1
                    this.colorList.remove(1);
                    
                    // Add background selected color to list and set selection on it
                    this.colorList.add(1, Color.parseColor(AppUtils.normalizeColorCode(AppConstants.bgBlendColor)));
                    this.colorAdapter.select(Color.parseColor(AppUtils.normalizeColorCode(AppConstants.bgBlendColor)));
                    fontList.scrollToPosition(1);
                    this.colorAdapter.notifyDataSetChanged();
                    
                } else if (listSize == 257) {
                    // Add background selected color to list and set selection on it
                    this.colorList.add(1, Color.parseColor(AppUtils.normalizeColorCode(AppConstants.bgBlendColor)));
                    this.colorAdapter.select(Color.parseColor(AppUtils.normalizeColorCode(AppConstants.bgBlendColor)));
                    fontList.scrollToPosition(1);
                    this.colorAdapter.notifyDataSetChanged();
                }
            }
        }
    }




    /**
     * Calls showColorPanel first; when that runs to completion it has already hidden opacityPanel,
     * so the else branch (color panel shown) is the normal result. The VISIBLE branch is reached
     * only when showColorPanel returned early because the context was gone or the fragment was
     * detached. Any exception is printed and swallowed, so syncColorSelection is skipped if an
     * earlier step throws.
     */
    public void toggleOpacityPanel() {
        try {
            int index = AppConstants.currentIndex;
            showColorPanel();
            if (tintColorPanel != null) {
                if (!(this.opacityPanel == null || this.valueText == null || this.intensitySeekBar == null)) {
                    if (this.opacityPanel.getVisibility() == View.VISIBLE) {
                        this.opacityPanel.setVisibility(View.VISIBLE);
                        tintColorPanel.setVisibility(View.GONE);
                        this.valueText.setText(String.valueOf(AppConstants.bgBlendIntensity));
                        this.intensitySeekBar.setProgress(AppConstants.bgBlendIntensity);
                    } else {
                        this.opacityPanel.setVisibility(View.GONE);
                        tintColorPanel.setVisibility(View.VISIBLE);
                    }
                }
            }
            syncColorSelection();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Switches to the color panel. getResources needs an attached fragment, hence the isAdded
     * guard. updateTabColors runs before the color tab is recolored, so the intensity tab reflects
     * whether a blend color exists.
     */
    public void showColorPanel() {
        if (!AppUtils.isContextAlive(this.activity)) {
            return;
        }

        if (!isAdded()) {
            return;
        }

        if (!(this.opacityPanel == null || tintColorPanel == null)) {
            this.opacityPanel.setVisibility(View.GONE);
            tintColorPanel.setVisibility(View.VISIBLE);
        }

        updateTabColors();
        if (this.blendColorTab != null) {
            this.blendColorTab.setTextColor(getResources().getColor(R.color.subTabSelected));
        }
    }

    /**
     * Switches to the intensity panel and swaps the tab text colors. Nothing changes unless all
     * four views exist, so the panels and tabs are never left half switched.
     */
    public void showIntensityPanel() {

        if (!AppUtils.isContextAlive(this.activity)) {
            return;
        }
        if (!isAdded()) {
            return;
        }

        Objects.toString(this.opacityPanel);
        Objects.toString(tintColorPanel);
        Objects.toString(this.blendColorTab);
        Objects.toString(this.blendIntensityTab);
        if (this.opacityPanel == null || tintColorPanel == null || this.blendColorTab == null || this.blendIntensityTab == null) {
            return;
        }
        this.opacityPanel.setVisibility(View.VISIBLE);
        tintColorPanel.setVisibility(View.GONE);

        this.blendColorTab.setTextColor(getResources().getColor(R.color.subTabDisSelected));
        this.blendIntensityTab.setTextColor(getResources().getColor(R.color.subTabSelected));
    }

    /**
     * wasVisible is read before showIntensityPanel, which makes opacityPanel visible; reading it
     * afterwards would always give true and the enter animation would never play. The seek bar is
     * reset to AppConstants.bgBlendIntensity on every call, and the color argument is stored in
     * selectedPosition for onStopTrackingTouch.
     */
    public void openIntensityPanel(int selectedBlendColor) {
        try {
            boolean wasVisible = this.opacityPanel != null && this.opacityPanel.getVisibility() == View.VISIBLE;
            showIntensityPanel();
            Animation animation;
            if (this.valueText != null) {
                this.valueText.setText(String.valueOf(AppConstants.bgBlendIntensity));
            }
            if (this.intensitySeekBar != null) {
                this.intensitySeekBar.setProgress(AppConstants.bgBlendIntensity);
                this.intensitySeekBar.setOnSeekBarChangeListener(this);
            }

            this.selectedPosition = selectedBlendColor;
            if (!(tintColorPanel == null || this.opacityPanel == null)) {
                if (!AppUtils.isContextAlive(this.activity)) {
                    return;
                }
                // The bottom-to-top animation plays only when the panel is newly opened, not when
                // the intensity tab is tapped while it is already showing.
                if (!wasVisible) {
                    animation = AnimationUtils.loadAnimation(this.activity, R.anim.bottom_to_top_enter_anim);
                    this.opacityPanel.setAnimation(animation);
                    this.opacityPanel.setVisibility(View.VISIBLE);
                    tintColorPanel.setVisibility(View.GONE);

                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
    /**
     * Sets only the intensity tab's color: subTabDisSelected when a blend color is set, and
     * editorTabTextColor when it is null or empty. Both paths check the context and isAdded before
     * calling getResources.
     */
    public void updateTabColors() {
        if (AppConstants.bgBlendColor != null && !AppConstants.bgBlendColor.isEmpty()) {
            if (!AppUtils.isContextAlive(this.activity)) {
                return;
            }
            if (!isAdded()) {
                return;
            }
            if (this.blendIntensityTab != null) {
                this.blendIntensityTab.setTextColor(getResources().getColor(R.color.subTabDisSelected));
            }
        } else if (AppUtils.isContextAlive(this.activity) && isAdded() && this.blendIntensityTab != null) {
            this.blendIntensityTab.setTextColor(getResources().getColor(R.color.editorTabTextColor));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBgBlendColor:
                showColorPanel();
                return;
            case R.id.btnBgBlendIntensity:
                // The intensity panel needs a color to blend with, so when none is set a toast is
                // shown instead, and only while the context is alive.
                if (AppConstants.bgBlendColor == null || AppConstants.bgBlendColor.isEmpty()) {
                    if (AppUtils.isContextAlive(this.activity)) {
                        Toast.makeText(this.activity, getString(R.string.select_blend_color_msg), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    return;
                }
                openIntensityPanel(Color.parseColor(AppUtils.normalizeColorCode(AppConstants.bgBlendColor)));
                return;
            case R.id.btnCancel:
                try {
                    // Only the parent's back stack is popped. If it is empty or the manager is
                    // null, the tap does nothing and the listener is not told.
                    FragmentManager manager = getFragmentManager();
                    // listener.onBlendPanelClosed runs only on the path where manager.popBackStack() is
                    // called.
                    if (manager == null || manager.getBackStackEntryCount() <= 0) {
                        getChildFragmentManager().getBackStackEntryCount();
                        return;
                    }
                    manager.popBackStack();
                    if (this.listener != null) {
                        this.listener.onBlendPanelClosed();
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
            case R.id.btnIntensityControlLeft:
                if (intensitySeekBar!=null) {
                    // onStopTrackingTouch is called directly because on its own it fires only at
                    // the end of a touch drag; this makes a button step notify the editor just as
                    // a drag does.
                    SessionSaver.stepProgress(intensitySeekBar,-1);
                    onStopTrackingTouch(intensitySeekBar);
                }
                return;
            case R.id.btnIntensityControlRight:
                if (intensitySeekBar!=null){
                    SessionSaver.stepProgress(intensitySeekBar,1);
                    onStopTrackingTouch(intensitySeekBar);
                }

                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Views are only looked up here; the listeners, seek bar thumb and adapter are set in
     * onViewCreated. If a lookup or cast throws, the exception is printed and the remaining fields
     * stay null, and the null checks in the other methods guard against that.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mg_background_blend_fragment, container, false);
        try {
            this.tintColorPanel = (LinearLayout) view.findViewById(R.id.tintColorMain);
            this.fontList = (RecyclerView) view.findViewById(R.id.listAllFont);
            this.opacityPanel = (LinearLayout) view.findViewById(R.id.layOpacity);
            this.valueText = (TextView) view.findViewById(R.id.txtValue);
            this.leftButton = (ImageView) view.findViewById(R.id.btnIntensityControlLeft);
            this.rightButton = (ImageView) view.findViewById(R.id.btnIntensityControlRight);
            this.intensitySeekBar = (SeekBar) view.findViewById(R.id.sbControl);
            this.blendColorTab = (TextView) view.findViewById(R.id.btnBgBlendColor);
            this.blendIntensityTab = (TextView) view.findViewById(R.id.btnBgBlendIntensity);
            LinearLayout layTab = (LinearLayout) view.findViewById(R.id.layTab);


        } catch (Throwable th) {
            th.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Drops the adapter and view references so the destroyed view is not held. colorList is kept;
     * onViewCreated clears and refills it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.fontList != null) {
            this.fontList.setAdapter(null);
            this.fontList = null;
        }
        if (this.tintColorPanel != null) {
            this.tintColorPanel.removeAllViews();
            this.tintColorPanel = null;
        }

        if (this.colorAdapter != null) {
            this.colorAdapter = null;
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Fires for every change, including the setProgress calls in toggleOpacityPanel and
     * openIntensityPanel, and only updates the label; the editor is notified in
     * onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.valueText != null) {
            this.valueText.setText(String.valueOf(progress));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds all items when SessionManager reports the ad-free purchase.
        if (SessionManager.getInstance().isPurchasedAdFree() && this.colorAdapter != null) {
            this.colorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Sends selectedPosition (the color given to openIntensityPanel, or 0 if that never ran)
        // and the bar's current progress.
        if (this.listener != null) {
            int index = AppConstants.currentIndex;
            this.listener.onBlendIntensityChanged(this.selectedPosition, seekBar.getProgress());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);
        // Setting the thumb drawable needs a live context and an attached fragment.
        if (AppUtils.isContextAlive(this.activity) && isAdded() && this.intensitySeekBar != null) {
            this.intensitySeekBar.setThumb(ContextCompat.getDrawable(this.activity, R.drawable.ic_bkg_op_thumb));
        }
        if (!(this.leftButton == null || this.rightButton == null)) {
            this.rightButton.setOnClickListener(this);
            this.leftButton.setOnClickListener(this);
        }


            if (this.intensitySeekBar != null&&this.blendIntensityTab!=null&&blendColorTab!=null) {
                this.intensitySeekBar.setOnSeekBarChangeListener(this);
                blendColorTab.setOnClickListener(this);
                this.blendIntensityTab.setOnClickListener(this);
        }
        // colors.json must hold an object with a colors array whose items carry an rgb string;
        // each string is normalized by AppUtils.normalizeColorCode and then parsed. The list is
        // cleared and the null item added before parsing, so a read or parse failure leaves the
        // null item plus whatever colors were parsed before the error.
        if (AppUtils.isContextAlive(this.activity)) {
            try {
                JSONArray jsonArray = new JSONObject(AssetUtils.readAssetFile(this.activity, "colors.json")).getJSONArray("colors");
                this.colorList.clear();
                this.colorList.add(null);
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        this.colorList.add(Color.parseColor(AppUtils.normalizeColorCode(jsonArray.getJSONObject(i).getString("rgb"))));
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
            
            PageChangeHandler selectHandler = new PageChangeHandler(this);
            ContextCompat.getColor(this.activity, android.R.color.transparent);
            ContextCompat.getColor(this.activity, R.color.color_dark);
            // The adapter gets the PageChangeHandler for item taps, and the editor listener as
            // optionListener.
            BlendColorAdapter fontAdapter = new BlendColorAdapter(this.colorList, selectHandler);
            fontAdapter.optionListener = this.listener;
            this.colorAdapter = fontAdapter;


            LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);

            if (this.fontList != null) {
                this.fontList.setLayoutManager(layoutManager);
                this.fontList.setAdapter(this.colorAdapter);
            }
            
            // Runs last because it needs colorAdapter, which is set just above, and fontList.
            syncColorSelection();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each time this page becomes visible, the parent BackgroundOptionsFragment is asked to
        // refresh its fragments.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            BackgroundOptionsFragment parentFragment = (BackgroundOptionsFragment) getParentFragment();
            if (parentFragment != null) {
                parentFragment.refreshFragments(true);
            }
        }
    }

    
}
