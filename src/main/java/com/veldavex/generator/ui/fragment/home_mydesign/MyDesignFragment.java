/*
 * Shows the user's saved designs and favorites as two switchable two-column grids and acts on a
 * chosen design. Setup runs in lifecycle order: onAttach takes the activity, onCreate builds the
 * loader, storage, Gson and handler, onCreateView binds views, and onViewCreated creates adapters
 * and click listeners. onResume then reloads whichever tab SELECT_TYPE names. Both adapters are
 * given the same list objects, jsonListListObj and favoriteCardList, which refreshes clear and
 * refill in place before notifying. printDesign and the edit methods read the chosen item from
 * selectedJsonListObj; view references are dropped in onDestroyView and the rest in
 * releaseResources.
 */
package com.veldavex.generator.ui.fragment.home_mydesign;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import unnamed.Priority;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.activity.MG_EditActivity;
import com.veldavex.generator.ui.activity.MG_HomeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.AbstractDialogFragment;
import unnamed.AppUtils;
import unnamed.HorizontalDesignAdapter;
import unnamed.BackgroundImageListener;
import unnamed.BaseFragment;
import unnamed.BitmapRequestListener;
import unnamed.CardRepository;
import unnamed.DeleteTemplateClickListener;
import unnamed.DialogFactory;
import unnamed.DraftStorage;
import unnamed.DuplicateClickListener;
import unnamed.FavoriteCardAdapter;
import unnamed.FileDocumentAdapter;
import unnamed.FileUtils;
import unnamed.FileUtils2;
import unnamed.GlideImageLoader;
import unnamed.HomeDesignItemListener;
import unnamed.ImageLoader;
import unnamed.JsonListItem;
import unnamed.PreviewClickListener;
import unnamed.PrintClickListener;
import unnamed.PrintImageTarget;
import unnamed.ReEditClickListener;
import unnamed.ShareClickListener;

