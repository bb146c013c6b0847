/*
 * Loads font families from the font-list JSON in PrefsManager and keeps AppConstants' selected
 * family and font in view. onViewCreated builds FontFamilyAdapter over the fragment's own
 * fontFamilies list and makes this fragment the FontManager singleton's listener. onResume and
 * picker results then pass any changed JSON to populateFontList. That method leaves out families
 * also named in FontManager's offline JSON, collects their font URLs into fontUrls, and hands the
 * rebuilt list to a background FontLoadTask. highlightSelectedFont searches the list on a
 * background task and scrolls both list levels to the match, and the teardown callbacks cancel
 * both tasks and null the shared state.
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

/**
 * Horizontal strip of font family cards, each holding a vertical list of fonts, ending with a "get
 * more" card. AppConstants.selectedFamilyPosition and selectedFontPosition hold the family index and
 * font index of the current selection. A selectedFontPosition of -1 means no font matched.
 */
public class FontListFragment extends ProgressDialogBaseFragment implements View.OnClickListener, FontListListener {

    /**
     * Static, so every instance shares it. highlightSelectedFont skips its work while this equals
     * AppConstants.selectedFontUrl, unless forced.
     */
    public static String selectedFontUrl = "";
    public ImageView selectFontButton;
    public RecyclerView fontListView;
    public FontFamilyAdapter adapter;
    /**
     * Set in onAttach and cleared in releaseResources. The view setup and the asset branch of
     * loadTypeface need it to be non-null.
     */
    public Activity activity;
    public Gson gson;
    public ArrayList<FontFamily2> fontFamilies = new ArrayList<>();
    /**
     * Keyed by the exact path string passed to loadTypeface, so the same font reached through two
     * different strings is cached twice.
     */
    public HashMap<String, Typeface> typefaceCache = new HashMap<>();
    /**
     * Font URLs of the families that populateFontList left out because the offline JSON also lists
     * them. highlightSelectedFont checks the selection against it, and populateFontList only ever
     * appends to it.
     */
    public ArrayList<String> fontUrls = new ArrayList<>();
    /**
     * Starts empty, so the first non-empty JSON from PrefsManager counts as a change.
     * releaseResources sets it to null, and onResume also treats null as needing a load.
     */
    public String savedFontJson = "";
    /**
     * Handed to the adapter and from there to every FontListAdapter, and told of a font chosen in
     * the picker in onActivityResult. Nothing in this class assigns it.
     */
    public EditorCallback fontChangeListener;
    /**
     * Both task handles are kept only so that releaseResources can cancel them.
     */
    public AsyncTaskRunner<Boolean> loadTask;
    public AsyncTaskRunner<Boolean> reloadTask;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        gson = getGson();

        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.getString("font_path");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(com.veldavex.generator.R.layout.mg_text_font_list_new_potrait, container, false);

        selectFontButton = view.findViewById(com.veldavex.generator.R.id.btnSelectNewFont);
        fontListView = view.findViewById(com.veldavex.generator.R.id.listAllFontFamily);

        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        selectFontButton.setOnClickListener(this);
        // The layout manager and adapter are set only while the activity is alive. Otherwise the
        // list has no adapter, and populateFontList returns early because adapter is null.
        if(AppUtils.isContextAlive(this.activity)){

            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            fontListView.setLayoutManager(layoutManager);
        }
        if(AppUtils.isContextAlive(this.activity)){

            if(isAdded()){
                if (fontFamilies != null) {
                    if (fontListView != null) {
                        // The adapter shares this fragment's fontFamilies instance, so the clear
                        // and add calls in populateFontList change what it shows, and notify calls
                        // are enough.
                        adapter = new FontFamilyAdapter(activity, fontFamilies, fontListView);
                        adapter.listener = fontChangeListener;

                        fontListView.setAdapter(adapter);
                    }
                }
            }

        }
        String sessionStr = SessionManager.getInstance().getSessionToken();      //to get app Session.

        // Pick one random ad and pass it on as JSON
        AppInstallAnalytics myAppInstallAnalytics = AppInstallAnalytics.getInstance();
        ArrayList<AdvertiseItem> advertiseItemArrayList = myAppInstallAnalytics.getItems();
        String adLoadJsonArray = "";

        // With no ads, adJson stays "". Otherwise the list returned by getItems is shuffled and
        // its first entry serialized, so a random ad is chosen each time the view is created.
        if (advertiseItemArrayList.size() > 0) {
            Collections.shuffle(advertiseItemArrayList);
            adLoadJsonArray = getGson().toJson(advertiseItemArrayList.get(0));
        }

