/*
 * Shows a grid of sticker images for one catalog, fetched from a server with Volley, and returns
 * the chosen image path and orientation to the host activity as its result. Loading runs through
 * loadStickerImages, which first gets a session token via requestSessionToken when none is stored,
 * and handles 400 and 401 replies by refreshing the token and loading again. A click on a free or
 * unlocked image passes through the interstitial ad callbacks before the result is returned. A
 * locked image opens a purchase sheet, where a rewarded video unlocks it and stores its id as free
 * in SessionManager. View fields are cleared in onDestroyView, and the remaining references are
 * dropped in releaseResources.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.talrono.library.core.volley.VolleyErrorMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as item listener for the sticker adapter, as callback for AdsManager.showInterstitialAd,
 * and as listener for showRewardedAd and showRetryRewardedAd.
 */
public class StickerCollectionFragment2 extends BaseFragment implements ItemListener, InterstitialAdManager.AdCallback, RewardedAdHandler.InterstitialListener {

    public static final String TAG = StickerCollectionFragment2.class.getSimpleName();

    /**
     * Created in onCreate; here it only acts as a non-null gate before the static
     * PurchaseDao.getPurchasedCatalogIds call in onViewCreated.
     */
    private PurchaseDao MGPurchaseDAO;
    private CardRepository MGDatabaseUtils;
    /**
     * Copied from the base class's baseActivity in onAttach and nulled by releaseResources, so
     * most uses are guarded by an isContextAlive check.
     */
    private Activity activity;

    /**
     * The error view appears when a failed request leaves the list empty, and the empty view when
     * a successful load leaves it empty; both are hidden once any image is held.
     */
    private RelativeLayout emptyView, errorView;
    private RecyclerView listAllBg;
    /**
     * Spinner inside the purchase sheet, rebound each time showPurchaseDialog runs; the
     * rewarded-ad callbacks show or hide it and do nothing while it is null.
     */
    private ProgressBar progressRewardRetry;
    private TextView txtProgressIndicator;

    private StickerAdapter stickerAdapter;
    private AlertDialog dialog = null;

    /**
     * Catalog whose images are requested, read from the "collection_catalog_id" argument; onResume
     * also looks it up among the purchased catalog ids.
     */
    private int catlog_id;
    /**
     * Limits the 400 handling to one token refresh; it is reset by the next successful image
     * response.
     */
    private boolean isBadRequestRetried = false;
    /**
     * Path and id of the last clicked image. IMG_ID holds the decimal string of the id, which
     * freeProSample parses back and stores as unlocked.
     */
    private String IMG_PATH = "", IMG_ID = "";
    public String catalog_name = "";
    /**
     * Backing list shared with the adapter. A load only appends images whose id was not held
     * before that response arrived.
     */
    private ArrayList<ImageData> stickerImgList = new ArrayList<>();
    /**
     * Ids of purchased catalogs, loaded in onViewCreated; onResume treats the current catalog as
     * free when its id is in this list.
     */
    private ArrayList<Integer> catalog_ids = new ArrayList<>();
    /**
     * Returned with the image path as the "orientation" extra; overwritten from the arguments in
     * onCreate.
     */
    public int ori_type = 1;
    /**
     * Picks the purchase sheet's title, button text, terms and artwork for keys 1, 2 or 3; any
     * other value leaves the texts empty and the artwork unchanged.
     */
    public int logo_sticker_type = -1;
    /**
     * When true, every image skips the purchase sheet. onResume can switch it to true and writes
     * it back into the arguments.
     */
    public boolean isFreeCatalog = false;
    /**
     * Set by onRewarded and consumed by onRewardedAdClosed, so an image is unlocked only when a
     * reward was granted before the ad closed.
     */
    private boolean isRewarded = false;
    /**
     * Click debounce: isClicked blocks further item clicks until runnable, posted on handler,
     * clears it 500 ms later.
     */
    private boolean isClicked;
    private Handler handler;
    private Runnable runnable;
    /**
     * Banner ad container; hidden on pause and resume once the ad-free purchase is active.
     */
    private FrameLayout frameLayout;