public class MyDesignFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = MyDesignFragment.class.getSimpleName();
    private RecyclerView listBgImgForFavorite;
    public HorizontalDesignAdapter bgImageAdapter;
    private FavoriteCardAdapter MGFavoriteAdapter;
    public RecyclerView listBgImgForMyDesign;
    private ImageLoader imageLoader;
    private RelativeLayout emptyViewMyDesign;
    public RelativeLayout emptyViewFavorite;
    private TextView btnFavorite, btnMyDesign;
    private Button btnAddProjects, btnLetsStart;
    private LinearLayout layMyDesign, layFavorite;

    /**
     * Handed to the My Design adapter in onViewCreated; setJsonList clears and refills this same
     * object before notifyDataSetChanged rather than assigning a new list.
     */
    public ArrayList<JsonListItem> jsonListListObj = new ArrayList<>();
    /**
     * Handed to the favorites adapter in onViewCreated; showFavorites and setFavoriteList clear
     * and refill this same object rather than replacing it.
     */
    public ArrayList<JsonListItem> favoriteCardList = new ArrayList<>();
    /**
     * Design the user last chose; printDesign shows the unavailable alert and gotoEditScreen or
     * gotoEditScreenFavorite do nothing while it is null.
     */
    public JsonListItem selectedJsonListObj;

    /**
     * Reset to false by runnable whenever that runnable is run from handler.
     */
    public boolean isClicked;
    /**
     * Host activity, copied from baseActivity in onAttach and nulled by releaseResources; UI work
     * here is guarded with AppUtils.isContextAlive on it.
     */
    public Activity activity;
    private Gson gson;
    public DraftStorage MGReEditDAO;
    public Handler handler;
    public Runnable runnable;

    public CardRepository MGDatabaseUtils;

    public MyDesignFragment() {
    }

    private final int MY_DESIGN = 1;
    private final int FAVORITE = 2;

    /**
     * Starts on MY_DESIGN, is changed only by onClick, and tells onResume which tab to reload and
     * animate.
     */
    private int SELECT_TYPE = MY_DESIGN;

    /**
     * Anchors the snackbar on emptyViewMyDesign, so nothing is shown once onDestroyView has nulled
     * that field or the activity is gone.
     */
    public static void showSnackbar(MyDesignFragment fragment, String message) {
        if (fragment.emptyViewMyDesign != null && AppUtils.isContextAlive(fragment.activity)) {
            Snackbar.make(fragment.emptyViewMyDesign, message, Snackbar.LENGTH_LONG).show();
        }
    }

    // Prints the selected design: PDF files go to the print service, images are loaded first.
    public static void printDesign(MyDesignFragment fragment) {
        // Source preference is saveFilePath when non-empty, else sampleImg when non-empty, else
        // the empty string, which leads to the unavailable alert below.
        String filePath;
        if (fragment.selectedJsonListObj != null) {
            if (fragment.selectedJsonListObj.getSaveFilePath() != null && fragment.selectedJsonListObj.getSaveFilePath().length() > 0) {
                filePath = fragment.selectedJsonListObj.getSaveFilePath();
            } else if (fragment.selectedJsonListObj.getSampleImg() != null
                    && fragment.selectedJsonListObj.getSampleImg().length() > 0) {
                filePath = fragment.selectedJsonListObj.getSampleImg();
            } else {
                filePath = "";
            }
        } else {
            filePath = "";
        }
        if (!filePath.isEmpty() && AppUtils.isContextAlive(fragment.activity) && fragment.isAdded()) {
            String realPath;
            // A content URI is resolved to a filesystem path only to test its extension; the
            // access checks, print adapter and image load still use the original filePath.
            if (filePath.startsWith("content://")) {
                realPath = FileUtils2.getPathFromUri(fragment.activity, Uri.parse(filePath));
            } else {
                realPath = filePath;
            }
            // Matches the case-sensitive suffix pdf, e.g. /storage/card.pdf goes to the print
            // service and /storage/card.png to the image branch; a null realPath from an
            // unresolvable URI also falls to the image branch.
            if (realPath != null && !realPath.isEmpty() && realPath.endsWith("pdf")) {
                MG_HomeActivity homeActivity = (MG_HomeActivity) fragment.activity;
                // Prints only when the source is reachable: content URIs are checked with
                // FileUtils.hasDocumentAccess, plain paths with FileUtils2.fileExists; otherwise
                // nothing happens and no alert is shown.
                if (AppUtils.isContextAlive(homeActivity) && !filePath.isEmpty() && (filePath.startsWith("content://")
                        ? FileUtils.hasDocumentAccess(homeActivity, Uri.parse(filePath)) : FileUtils2.fileExists(filePath))) {
                    // Failures from the print service are only logged.
                    try {
                        ((PrintManager) homeActivity.getSystemService(Context.PRINT_SERVICE))
                                .print("Document", new FileDocumentAdapter(homeActivity, filePath),
                                        new PrintAttributes.Builder().build());
                    } catch (Exception e) {
                        e.toString();
                        e.printStackTrace();
                    }
                }
            } else {
                // Recreated on demand because releaseResources may already have nulled the loader.
                if (fragment.imageLoader == null) {
                    fragment.imageLoader = new GlideImageLoader(fragment.baseActivity);
                }
                if (!filePath.isEmpty()) {
                    // Plain paths are turned into a file URI for the loader while content URIs
                    // pass unchanged; the request uses IMMEDIATE priority and a PrintImageTarget
                    // built around this fragment.
                    String imageUrl = !filePath.startsWith("content://") ? FileUtils2.toFileUri(filePath) : filePath;
                    ((GlideImageLoader) fragment.imageLoader).loadBitmapAsync(imageUrl, new BitmapRequestListener(),
                            new PrintImageTarget(fragment), Priority.IMMEDIATE);
                } else {
                    fragment.showAlertDialog("Print unavailable!",
                            "Design preview was not generated so you can't print it.\nPlease save again to generate a new preview.");
                }
            }
        } else {
            fragment.showAlertDialog("Print unavailable!",
                    "Design preview was not generated so you can't print it.\nPlease save again to generate a new preview.");
        }
    }

    /**
     * Opens a PDF in an external viewer; a null or empty path does nothing, and any other
     * exception in building or starting the intent is logged by the outer catch.
     */
    public static void openPdf(MyDesignFragment fragment, String filePath) {
        if (filePath != null && !filePath.isEmpty()) {
            try {
                if (filePath.startsWith("content://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // setFlags replaces every earlier flag, so it must come before addFlags or the
                    // read grant would be lost.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setDataAndType(Uri.parse(filePath), "application/pdf");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        fragment.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        if (AppUtils.isContextAlive(fragment.activity) && fragment.isAdded()) {
                            Toast.makeText(fragment.activity, "No application available to preview PDF.", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Plain paths need an existing file and a live, added fragment; when either
                    // fails nothing is shown.
                    File file = new File(filePath);
                    if (file.exists() && AppUtils.isContextAlive(fragment.activity) && fragment.isAdded()) {
                        // The authority is the app's package name plus .provider; getUriForFile
                        // throws IllegalArgumentException when no configured provider path covers
                        // the file, which the outer catch logs.
                        Uri uri = FileProvider.getUriForFile(fragment.activity,
                                fragment.activity.getApplicationContext().getPackageName() + ".provider", file);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setDataAndType(uri, "application/pdf");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            fragment.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(fragment.activity, "No application available to preview PDF.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the input first, so passing favoriteCardList itself is not emptied by the clear that
     * follows; the adapter is notified only if it exists.
     */
    public static void setFavoriteList(MyDesignFragment fragment, ArrayList<JsonListItem> favoriteList) {
        ArrayList<JsonListItem> mList = new ArrayList<>();
        mList.addAll(favoriteList);
        fragment.favoriteCardList.clear();
        fragment.favoriteCardList.addAll(mList);
        if (fragment.MGFavoriteAdapter != null) {
            fragment.MGFavoriteAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the bottom sheet of actions for the chosen design; the sheet is shown only while
     * activity is alive, but the six click listeners are attached either way, each given this
     * fragment and the dialog.
     */
    public static void showDesignOptions(MyDesignFragment fragment) {
        View view = fragment.getLayoutInflater().inflate(R.layout.mg_bottom_sheet_my_design, null);
        LinearLayoutCompat btnPrint = view.findViewById(R.id.btnPrint);
        LinearLayoutCompat btnShare = view.findViewById(R.id.btnShare);
        LinearLayoutCompat btnDelete = view.findViewById(R.id.btnDelete);
        LinearLayoutCompat btnDuplicate = view.findViewById(R.id.btnDuplicate);
        LinearLayoutCompat btnPreview = view.findViewById(R.id.btnPreview);
        LinearLayoutCompat btnReEdit = view.findViewById(R.id.btnReEdit);
        BottomSheetDialog dialog = new BottomSheetDialog(fragment.baseActivity);
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(view);
        if (AppUtils.isContextAlive(fragment.activity)) {
            dialog.show();
        }
        btnReEdit.setOnClickListener(new ReEditClickListener(fragment, dialog));
        btnDelete.setOnClickListener(new DeleteTemplateClickListener(fragment, dialog));
        btnDuplicate.setOnClickListener(new DuplicateClickListener(fragment, dialog));
        btnShare.setOnClickListener(new ShareClickListener(fragment, dialog));
        btnPrint.setOnClickListener(new PrintClickListener(fragment, dialog));
        btnPreview.setOnClickListener(new PreviewClickListener(fragment, dialog));
    }

    /**
     * Returns empty creation extras, so ViewModel factories get none of the default extras from
     * this fragment.
     */
    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Chooses one of three ways to open the editor: an offline item (isOffline 1) goes as JSON
     * with its re-edit id or -1; an online item whose re-edit id is neither null nor -1 goes as
     * JSON with isOffline 0; any other item sends only its jsonId, empty JSON and -1. Example:
     * isOffline 0 with re-edit id 7 calls openEditActivity(0, 0, json, ..., 7, false).
     */
    public void gotoEditScreen() {
        if (selectedJsonListObj != null) {
            if (selectedJsonListObj.getIsOffline() == 1) {

                if (getGson() != null) {
                    openEditActivity(
                            1,
                            0,
                            getGson().toJson(selectedJsonListObj, JsonListItem.class),
                            selectedJsonListObj.getSampleImg(),
                            selectedJsonListObj.getWidth(),
                            selectedJsonListObj.getHeight(),
                            selectedJsonListObj.getReEdit_Id() != null ? selectedJsonListObj.getReEdit_Id() : -1, false);
                }
            } else {
                if (selectedJsonListObj.getReEdit_Id() != null && selectedJsonListObj.getReEdit_Id() != -1) {

                    if (getGson() != null) {
                        openEditActivity(0, 0, getGson().toJson(selectedJsonListObj, JsonListItem.class),
                                selectedJsonListObj.getSampleImg(),
                                selectedJsonListObj.getWidth(),
                                selectedJsonListObj.getHeight(),
                                selectedJsonListObj.getReEdit_Id(),
                                false
                        );
                    }
                } else {
                    openEditActivity(0, selectedJsonListObj.getJsonId(), "",
                            selectedJsonListObj.getSampleImg(), selectedJsonListObj.getWidth(),
                            selectedJsonListObj.getHeight(),
                            -1,
                            false
                    );
                }
            }
        }
    }

    /**
     * Same three routes as gotoEditScreen, but passes isFavorite true, so the editor receives
     * is_come_from_my_design false.
     */
    public void gotoEditScreenFavorite() {
        if (selectedJsonListObj != null) {
            if (selectedJsonListObj.getIsOffline() == 1) {

                if (getGson() != null) {
                    openEditActivity(
                            1,
                            0,
                            getGson().toJson(selectedJsonListObj, JsonListItem.class),
                            selectedJsonListObj.getSampleImg(),
                            selectedJsonListObj.getWidth(),
                            selectedJsonListObj.getHeight(),
                            selectedJsonListObj.getReEdit_Id() != null ? selectedJsonListObj.getReEdit_Id() : -1,
                            true
                    );
                }
            } else {
                if (selectedJsonListObj.getReEdit_Id() != null && selectedJsonListObj.getReEdit_Id() != -1) {

                    if (getGson() != null) {
                        openEditActivity(
                                0,
                                0,
                                getGson().toJson(selectedJsonListObj, JsonListItem.class),
                                selectedJsonListObj.getSampleImg(),
                                selectedJsonListObj.getWidth(),
                                selectedJsonListObj.getHeight(),
                                selectedJsonListObj.getReEdit_Id(),
                                true
                        );
                    }
                } else {
                    openEditActivity(
                            0,
                            selectedJsonListObj.getJsonId(),
                            "",
                            selectedJsonListObj.getSampleImg(),
                            selectedJsonListObj.getWidth(),
                            selectedJsonListObj.getHeight(),
                            -1,
                            true
                    );
                }
            }
        }
    }

    /**
     * Runs from both onDestroy and onDetach; the null checks turn the second call into a no-op.
     * Removing runnable from handler first keeps a posted reset from running after teardown.
     */
    public final void releaseResources() {
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            handler = null;
            runnable = null;
        }
        // The lists are also released in onDestroyView; these checks cover a call where that has
        // not happened yet.
        if (listBgImgForMyDesign != null) {
            listBgImgForMyDesign.setAdapter(null);
            listBgImgForMyDesign = null;
        }
        if (listBgImgForFavorite != null) {
            listBgImgForFavorite.setAdapter(null);
            listBgImgForFavorite = null;
        }
        if (selectedJsonListObj != null)
            selectedJsonListObj = null;
        if (gson != null)
            gson = null;
        if (imageLoader != null)
            imageLoader = null;
        if (MGReEditDAO != null)
            MGReEditDAO = null;
        if (MGDatabaseUtils != null)
            MGDatabaseUtils = null;
        if (activity != null)
            activity = null;
    }

    /**
     * Flags every item whose sample image is empty or whose file no longer exists with
     * setPreviewOriginall(false), then refills jsonListListObj in place and toggles the empty
     * view. The flags land on the caller's objects too, since the same items are added.
     */
    public final void setJsonList(ArrayList<JsonListItem> jsonList) {
        ArrayList<JsonListItem> mList = new ArrayList<>();
        for (int i = 0; i < jsonList.size(); i++) {
            if (jsonList.get(i).getSampleImg() != null && !jsonList.get(i).getSampleImg().isEmpty()) {
                File file = new File(jsonList.get(i).getSampleImg().replace("file://", ""));
                if (!file.exists()) {
                    jsonList.get(i).setPreviewOriginall(false);
                }
            } else {
                jsonList.get(i).setPreviewOriginall(false);
            }
            mList.add(jsonList.get(i));
        }
        jsonListListObj.clear();
        jsonListListObj.addAll(mList);
        if (emptyViewMyDesign != null) {
            // Only the empty view is switched here; list visibility is handled by showMyDesigns.
            if (jsonListListObj.size() == 0) {
                emptyViewMyDesign.setVisibility(View.VISIBLE);
            } else {
                emptyViewMyDesign.setVisibility(View.GONE);
            }
        }
        if (bgImageAdapter != null) {
            bgImageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Parses the JSON list from SessionManager's favorite data and reverses it, so stored [A, B,
     * C] returns [C, B, A]. A null result, as Gson gives for a null or empty string, becomes an
     * empty list, while malformed JSON throws JsonSyntaxException.
     */
    public final ArrayList<JsonListItem> loadSavedDesigns() {
        String jsonList = SessionManager.getInstance().getFavoriteData();
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds JsonListItem
        // elements instead of maps.
        java.lang.reflect.Type dataType = new DesignListTypeToken().getType();
        ArrayList<JsonListItem> favoriteJsonList = getGson().fromJson(jsonList, dataType);
        if (favoriteJsonList != null) {
            Collections.reverse(favoriteJsonList);
            return favoriteJsonList;
        } else
            return new ArrayList<>();
    }


    public final Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeSpecialFloatingPointValues().create();
        }
        return gson;
    }

    /**
     * Packs the editor arguments as Intent extras: is_custom_ratio is always 0, is_my_design
     * always 1, and is_come_from_my_design is the inverse of isFavorite. Nothing starts while
     * activity is not alive.
     */
    public final void openEditActivity(int isOffline, int jsonId, String jsonObj, String sampleImg, float sampleWidth, float sampleHeight, int reEditId, boolean isFavorite) {
        if (AppUtils.isContextAlive(activity)) {
            Intent in = new Intent(activity, MG_EditActivity.class);
            if (isFavorite) {
                in.putExtra("is_come_from_my_design", false);
            } else {
                in.putExtra("is_come_from_my_design", true);
            }
            in.putExtra("json_obj", jsonObj);
            in.putExtra("is_offline", isOffline);
            in.putExtra("is_custom_ratio", 0);
            in.putExtra("is_my_design", 1);
            in.putExtra("json_id", jsonId);
            in.putExtra("sample_img", sampleImg);
            in.putExtra("sample_width", sampleWidth);
            in.putExtra("sample_height", sampleHeight);
            in.putExtra("re_edit_id", reEditId);
            startActivity(in);
        }
    }

    /**
     * Copies baseActivity only after super.onAttach has run; onCreate, which follows attach,
     * builds its helpers from this field.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = baseActivity;
    }

    /**
     * The tab buttons record their tab in SELECT_TYPE before showing it, so onResume restores the
     * same tab. The two empty-state buttons cast activity to MG_HomeActivity and switch it:
     * btnAddProjects to the template item, page 0 and the search button, btnLetsStart to the
     * create item and page 1.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layFavorite) {
            SELECT_TYPE = FAVORITE;
            showFavorites();
        } else if (id == R.id.layMyDesign) {
            SELECT_TYPE = MY_DESIGN;
            showMyDesigns();
        } else if (id == R.id.btnAddProjects) {
            if (AppUtils.isContextAlive(activity)) {
                MG_HomeActivity mgHomeActivity = (MG_HomeActivity) activity;
                if (mgHomeActivity.bottomBar != null) {
                    mgHomeActivity.bottomBar.getMenu().select(R.id.template);
                }
                if (mgHomeActivity.viewPager != null) {
                    mgHomeActivity.viewPager.setCurrentItem(0);
                }
                mgHomeActivity.showSearchButton();
            }
        } else if (id == R.id.btnLetsStart) {

            if (AppUtils.isContextAlive(activity)) {
                MG_HomeActivity mgHomeActivity = (MG_HomeActivity) activity;
                if (mgHomeActivity.bottomBar != null) {
                    mgHomeActivity.bottomBar.getMenu().select(R.id.create);
                }
                if (mgHomeActivity.viewPager != null) {
                    mgHomeActivity.viewPager.setCurrentItem(1);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imageLoader = new GlideImageLoader(activity);
        MGDatabaseUtils = new CardRepository(activity);
        MGReEditDAO = new DraftStorage(activity);
        // Builds the shared Gson now so later calls reuse the same instance.
        getGson();


        // The no-argument Handler binds to the calling thread's looper, here the main thread.
        handler = new Handler();
        runnable = () -> isClicked = false;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Only looks up views here; adapters, layout managers and click listeners are set in
        // onViewCreated.
        View view = inflater.inflate(R.layout.mg_fragment_mydesign_img_list, container, false);

        listBgImgForMyDesign = view.findViewById(R.id.listAllImgByCat);
        listBgImgForFavorite = view.findViewById(R.id.listAllImage);
        emptyViewMyDesign = view.findViewById(R.id.emptyViewMyDesign);
        emptyViewFavorite = view.findViewById(R.id.emptyViewFavorite);
        btnMyDesign = view.findViewById(R.id.btnMyDesign);
        btnFavorite = view.findViewById(R.id.btnFavorite);
        layMyDesign = view.findViewById(R.id.layMyDesign);
        layFavorite = view.findViewById(R.id.layFavorite);
        btnAddProjects = view.findViewById(R.id.btnAddProjects);
        btnLetsStart = view.findViewById(R.id.btnLetsStart);

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * The fragment can outlive its view, so view fields and adapters are released here while
     * storage, Gson and handler stay until releaseResources. The listeners built around this
     * fragment are detached from the adapters before these are dropped.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listBgImgForFavorite != null) {
            listBgImgForFavorite.setAdapter(null);
            listBgImgForFavorite = null;
        }
        if (listBgImgForMyDesign != null) {
            listBgImgForMyDesign.setAdapter(null);
            listBgImgForMyDesign = null;
        }
        if (bgImageAdapter != null) {
            bgImageAdapter.listener = null;
            bgImageAdapter = null;
        }
        if (MGFavoriteAdapter != null) {
            MGFavoriteAdapter.itemClickListener = null;
            MGFavoriteAdapter = null;
        }
        // Only the design list is emptied; favoriteCardList keeps its items, and onResume reloads
        // the tab it shows.
        if (jsonListListObj != null) {
            jsonListListObj.clear();
        }

        if (emptyViewMyDesign != null) {
            emptyViewMyDesign.removeAllViews();
            emptyViewMyDesign = null;
        }

        if (emptyViewFavorite != null) {
            emptyViewFavorite.removeAllViews();
            emptyViewFavorite = null;
        }

        if (btnFavorite != null)
            btnFavorite = null;

        if (btnMyDesign != null)
            btnMyDesign = null;

        if (layMyDesign != null)
            layMyDesign = null;

        if (layFavorite != null)
            layFavorite = null;

        if (btnAddProjects != null)
            btnAddProjects = null;

        if (btnLetsStart != null)
            btnLetsStart = null;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        releaseResources();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.dismissDialog();
    }

    /**
     * Reloads the current tab from storage on every resume, so changes saved while away appear on
     * return, and replays its entry animation; AppUtils.dismissDialog runs on both pause and
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppUtils.dismissDialog();
        if (SELECT_TYPE == MY_DESIGN) {
            showMyDesigns();
            runMyDesignLayoutAnimation();
        } else if (SELECT_TYPE == FAVORITE) {
            showFavorites();
            runFavoriteLayoutAnimation();
        }
    }

    /**
     * Sets both grids up as two-column vertical staggered layouts over the shared lists, removes
     * item animators so notifyDataSetChanged refreshes without change animations, and routes item
     * clicks through listener objects given this fragment.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (AppUtils.isContextAlive(activity) && isAdded() && listBgImgForMyDesign != null) {
            StaggeredGridLayoutManager gaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            listBgImgForMyDesign.setLayoutManager(gaggeredGridLayoutManager);
            // Receives jsonListListObj itself, which showMyDesigns fills when onResume runs.
            bgImageAdapter = new HorizontalDesignAdapter(activity, new GlideImageLoader(activity), false, jsonListListObj);
            listBgImgForMyDesign.setAdapter(bgImageAdapter);
            runMyDesignLayoutAnimation();
            listBgImgForMyDesign.setItemAnimator(null);
            bgImageAdapter.listener = new BackgroundImageListener(this);
            jsonListListObj.size();
        }
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            StaggeredGridLayoutManager gaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            listBgImgForFavorite.setLayoutManager(gaggeredGridLayoutManager);
            MGFavoriteAdapter = new FavoriteCardAdapter(activity, listBgImgForFavorite, new GlideImageLoader(activity), favoriteCardList);
            listBgImgForFavorite.setAdapter(MGFavoriteAdapter);
            runFavoriteLayoutAnimation();
            listBgImgForFavorite.setItemAnimator(null);
            MGFavoriteAdapter.itemClickListener = new HomeDesignItemListener(this);
        }
        if (layFavorite != null) {
            layFavorite.setOnClickListener(this);
        }
        if (layMyDesign != null) {
            layMyDesign.setOnClickListener(this);
        }
        if (btnAddProjects != null) {
            btnAddProjects.setOnClickListener(this);
        }
        if (btnLetsStart != null) {
            btnLetsStart.setOnClickListener(this);
        }
    }

    /**
     * Loads the bottom-entry layout animation and schedules it, so it plays on the favorites
     * list's next layout pass; skipped once the view is gone.
     */
    public final void runFavoriteLayoutAnimation() {
        if (AppUtils.isContextAlive(baseActivity) && isAdded() && listBgImgForFavorite != null) {
            final LayoutAnimationController controller =
                    AnimationUtils.loadLayoutAnimation(baseActivity, R.anim.layout_animation_from_bottom);
            listBgImgForFavorite.setLayoutAnimation(controller);
            listBgImgForFavorite.scheduleLayoutAnimation();
        }
    }

    /**
     * Same as runFavoriteLayoutAnimation, for the My Design list.
     */
    public final void runMyDesignLayoutAnimation() {
        if (AppUtils.isContextAlive(baseActivity) && isAdded() && listBgImgForMyDesign != null) {
            final LayoutAnimationController controller =
                    AnimationUtils.loadLayoutAnimation(baseActivity, R.anim.layout_animation_from_bottom);
            listBgImgForMyDesign.setLayoutAnimation(controller);
            listBgImgForMyDesign.scheduleLayoutAnimation();
        }
    }

    /**
     * Reloads favorites through loadSavedDesigns, refills favoriteCardList in place, scrolls to
     * the top, hides the My Design views and highlights the Favorite tab.
     */
    public final void showFavorites() {
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            ArrayList<JsonListItem> favoriteJsonList = loadSavedDesigns();
            ArrayList<JsonListItem> mList = new ArrayList<>();
            mList.addAll(favoriteJsonList);
            favoriteCardList.clear();
            favoriteCardList.addAll(mList);
            if (MGFavoriteAdapter != null) {
                MGFavoriteAdapter.notifyDataSetChanged();
            }
            if (listBgImgForFavorite != null) {
                listBgImgForFavorite.scrollToPosition(0);
            }
            if (emptyViewMyDesign != null && listBgImgForMyDesign != null) {
                emptyViewMyDesign.setVisibility(View.GONE);
                listBgImgForMyDesign.setVisibility(View.GONE);
            }
            if (emptyViewFavorite != null && listBgImgForFavorite != null) {
                // With no favorites only the empty view becomes visible; the list keeps whatever
                // visibility it had.
                if (favoriteCardList.size() == 0) {
                    emptyViewFavorite.setVisibility(View.VISIBLE);
                } else {
                    emptyViewFavorite.setVisibility(View.GONE);
                    listBgImgForFavorite.setVisibility(View.VISIBLE);
                }
            }
            // The selected tab gets white text and the rounded ripple background, the other gets
            // the title color and no background.
            if (btnMyDesign != null && layMyDesign != null) {
                btnMyDesign.setTextColor(getResources().getColor(R.color.title_txt_color));
                layMyDesign.setBackground(null);
            }
            if (btnFavorite != null && layFavorite != null) {
                btnFavorite.setTextColor(getResources().getColor(R.color.white));
                layFavorite.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_rounded_ripple));
            }
        }
    }

    /**
     * Draft counterpart of showFavorites: MGReEditDAO.loadAll passes through setJsonList, which
     * also flags missing previews; loading is skipped once releaseResources has nulled the
     * storage.
     */
    public final void showMyDesigns() {
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            if (MGReEditDAO != null) {
                ArrayList<JsonListItem> allJsonList = MGReEditDAO.loadAll();
                setJsonList(allJsonList);
            }
            if (listBgImgForMyDesign != null) {
                listBgImgForMyDesign.scrollToPosition(0);
            }
            if (emptyViewFavorite != null && listBgImgForFavorite != null) {
                emptyViewFavorite.setVisibility(View.GONE);
                listBgImgForFavorite.setVisibility(View.GONE);
            }

            if (emptyViewMyDesign != null && listBgImgForMyDesign != null) {
                if (jsonListListObj.size() == 0) {
                    emptyViewMyDesign.setVisibility(View.VISIBLE);
                } else {
                    emptyViewMyDesign.setVisibility(View.GONE);
                    listBgImgForMyDesign.setVisibility(View.VISIBLE);
                }
            }

            if (btnMyDesign != null && layMyDesign != null) {
                btnMyDesign.setTextColor(getResources().getColor(R.color.white));
                layMyDesign.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_rounded_ripple));
            }
            if (btnFavorite != null && layFavorite != null) {
                btnFavorite.setTextColor(getResources().getColor(R.color.title_txt_color));
                layFavorite.setBackground(null);
            }
        }
    }

    /**
     * Shows a single Ok alert whose listener does nothing; any Throwable while building or showing
     * it is only logged.
     */
    public final void showAlertDialog(String title, String message) {
        try {
            AbstractDialogFragment alertDialog = DialogFactory.createAlertDialog(title, message, "Ok");
            alertDialog.dialogState = new EmptyDialogClickListener();
            // The dialog is built in every case but shown only while the activity is alive and
            // this fragment is added.
            if (AppUtils.isContextAlive(activity) && isAdded()) {
                AbstractDialogFragment.showDialog(alertDialog, activity);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
