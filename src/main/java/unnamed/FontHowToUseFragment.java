/*
 * Shows one font tutorial step as a zoomable picture with a toolbar title, plus an adaptive banner
 * ad unless the ad-free purchase is active. onCreate makes the Glide loader, records the purchase
 * state and sets the title from titleRes; onViewCreated preloads stepImageRes as a bitmap, hands
 * it to the subsampling view and hides the progress bar. onResume hides the banner if the user has
 * become ad-free since the last check. Subclasses change the two resource fields to reuse the
 * screen, and must set titleRes before onCreate and stepImageRes before onViewCreated.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class FontHowToUseFragment extends FontPickerBaseFragment {

    private String TAG = "ObFontHowToUseMainFragment";
    private ImageLoader imageLoader;

    private SubsamplingScaleImageView imgScale;
    private ProgressBar progressBar;
    private FrameLayout adaptiveBannerFrameLayout;
    private boolean isPurchase = false;
    /** The step picture and title; the keyboard and tutorial screens set their own. */
    protected int stepImageRes = R.drawable.ob_font_img_custom_step_v2;
    protected int titleRes = R.string.ob_font_title_install_fonts;

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // baseActivity is inherited from FontPickerBaseFragment.
        imageLoader = new GlideImageLoader(baseActivity);
        isPurchase = FontManager.getInstance().isPurchaseAdFree;
        // titleRes is read here, so a subclass must set it in a field initializer or constructor
        // for it to take effect.
        setToolbarTitle(getString(titleRes));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.ob_font_step_custom_fragment, container, false);
        imgScale = view.findViewById(R.id.imgScale);
        progressBar = view.findViewById(R.id.progressBar);
        adaptiveBannerFrameLayout = view.findViewById(R.id.bannerAdView);
        return view;
    }

    @Override
    public void onDestroy() {
        // onDestroy and onDetach clear the same fields with null checks, so whichever runs second
        // has nothing left to clear.
        super.onDestroy();
        Logger2.release();
        if (TAG != null) {
            TAG = null;
        }

        if (adaptiveBannerFrameLayout != null) {
            adaptiveBannerFrameLayout = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger2.release();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger2.release();
        if (TAG != null) {
            TAG = null;
        }

        if (adaptiveBannerFrameLayout != null) {
            adaptiveBannerFrameLayout = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts only when the purchase state changed since the last check, and only a change to
        // purchased hides the banner; becoming not purchased does not show it again here.
        if (FontManager.getInstance().isPurchaseAdFree != isPurchase) {
            isPurchase = FontManager.getInstance().isPurchaseAdFree;
            if (isPurchase) {
                if (adaptiveBannerFrameLayout != null) {
                    adaptiveBannerFrameLayout.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (FontPickerUtils.isActivityAlive(baseActivity) && imageLoader != null) {
            int resourceId = stepImageRes;
            ImageTarget target = new ImageTarget() {
                @Override
                public void onResourceReady(@NonNull Object result, Transition animationTransition) {
                    Bitmap bitmap = (Bitmap) result;
                    // A recycled bitmap is never handed to the view, and the progress bar then
                    // stays visible.
                    if (imgScale != null && progressBar != null && !bitmap.isRecycled()) {
                        imgScale.setZoomEnabled(true);
                        // Limit the maximum zoom level
                        imgScale.setMaxScale(5f);
                        // A double tap zooms to 2x, inside the 5x maximum.
                        imgScale.setDoubleTapZoomScale(2f);
                        imgScale.setImage(ImageSource.bitmap(bitmap));
                        progressBar.setVisibility(View.GONE);
                    }
                }
            };
            Priority priority = Priority.NORMAL;
            ((GlideImageLoader) imageLoader).preloadResource(resourceId, target, priority);
        } else {
            // Without a live activity or a loader, no image is requested and the progress bar is
            // hidden at once.
            progressBar.setVisibility(View.GONE);
        }

        // The banner is shown and loaded only when ad-free is not purchased and the activity is
        // alive; otherwise it is hidden.
        if (!FontManager.getInstance().isPurchaseAdFree && FontPickerUtils.isActivityAlive(baseActivity)) {
            adaptiveBannerFrameLayout.setVisibility(View.VISIBLE);
            AdsManager.getInstance().loadAdaptiveBannerAd(adaptiveBannerFrameLayout, baseActivity, 1);
        } else {
            if (adaptiveBannerFrameLayout != null) {
                adaptiveBannerFrameLayout.setVisibility(View.GONE);
            }
        }
    }
}
