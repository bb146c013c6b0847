/*
 * Shows a horizontal list of font families, where each card holds its own nested list of fonts and
 * a trailing card opens the font picker. populateFontList parses the font-list JSON stored in
 * preferences. It leaves out families that also appear in FontManager's offline JSON, gathers
 * their font URLs into fontUrls, and then starts a FontLoaderTask on the resulting list.
 * scrollToSelectedFont finds the family and font positions of the selected URL in an
 * AsyncTaskRunner task, and its callback scrolls both list levels there. fontAdapter is created in
 * onViewCreated, so populateFontList changes nothing before that. releaseResources cancels both
 * tasks and drops the caches when the fragment is destroyed or detached.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.karumi.dexter.R;
import com.veldavex.generator.core.session.SessionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class FontPickerFragment extends ProgressDialogBaseFragment implements View.OnClickListener, FontListListener {
    public Activity activity;
    public EditorCallback editorCallback;
    public Gson gson;
    /**
     * The JSON the list was last built from. onResume and onActivityResult compare it with the
     * stored JSON to decide whether to rebuild, and releaseResources sets it to null.
     */
    public String fontJson = "";
    public FontFamilyListAdapter fontAdapter;
    /**
     * Handed to fontAdapter by reference, so populateFontList edits what the adapter shows. A null
     * entry stands for the get-more card.
     */
    public ArrayList<FontFamily2> fontFamilies = new ArrayList<>();
    public AsyncTaskRunner<Boolean> loadFontTask;
    public RecyclerView fontListView;
    public HashMap<String, Typeface> typefaceCache = new HashMap<>();
    /**
     * Font URLs of response families that also exist in the offline JSON. populateFontList appends
     * to it, and scrollToSelectedFont checks it before scanning fontFamilies.
     */
    public ArrayList<String> fontUrls = new ArrayList<>();
    public ImageView selectNewFontButton;
    public AsyncTaskRunner<Boolean> scrollTask;
    /**
     * Static, so it outlives fragment instances. It holds the URL that the last scan found in
     * fontFamilies, which lets scrollToSelectedFont skip work when the selection has not changed.
     */
    public static String lastSelectedUrl = "";

    @Override
    public final void trackScreen(String fontData) {
        SessionManager.getInstance().trackScreen(fontData);
    }

    /**
     * Shows the exit dialog with an empty bundle, but only while the host activity is alive and
     * this fragment is attached.
     */
    @Override
    public final void onFontItemSelected(BaseActivity hostActivity) {
        if (AppUtils.isContextAlive(hostActivity) && isAdded()) {
            Bundle bundle = new Bundle();
            ExitDialogHelper.getInstance();
            ExitDialogHelper.show(hostActivity, bundle);
        }
    }

    /**
     * Called from both onDestroy and onDetach. Every step checks for null first, so the second
     * call changes nothing.
     */
    public final void releaseResources() {
        if (this.loadFontTask != null) {
            this.loadFontTask.cancel();
            this.loadFontTask = null;
        }
        if (this.scrollTask != null) {
            this.scrollTask.cancel();
            this.scrollTask = null;
        }
        if (this.activity != null) {
            this.activity = null;
        }
        if (this.gson != null) {
            this.gson = null;
        }
        if (this.fontUrls != null) {
            this.fontUrls.clear();
            this.fontUrls = null;
        }
        if (this.typefaceCache != null) {
            this.typefaceCache.clear();
            this.typefaceCache = null;
        }
        if (this.fontJson != null) {
            this.fontJson = null;
        }
    }

    /**
     * Created lazily, and created again if releaseResources has cleared it.
     */
    public final Gson getGson() {
        if (this.gson == null) {
            this.gson = new Gson();
        }
        return this.gson;
    }

    public final Typeface loadTypeface(String fontPath) {
        try {
            if (fontPath == null) {
                return Typeface.DEFAULT;
            }
            if (fontPath.isEmpty()) {
                return Typeface.DEFAULT;
            }
            Typeface typeface = null;
            // The cache is skipped when it is null (after releaseResources) or empty. The lookup
            // assigns typeface as a side effect of the condition.
            if (this.typefaceCache != null && this.typefaceCache.size() > 0 && (typeface = this.typefaceCache.get(fontPath)) != null) {
                return typeface;
            }
            if (fontPath.startsWith("fonts/")) {
                typeface = Typeface.create(Typeface.createFromAsset(this.activity.getAssets(), fontPath), Typeface.NORMAL);
            } else {
                typeface = Typeface.create(Typeface.createFromFile(fontPath.replace("file://", "")), Typeface.NORMAL);
            }
            if (typeface == null) {
                return Typeface.DEFAULT;
            }
            if (this.typefaceCache != null) {
                this.typefaceCache.put(fontPath, typeface);
                return typeface;
            }
            return typeface;
        } catch (Throwable e) {
            e.printStackTrace();
            return Typeface.DEFAULT;
        }
    }

    /**
     * Rebuilds fontFamilies from fontJson. Nothing happens without JSON or an adapter, and the old
     * list stays untouched when the parsed response holds no families, because the return comes
     * before the clear.
     */
    public final void populateFontList() {
        if (this.fontJson != null && !this.fontJson.isEmpty() && this.fontAdapter != null) {
            FontFamilyPageResponse response = getGson().fromJson(this.fontJson, FontFamilyPageResponse.class);
            // Families named in FontManager's offlineFontJson are filtered out of the response
            // below.
            FontFamilyPageResponse savedResponse = getGson().fromJson(FontManager.getInstance().offlineFontJson, FontFamilyPageResponse.class);
            if (response == null || response.getData() == null || response.getData().getFontFamily() == null || response.getData().getFontFamily().size() <= 0) {
                return;
            }
            ArrayList families = new ArrayList(response.getData().getFontFamily());
            int i = 0;
            // The old size is read before clearing so the adapter can be told exactly how many
            // rows were removed.
            int size = this.fontFamilies.size();
            this.fontFamilies.clear();
            this.fontAdapter.notifyItemRangeRemoved(0, size);
            if (savedResponse != null && savedResponse.getData() != null && savedResponse.getData().getFontFamily() != null && savedResponse.getData().getFontFamily().size() > 0) {
                ArrayList savedFamilies = new ArrayList(savedResponse.getData().getFontFamily());
                if (families.size() > 0) {
                    // Example: response families A, B and C with offline family B give
                    // fontFamilies A, C, null, and B's font URLs are appended to fontUrls.
                    // Families with a null or empty name are dropped.
                    while (i < families.size()) {
                        String name = ((FontFamily2) families.get(i)).getName();
                        if (name != null && !name.isEmpty()) {
                            if (savedFamilies.size() > 0) {
                                Iterator it = savedFamilies.iterator();
                                boolean isSaved = false;
                                while (it.hasNext()) {
                                    FontFamily2 savedFamily = (FontFamily2) it.next();
                                    String savedName = savedFamily.getName();
                                    if (savedName != null && !savedName.isEmpty()) {
                                        // A response family is added only when no saved family
                                        // shares its name. A saved family with the same
                                        // name adds its font URLs to fontUrls instead.
                                        if (name.equals(savedName)) {
                                            isSaved = true;
                                        }
                                        if (name.equals(savedName) && this.fontUrls != null) {
                                            Iterator<FontItem> fontIterator = savedFamily.getFontList().iterator();
                                            while (true) {
                                                if (fontIterator.hasNext()) {
                                                    this.fontUrls.add(fontIterator.next().getFontUrl());
                                                } else {
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                if (!isSaved) {
                                    this.fontFamilies.add(response.getData().getFontFamily().get(i));
                                }
                            } else {
                                this.fontFamilies.add(response.getData().getFontFamily().get(i));
                            }
                        }
                        i++;
                    }
                }
            }
            // Trailing null entry is shown as the "get more" card.
            this.fontFamilies.add(null);
            // The inserted range starts at 0 because every row, including the get-more card, is
            // new after the clear.
            this.fontAdapter.notifyItemRangeInserted(0, this.fontFamilies.size());
            final ArrayList<FontFamily2> familyList = this.fontFamilies;
            try {
                AsyncTaskRunner.AsyncTaskBuilder asyncTaskBuilder = new AsyncTaskRunner.AsyncTaskBuilder();
                // The loader works on the same list object that the adapter displays, and
                // RefreshResultListener receives its result.
                asyncTaskBuilder.callable = new FontLoaderTask(this, familyList);
                asyncTaskBuilder.resultCallback = new RefreshResultListener(this);
                this.loadFontTask = asyncTaskBuilder.build();
                this.loadFontTask.execute();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Locates AppConstants.selectedFontUrl and scrolls to it. Without force, it returns at once
     * when the URL equals lastSelectedUrl, meaning the last scan already found it.
     * onActivityResult passes true so the list scrolls even when the selection is unchanged.
     */
    public final void scrollToSelectedFont(boolean force) {
        try {
            if (lastSelectedUrl.equals(AppConstants.selectedFontUrl) && !force) {
                return;
            }
            AsyncTaskRunner.AsyncCallable<Boolean> asyncCallable = new AsyncTaskRunner.AsyncCallable<Boolean>() {
                @Override
                public Boolean call() {
                    try {
                        boolean found = false;
                        // A URL from a filtered-out offline family is not in fontFamilies. In that
                        // case the position falls back to the first family, -1 means no inner
                        // scroll, and lastSelectedUrl is cleared so the next call is not skipped.
                        if (FontPickerFragment.this.fontUrls != null && FontPickerFragment.this.fontUrls.size() > 0 && AppConstants.selectedFontUrl != null && !AppConstants.selectedFontUrl.isEmpty() && FontPickerFragment.this.fontUrls.contains(AppConstants.selectedFontUrl)) {
                            AppConstants.selectedFamilyPosition = 0;
                            AppConstants.selectedFontPosition = -1;
                            found = true;
                            FontPickerFragment.lastSelectedUrl = "";
                        }
                        if (!found && FontPickerFragment.this.fontFamilies != null && FontPickerFragment.this.fontAdapter != null && FontPickerFragment.this.fontFamilies.size() > 0) {
                            // Otherwise each family's fonts are scanned, and a match records both
                            // positions and lastSelectedUrl. The break leaves only the inner loop,
                            // so the remaining families are still scanned.
                            for (int i = 0; i < FontPickerFragment.this.fontFamilies.size(); i++) {
                                if (FontPickerFragment.this.fontFamilies.get(i) != null && FontPickerFragment.this.fontFamilies.get(i).getFontList() != null && FontPickerFragment.this.fontFamilies.get(i).getFontList().size() > 0) {
                                    int j = 0;
                                    while (true) {
                                        if (j >= FontPickerFragment.this.fontFamilies.get(i).getFontList().size()) {
                                            break;
                                        }
                                        if (AppConstants.selectedFontUrl.equals(FontPickerFragment.this.fontFamilies.get(i).getFontList().get(j).getFontUrl())) {
                                            AppConstants.selectedFamilyPosition = i;
                                            AppConstants.selectedFontPosition = j;
                                            FontPickerFragment.lastSelectedUrl = AppConstants.selectedFontUrl;
                                            break;
                                        }
                                        j++;
                                    }
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // Always returns true. The callback ignores the value and reads the positions
                    // from AppConstants instead.
                    return true;
                }
            };
            AsyncTaskRunner.AsyncResultCallback asyncResultCallback = new AsyncTaskRunner.AsyncResultCallback() {
                @Override
                public void onResult(Object result) {
                    FontFamilyListAdapter fontFamilyAdapter = FontPickerFragment.this.fontAdapter;
                    if (fontFamilyAdapter != null) {
                        YoYo.with(Techniques.FadeIn).duration(700L).repeat(0).playOn(fontFamilyAdapter.recyclerView);
                        fontFamilyAdapter.notifyDataSetChanged();
                        // The holder can be null when that row has not been laid out yet. The
                        // inner scroll is then left to onBindViewHolder, which reads the same
                        // AppConstants positions.
                        fontFamilyAdapter.recyclerView.scrollToPosition(AppConstants.selectedFamilyPosition);
                        RecyclerView.ViewHolder viewHolder = fontFamilyAdapter.recyclerView.findViewHolderForAdapterPosition(AppConstants.selectedFamilyPosition);
                        if (viewHolder != null && (viewHolder instanceof FontFamilyListAdapter.FontFamilyHolder)) {
                            FontFamilyListAdapter.FontFamilyHolder fontFamilyHolder = (FontFamilyListAdapter.FontFamilyHolder) viewHolder;
                            if (AppConstants.selectedFontPosition != -1) {
                                fontFamilyHolder.fontList.smoothScrollToPosition(AppConstants.selectedFontPosition);
                            }
                        }
                    }
                }
            };
            AsyncTaskRunner.AsyncTaskBuilder asyncTaskBuilder = new AsyncTaskRunner.AsyncTaskBuilder();
            asyncTaskBuilder.callable = asyncCallable;
            asyncTaskBuilder.resultCallback = asyncResultCallback;
            this.scrollTask = asyncTaskBuilder.build();
            this.scrollTask.execute();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Acts only on the picker's request and result codes, and only when both extras are
        // present.
        if (requestCode == 1712 && resultCode == 31122018 && intent != null && intent.hasExtra("FONT_PATH") && intent.hasExtra("FONT_FAMILY_ID")) {
            FontManager.getInstance();
            String fontListJson = PrefsManager.getInstance().getFontListJson();
            String stringExtra = intent.getStringExtra("FONT_PATH");
            if (this.editorCallback != null) {
                // The chosen font is sent to the editor through loadTypeface before the list is
                // refreshed.
                this.editorCallback.onFontChanged(0, stringExtra, loadTypeface(stringExtra));
            }
            // When the stored JSON is empty, fontJson is null, or the JSON is unchanged, only a
            // forced scroll runs. A changed list is rebuilt through populateFontList instead.
            if (fontListJson.isEmpty() || this.fontJson == null || this.fontJson.equals(fontListJson)) {
                scrollToSelectedFont(true);
            } else {
                this.fontJson = fontListJson;
                populateFontList();
            }
            intent.getIntExtra("FONT_FAMILY_ID", -1);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.activity = baseActivity;
    }

    @Override
    public final void onReceiveError2(int errorCode, String description, String failingUrl) {
        try {
            // Reports a failed URL load only while the activity is alive and the fragment is
            // attached. An exception raised while building the message is printed and swallowed.
            if (!AppUtils.isContextAlive(this.activity) || !isAdded()) {
                return;
            }
            AppUtils.buildCallbackErrorMessage("Failing load url", "onReceiveError()", "obFontCallbacks", "Error fail to load url " + failingUrl, errorCode, getString(R.string.app_name), description);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // Cancel clears lastSelectedUrl so the next visible scroll rescans, then pops the parent
        // back stack if it has entries. Select-new-font registers this fragment as FontManager's
        // listener before launching the picker.
        if (id != com.veldavex.generator.R.id.btnCancel) {
            if (id == com.veldavex.generator.R.id.btnSelectNewFont) {
                FontManager.getInstance().listener = this;
                FontManager.launchPicker(this);
            }
        } else {
            lastSelectedUrl = "";
            try {
                FragmentManager fragmentManager = getFragmentManager();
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
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the Gson instance up front so that populateFontList can parse JSON.
        getGson();
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString("font_path");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(com.veldavex.generator.R.layout.mg_text_font_list_new, viewGroup, false);
        this.selectNewFontButton = view.findViewById(com.veldavex.generator.R.id.btnSelectNewFont);
        this.fontListView = view.findViewById(com.veldavex.generator.R.id.listAllFontFamily);
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter and click listener and drops the fragment's references to the
        // destroyed views. fontFamilies and the caches survive for the next onViewCreated.
        if (this.fontListView != null) {
            this.fontListView.setAdapter(null);
            this.fontListView = null;
        }
        if (this.fontAdapter != null) {
            this.fontAdapter.listener = null;
            this.fontAdapter = null;
        }
        if (this.selectNewFontButton != null) {
            this.selectNewFontButton.setOnClickListener(null);
            this.selectNewFontButton = null;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        releaseResources();
    }

    /**
     * Rebuilds only when the stored JSON is non-empty and either differs from fontJson or fontJson
     * is null. For example, a stored JSON that changed while another screen was open triggers a
     * rebuild, while an identical one does nothing.
     */
    @Override
    public final void onResume() {
        super.onResume();
        FontManager.getInstance();
        String fontListJson = PrefsManager.getInstance().getFontListJson();
        if (!fontListJson.isEmpty() && this.fontJson != null && !this.fontJson.equals(fontListJson)) {
            this.fontJson = fontListJson;
            populateFontList();
        } else if (!fontListJson.isEmpty() && this.fontJson == null) {
            this.fontJson = fontListJson;
            populateFontList();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.selectNewFontButton.setOnClickListener(this);
        if (AppUtils.isContextAlive(this.activity) && isAdded()) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false);
            this.fontListView.setLayoutManager(linearLayoutManager);
        }
        if (AppUtils.isContextAlive(this.activity) && isAdded()) {
            if (this.fontFamilies != null && this.fontListView != null) {
                // The adapter receives fontFamilies itself rather than a copy, which is why
                // populateFontList must notify it after every edit.
                this.fontAdapter = new FontFamilyListAdapter(this.activity, this.fontFamilies, this.fontListView);
                this.fontAdapter.listener = this.editorCallback;
                this.fontListView.setAdapter(this.fontAdapter);
            }
        }
        String sessionToken = SessionManager.getInstance().getSessionToken();
        ArrayList<AdvertiseItem> items = AppInstallAnalytics.getInstance().getItems();
        String advertiseJson = "";
        // One advertise item is picked at random by shuffling the returned list and taking its
        // first entry. With no items, the ad JSON stays empty.
        if (items.size() > 0) {
            Collections.shuffle(items);
            advertiseJson = getGson().toJson(items.get(0));
        }
        // These settings and the listener are written onto the FontManager instance from
        // getInstance, replacing whatever was set there before.
        FontManager fontManager = FontManager.getInstance();
        fontManager.sessionToken = sessionToken;
        fontManager.listener = this;
        fontManager.isPurchaseAdFree = SessionManager.getInstance().isPurchasedAdFree();
        fontManager.showAd = true;
        fontManager.adJson = advertiseJson;
        // Runs once the adapter exists. On a first creation fontJson is still empty, so this
        // returns early and onResume fills the list.
        populateFontList();
    }

    /**
     * Each time the fragment becomes visible, the selection is located again unless
     * lastSelectedUrl already matches it.
     */
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            scrollToSelectedFont(false);
        }
    }

    /**
     * Outer adapter with two row types chosen by whether the list entry is null: type 0 is a
     * family card with a nested font list, and type 1 is the trailing get-more card.
     */
    public final class FontFamilyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Activity activity;
        public ArrayList<FontFamily2> fontFamilies;
        public boolean isPortrait;
        public EditorCallback listener;
        public RecyclerView recyclerView;

        public FontFamilyListAdapter(Activity activity, ArrayList<FontFamily2> arrayList, RecyclerView recyclerView) {
            new ArrayList<>();
            boolean portrait = true;
            this.isPortrait = true;
            this.activity = activity;
            this.fontFamilies = arrayList;
            this.recyclerView = recyclerView;
            // Orientation 1 is Configuration.ORIENTATION_PORTRAIT. Portrait is also kept when the
            // context is dead or the fragment is detached, since the check then short-circuits.
            if (AppUtils.isContextAlive(activity) && FontPickerFragment.this.isAdded() && activity.getResources().getConfiguration().orientation != 1) {
                portrait = false;
            }
            this.isPortrait = portrait;
        }

        @Override
        public final int getItemViewType(int position) {
            return this.fontFamilies.get(position) == null ? 1 : 0;
        }

        @Override
        public final int getItemCount() {
            if (this.fontFamilies == null) {
                return 0;
            }
            return this.fontFamilies.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            if (viewType == 0) {
                View view = SessionSaver.inflate(viewGroup, com.veldavex.generator.R.layout.mg_card_font_vertical_font_list, viewGroup, false);
                FontFamilyHolder fontFamilyHolder = new FontFamilyHolder(view);
                return fontFamilyHolder;
            }
            View view = SessionSaver.inflate(viewGroup, com.veldavex.generator.R.layout.mg_card_font_more, viewGroup, false);
            MoreFontsHolder moreFontsHolder = new MoreFontsHolder(view);
            return moreFontsHolder;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof FontFamilyHolder) {
                try {
                    final FontFamilyHolder fontFamilyHolder = (FontFamilyHolder) holder;
                    FontFamily2 fontFamily = this.fontFamilies.get(position);
                    // Nested fonts run vertically in portrait and horizontally otherwise. A new
                    // layout manager and FontListAdapter are set on every bind because a holder
                    // may be reused for a different family.
                    if (this.isPortrait) {
                        LinearLayoutManager layoutManager = new LinearLayoutManager(FontPickerFragment.this.activity, LinearLayoutManager.VERTICAL, false);
                        fontFamilyHolder.fontList.setLayoutManager(layoutManager);
                    } else {
                        LinearLayoutManager layoutManager = new LinearLayoutManager(FontPickerFragment.this.activity, LinearLayoutManager.HORIZONTAL, false);
                        fontFamilyHolder.fontList.setLayoutManager(layoutManager);
                    }
                    FontListAdapter fontPickerAdapter = new FontListAdapter(this.activity, fontFamily.getFontList(), this.recyclerView, fontFamilyHolder);
                    fontPickerAdapter.listener = this.listener;
                    fontFamilyHolder.fontList.setAdapter(fontPickerAdapter);
                    // When a font is selected, the selected family's list scrolls to that font.
                    // Any other holder scrolls back to its start so a reused holder does not keep
                    // an old offset.
                    if (AppConstants.selectedFontPosition != -1) {
                        if (AppConstants.selectedFamilyPosition == fontFamilyHolder.getBindingAdapterPosition()) {
                            fontFamilyHolder.fontList.smoothScrollToPosition(AppConstants.selectedFontPosition);
                        } else {
                            fontFamilyHolder.fontList.smoothScrollToPosition(0);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else if (holder instanceof MoreFontsHolder) {
                MoreFontsHolder moreFontsHolder = (MoreFontsHolder) holder;
                // The get-more card opens the same picker as btnSelectNewFont, with this fragment
                // as FontManager's listener.
                moreFontsHolder.getMoreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FontManager.getInstance().listener = FontPickerFragment.this;
                        FontManager.launchPicker(FontPickerFragment.this);
                    }
                });
            }
        }

        @Override
        public final void onViewRecycled(RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
        }

        public final class FontFamilyHolder extends RecyclerView.ViewHolder {
            public RecyclerView fontList;

            public FontFamilyHolder(View view) {
                super(view);
                this.fontList = view.findViewById(com.veldavex.generator.R.id.listAllFont);
            }
        }

        public final class MoreFontsHolder extends RecyclerView.ViewHolder {
            public TextView getMoreButton;

            public MoreFontsHolder(View view) {
                super(view);
                this.getMoreButton = view.findViewById(com.veldavex.generator.R.id.btnGetMore);
            }
        }
    }
}
