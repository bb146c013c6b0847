/*
 * Lists texture choices in a horizontal RecyclerView and keeps the highlighted item in step with
 * the static AppConstants.SELECTED_TEXTURE_URL. onViewCreated rebuilds textureUrls from the
 * texture array of the bg_frame_texture.json asset, with a null entry at each end and a current
 * http or https selection placed right after the first. It then attaches a TextureAdapter that
 * reports through TextureCallbackAdapter. updateSelectedTexture highlights and scrolls to the
 * selection and runs again when the visibility hint changes, and onDestroyView detaches the
 * adapter while the URL list is kept.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TextureFragment3 extends ProgressDialogBaseFragment implements View.OnClickListener {
    public static final int DEFAULT_TYPE = 0;
    public Activity activity;
    public RecyclerView textureRecycler;
    public EditorCallback bgAdapter;
    public TextureAdapter textureAdapter;
    /**
     * The adapter is given this same list, so edits made in updateSelectedTexture have to be
     * followed by notifyDataSetChanged.
     */
    public ArrayList<String> textureUrls = new ArrayList<>();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = baseActivity;
    }

    public void updateSelectedTexture() {
        String selectedTextureUrl = AppConstants.SELECTED_TEXTURE_URL;

        // Needs a non-empty selection plus a live adapter and recycler; otherwise the else branch
        // clears the highlight by selecting an empty string.
        if (textureUrls != null && selectedTextureUrl != null && !selectedTextureUrl.isEmpty() && textureAdapter != null && textureRecycler != null) {
            int textureListSize = textureUrls.size();
            boolean isFindSelection = false;
            // The first match wins, so a remote selection that also appears in the asset list is
            // found at index 1, where onViewCreated placed it.
            for (int i = 0; i < textureUrls.size(); i++) {
                if (textureUrls.get(i) != null && AppConstants.SELECTED_TEXTURE_URL.equals(textureUrls.get(i))) {
                    isFindSelection = true;
                    textureAdapter.select(AppConstants.SELECTED_TEXTURE_URL);
                    textureRecycler.scrollToPosition(i);
                    textureAdapter.notifyDataSetChanged();
                    break;
                }
            }

            // An unlisted selection goes to index 1, just after the leading null. Above 12 entries
            // it replaces that slot, so a 14-entry list stays at 14. At exactly 12 it is inserted,
            // giving 13, so the next unlisted selection takes the replace path. Below 12 the list
            // and the highlight are left as they are.
            if (!isFindSelection) {
                textureListSize = textureUrls.size();

                if (textureUrls.size() > 12) {
                    textureUrls.remove(1);
                    textureUrls.add(1, AppConstants.SELECTED_TEXTURE_URL);
                    textureAdapter.select(AppConstants.SELECTED_TEXTURE_URL);
                    textureRecycler.scrollToPosition(1);
                    textureAdapter.notifyDataSetChanged();
                } else if (textureUrls.size() == 12) {
                    textureUrls.add(1, AppConstants.SELECTED_TEXTURE_URL);
                    textureAdapter.select(AppConstants.SELECTED_TEXTURE_URL);
                    textureRecycler.scrollToPosition(1);
                    textureAdapter.notifyDataSetChanged();
                }
            }
        } else {
            if (textureAdapter != null) {
                textureAdapter.select("");
                textureAdapter.notifyDataSetChanged();
            }
        }
    }

    public TextureFragment3() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.mg_bg_frame_image_texture_fragment, container, false);

        textureRecycler = view.findViewById(R.id.listAllTexture);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            if (AppUtils.isActivityAlive(activity)) {
                // Cleared first because the list outlives the view, so a recreated view would
                // otherwise append the same URLs twice.
                textureUrls.clear();
                String json = AssetUtils.readAssetFile(activity, "bg_frame_texture.json");
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.getJSONArray("texture");
                // Leading null entry, which makes index 1 the first URL slot that
                // updateSelectedTexture writes to.
                textureUrls.add(null);
                // Only an http or https selection is listed up front; any other non-empty
                // selection is left to the asset entries and to the matching in
                // updateSelectedTexture.
                if (AppConstants.SELECTED_TEXTURE_URL != null && !AppConstants.SELECTED_TEXTURE_URL.isEmpty()) {
                    if (AppConstants.SELECTED_TEXTURE_URL.startsWith("https://") || AppConstants.SELECTED_TEXTURE_URL.startsWith("http://")) {
                        textureUrls.add(AppConstants.SELECTED_TEXTURE_URL);
                    }
                }
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each array element must be an object with a url string, or getString
                        // throws and the catch below ends the loop.
                        String url = jsonArray.getJSONObject(i).getString("url");
                        textureUrls.add(url);
                    }
                }
                textureUrls.add(null);
            }
        } catch (Throwable throwable) {
            // A missing or malformed asset is only logged; the adapter is still built from
            // whatever entries were added before the failure.
            throwable.printStackTrace();
        }

        TextureCallbackAdapter textureCallbackAdapter = new TextureCallbackAdapter(this);
        Activity activity = this.activity;
        ArrayList<String> urls = this.textureUrls;
        TextureCallbackAdapter adapterCallback = textureCallbackAdapter;
        ContextCompat.getColor(activity, android.R.color.transparent);
        ContextCompat.getColor(this.activity, R.color.color_dark);
        // The adapter shares the fragment's URL list and takes TextureCallbackAdapter, built with
        // this fragment, as its callback.
        this.textureAdapter = new TextureAdapter(activity, urls, adapterCallback);
        this.textureAdapter.select(AppConstants.SELECTED_TEXTURE_URL);
        this.textureAdapter.select(AppConstants.SELECTED_TEXTURE_URL);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);


        // findViewById returns null when the layout lacks listAllTexture, so the adapter is
        // attached only when the recycler exists.
        if (textureRecycler != null && this.textureAdapter != null) {
            textureRecycler.setLayoutManager(linearLayoutManager);
            textureRecycler.setAdapter(textureAdapter);
        }


        // Runs after the adapter and layout manager are attached, so scrollToPosition has
        // something to act on.
        updateSelectedTexture();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (textureRecycler != null) {
            // Detaching the adapter lets the RecyclerView release its item views; textureUrls is
            // kept and rebuilt in the next onViewCreated.
            textureRecycler.setAdapter(null);
            textureRecycler = null;
        }
        if (textureAdapter != null) {
            textureAdapter = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can change before a view exists, in which case updateSelectedTexture takes its
        // else branch; the try logs anything it throws.
        try {
            updateSelectedTexture();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        }
    }
}
