/*
 * Shows a horizontal strip of background images and keeps the globally selected background
 * (AppConstants.selectedBgImage) highlighted and in view. When the view is created, it builds
 * imagePaths from a bundled JSON asset, framed by null placeholder entries, and binds it to a
 * TextureAdapter. scrollToSelectedImage then marks the selection, inserting it near the front if
 * the list lacks it. The same method runs again whenever the visibility hint changes. The cancel
 * button tells the EditorCallback and then pops the parent back stack.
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

public class BackgroundImageFragment extends ProgressDialogBaseFragment implements View.OnClickListener {
    public RecyclerView recyclerView;
    public final static int DEFAULT_INDEX = 0;
    public EditorCallback callback;
    public TextureAdapter adapter = null;
    public Activity activity;
    /**
     * The layout is index 0 a null placeholder, then an optional http(s) selected URL, then asset
     * URLs, then a trailing null placeholder.
     */
    public final ArrayList<String> imagePaths = new ArrayList<>();

    public BackgroundImageFragment() {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Copies the host reference held by the base class, so it is only available after
        // super.onAttach has run.
        this.activity = hostActivity;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.btnCancel) {
            // The callback is notified before the back stack is popped, so it still runs even if
            // popping fails.
            EditorCallback callback = this.callback;
            if (callback != null) {
                callback.onCancel();
            }
            try {
                FragmentManager fragmentManager = getFragmentManager();
                // The parent back stack is popped only when it has entries.
                if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    getChildFragmentManager().getBackStackEntryCount();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.mg_background_option_image_fragment, viewGroup, false);
        try {
            // If the lookup throws, recyclerView stays null, and the later null checks skip
            // binding.
            this.recyclerView = inflate.findViewById(R.id.listAllFont);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return inflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the adapter here means the destroyed RecyclerView no longer references it.
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            this.recyclerView = null;
        }
        if (this.adapter != null) {
            this.adapter = null;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        try {
            // Cleared first so that recreating the view does not append the assets a second time.
            this.imagePaths.clear();
            String json = AssetUtils.readAssetFile(hostActivity, "bg_static_images.json");
            // The asset must hold an object whose "image" array contains objects with a "url"
            // string. A parse failure jumps to the catch block, leaving the list only partly
            // built.
            JSONArray jsonArray = new JSONObject(json).getJSONArray("image");
            this.imagePaths.add(null);
            if (!(AppConstants.selectedBgImage == null || AppConstants.selectedBgImage.isEmpty() || (!AppConstants.selectedBgImage.startsWith("https://") && !AppConstants.selectedBgImage.startsWith("http://")))) {
                this.imagePaths.add(AppConstants.selectedBgImage);
            }
            this.imagePaths.size();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    String url = jsonArray.getJSONObject(i).getString("url");
                    this.imagePaths.add("file:///android_asset/" + url);
                }
            }
            this.imagePaths.add(null);
            this.imagePaths.size();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        ImageSelectCallback selectCallback = new ImageSelectCallback(this);
        ContextCompat.getColor(this.activity, android.R.color.transparent);
        ContextCompat.getColor(this.activity, R.color.color_dark);
        // The adapter is built even after a parse failure, with whatever entries were added before
        // it.
        this.adapter = new TextureAdapter(this.activity, this.imagePaths, selectCallback);
        int purchased = AppConstants.isPurchased;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(linearLayoutManager);
            this.recyclerView.setAdapter(this.adapter);
        }
        // Each null entry, or any entry while nothing is selected, scrolls to position 0 and the
        // loop keeps going. The first entry that equals the selection scrolls to it and ends the
        // loop.
        for (int i = 0; i < this.imagePaths.size(); i++) {
            String selected;
            if (this.imagePaths.get(i) == null || (selected = AppConstants.selectedBgImage) == null || selected.isEmpty()) {
                this.recyclerView.scrollToPosition(0);
            } else {
                if (AppConstants.selectedBgImage.equals(this.imagePaths.get(i))) {
                    this.recyclerView.scrollToPosition(i);

                    break;
                }
            }
        }
        scrollToSelectedImage();
    }


    /**
     * Highlights the selected background and scrolls to it. If it is not in the list, it is placed
     * at index 1, right after the leading placeholder, but only when the list size is at least
     * ApiConstants.maxImageListSize. For example, with a limit of 10: a size of 11 replaces index
     * 1 and stays 11, a size of 10 inserts and becomes 11, and a size of 9 leaves the list
     * untouched. With no selection, or no adapter or view, the adapter's selection is reset to "".
     */
    public final void scrollToSelectedImage() {
        String selected = AppConstants.selectedBgImage;
        if (!(this.imagePaths == null || selected == null || selected.isEmpty() || this.adapter == null || this.recyclerView == null)) {
            this.imagePaths.size();
            int purchased = AppConstants.isPurchased;
            boolean found = false;
            for (int i = 0; i < this.imagePaths.size(); i++) {
                if (this.imagePaths.get(i) != null && AppConstants.selectedBgImage.equals(this.imagePaths.get(i))) {
                    this.adapter.select(AppConstants.selectedBgImage);
                    this.recyclerView.scrollToPosition(i);
                    this.adapter.notifyDataSetChanged();
                    found = true;
                    break;
                }
            }
            if (!found) {
                this.imagePaths.size();
                // Not in the list yet: put it right after the leading placeholder
                if (this.imagePaths.size() > ApiConstants.maxImageListSize) {
                    this.imagePaths.remove(1);
                    this.imagePaths.add(1, AppConstants.selectedBgImage);
                    this.adapter.select(AppConstants.selectedBgImage);
                    this.recyclerView.scrollToPosition(1);
                    this.adapter.notifyDataSetChanged();
                    return;
                } else if (this.imagePaths.size() == ApiConstants.maxImageListSize) {
                    this.imagePaths.add(1, AppConstants.selectedBgImage);
                    this.adapter.select(AppConstants.selectedBgImage);
                    this.recyclerView.scrollToPosition(1);
                    this.adapter.notifyDataSetChanged();
                    return;
                }
            }
            // The early return keeps the reset below for the guard-failure case only.
            return;
        }
        TextureAdapter backgroundImageAdapter = this.adapter;
        if (backgroundImageAdapter != null) {
            backgroundImageAdapter.select("");
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            // This can run before onCreateView. Then recyclerView and adapter are null, the reset
            // branch finds no adapter, and nothing happens.
            scrollToSelectedImage();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
