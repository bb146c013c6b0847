/*
 * Sticker search screen: the default panel shows latest collections passed in arguments and a
 * paginated popular-tag list, and a search action swaps in a grid of matching catalogs and
 * stickers. loadTags and searchStickers post JSON through Volley with a bearer session token;
 * without one, requestSessionToken fetches it and reruns the call. tagList, searchStickerList and
 * searchCatalogList are shared with their adapters, with null entries as temporary loading rows.
 * Ad callbacks and freeProSample end in gotoPreviewImage, which returns IMG_PATH as the activity's
 * result. onAttach must set activity before onCreate runs; onDestroyView and releaseReferences
 * drop views and helpers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.activity.MG_BaseActivity;
import com.veldavex.generator.ui.activity.MG_EditorActivity;
import com.talrono.library.core.volley.VolleyErrorMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ProSampleFragment extends BaseFragment implements PageLoadListener, RecentKeywordListener, InterstitialAdManager.AdCallback, RewardedAdHandler.InterstitialListener {
    public static final String LOG_TAG = ProSampleFragment.class.getSimpleName();
    AutoCompleteTextView editSearchSticker;
    RecyclerView listStickerResult;
    /**
     * Both are created in onCreate, and runnable only resets isClicked to false. releaseReferences
     * removes any pending post of runnable before nulling the pair, and it releases them only
     * together.
     */
    Handler handler;
    Runnable runnable;
    /**
     * Backing list of the popular-tag adapter, which holds this same instance, so every change
     * here must be followed by a notify call on tagAdapter. Null entries are loading rows appended
     * by onLoadMoreTag and stripped by hideTagLoading; an entry with id -11 is stripped by
     * removeTagLoader. Emptied by refreshTags and onDestroyView.
     */
    ArrayList<TagItem> tagList = new ArrayList<>();
    SearchResultStickerAdapter searchResultStickerAdapter;
    boolean isClicked;
    TagSearchOwner tagAdapter;
    private SwipeRefreshLayout swipeTagRafresh;
    private RelativeLayout laySearch;
    private ImageView btnClearSearchSticker;
    private LinearLayout layLatestCollection;
    private TextView btnSeeAll;
    private RecyclerView listLatestCollection;
    private RecyclerView listPopularTags;
    private ProgressBar errorProgressBar, tagErrorProgressBar;
    private RelativeLayout errorView, taEerrorView, emptyView;
    private RelativeLayout laySearchResult;
    private ScrollView layDefaultSearch;
    /**
     * Retry spinner inside the purchase dialog, taken from the view each time showPurchaseDialog
     * inflates it. The rewarded-ad callbacks check it for null because they can run before any
     * dialog has been built.
     */
    private ProgressBar progressRewardRetry;
    private LatestCollectionAdapter latestCollectionAdapter;
    private ArrayList<String> startColor = new ArrayList<>();
    private ArrayList<String> endColor = new ArrayList<>();
    /**
     * Replaced in onCreate by the "catalog_list" argument, which leaves it null when the key is
     * missing; onViewCreated checks for null and an empty list before building the collection row.
     */
    private ArrayList<CatalogItem> latestCollectionList = new ArrayList<>();
    /**
     * Rows of the result grid, shared by reference with searchResultStickerAdapter. On page 1 it
     * can start with an ImageData(-21) row when catalogs exist, followed by an ImageData(-5) row
     * before the first stickers; null entries are loading rows. filterNewStickers deduplicates
     * incoming items against it by image ID.
     */
    ArrayList<ImageData> searchStickerList = new ArrayList<>();
    /**
     * Catalogs listed through the adapter's catalogAdapter. While it is non-empty, the clear
     * button's removal count for the sticker adapter grows by one.
     */
    private ArrayList<CatalogItem> searchCatalogList = new ArrayList<>();
    boolean isFreeCatalog = false;
    /**
     * Last submitted query. onLoadMore reuses it for later pages and the error panel retries page
     * 1 with it; while it is empty, onLoadMore with isTag true requests nothing.
     */
    String searchedTagName = "";
    /**
     * gotoPreviewImage does nothing while IMG_PATH is null or blank. freeProSample passes IMG_ID
     * to Integer.valueOf, so it must hold an integer string when that method runs.
     */
    String IMG_PATH = "", IMG_ID = "";
    private Gson gson;
    /**
     * Sub-category sent with tag requests. onCreate sets it from a string resource for types 1 to
     * 3 or to -1 for other types, and it stays 0 when the fragment has no arguments.
     */
    private int sticker_sub_cat_id = 0;
    /**
     * Orientation passed on to catalog screens and in the result intent. It keeps 1 only when
     * there are no arguments, because getInt returns 0 for a missing key.
     */
    private int ori_type = 1;
    /**
     * Selects the toolbar title, search hint, search sub-category order and purchase-dialog texts;
     * 1, 2 and 3 pick the graphics, shape and text art resources. It stays -1 without arguments,
     * and other values get no title, hint or dialog text.
     */
    private int logo_sticker_type = -1;
    Boolean isTagClicked = false;
    /**
     * Kept so that onRewardedAdClosed and the dialog's own buttons can dismiss the sheet built by
     * showPurchaseDialog.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Set by onRewarded and consumed by onRewardedAdClosed, so closing the rewarded ad unlocks the
     * sticker only when a reward arrived before the close.
     */
    private boolean isRewarded = false;
    // Set once a 400 of that request has fetched a new token; cleared by its next response.
    private boolean isTagBadRequestRetried = false, isStickerBadRequestRetried = false;
    /**
     * Created on first use in onCreateView's absence of any other setup: onCacheResponse builds it
     * lazily and posts the delayed cache handling to it.
     */
    private Handler cacheHandler;
    private Activity activity;
    /**
     * Only its non-null state matters in openCatalog; the purchased IDs come from the static
     * PurchaseDao.getPurchasedCatalogIds. Built in onCreate and nulled by releaseReferences.
     */
    private PurchaseDao MGPurchaseDAO;
    private CardRepository MGDatabaseUtils;
    /**
     * Banner container. It is hidden for ad-free users in onResume and whenever the keyboard
     * layout listener in onViewCreated sees the keyboard open.
     */
    private FrameLayout frameLayout;
    /**
     * The three IDs are read from string resources in onCreate; searchStickers joins all three
     * with commas, placing the current type's ID first.
     */
    public String graphicsSubCatId = "";
    public String shapesSubCatId = "";
    public String textArtSubCatId = "";
    /**
     * Launcher for the catalog screens opened by openMoreCatalogs and openCatalog. Registered as a
     * field initializer, which runs during construction and so before the fragment starts, as
     * registerForActivityResult requires. On RESULT_OK with data, the returned img_path is
     * forwarded as this activity's own result and the activity finishes, so a sticker chosen on
     * the deeper screen reaches this activity's caller.
     */
    public ActivityResultLauncher<Intent> activityResultLauncherSticker = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult o) {
                    ActivityResult result = (ActivityResult) o;

                    if (result.getResultCode() == Activity.RESULT_OK) {
                        if (result.getData() != null) {
                            String img_path = result.getData().getStringExtra("img_path");

                            // The editor activity is not launched here; setResult only hands this
                            // intent back to the caller as result data carrying img_path.
                            Intent intent = new Intent(baseActivity, MG_EditorActivity.class);
                            intent.putExtra("img_path", img_path);
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        }
                    }


                }
            });


    /**
     * Switches from the default panel to the results panel and restarts the search at page 1 for
     * tagName. The sticker list size is captured before clear so notifyItemRangeRemoved gets the
     * real count; read afterwards it would be 0. The adapter page is reset to 1 so later load-more
     * requests count from the start again.
     */
    void showSearchResult(String tagName) {
        if (layDefaultSearch != null && laySearchResult != null) {
            layDefaultSearch.setVisibility(View.GONE);
            laySearchResult.setVisibility(View.VISIBLE);
        }
        if (searchStickerList != null && searchCatalogList != null && searchResultStickerAdapter != null) {
            searchCatalogList.clear();
            int listSize = searchStickerList.size();
            searchStickerList.clear();
            searchResultStickerAdapter.notifyItemRangeRemoved(0, listSize);
            searchResultStickerAdapter.page = 1;
        }
        showDefaultProgressBarWithoutHide();
        searchStickers(1, false, tagName);
    }


    /**
     * The field is made non-focusable before clearFocus, so focus cannot settle back on it;
     * focusSearchField restores both flags when the field is tapped. Exceptions are caught and
     * discarded.
     */
    private void clearSearchFocus() {
        try {
            if (editSearchSticker != null) {
                editSearchSticker.setFocusableInTouchMode(false);
                editSearchSticker.setFocusable(false);
                editSearchSticker.clearFocus();
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Opens MG_BaseActivity with EXTRA_FRAGMENT_SIGNUP 17 and the whole latest collection list
     * through the sticker launcher, so its result comes back through the launcher callback above.
     */
    private void openMoreCatalogs() {
        if (AppUtils.isContextAlive(activity)) {
            Bundle bundle = new Bundle();
            Intent moveToNext = new Intent(activity, MG_BaseActivity.class);
            moveToNext.putExtra("EXTRA_FRAGMENT_SIGNUP", 17);
            bundle.putInt("logo_sticker_type", logo_sticker_type);
            bundle.putSerializable("catalog_list", latestCollectionList);
            moveToNext.putExtra("bundle", bundle);
            activityResultLauncherSticker.launch(moveToNext);
        }
    }

    /**
     * Opens a catalog screen of the given screen code through the sticker launcher. is_free is
     * true when freeFlag is 1, when ad-free has been purchased, or when catalogId is among the
     * purchased catalog IDs; for example freeFlag 0 with ID 42 in the purchased list gives true,
     * and freeFlag 0 with an empty list gives false. The purchase lookup runs only while
     * MGPurchaseDAO is set.
     */
    void openCatalog(int screen, int catalogId, int freeFlag, String catalogName) {
        if (AppUtils.isContextAlive(activity)) {
            boolean isFree = false;
            Bundle bundle = new Bundle();
            Intent intent = new Intent(activity, MG_BaseActivity.class);
            bundle.putInt("collection_catalog_id", catalogId);
            bundle.putInt("orientation", ori_type);
            bundle.putInt("logo_sticker_type", logo_sticker_type);
            bundle.putString("catalog_name", catalogName);
            if (freeFlag == 1 || SessionManager.getInstance().isPurchasedAdFree()) {
                isFree = true;
            } else if (MGPurchaseDAO != null) {
                // catalogs bought earlier open as free
                ArrayList<Integer> purchasedIds = new ArrayList<>(PurchaseDao.getPurchasedCatalogIds());
                if (purchasedIds.size() > 0 && purchasedIds.contains(catalogId)) {
                    isFree = true;
                }
            }
            bundle.putBoolean("is_free", isFree);
            intent.putExtra("bundle", bundle);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", screen);
            activityResultLauncherSticker.launch(intent);
        }
    }

    /**
     * Shows the exit dialog helper with an empty bundle, unlike gotoPurchaseScreen which fills
     * come_from. The host activity is cast to BaseActivity, so it must be one or the cast throws.
     */
    private void openPurchaseFlow() {
        FragmentActivity fa = this.getActivity();
        Bundle bundle = new Bundle();
        ExitDialogHelper.getInstance().show((BaseActivity) fa, bundle);

    }

    /**
     * Reverses the empty case of showTagError: hides the tag error panel and its spinner and shows
     * the refresh layout again.
     */
    private void hideTagError() {
        if (taEerrorView != null && tagErrorProgressBar != null) {
            taEerrorView.setVisibility(View.GONE);
            tagErrorProgressBar.setVisibility(View.GONE);
            swipeTagRafresh.setVisibility(View.VISIBLE);
        }
    }

    private void focusSearchField() {
        try {
            if (editSearchSticker != null) {
                editSearchSticker.setFocusableInTouchMode(true);
                editSearchSticker.setFocusable(true);
                editSearchSticker.requestFocus();
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Returns the items of tagList1 whose ID is not already in tagList, in response order. With
     * tagList empty, all of tagList1 is returned unchecked. Example: existing IDs {1, 2} and
     * response {2, 3} give {3}. Duplicates within one response are kept, and each item is compared
     * with every existing entry, skipping null entries and null IDs.
     */
    private ArrayList filterNewTags(ArrayList<TagItem> tagList1) {
        ArrayList<TagItem> newTagList = new ArrayList<>();
        if (tagList.size() == 0) {
            newTagList.clear();
            newTagList.addAll(tagList1);
        } else {
            if (tagList1 != null && tagList1.size() != 0) {
                for (TagItem item : tagList1) {
                    boolean isItemExist = false;
                    int id = item.getId();

                    for (TagItem availableTags : tagList) {
                        if (availableTags != null && availableTags.getId() != null) {
                            if (availableTags.getId() == id) {
                                isItemExist = true;
                            }
                        }
                    }

                    if (!isItemExist) {
                        newTagList.add(item);
                    }
                }
            }
        }

        return newTagList;
    }

    /**
     * Clears the loading indicators first. With page 1 and no tags yet, this ends in showTagError.
     * When isMore is set, an AddTagRunnable is posted to listPopularTags.
     */
    private void onTagsLoaded(Integer pageNo, boolean isMore) {

        // hideTagLoading stops the refresh spinner and strips a trailing null row; removeTagLoader
        // then strips an id -11 entry from the last two positions.
        hideTagLoading();
        removeTagLoader();

        if (pageNo == 1) {
            if (tagList == null || tagList.size() == 0) {
                ArrayList<TagItem> newTagList = new ArrayList<>();
                if (newTagList.size() > 0) {
                    tagList.addAll(newTagList);
                    tagAdapter.notifyItemInserted(tagAdapter.getItemCount());
                    if (listStickerResult != null) {
                        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(listStickerResult.getContext(), R.anim.layout_animation_from_bottom);
                        listStickerResult.setLayoutAnimation(controller);
                        listStickerResult.scheduleLayoutAnimation();
                    }
                } else {
                    showTagError();
                }
            }
        }
        if (isMore) {
            listPopularTags.post(new AddTagRunnable(this));
        }
    }

    /**
     * Anchored on the search field, so no snackbar appears once onDestroyView has nulled it.
     */
    private void showSnackbar(String error) {
        if (editSearchSticker != null) {
            Snackbar snackbar = Snackbar.make(editSearchSticker, error, Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    private void hideStickerError() {
        if (emptyView != null && errorView != null && errorProgressBar != null) {
            emptyView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            errorProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Same ID-based deduplication as filterNewTags, keyed on image ID against searchStickerList.
     * Only when the list already has rows, items with isFree 0 are first marked free if
     * isFreeImage finds their ID among the session's unlocked sticker IDs; on a first load all
     * items pass through unchanged. Null rows in the list are skipped during comparison.
     */
    private ArrayList filterNewStickers(ArrayList<ImageData> stickerList) {
        ArrayList<ImageData> newStickerList = new ArrayList<>();

        if (searchStickerList.size() == 0) {
            newStickerList.clear();
            newStickerList.addAll(stickerList);
        } else {
            if (stickerList != null && stickerList.size() != 0) {
                for (ImageData item : stickerList) {

                    if (item.getIsFree() == 0) {
                        item.setIsFree(isFreeImage(String.valueOf(item.getImgId()))
                                ? 1 : 0);
                    }

                    boolean isItemExist = false;
                    int id = item.getImgId();

                    for (ImageData availableTags : searchStickerList) {
                        if (availableTags != null && availableTags.getImgId() != null) {
                            if (availableTags.getImgId() == id) {
                                isItemExist = true;
                            }
                        }
                    }

                    if (!isItemExist) {
                        newStickerList.add(item);
                    }

                }
            }
        }
        return newStickerList;
    }

    /**
     * Needs the field to be focusable and focused, which the field's click listener arranges
     * through focusSearchField just before calling this.
     */
    private void showKeyboard() {
        if (AppUtils.isContextAlive(activity)) {
            if (editSearchSticker != null) {
                InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editSearchSticker, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Same deduplication on catalog ID against searchCatalogList; searchStickers applies it only
     * on page 1, after featured catalogs have already been dropped.
     */
    private ArrayList filterNewCatalogs(ArrayList<CatalogItem> catalogList) {
        ArrayList<CatalogItem> newCatalogList = new ArrayList<>();

        if (searchCatalogList.size() == 0) {
            newCatalogList.clear();
            newCatalogList.addAll(catalogList);
        } else {
            if (catalogList != null && catalogList.size() != 0) {
                for (CatalogItem item : catalogList) {
                    boolean isItemExist = false;
                    int id = item.getCatalogId();

                    for (CatalogItem availableTags : searchCatalogList) {
                        if (availableTags != null && availableTags.getCatalogId() != null) {
                            if (availableTags.getCatalogId() == id) {
                                isItemExist = true;
                            }
                        }
                    }

                    if (!isItemExist) {
                        newCatalogList.add(item);
                    }

                }
            }
        }
        return newCatalogList;
    }

    /**
     * Loads the from-bottom layout animation and schedules it, so it plays on the grid's next
     * layout pass.
     */
    private void scheduleStickerLayoutAnimation() {
        if (listStickerResult != null) {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(listStickerResult.getContext(), R.anim.layout_animation_from_bottom);
            listStickerResult.setLayoutAnimation(controller);
            listStickerResult.scheduleLayoutAnimation();
        }
    }

    /**
     * Picks between the empty panel when there are no rows and a clear grid otherwise; the error
     * spinner is hidden only in the non-empty branch.
     */
    private void updateStickerEmptyView() {
        if (searchStickerList == null || searchStickerList.size() == 0) {
            if (emptyView != null && errorView != null) {
                emptyView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
            }
        } else {
            if (emptyView != null && errorView != null && errorProgressBar != null) {
                emptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                errorProgressBar.setVisibility(View.GONE);
            }
        }
    }

    private void onStickersLoaded(Integer pageNo, boolean isMore) {

        hideStickerLoading();
        removeStickerLoader();

        if (pageNo == 1) {
            if (searchStickerList == null || searchStickerList.size() == 0) {
                ArrayList<ImageData> newStickerList = new ArrayList<>();

                if (newStickerList.size() > 0) {
                    searchStickerList.addAll(newStickerList);
                    searchResultStickerAdapter.notifyItemInserted(searchResultStickerAdapter.getItemCount());
                } else {
                    showStickerError();
                }
            }
        }

        // With more pages the adapter is marked not loading and the next page request, adapter
        // page plus one, is posted to the list's message queue rather than run inside the current
        // callback. Any exception from the load-more listener is caught and printed.
        if (isMore) {
            if (listStickerResult != null && searchResultStickerAdapter != null) {
                searchResultStickerAdapter.isLoading = false;
                listStickerResult.post(new Runnable() {
                    public void run() {
                        try {
                            searchResultStickerAdapter.loadMoreListener.onLoadMore(searchResultStickerAdapter.page + 1, false);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                });

            }
        }
    }

    private void stopTagRefresh() {
        if (swipeTagRafresh != null) {
            swipeTagRafresh.setRefreshing(false);
        }
    }

    /**
     * Called by the text watcher whenever the text becomes non-empty: selected border and visible
     * clear button. showSearchInactive below is its counterpart for empty text.
     */
    private void showSearchActive() {
        if (laySearch != null && btnClearSearchSticker != null) {
            laySearch.setBackground(ContextCompat.getDrawable(activity, R.drawable.app_square_border_selected));
            btnClearSearchSticker.setVisibility(View.VISIBLE);
        }
    }

    private void showSearchInactive() {
        if (laySearch != null && btnClearSearchSticker != null) {
            laySearch.setBackground(ContextCompat.getDrawable(activity, R.drawable.app_square_border));
            btnClearSearchSticker.setVisibility(View.GONE);
        }
    }

    void hideKeyboard() {
        if (AppUtils.isContextAlive(activity)) {
            if (editSearchSticker != null) {
                InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editSearchSticker.getWindowToken(), 0);
            }
        }
    }

    /**
     * Returns empty creation extras instead of the fragment's defaults, so any ViewModel factory
     * reading extras through this fragment finds no application, arguments or saved-state owner.
     */
    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Ad-free users go straight to gotoPreviewImage. Others get an interstitial with this fragment
     * as AdCallback, and both onAdClosed and notLoadedYetGoAhead then call gotoPreviewImage, so
     * the image is returned whether the ad was shown or was not ready.
     */
    public void showItemClick() {
        if (SessionManager.getInstance().isPurchasedAdFree()) {
            gotoPreviewImage();
        } else {
            if (AppUtils.isContextAlive(activity)) {
                // launch interstitial ad
                AdsManager.getInstance().showInterstitialAd(activity, this, 3, false);
            }
        }
    }

    /**
     * Ad-manager callback that shows the shared progress bar with the loading-ad text;
     * hideProgressDialog clears it.
     */
    @Override
    public void showProgressDialog() {
        showDefaultProgressBarWithoutHide(getString(R.string.loading_ad));
    }

    /**
     * Hides the purchase dialog's retry spinner and shows the rewarded ad with this fragment as
     * listener, while the activity is alive.
     */
    @Override
    public void showRetryRewardedAd() {
        if (progressRewardRetry != null) {
            progressRewardRetry.setVisibility(View.GONE);
        }
        if (AppUtils.isContextAlive(activity)) {
            AdsManager.getInstance().showRewardedAd(this, activity);
        }
    }

    @Override
    public void showRetryRewardedAdProgress() {
        if (progressRewardRetry != null) {
            progressRewardRetry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideRetryRewardedAdProgressDueToFailToLoad(String msg) {
        if (progressRewardRetry != null) {
            progressRewardRetry.setVisibility(View.GONE);
        }
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            if (msg != null && msg.length() > 0) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void hideProgressDialog() {
        hideProgressBar_();
    }


    /**
     * Only hides the spinner and reports the message; unlike onAdClosed it does not go on to
     * gotoPreviewImage, so the screen stays open.
     */
    @Override
    public void onAdFailedToShow(AdError adError, String msg) {
        if (adError != null) adError.toString();
        if (progressRewardRetry != null) {
            progressRewardRetry.setVisibility(View.GONE);
        }
        if (AppUtils.isContextAlive(activity)) {
            if (msg != null && msg.length() > 0) {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onAdClosed() {
        gotoPreviewImage();
    }

    @Override
    public void notLoadedYetGoAhead() {
        gotoPreviewImage();
    }

    /**
     * @param rewardItem rewarded video ad complete handler
     */
    @Override
    public void onRewarded(@NonNull RewardItem rewardItem) {
        rewardItem.getType();
        rewardItem.getAmount();

        isRewarded = true;
    }

    /**
     * this will show when rewarded ad closed
     */
    @Override
    public void onRewardedAdClosed() {
        if (isRewarded) {
            // The flag is reset before unlocking, so a later close without a new reward does
            // nothing.
            isRewarded = false;
            freeProSample();
            if (progressRewardRetry != null) {
                progressRewardRetry.setVisibility(View.GONE);
            }
            if (bottomSheetDialog != null) {
                bottomSheetDialog.dismiss();
            }

        }
    }


    @Override
    public void onRewardedVideoAdFailedToLoad(LoadAdError mgAdError) {
        if (mgAdError != null && mgAdError.toString() != null
                && mgAdError.toString().length() > 0) {
            mgAdError.toString();
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

    }

    public void onPopularTagLoadMore(int page, Boolean isTag) {
    }

    /**
     * Stores IMG_ID in the session's unlocked list, so isFreeImage reports it free from now on,
     * then marks the first row whose image ID equals Integer.valueOf(IMG_ID) as free.
     * notifyDataSetChanged redraws the whole grid because the matched position is not kept, and
     * gotoPreviewImage finally returns the image.
     */
    public void freeProSample() {
        SessionManager.getInstance().addStickerFreeId(IMG_ID);
        if (searchResultStickerAdapter != null) {
            for (ImageData catalogItem : searchStickerList) {
                if (Integer.valueOf(IMG_ID).equals(catalogItem.getImgId())) {
                    catalogItem.setIsFree(1);
                    break;
                }
            }
            searchResultStickerAdapter.notifyDataSetChanged();
        }
        gotoPreviewImage();
    }

    /**
     * Exact string match against the session's unlocked sticker IDs: stored {"12", "40"} with
     * imageId "40" gives true, with "4" gives false. A null or empty array gives false.
     */
    public boolean isFreeImage(String imageId) {
        String[] arr = SessionManager.getInstance().getStickerFreeIds();
        if (arr != null && arr.length > 0) {
            ArrayList<String> itemFreeName = new ArrayList<>();
            Collections.addAll(itemFreeName, arr);
            if (itemFreeName.size() > 0) {
                return itemFreeName.contains(imageId);
            }
        }
        return false;
    }

    /**
     * The ad timer resumed here is paused in onPause and cancelled in onDestroy. The toolbar title
     * is chosen again as in onCreate, the banner is hidden for ad-free users, and the whole result
     * grid is rebound.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().resumeTimer();
        }

        switch (logo_sticker_type) {
            case 3:
                setToolbarTitle(getString(R.string.title_text_art_search));
                break;
            case 2:
                setToolbarTitle(getString(R.string.title_shape_search));
                break;
            case 1:
                setToolbarTitle(getString(R.string.title_graphics_search));
                break;
        }

        if (SessionManager.getInstance().isPurchasedAdFree()) {
            if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }
        }

        if (searchResultStickerAdapter != null) {
            searchResultStickerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().pauseTimer();
        }
    }

    /**
     * Cancels the ad manager's timer and callbacks, then calls releaseReferences, which onDetach
     * also calls; its null checks make the second call a no-op.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().cancelTimer();
            AdsManager.getInstance().removeCallbacks();
        }
        releaseReferences();
    }

    /**
     * Drops every view reference and adapter listener, since the fragment instance can outlive its
     * view. Each RecyclerView's adapter is set to null before the view reference goes, and the
     * lists are emptied only after that, so no change notification is needed; a recreated view
     * starts empty and onViewCreated reloads the tags.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (editSearchSticker != null) {
            editSearchSticker = null;
        }
        if (btnClearSearchSticker != null) {
            btnClearSearchSticker = null;
        }
        if (laySearch != null) {
            laySearch = null;
        }
        if (btnSeeAll != null) {
            btnSeeAll = null;
        }
        if (laySearchResult != null) {
            laySearchResult = null;
        }
        if (errorProgressBar != null) {
            errorProgressBar = null;
        }
        if (listLatestCollection != null) {
            listLatestCollection.setAdapter(null);
            listLatestCollection = null;
        }
        if (listPopularTags != null) {
            listPopularTags.setAdapter(null);
            listPopularTags = null;
        }
        if (listStickerResult != null) {
            listStickerResult.setAdapter(null);
            listStickerResult = null;
        }
        if (emptyView != null) {
            emptyView = null;
        }
        if (errorView != null) {
            errorView = null;
        }
        if (layDefaultSearch != null) {
            layDefaultSearch = null;
        }
        if (latestCollectionAdapter != null) {
            latestCollectionAdapter.listener = null;
            latestCollectionAdapter = null;
        }
        if (tagAdapter != null) {
            tagAdapter.listener = null;
            tagAdapter = null;
        }
        if (searchResultStickerAdapter != null) {
            searchResultStickerAdapter.catalogClickListener = null;
            searchResultStickerAdapter.stickerClickListener = null;
            searchResultStickerAdapter = null;
        }
        if (searchCatalogList != null) {
            searchCatalogList.clear();
        }
        if (searchStickerList != null) {
            searchStickerList.clear();
        }
        if (tagList != null) {
            tagList.clear();
        }
        if (startColor != null) {
            startColor.clear();
        }
        if (endColor != null) {
            endColor.clear();
        }
    }

    /**
     * Drops the context, DAO, repository and Gson. Any queued isClicked reset is removed from the
     * handler before both handler and runnable are nulled.
     */
    private void releaseReferences() {
        if (activity != null) {
            activity = null;
        }

        if (MGPurchaseDAO != null) {
            MGPurchaseDAO = null;
        }

        if (MGDatabaseUtils != null) {
            MGDatabaseUtils = null;
        }

        if (gson != null) {
            gson = null;
        }

        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            handler = null;
            runnable = null;
        }


    }

    /**
     * Copies baseActivity from BaseFragment rather than using the context argument; onCreate
     * passes activity to PurchaseDao and CardRepository right after, so it must be set by then.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //Initializing
        activity = baseActivity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        releaseReferences();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MGPurchaseDAO = new PurchaseDao(activity);
        MGDatabaseUtils = new CardRepository(activity);
        graphicsSubCatId = this.getString(R.string.graphics_sub_cat_id);
        shapesSubCatId = this.getString(R.string.shapes_sub_cat_id);
        textArtSubCatId = this.getString(R.string.text_art_sub_cat_id);
        if (gson == null) {
            gson = new Gson();
        }
        // Arguments fix orientation, type and the latest catalog list for this instance; without
        // arguments sticker_sub_cat_id stays 0 and logo_sticker_type stays -1.
        if (getArguments() != null) {
            ori_type = getArguments().getInt("orientation");
            logo_sticker_type = getArguments().getInt("logo_sticker_type");
            latestCollectionList = (ArrayList<CatalogItem>) getArguments().getSerializable("catalog_list");
            // These sub-category resources must hold integer text, since Integer.parseInt throws
            // otherwise.
            switch (logo_sticker_type) {
                case 1:
                    sticker_sub_cat_id = Integer.parseInt(getResources().getString(R.string.graphics_search_sub_cat_id));
                    break;
                case 2:
                    sticker_sub_cat_id = Integer.parseInt(getResources().getString(R.string.shape_search_sub_cat_id));
                    break;
                case 3:
                    sticker_sub_cat_id = Integer.parseInt(getResources().getString(R.string.text_art_search_sub_cat_id));
                    break;
                default:
                    sticker_sub_cat_id = -1;
                    break;
            }
        }

        // A Handler created without a looper binds to the current thread's looper, here the main
        // thread where onCreate runs.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                isClicked = false;
            }
        };

        switch (logo_sticker_type) {
            case 3:
                setToolbarTitle(getString(R.string.title_text_art_search));
                break;
            case 2:
                setToolbarTitle(getString(R.string.title_shape_search));
                break;
            case 1:
                setToolbarTitle(getString(R.string.title_graphics_search));
                break;
        }
    }

    /**
     * Only binds views from the layout; listeners, adapters and the first tag load come in
     * onViewCreated. Both error labels get the same message, with the app name filled into the
     * err_error_list format.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mg_sticker_search_fragment, container, false);

        editSearchSticker = view.findViewById(R.id.searchedTag);
        layDefaultSearch = view.findViewById(R.id.layDefaultSearch);
        laySearchResult = view.findViewById(R.id.laySearchResult);
        swipeTagRafresh = view.findViewById(R.id.swipeTagRafresh);

        // With pull-to-refresh disabled the onRefresh listener set in onViewCreated cannot fire
        // from a swipe; tags load through the direct refreshTags call instead, and setRefreshing
        // still shows the spinner.
        if (swipeTagRafresh != null) {
            swipeTagRafresh.setEnabled(false);
        }

        laySearch = view.findViewById(R.id.laySearch);
        btnClearSearchSticker = view.findViewById(R.id.btn_clear);
        layLatestCollection = view.findViewById(R.id.layLatestCollection);
        btnSeeAll = view.findViewById(R.id.btnSeeAll);
        listLatestCollection = view.findViewById(R.id.listLatestCollection);
        listPopularTags = view.findViewById(R.id.listPopularTags);
        errorView = view.findViewById(R.id.errorView);
        emptyView = view.findViewById(R.id.emptyView);
        errorProgressBar = view.findViewById(R.id.errorProgressBar);
        tagErrorProgressBar = view.findViewById(R.id.tagErrorProgressBar);
        taEerrorView = view.findViewById(R.id.tagerrorView);
        TextView labelError = view.findViewById(R.id.labelError);
        labelError.setText(String.format(getString(R.string.err_error_list), getString(R.string.app_name)));
        TextView labelTagError = view.findViewById(R.id.labelTagError);
        labelTagError.setText(String.format(getString(R.string.err_error_list), getString(R.string.app_name)));
        listStickerResult = view.findViewById(R.id.listStickerResult);

        frameLayout = view.findViewById(R.id.bannerAdView);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view != null && view.getViewTreeObserver() != null) {
            // Watches every global layout pass to tell whether the soft keyboard is open, by
            // comparing the visible window frame with the root view height, and hides or restores
            // the banner to match.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    view.getWindowVisibleDisplayFrame(r);
                    int screenHeight = view.getRootView().getHeight();

                    // r.bottom is the position above soft keypad or device button.
                    // if keypad is shown, the r.bottom is smaller than that before.
                    int keypadHeight = screenHeight - r.bottom;
                    // Threshold example: root height 2000 gives a limit of 300; r.bottom 1200
                    // means a keypad height of 800, above it, so the banner hides; r.bottom 1900
                    // gives 100, so the banner returns unless ad-free has been purchased.
                    if (keypadHeight > screenHeight * 0.15) {
                        // keyboard is opened
                        if (frameLayout != null) {
                            frameLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // keyboard is closed
                        if (!SessionManager.getInstance().isPurchasedAdFree()) {
                            if (frameLayout != null) {
                                frameLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });
        }

        // Ad setup runs only without ad-free: an adaptive banner in frameLayout, an interstitial
        // request with the same argument 3 that showItemClick passes, and a rewarded ad load when
        // none is loaded yet, so the watch-video button can show it immediately.
        if (!SessionManager.getInstance().isPurchasedAdFree()) {
            if (frameLayout != null && AppUtils.isActivityAlive(activity)) {
                AdsManager.getInstance().loadAdaptiveBannerAd(frameLayout, activity,
                        1);
            }
            if (AdsManager.getInstance() != null) {
                AdsManager.getInstance().requestNewInterstitialAd(3);
            }

            //Load Ad Instance data if not loaded
            if (AdsManager.getInstance() != null && !AdsManager.getInstance().isAdLoadedRewardedAd()) {
                AdsManager.getInstance().loadRewardedVideoAd(ProSampleFragment.this);
            }
        }

        switch (logo_sticker_type) {
            case 3:
                if (editSearchSticker != null) {
                    editSearchSticker.setHint(getString(R.string.hint_text_art_search));
                }
                break;
            case 2:
                if (editSearchSticker != null) {
                    editSearchSticker.setHint(getString(R.string.hint_shape_search));
                }
                break;
            case 1:
                if (editSearchSticker != null) {
                    editSearchSticker.setHint(getString(R.string.hint_graphics_search));
                }
                break;
        }

        if (swipeTagRafresh != null) {
            swipeTagRafresh.setColorSchemeColors(
                    ContextCompat.getColor(activity, R.color.colorStart),
                    ContextCompat.getColor(activity, R.color.colorAccent),
                    ContextCompat.getColor(activity, R.color.colorEnd));
            swipeTagRafresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshTags();
                }
            });
        }

        if (editSearchSticker != null) {
            // Tapping the field restores the focusability that clearSearchFocus removed, then
            // opens the keyboard.
            editSearchSticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    focusSearchField();
                    showKeyboard();
                }
            });

            // The active or inactive look follows the text through the watcher below, not focus,
            // so focus changes are handed to a listener that ignores them.
            editSearchSticker.setOnFocusChangeListener(new NoOpFocusListener());

            editSearchSticker.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 0) {
                        showSearchActive();
                    } else {
                        showSearchInactive();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Only the keyboard's search action with non-empty text starts a search and consumes
            // the event; anything else returns false so default handling runs. The query is saved
            // in searchedTagName for paging and the error retry.
            editSearchSticker.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if (!v.getText().toString().isEmpty()) {
                            searchedTagName = v.getText().toString();
                            hideKeyboard();
                            showSearchResult(searchedTagName);
                            return true;
                        }
                    }
                    return false;
                }
            });
        }

        // Clears the query, drops focus and the keyboard, empties both result lists and returns to
        // the default panel.
        btnClearSearchSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editSearchSticker != null) {
                    editSearchSticker.setText("");
                }

                clearSearchFocus();

                if (btnClearSearchSticker != null) {
                    btnClearSearchSticker.setVisibility(View.GONE);
                }

                hideKeyboard();

                //reset searchresult and recyclerview adapter
                if (searchStickerList != null && searchCatalogList != null && searchResultStickerAdapter != null) {
                    RecyclerView.Adapter catalogAdapter = searchResultStickerAdapter.catalogAdapter;

                    // Removal counts are taken before the lists are cleared. When catalogs exist
                    // the sticker adapter's count is the list size plus one: 3 catalogs and 10
                    // sticker rows notify removal of 3 catalog items and 11 sticker rows.
                    int startPosCat = searchCatalogList.size();
                    int startPosSticker = searchStickerList.size();

                    if (startPosCat > 0) {
                        startPosSticker++;
                    }

                    searchCatalogList.clear();
                    searchStickerList.clear();

                    if (catalogAdapter != null) {
                        catalogAdapter.notifyItemRangeRemoved(0, startPosCat);
                    }
                    searchResultStickerAdapter.notifyItemRangeRemoved(0, startPosSticker);
                }

                if (layDefaultSearch != null && laySearchResult != null) {
                    layDefaultSearch.setVisibility(View.VISIBLE);
                    laySearchResult.setVisibility(View.GONE);
                }
            }
        });

        btnSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMoreCatalogs();
            }
        });

        // The horizontal collection row is shown only when the argument list has items; otherwise
        // the whole section is hidden. The adapter holds the same list instance that
        // openMoreCatalogs sends on.
        if (AppUtils.isContextAlive(activity) && listLatestCollection != null) {
            LinearLayoutManager layoutManagerLatestCollection = new LinearLayoutManager(activity.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
            listLatestCollection.setLayoutManager(layoutManagerLatestCollection);
            if (latestCollectionList != null && latestCollectionList.size() > 0) {
                ArrayList<CatalogItem> itemArrayList = latestCollectionList;
                latestCollectionAdapter = new LatestCollectionAdapter(new GlideImageLoader(activity.getApplicationContext()), itemArrayList);
                latestCollectionAdapter.listener = new StickerSearchClickHandler(this);
                listLatestCollection.setAdapter(latestCollectionAdapter);
                layLatestCollection.setVisibility(View.VISIBLE);
            } else {
                layLatestCollection.setVisibility(View.GONE);
            }
        }

        if (AppUtils.isContextAlive(activity) && listPopularTags != null) {

            // Tags flow in rows that wrap onto new lines, each chip vertically centred within its
            // line, so chips of different widths pack like words in text.
            FlexboxLayoutManager manager = new FlexboxLayoutManager(activity);
            manager.setFlexDirection(FlexDirection.ROW);

            manager.setFlexWrap(FlexWrap.WRAP);
            manager.setAlignItems(AlignItems.CENTER);
            listPopularTags.setLayoutManager(manager);

            // The tag adapter holds tagList itself, plus nine background colour strings; item
            // clicks go to a TagSearchListener bound to this fragment.
            if (tagList != null) {
                ArrayList<String> bgColor = new ArrayList<String>();
                bgColor.add("#FED4E7");
                bgColor.add("#ECECEC");
                bgColor.add("#D4E2FE");
                bgColor.add("#DAFED4");
                bgColor.add("#FEF2D4");
                bgColor.add("#FED4D4");
                bgColor.add("#E1D4FE");
                bgColor.add("#D4FBFE");
                bgColor.add("#F8FFCD");

                tagAdapter = new TagSearchOwner(tagList, bgColor);
                tagAdapter.listener = new TagSearchListener(this);

                listPopularTags.setAdapter(tagAdapter);


            }
        }

        // Column count: tablets get five; phones get three in portrait and five in landscape. The
        // adapter shares searchStickerList and searchCatalogList with this fragment, and this
        // fragment serves as its click, load-more and search listener.
        if (AppUtils.isContextAlive(activity) && isAdded() && listStickerResult != null) {
            GridLayoutManager lManager = null;

            Boolean isTablet = getResources().getBoolean(R.bool.isTablet);
            if (isTablet) {
                lManager = AppUtils.createFiveColumnGridLayout(activity);
            } else {
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    lManager = AppUtils.createThreeColumnGridLayout(activity);
                } else {
                    lManager = AppUtils.createFiveColumnGridLayout(activity);
                }
            }

            if (lManager != null) {
                listStickerResult.setLayoutManager(lManager);
            }

            searchResultStickerAdapter = new SearchResultStickerAdapter(activity, listStickerResult, new GlideImageLoader(activity), searchStickerList, searchCatalogList, logo_sticker_type, isTablet);
            searchResultStickerAdapter.catalogClickListener = new StickerSearchClickHandler(this);
            searchResultStickerAdapter.stickerClickListener = new StickerSearchClickHandler(this);
            listStickerResult.setAdapter(searchResultStickerAdapter);
            searchResultStickerAdapter.loadMoreListener = new StickerLoadMoreListener(this);
            searchResultStickerAdapter.searchListener = this;
        }


        // The first tag page is requested only after the adapters exist, because the success
        // listener adds tags only while tagAdapter is set.
        refreshTags();

        // Tapping the error panel shows its spinner and retries page 1 of the last query with
        // forAll true.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorProgressBar != null) {
                    errorProgressBar.setVisibility(View.VISIBLE);
                }
                searchStickers(1, true, searchedTagName);
            }
        });
    }

    private void showStickerList() {
        if (errorView != null && errorProgressBar != null && listStickerResult != null) {
            listStickerResult.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            errorProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Removes an entry with id -11 from the last position, or failing that from the one before it,
     * at most one per call. The notified index is the removed one: from size 10, removal at 9
     * notifies 9 (the new size), removal at 8 notifies 8 (the new size minus one).
     */
    private void removeTagLoader() {
        try {
            if (tagList.size() > 0 && tagList.get(tagList.size() - 1) != null && tagList.get(tagList.size() - 1).getId() != null && tagList.get(tagList.size() - 1).getId() == -11) {
                tagList.remove(tagList.size() - 1);
                tagAdapter.notifyItemRemoved(tagList.size());
                return;
            }

            if (tagList.size() > 1 && tagList.get(tagList.size() - 2) != null && tagList.get(tagList.size() - 2).getId() != null && tagList.get(tagList.size() - 2).getId() == -11) {
                tagList.remove(tagList.size() - 2);
                tagAdapter.notifyItemRemoved(tagList.size() - 1);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Same rule as removeTagLoader, applied to image IDs in searchStickerList and notified on the
     * result adapter.
     */
    private void removeStickerLoader() {
        try {
            if (searchStickerList.size() > 0 && searchStickerList.get(searchStickerList.size() - 1) != null && searchStickerList.get(searchStickerList.size() - 1).getImgId() != null && searchStickerList.get(searchStickerList.size() - 1).getImgId() == -11) {
                searchStickerList.remove(searchStickerList.size() - 1);
                searchResultStickerAdapter.notifyItemRemoved(searchStickerList.size());
                return;
            }

            if (searchStickerList.size() > 1 && searchStickerList.get(searchStickerList.size() - 2) != null && searchStickerList.get(searchStickerList.size() - 2).getImgId() != null && searchStickerList.get(searchStickerList.size() - 2).getImgId() == -11) {
                searchStickerList.remove(searchStickerList.size() - 2);
                searchResultStickerAdapter.notifyItemRemoved(searchStickerList.size() - 1);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Appends a null loading row, then either requests the given page for the current query (isTag
     * true, non-empty query) or posts removal of the last row. Both list changes are posted to the
     * list's message queue, so with isTag false the add and remove run in that order and cancel
     * out.
     */
    @Override
    public void onLoadMore(int page, Boolean isTag) {
        if (listStickerResult != null) {
            listStickerResult.post(new Runnable() {
                public void run() {
                    try {
                        searchStickerList.add(null);
                        searchResultStickerAdapter.notifyItemInserted(searchStickerList.size() - 1);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            });

            if (isTag) {
                if (!searchedTagName.isEmpty()) {
                    searchStickers(page, false, searchedTagName);
                }
            } else {
                listStickerResult.post(new Runnable() {
                    public void run() {
                        try {
                            searchStickerList.remove(searchStickerList.size() - 1);
                            searchResultStickerAdapter.notifyItemRemoved(searchStickerList.size());
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Same pattern as onLoadMore for popular tags, except that isTag true loads the page without
     * any query check.
     */
    @Override
    public void onLoadMoreTag(int page, Boolean isTag) {
        listPopularTags.post(new Runnable() {
            public void run() {
                try {
                    tagList.add(null);
                    tagAdapter.notifyItemInserted(tagList.size() - 1);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });

        if (isTag) {
            loadTags(page, false);
        } else {
            listPopularTags.post(new Runnable() {
                public void run() {
                    try {
                        tagList.remove(tagList.size() - 1);
                        tagAdapter.notifyItemRemoved(tagList.size());
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Stops the refresh spinner and removes only a trailing null row, the loading placeholder that
     * onLoadMoreTag appends.
     */
    private void hideTagLoading() {
        if (swipeTagRafresh != null) {
            swipeTagRafresh.setRefreshing(false);
        }
        if (tagList.size() > 0 && tagList.get(tagList.size() - 1) == null) {
            try {
                tagList.remove(tagList.size() - 1);
                tagAdapter.notifyItemRemoved(tagList.size());
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }


    /**
     * Hides the shared progress bar and removes a trailing null loading row from the results.
     */
    private void hideStickerLoading() {
        hideDefaultProgressBar();
        if (searchStickerList.size() > 0 && searchStickerList.get(searchStickerList.size() - 1) == null) {
            try {
                searchStickerList.remove(searchStickerList.size() - 1);
                searchResultStickerAdapter.notifyItemRemoved(searchStickerList.size());
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Old tags are removed with the size captured before clear; without an adapter the list is
     * left untouched. Page 1 is requested with isRefresh true either way.
     */
    private void refreshTags() {
        if (tagList != null && tagList.size() > 0 & tagAdapter != null) {
            int listSize = tagList.size();
            tagList.clear();
            tagAdapter.notifyItemRangeRemoved(0, listSize);
        }

        loadTags(1, true);
    }

    /**
     * Shows the error panel only when there are no rows; with rows present it just shows the list,
     * so a failed later page keeps earlier results visible.
     */
    private void showStickerError() {
        if (searchStickerList != null && searchStickerList.size() != 0) {
            showStickerList();
        } else {
            if (errorView != null && errorProgressBar != null && listStickerResult != null) {
                listStickerResult.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                errorProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With no tags, the error panel replaces the refresh layout; otherwise the error panel is
     * hidden and the tags stay visible.
     */
    private void showTagError() {
        if (tagList == null || tagList.size() == 0) {
            if (taEerrorView != null && tagErrorProgressBar != null) {
                taEerrorView.setVisibility(View.VISIBLE);
                tagErrorProgressBar.setVisibility(View.GONE);
                swipeTagRafresh.setVisibility(View.GONE);
            }
        } else {
            if (taEerrorView != null && tagErrorProgressBar != null) {
                taEerrorView.setVisibility(View.GONE);
                tagErrorProgressBar.setVisibility(View.GONE);
                swipeTagRafresh.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Posts an empty JSON object to the session endpoint without caching. apiType selects the call
     * resumed with the stored token: 0 reruns loadTags, 1 reruns searchStickers with the same
     * page, flag and query. A response without a non-empty token stops that flow's spinner or
     * progress bar and shows its error state.
     */
    private void requestSessionToken(final int apiType, final Integer pageNo, final Boolean isRefresh, final String search) {

        GsonRequest<SessionResponse> request = new GsonRequest<>(ApiConstants.SESSION_URL, "{}",
                SessionResponse.class, null,

                new Response.Listener<SessionResponse>() {
                    @Override
                    public void onResponse(SessionResponse sessionResponse) {
                        if (!AppUtils.isContextAlive(activity)) {
                            return;
                        }

                        //handle success case here
                        if (sessionResponse != null && sessionResponse.getResponse() != null && sessionResponse.getResponse().getSessionToken() != null) {
                            String sessionToken = sessionResponse.getResponse().getSessionToken();

                            if (sessionToken != null && sessionToken.length() > 0) {
                                SessionManager.getInstance().setSessionToken(sessionResponse.getResponse().getSessionToken());

                                if (apiType == 0) {
                                    loadTags(pageNo, isRefresh);
                                } else if (apiType == 1) {
                                    searchStickers(pageNo, isRefresh, search);
                                }
                            } else {
                                if (apiType == 0) {
                                    stopTagRefresh();
                                    showTagError();
                                } else if (apiType == 1) {
                                    hideDefaultProgressBar();
                                    showStickerError();
                                }
                            }
                        } else {
                            if (apiType == 0) {
                                stopTagRefresh();
                                showTagError();
                            } else if (apiType == 1) {
                                hideDefaultProgressBar();
                                showStickerError();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //Handle Volley Errors
                if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                    return;
                }

                VolleyErrorMessages.getErrorMessage(error);

                // On a network failure of the token request both branches show the sticker list,
                // run the matching loaded handler with isMore true and show a connection snackbar.
                if (apiType == 0) {
                    ProSampleFragment.this.showStickerList();
                    onTagsLoaded(pageNo, true);
                    showSnackbar(getString(R.string.err_no_unable_to_connect));
                } else if (apiType == 1) {
                    ProSampleFragment.this.showStickerList();
                    onStickersLoaded(pageNo, true);
                    showSnackbar(getString(R.string.err_no_internet_templates));
                }
            }
        });

        // ApiConstants.RETRY_COUNT is DefaultRetryPolicy's first argument, which Volley takes as
        // the initial timeout in milliseconds; retry count and backoff use Volley's defaults.
        if (AppUtils.isContextAlive(activity)) {
            request.setShouldCache(false);
            int size = ApiConstants.RETRY_COUNT;
            request.setRetryPolicy(new DefaultRetryPolicy((size),
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Access the RequestQueue through your singleton class.
            RequestQueueHolder.getInstance(activity).addToRequestQueue(request);
        }
    }

    /**
     * Sets RESULT_OK with img_path and orientation on the host activity and finishes it, which
     * returns the image to that activity's caller. With a null or blank IMG_PATH nothing happens
     * and the screen stays open.
     */
    public void gotoPreviewImage() {
        if (AppUtils.isContextAlive(activity)) {
            if (IMG_PATH != null && !IMG_PATH.trim().isEmpty()) {
                Intent intent = new Intent();
                intent.putExtra("img_path", IMG_PATH);
                intent.putExtra("orientation", ori_type);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }

    /**
     * Maps tab_count 1, 2 and 3 to come_from values graphics, shapes and text_art, with an empty
     * string for any other value, and shows the exit dialog helper with that bundle. The host must
     * be a BaseActivity for the cast to succeed.
     */
    public void gotoPurchaseScreen(int tab_count) {
        if (AppUtils.isContextAlive(activity)) {
            FragmentActivity fa = this.getActivity();
            Bundle bundle = new Bundle();
            switch (tab_count) {
                case 1:
                    bundle.putString("come_from", "graphics");
                    break;
                case 2:
                    bundle.putString("come_from", "shapes");
                    break;
                case 3:
                    bundle.putString("come_from", "text_art");
                    break;
                default:
                    bundle.putString("come_from", "");
                    break;
            }

            ExitDialogHelper.getInstance().show((BaseActivity) fa, bundle);


        }
    }

    /**
     * Builds and shows a bottom sheet offering to unlock content by watching a rewarded video or
     * buying. Texts and artwork are chosen by logo_sticker_type; for other types the strings stay
     * empty and the image keeps its layout default. Any exception while building is caught and
     * printed.
     */
    public void showPurchaseDialog() {
        try {
            LayoutInflater factory = LayoutInflater.from(activity);

            View view = factory.inflate(R.layout.mg_dialog_purchase, null);

            RelativeLayout btnWatchVideo = view.findViewById(R.id.btnWatchVideo);
            LinearLayout btnPurchase = view.findViewById(R.id.btnPurchase);

            ImageView close = view.findViewById(R.id.btnClose);

            progressRewardRetry = view.findViewById(R.id.progressRewardRetry);

            ImageView imgWallpaper = view.findViewById(R.id.imgWallpaper);

            TextView dialogTitle = view.findViewById(R.id.dialog_title);

            TextView txtTerms = view.findViewById(R.id.txtTerms);
            TextView txtInsideVideo = view.findViewById(R.id.layWatchVideoText);

            String imgUnlockedMsg = "";
            String videoMsg = "";
            String infoMsg = "";
            switch (logo_sticker_type){
                case 1:
                    infoMsg = getString(R.string.terms_n_cond_graphic);
                    videoMsg = getString(R.string.watchvideo_btn_text_graphic);
                    imgUnlockedMsg = getString(R.string.unlimited_graphics);
                    imgWallpaper.setImageResource(R.drawable.dialog_unlimited_graphics);
                    break;
                case 2:
                    infoMsg = getString(R.string.terms_n_cond_shape);
                    videoMsg = getString(R.string.watchvideo_btn_text_shape);
                    imgUnlockedMsg = getString(R.string.unlimited_shapes);
                    imgWallpaper.setImageResource(R.drawable.dialog_unlimited_shapes);
                    break;
                case 3:
                    infoMsg = getString(R.string.terms_n_cond_text_art);
                    videoMsg = getString(R.string.watchvideo_btn_text_textart);
                    imgUnlockedMsg = getString(R.string.unlimited_text_arts);
                    imgWallpaper.setImageResource(R.drawable.dialog_unlimited_text_art);
                    break;
            }
            if (dialogTitle!=null){
                dialogTitle.setText(imgUnlockedMsg);
            }

            // Colours the term_note substring red within infoMsg. If term_note is absent, indexOf
            // gives -1, setSpan throws and the catch falls back to plain text; an empty infoMsg
            // skips the span.
            SpannableString ss = new SpannableString(infoMsg);
            if (ss.length()>0){
                String term_note = getString(R.string.term_note);
                try {
                    ss.setSpan(new ForegroundColorSpan(Color.RED), infoMsg.indexOf(term_note), infoMsg.indexOf(term_note) + term_note.length(), 0);
                    txtTerms.setText(ss);
                } catch (Exception e){
                    txtTerms.setText(infoMsg);
                    e.printStackTrace();
                }
            } else {
                txtTerms.setText(infoMsg);
            }

            if (txtInsideVideo != null) {
                txtInsideVideo.setText(videoMsg);
            }

            bottomSheetDialog = new BottomSheetDialog(baseActivity);
            bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // for transparent window background
            bottomSheetDialog.setContentView(view);

            // Shown only while the activity is alive; the outside-touch setting and click
            // listeners set afterwards still apply to later touches.
            if (AppUtils.isContextAlive(activity)) {
                bottomSheetDialog.show();
            }
            bottomSheetDialog.setCanceledOnTouchOutside(false); // for disable outside click
            // Close and purchase both cancel any pending rewarded-ad retry before dismissing the
            // sheet; purchase then opens the purchase flow.
            close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (AdsManager.getInstance() != null)
                        AdsManager.getInstance().cancelRetryRewardedAd();

                    if (bottomSheetDialog != null)
                        bottomSheetDialog.dismiss();


                }
            });
            btnPurchase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AdsManager.getInstance() != null)
                        AdsManager.getInstance().cancelRetryRewardedAd();

                    if (bottomSheetDialog != null)
                        bottomSheetDialog.dismiss();
                    openPurchaseFlow();
                }
            });
            // With a network connection the rewarded ad is shown if loaded, otherwise the ad
            // manager is asked to retry with this fragment as listener. Without a connection a
            // snackbar anchored on the close button reports it.
            btnWatchVideo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (Logger2.isNetworkAvailable() && AppUtils.isContextAlive(activity)) {
                        try {
                            if (AdsManager.getInstance().isAdLoadedRewardedAd()) {
                                AdsManager.getInstance().showRewardedAd(ProSampleFragment.this, activity);
                            } else {
                                AdsManager.getInstance().showRetryRewardedAd(ProSampleFragment.this);
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    } else if (close != null && AppUtils.isContextAlive(activity)) {
                        Snackbar.make(close, "No internet connection.", Snackbar.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Requests one page of 40 popular tags for sticker_sub_cat_id. Without a session token it
     * defers to requestSessionToken with apiType 0, which calls back here once a token is stored.
     * The spinner is shown for a refresh, or for page 1 while no tags exist.
     */
    private void loadTags(final Integer pageNo, final Boolean isRefresh) {
        removeTagLoader();

        try {
            if (isRefresh || (pageNo == 1 && tagList.size() == 0)) {
                if (swipeTagRafresh != null) {
                    swipeTagRafresh.setRefreshing(true);
                }
            }
            String sessionToken = SessionManager.getInstance().getSessionToken();
            if (sessionToken == null || sessionToken.length() == 0) {

                requestSessionToken(0, pageNo, isRefresh, "");

            } else {
                CatalogRequest tagSearchRequest = new CatalogRequest();

                tagSearchRequest.setSubCategoryId(sticker_sub_cat_id);
                tagSearchRequest.setPage(pageNo);
                tagSearchRequest.setItemCount(40);
                tagSearchRequest.setIsTemplate(0);

                if (SessionManager.getInstance() != null) {
                    tagSearchRequest.setIsCacheEnable(SessionManager.getInstance().isApiCachingEnabled() ? 1 : 0);
                } else {
                    tagSearchRequest.setIsCacheEnable(1);
                }

                if (gson == null) {
                    gson = new Gson();
                }

                String request_json = gson.toJson(tagSearchRequest, CatalogRequest.class);

                String url = ApiConstants.TAG_LIST_URL;

                HashMap<String, String> map = new HashMap<>();
                map.put("Authorization", "Bearer " + sessionToken);

                GsonRequest<ApiResponse> toiletRequest = new GsonRequest<>(url, request_json, ApiResponse.class, map, new Response.Listener<ApiResponse>() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        isTagBadRequestRetried = false;
                        // Loading rows and the error panel are cleared before the alive check, so
                        // they are reset even when the response is then ignored.
                        hideTagLoading();
                        removeTagLoader();
                        hideTagError();

                        if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                            return;
                        }
                        // Responses missing data, hasNextPage or code are dropped after that
                        // cleanup.
                        if (response == null || response.getData() == null || response.getData().getHasNextPage() == null || response.getCode() == null) {

                            return;
                        }

                        // New tags are deduplicated by ID and appended, notifying exactly the
                        // inserted range: 40 tags shown plus 12 new gives
                        // notifyItemRangeInserted(40, 12). Page 1 with nothing new goes to
                        // onTagsLoaded with the response's hasNextPage; an empty tag list changes
                        // nothing.
                        if (response.getData() != null && response.getData().getTagList() != null && response.getData().getTagList().size() > 0 && tagAdapter != null) {
                            ArrayList<TagItem> newTagList = new ArrayList<>(filterNewTags(response.getData().getTagList()));

                            if (pageNo == 1) {
                                if (newTagList.size() > 0) {
                                    tagList.addAll(newTagList);
                                    tagAdapter.notifyItemRangeInserted(tagList.size() - newTagList.size(), newTagList.size());
                                } else {
                                    onTagsLoaded(pageNo, response.getData().getHasNextPage());
                                }
                            } else {
                                tagList.addAll(newTagList);
                                tagAdapter.notifyItemRangeInserted(tagList.size() - newTagList.size(), newTagList.size());
                            }
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                            return;
                        }
                        if (error instanceof ApiError) {

                            ApiError toiletError = (ApiError) error;

                            boolean showEroor = false;
                            // 400 fetches a new token once until a tag response arrives, and also
                            // shows the error. 401 takes a new token from getErrCause and retries
                            // silently. A 401 without a token shows the error.
                            switch (toiletError.getCode()) {
                                case 400:
                                    if (!isTagBadRequestRetried) {
                                        isTagBadRequestRetried = true;
                                        requestSessionToken(0, pageNo, isRefresh, "");
                                    }
                                    showEroor = true;
                                    break;
                                case 401:
                                    String newSessionToken = toiletError.getErrCause();
                                    if (newSessionToken != null && !newSessionToken.isEmpty()) {
                                        SessionManager.getInstance().setSessionToken(newSessionToken);
                                        loadTags(pageNo, isRefresh);
                                    } else {
                                        showEroor = true;
                                    }

                                    break;
                                default:
                                    showEroor = true;
                            }
                            if (showEroor) {
                                showSnackbar(error.getMessage());
                                onTagsLoaded(pageNo, true);
                            }
                        } else {
                            // Errors that are not ApiError show the unable-to-connect message and
                            // then onTagsLoaded with isMore true.
                            VolleyErrorMessages.getErrorMessage(error);
                            showSnackbar(getString(R.string.err_no_unable_to_connect));
                            onTagsLoaded(pageNo, true);
                        }
                    }
                });

                if (AppUtils.isContextAlive(activity) && isAdded()) {

                    toiletRequest.addParam("api_name", url);
                    toiletRequest.addParam("request_json", request_json);

                    // The JSON body is also attached as request_json alongside api_name. With API
                    // caching on the request gets a soft TTL; otherwise its cache entry is
                    // soft-expired, so Volley can still deliver it but refreshes from the network.
                    toiletRequest.setShouldCache(true);
                    if (SessionManager.getInstance().isApiCachingEnabled()) {
                        toiletRequest.enableSoftTtl();
                    } else {
                        RequestQueueHolder.getInstance(activity.getApplicationContext()).getRequestQueue().getCache().invalidate(toiletRequest.getCacheKey(), false);
                    }

                    toiletRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.RETRY_COUNT,
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                    // Access the RequestQueue through your singleton class.
                    RequestQueueHolder.getInstance(activity.getApplicationContext()).addToRequestQueue(toiletRequest);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Applies a cached tag page after a 500 ms delay on a lazily created handler, with the same
     * cleanup, dedupe and insert steps as loadTags' success listener. Unlike that listener, a
     * response with an empty tag list still reaches onTagsLoaded with its hasNextPage.
     */
    public void onCacheResponse(final Integer pageNo, final ApiResponse response) {
        if (cacheHandler == null) {
            cacheHandler = new Handler();
        }

        cacheHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideTagLoading();
                removeTagLoader();
                hideTagError();

                if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                    return;
                }

                if (response == null || response.getData() == null || response.getData().getHasNextPage() == null || response.getCode() == null) {

                    return;
                }

                if (response.getData() != null && response.getData().getTagList() != null && response.getData().getTagList().size() > 0) {
                    ArrayList<TagItem> newTagList = new ArrayList<>(filterNewTags(response.getData().getTagList()));

                    if (pageNo == 1) {
                        if (newTagList.size() > 0) {
                            tagList.addAll(newTagList);
                            tagAdapter.notifyItemRangeInserted(tagList.size() - newTagList.size(), newTagList.size());
                        } else {
                            onTagsLoaded(pageNo, response.getData().getHasNextPage());
                        }
                    } else {
                        tagList.addAll(newTagList);
                        tagAdapter.notifyItemRangeInserted(tagList.size() - newTagList.size(), newTagList.size());
                    }


                } else {
                    onTagsLoaded(pageNo, response.getData().getHasNextPage());
                }
            }
        }, 500);
    }

    /**
     * Searches stickers and catalogs for the given tag.
     *
     * @param page current page
     */
    public void searchStickers(final Integer page, final Boolean forAll, final String tagskey) {
        try {
            // Any -11 row left from an earlier page is removed first. Without a session token the
            // call defers to requestSessionToken with apiType 1, which reruns this method with the
            // same arguments.
            removeStickerLoader();
            String sessionToken = SessionManager.getInstance().getSessionToken();
            if (sessionToken == null || sessionToken.length() == 0) {
                requestSessionToken(1, page, forAll, tagskey);
            } else {
                SearchRequest search = new SearchRequest();
                if (isAdded()) {
                    // The sub-category field lists all three IDs, comma separated, with the
                    // current type's ID first: type 2 sends shapes, graphics, text art. For other
                    // types, or while detached, no sub-category is set.
                    switch (logo_sticker_type) {
                        case 1:
                            search.setSubCategoryId("".concat(graphicsSubCatId)
                                    .concat(",")
                                    .concat(shapesSubCatId)
                                    .concat(",")
                                    .concat(textArtSubCatId));
                            break;
                        case 2:
                            search.setSubCategoryId("".concat(shapesSubCatId)
                                    .concat(",")
                                    .concat(graphicsSubCatId)
                                    .concat(",")
                                    .concat(textArtSubCatId));
                            break;
                        case 3:
                            search.setSubCategoryId("".concat(textArtSubCatId)
                                    .concat(",")
                                    .concat(shapesSubCatId)
                                    .concat(",")
                                    .concat(graphicsSubCatId));
                            break;
                    }
                }

                String query = tagskey;

                search.setSearchCategory(query);
                search.setPage(page);
                search.setItemCount(40);
                search.setPlatform(ApiConstants.PLATFORM);
                search.setCountryCode(DeviceInfo.getInstance().getCountryCode());
                search.setIsCacheEnable(SessionManager.getInstance().isApiCachingEnabled() ? 1 : 0);
                String request_json = gson.toJson(search, SearchRequest.class);

                // hasMore is cleared while the request is in flight and set again only when the
                // response reports a next page.
                if (searchResultStickerAdapter != null) {
                    searchResultStickerAdapter.hasMore = false;
                }

                HashMap<String, String> headermap = new HashMap<>();
                headermap.put("Authorization", "Bearer " + sessionToken);
                String url = ApiConstants.STICKER_SEARCH_URL;

                GsonRequest<ContentResponse> toiletRequest = new GsonRequest<>(url, request_json, ContentResponse.class, headermap, new Response.Listener<ContentResponse>() {
                    @Override
                    public void onResponse(ContentResponse responseManager) {
                        // Any response clears the click and 400-retry flags and resets progress,
                        // loading rows and error panels before the alive check.
                        isTagClicked = false;
                        isStickerBadRequestRetried = false;

                        hideDefaultProgressBar();
                        hideStickerLoading();
                        removeStickerLoader();
                        showStickerList();
                        hideStickerError();

                        if (!AppUtils.isContextAlive(activity)) {
                            return;
                        }

                        ArrayList<CatalogItem> newCatalogList = new ArrayList<>();
                        ArrayList<ImageData> newStickerList = null;

                        if (responseManager == null || responseManager.getData() == null || responseManager.getData().getIsNextPage() == null || responseManager.getCode() == null) {
                            return;
                        }

                        // Both lists must be present for the main path; otherwise the response is
                        // treated as an empty page through onStickersLoaded. Only catalogs with
                        // isFeatured 0 are kept.
                        if (responseManager.getData().getCatalogList() != null && responseManager.getData().getContentList() != null) {
                            if (responseManager.getData().getCatalogList().size() > 0) {

                                newCatalogList.clear();
                                ArrayList<CatalogItem> dataList = responseManager.getData().getCatalogList();

                                for (CatalogItem catalogItem : dataList) {
                                    if (catalogItem.getIsFeatured() == 0) {
                                        newCatalogList.add(catalogItem);
                                    }
                                }
                            }

                            if (searchResultStickerAdapter != null) {
                                searchResultStickerAdapter.isLoading = false;
                            }

                            if (responseManager.getData().getContentList().size() > 0) {
                                newStickerList = new ArrayList<>(filterNewStickers(responseManager.getData().getContentList()));
                            }

                            if (page == 1) {
                                boolean doAnim = false;

                                // Catalogs are added only on page 1 and not when the response code
                                // is 427. While searchCatalogList is still empty, the sticker rows
                                // are replaced by a single ImageData(-21) row; after catalogs are
                                // added, item 0 is redrawn.
                                if (searchCatalogList != null && responseManager.getCode() != 427) {

                                    if (newCatalogList.size() > 0) {
                                        newCatalogList = new ArrayList<>(filterNewCatalogs(newCatalogList));
                                        if (searchCatalogList.size() == 0) {
                                            // header row for suggested catalogs
                                            searchStickerList.clear();
                                            searchStickerList.add(new ImageData(-21));
                                        }
                                        if (newCatalogList.size() > 0) {

                                            searchCatalogList.addAll(newCatalogList);
                                            searchResultStickerAdapter.notifyItemChanged(0);
                                        }
                                    }
                                }

                                if (searchStickerList != null && newStickerList != null && newStickerList.size() > 0) {

                                    // When the list holds nothing or only the -21 row, an
                                    // ImageData(-5) row goes in before the first stickers and the
                                    // entry animation is scheduled. The inserted count includes
                                    // it: 20 new stickers after the -21 row give size 22 and
                                    // notifyItemRangeInserted(1, 21).
                                    if (searchStickerList != null && (searchStickerList.size() == 0 || (searchStickerList.size() == 1 && searchStickerList.get(0).getImgId() == -21))) {
                                        searchStickerList.add(new ImageData(-5));
                                        doAnim = true;
                                    }

                                    if (newStickerList.size() > 0) {
                                        searchStickerList.addAll(newStickerList);
                                    }

                                    if (doAnim) {
                                        scheduleStickerLayoutAnimation();
                                    }

                                    int insertedCount = newStickerList.size() + (doAnim ? 1 : 0);
                                    searchResultStickerAdapter.notifyItemRangeInserted(searchStickerList.size() - insertedCount, insertedCount);

                                } else {

                                    // Page 1 with no new stickers: with no catalogs and no rows
                                    // the empty panel is shown; otherwise the loaded handler runs
                                    // with the response's next-page flag.
                                    if (searchCatalogList == null || searchCatalogList.size() == 0) {

                                        if (searchStickerList == null || searchStickerList.size() == 0) {

                                            updateStickerEmptyView();
                                        } else {
                                            hideStickerError();
                                            onStickersLoaded(page, responseManager.getData().getIsNextPage());
                                        }
                                    } else {
                                        hideStickerError();
                                        onStickersLoaded(page, responseManager.getData().getIsNextPage());
                                    }
                                }
                            } else {
                                // Later pages only append deduplicated stickers; catalogs in them
                                // are ignored.
                                if (newStickerList != null && newStickerList.size() > 0) {
                                    searchStickerList.addAll(newStickerList);

                                    searchResultStickerAdapter.notifyItemRangeInserted(searchStickerList.size() - newStickerList.size(), newStickerList.size());
                                }
                            }
                        } else {
                            onStickersLoaded(page, responseManager.getData().getIsNextPage());
                        }

                        // When the response reports a next page, the adapter's page becomes page +
                        // 1, for example 4 after page 3, and hasMore is re-enabled.
                        if (responseManager.getData().getIsNextPage()) {
                            searchResultStickerAdapter.page = page + 1;
                            searchResultStickerAdapter.hasMore = true;
                        } else {
                            searchResultStickerAdapter.hasMore = false;
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        isTagClicked = false;

                        //Handle request failure cases
                        if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                            return;
                        }

                        if (error instanceof ApiError) {
                            ApiError toiletError = (ApiError) error;
                            boolean showError = false;
                            // Same code handling as in loadTags. 400 fetches a new token once and
                            // shows the error, and 401 retries silently with the token from
                            // getErrCause, or shows the error without one.
                            switch (toiletError.getCode()) {
                                case 400:
                                    if (!isStickerBadRequestRetried) {
                                        isStickerBadRequestRetried = true;
                                        requestSessionToken(1, page, forAll, tagskey);
                                    }
                                    showError = true;
                                    break;
                                case 401:
                                    String newSessionToken = toiletError.getErrCause();

                                    if (newSessionToken != null && !newSessionToken.isEmpty()) {
                                        SessionManager.getInstance().setSessionToken(newSessionToken);
                                        searchStickers(page, forAll, tagskey);
                                    } else {
                                        showError = true;
                                    }
                                    break;
                                default:
                                    showError = true;
                            }

                            // A shown API error hides the progress bar and ends the page through
                            // onStickersLoaded with isMore true.
                            if (showError) {
                                showSnackbar(error.getMessage());
                                hideDefaultProgressBar();
                                onStickersLoaded(page, true);
                            }
                        } else {
                            // Errors that are not ApiError show the no-internet message and end
                            // the page the same way.
                            VolleyErrorMessages.getErrorMessage(error);

                            showSnackbar(getString(R.string.err_no_internet_templates));

                            hideDefaultProgressBar();
                            onStickersLoaded(page, true);
                        }

                    }
                });

                // Queued the same way as in loadTags, except that the request queue is looked up
                // with the activity itself rather than its application context.
                if (AppUtils.isContextAlive(activity) && isAdded()) {

                    toiletRequest.addParam("api_name", url);
                    toiletRequest.addParam("request_json", request_json);

                    toiletRequest.setShouldCache(true);
                    if (SessionManager.getInstance().isApiCachingEnabled()) {
                        toiletRequest.enableSoftTtl();
                    } else {
                        RequestQueueHolder.getInstance(activity).getRequestQueue().getCache().invalidate(toiletRequest.getCacheKey(), false);
                    }

                    toiletRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.RETRY_COUNT,
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                    // Access the RequestQueue through your singleton class.
                    RequestQueueHolder.getInstance(activity).addToRequestQueue(toiletRequest);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