    /**
     * Unlocks the clicked image. Its id is stored as free in SessionManager, the matching list
     * entry is flagged free (1) before the adapter is told to redraw, and the result is returned
     * through gotoPreviewImage. IMG_ID must already hold a numeric id set by onItemClick.
     */
    public void freeProSample() {
        SessionManager.getInstance().addStickerFreeId(IMG_ID);

        if (stickerAdapter != null) {
            for (ImageData catalog_name1 : this.stickerImgList) {
                // Stops at the first entry whose id matches the parsed IMG_ID.
                if (catalog_name1.getImgId() == Integer.parseInt(IMG_ID)) {
                    catalog_name1.setIsFree(1);
                    break;
                }
            }

            this.stickerAdapter.notifyDataSetChanged();
        }

        this.gotoPreviewImage();
    }

    /**
     * Hands view-model factories empty creation extras instead of the fragment's default ones.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Ends the host activity with RESULT_OK and an intent carrying "img_path" and "orientation".
     * It does nothing when the activity is gone or the chosen path is null or blank.
     */
    public void gotoPreviewImage() {
        if (AppUtils.isContextAlive(this.activity) && this.IMG_PATH != null && !this.IMG_PATH.trim().isEmpty()) {
            Intent data = new Intent();
            data.putExtra("img_path", this.IMG_PATH);
            data.putExtra("orientation", this.ori_type);
            this.activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

    /**
     * Shows the ExitDialogHelper dialog over the host activity with an empty bundle; getActivity
     * must return a BaseActivity, or the cast fails.
     */
    public void gotoPurchaseScreen(int type) {
        FragmentActivity activity = getActivity();
        Bundle bundle = new Bundle();
        ExitDialogHelper.getInstance();
        ExitDialogHelper.show((BaseActivity) activity, bundle);
    }

    @Override
    public void hideProgressDialog() {
        hideProgressBar();
    }

    @Override
    public void hideRetryRewardedAdProgressDueToFailToLoad(String message) {

        if (progressRewardRetry != null) {
            progressRewardRetry.setVisibility(View.GONE);
        }

        if (AppUtils.isContextAlive(this.activity) && isAdded() && message != null && message.length() > 0) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks whether an id string is among the ids unlocked through rewarded ads and kept in
     * SessionManager. A null or empty stored array means nothing is unlocked. The match is exact
     * string equality, so "12" matches only "12".
     */
    public final boolean isImageUnlocked(String imgId) {
        String[] imgData = SessionManager.getInstance().getStickerFreeIds();
        if (imgData != null && imgData.length > 0) {
            List<String> listIds = new ArrayList<>();
            Collections.addAll(listIds, imgData);
            if (listIds.size() > 0) {
                return listIds.contains(imgId);
            }
        }

        return false;
    }

    /**
     * Drops references that outlive the view and cancels a pending debounce reset. Both onDestroy
     * and onDetach call it; every step is guarded, so a second pass changes nothing further.
     * Clearing stickerImgList empties the list the adapter was given.
     */
    public final void releaseResources() {
        if (this.activity != null) {
            this.activity = null;
        }
        if (this.MGPurchaseDAO != null) {
            this.MGPurchaseDAO = null;
        }
        if (this.MGDatabaseUtils != null) {
            this.MGDatabaseUtils = null;
        }

        if (frameLayout != null) {
            frameLayout = null;
        }
        if (this.stickerImgList != null) {
            this.stickerImgList.clear();
        }

        // Removing the callback before nulling it keeps a queued reset from running after the
        // fragment is gone.
        if (this.handler != null && this.runnable != null) {
            this.handler.removeCallbacks(this.runnable);
            this.handler = null;
            this.runnable = null;
        }
    }

    /**
     * Fetches a new session token with an empty JSON body. When the token is non-empty, the
     * response is saved through SessionSaver and loadStickerImages runs again, this time finding a
     * token. On failure, the error view is shown only when no images are held yet.
     */
    public final void requestSessionToken() {
        String url = ApiConstants.SESSION_TOKEN_URL;
        GsonRequest<SessionResponse> gsonRequest = new GsonRequest<>(url, "{}",
                SessionResponse.class, null,
                response -> {

                    // Responses can arrive after the fragment has left its activity; nothing is
                    // touched then.
                    if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                        return;
                    }
                    String sessionToken = response.getResponse() == null ? null : response.getResponse().getSessionToken();
                    // An empty token is neither saved nor followed by a reload, so the two methods
                    // cannot loop on each other.
                    if (isAdded() && sessionToken != null && sessionToken.length() > 0) {
                        SessionSaver.saveSession(response, SessionManager.getInstance());
                        loadStickerImages();
                    }

                }, error -> {
            String msg = error.getMessage();
            if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                return;
            }
            String errMsg = VolleyErrorMessages.getErrorMessage(error);

            if (errorView != null && emptyView != null) {
                if (stickerImgList != null && stickerImgList.size() != 0) {
                    errorView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    errorView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }
        });

        // Sent only while attached, with caching off and the ApiConstants timeout combined with
        // Volley's default retry count and backoff multiplier.
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            gsonRequest.setShouldCache(false);
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.REQUEST_TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            CommonUtils2.attachListener(activity, gsonRequest);
        }
    }

    /**
     * Requests the image list for catlog_id, sends the stored token as a Bearer header, and merges
     * the result into stickerImgList. Without a token it defers to requestSessionToken, whose
     * success calls back here. The progress bar is shown before sending and hidden in both the
     * success and error handlers.
     */
    public final void loadStickerImages() {
        String url = ApiConstants.CATALOG_IMAGES_URL;
        String sessionToken = SessionManager.getInstance().getSessionToken();
        if (sessionToken == null || sessionToken.length() == 0) {
            requestSessionToken();
            return;
        }

        CatalogRequest catalogRequest = new CatalogRequest();
        catalogRequest.setCatalogId(catlog_id);
        // isCacheEnable in the body is 1 or 0, following the session caching flag; the same JSON
        // is also attached as a request param below.
        catalogRequest.setIsCacheEnable(SessionManager.getInstance().isApiCachingEnabled() ? 1 : 0);
        Gson gson = new Gson();
        String apiJSON = gson.toJson(catalogRequest, CatalogRequest.class);

        showProgressBarWithoutHide();

        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Bearer " + sessionToken);

        GsonRequest<ImageListResponse> gsonRequest = new GsonRequest<>(url, apiJSON,
                ImageListResponse.class, headerMap,
                response -> {
                    // Any image response re-arms the single 400 retry.
                    isBadRequestRetried = false;
                    hideProgressBar();
                    if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                        return;
                    }
                    //success data from api
                    if (response.getResponse() != null && response.getResponse().getImageList() != null && response.getResponse().getImageList().size() > 0) {

                        ArrayList<ImageData> tempList = response.getResponse().getImageList();
                        boolean isAdded;
                        // oldSize marks where new items start, so the adapter hears only about the
                        // appended range: with 12 held and 5 new, it gets
                        // notifyItemRangeInserted(12, 5).
                        int oldSize = stickerImgList.size();
                        // Snapshot of the images held before this response; ids are compared
                        // against it, not against items appended during this loop.
                        ArrayList<ImageData> allTempList = new ArrayList<>();
                        allTempList.addAll(stickerImgList);
                        int addedItem = 0;
                        for (ImageData temp1 : tempList) {
                            // Images the server marks free stay free; the others become free if
                            // their id, as a decimal string such as "42", was unlocked earlier.
                            if (temp1.getIsFree()==0)
                                temp1.setIsFree(isImageUnlocked(String.valueOf(temp1.getImgId())) ? 1 : 0);
                            isAdded = false;
                            int imgId = temp1.getImgId();

                            for (ImageData heldImage : allTempList) {
                                if (heldImage != null && heldImage.getImgId().intValue() == imgId) {
                                    isAdded = true;
                                }

                            }

                            if (!isAdded) {
                                stickerImgList.add(temp1);
                                addedItem++;
                            }
                        }

                        // The layout animation replays only when something was appended.
                        if (addedItem > 0) {
                            stickerAdapter.notifyItemRangeInserted(oldSize, addedItem);
                            if (listAllBg != null) {
                                LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(listAllBg.getContext(), R.anim.layout_animation_from_bottom);
                                listAllBg.setLayoutAnimation(animationController);
                                listAllBg.scheduleLayoutAnimation();
                            }
                        }
                    }

                    // A non-empty list hides both views; a successful load that leaves the list
                    // empty shows the empty view rather than the error view.
                    if (stickerImgList.size() > 0) {
                        if (errorView != null && emptyView != null) {
                            if (stickerImgList != null && stickerImgList.size() != 0) {
                                errorView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.GONE);
                            } else {
                                errorView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                            }
                        }

                        if (errorView != null && emptyView != null) {
                            if (stickerImgList != null && stickerImgList.size() != 0) {
                                emptyView.setVisibility(View.GONE);
                                errorView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                                errorView.setVisibility(View.GONE);
                            }
                        }
                    } else if (stickerImgList.size() == 0) {
                        //empty data from api
                        if (errorView != null && emptyView != null) {
                            if (stickerImgList != null && stickerImgList.size() != 0) {
                                emptyView.setVisibility(View.GONE);
                                errorView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                                errorView.setVisibility(View.GONE);
                            }
                        }
                    }

                }, error -> {

            String top = error.getMessage();
            if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                return;
            }
            boolean serverError = false;
            hideProgressBar();
            // ApiError carries a code that picks the handling below; any other Volley error goes
            // to the generic branch.
            if (error instanceof ApiError) {
                ApiError apiError = (ApiError) error;
                int code = apiError.getCode();
                switch (code) {
                    // On 400 a fresh session token is requested once until an image response
                    // arrives, and its success handler reloads the images.
                    case 400:
                        if (!isBadRequestRetried) {
                            isBadRequestRetried = true;
                            requestSessionToken();
                        }
                        // A 400 also marks serverError, so the error view appears at once when no
                        // images are held, even while the token refresh is still running.
                        serverError = true;
                        break;
                    // On 401 the error cause carries a replacement token, which is stored before
                    // the same load is retried. If the cause is empty, nothing is retried and the
                    // error view is shown.
                    case 401:
                        String errCause = apiError.getErrCause();
                        if (errCause != null && !errCause.isEmpty()) {
                            SessionManager.getInstance().setSessionToken(errCause);
                            loadStickerImages();
                        } else {
                            serverError = true;
                        }
                        break;
                    default:
                        serverError = true;
                        break;
                }

                // The error view is shown only when nothing is held yet; already loaded images
                // stay visible after a failure.
                if (serverError) {
                    String message = apiError.getMessage();

                    if (errorView != null && emptyView != null) {
                        if (stickerImgList != null && stickerImgList.size() != 0) {
                            errorView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.GONE);
                        } else {
                            errorView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                String errMsg = VolleyErrorMessages.getErrorMessage(error);


                if (errorView != null && emptyView != null) {
                    if (stickerImgList != null && stickerImgList.size() != 0) {
                        errorView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        errorView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                }
            }

        });

        // Sent only while attached. The response is stored in the cache; with API caching off, the
        // cached entry for this request's key is first soft-expired through Volley's
        // Cache.invalidate.
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            gsonRequest.addParam("api_name", url);
            gsonRequest.addParam("request_json", apiJSON);
            gsonRequest.setShouldCache(true);
            if (SessionManager.getInstance().isApiCachingEnabled()) {
                gsonRequest.enableSoftTtl();
            } else {
                RequestQueue requestQueue = RequestQueueHolder.getInstance(activity).getRequestQueue();
                Cache cache = requestQueue.getCache();
                String cacheKey = gsonRequest.getCacheKey();
                cache.invalidate(cacheKey, false);
            }
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.REQUEST_TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            CommonUtils2.attachListener(activity, gsonRequest);
        }
    }

