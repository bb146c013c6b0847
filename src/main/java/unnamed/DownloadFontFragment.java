/*
 * Fragment that shows a zoomable step image for downloading fonts, with an optional adaptive
 * banner ad. onCreate builds a Glide-backed loader and snapshots the ad-free purchase flag.
 * onViewCreated preloads the drawable as a bitmap into the subsampling image view, hides the
 * progress bar, then shows or hides the banner. onResume compares the live flag with the snapshot
 * and hides the banner once an ad-free purchase appears. onDestroy and onDetach drop the banner
 * reference.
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

import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class DownloadFontFragment extends FontPickerBaseFragment {
    private String TAG = DownloadFontFragment.class.getName();
    private SubsamplingScaleImageView imgScale;
    private ProgressBar progressBar;
  private ImageLoader imageLoader;

 private FrameLayout adaptiveBannerFrameLayout;
 /**
  * Snapshot of the ad-free flag, compared in onResume to detect a purchase made while the fragment
  * was away.
  */
 private boolean isPurchase = false;

 @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Empty extras: view models built through the default factory get no arguments or
        // saved-state input from this fragment.
        return CreationExtras.Empty.INSTANCE;
    }

 @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        imageLoader = new GlideImageLoader(baseActivity);
     isPurchase = FontManager.getInstance().isPurchaseAdFree;
     setToolbarTitle(getString(R.string.ob_font_title_download_fonts));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.ob_font_step_download_fragment, container, false);
        imgScale = v.findViewById(R.id.imgScale);
        progressBar = v.findViewById(R.id.progressBar);
                adaptiveBannerFrameLayout = v.findViewById(R.id.bannerAdView);

        return v;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.trace();

        if(TAG!=null) TAG = null;
        if(adaptiveBannerFrameLayout!=null) adaptiveBannerFrameLayout = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger2.trace();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger2.trace();

        if(TAG!=null) TAG = null;
        if(adaptiveBannerFrameLayout!=null) adaptiveBannerFrameLayout = null;


    }

 @Override
 public void onResume() {
  super.onResume();

  // Only a change to purchased hides the banner; a change back does not show it again.
  if(FontManager.getInstance().isPurchaseAdFree != isPurchase){
   isPurchase = FontManager.getInstance().isPurchaseAdFree;
   if(isPurchase){
    if(adaptiveBannerFrameLayout!=null)adaptiveBannerFrameLayout.setVisibility(View.GONE);
   }
  }

 }

 @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a live activity or a loader, only the spinner is hidden and the image view stays
        // empty.
        if(!FontPickerUtils.isActivityAlive(baseActivity) || imageLoader == null){
            progressBar.setVisibility(View.GONE);
        }else{
            ((GlideImageLoader) imageLoader).preloadResource(R.drawable.ob_font_img_download_step_v2, new ImageTarget() {
             @Override
             public void onResourceReady(Object resource,  Transition glideAnimation) {
                 final Bitmap bitmapResource = (Bitmap) resource;

                 // The bitmap may arrive after the views are released, and a recycled bitmap
                 // cannot be drawn, so both cases stop here.
                 if (imgScale == null || progressBar == null || bitmapResource.isRecycled()) {
                     return;
                 }
                 imgScale.setZoomEnabled(true);
                 // Pinch zoom is allowed up to 5x, and a double tap zooms to 2x.
                 imgScale.setMaxScale(5.0F);
                 imgScale.setDoubleTapZoomScale(2.0F);
                 imgScale.setImage(ImageSource.bitmap(bitmapResource));
                 progressBar.setVisibility(View.GONE);
             }

         }, Priority.NORMAL);

        }

  // Load Banner
  if(!FontManager.getInstance().isPurchaseAdFree && FontPickerUtils.isActivityAlive(baseActivity)){
    // Shown only when the user is not ad-free and the activity is still alive; otherwise the frame
    // is hidden.
    adaptiveBannerFrameLayout.setVisibility(View.VISIBLE);
    AdsManager.getInstance().loadAdaptiveBannerAd(adaptiveBannerFrameLayout, baseActivity, 1);
  }else{
   if(adaptiveBannerFrameLayout!=null)adaptiveBannerFrameLayout.setVisibility(View.GONE);
  }


    }


}
