/*
 * Shows a horizontal list of background textures and keeps the current background,
 * AppConstants.backgroundTexture, highlighted. onViewCreated fills textureUrls from the
 * text_texture.json asset with a null entry at each end, builds TextureAdapter2 over that list and
 * binds it. updateSelection then finds the current texture in the list or places it near the
 * front. updateSelection runs again whenever the fragment becomes visible.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TextureFragment extends ProgressDialogBaseFragment implements View.OnClickListener {


    public TextureAdapter2 textureAdapter2;
    public RecyclerView recyclerView;
    public ArrayList<String> textureUrls = new ArrayList<>();
    public EditorCallback callback;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set from the base class's hostActivity in onAttach, which the fragment lifecycle runs before
     * onViewCreated reads assets and builds the adapter with it.
     */
    public Activity activity;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        activity = hostActivity;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mg_background_texture_fragment, container, false);
        recyclerView = v.findViewById(R.id.listAllTexture);
        return v;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {

            // Cleared first so that a recreated view does not append a second copy of the list to
            // the retained field.
            textureUrls.clear();
            String jsonText = AssetUtils.readAsset(activity, "text_texture.json");
            JSONObject jsonArray = new JSONObject(jsonText);
            final JSONArray texture = jsonArray.getJSONArray("texture");
            // Resulting order: null, then the current background if it is an http(s) URL, then
            // each asset url in file order, then a final null. A failure part way keeps whatever
            // was added so far, and the adapter below is still built.
            textureUrls.add(null);
            if (AppConstants.backgroundTexture != null && !AppConstants.backgroundTexture.isEmpty() && (AppConstants.backgroundTexture.startsWith("https://") || AppConstants.backgroundTexture.startsWith("http://"))) {
                textureUrls.add(AppConstants.backgroundTexture);
            }
            if (texture != null) {
                for (int i = 0; i < texture.length(); i++) {
                    final String url_full = texture.getJSONObject(i).getString("url");
                    textureUrls.add(url_full);
                }
            }
            textureUrls.add(null);

        } catch (Throwable e) {
            e.printStackTrace();
        }
        textureAdapter2 = new TextureAdapter2(activity,textureUrls, new FragmentSelectionListener(this));
        textureAdapter2.selectTexture(AppConstants.backgroundTexture);
        ContextCompat.getColor(activity, android.R.color.transparent);
        ContextCompat.getColor(activity, R.color.color_dark);



        textureAdapter2.selectTexture(AppConstants.backgroundTexture);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        if (recyclerView != null && textureAdapter2 != null) {
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(textureAdapter2);
            updateSelection();
        }
    }

    public final void updateSelection() {
        String uiBackground = AppConstants.backgroundTexture;
        // When there is no current background, or the list, adapter or view is missing, the
        // highlight is cleared if the adapter exists, and nothing is scrolled.
        if (textureUrls == null || uiBackground == null || uiBackground.isEmpty() || textureAdapter2 == null || this.recyclerView == null) {
            if (textureAdapter2 != null) {
                textureAdapter2.selectTexture("");
                textureAdapter2.notifyDataSetChanged();
            }
            return;
        }
        boolean updated = false;
        int size = textureUrls.size();
        int i = 0;
        while (i < textureUrls.size()) {
            // Null entries are skipped; the first URL equal to the background is selected and
            // scrolled to.
            if (textureUrls.get(i) == null || !uiBackground.equals(textureUrls.get(i))) {
                i++;
            } else {
                textureAdapter2.selectTexture(uiBackground);
                recyclerView.scrollToPosition(i);
                textureAdapter2.notifyDataSetChanged();
                updated = true;
                break;
            }
        }
        int size2 = textureUrls.size();
        // A background missing from the list goes at index 1, just after the leading null, but
        // only when the list has at least 12 entries. With exactly 12 it is inserted, giving 13;
        // with more it replaces index 1, so 14 stays 14. Below 12, no selection or scroll is made.
        if (!updated) {
            int total = textureUrls.size();
            if (total > 12) {
                textureUrls.remove(1);

                textureUrls.add(1, uiBackground);
                textureAdapter2.selectTexture(uiBackground);
                recyclerView.scrollToPosition(1);
                textureAdapter2.notifyDataSetChanged();
                return;
            } else if (total == 12) {

                textureUrls.add(1, uiBackground);
                textureAdapter2.selectTexture(uiBackground);
                recyclerView.scrollToPosition(1);
                textureAdapter2.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-syncs the highlight each time the page becomes visible; the null checks in
        // updateSelection cover a call made before the view exists.
        if (isVisibleToUser) {
            try {
                updateSelection();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            // Cancel dismisses the editor panel and pops this fragment manager's back stack when
            // it has entries; any error is only logged.
            case R.id.btnCancel:
            try {
                    if (callback != null) {
                        callback.dismissPanel();
                    }
                    FragmentManager fm = getFragmentManager();
                    if (fm != null && fm.getBackStackEntryCount() > 0) {
                        fm.popBackStack();
                    } else {
                        getChildFragmentManager().getBackStackEntryCount();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