    /**
     * The interstitial was not ready, so the selection proceeds without an ad.
     */
    @Override
    public void notLoadedYetGoAhead() {
        this.gotoPreviewImage();
    }

    /**
     * Returns the picked image once the interstitial closes.
     */
    @Override
    public void onAdClosed() {
        this.gotoPreviewImage();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
    }

    /**
     * Stops the sheet spinner and toasts the non-empty guide text while the fragment is attached.
     */
    @Override
    public void onAdFailedToShow(AdError adError, String guide) {
        if (adError != null && adError.toString() != null && adError.toString().length() > 0) {
            String top = adError.toString();
        }

        if (progressRewardRetry != null) {
            progressRewardRetry.setVisibility(View.GONE);
        }

        if (AppUtils.isContextAlive(this.activity) && isAdded() && guide != null && guide.length() > 0) {
            Toast.makeText(activity, guide, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = this.baseActivity;
    }

    /**
     * Reads catalog id, orientation, free flag, sticker type and name from the arguments; without
     * arguments, the field defaults stay. The DAOs receive activity, which onAttach has already
     * set because it runs before onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.MGPurchaseDAO = new PurchaseDao(this.activity);
        this.MGDatabaseUtils = new CardRepository(this.activity);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.catlog_id = bundle.getInt("collection_catalog_id");
            this.ori_type = bundle.getInt("orientation");
            this.isFreeCatalog = bundle.getBoolean("is_free");
            this.logo_sticker_type = bundle.getInt("logo_sticker_type");
            this.catalog_name = bundle.getString("catalog_name");
        }

        // Created on the main thread in onCreate, so the debounce reset runs there too.
        handler = new Handler();
        // re-enables item clicks after the debounce delay
        runnable = () -> {
            isClicked = false;
        };
        // The toolbar shows the catalog name, or the collection title when the name is empty;
        // onResume repeats this.
        if (!catalog_name.isEmpty())
            this.setToolbarTitle(catalog_name);
        else
            this.setToolbarTitle(R.string.drawer_collection);
    }

    /**
     * These listener variants do nothing; selection comes only through onItemClick(int, String).
     */
    @Override
    public void onItemChecked(int position, Boolean isChecked) {
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemClick(int position, Object item) {
    }

    @Override
    public void onItemClick(int position, Object item, boolean feedClicked) {
    }

    public void onItemClick(int position, Bundle data) {
    }

    /**
     * Selection entry point from the adapter: data is the image path, and position indexes
     * stickerImgList. The first click sets isClicked and schedules its reset 500 ms later, so
     * clicks in between are ignored and a double tap opens one ad or sheet. Free catalogs and
     * unlocked images take the interstitial path; the rest open the purchase sheet.
     */
    @Override
    public void onItemClick(int position, String data) {
        if (!isClicked) {
            isClicked = true;
            if (handler != null && runnable != null)
                handler.postDelayed(runnable, 500);
            this.IMG_PATH = data;
            this.IMG_ID = String.valueOf(this.stickerImgList.get(position).getImgId());
            if (isFreeCatalog || isImageUnlocked(this.IMG_ID))
                this.showItemClickAd();
            else
                this.showPurchaseDialog();
        }
    }

    /**
     * Only records that a reward was earned; the unlock waits until the ad closes.
     */
    @Override
    public void onRewarded(RewardItem adsReward) {
        adsReward.getType();
        adsReward.getAmount();
        this.isRewarded = true;
    }

    /**
     * When a reward was earned, the flag is cleared first so a repeated close cannot unlock twice;
     * then the image is unlocked and returned. Closing without a reward changes nothing.
     */
    @Override
    public void onRewardedAdClosed() {

        if (this.isRewarded) {
            this.isRewarded = false;
            this.freeProSample();
            if (this.progressRewardRetry != null) {
                this.progressRewardRetry.setVisibility(View.GONE);
            }

            if (this.dialog != null) {
                this.dialog.dismiss();
            }
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(LoadAdError adError) {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {

        // Binds the views used by loads and ads; the error view's click handler is wired later, in
        // onViewCreated.
        View view = inflater.inflate(R.layout.mg_sticker_collection_list_new, root, false);
        this.listAllBg = view.findViewById(R.id.listAllBg);
        this.txtProgressIndicator = view.findViewById(R.id.txtProgressIndicator);
        this.errorView = view.findViewById(R.id.errorView);
        this.emptyView = view.findViewById(R.id.emptyView);
        TextView labelError = view.findViewById(R.id.labelError);
        String errorLabel = this.getString(R.string.err_error_list);
        // The error label's format string takes the app name as its argument.
        labelError.setText(String.format(errorLabel, this.getString(com.karumi.dexter.R.string.app_name)));
        frameLayout = view.findViewById(R.id.bannerAdView);
        return view;
    }

    /**
     * Stops the ad manager's timer and callbacks before references are released.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        AdsManager adsManager = AdsManager.getInstance();
        if (adsManager != null) {
            adsManager.cancelTimer();
            adsManager.removeCallbacks();
        }
        this.releaseResources();
    }

    /**
     * Detaches the adapter and clears its listener, so the RecyclerView no longer reaches this
     * fragment after its view is gone. The nulled view fields make the null checks in late network
     * and ad callbacks skip the UI.
     */
    @Override
    public void onDestroyView() {

        super.onDestroyView();

        if (this.listAllBg != null) {
            this.listAllBg.setAdapter(null);
            this.listAllBg = null;
        }

        if (this.stickerAdapter != null) {
            this.stickerAdapter.listener = null;
            this.stickerAdapter = null;
        }

        if (this.emptyView != null) {
            this.emptyView = null;
        }

        if (this.errorView != null) {
            // Clears the error view's children and click handler before the reference is dropped.
            this.errorView.removeAllViews();
            this.errorView.setOnClickListener(null);
            this.errorView = null;
        }

        if (this.progressRewardRetry != null) {
            this.progressRewardRetry = null;
        }

        if (this.txtProgressIndicator != null) {
            this.txtProgressIndicator = null;
        }

        if (this.dialog != null) {
            this.dialog.dismiss();
        }

    }

    /**
     * Runs releaseResources again after onDestroy; its guarded steps make the repeat change
     * nothing further.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        this.releaseResources();
    }

    /**
     * Pauses the ad manager's timer and hides the banner when the ad-free purchase is active; any
     * Throwable from that check is only printed.
     */
    @Override
    public void onPause() {
        super.onPause();
        AdsManager adsManager = AdsManager.getInstance();
        if (adsManager != null) {
            adsManager.pauseTimer();
        }


        try {
            if (SessionManager.getInstance().isPurchasedAdFree()) {
                if (this.frameLayout != null) {
                    this.frameLayout.setVisibility(View.GONE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Re-evaluates the free state each time the screen returns. The catalog counts as free when it
     * is already free, when the ad-free purchase is active, or when catlog_id is among the
     * purchased catalog_ids. Because isFreeCatalog is part of the OR, the state can only change
     * from not free to free. The new value is written back into the arguments and passed to the
     * adapter's hideProLabel.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!catalog_name.isEmpty())
            this.setToolbarTitle(catalog_name);
        else
            this.setToolbarTitle(R.string.drawer_collection);
        AdsManager adsManager = AdsManager.getInstance();
        if (adsManager != null) {
            adsManager.resumeTimer();
        }

        int catlogId = this.catlog_id;
        // && binds tighter than ||, so the three catalog_ids terms form one group: with ids [5, 9]
        // and catlog_id 9, it is true.
        boolean isFree = this.isFreeCatalog || SessionManager.getInstance().isPurchasedAdFree() || this.catalog_ids != null && this.catalog_ids.size() > 0 && this.catalog_ids.contains(catlogId);
        if (isFree != this.isFreeCatalog) {
            this.isFreeCatalog = isFree;
            Bundle args = this.getArguments();
            if (args != null) {
                // Arguments survive fragment recreation, so a recreated fragment starts free.
                args.putBoolean("is_free", this.isFreeCatalog);
            }

            if (this.stickerAdapter != null) {
                this.stickerAdapter.hideProLabel = this.isFreeCatalog;
                this.stickerAdapter.notifyDataSetChanged();
            }
        }

        try {
            if (SessionManager.getInstance().isPurchasedAdFree()) {
                if (this.frameLayout != null) {
                    this.frameLayout.setVisibility(View.GONE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the purchased catalog ids, starts banner, interstitial and rewarded ad loads unless
     * the ad-free purchase is active, wires the error view to retry, builds the grid and the
     * adapter over stickerImgList, and then starts the first load. The adapter has to exist before
     * that load, because the success handler calls it directly.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        if (this.MGPurchaseDAO != null) {
            ArrayList<Integer> list = PurchaseDao.getPurchasedCatalogIds();
            this.catalog_ids = list;
        }

        if (!SessionManager.getInstance().isPurchasedAdFree()) {

            if (this.frameLayout != null && AppUtils.isContextAlive(this.activity) && isAdded()) {
                AdsManager.getInstance().loadAdaptiveBannerAd(this.frameLayout, this.activity, 1);
            }

            AdsManager adsManager = AdsManager.getInstance();
            if (adsManager != null) {
                adsManager.requestNewInterstitialAd(3);
            }

            adsManager = AdsManager.getInstance();
            if (adsManager != null && !adsManager.isAdLoadedRewardedAd()) {
                AdsManager.getInstance().loadRewardedVideoAd(this);
            }
        }

        // Tapping the error view reruns the whole load, including the token step.
        this.errorView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                loadStickerImages();
            }
        });
        GridLayoutManager manager = null;
        if (this.listAllBg != null && AppUtils.isContextAlive(this.activity) && isAdded()) {
            // Tablets always get five columns; phones get three in portrait and five in landscape.
            Boolean isTablet = getResources().getBoolean(R.bool.isTablet);
            if (isTablet) {
                manager = AppUtils.createFiveColumnGridLayout(this.activity);
            } else {
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    manager = AppUtils.createThreeColumnGridLayout(this.activity);
                } else {
                    manager = AppUtils.createFiveColumnGridLayout(this.activity);
                }
            }

            if (manager != null) {
                this.listAllBg.setLayoutManager(manager);
            }

            // The adapter receives stickerImgList itself, so the merge in loadStickerImages
            // followed by its notify calls updates the grid.
            this.stickerAdapter = new StickerAdapter(this.activity, new GlideImageLoader(this.activity.getApplicationContext()), isTablet, this.stickerImgList);
            this.stickerAdapter.hideProLabel = this.isFreeCatalog;
            this.stickerAdapter.listener = this;
            this.listAllBg.setAdapter(this.stickerAdapter);
        }

        loadStickerImages();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Ad-free users get the image at once. Otherwise the interstitial is shown with this fragment
     * as callback, and onAdClosed or notLoadedYetGoAhead returns the image.
     */
    public void showItemClickAd() {

        if (SessionManager.getInstance().isPurchasedAdFree()) {
            gotoPreviewImage();
        } else if (AppUtils.isContextAlive(activity)) {
            AdsManager.getInstance().showInterstitialAd(activity, this, 3, false);
        }
    }

    /**
     * Shows the loading-ad text on the base progress bar while the fragment is attached.
     */
    @Override
    public void showProgressDialog() {
        if (isAdded()) {
            showProgressBarWithoutHide(getString(R.string.loading_ad));
        }
    }

    /**
     * Builds a bottom sheet for a locked image, with texts and artwork chosen by logo_sticker_type
     * and close, purchase and watch-video buttons. Its spinner replaces progressRewardRetry, so
     * the rewarded callbacks act on the latest sheet. Any Throwable thrown while building is
     * printed, and no sheet appears if it happens before show.
     */
    public void showPurchaseDialog() {
        try {
            final View dialogView = LayoutInflater.from(this.baseActivity).inflate(R.layout.mg_dialog_purchase, (ViewGroup) null);
            final RelativeLayout btnWatchVideo = (RelativeLayout) dialogView.findViewById(R.id.btnWatchVideo);
            final LinearLayout btnPurchase = (LinearLayout) dialogView.findViewById(R.id.btnPurchase);
            final ImageView iv_close = (ImageView) dialogView.findViewById(R.id.btnClose);
            this.progressRewardRetry = (ProgressBar) dialogView.findViewById(R.id.progressRewardRetry);
            final ImageView imgWallpaper = (ImageView) dialogView.findViewById(R.id.imgWallpaper);
            final TextView dialog_title = (TextView) dialogView.findViewById(R.id.dialog_title);
            final TextView txtTermsNCond = (TextView) dialogView.findViewById(R.id.txtTerms);
            final TextView layWatchVideoText = (TextView) dialogView.findViewById(R.id.layWatchVideoText);
            String terms = "";
            String layVideoText = "";
            String dialogTitle = "";
            switch (logo_sticker_type) {
                case 1:
                    dialogTitle = getString(R.string.unlimited_graphics);
                    layVideoText = getString(R.string.watchvideo_btn_text_graphic);
                    terms = getString(R.string.terms_n_cond_graphic);
                    imgWallpaper.setImageResource(R.drawable.dialog_unlimited_graphics);
                    break;
                case 2:
                    dialogTitle = getString(R.string.unlimited_shapes);
                    layVideoText = getString(R.string.watchvideo_btn_text_shape);
                    terms = getString(R.string.terms_n_cond_shape);
                    imgWallpaper.setImageResource(R.drawable.dialog_unlimited_shapes);
                    break;
                case 3:
                    dialogTitle = getString(R.string.unlimited_text_arts);
                    layVideoText = getString(R.string.watchvideo_btn_text_textart);
                    terms = getString(R.string.terms_n_cond_text_art);
                    imgWallpaper.setImageResource(R.drawable.dialog_unlimited_text_art);
                    break;
            }
            dialog_title.setText(dialogTitle);

            // The terms text gets a red span starting where the note string begins. indexOf gives
            // -1 when the note is absent, setSpan then throws, and the plain text is used instead.
            SpannableString ss_description = new SpannableString(terms);

            if (ss_description.length() > 0) {
                String redStringLo = getString(R.string.term_note);
                try {
                    ss_description.setSpan(new ForegroundColorSpan(Color.RED),
                            terms.indexOf(redStringLo), redStringLo.length(),
                            0);
                    txtTermsNCond.setText(ss_description);
                } catch (Exception e) {
                    txtTermsNCond.setText(terms);
                    e.printStackTrace();
                }
            } else {
                txtTermsNCond.setText(terms);
            }


            layWatchVideoText.setText(layVideoText);

            BottomSheetDialog sheet = new BottomSheetDialog(baseActivity);
            // A transparent window background leaves only the inflated layout's own drawing
            // visible.
            sheet.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            sheet.setContentView(dialogView);
            // The sheet is shown only while the activity is alive, and touches outside it do not
            // cancel it.
            if (AppUtils.isContextAlive(activity)) {
                sheet.show();
            }
            sheet.setCanceledOnTouchOutside(false);
            // Closing the sheet also cancels a pending rewarded-ad retry.
            iv_close.setOnClickListener(new DismissOnClickListener(sheet));
            // Cancels any rewarded retry, opens the purchase screen, and then closes the sheet.
            btnPurchase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdsManager adsManager = AdsManager.getInstance();
                    if (adsManager != null) {
                        adsManager.cancelRetryRewardedAd();
                    }

                    StickerCollectionFragment2.this.gotoPurchaseScreen(logo_sticker_type);
                    if (sheet != null) {
                        sheet.dismiss();
                    }
                }
            });
            // Needs network access. A loaded rewarded ad is shown directly; otherwise AdsManager
            // is asked for a retry with this fragment as listener. When offline, a snackbar
            // anchored to the close button reports it.
            btnWatchVideo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (Logger2.isNetworkAvailable() && AppUtils.isContextAlive(activity)) {
                        try {
                            if (AdsManager.getInstance().isAdLoadedRewardedAd()) {
                                AdsManager.getInstance().showRewardedAd(StickerCollectionFragment2.this, activity);
                            } else {
                                AdsManager.getInstance().showRetryRewardedAd(StickerCollectionFragment2.this);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else if (iv_close != null && AppUtils.isContextAlive(activity)) {
                        Snackbar.make(iv_close, "No internet connection.", Snackbar.LENGTH_SHORT).show();
                    }

                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the sheet spinner and shows the rewarded ad with this fragment as its listener, as
     * long as the activity is alive.
     */
    @Override
    public void showRetryRewardedAd() {
        if (this.progressRewardRetry != null) {
            this.progressRewardRetry.setVisibility(View.GONE);
        }

        if (AppUtils.isContextAlive(this.activity)) {
            AdsManager.getInstance().showRewardedAd(this, this.activity);
        }
    }

    /**
     * Shows the sheet spinner while a retry is pending; it does nothing before any sheet has been
     * built.
     */
    @Override
    public void showRetryRewardedAdProgress() {
        if (this.progressRewardRetry != null) {
            this.progressRewardRetry.setVisibility(View.VISIBLE);
        }
    }

}
