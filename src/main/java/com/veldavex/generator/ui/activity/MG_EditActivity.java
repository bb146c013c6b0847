/*
 * Prepares a mockup template for editing. It gets the card JSON either from the intent (offline or
 * re-edited cards) or from the template-details API, makes its text fonts and images available on
 * the device, stores it as a draft row and then starts MG_EditorActivity. onCreate reads the
 * extras and, after the storage-permission check below API 33, calls startLoadCard. That either
 * goes through fetchCardData, with fetchSessionToken renewing the bearer token, or goes straight
 * to loadFontsAndImages. loadFontsAndImages resolves each text sticker's font against
 * FontManager's catalog, downloads missing fonts and re-enters itself through onFontsFetched; for
 * fresh online cards it also downloads every referenced image into basePath. prepareImageDownloads
 * counts those downloads, rewrites the image fields to file URIs and decodes each one, and
 * checkLoadComplete counts the decodes before openCardWhenReady saves the draft and opens the
 * editor.
 */
package com.veldavex.generator.ui.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.veldavex.generator.R;
import com.veldavex.generator.core.database.providers.MockupGeneratorContentProvider;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.MockupGeneratorApplication;
import com.veldavex.generator.ui.view.MG_MyCardViewNew;
import com.talrono.library.core.volley.VolleyErrorMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import unnamed.AppUtils;
import unnamed.MaskBackgroundFrame;
import unnamed.GsonRequest;
import unnamed.BaseActivity;
import unnamed.CommonUtils2;
import unnamed.DraftStorage;
import unnamed.FontItem;
import unnamed.ImageStickerJson;
import unnamed.DataWrapper;
import unnamed.FontFamily2;
import unnamed.AbstractDialogFragment;
import unnamed.DialogFactory;
import unnamed.AppHelper;
import unnamed.RequestQueueHolder;
import unnamed.AdsManager;
import unnamed.FontFamilyPageResponse;
import unnamed.ApiError;
import unnamed.CardRepository;
import unnamed.DownloadTask;
import unnamed.FontManager;
import unnamed.FrameImageSticker;
import unnamed.Priority;
import unnamed.DownloadInfo;
import unnamed.TextSticker2;
import unnamed.EditLoadListener;
import unnamed.EditActivityResourceCallback;
import unnamed.CatalogRequest;
import unnamed.SaveResultListener;
import unnamed.StickerSettings;
import unnamed.LoadingDotsTimer;
import unnamed.ApiConstants;
import unnamed.DrawableLoadListener;
import unnamed.SettingsClickListener;
import unnamed.SessionResponse;
import unnamed.FontDownloadListener;
import unnamed.JsonListItem;
import unnamed.RemoveCardListener;
import unnamed.FileUtils;
import unnamed.FileUtils2;
import unnamed.SessionSaver;
import unnamed.GlideImageLoader;

/**
 * Loads a template's fonts and images, then opens it in the editor.
 */
public class MG_EditActivity extends BaseActivity implements View.OnClickListener, FontDownloadListener
{

    /**
     * Created in onCreate and nulled in onDestroy; prepareImageDownloads recreates it if it is
     * null when the decode phase starts.
     */
    public GlideImageLoader imageLoader;
    public String sampleImg;
    public float sampleWidth;
    public float sampleHeight;
    public ProgressBar progressBar;
    public View disableView;
    public ImageView backButton;
    public RelativeLayout editButton;
    public ImageView sampleImageView;
    public LoadingDotsTimer loadingTimer;
    public MG_MyCardViewNew cardView;
    public TextView dotText;
    public LinearLayout retryLayout;
    public FileUtils fileHelper;
    public CardRepository cardRepository;
    public DraftStorage cardStore;
    public Gson gson;
    /**
     * Catalog id of the template, read from the "json_id" extra (default 0) and sent by
     * startLoadCard to fetchCardData for cards that are neither offline nor re-edited.
     */
    public  int jsonId = 0;
    /**
     * Limits a 400 from the template-details call to one session-token renewal; any successful
     * card response clears it so a later 400 may renew again.
     */
    private boolean isBadRequestRetried = false;
    /**
     * 1 means the card JSON arrived in the intent and is loaded without any network call; any
     * other value means online.
     */
    public int offlineMode = 0;
    /**
     * Raw card JSON from the "json_obj" extra; it is parsed only for offline or re-edited cards.
     */
    public String jsonObject;
    public JsonListItem cardData;
    /**
     * Set once in onCreate from cardData's sample image, or to an empty string when there is none.
     */
    public String sampleImgPath = "";
    /**
     * Download-phase counters: imageTotal is the number of image paths queued, and imageLoaded is
     * the number that succeeded; prepareImageDownloads compares the two.
     */
    public int imageTotal = 0;
    /**
     * Decode-phase counters: resourceTotal is the number of drawables requested, and
     * resourceLoaded is the number that succeeded; checkLoadComplete compares the two.
     */
    public int resourceTotal = 0;
    public int resourceLoaded = 0;
    public int imageLoaded = 0;
    /**
     * Counts every finished download, success or failure, so that prepareImageDownloads can tell
     * when the last one has reported.
     */
    public int imageProcessed = 0;
    /**
     * Counts every finished decode, success or failure, so that checkLoadComplete can tell when
     * the last one has reported.
     */
    public int resourceDone = 0;
    public static final int ZERO = 0;
    public FrameLayout adContainer;
    /**
     * Folder under the app's files directory that holds downloaded images; relative image paths
     * from the card JSON are appended to it after a "/".
     */
    public String basePath = "";
    /**
     * Reused list of image paths for the current phase; it is cleared before each phase refills
     * it.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Id of the draft row for this card, or -1 when no row exists yet; openCardWhenReady sets it
     * from the id returned by an insert.
     */
    public int reEditId;

    /**
     * Read from the intent and passed through unchanged to the editor.
     */
    public boolean fromMyDesign;
    /**
     * Set only when startLoadCard takes the network path, and forwarded to the editor as
     * "is_fresh_card".
     */
    public boolean isFreshCard = false;

