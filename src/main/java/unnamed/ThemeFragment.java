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
import com.google.gson.GsonBuilder;
import com.veldavex.generator.R;

import java.util.ArrayList;

/**
 * The text panel's theme strip: the add and none actions, then one sample per theme of the
 * bundled text_theme/text_theme.json. A tapped theme's first text JSON goes to the editor.
 */
public class ThemeFragment extends ProgressDialogBaseFragment {
    public EditorCallback editorCallback;
    /** True when the strip is a tab of the text panel itself, false inside the fill tabs. */
    public boolean standalone = true;
    public Context context;
    /** Reads the exposed fields only, as the editor's JSON does. */
    public Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    public TextSticker2 selectedTextJson;
    public RecyclerView themeList;
    public TextThemeAdapter adapter;
    public final ArrayList<String> sampleImages = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mg_background_texture_fragment, container, false);
        themeList = view.findViewById(R.id.listAllTexture);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sampleImages.clear();
        sampleImages.add(null);
        ThemeConfig config = gson.fromJson(AssetUtils.readAssetText(context, "text_theme/text_theme.json"), ThemeConfig.class);
        if (config != null && config.getTextThemes() != null) {
            for (JsonListItem theme : config.getTextThemes()) {
                if (theme != null && theme.getSampleImg() != null) {
                    sampleImages.add(theme.getSampleImg());
                }
            }
        }
        adapter = new TextThemeAdapter((Activity) context, sampleImages, new TextThemePanelListener(this));
        themeList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        themeList.setAdapter(adapter);
    }

    /** Hands the tapped theme's text JSON (null when none matched) to the editor. */
    public final void applyTextTheme() {
        if (editorCallback != null && selectedTextJson != null) {
            editorCallback.applyTextTheme(selectedTextJson);
        }
    }

    /** Redraws the strip, for example after the selected text changed. */
    public final void refreshThemes() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (themeList != null) {
            themeList.setAdapter(null);
            themeList = null;
        }
        adapter = null;
    }
}
