/*
 * Fragment showing a horizontal list of colors read from the "colors.json" asset, with the shared
 * AppConstants.stickerColor highlighted. onCreateView finds the RecyclerView. onViewCreated parses
 * the palette into colors behind a leading null slot, builds a ColorPickerAdapter2 with a
 * StickerColorSelectListener, attaches it and calls updateSelection. updateSelection and
 * refreshSelection both treat a missing or empty sticker color as a request to select -2 and
 * scroll to the start; otherwise the stored color is matched or inserted at index 1. onDestroyView
 * clears the list and adapter, and later calls then return early.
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

public class StickerColorFragment extends ProgressDialogBaseFragment implements View.OnClickListener
{
	public  EditorCallback callback;

	public RecyclerView colorList;

	public ColorPickerAdapter2 adapter = null;

	/**
	 * Index 0 holds null and the palette colors follow from index 1; this list is the one handed
	 * to the adapter.
	 */
	public ArrayList<Integer> colors = new ArrayList<>();

	public final void updateSelection()
	{
		// Only the views are checked here; an empty sticker color is handled just below.
		if (colors == null || adapter == null || colorList == null)
		{
			return;
		}

		boolean isItemFoundInPredefinedSet = false;

		if(AppConstants.stickerColor == null || AppConstants.stickerColor.isEmpty())
		{
			// set position 0
			adapter.selectPosition(-2);
			// With no stored color, the list resets to its first position and the method ends
			// without searching.
			colorList.scrollToPosition(0);
			adapter.notifyDataSetChanged();
			return;
		}
		else
		{
			if(AppConstants.stickerColor.isEmpty())
			{
				colorList.scrollToPosition(0);
				adapter.notifyDataSetChanged();
				return;
			}
		}

		for (int index = 0; index < colors.size(); index++)
		{
			// Skipping the null slot is needed because the comparison below unboxes the Integer
			// and would throw NullPointerException on null.
			if (colors.get(index) == null)
			{
				continue;
			}
			if (Color.parseColor(AppUtils.normalizeColorCode(AppConstants.stickerColor)) == colors.get(index))
			{
				// selectPosition receives the color value here, not the index where it was found.
				adapter.selectPosition(Color.parseColor(AppUtils.normalizeColorCode(AppConstants.stickerColor)));
				colorList.scrollToPosition(index);
				adapter.notifyDataSetChanged();
				isItemFoundInPredefinedSet = true;
				break;
			}
		}
		if (!isItemFoundInPredefinedSet)
		{
			// A color outside the palette goes to position 1, replacing an earlier one
			if (colors.size() > 257)
			{
				// Above 257 entries, index 1 is overwritten so the size stays fixed, for example
				// 258 stays 258.
				colors.remove(1);
				colors.add(1, Color.parseColor(AppUtils.normalizeColorCode(AppConstants.stickerColor)));
				adapter.selectPosition(Color.parseColor(AppUtils.normalizeColorCode(AppConstants.stickerColor)));
				colorList.scrollToPosition(1);
				adapter.notifyDataSetChanged();
			}
			else if (colors.size() == 257)
			{
				// At exactly 257 entries, the color is inserted at index 1, giving 258; with
				// fewer, nothing is added or selected.
				colors.add(1, Color.parseColor(AppUtils.normalizeColorCode(AppConstants.stickerColor)));
				adapter.selectPosition(Color.parseColor(AppUtils.normalizeColorCode(AppConstants.stickerColor)));
				colorList.scrollToPosition(1);
				adapter.notifyDataSetChanged();
			}
		}
	}

	public final void refreshSelection()
	{
		try
		{
			// Guards against calls before onViewCreated or after onDestroyView, when these fields
			// are null.
			if (null == adapter || colorList == null)
			{
				return;
			}
			String stickerColor = AppConstants.stickerColor;
			// Mirrors the empty-color branch of updateSelection, so an empty color never reaches
			// parsing.
			if (stickerColor == null || stickerColor.isEmpty())
			{
				adapter.selectPosition(-2);
				colorList.scrollToPosition(0);
			}
			else
			{
				updateSelection();
			}
			// This runs on both paths, so a nonempty color causes a second refresh after the one
			// inside updateSelection.
			adapter.notifyDataSetChanged();
		}
		catch (Throwable ex)
		{
			// Catching Throwable keeps a malformed color code from escaping setUserVisibleHint.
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
		View rootView = layoutInflater.inflate(R.layout.mg_sticker_color_fragment, container, false);
		try
		{
			// If lookup fails, colorList stays null and updateSelection returns early.
			this.colorList = rootView.findViewById(R.id.listAllColor);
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

		// Detaching and nulling both fields makes refreshSelection, updateSelection and onResume
		// skip their work until the view is rebuilt.
		if (colorList != null)
		{
			colorList.setAdapter(null);
			colorList = null;
		}
		if (adapter != null)
		{
			adapter = null;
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
		SessionManager sessionManager = SessionManager.getInstance();
		// The list is redrawn on resume only for sessions with an ad-free purchase.
		if (sessionManager.isPurchasedAdFree())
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
		try
		{
			JSONArray array;
			String jsonString = AssetUtils.readAsset(activity, "colors.json");
			JSONObject jsonObject = new JSONObject(jsonString);
			array = jsonObject.getJSONArray("colors");
			// Clearing prevents a rebuilt view from appending the palette twice; the null then
			// reserves index 0.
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
			// A parse failure keeps the colors added so far and setup continues.
			ex.printStackTrace();
		}

		// Parsing above runs before this check; only adapter and list setup depend on a live
		// activity.
		if (!AppUtils.isContextAlive(activity))
		{
			return;
		}

		StickerColorSelectListener listener = new StickerColorSelectListener(this);
		int fontColorCodeUnselected = ContextCompat.getColor(activity, android.R.color.transparent);
		int fontColorCodeSelected = ContextCompat.getColor(activity, R.color.color_dark);
		// The adapter is built over the same colors list that updateSelection later edits at index
		// 1.
		adapter = new ColorPickerAdapter2(false, colors, listener);
		if (AppConstants.stickerColor != null && !AppConstants.stickerColor.isEmpty())
		{
			adapter.selectPosition(Color.parseColor(AppUtils.normalizeColorCode(AppConstants.stickerColor)));
		}
		// Callback is stored on the adapter's editorCallback, apart from the select listener
		// passed to its constructor.
		adapter.editorCallback = callback;

		LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

		colorList.setLayoutManager(layoutManager);
		colorList.setAdapter(adapter);

		// Called after attaching, so scrolling and insertions act on the displayed list.
		updateSelection();
	}

	@Override
	public final void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		// Each visibility change re-syncs the highlight with the shared sticker color.
		refreshSelection();
	}
}
