/*
 * Shows a how-to-use screen for the font picker with five images: two open further guide screens
 * in ObFontBaseFragmentActivity, three open keyboard help pages in a custom tab. A banner ad
 * appears only while the user has not bought ad-free. onCreate creates the image loader and takes
 * a snapshot of the purchase state, and onCreateView finds the views. onViewCreated then loads the
 * images, wires the clicks and sets up the banner, and onResume hides the banner once a purchase
 * shows up.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.talrono.obfontpicker.ui.activity.ObFontBaseFragmentActivity;

public class HowToUseMainFragment extends FontPickerBaseFragment {
    //fragment data
    private String TAG = "ObFontHowToUseMainFragment";
    //image load
    private ImageLoader imageLoader;

    //data
    private ImageView imgDownloadNewFont, imgInstallYouOwn, imgGboard, imgSamsung, imgSwift;

    /**
     * Last ad-free state seen; onResume compares it with FontManager's current value to catch a
     * purchase made while the screen was away.
     */
    private boolean isPurchase = false;

    private FrameLayout adaptiveBannerFrameLayout;

    //constructor
    public HowToUseMainFragment() {
    }

    /**
     * Method to initialize data ui component
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //image load
        imageLoader = new GlideImageLoader(baseActivity);
        // The snapshot taken here is what onResume later compares against.
        isPurchase = FontManager.getInstance().isPurchaseAdFree;
        setToolbarTitle(getString(R.string.ob_font_title_how_to_use));
    }

    /**
     * Method to initialize view ui component
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.ob_font_how_to_use_main_fragment, container, false);
        imgDownloadNewFont = rootView.findViewById(R.id.imgDownloadNewFont);
        imgInstallYouOwn = rootView.findViewById(R.id.imgInstallYouOwn);
        imgGboard = rootView.findViewById(R.id.imgGboard);
        imgSamsung = rootView.findViewById(R.id.imgSamsung);
        imgSwift = rootView.findViewById(R.id.imgSwift);
        // The banner container is kept so onViewCreated and onResume can show or hide it later.
        adaptiveBannerFrameLayout = rootView.findViewById(R.id.bannerAdView);
        return rootView;
    }

    /**
     * Method to release view ui component
     */

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.trace();

        if (TAG != null) {
            TAG = null;
        }

        // Each clearing step checks for null first, and onDetach repeats the same steps.
        if (adaptiveBannerFrameLayout != null) {
            adaptiveBannerFrameLayout = null;
        }
    }

    /**
     * Method to release view ui component
     */

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger2.trace();
    }

    /**
     * Method to release data ui component
     */

    @Override
    public void onDetach() {
        super.onDetach();
        Logger2.trace();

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

        // Only a change since the last check acts, and only a switch to ad-free does anything: the
        // banner is hidden. A switch back neither shows nor reloads it here.
        if (FontManager.getInstance().isPurchaseAdFree != isPurchase) {
            isPurchase = FontManager.getInstance().isPurchaseAdFree;
            if (isPurchase && adaptiveBannerFrameLayout != null) {
                adaptiveBannerFrameLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Method to initialize value and theme to ui component
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // imageLoader must be a GlideImageLoader for these casts to succeed.
        if (imageLoader != null) {
            ((GlideImageLoader) imageLoader).loadResource(imgDownloadNewFont, R.drawable.ob_font_img_download);
            ((GlideImageLoader) imageLoader).loadResource(imgInstallYouOwn, R.drawable.ob_font_img_custom);
            ((GlideImageLoader) imageLoader).loadResource(imgGboard, R.drawable.ob_font_img_gboard);
            ((GlideImageLoader) imageLoader).loadResource(imgSamsung, R.drawable.ob_font_img_samsung);
            ((GlideImageLoader) imageLoader).loadResource(imgSwift, R.drawable.ob_font_img_swift);
        }

        // Both guide images open the same activity and differ only in the fragment type passed, 3
        // or 4; the getClass call only fetches the FontManager instance.
        imgDownloadNewFont.setOnClickListener(v -> {
            FontManager.getInstance().getClass();
            openSubHowToUseFragment(3);
        });

        imgInstallYouOwn.setOnClickListener(v -> {
            FontManager.getInstance().getClass();
            openSubHowToUseFragment(4);
        });

        // Each help link opens only while the activity is alive; if openCustomTab throws
        // ActivityNotFoundException, a long toast is shown instead.
        imgGboard.setOnClickListener(v -> {
            if(FontPickerUtils.isActivityAlive(baseActivity)) {
                try {
                    FontPickerUtils.openCustomTab(baseActivity, "https://support.google.com/gboard/answer/7068494?co=GENIE.Platform%3DAndroid&hl=en");
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(baseActivity, R.string.ob_font_err_no_app_found, Toast.LENGTH_LONG).show();
                }
            }
        });

        imgSamsung.setOnClickListener(v -> {
            if(FontPickerUtils.isActivityAlive(baseActivity)) {
                try {
                    FontPickerUtils.openCustomTab(baseActivity, "https://www.samsung.com/au/support/mobile-devices/customise-keyboard-layout/");

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(baseActivity, R.string.ob_font_err_no_app_found, Toast.LENGTH_LONG).show();
                }
            }
        });

        imgSwift.setOnClickListener(v -> {
            if(FontPickerUtils.isActivityAlive(baseActivity)) {
                try {
                    FontPickerUtils.openCustomTab(baseActivity, "https://support.swiftkey.com/hc/en-us/articles/201764661-Can-I-use-Microsoft-SwiftKey-with-more-than-one-language-");

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(baseActivity, R.string.ob_font_err_no_app_found, Toast.LENGTH_LONG).show();
                }
            }
        });

        // The banner is made visible and loaded only when not ad-free and the activity is alive;
        // otherwise it is hidden if it exists.
        if (!FontManager.getInstance().isPurchaseAdFree && FontPickerUtils.isActivityAlive(baseActivity)) {
            adaptiveBannerFrameLayout.setVisibility(View.VISIBLE);
            AdsManager.getInstance().loadAdaptiveBannerAd(adaptiveBannerFrameLayout, baseActivity, 1);
        } else{
            if(adaptiveBannerFrameLayout!=null){
                adaptiveBannerFrameLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Open fragment by @param fragmentType
     */
    public void openSubHowToUseFragment(int fragmentType) {
        // Does nothing once the host activity is gone; the type reaches the new activity as the
        // int extra EXTRA_FRAGMENT_SIGNUP.
        if (FontPickerUtils.isActivityAlive(baseActivity)) {
            Intent intent = new Intent(baseActivity, ObFontBaseFragmentActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", fragmentType);
            baseActivity.startActivity(intent);
        }
    }
}
