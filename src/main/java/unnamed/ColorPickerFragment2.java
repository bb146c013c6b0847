/*
 * Loads a color palette from the colors.json asset into colorList, builds a ColorPickerAdapter4
 * over it in a horizontal RecyclerView, and keeps the adapter's selection in step with
 * AppConstants.bgColor. onCreateView finds the list view, and onViewCreated fills the palette and
 * wires the adapter. After that, scrollToCurrentColor, refreshOnVisible and onResume re-select or
 * redraw from the shared bgColor value. onDestroyView drops the view and the adapter, so those
 * later calls do nothing until the view is created again.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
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

/**
 * Shows a horizontal strip of colors read from the colors.json asset, keeping the list's first
 * slot as a null placeholder, and highlights the color held in AppConstants.bgColor.
 */
public class ColorPickerFragment2 extends ProgressDialogBaseFragment implements View.OnClickListener {

    public RecyclerView recyclerView;
    public ColorPickerAdapter4 adapter = null;

    /**
     * Index 0 holds a null placeholder once onViewCreated has run, and scrollToCurrentColor can
     * put an unmatched color at index 1.
     */
    public ArrayList<Integer> colorList = new ArrayList<>();

    /**
     * Handed to the adapter as editorListener in onViewCreated, so it must be set before the view
     * is created to reach the adapter.
     */
    public EditorCallback editorCallback;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mg_text_color_fragment, container, false);

        // If the lookup throws or finds nothing, recyclerView stays null and onViewCreated never
        // attaches the adapter.
        try {
            recyclerView = rootView.findViewById(R.id.listAllFont);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // Any read or parse failure is only logged. A failure before clear() leaves the
            // previous contents. A bad third rgb string leaves the null slot plus the two colors
            // parsed before it.
            String colorJson = AssetUtils.readAssetFile(activity, "colors.json");
            JSONObject colorsRoot = new JSONObject(colorJson);
            JSONArray colorArray = colorsRoot.getJSONArray("colors");
            colorList.clear();

            // The first slot is left empty
            colorList.add(null);

            if (colorArray != null) {
                for (int i = 0; i < colorArray.length(); i++) {
                    JSONObject colorObject = colorArray.getJSONObject(i);
                    String colorString = colorObject.getString("rgb");
                    // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                    // IllegalArgumentException on others, which ends the loop.
                    colorList.add(Color.parseColor(colorString));
                }
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }

        // When the activity is gone, no adapter is built, so adapter stays null and the other
        // methods return early.
        if (AppUtils.isContextAlive(activity)) {
            Activity context = activity;
            ArrayList<Integer> colors = colorList;
            ColorSelectionHandler mColorPickerCallback = new ColorSelectionHandler(this);
            int mDefaultBgColor = ContextCompat.getColor(context, android.R.color.transparent);
            int mDefaultBorderColor = ContextCompat.getColor(activity, R.color.color_dark);

            adapter = new ColorPickerAdapter4(colors, mColorPickerCallback);

            /*
             * Preselect the current color if one is set
             */
            if (AppConstants.bgColor != null) {
                adapter.setSelectedColor(AppConstants.bgColor);
            }

            adapter.editorListener = editorCallback;


            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            if (recyclerView != null && adapter != null) {
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
            }

            // Runs after the adapter is attached, so scrollToPosition has a layout manager to act
            // on and an unmatched bgColor can still be placed in the list.
            scrollToCurrentColor();

        }


    }

    /**
     * Selects and scrolls to AppConstants.bgColor. -2 clears the selection. An unmatched
     * color goes into index 1: with 257 entries (null slot plus 256 colors) it is inserted,
     * growing the list to 258; above 257, index 1 is overwritten. Below 257, an unmatched color
     * changes nothing.
     */
    public final void scrollToCurrentColor() {

        Integer selectedColor = AppConstants.bgColor;

        // When any piece is missing but an adapter exists, the selection is cleared with -2, so a
        // null bgColor shows no highlight.
        if (colorList == null || selectedColor == null || adapter == null || recyclerView == null) {

            if(adapter != null) {
                adapter.setSelectedColor(-2);
                adapter.notifyDataSetChanged();
            }

            return;
        }

        // A bgColor of 0 is handled like no color, which also undoes the preselect made in
        // onViewCreated.
        if(selectedColor == 0){
            adapter.setSelectedColor(-2);

            adapter.notifyDataSetChanged();

            return;
        }

        boolean found = false;

        // The null check skips index 0. The first equal entry wins, so a duplicated color selects
        // its lowest index, and equals compares Integer values rather than references.
        for (int i = 0; i < colorList.size(); i++) {
            if (colorList.get(i) != null) {
                if (AppConstants.bgColor.equals(colorList.get(i))) {
                    adapter.setSelectedColor(AppConstants.bgColor);
                    recyclerView.scrollToPosition(i);

                    adapter.notifyDataSetChanged();

                    found = true;

                    break;
                }
            }
        }

        if (!found) {

            // Replacing keeps the size unchanged, so 258 stays 258 and the entry previously at
            // index 1 is lost.
            if (colorList.size() > 257) {
                colorList.remove(1);
                colorList.add(1, AppConstants.bgColor);
                adapter.setSelectedColor(AppConstants.bgColor);
                recyclerView.scrollToPosition(1);

                adapter.notifyDataSetChanged();
                return;
            }

            // Inserting shifts every palette color one place right, so the color at index 1 moves
            // to 2, and later unmatched calls take the branch above.
            if (colorList.size() == 257) {
                colorList.add(1, AppConstants.bgColor);
                adapter.setSelectedColor(AppConstants.bgColor);
                recyclerView.scrollToPosition(1);

                adapter.notifyDataSetChanged();
                return;
            }


        }


    }

    @Override
    public final void onResume() {
        super.onResume();

        // All rows are rebound after resuming, but only when the session reports the ad-free
        // purchase. Otherwise nothing is redrawn.
        boolean ad = SessionManager.getInstance().isPurchasedAdFree();
        if(ad){
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public final void onClick(View v) {

        int viewID = v.getId();
        switch (viewID) {

        }

    }

    /**
     * setUserVisibleHint can arrive before onViewCreated or after onDestroyView, and the adapter
     * null check makes those calls no-ops.
     */
    public final void refreshOnVisible() {

        // Restores the visual selection of the current color when the fragment becomes visible again

        try {

            Integer selectedColor = AppConstants.bgColor;

            if (adapter != null) {

                if (selectedColor != null) {
                    scrollToCurrentColor();
                } else {

                    adapter.setSelectedColor(-2);
                }

                // Also refreshes after an unmatched color that scrollToCurrentColor left without a
                // notify.
                adapter.notifyDataSetChanged();

            }

        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        refreshOnVisible();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        if (recyclerView != null) {

            // Detaches the adapter from the view, then drops both references so later visibility
            // and resume calls return early. colorList is kept and is cleared again by the next
            // onViewCreated.
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (adapter != null) {
            adapter = null;
        }

    }

    @Override
    public final void onDestroy() {

        super.onDestroy();

    }

    @Override
    public final void onDetach() {
        super.onDetach();


    }
}
