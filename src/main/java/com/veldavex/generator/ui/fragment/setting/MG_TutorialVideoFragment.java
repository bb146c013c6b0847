/*
 * Plays content from ApiConstants.TUTORIAL_URL in a WebView, with a progress dialog during
 * loading, an error panel that reloads the page on tap, and support for full-screen custom views.
 * CustomViewChromeClient switches between the WebView and customViewContainer. onShowCustomView
 * adds the page's view to the container and hides the WebView. onHideCustomView reverses this and
 * notifies the page through the stored callback. The customView and customViewCallback fields hold
 * that shared state, and customView is non-null exactly while a custom view is shown.
 * onDestroyView removes any custom view before it destroys the WebView.
 */
package com.veldavex.generator.ui.fragment.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldavex.generator.R;

import unnamed.ApiConstants;
import unnamed.AppUtils;
import unnamed.BaseProgressFragment;

public class MG_TutorialVideoFragment extends BaseProgressFragment {

    public final String tag = MG_TutorialVideoFragment.class.getSimpleName();

    public WebView webView;

    public RelativeLayout errorView;

    public FrameLayout customViewContainer;

    public WebChromeClient.CustomViewCallback customViewCallback;

    public View customView;

    /**
     * Set when a load fails and cleared by tapping the error panel; onPageFinished hides the panel
     * only while this is false.
     */
    public boolean errorShown = false;

    public class myWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webview, String url) {
            return super.shouldOverrideUrlLoading(webview, url);
        }
    }

    public final class CustomViewChromeClient extends WebChromeClient {
        @Override
        public final void onHideCustomView() {
            super.onHideCustomView();
            // There is nothing to hide when no custom view is showing, and returning here also
            // keeps the stored callback from being used while it is null.
            if (customView == null) {
                return;
            }
            webView.setVisibility(View.VISIBLE);
            customViewContainer.setVisibility(View.GONE);
            customView.setVisibility(View.GONE);
            customViewContainer.removeView(customView);
            customViewCallback.onCustomViewHidden();
            customView = null;
        }

        @Override
        public final void onShowCustomView(View view, int requestedOrientation, CustomViewCallback customViewCallback) {
            // The requested orientation is ignored. Both overloads share one path.
            onShowCustomView(view, customViewCallback);
        }

        @Override
        public final void onShowCustomView(View view, CustomViewCallback callback) {
            // A second request while a custom view is already shown is refused: its callback is
            // told at once that the view is hidden, and the current view stays.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            customView = view;
            webView.setVisibility(View.GONE);
            customViewContainer.setVisibility(View.VISIBLE);
            customViewContainer.addView(view);
            customViewCallback = callback;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The host activity's toolbar title may be absent, and then the title is left unchanged.
        TextView textView = hostActivity.toolbarTitle;
        if (textView != null) {
            textView.setText(R.string.drawer_tutorial_video);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.mg_fragment_tutorial_video, viewGroup, false);
        webView = (WebView) inflate.findViewById(R.id.webview);
        customViewContainer = (FrameLayout) inflate.findViewById(R.id.customViewContainer);
        errorView = (RelativeLayout) inflate.findViewById(R.id.errorView);
        ((TextView) inflate.findViewById(R.id.labelError)).setText(getString(R.string.err_process_webView));
        return inflate;
    }

    @Override
    public final void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public final void onDestroyView() {
        // A custom view that is still showing is detached and its callback told it is hidden, so
        // the page is notified before the WebView goes away.
        if (customView != null) {
            customViewContainer.removeView(customView);
            customViewCallback.onCustomViewHidden();
        }
        customView = null;
        customViewCallback = null;
        // Loading stops before destroy, and the view fields are cleared so none outlive the view
        // hierarchy; super.onDestroyView runs only after this cleanup.
        webView.stopLoading();
        webView.destroy();
        webView = null;
        errorView = null;
        customViewContainer = null;
        super.onDestroyView();
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        CustomViewChromeClient customViewChromeClient = new CustomViewChromeClient();
        webView.setWebViewClient(new myWebViewClient());
        webView.setWebChromeClient(customViewChromeClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSaveFormData(true);
        showProgressBarWithoutHide();
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                errorShown = false;
                showProgressBarWithoutHide();
                webView.loadUrl(ApiConstants.TUTORIAL_URL);
            }
        });
        try {
            webView.setWebViewClient(
                new WebViewClient() {
                    @Override
                    public void onPageFinished(final WebView webView, final String url) {
                        if (!errorShown) {
                            errorView.setVisibility(View.GONE);
                        }
                        // Guarded because progressDialog can be null when this callback runs.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                        webView.loadUrl(url);
                        return true;
                    }

                    @Override
                    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {

                        errorShown = true;
                        errorView.setVisibility(View.VISIBLE);
                    }
                });
            webView.loadUrl(ApiConstants.TUTORIAL_URL);
        } catch (Throwable th) {
            th.printStackTrace();
            AppUtils.logException(th);
        }
    }
}
