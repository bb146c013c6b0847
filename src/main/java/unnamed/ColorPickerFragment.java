package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment that allows the user to pick a background color from a list.
 * It handles:
 *  - Selection of predefined colors from a JSON
 *  - Adding a selected color that is not in the list
 *  - UI states and refresh logic
 */
public class ColorPickerFragment extends Fragment
    implements View.OnClickListener {
  public static final int DEFAULT_VALUE = 0;

  /**
   * Holds the list of available color items.
   */
  public ArrayList<Integer> colorItems = new ArrayList<>();

  /** Reference to the hosting Activity. */
  public Activity activity;

  /** Reference to fragment communication interface. */
  public DataStore listener;

  /** Adapter used for managing and displaying color options. */
  public BackgroundColorAdapter adapter;

  /** Number of color items after loading the predefined colors. */
  public int defaultColorCount;

  /** RecyclerView used to display color options. */
  public RecyclerView colorList;

  /** Static option layout containing fixed color option buttons. */
  public View staticOptionView;

  /**
   * Creates and returns the view hierarchy associated with the fragment.
   *
   * @param inflater           The LayoutInflater used to inflate the fragment's UI.
   * @param container          The parent view that this fragment's UI should be attached to.
   * @param savedInstanceState Previously saved state, if any.
   * @return The View representing the fragment's UI.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // Inflate the fragment layout containing the color picker UI
    View rootView = inflater.inflate(LayoutIds.ob_cs_fragment_background, container, false);

    // Find and assign the RecyclerView for displaying available color options
    colorList = rootView.findViewById(ShapeCropViewIds.listAllColor);

    // Reference the static color option layout
    staticOptionView = rootView.findViewById(ShapeCropViewIds.layStaticOption);

    // If the static option layout is found, hide it
    if(staticOptionView != null ) {
      EditorState.getInstance().getClass();
      staticOptionView.setVisibility(View.GONE);
    }

    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // 1. Initialize list with transparent item
    colorItems.clear();
    // Position 0 always holds null. A custom color that is not in the loaded list is later
    // inserted right after it, at position 1.
    colorItems.add(null);

    // 2. Load predefined colors from JSON
    try {
      String json = AssetUtils.readAssetFile(activity, "obColorPickerColors.json");
      JSONObject jsonObject = new JSONObject(json);
      JSONArray colorArray = jsonObject.getJSONArray("colors");

      for (int i = 0; i < colorArray.length(); i++) {
        JSONObject colorObj = colorArray.getJSONObject(i);
        String hexColor = colorObj.getString("rgb");

        // Normalize and parse hex color
        String normalizedHex = LayoutUtils.normalizeRgbColor(hexColor).toUpperCase();
        // Color.parseColor throws on an unrecognized string. The catch below then stops loading
        // the remaining entries.
        int colorInt = Color.parseColor(normalizedHex);
        colorItems.add(colorInt);
      }

      // Set only if every entry parses. If any JSON or parse step throws, colors added so far stay
      // in the list, but this count keeps its previous value, which changes how
      // refreshSelectedColor treats extra items.
      defaultColorCount = colorItems.size();
    } catch (Throwable e) {
      e.printStackTrace(); // Log but continue without crashing
    }

    // 3. Initialize RecyclerView and its adapter only while the activity context is alive
    if (LayoutUtils.isContextAlive(activity)) {
      // If the activity is not alive, adapter stays null and the refresh below does nothing.
      adapter = new BackgroundColorAdapter(activity, colorItems, listener);
      if (colorList != null) {
        adapter.setSelectedValue(AppState.selectedColor);
        colorList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        colorList.setAdapter(adapter);
      }
    }

    // 4. Refresh highlight for selected color
    refreshSelectedColor();
  }

  /**
   * Updates the visibility of this fragment based on UI or data changes.
   *
   * @param isVisibleToUser True if the fragment is now visible to the user.
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);

    // Becoming visible resyncs the highlight with AppState.selectedColor. Becoming hidden calls
    // into the host, so listener must be an ObCShapeMainActivity or the cast throws.
    if(isVisibleToUser) {
      refreshSelectedColor();
    }  else {
      if(listener !=null) {
        ((ObCShapeMainActivity) listener).hideColorPicker();
      }
    }
  }

  /**
   * Refreshes the UI based on the selected color.
   * If the selected color exists in the list, it's highlighted.
   * Otherwise, the selected color is inserted at index 1.
   */
  public void refreshSelectedColor() {
    // Ensure the list and adapter are initialized before refreshing
    if(colorItems != null && adapter !=null && colorList !=null ) {
      Integer selColor = AppState.selectedColor;
      // If a color is selected and differs from the default (9999),
      // ensure it is displayed in the color list
      if (selColor != null) {
        // 9999 gets no list entry. It only keeps the selection value and scrolls back to position
        // 0.
        if( ! selColor.equals(9999) ) {
          // Check if the selected color exists in the list
          int n = colorItems.size();
          int pos = 0;
          boolean isColorAvailable = false;
          while (pos < n) {
            if( AppState.selectedColor.equals(colorItems.get(pos)) ) {
              adapter.setSelectedValue(AppState.selectedColor);
              colorList.scrollToPosition(pos); // Scroll to the selected color
              adapter.notifyDataSetChanged(); // Update the UI
              isColorAvailable = true;
              break;
            }
            pos++;
          }

          // If the selected color is not in the list, add it at index 1
          if( ! isColorAvailable ) {
            // More items than defaultColorCount means slot 1 already holds a custom color, which
            // is replaced. The list therefore carries at most one extra color. Example: 20 loaded
            // items become 21, never 22.
            if( colorItems.size() > defaultColorCount ) {
              colorItems.remove(1); // Remove the previous custom color
              colorItems.add(1, AppState.selectedColor); // Add the new color at index 1
              adapter.setSelectedValue(AppState.selectedColor);
              colorList.scrollToPosition(1);
              adapter.notifyDataSetChanged();
            } else if( colorItems.size() == defaultColorCount ) {
              colorItems.add(1, AppState.selectedColor);
              adapter.setSelectedValue(AppState.selectedColor);
              colorList.scrollToPosition(1);
              adapter.notifyDataSetChanged();
            }
          }

        } else {
          adapter.setSelectedValue(AppState.selectedColor);
          colorList.scrollToPosition(0);
          adapter.notifyDataSetChanged();
        }
      } else {
        // With no selection, the custom slot is dropped so the list returns to its loaded colors,
        // and the highlight is cleared.
        if (colorItems.size() > defaultColorCount) {
          colorItems.remove(1); // Remove the extra color to maintain structure
        }
        colorList.scrollToPosition(0);
        adapter.setSelectedValue(null);
        adapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Handles click events for different UI elements in the fragment.
   * This method identifies the clicked view by its resource ID
   * and executes corresponding actions based on the selection.
   *
   * @param view The clicked View.
   */
  @Override
  public void onClick(View view) {
    // Get the resource ID of the clicked view
    int id = view.getId();

    // Case when "Canvas Color Picker" card is clicked
    if (id == ShapeCropViewIds.cardCanvasColorPicker) {
      // Log an event indicating the click for analytics tracking
      LogcatLogger.logEvent("canvas_colorpicker",
          "cropshape_menu_background_color",
          EditorState.getInstance().settings);

      // Trigger action if the editor is visible, or if it is not in a dirty state
      if( ! EditorState.getInstance().visible ) {
        if(!EditorState.getInstance().dirty) {
          // The canvas card passes 1 and the solid card passes 2. When the editor is not visible,
          // this runs only if the state is not dirty. listener must be an ObCShapeMainActivity.
          if( this.listener != null ) {
            ((ObCShapeMainActivity) this.listener).onMenuItemSelected(1);
          }
        }
      } else if( EditorState.getInstance().visible ) {
        if( this.listener != null ) {
          ((ObCShapeMainActivity) this.listener).onMenuItemSelected(1);
        }
      }

      // Case when "Solid Color Picker" card is clicked
    } else if (id == ShapeCropViewIds.cardColorPicker ) {
      // Log an event indicating the click for analytics tracking
      LogcatLogger.logEvent("solid_colorpicker",
          "cropshape_menu_background_color",
          EditorState.getInstance().settings);

      // Trigger action if the editor is visible, or if it is not in a dirty state
        if( ! EditorState.getInstance().visible ) {
          if(!EditorState.getInstance().dirty) {
            if( this.listener != null ) {
              ((ObCShapeMainActivity) this.listener).onMenuItemSelected(2);
            }
          }
        } else if( EditorState.getInstance().visible ) {
          if( this.listener != null ) {
            ((ObCShapeMainActivity) this.listener).onMenuItemSelected(2);
          }
        }
    }
  }

  /**
   * Called when the fragment is attached to an activity.
   * Stores the hosting activity.
   *
   * @param context The context of the activity to which this fragment is attached.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host must be an Activity. This field is used for reading assets, for the liveness check
    // and for building the adapter and layout manager.
    this.activity = (Activity) context;
  }

  /**
   * Called when the fragment is detached from its activity.
   * Clears and releases the color list.
   */
  @Override
  public void onDetach() {
    super.onDetach();

    // After this, colorItems stays null. refreshSelectedColor checks for that and then does
    // nothing.
    if (colorItems != null) {
      colorItems.clear();
      colorItems = null;
    }

  }

  /**
   * Called when resuming the app from background.
   * Update color picker item list.
   */
  @Override
  public void onResume() {
    // Update color picker item list.
    super.onResume();
    EditorState.getInstance().getClass();
    // The adapter is redrawn on resume only while the editor is visible.
    if(EditorState.getInstance().visible ) {
      if (adapter != null)
        adapter.notifyDataSetChanged();
    }
  }

  /**
   * Called when the fragment's view is being destroyed.
   * Releases the adapter and the view references.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (colorList != null) {
      // Detach the adapter before dropping the references. With adapter and colorList null,
      // refreshSelectedColor does nothing until onViewCreated runs again.
      colorList.setAdapter(null);
      colorList = null;
    }
    if (adapter != null) {
      adapter = null;
    }
    if (staticOptionView != null) {
      staticOptionView = null;
    }
  }

  /**
   * Called when this fragment is being destroyed.
   * Clears and releases the color list.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();

    if (colorItems != null) {
      colorItems.clear();
      colorItems = null;
    }

  }

}