    /**
     * Called when font loading fails: it shows the retry view, unless the activity is no longer
     * alive.
     */
    @Override
    public final void onLoadError() {
        if (!AppUtils.isContextAlive(this)) {
            return;
        }
        showContent();
    }

    /**
     * Re-runs loadFontsAndImages after font downloads, which resolves every text sticker's font
     * again against FontManager's current data.
     */
    @Override
    public final void onFontsFetched() {
        if (!AppUtils.isContextAlive(this)) {
            return;
        }
        loadFontsAndImages();
    }

    /**
     * Hands the prepared card to MG_EditorActivity inside a Bundle stored under the "bundle"
     * extra, then finishes this screen so Back does not return to the loader.
     */
    public final void openEditor(JsonListItem cardData) {
        if (cardData == null) {
            return;
        }
        cardData.toString();
        if (!AppUtils.isContextAlive(this)) {
            return;
        }
        Intent edit = new Intent(this, MG_EditorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("re_edit_id",reEditId);
        bundle.putBoolean("is_fresh_card",isFreshCard);
        // putSerializable requires JsonListItem to be Serializable; the editor receives the card
        // object, not a JSON string.
        bundle.putSerializable("json_obj", cardData);
        bundle.putBoolean("is_come_from_my_design", fromMyDesign);
        edit.putExtra("bundle", bundle);
        startActivity(edit);
        // Finishing here also runs onDestroy, which clears the shared FontManager state and this
        // activity's references.
        finish();
    }


    /**
     * Download start needs no UI change because the loading view is already showing.
     */
    @Override
    public final void onFontDownloadStarted() {
    }

    /**
     * Requests a new session token. On success it stores the session and retries fetchCardData
     * with the same card id; an empty token, a null response body or a network error shows the
     * retry view instead.
     */
    public final void fetchSessionToken(int cardId) {
        try {
            String sessionUrl = ApiConstants.sessionTokenUrl;
            // The body is an empty JSON object and no headers are sent, because this call runs
            // before any bearer token exists.
            GsonRequest<SessionResponse> request = new GsonRequest<>(sessionUrl, "{}", SessionResponse.class, null, sessionResponse -> {
                if (!AppUtils.isContextAlive(this)) {
                    return;
                }
                String sessionToken = sessionResponse.getResponse() == null ? null : sessionResponse.getResponse().getSessionToken();
                // The card is fetched only when the response carries a non-empty token. An empty
                // token shows the retry view.
                if (sessionToken != null && !sessionToken.isEmpty()) {
                    // The whole response is saved, so the next fetchCardData reads the token back
                    // from SessionManager instead of from this local variable.
                    SessionSaver.saveSession(sessionResponse, SessionManager.getInstance());
                    fetchCardData(cardId);
                } else {
                    showContent();
                }

            }, error -> {
                error.getMessage();
                if (!AppUtils.isContextAlive(this)) {
                    return;
                }
                VolleyErrorMessages.getErrorMessage(error);
                showContent();
            });
            // Skips queuing if the activity died while the request was being built.
            if (!AppUtils.isContextAlive(this)) {
                return;
            }
            // Caching is off so a stale token response can never be returned.
            request.setShouldCache(false);
            int socketTime = ApiConstants.timeout;
            // Volley's DefaultRetryPolicy with one retry and multiplier 1.0 makes two attempts,
            // and the second gets double the timeout: a timeout of T ms gives attempts of T and
            // 2T.
            DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTime, 1, 1.0f);
            request.setRetryPolicy(policy);
            RequestQueueHolder.getInstance(this.getApplicationContext()).addToRequestQueue(request);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final Gson getGson() {
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            builder.excludeFieldsWithoutExposeAnnotation();
            builder.serializeSpecialFloatingPointValues();
            gson = builder.create();
        }
        return gson;
    }

    /**
     * Fetches the template details for cardId with the stored bearer token, stores the CDN prefix
     * it returns, keeps the card in cardData and continues with loadFontsAndImages. Without a
     * token it first goes through fetchSessionToken, which calls back into this method.
     */
    public final void fetchCardData(int cardId) {
        String token = SessionManager.getInstance().getSessionToken();
        // Both a null and an empty token count as "no session" and trigger the token round trip
        // first.
        if (token == null || token.isEmpty()) {
            fetchSessionToken(cardId);
            return;
        }
        CatalogRequest requestModel = new CatalogRequest();
        requestModel.setJsonId(cardId);
        // The request body contains only the exposed fields of CatalogRequest, because getGson
        // excludes the rest.
        final String requestBody = getGson().toJson(requestModel, CatalogRequest.class);
        final HashMap<String, String> headers = new HashMap<>();
        // Sends the header as "Bearer <token>", the form the token endpoint's result is expected
        // in.
        headers.put("Authorization", "Bearer " + token);
        String url = ApiConstants.templateDetailsUrl;
        GsonRequest<DataWrapper> request = new GsonRequest<>(url, requestBody, DataWrapper.class, headers, response -> {
                    if (!AppUtils.isContextAlive(this)) {
                        return;
                    }
                    // A response of any shape counts as success for the 400 guard, so another 400
                    // later may renew the token once more.
                    isBadRequestRetried = false;
                    // A response with no data object cannot be edited, so the retry view is shown.
                    if (response.getData() == null) {
                        showContent();
                        return;
                    }
                    Objects.toString(response.getData());

                    // The prefix is persisted and used to rebuild the resource and font base URLs;
                    // both later downloads in loadFontsAndImages depend on these static values.
                    if (response.getData().getPrefixUrl() != null && !response.getData().getPrefixUrl().isEmpty()) {
                        SessionManager session = SessionManager.getInstance();
                        String prefixUrl = response.getData().getPrefixUrl();
                        session.preferencesEditor.putString("prefix_url", prefixUrl);
                        session.preferencesEditor.commit();
                        // The prefix is read back from SessionManager after the commit, so the
                        // URLs match what was persisted. A prefix "p/" gives resourceUrl
                        // "p/resource/" and fontUrl "p/fonts/".
                        ApiConstants.resourceUrl = SessionManager.getInstance().getPrefixUrl() + "resource/";
                        ApiConstants.fontUrl = SessionManager.getInstance().getPrefixUrl() + "fonts/";
                    } else {

                        // With no usable prefix, the old static URLs stay in place and a
                        // diagnostic report is sent to Crashlytics. It records the endpoint, the
                        // request body, whether the tag was present or empty, and the full
                        // response.
                        String api = ApiConstants.templateDetailsUrl;
                        String apiReq = requestBody;
                        String isPrefixTagFound = (response.getData().getPrefixUrl() != null ? "true" : "false");
                        String isEmpty = ((response.getData().getPrefixUrl() != null && response.getData().getPrefixUrl().isEmpty()) ? "true" : "false");
                        String error1 = "Prefix url not found";
                        String errorRes = getGson().toJson(response, DataWrapper.class);

                        String combinedMessage = "TITLE : " + error1 + "\nAPI_NAME : " + api + "\nAPI_REQUEST : " + apiReq + "\nIS_PREFIX_TAG_FOUND : " + isPrefixTagFound + "\nIS_PREFIX_URL_EMPTY : " + isEmpty + "\nERROR : " + error1 + "\nAPI_RESPONSE : " + errorRes;

                        if (FirebaseCrashlytics.getInstance() != null) {
                            FirebaseCrashlytics.getInstance().recordException(new Exception(combinedMessage));
                        }
                    }
                    // Marks the fetched card as online before it is stored in cardData and later
                    // serialized into the draft row.
                    response.getData().setIsOffline(0);
                    // A card without a sample image offers to remove it from Favorites, but
                    // loading continues below whatever the user chooses.
                    if (response.getData().getSampleImg() == null) {
                        AbstractDialogFragment dialog = DialogFactory.newInstance(
                                "Confirm",
                                "Template details not found so you want to remove this card from Favorites  ?",
                                "Yes",
                                " No"
                        );
                        dialog.dialogState = new RemoveCardListener(this, cardId);
                        if (AppUtils.isContextAlive(this)) {
                            AbstractDialogFragment.showDialog(dialog, this);
                        }
                    }

                    // The card is stored before loading starts, because loadFontsAndImages and
                    // every later callback read it from this field.
                    cardData = response.getData();
                    loadFontsAndImages();
                }, error -> {
                    if (!AppUtils.isContextAlive(this)) {
                        return;
                    }
                    // ApiError carries an HTTP-like code; any code other than 400 or 401 falls
                    // through the switch without a retry.
                    if (error instanceof ApiError) {
                        ApiError err = (ApiError) error;
                        err.getCode();
                        // A 400 starts a new session-token round once until a card response
                        // arrives, which calls fetchCardData again on success. A 401 uses
                        // getErrCause() as the new token and retries only when it is non-empty.
                        switch (err.getCode()) {
                            case 400:
                                if (!isBadRequestRetried) {
                                    isBadRequestRetried = true;
                                    fetchSessionToken(cardId);
                                }
                                break;
                            case 401:
                                String errCause = err.getErrCause();
                                if (errCause != null && !errCause.isEmpty()) {
                                    SessionManager.getInstance().setSessionToken(errCause);
                                    fetchCardData(cardId);
                                }
                                break;
                        }
                    } else {
                        // Errors that are not ApiError (timeouts, no connection and the like) are
                        // turned into a readable message for a Snackbar anchored on the edit
                        // button.
                        String errorMsg = VolleyErrorMessages.getErrorMessage(error);
                        if (editButton != null && AppUtils.isContextAlive(this)) {
                            // Duration 0 is Snackbar.LENGTH_LONG.
                            Snackbar snack = Snackbar.make(editButton, errorMsg, 0);
                            snack.show();
                        }
                    }
                    // Reached on every error path, including the cases that have just queued a
                    // retry, so the retry view appears while that retry is in flight.
                    showContent();
                }
        );
        if (!AppUtils.isContextAlive(this)) {
            return;
        }
        request.setShouldCache(false);
        int socketTime = ApiConstants.timeout;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTime, 1, 1.0f);
        request.setRetryPolicy(policy);
        // Same retry policy as the token call: two attempts, the second with double the timeout.
        RequestQueueHolder.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Counts finished resource loads: opens the card once all succeeded,
     * shows the retry view once all finished but some failed.
     */
    public static void checkLoadComplete(MG_EditActivity host, boolean resourceLoaded) {
        if (resourceLoaded) {
            int loadedCount = host.resourceLoaded + 1;
            host.resourceLoaded = loadedCount;
            if (host.resourceTotal == loadedCount) {
                host.openCardWhenReady();
            }
        }
        // Counts every result, success or failure. With 4 resources, 3 successes and 1 failure,
        // the fourth report gives done 4 = total 4 while loaded is 3, so the retry view is shown;
        // with 4 successes the card has already opened.
        int completedCount = host.resourceDone + 1;
        host.resourceDone = completedCount;
        if (completedCount != host.resourceTotal || host.resourceTotal == host.resourceLoaded) {
            return;
        }
        host.showContent();
    }

    /**
     * Final step once the card and its files are ready. For online cards it writes the card JSON
     * into the draft table, updating the row reEditId names or inserting a new one, and then opens
     * the editor. Offline cards skip the save.
     */
    public final void openCardWhenReady() {
        if (!AppUtils.isContextAlive(this)) {
            return;
        }
        if (progressBar == null || disableView == null || retryLayout == null) {
            return;
        }
        // Hides the loading and retry UI, including the disable overlay, which the loading and
        // retry states both leave visible.
        progressBar.setVisibility(View.GONE);
        disableView.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        boolean offline = offlineMode == 1;
        if (!offline) {

            int reId = reEditId;
            // The preview-original flag is cleared before saving, so the stored draft and the
            // editor start from the edited view.
            if (cardData != null && cardData.getPreviewOriginal() != null) {
                cardData.setPreviewOriginall(false);
            }
            if (cardRepository != null) {
                if (reId != -1) {
                    Uri uri = MockupGeneratorContentProvider.CARD_URI;
                    // The row for reEditId may have been deleted since the id was passed in; in
                    // that case a new row is inserted and its id replaces reEditId.
                    boolean exists = cardRepository.exists(uri, "id", reId);
                    if (exists) {
                        DraftStorage store = cardStore;
                        String json = getGson().toJson(cardData);
                        int id = reEditId;
                        store.updateJson(id, json);
                    } else {
                        DraftStorage store = cardStore;
                        String json = getGson().toJson(cardData);
                        // insertJson returns the new row id as text, and it must parse as an int,
                        // or parseInt throws NumberFormatException.
                        String newId = store.insertJson(json);
                        reEditId = Integer.parseInt(newId);
                    }
                }
                else {
                    DraftStorage store = cardStore;
                    String json = getGson().toJson(cardData);
                    String newId = store.insertJson(json);
                    reEditId = Integer.parseInt(newId);
                }
            }
        }
        cardData.toString();
        // Counts only non-null entries of the image-sticker list, so a list made only of nulls
        // does not enter the permission branch below.
        if (cardData != null && cardData.getImageStickerJson() != null) {
            Objects.toString(cardData.getImageStickerJson());
            int imgCount = ZERO;
            List<ImageStickerJson> stickers = cardData.getImageStickerJson();
            for (ImageStickerJson sticker : stickers) {
                if (sticker != null) {
                    ++imgCount;
                }
            }
            // reEditId can only still be -1 here when no draft row was saved above, which happens
            // for offline cards or when there is no repository. Offline cards open the editor; the
            // others go back through the permission check or startLoadCard.
            if (imgCount > 0 && cardData.getImageStickerJson() != null && cardData.getImageStickerJson().size() > 0) {
                int reEdit = reEditId;
                if (reEdit == -1 && offlineMode != 1) {
                    cardData = cardData;
                    // Below API 33 the storage permission is requested first; from API 33 loading
                    // restarts directly.
                    int sdkVersion = Build.VERSION.SDK_INT;
                    if (sdkVersion < 33) {
                        requestStoragePermission();
                    } else {
                        startLoadCard();
                    }
                    return;
                }
            }
        }
        // Reached for offline cards, for cards without image stickers, and for online cards whose
        // draft row now exists.
        openEditor(cardData);
    }

    /**
     * Asks for read storage access, and for write access below API 29. Granting all permissions
     * starts startLoadCard; a denial shows the retry view, and a permanent denial also offers a
     * dialog that leads to the app settings.
     */
    public final void requestStoragePermission() {
        if (!AppUtils.isContextAlive(this)) {
            return;
        }
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add("android.permission.READ_EXTERNAL_STORAGE");
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < 29) {
            permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        // onSameThread makes Dexter deliver its callbacks on the calling thread rather than on a
        // thread of its own.
        Dexter.withContext(this)
                .withPermissions(permissions)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // The request continues without showing a rationale, and the retry view is
                        // shown meanwhile; the final result still arrives in onPermissionsChecked.
                        token.continuePermissionRequest();
                        showContent();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // Partial grants count as denial, so loading starts only when every listed
                        // permission was granted.
                        if (report.areAllPermissionsGranted()) {
                            startLoadCard();
                        } else {
                            showContent();
                        }

                        // Checked separately from the grant result, so the settings dialog appears
                        // together with the retry view when access can no longer be requested
                        // in-app.
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            AbstractDialogFragment dialog = DialogFactory.newInstance(
                                    "Permission Required",
                                    "This app needs permission for you to give access to app features. You can grant them in app settings.",
                                    "GOTO SETTINGS",
                                    "Cancel"

                            );
                            dialog.dialogState = new SettingsClickListener(MG_EditActivity.this);
                            if (AppUtils.isContextAlive(MG_EditActivity.this)) {
                                AbstractDialogFragment.showDialog(dialog, MG_EditActivity.this);
                            }
                        }
                    }
                })
                .onSameThread()
                .check();
    }


    /**
     * Error/retry state: the spinner is hidden and the retry button shown, while the disable
     * overlay stays visible so the card preview cannot be used. Nothing happens if the views were
     * already released in onDestroy.
     */
    public final void showContent() {
        if (!AppUtils.isContextAlive(this)) {
            return;
        }
        if (progressBar == null || disableView == null || retryLayout == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        disableView.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Back finishes the screen; Retry checks storage permissions and either reloads or asks
        // for them again.
        int itemId = view.getId();
        if (itemId == R.id.btnBack) {
            if (AppUtils.isContextAlive(this)) {
                finish();
            }
        } else if (itemId == R.id.btnReTry) {
            int sdkVersion = Build.VERSION.SDK_INT;
            PackageManager pm = getPackageManager();
            String pkg = getPackageName();
            if (sdkVersion < 29) {
                // Below API 29 both read and write must be granted; a value of 0 is
                // PackageManager.PERMISSION_GRANTED.
                int writePermission = pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", pkg);
                int readPermission = pm.checkPermission("android.permission.READ_EXTERNAL_STORAGE", pkg);
                if (writePermission == 0 && readPermission == 0) {
                    showLoading();
                    startLoadCard();
                } else {
                    if (sdkVersion < 33) {
                        requestStoragePermission();
                    } else {
                        startLoadCard();
                    }
                }
            }
            else {
                // From API 29 only read access is checked, matching the list built in
                // requestStoragePermission.
                int readPermission = pm.checkPermission("android.permission.READ_EXTERNAL_STORAGE", pkg);
                if (readPermission == 0) {
                    showLoading();
                    startLoadCard();
                } else {
                    if (sdkVersion < 33) {
                        requestStoragePermission();
                    } else {
                        startLoadCard();
                    }
                }
            }
        }
    }

    /**
     * Sets up helpers and views, loads a banner ad unless ad-free was purchased, reads the card
     * extras, sizes the preview and then starts loading. Below API 33 loading waits for the
     * storage-permission result.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mg_activity_aspect_edit_card);
        imageLoader = new GlideImageLoader(this);
        fileHelper = new FileUtils(this);
        cardRepository = new CardRepository(this);
        cardStore = new DraftStorage(this);
        getGson();
        // The image folder is fixed here from the files directory and the app's root folder name;
        // later download and file-URI steps build paths from it.
        basePath = fileHelper.getFilesDirPath() + "/" + MockupGeneratorApplication.ROOT_FOLDER;
        cardView = findViewById(R.id.layoutFHostFront);
        sampleImageView = findViewById(R.id.sampleImageView);
        progressBar = findViewById(R.id.progressBar);
        disableView = findViewById(R.id.layDisableView);
        retryLayout = findViewById(R.id.btnReTry);
        backButton = findViewById(R.id.btnBack);
        editButton = findViewById(R.id.btnEdit);
        dotText = findViewById(R.id.txtDot1);
        adContainer = findViewById(R.id.bannerAdView);
        boolean purchased = SessionManager.getInstance().isPurchasedAdFree();
        if (!purchased) {
            if (adContainer != null) {
                AdsManager.getInstance().loadAdaptiveBannerAd(adContainer, this, 3);
            }
        }
        String classTag = "json_obj";
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves jsonObject null; Gson returns null for null input, which the
            // parse checks below rely on.
            jsonObject = intent.getStringExtra(classTag);
            jsonId = intent.getIntExtra("json_id", 0);
            offlineMode = intent.getIntExtra("is_offline", 0);
            sampleImg = intent.getStringExtra("sample_img");
            sampleWidth = intent.getFloatExtra("sample_width", 0.0f);
            sampleHeight = intent.getFloatExtra("sample_height", 0.0f);
            // Defaults to -1, the "no draft row yet" value tested throughout the load path.
            reEditId = intent.getIntExtra("re_edit_id", -1);
            fromMyDesign = intent.getBooleanExtra("is_come_from_my_design", false);

            // Zero sizes are skipped to avoid an infinite or NaN ratio. For example, 1080 by 1920
            // gives a ratio of 0.5625 together with both raw sizes.
            if (cardView != null && sampleHeight != 0.0f && sampleWidth != 0.0f) {
                float aspect = sampleWidth / sampleHeight;
                float w = sampleWidth;
                float h = sampleHeight;
                cardView.setRatio(aspect, w, h);
            }

            // Only offline and re-edited cards are parsed from the extra; fresh cards are fetched
            // from the API by startLoadCard.
            boolean isOffline = offlineMode == 1;
            if (isOffline) {
                JsonListItem fromJson = getGson().fromJson(jsonObject, JsonListItem.class);
                if (fromJson != null) {
                    cardData = fromJson;
                    cardData.toString();
                }
            } else if (reEditId != -1) {
                JsonListItem fromJson = getGson().fromJson(jsonObject, JsonListItem.class);
                if (fromJson != null) {
                    cardData = fromJson;
                    cardData.toString();
                }
            }

            // The sample image from the extra is shown at once as a placeholder while the real
            // card loads.
            if (sampleImg != null && !sampleImg.equals("")) {
                if (sampleImageView != null) {
                    DrawableLoadListener listener = new DrawableLoadListener();
                    imageLoader.loadImage(sampleImageView, sampleImg, listener);
                }
            }
        }

        // Starts the load pipeline, either directly or through the permission callback.
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < 33) {
            requestStoragePermission();
        } else {
            startLoadCard();
        }

        // For fresh cards cardData is still null here, because the fetch is asynchronous, so
        // sampleImgPath becomes empty.
        if (cardData != null && cardData.getSampleImg() != null && cardData.getSampleImg().length() > 0) {
            sampleImgPath = cardData.getSampleImg();
        } else {
            sampleImgPath = "";
        }
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        if (retryLayout != null) {
            retryLayout.setOnClickListener(this);
        }
        // The timer gets a one-element counter array that it can change across ticks.
        int[] counter = new int[]{0};
        loadingTimer = new LoadingDotsTimer(this, counter);
        loadingTimer.start();
    }

    /**
     * Releases views, listeners and helpers, and stops the loading timer. Callbacks that arrive
     * later exit on the isContextAlive checks, and the UI-state methods also return once the views
     * are null.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (sampleImageView != null) {
            sampleImageView = null;
        }
        if (backButton != null) {
            backButton.setOnClickListener(null);
            backButton = null;
        }
        if (cardView != null) {
            cardView = null;
        }
        if (retryLayout != null) {
            retryLayout.setOnClickListener(null);
            retryLayout.removeAllViews();
            retryLayout = null;
        }
        if (editButton != null) {
            editButton = null;
        }
        if (disableView != null) {
            disableView = null;
        }
        if (progressBar != null) {
            progressBar = null;
        }
        if (loadingTimer != null) {
            loadingTimer.cancel();
        }
        if (imageLoader != null) {
            imageLoader = null;
        }
        if (gson != null) {
            gson = null;
        }
        if (cardRepository != null) {
            cardRepository = null;
        }
        if (cardStore != null) {
            cardStore = null;
        }
        if (fileHelper != null) {
            fileHelper = null;
        }

        // FontManager comes from getInstance and outlives this activity, so its listener is
        // detached and its font list and queue are emptied here.
        FontManager fontManager = FontManager.getInstance();
        if (fontManager.listener != null) {
            fontManager.listener = null;
        }
        if (fontManager.fontList != null) {
            fontManager.fontList.clear();
        }
        if (fontManager.fontQueue != null) {
            fontManager.fontQueue.clear();
        }

        if (jsonObject != null) {
            jsonObject = null;
        }
        if (sampleImgPath != null) {
            sampleImgPath = null;
        }
        if (cardData != null) {
            cardData =null;
        }
        if (jsonObject != null) {
            jsonObject = null;
        }
        if (sampleImg != null) {
            sampleImg = null;
        }
        if (basePath != null) {
            basePath = null;
        }
        if (imagePaths != null) {
            imagePaths.clear();
        }
    }

    /**
     * Nothing to pause; pending requests and downloads keep running and are guarded by
     * isContextAlive when they return.
     */
    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked on every resume, so the banner loaded in onCreate is hidden once ad-free has
        // been purchased.
        boolean isPurchased = SessionManager.getInstance().isPurchasedAdFree();
        if (isPurchased && adContainer != null) {
                adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Loading state: spinner and disable overlay are visible and the retry button is hidden.
     * Nothing happens if the views are already released.
     */
    public final void showLoading() {
        if (!AppUtils.isContextAlive(this)) {
            return;
        }
        if (progressBar == null || disableView == null || retryLayout == null) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        disableView.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
    }

    /**
     * Picks the load path. Offline and re-edited cards already have cardData and go straight to
     * fonts and images, while others are fetched by jsonId. When cardData is null on the first two
     * paths nothing happens, and the screen keeps its current state.
     */
    public final void startLoadCard() {
        boolean isOffline = offlineMode == 1;
        if (isOffline) {
            if (cardData != null) {
                showLoading();
                loadFontsAndImages();
            }
        } else if (reEditId != -1) {
            if (cardData != null) {
                showLoading();
                loadFontsAndImages();
            }
        } else {
            // Marks the card as fresh before the fetch, so the editor later receives
            // "is_fresh_card" as true.
            isFreshCard = true;
            showLoading();
            fetchCardData(jsonId);
        }
    }

    /**
     * Called once per image download, with its success. After the last success it rewrites every
     * image field of the card to a file URI under basePath and starts decoding those files;
     * checkLoadComplete then counts the decodes.
     */
    public final void prepareImageDownloads(boolean success) {
        if (success) {
            imageLoaded++;
            // The rewrite runs only when every queued image succeeded; a single failure leaves
            // imageLoaded below imageTotal, so the card is never rewritten.
            if (imageTotal == imageLoaded) {
                JsonListItem itemData = this.cardData;
                if (itemData != null) {
                    String separator = "/";
                    if (itemData.getBackgroundJson() != null && itemData.getBackgroundJson().getBackgroundImage() != null && !itemData.getBackgroundJson().getBackgroundImage().equals("")) {
                        String bgImg = itemData.getBackgroundJson().getBackgroundImage();
                        // A relative path such as "bg/a.png" becomes the file URI of basePath +
                        // "/bg/a.png", produced by FileUtils2.toFileUri.
                        bgImg = FileUtils2.toFileUri(basePath + separator + bgImg);
                        itemData.getBackgroundJson().setBackgroundImage(bgImg);
                    }
                    if (itemData.getImageStickerJson() != null) {
                        for (ImageStickerJson s : itemData.getImageStickerJson()) {
                            if (s.getImageStickerImage() != null && !s.getImageStickerImage().equals("")) {
                                s.setImageStickerImage(FileUtils2.toFileUri(basePath + separator + s.getImageStickerImage()));
                            }
                        }
                    }
                    if (itemData.getStickerJson() != null) {
                        for (StickerSettings ss : itemData.getStickerJson()) {
                            if (ss.getStickerImage() != null && !ss.getStickerImage().equals("")) {
                                ss.setStickerImage(FileUtils2.toFileUri(basePath + separator + ss.getStickerImage()));
                            }
                        }
                    }
                    if (itemData.getMaskBackgroundFrameJson() != null) {
                        for (MaskBackgroundFrame mbf : itemData.getMaskBackgroundFrameJson()) {
                            if (mbf.getMaskImage() != null && !mbf.getMaskImage().equals("")) {
                                mbf.setMaskImage(FileUtils2.toFileUri(basePath + separator + mbf.getMaskImage()));
                            }
                        }
                    }
                    if (itemData.getFrameImageStickerJson() != null) {
                        for (FrameImageSticker fis : itemData.getFrameImageStickerJson()) {
                            if (fis.getStickerImage() != null && !fis.getStickerImage().equals("")) {
                                fis.setStickerImage(FileUtils2.toFileUri(basePath + separator + fis.getStickerImage()));
                            }
                            if (fis.getMaskImage() != null && !fis.getMaskImage().equals("")) {
                                fis.setMaskImage(FileUtils2.toFileUri(basePath + separator + fis.getMaskImage()));
                            }
                        }
                    }
                    if (itemData.getFrameJson() != null && itemData.getFrameJson().getFrameImage() != null && !itemData.getFrameJson().getFrameImage().equals("")) {
                        String frameImg = itemData.getFrameJson().getFrameImage();
                        itemData.getFrameJson().setFrameImage(FileUtils2.toFileUri(basePath + separator + frameImg));
                    }

                    if (itemData.getSampleImg() != null && !itemData.getSampleImg().equals("")) {
                        itemData.getSampleImg();
                        String sampleImg = itemData.getSampleImg();
                        itemData.setSampleImg(FileUtils2.toFileUri(basePath + separator + sampleImg));
                        itemData.getSampleImg();
                    }

                    JsonListItem cardData = itemData;
                    // All counters are zeroed for the decode phase. As a result, the
                    // imageProcessed++ at the end of this call gives 1 against an imageTotal of 0,
                    // and the failure check below stays false.
                    imagePaths.clear();
                    imageTotal = 0;
                    imageProcessed = 0;
                    resourceTotal = 0;
                    resourceDone = 0;
                    resourceLoaded = 0;
                    imageLoaded = 0;
                    if (cardData != null) {
                        if (cardData.getBackgroundJson() != null && cardData.getBackgroundJson().getBackgroundImage() != null && !cardData.getBackgroundJson().getBackgroundImage().equals("")) {
                            imagePaths.add(cardData.getBackgroundJson().getBackgroundImage());
                        }
                        if (cardData.getImageStickerJson() != null) {
                            for (ImageStickerJson s : cardData.getImageStickerJson()) {
                                // Image-sticker paths are added without an empty check, unlike the
                                // other kinds, so every sticker entry gets one decode request.
                                imagePaths.add(s.getImageStickerImage());
                            }
                        }
                        if (cardData.getStickerJson() != null) {
                            for (StickerSettings ss : cardData.getStickerJson()) {
                                if (ss.getStickerImage() != null && !ss.getStickerImage().equals("")) {
                                    imagePaths.add(ss.getStickerImage());
                                }
                            }
                        }
                        if (cardData.getMaskBackgroundFrameJson() != null) {
                            for (MaskBackgroundFrame mbf : cardData.getMaskBackgroundFrameJson()) {
                                if (mbf.getMaskImage() != null && !mbf.getMaskImage().equals("")) {
                                    imagePaths.add(mbf.getMaskImage());
                                }
                            }
                        }
                        if (cardData.getFrameImageStickerJson() != null) {
                            for (FrameImageSticker fis : cardData.getFrameImageStickerJson()) {
                                if (fis.getStickerImage() != null && !fis.getStickerImage().equals("")) {
                                    imagePaths.add(fis.getStickerImage());
                                }
                                if (fis.getMaskImage() != null && !fis.getMaskImage().equals("")) {
                                    imagePaths.add(fis.getMaskImage());
                                }
                            }
                        }
                        if (cardData.getFrameJson() != null && cardData.getFrameJson().getFrameImage() != null && !cardData.getFrameJson().getFrameImage().equals("")) {
                            imagePaths.add(cardData.getFrameJson().getFrameImage());
                        }
                        if (cardData.getSampleImg() != null) {
                            if (cardData.getSampleImg() != null && !cardData.getSampleImg().equals("")) {
                                imagePaths.add(cardData.getSampleImg());
                            }
                        }
                    }
                    // The decode total is fixed before any request starts, so a decode finishing
                    // at once is counted against the full number.
                    resourceTotal = imagePaths.size();
                    for (String path : imagePaths) {
                        // The loader may have been nulled in onDestroy, so it is recreated rather
                        // than dereferenced.
                        if (imageLoader == null) {
                            imageLoader = new GlideImageLoader(this);
                        }
                        EditLoadListener editLoadListener = new EditLoadListener(this);
                        EditActivityResourceCallback callback = new EditActivityResourceCallback(this);
                        imageLoader.loadDrawable(path, editLoadListener, callback, Priority.IMMEDIATE);
                    }
                }
            }
        }
        // Runs for every download, success or failure. With imageTotal 3, two successes and one
        // failure: the third report makes imageProcessed 3 with imageLoaded 2, and the retry view
        // is shown.
        imageProcessed++;
        if (imageProcessed == imageTotal && imageTotal != imageLoaded) {
            showContent();
        }
    }

    /**
     * Makes sure every text sticker's font is available. Fonts in FontManager's catalog get their
     * URL written into the sticker; missing ones are downloaded, and this method then runs again
     * through onFontsFetched. Once nothing is missing, it saves a re-edited draft and either
     * downloads images (fresh online cards) or opens the card.
     */
    public final void loadFontsAndImages() {
        FontManager fontManager = FontManager.getInstance();
        // Uses whatever font catalog FontManager currently holds; a null or empty catalog makes
        // every sticker font count as missing.
        FontFamilyPageResponse response = fontManager.getFontData();
        ArrayList<FontFamily2> familyList = new ArrayList<>();
        if (response != null && response.getData() != null && response.getData().getFontFamily() != null) {
            if (response.getData().getFontFamily().size() > 0) {
                familyList.addAll(response.getData().getFontFamily());
            }
        }

        ArrayList<FontItem> tempFontList = new ArrayList<>();
        if (this.cardData != null) {
            ArrayList<TextSticker2> textStickers = cardData.getTextJson();
            if (textStickers != null && textStickers.size() > 0) {
                for (TextSticker2 ts : textStickers) {
                    if (ts.getFontName() != null && !ts.getFontName().isEmpty()) {
                        // Keeps only the part after the last "/"; when there is no slash,
                        // lastIndexOf gives -1 and the whole name is kept.
                        int start = ts.getFontName().lastIndexOf("/");
                        String fontFileName = ts.getFontName().substring(start + 1);

                        // The extension is lowercased and rejoined with the base name, so
                        // "fonts/Roboto.TTF" is matched as a name ending in ".ttf"; names without
                        // a dot keep their original form.
                        String ext = fontFileName.contains(".") ? fontFileName.substring(fontFileName.lastIndexOf(".") + 1) : "";
                        String templatePathInDB;
                        if (fontFileName.length() > 0 && fontFileName.contains(".")) {
                            templatePathInDB = fontFileName.substring(0, fontFileName.lastIndexOf("."));
                        } else {
                            templatePathInDB = fontFileName;
                        }
                        if (ext != null && !ext.isEmpty() && templatePathInDB != null && !templatePathInDB.isEmpty()) {
                            ext = ext.toLowerCase();
                            fontFileName = CommonUtils2.newBuilder(templatePathInDB, ".").append(ext).toString();
                        }

                        String fontPathInDB = ts.getFontName();

                        boolean fontAlreadyExists = false;
                        String fontUrl = fontPathInDB;

                        // Linear search over every family and font; the first font whose file name
                        // matches exactly (case-sensitive) wins.
                        for (FontFamily2 fontFamily : familyList) {
                            fontFamily.getName();
                            ArrayList<FontItem> fonts = fontFamily.getFontList();
                            for (FontItem font2 : fonts) {
                                String fontFile = font2.getFontFile();
                                if (fontFile.equals(fontFileName)) {
                                    fontAlreadyExists = true;
                                    fontUrl = font2.getFontUrl();
                                    break;
                                }
                            }
                            if (fontAlreadyExists) {
                                break;
                            }
                        }

                        // Missing fonts are queued for download under ApiConstants.fontUrl plus
                        // the normalized file name, and the sticker keeps its old font name until
                        // the next pass.
                        if (!fontAlreadyExists) {
                            FontItem newFont = new FontItem();
                            newFont.setFontUrl(ApiConstants.fontUrl + fontFileName);
                            newFont.setFontFile(fontFileName);
                            newFont.setFontName("Text");
                            tempFontList.add(newFont);
                            continue;
                        }
                        // A found font replaces the sticker's font name with the catalog URL, so
                        // the editor loads it from there.
                        ts.setFontName(fontUrl);
                    }
                }
            }
            int fontListSize = tempFontList.size();
            if (fontListSize > 0) {
                FontManager instance = FontManager.getInstance();
                // Removes duplicates by file name, so two stickers using the same font file
                // trigger one download.
                ArrayList<FontItem> uniqueFonts = new ArrayList<>();
                for (FontItem fi : tempFontList) {
                    String fontFileName = fi.getFontFile();
                    boolean found = false;
                    for (FontItem fontFromListweb : uniqueFonts) {
                        if (fontFromListweb != null && fontFromListweb.getFontFile() != null && fontFromListweb.getFontFile().equals(fontFileName)) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        uniqueFonts.add(fi);
                    }
                }
                // The activity is passed as the callback, and onFontsFetched re-runs this whole
                // method.
                instance.downloadFonts(uniqueFonts, this);
            }
            else {
                // A re-edited card whose row still exists gets its json_data column overwritten in
                // place through the content resolver. The change is then announced on CARD_URI so
                // that observers reload it.
                CardRepository db = cardRepository;
                if (db != null && getGson() != null) {
                    int reEdit = reEditId;
                    if (reEdit != -1) {
                        Uri uri = MockupGeneratorContentProvider.CARD_URI;
                        boolean exists = db.exists(uri, "id", reEdit);
                        if (exists) {
                            DraftStorage store = cardStore;
                            String json = getGson().toJson(cardData);
                            int id = reEditId;
                            Uri tableUri = MockupGeneratorContentProvider.CARD_URI;
                            ContentResolver resolver = store.contentResolver;
                            if (resolver != null && tableUri != null) {
                                ContentValues values = new ContentValues();
                                values.put("json_data", json);
                                resolver.update(tableUri, values, "id =?", new String[]{String.valueOf(id)});
                                store.contentResolver.notifyChange(MockupGeneratorContentProvider.CARD_URI, null);
                            }
                        }
                    }
                }
                // Only fresh online cards download images; offline and re-edited cards open
                // directly in the else branch below.
                if (offlineMode != 1 && reEditId == -1) {
                    JsonListItem tempCardData = cardData;
                    imagePaths.clear();
                    imageTotal = 0;
                    resourceTotal = 0;
                    imageProcessed = 0;
                    resourceDone = 0;
                    resourceLoaded = 0;
                    imageLoaded = 0;
                    if (tempCardData != null) {
                        if (tempCardData.getBackgroundJson() != null && tempCardData.getBackgroundJson().getBackgroundImage() != null && !tempCardData.getBackgroundJson().getBackgroundImage().equals("")) {
                            imagePaths.add(tempCardData.getBackgroundJson().getBackgroundImage());
                        }
                        if (tempCardData.getImageStickerJson() != null) {
                            for (ImageStickerJson s : tempCardData.getImageStickerJson()) {
                                imagePaths.add(s.getImageStickerImage());
                            }
                        }
                        if (tempCardData.getStickerJson() != null) {
                            for (StickerSettings ss : tempCardData.getStickerJson()) {
                                if (ss.getStickerImage() != null && !ss.getStickerImage().equals("")) {
                                    imagePaths.add(ss.getStickerImage());
                                }
                            }
                        }
                        if (tempCardData.getFrameImageStickerJson() != null) {
                            for (FrameImageSticker fis : tempCardData.getFrameImageStickerJson()) {
                                if (fis.getStickerImage() != null && !fis.getStickerImage().equals("")) {
                                    imagePaths.add(fis.getStickerImage());
                                }
                                if (fis.getMaskImage() != null && !fis.getMaskImage().equals("")) {
                                    imagePaths.add(fis.getMaskImage());
                                }
                            }
                        }
                        if (tempCardData.getMaskBackgroundFrameJson() != null) {
                            for (MaskBackgroundFrame mbf : tempCardData.getMaskBackgroundFrameJson()) {
                                if (mbf.getMaskImage() != null && !mbf.getMaskImage().equals("")) {
                                    imagePaths.add(mbf.getMaskImage());
                                }
                            }
                        }
                        if (tempCardData.getFrameJson() != null && tempCardData.getFrameJson().getFrameImage() != null && !tempCardData.getFrameJson().getFrameImage().equals("")) {
                            imagePaths.add(tempCardData.getFrameJson().getFrameImage());
                        }
                        if (tempCardData.getSampleImg() != null) {
                            if (tempCardData.getSampleImg() != null && !tempCardData.getSampleImg().equals("")) {
                                imagePaths.add(tempCardData.getSampleImg());
                            }
                        }
                    }
                    // imageTotal is set before any download starts because a file already on disk
                    // calls prepareImageDownloads(true) at once; set later, that count would be
                    // compared against 0. With no paths the card opens directly.
                    imageTotal = imagePaths.size();
                    if (imageTotal == 0) {
                        openCardWhenReady();
                    }
                    for (String imgPath : imagePaths) {
                        if (fileHelper != null) {
                            // Only spaces are encoded: "img/my pic.png" is requested as
                            // resourceUrl + "img/my%20pic.png".
                            String completeUrl = (ApiConstants.resourceUrl + imgPath).replace(" ", "%20");

                            // The image folder is created before each file is checked or written,
                            // so a missing folder does not fail the download.
                            FileUtils.createDirectory(basePath);

                            String filePath = basePath + "/" + imgPath;
                            // Files already saved under basePath are not downloaded again.
                            boolean exists = FileUtils.pathExists(filePath);
                            if (!exists) {
                                DownloadInfo info = new DownloadInfo(completeUrl, basePath, imgPath);
                                DownloadTask downloadTask = new DownloadTask(info);
                                AppHelper helper = new AppHelper();
                                downloadTask.listener = helper;
                                // Each download gets a listener bound to this activity and to the
                                // relative path it fetched.
                                SaveResultListener listener = new SaveResultListener(this, imgPath);
                                downloadTask.start(listener);
                            } else {
                                FileUtils2.toFileUri(basePath + "/" + imgPath);
                                // An existing file is reported to the counter at once, in the
                                // middle of the loop.
                                prepareImageDownloads(true);
                            }
                        }
                    }
                }
                else {
                    // Offline and re-edited cards skip the download and decode phases and go
                    // straight to saving and opening.
                    openCardWhenReady();
                }
            }
        }

        else {
            // No card data means nothing to load, so the retry view is shown.
            showContent();
        }
    }

}
