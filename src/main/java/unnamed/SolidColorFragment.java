/*
 * Reads colors.json into a list of colour ints each time the view is created and shows them as
 * square swatches in a horizontal list. Which swatch is framed is decided at bind time by
 * comparing its colour with AppConstants.textColor, so changing that value and notifying the
 * adapter is all a redraw needs. A tap writes the colour to AppConstants.textColor, sends it to
 * the callback and rebinds every swatch so the frame moves.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The text panel's solid colour page: one swatch per colour of the bundled colors.json, the text's
 * own colour (AppConstants.textColor) framed. A tapped swatch colours the selected text.
 */
public class SolidColorFragment extends ProgressDialogBaseFragment {
    public EditorCallback callback;
    public RecyclerView colorList;
    public SwatchAdapter adapter;
    public final ArrayList<Integer> colors = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mg_background_texture_fragment, container, false);
        colorList = view.findViewById(R.id.listAllTexture);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared first so a recreated view does not list the colours twice.
        colors.clear();
        // A bad entry, or a string Color.parseColor cannot read, stops parsing there; the colours
        // read before it are kept and shown.
        try {
            JSONArray array = new JSONObject(AssetUtils.readAssetFile(requireContext(), "colors.json")).getJSONArray("colors");
            for (int i = 0; i < array.length(); i++) {
                colors.add(Color.parseColor(array.getJSONObject(i).getString("rgb")));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        adapter = new SwatchAdapter();
        colorList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        colorList.setAdapter(adapter);
    }

    /** Frames the text's colour again, for example after another text was selected. */
    public final void updateSelection() {
        // The adapter is null after onDestroyView, so a call while the page has no view is
        // ignored.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        colorList = null;
        adapter = null;
    }

    public final class SwatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return colors.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout swatch = new FrameLayout(parent.getContext());
            // Each swatch is a square of the dimension's size, with an eighth of that size as
            // margin on every side.
            int size = parent.getResources().getDimensionPixelSize(R.dimen.text_color_swatch);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            swatch.setLayoutParams(params);
            return new RecyclerView.ViewHolder(swatch) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final int color = colors.get(position);
            FrameLayout swatch = (FrameLayout) holder.itemView;
            swatch.setBackgroundColor(color);
            // This is an exact int match, so a text colour that is not in the palette frames no
            // swatch.
            swatch.setForeground(color == AppConstants.textColor
                    ? ContextCompat.getDrawable(swatch.getContext(), R.drawable.text_theme_border) : null);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The shared colour is set before the rebind below, so this swatch is the one
                    // that gets framed.
                    AppConstants.textColor = color;
                    if (callback != null) {
                        callback.applyColor(color);
                    }
                    // The whole list rebinds because the swatch framed before must lose its frame
                    // too.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