        // FontManager is a shared singleton, so these fields are overwritten on every view
        // creation. Setting listener to this routes its trackScreen, error and item-selected
        // callbacks to this fragment.
        FontManager fontManager = FontManager.getInstance();
        fontManager.sessionToken = sessionStr;
        fontManager.listener = this;
        fontManager.isPurchaseAdFree = SessionManager.getInstance().isPurchasedAdFree();
        fontManager.showAd = true;
        fontManager.adJson = adLoadJsonArray;

        // On first creation savedFontJson is still "", so this call returns at once. The list is
        // filled by onResume, which runs after this method and sees the stored JSON as new.
        populateFontList();
    }

    public final Gson getGson() {

        if (null == gson) {
            gson = new Gson();
        }

        return gson;
    }

    public final Typeface loadTypeface(String fontUrl) {

        Typeface typeface;

        try {
            if (fontUrl != null && !fontUrl.isEmpty()) {

                if (typefaceCache != null && typefaceCache.size() > 0) {

                    typeface = typefaceCache.get(fontUrl);

                    if (typeface != null)
                        return typeface;
                }

                if (fontUrl.startsWith("fonts/")) {
                    typeface = Typeface.create(Typeface.createFromAsset(activity.getAssets(), fontUrl), 0);
                } else {
                    typeface = Typeface.create(Typeface.createFromFile(fontUrl.replace("file://", "")), 0);
                }

                if (typeface != null) {
                    // The cache is null after releaseResources; the typeface is then still
                    // returned, just not stored.
                    if (typefaceCache != null) {
                        typefaceCache.put(fontUrl, typeface);
                    }
                    return typeface;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return Typeface.DEFAULT;
        }

        return Typeface.DEFAULT;
    }

    @Override
    public final void onResume() {
        super.onResume();
        FontManager.getInstance();
        String fontJson = PrefsManager.getInstance().getFontListJson();
        if (!fontJson.isEmpty()) {
            if (savedFontJson != null && !savedFontJson.equals(fontJson)) {
                savedFontJson = fontJson;
                populateFontList();
            } else {
                if (savedFontJson == null) {
                    savedFontJson = fontJson;
                    populateFontList();
                }
            }
        }
    }

    /**
     * Needs a non-empty savedFontJson, a live adapter, and saved JSON that parses to at least one
     * family. If any of these fails, the current list is left untouched.
     */
    public final void populateFontList() {

        if (savedFontJson == null || savedFontJson.isEmpty() || adapter == null)
            return;

        final FontFamilyPageResponse dataResponse = getGson().fromJson(savedFontJson, FontFamilyPageResponse.class);
        // The offline JSON is parsed the same way and may yield null; the checks below cover that
        // case.
        final FontFamilyPageResponse dataResponse2= getGson().fromJson(FontManager.getInstance().offlineFontJson, FontFamilyPageResponse.class);

        if (dataResponse == null || dataResponse.getData() == null || dataResponse.getData().getFontFamily() == null || dataResponse.getData().getFontFamily().size() <= 0) {
            return;
        }

        final ArrayList<FontFamily2> fonts = new ArrayList<>();

        fonts.addAll(dataResponse.getData().getFontFamily());

        // The old count is read before clear so that notifyItemRangeRemoved reports exactly how
        // many cards were removed from the shared list.
        int oldSize = fontFamilies.size();
        fontFamilies.clear();
        adapter.notifyItemRangeRemoved(0, oldSize);

        if (dataResponse2 != null && dataResponse2.getData() != null && dataResponse2.getData().getFontFamily() != null && dataResponse2.getData().getFontFamily().size() > 0) {

            final ArrayList<FontFamily2> fonts2 = new ArrayList<>();

            fonts2.addAll(dataResponse2.getData().getFontFamily());

            if (fonts.size() > 0) {

                // Each saved family with a name is kept unless a family of the same name is in the
                // offline JSON, and saved families without a name are dropped. For example, saved
                // [A, B, C] and offline [B] give fontFamilies [A, C, null], and B's offline font
                // URLs are added to fontUrls.
                for (int i = 0; i < fonts.size(); i++) {

                    String fontName = fonts.get(i).getName();

                    if (fontName == null || fontName.isEmpty()){
                        continue;
                    }
                    if (fonts2.size() > 0) {

                        boolean isOfflineFamily = false;
                        for (FontFamily2 fontItem : fonts2) {

                            String fontName2 = fontItem.getName();

                            if (fontName2 == null || fontName2.isEmpty()){
                                continue;
                            }
                            if (fontName.equals(fontName2)) {
                                isOfflineFamily = true;
                                if (fontUrls != null) {
                                    for (FontItem fontItem1 : fontItem.getFontList()) {
                                        fontUrls.add(fontItem1.getFontUrl());
                                    }
                                }
                            }
                        }
                        if (!isOfflineFamily) {
                            fontFamilies.add((FontFamily2) dataResponse.getData().getFontFamily().get(i));
                        }
                    }else {
                        fontFamilies.add((FontFamily2) dataResponse.getData().getFontFamily().get(i));
                    }
                }
            }
        }

        // A null entry is shown by the adapter as the "get more" card
        fontFamilies.add(null);

        ArrayList<FontFamily2> arrayList = fontFamilies;

        try {
            // FontLoadTask receives the same list object, and ResultRefreshCallback receives its
            // result. Any error while building or starting the task is only printed.
            AsyncTaskRunner.AsyncTaskBuilder<Boolean> builder = new AsyncTaskRunner.AsyncTaskBuilder<>();
            builder.callable = new FontLoadTask(this, arrayList);
            builder.resultCallback = new ResultRefreshCallback(this);
            loadTask = builder.build();

            loadTask.execute();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the family index and font index of AppConstants.selectedFontUrl in the task's callable.
     * The callback then refreshes the list and scrolls both levels to that font. Runs only when
     * the path differs from selectedFontUrl or force is true.
     */
    public final void highlightSelectedFont(boolean force) {

        try {
            if (!selectedFontUrl.equals(AppConstants.selectedFontUrl) || force) {

                AsyncTaskRunner.AsyncCallable<Boolean> resultCallable = new AsyncTaskRunner.AsyncCallable<Boolean>() {
                    @Override
                    public final Boolean call() {

                        try {

                            boolean isNetwork = false;

                            // A selection from an offline family cannot be found in fontFamilies,
                            // so the first card is shown with no font selected. selectedFontUrl is
                            // cleared so that the next unforced call runs again.
                            if (fontUrls != null && fontUrls.size() > 0
                                    && AppConstants.selectedFontUrl != null && !AppConstants.selectedFontUrl.isEmpty() && fontUrls.contains(AppConstants.selectedFontUrl)) {
                                isNetwork = true;
                                AppConstants.selectedFamilyPosition = 0;
                                AppConstants.selectedFontPosition = -1;
                                selectedFontUrl = "";
                            }

                            // Otherwise each family's fonts are scanned for an exact URL match. If
                            // nothing matches, the AppConstants positions and selectedFontUrl keep
                            // their previous values.
                            if (!isNetwork) {

                                if (fontFamilies != null && adapter != null) {

                                    if (fontFamilies.size() > 0) {

                                        for (int i = 0; i < fontFamilies.size(); i++) {

                                            if (fontFamilies.get(i) != null && fontFamilies.get(i).getFontList() != null && fontFamilies.get(i).getFontList().size() > 0) {

                                                for (int j = 0; j < fontFamilies.get(i).getFontList().size(); j++) {

                                                    if (AppConstants.selectedFontUrl.equals(((FontItem) fontFamilies.get(i).getFontList().get(j)).getFontUrl())) {

                                                        AppConstants.selectedFamilyPosition = i;
                                                        AppConstants.selectedFontPosition = j;
                                                        selectedFontUrl = AppConstants.selectedFontUrl;

                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        // The result is always true and the callback ignores it; the real output
                        // is the shared AppConstants fields.
                        return true;
                    }
                };

                AsyncTaskRunner.AsyncResultCallback resultCallback = new AsyncTaskRunner.AsyncResultCallback() {
                    @Override
                    public final void onResult(Object result) {

                        // The adapter is null once the view has been destroyed, so a result that
                        // arrives later does nothing.
                        if (adapter != null) {

                            YoYo.with(Techniques.FadeIn).duration(700).repeat(0).playOn(adapter.recyclerView);

                            // notifyDataSetChanged rebinds every card, and onBindViewHolder
                            // scrolls each inner list itself. findViewHolderForAdapterPosition
                            // returns null for a card that is not laid out, and in that case the
                            // inner scroll is left to the bind.
                            adapter.notifyDataSetChanged();
                            adapter.recyclerView.scrollToPosition(AppConstants.selectedFamilyPosition);

                            RecyclerView.ViewHolder holder = adapter.recyclerView.findViewHolderForAdapterPosition(AppConstants.selectedFamilyPosition);

                            if (holder != null && holder instanceof FontFamilyAdapter.FontListViewHolder) {
                                FontFamilyAdapter.FontListViewHolder fontListViewHolder = (FontFamilyAdapter.FontListViewHolder) holder;
                                int fontPosition = AppConstants.selectedFontPosition;
                                if (fontPosition != -1) {
                                    fontListViewHolder.fontListView.smoothScrollToPosition(fontPosition);
                                }
                            }
                        }
                    }
                };

                AsyncTaskRunner.AsyncTaskBuilder<Boolean> builder = new AsyncTaskRunner.AsyncTaskBuilder<>();
                builder.callable = resultCallable;
                builder.resultCallback = resultCallback;
                reloadTask = builder.build();

                reloadTask.execute();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void trackScreen(String screenName) {
        SessionManager.getInstance().trackScreen(screenName);
    }

    @Override
    public final void onReceiveError2(int forUrlErrorCode, String viewErrorDescription, String failUrl) {
        try {
            // getString needs the fragment attached, so nothing is logged when the activity is
            // gone or the fragment is detached.
            if (AppUtils.isContextAlive(activity) && isAdded()) {
                AppUtils.logError("Failing load url", "onReceiveError()", "obFontCallbacks", "Error fail to load url " + failUrl, forUrlErrorCode,
                        getString(R.string.app_name), viewErrorDescription);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFontItemSelected(BaseActivity activity) {

        final BaseActivity baseActivity = activity;

        if (!AppUtils.isContextAlive(baseActivity) || !isAdded()) {
            return;
        }

        final Bundle params = new Bundle();
        params.putString("come_from","font");
        ExitDialogHelper.getInstance().show(baseActivity, params);

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // attachedActivity comes from the base fragment. The copy kept here is what the view code
        // and loadTypeface use.
        activity = attachedActivity;
    }

    @Override
    public final void onDestroyView() {
        // Removing the adapter and click listener drops the views' references to this fragment.
        // With adapter null, populateFontList and the highlight callback do nothing until a new
        // view is created.
        super.onDestroyView();

        if (fontListView != null) {
            fontListView.setAdapter(null);
            fontListView = null;
        }

        if (adapter != null) {
            adapter.listener = null;
            adapter = null;
        }

        if (selectFontButton != null) {
            selectFontButton.setOnClickListener(null);
            selectFontButton = null;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        releaseResources();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * Called from both onDetach and onDestroy. Each step is guarded, so a second call does
     * nothing, and the null savedFontJson left behind makes onResume treat the stored JSON as
     * needing a load.
     */
    public final void releaseResources() {

        if (loadTask != null) {
            loadTask.cancel();
            loadTask = null;
        }

        if (reloadTask != null) {
            reloadTask.cancel();
            reloadTask = null;
        }

        if (activity != null) {
            activity = null;
        }

        if (gson != null) {
            gson = null;
        }

        if (fontFamilies != null) {
            fontFamilies.clear();
            fontFamilies = null;
        }

        if (fontUrls != null) {
            fontUrls.clear();
            fontUrls = null;
        }

        if (typefaceCache != null) {
            typefaceCache.clear();
            typefaceCache = null;
        }

        if (savedFontJson != null) {
            savedFontJson = null;
        }
    }

    @Override
    public final void onClick(View view) {

        if (view.getId() == com.veldavex.generator.R.id.btnSelectNewFont) {
            // FontManager is shared, so its listener is pointed back at this fragment right before
            // the picker opens.
            FontManager.getInstance().listener = this;
            FontManager.launchPicker(this);
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Runs unforced each time the page becomes visible, so it does nothing when
        // selectedFontUrl already matches the selection.
        if (isVisibleToUser) {
            highlightSelectedFont(false);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only this request and result code pair with both extras present is handled; every other
        // result goes only to the superclass.
        if (requestCode == 1712 && resultCode == 31122018) {

            if (data != null && data.hasExtra("FONT_PATH") && data.hasExtra("FONT_FAMILY_ID")) {

                FontManager.getInstance();

                String json = PrefsManager.getInstance().getFontListJson();
                String fontPath = data.getStringExtra("FONT_PATH");

                if (fontChangeListener != null) {
                    // The typeface comes from loadTypeface, so an unreadable path still produces a
                    // callback, with Typeface.DEFAULT.
                    fontChangeListener.onFontChanged(0, fontPath, loadTypeface(fontPath));
                }

                // Changed font-list JSON triggers a full reload. Otherwise the highlight is
                // forced, because selectedFontUrl may already equal the selection and an unforced
                // call would skip it.
                if(!json.isEmpty() && savedFontJson != null && !savedFontJson.equals(json) ){
                    savedFontJson = json;
                    populateFontList();
                } else {
                    highlightSelectedFont(true);
                }

                data.getIntExtra("FONT_FAMILY_ID", -1);
            }
        }
    }

    /**
     * Outer adapter with one card per entry of the shared list: a family card, or the trailing get
     * more card for the null entry.
     */
    public final class FontFamilyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public EditorCallback listener;
        public Activity activity;
        public ArrayList<FontFamily2> fontFamilies;
        public RecyclerView recyclerView;

        public FontFamilyAdapter(Activity activity, ArrayList<FontFamily2> fontFamilies, RecyclerView recyclerView) {
            new ArrayList<>();
            this.activity = activity;
            this.fontFamilies = fontFamilies;
            this.recyclerView = recyclerView;
            if (AppUtils.isContextAlive(activity) && FontListFragment.this.isAdded()) {
                int orientation = activity.getResources().getConfiguration().orientation;
            }
        }

        @Override
        public final int getItemCount() {
            ArrayList<FontFamily2> families = fontFamilies;
            // Returns 0 when no list was given.
            return families == null ? 0 : families.size();
        }

        // A null entry is the "get more" card (type 1), anything else a font family (type 0)
        @Override
        public final int getItemViewType(int position) {
            return fontFamilies.get(position) == null ? 1 : 0;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A new vertical layout manager and FontListAdapter are made on every bind, so a
            // recycled card never shows the previous family's fonts. Type 0 guarantees that
            // fontFamily is non-null here.
            if (holder instanceof FontListViewHolder) {
                try {
                    FontListViewHolder fontListViewHolder = (FontListViewHolder) holder;
                    FontFamily2 fontFamily = fontFamilies.get(position);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(FontListFragment.this.activity, LinearLayoutManager.VERTICAL, false);
                    fontListViewHolder.fontListView.setLayoutManager(layoutManager);
                    FontListAdapter fontItemAdapter = new FontListAdapter(activity, fontFamily.getFontList(), this.recyclerView, fontListViewHolder);
                    fontItemAdapter.listener = listener;
                    fontListViewHolder.fontListView.setAdapter(fontItemAdapter);
                    // With selectedFontPosition at -1, the inner lists are not scrolled. Otherwise
                    // the selected family's card scrolls to the selected font and every other card
                    // scrolls back to the top. For example, with family 2 and font 5 selected,
                    // card 2 scrolls to 5 and cards 0, 1 and 3 scroll to 0.
                    if (AppConstants.selectedFontPosition != -1) {
                        if (AppConstants.selectedFamilyPosition == fontListViewHolder.getBindingAdapterPosition()) {
                            fontListViewHolder.fontListView.smoothScrollToPosition(AppConstants.selectedFontPosition);
                        } else {
                            fontListViewHolder.fontListView.smoothScrollToPosition(0);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else if (holder instanceof MoreViewHolder) {
                ((MoreViewHolder) holder).getMoreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        FontListFragment fragment = FontListFragment.this;
                        FontManager.getInstance().listener = fragment;
                        FontManager.launchPicker(fragment);
                    }
                });
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 0 gets a family card; any other type gets the get more card.
            if (viewType == 0) {
                View view = CommonUtils.inflate(parent, com.veldavex.generator.R.layout.mg_card_font_vertical_font_list, parent, false);
                return new FontListViewHolder(view);
            }
            View view = CommonUtils.inflate(parent, com.veldavex.generator.R.layout.mg_card_font_more, parent, false);
            return new MoreViewHolder(view);
        }

        @Override
        public final void onViewRecycled(RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
        }

        /**
         * Holder for a family card; fontListView is the inner vertical list of that family's
         * fonts.
         */
        public final class FontListViewHolder extends RecyclerView.ViewHolder {
            public RecyclerView fontListView;

            public FontListViewHolder(View view) {
                super(view);
                fontListView = (RecyclerView) view.findViewById(com.veldavex.generator.R.id.listAllFont);
            }
        }

        public final class MoreViewHolder extends RecyclerView.ViewHolder {
            public TextView getMoreButton;

            public MoreViewHolder(View view) {
                super(view);
                getMoreButton = (TextView) view.findViewById(com.veldavex.generator.R.id.btnGetMore);
            }
        }
    }
}
