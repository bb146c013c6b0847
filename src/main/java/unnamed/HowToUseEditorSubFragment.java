/*
 * Shows a zoomable how-to image for one editor feature, chosen by the "how_to_use_sub_editor"
 * argument. onCreate reads that key into titleName, creates the Glide loader and sets the matching
 * toolbar title. onViewCreated then maps the same key to a drawable and preloads it as a bitmap.
 * When the bitmap arrives, it goes into the subsampling image view and the progress bar is hidden.
 * The destroy callbacks null the view and loader fields, and the load callback checks those fields
 * before touching the views.
 */
package unnamed;

import androidx.lifecycle.viewmodel.CreationExtras;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.veldavex.generator.R;

public class HowToUseEditorSubFragment extends BaseFragment {
    private String TAG = "MG_HowToUseEditorSubFragment";

    private ImageLoader imageLoader;
    private String titleName = "";
    private SubsamplingScaleImageView imgScale;
    private ProgressBar progressBar;
    private Integer selectImage;

    /**
     * Supplies empty creation extras, so view models built through this fragment's default factory
     * receive no extras.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here so the loader exists by the time onViewCreated starts the preload.
        imageLoader = new GlideImageLoader(baseActivity);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key leaves titleName null, which skips the switch below; an unlisted key
            // leaves the toolbar title unchanged.
            titleName = bundle.getString("how_to_use_sub_editor");
        }

        if (titleName != null) {
            switch (titleName) {
                case "text_blend":
                    setToolbarTitle(getString(R.string.title_text_blend_how_to_use));
                    break;

                case "sticker_mask":
                    setToolbarTitle(getString(R.string.title_sticker_mask_how_to_use));
                    break;

                case "bg_blend":
                    setToolbarTitle(getString(R.string.title_bg_blend_how_to_use));
                    break;

                case "text_font":
                    setToolbarTitle(getString(R.string.title_text_font_how_to_use));
                    break;

                case "text_custom_font":
                    setToolbarTitle(getString(R.string.title_text_custom_font_how_to_use));
                    break;

                case "sticker_blend":
                    setToolbarTitle(getString(R.string.title_sticker_blend_how_to_use));
                    break;

                case "sticker_adjust":
                    setToolbarTitle(getString(R.string.title_sticker_adjust_how_to_use));
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mg_how_to_use_editor_fragment, container, false);

        imgScale = view.findViewById(R.id.imgScale);
        progressBar = view.findViewById(R.id.progressBar);
        return view;
    }

    @Override
    public void onDestroy() {
        // Drops the tag and the image loader; onDetach repeats the same clearing.
        super.onDestroy();

        if (TAG != null) {
            TAG = null;
        }

        if (imageLoader != null) {
            imageLoader = null;
        }
    }

    @Override
    public void onDestroyView() {
        // With these references cleared, a bitmap callback that arrives after the view is gone
        // finds nulls and does nothing.
        super.onDestroyView();

        if (imgScale != null) {
            imgScale = null;
        }

        if (progressBar != null) {
            progressBar = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (TAG != null) {
            TAG = null;
        }

        if (imageLoader != null) {
            imageLoader = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The key read in onCreate picks the tutorial drawable; an unlisted key leaves selectImage
        // null.
        switch (titleName) {
            case "text_blend":
                selectImage = R.drawable.img_how_to_use_text_blend;
                break;

            case "sticker_mask":
                selectImage = R.drawable.img_how_to_use_sticker_mask;
                break;

            case "bg_blend":
                selectImage = R.drawable.img_how_to_use_bg_blnd;
                break;

            case "text_font":
                selectImage = R.drawable.img_how_to_use_download_font;
                break;

            case "text_custom_font":
                selectImage = R.drawable.img_how_to_use_custom_font;
                break;

            case "sticker_blend":
                selectImage = R.drawable.img_how_to_use_sticker_blend;
                break;

            case "sticker_adjust":
                selectImage = R.drawable.img_how_to_use_sticker_adjust;
                break;

            default:
                break;
        }

        // When the activity is gone or the loader has been released, the spinner is hidden instead
        // of loading anything.
        if (AppUtils.isContextAlive(baseActivity)) {
            if (imageLoader != null) {
                ((GlideImageLoader) imageLoader).preloadResource(selectImage, new ImageTarget() {
                    @Override
                    public void onResourceReady(Object object, Transition transition) {
                        Bitmap myBitmap = (Bitmap) object;
                        // Both views are null once onDestroyView has run, so a late result is
                        // dropped.
                        if (imgScale != null && progressBar != null) {
                            // A recycled bitmap cannot be drawn, so it is skipped and the progress
                            // bar stays visible.
                            if (!myBitmap.isRecycled()) {
                                // Zoom goes up to scale 5, and a double tap jumps to scale 2.
                                imgScale.setZoomEnabled(true);
                                imgScale.setMaxScale(5);
                                imgScale.setDoubleTapZoomScale(2);

                                imgScale.setImage(ImageSource.bitmap(myBitmap));
                                // The progress bar is hidden only after the image has been set.
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    }
                }, Priority.NORMAL);
            } else {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        } else {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
