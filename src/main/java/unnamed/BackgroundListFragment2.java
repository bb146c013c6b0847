/*
 * Shows one catalog's background images in a grid, lets the user pick one (directly, after an
 * interstitial, or through a purchase prompt), crops it with uCrop and hands the cropped path back
 * to the hosting activity. onViewCreated builds the grid and an adapter over the shared images
 * list, then calls loadImageList, which posts a JSON request authorised by the stored session
 * token; with no token it calls requestSessionToken first, whose success calls loadImageList
 * again. Each list response appends only image ids not already present and switches the error and
 * empty views. A tap goes through onItemClick, gotoPreviewImage starts the crop, and cropLauncher
 * returns the result with setResult and finish.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.background.bkg_options.bg_image.image_catalog.MG_BackgroundActivity;
import com.talrono.library.core.volley.VolleyErrorMessages;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Serves as the ItemListener of its own adapter; of the listener callbacks only onItemClick(int,
 * Object) does any work.
 */
public class BackgroundListFragment2 extends ProgressDialogBaseFragment implements ItemListener {

  /**
   * Copied from baseActivity in onAttach and set to null by releaseResources, so async callbacks
   * check it with AppUtils.isContextAlive before touching it.
   */
  public Activity activity;

  /**
   * Used as the zero threshold when checking string lengths and list sizes.
   */
  public static final int DEFAULT_INT = 0;

