/*
 * Shows a horizontal list of text shadow themes read with Gson from an asset JSON file, padded
 * with a null entry at each end. The adapter's mode is "ob" or empty depending on
 * AppConstants.obEnabled; it is set when the adapter is built and set again, with a full refresh,
 * each time the fragment becomes visible. The cancel button pops the parent fragment manager's
 * back stack. The activity reference comes from hostActivity at attach time and is cleared on
 * destroy and detach.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.veldavex.generator.R;

import java.util.ArrayList;

public class ShadowThemeFragment2 extends ProgressDialogBaseFragment implements View.OnClickListener {
    public static final int NO_POSITION;
    public Activity activity;
    public ShadowThemeAdapter adapter;
    public EditorCallback editorCallback;
    public Gson gson;
    public RecyclerView themeList;
    public TextSticker2 textSticker;
    public ArrayList<JsonListItem> shadowThemes = new ArrayList<>();

    static {
        NO_POSITION = 0;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Used to read the asset and to build the adapter and layout manager in onViewCreated.
        activity = hostActivity;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.btnCancel) {
            try {
                androidx.fragment.app.FragmentManager manager = getFragmentManager();
                // With no back stack entries nothing is popped; the child manager's count is read
                // and ignored.
                if (manager == null || manager.getBackStackEntryCount() <= 0) {
                    getChildFragmentManager().getBackStackEntryCount();
                } else {
                    manager.popBackStack();
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (gson == null) {
            gson = new Gson();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.mg_background_texture_fragment, viewGroup, false);
        themeList = (RecyclerView) view.findViewById(R.id.listAllTexture);
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (activity != null) {
            activity = null;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (themeList != null) {
            themeList.setAdapter((RecyclerView.Adapter) null);
            themeList = null;
        }
        if (adapter != null) {
            adapter = null;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        if (activity != null) {
            activity = null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            shadowThemes.clear();
            if (gson == null) {
                gson = new Gson();
            }
            ThemeConfig themeConfig = this.gson.fromJson(AssetUtils.readAsset(this.activity, "text_shadow_theme/text_shadow_theme_bottom_panel.json"), ThemeConfig.class);
            // Padding is added only when the config and its list are present; otherwise the list
            // stays empty.
            if (!(themeConfig == null || themeConfig.getShadowThemes() == null)) {
                this.shadowThemes.add(null);
                this.shadowThemes.addAll(themeConfig.getShadowThemes());
                this.shadowThemes.add(null);
            }
        } catch (Throwable th) {
            // A read or parse failure is printed and leaves the list empty; the adapter is still
            // created below with no items.
            th.printStackTrace();
        }
        adapter = new ShadowThemeAdapter(activity, shadowThemes,
                new ShadowThemeClickListener(ShadowThemeFragment2.this));
        // Must match updateAdapterMode, which recomputes the same mode on later visibility
        // changes.
        if (!AppConstants.obEnabled) {
            adapter.mode = "";
        } else {
            adapter.mode = "ob";
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        if (themeList != null && adapter != null) {
            themeList.setLayoutManager(layoutManager);
            themeList.setAdapter(adapter);
        }
    }

    @Override
    public final void setUserVisibleHint(boolean userVisibleHint) {
        super.setUserVisibleHint(userVisibleHint);
        // Only a true hint refreshes; hiding the fragment leaves the adapter as is.
        if (userVisibleHint) {
            updateAdapterMode();
        }
    }

    public final void updateAdapterMode() {
        // The flag is read once before the adapter check; a null adapter, before onViewCreated or
        // after onDestroyView, makes this a no-op.
        boolean obEnabled = AppConstants.obEnabled;
        try {
            if (adapter != null) {
                if (!obEnabled) {
                    adapter.mode = "";
                } else {
                    adapter.mode = "ob";
                }
                // Rebinds every item so rows pick up the new mode.
                adapter.notifyDataSetChanged();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
