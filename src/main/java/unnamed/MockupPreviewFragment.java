package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.veldavex.generator.R;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class MockupPreviewFragment extends ProgressDialogBaseFragment {

    private SubsamplingScaleImageView imageView;
    private ProgressBar progressBar;
    private String IMG_PATH;

    /**
     * Supplies empty creation extras, so view model factories receive no extra values from this
     * fragment.
     */
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BaseBundle arguments = getArguments();
        // Without arguments IMG_PATH stays null, and onViewCreated then only hides the spinner.
        if (arguments != null) {
            this.IMG_PATH = arguments.getString("preview_img_path");
        }
        hideToolbar();
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.mg_fragment_mockup_preview, viewGroup, false);
        this.imageView = inflate.findViewById(R.id.finalImg);
        this.progressBar = inflate.findViewById(R.id.progressBar);
        return inflate;
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onDetach() {
        super.onDetach();
    }

    public void onResume() {
        super.onResume();
        hideToolbar();
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        String imgPath = this.IMG_PATH;
        // Null and empty paths both skip loading.
        if (imgPath != null && !imgPath.isEmpty()) {
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
            // Content URIs are parsed into a Uri first; every other string goes to Glide as given
            // or after conversion to a file URI.
            if (this.IMG_PATH.startsWith("content://")) {
                Glide.with(this).asBitmap().load(Uri.parse(this.IMG_PATH)).apply(requestOptions).placeholder(R.drawable.app_img_loader).into(new ImageTarget<Bitmap>() {
                    @Override
                    public final void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // The result is applied only if both views were found in the inflated
                        // layout.
                        if (MockupPreviewFragment.this.imageView != null && MockupPreviewFragment.this.progressBar != null) {
                            MockupPreviewFragment.this.imageView.setZoomEnabled(true);
                            // Zoom is capped at 5x, and a double tap zooms to 2x.
                            MockupPreviewFragment.this.imageView.setMaxScale(5.0f);
                            MockupPreviewFragment.this.imageView.setDoubleTapZoomScale(2.0f);
                            MockupPreviewFragment.this.imageView.setImage(ImageSource.bitmap(bitmap));
                            // The spinner is removed only after the bitmap is set.
                            MockupPreviewFragment.this.progressBar.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                // A local path such as "/storage/a.png" is converted to a file URI, while any
                // string starting with "http" loads unchanged.
                if (!this.IMG_PATH.startsWith("http") && !this.IMG_PATH.startsWith("https")) {
                    this.IMG_PATH = FileUtils2.toFileUri(this.IMG_PATH);
                }
                // The display steps match the content URI branch.
                Glide.with(this).asBitmap().load(this.IMG_PATH).apply(requestOptions).placeholder(R.drawable.app_img_loader).into(new ImageTarget<Bitmap>() {
                    @Override
                    public final void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        if (MockupPreviewFragment.this.imageView != null && MockupPreviewFragment.this.progressBar != null) {
                            MockupPreviewFragment.this.imageView.setZoomEnabled(true);
                            MockupPreviewFragment.this.imageView.setMaxScale(5.0f);
                            MockupPreviewFragment.this.imageView.setDoubleTapZoomScale(2.0f);
                            MockupPreviewFragment.this.imageView.setImage(ImageSource.bitmap(bitmap));
                            MockupPreviewFragment.this.progressBar.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } else {
            // There is no image to load, so the spinner is hidden right away.
            ProgressBar progressBar = this.progressBar;
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