  /**
   * Registered while fields are initialised, because the Activity Result API needs registration
   * before the fragment is started. On RESULT_OK the uCrop output URI becomes imagePath and goes
   * back to the hosting activity as the "img_path" extra, and that activity then finishes. On
   * UCrop.RESULT_ERROR a long Snackbar is shown over the grid, but only if the grid still exists.
   */
  public ActivityResultLauncher<Intent> cropLauncher = registerForActivityResult(
      new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
          final Uri resultUri = UCrop.getOutput(result.getData());
          if (resultUri != null) {
            try {
              if (resultUri.toString().length() > DEFAULT_INT) {
                resultUri.toString();
                // The crop screen can return after releaseResources has cleared activity, so
                // setResult and finish are only reached while it is alive.
                if (AppUtils.isContextAlive(activity)) {
                  this.imagePath = resultUri.toString();
                  if (this.imagePath != null && !this.imagePath.trim().isEmpty()) {
                    Intent outputIntent = new Intent(activity, MG_BackgroundActivity.class);
                    outputIntent.putExtra("img_path", this.imagePath);
                    activity.setResult(Activity.RESULT_OK, outputIntent);
                    activity.finish();
                  }
                }
              }
            } catch (Throwable throwable) {
              // Any failure while handing back the result is printed and swallowed, so the
              // fragment stays open without a result.
              throwable.printStackTrace();
            }
          }
        } else if (result.getResultCode() == UCrop.RESULT_ERROR) {
          try {
            final Throwable cropError = UCrop.getError(result.getData());
            if (cropError != null && cropError.getMessage() != null) {
              // recyclerView is set to null in onDestroyView, so a crop error that arrives after
              // the view is gone shows no Snackbar.
              if (this.recyclerView != null) {
                Snackbar.make(this.recyclerView, getString(R.string.err_no_unable_to_connect),
                    Snackbar.LENGTH_LONG).show();
              }
              cropError.getMessage();
            }
          } catch (Throwable throwable) {
            throwable.printStackTrace();
          }
        }
      });

  public RelativeLayout errorView;

  public RelativeLayout emptyView;

  public ProgressBar errorProgressBar;
  public TextView progressIndicator;

  public StickerAdapter2 adapter;

  public RecyclerView recyclerView;

  /**
   * handler, clickResetTask and clickLocked debounce taps: onItemClick sets clickLocked and posts
   * clickResetTask 500 ms later to clear it, and taps in between are ignored.
   */
  public Handler handler;
  public Runnable clickResetTask;
  public boolean clickLocked = false;

  /**
   * Holds the tapped image's compressed-image path from onItemClick; the crop result later
   * overwrites it with the output URI.
   */
  public String imagePath = "";

  /**
   * Read from the "catalog_id" argument, sent in every list request and checked against
   * freeCatalogIds in onResume.
   */
  public int catalogId;
  /**
   * Allows only one session-token refresh on HTTP 400; a successful list response sets it back to
   * false.
   */
  private boolean isBadRequestRetried = false;

  public PurchaseDao preferences;
  public BackgroundPresenter presenter;
  /**
   * True when the whole catalog is unlocked; mirrored into adapter.isPremium and written back to
   * the "is_free" argument by onResume.
   */
  public boolean isFree = false;
  /**
   * Set in onViewCreated to the very list object held in BackgroundFragment.purchasedIds (no
   * copy), or to a new empty list when that list is unavailable or empty.
   */
  public ArrayList<Integer> freeCatalogIds;

  /**
   * The adapter is built over this same list, so appendFreshImages adds rows in place and the
   * insert positions it reports match the adapter's.
   */
  public ArrayList<ImageData> images = new ArrayList<>();
  public CardRepository apiHelper;
  /**
   * sampleWidth and sampleHeight set the crop aspect ratio; if either is 0, gotoPreviewImage
   * refreshes the item but launches no crop.
   */
  public float sampleWidth;
  public float sampleHeight;
  /**
   * The tapped adapter position as a string, matched against the session's free sticker ids by
   * isFreeImage.
   */
  public String itemKey = "";
  public ImageData selectedImage;

  @Override
  public final void onAttach(@NonNull final Context context) {
    super.onAttach(context);
    // Takes the activity from the base class's baseActivity rather than from the context argument.
    this.activity = baseActivity;
  }

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // onAttach has already run, so activity is set here; preferences being non-null is what lets
    // onViewCreated fill freeCatalogIds.
    this.preferences = new PurchaseDao(activity);
    this.apiHelper = new CardRepository(activity);
    Bundle args = getArguments();
    if (args != null) {
      catalogId = args.getInt("catalog_id");
      args.getInt("orientation");
      isFree = args.getBoolean("is_free");
      sampleWidth = args.getFloat("sample_width");
      sampleHeight = args.getFloat("sample_height");
    }
    // A Handler built with no arguments uses the looper of the calling thread, which is the main
    // thread in onCreate.
    handler = new Handler();
    clickResetTask = new Runnable() {
      @Override
      public void run() {
        clickLocked = false;
      }
    };
  }

  @Override
  public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.mg_background_list, container, false);
    recyclerView = rootView.findViewById(R.id.listAllBg);
    progressIndicator = rootView.findViewById(R.id.txtProgressIndicator);
    errorView = rootView.findViewById(R.id.errorView);
    emptyView = rootView.findViewById(R.id.emptyView);
    errorProgressBar = rootView.findViewById(R.id.errorProgressBar);
    TextView labelError = rootView.findViewById(R.id.labelError);
    // err_error_list is a format string, and the app name is substituted into it.
    String labelErrorMessage = String.format(getString(R.string.err_error_list), getString(R.string.app_name));
    labelError.setText(labelErrorMessage);
    return rootView;
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // releaseResources runs here and again in onDetach; on the second pass the null checks skip
    // everything and only an already empty list is cleared.
    releaseResources();
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    // The fragment can outlive its view, so the adapter is detached and view references are
    // dropped; later callbacks null-check these fields.
    if (recyclerView != null) {
      recyclerView.setAdapter(null);
      recyclerView = null;
    }
    if (adapter != null) {
      // Clears the adapter's back-reference to this fragment as its click listener.
      adapter.itemClickListener = null;
      adapter = null;
    }
    if (emptyView != null) {
      emptyView = null;
    }
    if (errorView != null) {
      errorView.setOnClickListener(null);
      errorView = null;
    }
    if (errorProgressBar != null) {
      errorProgressBar = null;
    }
    if (progressIndicator != null) {
      progressIndicator = null;
    }
  }

  @Override
  public final void onDetach() {
    super.onDetach();
    releaseResources();
  }

  @Override
  public final void onItemClick(final int position, final Object item) {
    // selectedImage is replaced even when the tap is then ignored by the debounce; the cast fails
    // if the adapter passes something other than ImageData.
    selectedImage = (ImageData) item;
    if (!clickLocked && selectedImage != null) {
      clickLocked = true;
      if (handler != null && clickResetTask != null) {
        handler.postDelayed(clickResetTask, 500L);
      }
      imagePath = selectedImage.getCompressedImg();
      // The key is the position, not the image id: tapping the third cell gives "2", which counts
      // as free only if the session's free-id array contains "2".
      itemKey = String.valueOf(position);
      if (isFree || isFreeImage(itemKey)) {
        if (AppUtils.isContextAlive(getActivity()) && isAdded()) {
          // Free path: the BackgroundFragment is found in the activity's fragment manager by its
          // class-name tag. Ad-free purchasers go straight to showPreviewFragment; everyone else
          // gets an interstitial, with that fragment passed as the receiver.
          Fragment previousFragment = getActivity().getSupportFragmentManager().findFragmentByTag(BackgroundFragment.class.getName());
          if (previousFragment != null && previousFragment instanceof BackgroundFragment) {
            BackgroundFragment backgroundFragment = (BackgroundFragment) previousFragment;
            if (SessionManager.getInstance().isPurchasedAdFree()) {
              backgroundFragment.showPreviewFragment();
            } else {
              if (AppUtils.isContextAlive(backgroundFragment.activity)) {
                AdsManager.getInstance().showInterstitialAd(backgroundFragment.activity, backgroundFragment, 3, true);
              }
            }
          }
        }
      } else {
        // Locked path: the purchase bottom sheet is built for the parent fragment, which also
        // keeps the sheet and its ad progress view.
        BackgroundFragment backgroundFragment = (BackgroundFragment) getParentFragment();
        if (backgroundFragment != null) {
          if (AppUtils.isContextAlive(backgroundFragment.activity) && backgroundFragment.isAdded()) {
            try {
              @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(backgroundFragment.activity).inflate(R.layout.mg_dialog_purchase, null);
              RelativeLayout layWatchVideo = dialogView.findViewById(R.id.btnWatchVideo);
              LinearLayout btnPurchase = dialogView.findViewById(R.id.btnPurchase);
              ImageView btnClose = dialogView.findViewById(R.id.btnClose);
              // Stored on the parent so its rewarded-video flow can show or hide the retry spinner
              // inside this dialog.
              backgroundFragment.adProgressView = dialogView.findViewById(R.id.progressRewardRetry);
              ImageView imgWallpaper = dialogView.findViewById(R.id.imgWallpaper);
              TextView txtTitle = dialogView.findViewById(R.id.dialog_title);

              String txtTerms = backgroundFragment.getString(R.string.terms_n_cond_background);
              TextView textTerms = dialogView.findViewById(R.id.txtTerms);
              SpannableString spannableString = new SpannableString(txtTerms);
              if (spannableString.length() > 0) {
                String note = backgroundFragment.getString(R.string.term_note);
                try {
                  // If term_note is not found in the terms text, indexOf returns -1 and setSpan
                  // throws IndexOutOfBoundsException; the catch then shows the terms unstyled.
                  int noteStart = txtTerms.indexOf(note);
                  spannableString.setSpan(new ForegroundColorSpan(-65536),
                      noteStart, noteStart + note.length(), 0);
                  if (textTerms != null) {
                    textTerms.setText(spannableString);
                  }
                } catch (Exception exception) {
                  if (textTerms != null) {
                    textTerms.setText(txtTerms);
                  }
                  exception.printStackTrace();
                }
              } else {
                if (textTerms != null) {
                  textTerms.setText(txtTerms);
                }
              }

              TextView layWatchVideoText = dialogView.findViewById(R.id.layWatchVideoText);

              if (txtTitle != null) {
                txtTitle.setText(R.string.unlimited_backgrounds);
              }
              if (imgWallpaper != null) {
                imgWallpaper.setImageResource(R.drawable.dialog_unlimited_background);
              }

              if (layWatchVideoText != null) {
                layWatchVideoText.setText(R.string.watchvideo_btn_text_background);
              }

              // The sheet is kept on the parent so the listeners below and the parent's ad flow
              // can dismiss it. The window background is made transparent so the layout's own
              // shape shows. Outside taps are set not to cancel it.
              backgroundFragment.bottomSheet = new BottomSheetDialog(backgroundFragment.baseActivity);
              if (AppUtils.isContextAlive(backgroundFragment.activity)) {
                backgroundFragment.bottomSheet.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                backgroundFragment.bottomSheet.setContentView(dialogView);
                backgroundFragment.bottomSheet.show();
                backgroundFragment.bottomSheet.setCanceledOnTouchOutside(false);
              }

              // Close only dismisses the sheet; purchase is handled through the parent fragment;
              // watch-video also receives the close button.
              btnClose.setOnClickListener(new DismissOnClickListener(backgroundFragment.bottomSheet));
              btnPurchase.setOnClickListener(new ComeFromBackgroundClickListener(backgroundFragment));
              layWatchVideo.setOnClickListener(new ConnectivityClickListener(backgroundFragment, btnClose));
            } catch (Throwable throwable) {
              throwable.printStackTrace();
            }
          }
        }
      }
    }
  }

  /**
   * These ItemListener variants are left empty; selection is handled only by onItemClick(int,
   * Object).
   */
  @Override
  public final void onItemClick(final int position, final Object item, final boolean checked) {

  }

  @Override
  public final void onItemClick(final int position, final String item) {

  }

  @Override
  public final void onItemClick(final View view, final int position) {

  }

  @Override
  public final void onItemChecked(final int position, final Boolean checked) {

  }

  /**
   * Returns true only when the session's free-id array is non-null, non-empty and contains itemKey
   * as an exact string. For example, with ["0","4"], "4" gives true but "04" gives false; a null
   * or empty array gives false.
   */
  public final boolean isFreeImage(String itemKey) {
    String tempStr[] = SessionManager.getInstance().getStickerFreeIds();
    if (tempStr != null && tempStr.length > 0) {
      ArrayList<String> freeIds = new ArrayList<>();
      Collections.addAll(freeIds, tempStr);
      if (freeIds.size() > 0) {
        return freeIds.contains(itemKey);
      }
    }
    return false;
  }

  /**
   * Drops the references set up in onAttach and onCreate and empties images, which is the list the
   * adapter still wraps. A pending clickResetTask is removed before the handler and task are
   * dropped.
   */
  public final void releaseResources() {
    if (activity != null) {
      activity = null;
    }
    if (apiHelper != null) {
      apiHelper = null;
    }
    if (preferences != null) {
      preferences = null;
    }
    if (presenter != null) {
      presenter = null;
    }
    if (images != null) {
      images.clear();
    }
    if (handler != null) {
      if (clickResetTask != null) {
        handler.removeCallbacks(clickResetTask);
        handler = null;
        clickResetTask = null;
      }
    }
  }

  /**
   * Recomputes isFree: if it is already true, or the user bought ad-free, it stays or becomes
   * true; otherwise it is true only when catalogId is in freeCatalogIds. For example, with isFree
   * false, no ad-free purchase, freeCatalogIds [7, 9] and catalogId 9, isFree becomes true and the
   * grid is fully rebound. isFree never changes from true to false here.
   */
  @Override
  public final void onResume() {
    super.onResume();
    int previousCatalogId = catalogId;
    boolean previousIsFree = isFree;
    boolean shouldBeFree = true;
    if (!previousIsFree && !SessionManager.getInstance().isPurchasedAdFree()) {
      boolean isInList = false;
      // freeCatalogIds is filled only when preferences existed in onViewCreated, so both are
      // checked before the list is used.
      if (preferences != null && freeCatalogIds != null && freeCatalogIds.size() > 0) {
        if (freeCatalogIds.contains(previousCatalogId)) {
          isInList = true;
        }
      }
      shouldBeFree = isInList;
    }
    if (shouldBeFree != previousIsFree) {
      isFree = shouldBeFree;
      // Arguments survive fragment re-creation, so the updated flag is written back for the next
      // instance.
      Bundle args = getArguments();
      if (args != null) {
        args.putBoolean("is_free", isFree);
      }
      if (adapter != null) {
        // adapter.isPremium carries the isFree value, and notifyDataSetChanged redraws every cell
        // with it.
        adapter.isPremium = isFree;
        adapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public final void setUserVisibleHint(final boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
  }

  @Override
  public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (preferences != null) {
      if (AppUtils.isContextAlive(getActivity()) && isAdded()) {
        Fragment previousFragment = getActivity().getSupportFragmentManager().findFragmentByTag(BackgroundFragment.class.getName());
        if (previousFragment != null && previousFragment instanceof BackgroundFragment) {
          BackgroundFragment fragment = (BackgroundFragment) previousFragment;
          if (fragment.purchasedIds != null && fragment.purchasedIds.size() > 0) {
            freeCatalogIds = fragment.purchasedIds;
          } else {
            freeCatalogIds = new ArrayList<>();
          }
        } else {
          freeCatalogIds = new ArrayList<>();
        }
      } else {
        freeCatalogIds = new ArrayList<>();
      }
    }
    // The error view works as tap-to-retry: it shows its spinner and reloads the list.
    errorView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        errorProgressBar.setVisibility(View.VISIBLE);
        loadImageList();
      }
    });
    if (recyclerView != null) {
      if (AppUtils.isContextAlive(activity) && isAdded()) {
        // Tablets always get five columns; phones get three in portrait and five in landscape.
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        GridLayoutManager layoutManager;
        if (isTablet) {
          layoutManager = AppUtils.createFiveColumnGridLayout(activity);
        } else {
          if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutManager = AppUtils.createThreeColumnGridLayout(activity);
          } else {
            layoutManager = AppUtils.createFiveColumnGridLayout(activity);
          }
        }
        if (layoutManager != null) {
          recyclerView.setLayoutManager(layoutManager);
        }
        // The adapter wraps images itself rather than a copy, which the insert-range notifications
        // in loadImageList depend on.
        adapter = new StickerAdapter2(activity, new GlideImageLoader(
            (activity).getApplicationContext()), isTablet, images);
        adapter.isPremium = isFree;
        adapter.itemClickListener = this;
        recyclerView.setAdapter(adapter);
      }
    }
    // Runs each time the view is created; appendFreshImages keeps items already in images from
    // being added twice.
    loadImageList();
  }

  /**
   * Does nothing while any of the three views is null, for example after onDestroyView. An empty
   * list shows the error view and hides the spinner and empty view; otherwise all three are
   * hidden.
   */
  public static void updateErrorVisibility(BackgroundListFragment2 fragment) {
    if (fragment.errorView == null || fragment.errorProgressBar == null || fragment.emptyView == null) {
    } else if (fragment.images == null || fragment.images.size() == 0) {
      fragment.errorView.setVisibility(View.VISIBLE);
      fragment.errorProgressBar.setVisibility(View.GONE);
      fragment.emptyView.setVisibility(View.GONE);
    } else {
      fragment.errorView.setVisibility(View.GONE);
      fragment.emptyView.setVisibility(View.GONE);
      fragment.errorProgressBar.setVisibility(View.GONE);
    }
  }

  /**
   * Does nothing while any view is null. An empty list shows the empty view and hides the error
   * view but leaves the spinner as it is; a non-empty list hides all three.
   */
  public static void updateEmptyVisibility(BackgroundListFragment2 fragment) {
    if (fragment.emptyView == null || fragment.errorView == null || fragment.errorProgressBar == null) {
    } else if (fragment.images == null || fragment.images.size() == 0) {
      fragment.emptyView.setVisibility(View.VISIBLE);
      fragment.errorView.setVisibility(View.GONE);
    } else {
      fragment.emptyView.setVisibility(View.GONE);
      fragment.errorView.setVisibility(View.GONE);
      fragment.errorProgressBar.setVisibility(View.GONE);
    }
  }

  /**
   * Without a stored token, requestSessionToken runs first and calls this method again on success.
   * Otherwise it posts a CatalogRequest as JSON with a Bearer header. Success appends the new
   * images and updates the views; failure goes to the error handling below.
   */
  public final void loadImageList() {
    final String url = ApiConstants.CATALOG_IMAGES_URL;
    String sessionToken = SessionManager.getInstance().getSessionToken();
    if (sessionToken == null || sessionToken.length() == 0) {
      requestSessionToken();
      return;
    }
    CatalogRequest catalogRequest = new CatalogRequest();
    catalogRequest.setCatalogId(catalogId);
    // The request tells the server whether API caching is on, as 1 or 0.
    catalogRequest.setIsCacheEnable(SessionManager.getInstance().isApiCachingEnabled() ? 1 : 0);
    final String requestJson = new Gson().toJson(catalogRequest, CatalogRequest.class);
    if (progressIndicator != null) {
      progressIndicator.setVisibility(View.VISIBLE);
    }
    final HashMap<String, String> headers = new HashMap<>();
    headers.put("Authorization", "Bearer " + sessionToken);
    final GsonRequest<ImageListResponse> gsonRequest = new GsonRequest<>(url, requestJson,
        ImageListResponse.class, headers, new Response.Listener<ImageListResponse>() {
          @Override
          public void onResponse(final ImageListResponse response) {
            // A successful response re-arms the single token refresh allowed on HTTP 400.
            isBadRequestRetried = false;
            response.getResponse().getImageList().size();
            if (progressIndicator != null) {
              progressIndicator.setVisibility(View.GONE);
            }
            if (AppUtils.isContextAlive(activity) && isAdded()) {
              if (response.getResponse() != null && response.getResponse().getImageList() != null
                  && response.getResponse().getImageList().size() > 0) {
                int addedCount = appendFreshImages(response.getResponse().getImageList(), images);
                if (addedCount > 0) {
                  // New rows sit at the old end of the list: with 12 images and 5 added, the size
                  // is 17 and positions 12 to 16 are reported as inserted.
                  adapter.notifyItemRangeInserted(images.size() - addedCount, addedCount);
                  if (recyclerView != null) {
                    // The bottom-up layout animation is replayed so only the newly added rows
                    // animate in.
                    LayoutAnimationController controller =
                        AnimationUtils.loadLayoutAnimation(recyclerView.getContext(),
                            R.anim.layout_animation_from_bottom);
                    recyclerView.setLayoutAnimation(controller);
                    recyclerView.scheduleLayoutAnimation();
                  }
                }
              }
              // With any images, both helpers hide the error, empty and spinner views; with none,
              // the empty view is shown.
              if (images.size() > DEFAULT_INT) {
                updateErrorVisibility(BackgroundListFragment2.this);
                updateEmptyVisibility(BackgroundListFragment2.this);
              } else {
                if (images.size() == DEFAULT_INT) {
                  updateEmptyVisibility(BackgroundListFragment2.this);
                }
              }
            }
          }
        }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(final VolleyError error) {
        error.getMessage();
        if (AppUtils.isContextAlive(activity) && isAdded()) {
          if (progressIndicator != null) {
            progressIndicator.setVisibility(View.GONE);
          }
          // Other ApiError codes keep showErrorLayout true. Errors that are not ApiError, such as
          // network failures, show the error layout directly.
          if (error instanceof ApiError) {
            boolean showErrorLayout = true;
            ApiError apiError = (ApiError) error;
            apiError.getCode();
            // 401 carries a replacement token in errCause. The request is reissued at once and the
            // error layout stays hidden; without one the error layout shows. 400 fetches a new token
            // once until a list response arrives, while the error layout is shown.
            switch (apiError.getCode()) {
              case 401:
                String newToken = apiError.getErrCause();
                if (newToken != null && !newToken.isEmpty()) {
                  SessionManager.getInstance().setSessionToken(newToken);
                  loadImageList();
                  showErrorLayout = false;
                }
                break;
              case 400:
                if (!isBadRequestRetried) {
                  isBadRequestRetried = true;
                  requestSessionToken();
                }
                break;
            }
            if (showErrorLayout) {
              apiError.getMessage();
              updateErrorVisibility(BackgroundListFragment2.this);
            }
          } else {
            VolleyErrorMessages.getErrorMessage((error));
            updateErrorVisibility(BackgroundListFragment2.this);
          }
        }
      }
    });
    if (AppUtils.isContextAlive(activity) && isAdded()) {
      // The request is only configured and sent while the fragment is attached.
      gsonRequest.addParam("api_name", url);
      gsonRequest.addParam("request_json", requestJson);
      // Responses are always eligible for caching. With caching enabled, a soft TTL is used;
      // otherwise the existing entry for this key is soft-expired (fullExpire false), so it is
      // refreshed from the network.
      gsonRequest.setShouldCache(true);
      if (SessionManager.getInstance().isApiCachingEnabled()) {
        gsonRequest.enableSoftTtl();
      } else {
        RequestQueueHolder.getInstance(activity).getRequestQueue().getCache().invalidate(gsonRequest.getCacheKey(), false);
      }
      int socketTimeout = ApiConstants.REQUEST_TIMEOUT;
      // REQUEST_TIMEOUT is the initial socket timeout, combined with Volley's default retry count
      // and backoff multiplier.
      RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
          DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
      gsonRequest.setRetryPolicy(policy);
      CommonUtils2.attachListener(activity, gsonRequest);
    }
  }

  /**
   * Adds to currentImageList every fresh image whose id is not in a snapshot taken before the
   * loop, and returns how many were added. Fresh images with isFree 0 are re-marked using their
   * image id against the session's free ids. Because only the snapshot is checked, ids repeated
   * inside the fresh list are each added: current [1,2] and fresh [2,3,3] add 3 twice and return
   * 2.
   */
  private int appendFreshImages(ArrayList<ImageData> freshImageList, ArrayList<ImageData> currentImageList) {
    ArrayList<ImageData> snapshot = new ArrayList<>();
    snapshot.addAll(currentImageList);
    int originalSize = currentImageList.size();
    int addedCount = 0;
    for (ImageData freshImage : freshImageList) {
      // Update free status
      if (freshImage.getIsFree() == 0) {
        boolean isFree = isFreeImage(String.valueOf(freshImage.getImgId()));
        freshImage.setIsFree(isFree ? 1 : 0);
      }
      // Check duplicates
      boolean exists = false;
      int targetId = freshImage.getImgId();
      for (ImageData oldImage : snapshot) {
        if (oldImage != null && oldImage.getImgId() == targetId) {
          exists = true;
        }
      }
      // Append if new
      if (!exists) {
        currentImageList.add(freshImage);
        addedCount++;
      }
    }
    return addedCount;
  }

  /**
   * First re-marks the selected image's free flag by its position key and redraws the grid. Then,
   * if the sample size is known, it opens uCrop on imagePath with the sample aspect ratio and a
   * 1024×1024 result limit, and cropLauncher handles the outcome.
   */
  public final void gotoPreviewImage() {
    if (selectedImage != null && adapter != null) {
      boolean isFree = isFreeImage(itemKey);
      selectedImage.setIsFree(isFree ? 1 : 0);
      adapter.notifyDataSetChanged();
    }
    if (sampleWidth != 0 && sampleHeight != 0) {
      try {
        Uri source = null;
        // Web URLs go through AppUtils.ensureHttpPrefix; any other path is turned into a file URI
        // by FileUtils2.toFileUri.
        if (imagePath.startsWith("https://") || imagePath.startsWith("http://")) {
          source = Uri.parse(AppUtils.ensureHttpPrefix(imagePath));
        } else {
          source = Uri.parse(FileUtils2.toFileUri(imagePath));
        }

        // The timestamp gives each crop a new PNG file in the app's files directory instead of
        // overwriting an earlier one.
        Uri dest = Uri.fromFile(new File(activity.getFilesDir(), "U_Crop_Image_" + System.currentTimeMillis() + ".png"));
        if (source != null && dest != null) {
          UCrop ucropBuilder = UCrop.of(source, dest).withMaxResultSize(1024, 1024);
          UCrop ucrop = applyCropOptions(ucropBuilder);
          ucrop.withAspectRatio(sampleWidth, sampleHeight);
          Intent intent = ucrop.getIntent(activity);
          cropLauncher.launch(intent);
        }
      } catch (Throwable throwable) {
        // Failures while building or launching the crop are printed and swallowed, so the tap
        // simply has no visible effect.
        throwable.printStackTrace();
      }
    }
  }

  /**
   * Crops output as PNG, where Bitmap.compress ignores the quality value of 100. Free-style
   * cropping is enabled and the colours come from app resources, so activity must be non-null when
   * this runs.
   */
  public final UCrop applyCropOptions(@NonNull final UCrop uCrop) {
    final UCrop.Options options = new UCrop.Options();
    options.setCompressionFormat(Bitmap.CompressFormat.PNG);
    options.setCompressionQuality(100);
    options.setHideBottomControls(false);
    options.setFreeStyleCropEnabled(true);
    options.setToolbarColor(ContextCompat.getColor(activity, R.color.colorAccent));
    options.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorAccent));
    options.setActiveWidgetColor(ContextCompat.getColor(activity, R.color.colorAccent));
    options.setToolbarWidgetColor(ContextCompat.getColor(activity, R.color.color_app_font_secondary));
    return (uCrop.withOptions(options));
  }

  /**
   * Posts an empty JSON body with no headers and no caching. A non-empty token is stored through
   * SessionSaver and triggers loadImageList again. A response without a token does nothing
   * further, while a network error shows the error layout.
   */
  public final void requestSessionToken() {
    String url = ApiConstants.SESSION_TOKEN_URL;
    final GsonRequest<SessionResponse> gsonRequest = new GsonRequest<>(url,
        "{}", SessionResponse.class, null,
        new Response.Listener<SessionResponse>() {
          @Override
          public void onResponse(final SessionResponse response) {
            if (AppUtils.isContextAlive(activity) && isAdded()) {
              String sessionToken = response.getResponse() == null ? null : response.getResponse().getSessionToken();
              if (sessionToken != null && sessionToken.length() > 0) {
                SessionSaver.saveSession(response, SessionManager.getInstance());
                loadImageList();
              }
            }
          }
        }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(final VolleyError error) {
        error.getMessage();
        if (AppUtils.isContextAlive(activity) && isAdded()) {
          VolleyErrorMessages.getErrorMessage((error));
          updateErrorVisibility(BackgroundListFragment2.this);
        }
      }
    });
    if (AppUtils.isContextAlive(activity) && isAdded()) {
      gsonRequest.setShouldCache(false);
      int socketTimeout = ApiConstants.REQUEST_TIMEOUT;
      RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
          DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
      gsonRequest.setRetryPolicy(policy);
      CommonUtils2.attachListener(activity, gsonRequest);
    }
  }
}
