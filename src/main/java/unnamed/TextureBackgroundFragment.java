/*
 * Fragment showing a horizontal list of background textures, with its selection kept in step with
 * the global AppConstants.selectedTextureUrl. On view creation it builds textureUrls from the
 * bg_frame_texture.json asset, adds a null entry at each end, and puts a current remote selection
 * second. It then attaches a TexturePickerAdapter and selects the current texture.
 * selectCurrentTexture runs again on each visibility hint change. onDestroyView drops the list and
 * adapter references, and later calls then find them null and skip.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TextureBackgroundFragment extends ProgressDialogBaseFragment implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;

    public Activity activity;
    public EditorCallback textureLoader;
    public TexturePickerAdapter adapter;
    public RecyclerView recyclerView;
    public ArrayList<String> textureUrls = new ArrayList<>();

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The cached activity is used for the asset read, the adapter and the layout manager.
        this.activity = this.hostActivity;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.mg_background_texture_fragment, viewGroup, false);
        this.recyclerView = root.findViewById(R.id.listAllTexture);
        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        RecyclerView currentRecyclerView = this.recyclerView;
        if (currentRecyclerView != null) {
            // Detaching the adapter from the view before both references are dropped ends the link
            // between them.
            currentRecyclerView.setAdapter(null);
            this.recyclerView = null;
        }
        if (this.adapter != null) {
            this.adapter = null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        try {
            if (AppUtils.isActivityAlive(this.activity)) {
                // Clearing first stops a recreated view from appending a second copy of the
                // entries.
                this.textureUrls.clear();
                JSONArray jsonArray = new JSONObject(AssetUtils.readAssetFile(this.activity, "bg_frame_texture.json")).getJSONArray("texture");
                // This leading null takes position 0. With the trailing null added below, it
                // brackets the real entries, and the adapter receives the list as is.
                this.textureUrls.add(null);
                // Only an http or https selection is inserted here, at index 1. A selection in any
                // other form is not added.
                if (AppConstants.selectedTextureUrl != null && !AppConstants.selectedTextureUrl.isEmpty() && (AppConstants.selectedTextureUrl.startsWith("https://") || AppConstants.selectedTextureUrl.startsWith("http://"))) {
                    this.textureUrls.add(AppConstants.selectedTextureUrl);
                }
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        this.textureUrls.add(jsonArray.getJSONObject(i).getString("url"));
                    }
                }
                this.textureUrls.add(null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        TextureSelectionListener listener = new TextureSelectionListener(this);
        ContextCompat.getColor(this.activity, android.R.color.transparent);
        ContextCompat.getColor(this.activity, R.color.color_dark);
        this.adapter = new TexturePickerAdapter(this.activity, this.textureUrls, listener);
        this.adapter.selectByName(AppConstants.selectedTextureUrl);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The adapter is attached only if the list view was found in the inflated layout.
        if (this.recyclerView != null && this.adapter != null) {
            this.recyclerView.setLayoutManager(linearLayoutManager);
            this.recyclerView.setAdapter(this.adapter);
        }
        selectCurrentTexture();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            // Visibility hints can arrive before the view exists or after it is gone. The method
            // skips when references are null, and any error is only logged.
            selectCurrentTexture();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void selectCurrentTexture() {
        // Needs a non-empty selection, a live adapter and a live list. Without a selection but
        // with an adapter, the adapter's selection is cleared instead.
        if (this.textureUrls != null && AppConstants.selectedTextureUrl != null && !AppConstants.selectedTextureUrl.isEmpty() && this.adapter != null && this.recyclerView != null) {
            boolean found = false;
            this.textureUrls.size();
            int index = 0;
            while (true) {
                if (index >= this.textureUrls.size()) {
                    break;
                } else if (this.textureUrls.get(index) != null && AppConstants.selectedTextureUrl.equals(this.textureUrls.get(index))) {
                    this.adapter.selectByName(AppConstants.selectedTextureUrl);
                    this.recyclerView.scrollToPosition(index);
                    this.adapter.notifyDataSetChanged();
                    found = true;
                    break;
                } else {
                    index++;
                }
            }
            if (!found) {
                this.textureUrls.size();
                // An unlisted selection is placed at index 1. With more than 12 entries it
                // replaces what is there, so a list of 15 stays at 15. With exactly 12 it is
                // inserted, growing the list to 13. With fewer than 12 it is not placed at all.
                if (this.textureUrls.size() > 12) {
                    this.textureUrls.remove(1);
                    this.textureUrls.add(1, AppConstants.selectedTextureUrl);
                    this.adapter.selectByName(AppConstants.selectedTextureUrl);
                    this.recyclerView.scrollToPosition(1);
                    this.adapter.notifyDataSetChanged();
                } else if (this.textureUrls.size() == 12) {
                    this.textureUrls.add(1, AppConstants.selectedTextureUrl);
                    this.adapter.selectByName(AppConstants.selectedTextureUrl);
                    this.recyclerView.scrollToPosition(1);
                    this.adapter.notifyDataSetChanged();
                }
            }
        } else if (this.adapter != null) {
            this.adapter.selectByName("");
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onClick(View view) {
        view.getId();
    }
}
