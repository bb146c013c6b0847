/*
 * Shows a horizontal list of pattern URLs read from the texture.json asset, and a second tab with
 * a five-step seek bar for pattern size. onViewCreated builds textureUrls with a null entry at
 * each end, adds the saved AppConstants.selectedPatternUrl at index 1 when it is an http(s) URL,
 * attaches a TextureAdapter and scrolls to the saved pattern. syncSelectedTexture and
 * refreshSlider re-read the shared AppConstants values, and setUserVisibleHint calls refreshSlider
 * on each visibility change. The two tab buttons switch between the list and the seek bar, whose
 * steps reach the EditorCallback listener as sizes 1 to 5.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaygoo.widget.RangeSeekBar;
import com.veldavex.generator.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TextureFragment2 extends ProgressDialogBaseFragment implements View.OnClickListener {

    public static final int defaultValue = 0;

    public Activity activity;
    public TextureAdapter textureAdapter;
    public EditorCallback listener;
    public RecyclerView textureList;
    public TextView patternSizeButton, patternButton;
    public RangeSeekBar patternSeekBar;
    public LinearLayout optionLayout;
    /**
     * Holds the URL sent with changePatternSize. The range listener reads it when it fires, so
     * every bar move after selectPattern uses the latest URL.
     */
    public String selectedPattern = "";

    /**
     * Backing list handed to TextureAdapter. Index 0 and the last index hold null, and a custom
     * http(s) URL may sit at index 1.
     */
    public ArrayList<String> textureUrls = new ArrayList<>();

    /**
     * Highlights AppConstants.selectedPatternUrl and scrolls to it. If nothing is selected, or the
     * list, adapter or RecyclerView is null, it clears the adapter's selection instead and
     * returns.
     */
    public final void syncSelectedTexture() {
        String selectedTexture = AppConstants.selectedPatternUrl;
        if (textureUrls == null || selectedTexture == null || selectedTexture.isEmpty() || textureAdapter == null || textureList == null) {
            if (textureAdapter != null) {
                textureAdapter.select("");
                textureAdapter.notifyDataSetChanged();
            }
            return;
        }

        // The size-button colour depends on whether a pattern is selected, so it is refreshed
        // before the search.
        updateSizeButtonColor();

        textureUrls.size();
        boolean selectedFound = false;
        // Null placeholders are skipped, and the first equal URL wins.
        for (int i = 0; i < textureUrls.size(); i++) {
            if (textureUrls.get(i) != null && AppConstants.selectedPatternUrl.equals(textureUrls.get(i))) {
                textureAdapter.select(AppConstants.selectedPatternUrl);
                textureList.scrollToPosition(i);
                textureAdapter.notifyDataSetChanged();
                selectedFound = true;
                break;
            }
        }

        // When the saved URL is absent, it goes to index 1, just after the leading null. With more
        // than 12 entries, whatever sits at index 1 is replaced, so 13 entries stay 13. With
        // exactly 12, it is inserted and the list grows to 13. With fewer than 12, nothing
        // changes, including the highlight.
        if (!selectedFound) {
            textureUrls.size();
            if (textureUrls.size() > 12) {
                textureUrls.remove(1);
                textureUrls.add(1, AppConstants.selectedPatternUrl);
                textureAdapter.select(AppConstants.selectedPatternUrl);
                textureList.scrollToPosition(1);
                textureAdapter.notifyDataSetChanged();
            } else if (textureUrls.size() == 12) {
                textureUrls.add(1, AppConstants.selectedPatternUrl);
                textureAdapter.select(AppConstants.selectedPatternUrl);
                textureList.scrollToPosition(1);
                textureAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Re-syncs the highlight and the seek bar from the shared AppConstants values. A missing seek
     * bar skips the bar update, and any exception is only printed.
     */
    public final void refreshSlider() {
        try {
            syncSelectedTexture();
            if (patternSeekBar != null) {
                setSliderProgress(AppConstants.patternSize);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Inverse of the range listener: size 1 to 5 becomes progress 0, 25, 50, 75 or 100, so size 3
     * gives 50. Any other value leaves the bar unchanged. patternSeekBar must be non-null.
     */
    public final void setSliderProgress(int position) {
        switch (position) {
            case 1:
                patternSeekBar.setProgress(0);
                break;
            case 2:
                patternSeekBar.setProgress(25);
                break;
            case 3:
                patternSeekBar.setProgress(50);
                break;
            case 4:
                patternSeekBar.setProgress(75);
                break;
            case 5:
                patternSeekBar.setProgress(100);
                break;
        }
    }

    /**
     * Opens the size tab. It syncs the bar to AppConstants.patternSize, shows the option layout in
     * place of the list, colours both tab buttons and installs a new range listener that replaces
     * any earlier one. onClick calls it only when a pattern URL is saved.
     */
    public final void selectPattern(String patternUrl) {
        setSliderProgress(AppConstants.patternSize);

        if (AppUtils.isContextAlive(hostActivity) && isAdded()) {
            if (!(optionLayout == null || textureList == null || patternSizeButton == null || patternButton == null)) {
                optionLayout.setVisibility(View.VISIBLE);
                textureList.setVisibility(View.GONE);
                patternButton.setTextColor(getResources().getColor(R.color.subTabDisSelected));
                patternSizeButton.setTextColor(getResources().getColor(R.color.subTabSelected));
            }
        }

        // Seek bar steps 0/25/50/75/100 map to pattern sizes 1..5
        patternSeekBar.setOnRangeChangedListener(new RangeSeekBarListener() {
            @Override
            public final void onRangeChanged(RangeSeekBar view) {
                // The float is truncated by the cast, so only exact step values act; 24.9 becomes
                // 24 and nothing is sent.
                int progress = (int) view.getRangeSeekBarState()[0].value;

                switch (progress) {
                    case 0:
                        if (listener != null) {
                            listener.changePatternSize(1, selectedPattern);
                        }
                        break;
                    case 25:
                        if (listener != null) {
                            listener.changePatternSize(2, selectedPattern);
                        }
                        break;
                    case 50:
                        if (listener != null) {
                            listener.changePatternSize(3, selectedPattern);
                        }
                        break;
                    case 75:
                        if (listener != null) {
                            listener.changePatternSize(4, selectedPattern);
                        }
                        break;
                    case 100:
                        if (listener != null) {
                            listener.changePatternSize(5, selectedPattern);
                        }
                        break;
                }
            }

            @Override
            public final void onStartTracking() {
            }

            @Override
            public final void onStopTracking() {
            }
        });
        // The field is assigned after the listener is installed. Events are handled later, so they
        // still see this value.
        selectedPattern = patternUrl;
    }

    /**
     * Recolours the size button only while the option layout is gone, which means the list tab is
     * showing. It uses the neutral tab colour when no pattern is saved and the unselected colour
     * otherwise. optionLayout is dereferenced without a check, so it must already be bound.
     */
    public final void updateSizeButtonColor() {
        String selectedUrl = AppConstants.selectedPatternUrl;
        if (selectedUrl == null || selectedUrl.isEmpty()) {
            if (AppUtils.isContextAlive(hostActivity) && isAdded()) {
                if (patternSizeButton != null && optionLayout.getVisibility() == View.GONE) {
                    patternSizeButton.setTextColor(getResources().getColor(R.color.editorTabTextColor));
                }
            }
        } else if (AppUtils.isContextAlive(hostActivity) && isAdded()) {
            if (patternSizeButton != null && optionLayout.getVisibility() == View.GONE) {
                patternSizeButton.setTextColor(getResources().getColor(R.color.subTabDisSelected));
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // hostActivity comes from the base fragment; onViewCreated uses this copy to read the
        // asset and build the adapter.
        this.activity = hostActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            // The list tab hides the size options, shows the list and marks this button as
            // selected.
            case R.id.btnPattern:
                if (AppUtils.isContextAlive(hostActivity) && isAdded()) {
                    if (!(optionLayout == null || textureList == null || patternSizeButton == null || patternButton == null)) {
                        optionLayout.setVisibility(View.GONE);
                        textureList.setVisibility(View.VISIBLE);
                        updateSizeButtonColor();
                        patternButton.setTextColor(getResources().getColor(R.color.subTabSelected));
                    }
                }
                break;

            // The size tab opens only once a pattern is saved; otherwise a toast asks the user to
            // pick one.
            case R.id.btnPatternSize:
                if (patternSizeButton != null) {
                    String selectedUrl = AppConstants.selectedPatternUrl;
                    if (selectedUrl != null && !selectedUrl.isEmpty()) {
                        selectPattern(AppConstants.selectedPatternUrl);
                        // Breaking here skips the toast below.
                        break;
                    }
                    if (AppUtils.isContextAlive(hostActivity)) {
                        Toast.makeText(hostActivity, getString(R.string.select_pattern_msg), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        // Only binds the views; the adapter and click listeners are set up in onViewCreated.
        View v = layoutInflater.inflate(R.layout.mg_background_texture_fragment_v2, viewGroup, false);
        textureList = v.findViewById(R.id.listAllTexture);
        optionLayout = v.findViewById(R.id.layTextureOption);
        patternSeekBar = v.findViewById(R.id.patternSeekbar);
        patternButton = v.findViewById(R.id.btnPattern);
        patternSizeButton = v.findViewById(R.id.btnPatternSize);
        return v;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {

        // Detaching the adapter and dropping both references lets the old view hierarchy be freed.
        // onViewCreated rebuilds them, while textureUrls stays on the fragment and is cleared on
        // rebuild.
        super.onDestroyView();

        if (textureList != null) {
            textureList.setAdapter(null);
            textureList = null;
        }
        if (textureAdapter != null) {
            textureAdapter = null;
        }

    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        int i;
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            try {

                // The list is cleared first because it outlives the view, and a rebuild would
                // otherwise append a second copy of every entry.
                textureUrls.clear();
                JSONArray textures = new JSONObject(AssetUtils.readJsonFromAssets(activity, "texture.json")).getJSONArray("texture");
                // Leading null at index 0; a matching trailing null is added after the asset URLs.
                this.textureUrls.add(null);
                String customURL = AppConstants.selectedPatternUrl;
                if (!(customURL == null || customURL.isEmpty() || !(AppConstants.selectedPatternUrl.startsWith("https://") || AppConstants.selectedPatternUrl.startsWith("http://")))) {
                    this.textureUrls.add(AppConstants.selectedPatternUrl);
                }
                if (textures != null) {
                    for (int j = 0; j < textures.length(); j++) {
                        String url = textures.getJSONObject(j).getString("url");
                        this.textureUrls.add(url);
                    }
                }
                this.textureUrls.add(null);
            } catch (Throwable th) {
                th.printStackTrace();
            }
            this.textureAdapter = new TextureAdapter(activity, textureUrls, new ToolAdapterListener(this));
            // The highlight is set before the adapter is attached, so the first bind already shows
            // it.
            this.textureAdapter.select(AppConstants.selectedPatternUrl);

            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            if (textureList != null) {
                textureList.setLayoutManager(layoutManager);
                textureList.setAdapter(textureAdapter);
            }
            // Index 0 is null once the list is built, so the loop first requests position 0, then
            // stops at the first URL equal to the saved one and scrolls there.
            for (i = 0; i < textureUrls.size(); i++) {
                if (textureUrls.get(i) == null || textureList == null || AppConstants.selectedPatternUrl == null || AppConstants.selectedPatternUrl.isEmpty()) {
                    if (textureList != null) {
                        textureList.scrollToPosition(0);
                    }
                } else if (AppConstants.selectedPatternUrl.equals(textureUrls.get(i))) {
                    textureList.scrollToPosition(i);
                    break;
                }
            }
            // Runs again so that a saved URL missing from the list can be placed at index 1 and
            // scrolled to.
            syncSelectedTexture();
        }
        // Click listeners are attached even when the context check above failed.
        if (patternButton != null) {
            patternButton.setOnClickListener(this);
        }
        if (patternSizeButton != null) {
            patternSizeButton.setOnClickListener(this);
        }

    }

    /**
     * Each visibility-hint change refreshes the highlight and the seek bar, so changes to the
     * shared AppConstants values show up when the page becomes visible.
     */
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        refreshSlider();
    }
}
