/*
 * Fragment showing a horizontal list of colors read from the "colors.json" asset, with the shared
 * AppConstants.shadowColor highlighted. onCreateView finds the RecyclerView. onViewCreated fills
 * colors with a leading null slot and then each entry's "rgb" value, builds a ColorOptionAdapter
 * with a ColorPickListener, and calls updateSelection. updateSelection finds the stored color in
 * the list, or inserts it at index 1 when it is absent. setUserVisibleHint reruns the match
 * through refreshSelection, while onDestroyView clears the list and adapter so both methods return
 * early until a view exists again.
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

public class ShadowColorFragment extends ProgressDialogBaseFragment implements View.OnClickListener
{
	public static final int INITIAL_POSITION = 0;

	public  EditorCallback callback;

	public RecyclerView fontList;

	public ColorOptionAdapter adapter = null;

	/**
	 * Index 0 holds null and the parsed colors follow from index 1; this list is the one handed to
	 * the adapter.
	 */
	public ArrayList<Integer> colors = new ArrayList<>();

	public final void updateSelection()
	{
		// Returns early before the view is built, after it is destroyed, and when no shadow color
		// is stored.
		if (colors == null || AppConstants.shadowColor == null || AppConstants.shadowColor.isEmpty()
			|| adapter == null || fontList == null)
		{
			return;
		}

		boolean isItemFoundInPredefinedSet = false;

		for (int index = 0; index < colors.size(); index++)
		{
			// Skipping the null slot is needed because the comparison below unboxes the Integer
			// and would throw NullPointerException on null.
			if (colors.get(index) == null)
			{
				continue;
			}
			// Color.parseColor throws IllegalArgumentException on a malformed code;
			// refreshSelection catches it, but the call from onViewCreated does not.
			if (Color.parseColor(AppUtils.normalizeColorCode(AppConstants.shadowColor)) == colors.get(index))
			{
				// selectColor receives the color value itself, not the list index where it was
				// found.
				adapter.selectColor(Color.parseColor(AppUtils.normalizeColorCode(AppConstants.shadowColor)));
				fontList.scrollToPosition(index);
				adapter.notifyDataSetChanged();
				isItemFoundInPredefinedSet = true;
				break;
			}
		}
		if (!isItemFoundInPredefinedSet)
		{
			final int initialSize = colors.size();
			// A color outside the palette goes to position 1, replacing an earlier one
			if (colors.size() > 257)
			{
				// Above 257 entries, index 1 is overwritten rather than grown, so a list of 258
				// stays at 258 each time a new outside color arrives.
				colors.remove(1);
				colors.add(1, Color.parseColor(AppUtils.normalizeColorCode(AppConstants.shadowColor)));
				adapter.selectColor(Color.parseColor(AppUtils.normalizeColorCode(AppConstants.shadowColor)));
				fontList.scrollToPosition(1);
				adapter.notifyDataSetChanged();
			}
			else if (colors.size() == 257)
			{
				// At exactly 257 entries, the color is inserted at index 1 and the rest shift
				// right, giving 258; with fewer than 257 entries, nothing is added or selected.
				colors.add(1, Color.parseColor(AppUtils.normalizeColorCode(AppConstants.shadowColor)));
				adapter.selectColor(Color.parseColor(AppUtils.normalizeColorCode(AppConstants.shadowColor)));
				fontList.scrollToPosition(1);
				adapter.notifyDataSetChanged();
			}
		}
	}

	public final void refreshSelection()
	{
		try
		{
			int currentIndex = AppConstants.selectedIndex;
			// The catch prints any failure, such as a malformed color, instead of letting it
			// escape setUserVisibleHint, which can run before a view exists.
			updateSelection();
		}
		catch (Throwable ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	public final void onClick(View view)
	{
		int viewId = view.getId();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = layoutInflater.inflate(R.layout.mg_shadow_color_fragment, container, false);
		try
		{
			// If this fails, fontList stays null and later steps skip the list.
			fontList = rootView.findViewById(R.id.listAllFont);
		}
		catch (Throwable ex)
		{
			ex.printStackTrace();
		}
		return rootView;
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public final void onDestroyView()
	{
		super.onDestroyView();

		// Detaching the adapter and nulling both fields makes updateSelection and onResume skip
		// their work until onViewCreated runs again.
		if (fontList != null)
		{
			fontList.setAdapter(null);
			this.fontList = null;
		}
		if (adapter != null)
		{
			this.adapter = null;
		}
	}

	@Override
	public final void onDetach()
	{
		super.onDetach();
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		// The list is redrawn on resume only when the session reports an ad-free purchase.
		if (SessionManager.getInstance().isPurchasedAdFree())
		{
			if (adapter != null)
			{
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// When the activity is gone or the fragment is not added, setup is skipped entirely and
		// adapter stays null.
		if (AppUtils.isContextAlive(activity) && isAdded())
		{
			try
			{
				JSONArray array;
				String jsonString = AssetUtils.readAsset(activity, "colors.json");
				JSONObject jsonObject = new JSONObject(jsonString);
				array = jsonObject.getJSONArray("colors");
				// Clearing first keeps a recreated view from appending the palette a second time;
				// the null then reserves index 0.
				colors.clear();
				colors.add(null);
				if (array != null)
				{
					for(int index = 0; index<array.length(); index++)
					{
						JSONObject colorObject = array.getJSONObject(index);
						String colorCode = colorObject.getString("rgb");
						colors.add(Color.parseColor(AppUtils.normalizeColorCode(colorCode)));
					}
				}
			}
			catch (Throwable ex)
			{
				// A parse failure keeps whatever colors were added before it, and the adapter is
				// still built over them.
				ex.printStackTrace();
			}

			ColorPickListener listener = new ColorPickListener(this);
			int fontColorCodeUnselected = ContextCompat.getColor(activity, android.R.color.transparent);
			int fontColorCodeSelected = ContextCompat.getColor(activity, R.color.color_dark);
			adapter = new ColorOptionAdapter(colors, listener);
			// The stored color is preselected before the adapter is attached, so the first bind
			// already shows it.
			if (AppConstants.shadowColor != null && !AppConstants.shadowColor.isEmpty())
			{
				adapter.selectColor(Color.parseColor(AppUtils.normalizeColorCode(AppConstants.shadowColor)));
			}
			// Callback goes to the adapter's listener field, separate from the ColorPickListener
			// passed to its constructor.
			adapter.listener = callback;

			LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			if (fontList != null && adapter != null)
			{
				fontList.setLayoutManager(layoutManager);
				fontList.setAdapter(adapter);
			}
			// Runs after the adapter is attached so that scrolling and any index 1 insertion apply
			// to the live list.
			updateSelection();
		}
	}
	
	@Override
	public final void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		// Each visibility change re-syncs the highlight with the shared shadow color.
		refreshSelection();
	}
}
