/*
 * Shows the privacy policy page in a WebView with JavaScript on, keeping a progress indicator up
 * until a page finishes and showing an error panel when a load fails. A WebViewClient sets the
 * isShowErrorWiew flag when a load fails. onPageFinished hides the error panel only while that
 * flag is clear, so after a failed load the panel stays visible. Tapping the panel clears the flag
 * and reloads the same page. The WebView follows the fragment's view: it is paused and resumed
 * with the fragment and destroyed in onDestroyView.
 */
package com.veldavex.generator.ui.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldavex.generator.R;

import unnamed.BaseFragment;
import androidx.lifecycle.viewmodel.CreationExtras;

public class MG_PrivacyPolicyFragment extends BaseFragment {

    private RelativeLayout errorView;
    private String TAG = MG_PrivacyPolicyFragment.class.getSimpleName();
    private WebView webView;
    /**
     * Set by onReceivedError and cleared only by a tap on the error panel; while it is true, a
     * finished load leaves the panel showing.
     */
    private boolean isShowErrorWiew = false;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setToolbarTitle(R.string.btnPrivacyPolicy);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.mg_fragment_tutorial_video, viewGroup, false);
        this.webView = (android.webkit.WebView) view.findViewById(R.id.webview);
        this.errorView = (android.widget.RelativeLayout) view.findViewById(R.id.errorView);
        ((android.widget.TextView) view.findViewById(R.id.labelError)).setText(getString(R.string.err_process_webView));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.TAG != null) {
            this.TAG = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.errorView != null) {
            this.errorView.removeAllViews();
            this.errorView = null;
        }
        // The WebView is destroyed along with the view and the field is cleared, so a recreated
        // view gets a fresh WebView from onCreateView.
        if (this.webView != null) {
            this.webView.removeAllViews();
            this.webView.destroy();
            this.webView = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (this.TAG != null) {
            this.TAG = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.webView.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setScrollBarStyle(33554432);
        // The indicator stays up until onPageFinished calls hideProgressBar, including after a
        // failed load.
        showProgressBarWithoutHide();
        this.errorView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MG_PrivacyPolicyFragment.this.isShowErrorWiew = false;
                MG_PrivacyPolicyFragment.this.showProgressBarWithoutHide();
                MG_PrivacyPolicyFragment.this.webView.loadUrl("https://policies.example/privacy-policy/");
            }
        });
        try {
            this.webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String url) {
                    if (!MG_PrivacyPolicyFragment.this.isShowErrorWiew) {
                        MG_PrivacyPolicyFragment.this.errorView.setVisibility(View.GONE);
                    }
                    MG_PrivacyPolicyFragment.this.hideProgressBar();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    webView.loadUrl(url);
                    return true;
                }

                @Override
                public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                    MG_PrivacyPolicyFragment.this.isShowErrorWiew = true;
                    MG_PrivacyPolicyFragment.this.errorView.setVisibility(View.VISIBLE);
                }
            });
            this.webView.loadUrl("https://policies.example/privacy-policy/");
        } catch (Throwable tTh) {
            tTh.printStackTrace();
        }
    }
}
