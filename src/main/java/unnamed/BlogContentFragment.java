/*
 * Shows one blog post as HTML in a WebView, for the blog id and title passed in the fragment
 * arguments. loadBlog needs a session token from SessionManager: without one it calls
 * fetchSession, which requests a token, stores it and calls loadBlog again. A successful
 * response's first item is parsed, its blog_data field is prefixed with a viewport tag and loaded
 * into the WebView, and the raw JSON is kept so identical content is not reloaded. On failure the
 * full-screen error view appears only while nothing has been displayed (blogData empty); tapping
 * it retries. View fields are nulled in onDestroyView, so every network callback checks them for
 * null before touching the UI.
 */
package unnamed;

import androidx.lifecycle.viewmodel.CreationExtras;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.talrono.library.core.volley.VolleyErrorMessages;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BlogContentFragment extends ProgressDialogBaseFragment implements View.OnClickListener {
    private String TAG = BlogContentFragment.class.getSimpleName();
    private Activity activity;

    /**
     * -1 means there is nothing to load, so onViewCreated and the retry tap skip loadBlog. If
     * arguments exist but lack "blog_id", Bundle.getInt returns 0, not -1, and 0 is requested.
     */
    private int blogId = -1;
    /**
     * Bundle.getString returns null for a missing key, which is why every use of the title checks
     * for null as well as empty.
     */
    private String blogTitle = "";
    /**
     * The HTML last handed to the WebView. Empty means nothing is on screen, which decides whether
     * a failure shows the error view or keeps the old content visible and only hides the error UI.
     */
    private String blogData = "";
    /**
     * Raw JSON of the last delivered item, compared with each new response so a repeat of the same
     * content does not reload the page.
     */
    private String blogJson = "";

    /**
     * Set once a 400 has requested a new session, so a repeated 400 does not request another one
     * until a load succeeds or the user retries.
     */
    private boolean sessionRefreshedForBadRequest = false;

    private Gson gson;
    private RelativeLayout errorView;
    private ProgressBar errorProgressBar;

    private WebView contentWebView;

    /**
     * Returns the empty extras object in place of the default ones, so view-model factories
     * receive no keys from this fragment.
     */
    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (gson == null) {
            gson = new Gson();
        }

        // Arguments are read in onCreate so blogId is known before onViewCreated starts the first
        // load.
        if (getArguments() != null)
        {
            blogId = getArguments().getInt("blog_id");
            blogTitle = getArguments().getString("blog_title");
        }

        // The title is applied here and again in onResume, so it is set once more each time the
        // fragment comes back to the foreground.
        if (blogTitle != null && !blogTitle.isEmpty()) {
            setToolbarTitle(blogTitle);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The activity from the base class is kept so network callbacks can check it with
        // AppUtils.isContextAlive and pass it to RequestQueueHolder.
        activity = baseActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mg_fragment_show_blog_content, container, false);

        errorView = (RelativeLayout) view.findViewById(R.id.errorView);
        TextView labelError = (TextView) view.findViewById(R.id.labelError);
        errorProgressBar = (ProgressBar) view.findViewById(R.id.errorProgressBar);
        contentWebView = (WebView) view.findViewById(R.id.content_web_view);
        labelError.setText(String.format(getString(R.string.err_error_list), getString(com.karumi.dexter.R.string.app_name)));

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loading starts only once the views exist, because the response handlers write to
        // errorView, errorProgressBar and contentWebView.
        if(blogId != -1)
            loadBlog(blogId);

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user retry re-arms the one-time session refresh, so a 400 after this tap may
                // request a new session again.
                sessionRefreshedForBadRequest = false;
                if(blogId != -1)
                    loadBlog(blogId);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        if (blogTitle != null && !blogTitle.isEmpty()) {
            setToolbarTitle(blogTitle);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulling the view fields makes late network callbacks skip their UI updates instead of
        // touching a destroyed view.
        if (errorView != null) {
            errorView.setOnClickListener(null);
            errorView = null;
        }

        if (errorProgressBar != null) {
            errorProgressBar = null;
        }
        if (contentWebView != null) {
            // A destroyed WebView cannot be used again, so the field is nulled right after
            // destroy.
            contentWebView.removeAllViews();
            contentWebView.destroy();
            contentWebView = null;
            // Both caches are cleared because a recreated view has an empty WebView; if blogJson
            // stayed set, an identical response would fail the comparison in onResponse and never
            // be loaded into it.
            blogJson = "";
            blogData = "";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // onDetach repeats these clears, so whichever of the two runs first does the work and the
        // other finds nulls.
        if (activity != null) {
            activity = null;
        }
        if (TAG != null) {
            TAG = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (activity != null) {
            activity = null;
        }
        if (TAG != null) {
            TAG = null;
        }
    }

    /**
     * The fragment is a click listener but this handler does nothing; the error view uses its own
     * anonymous listener.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * Posts an empty JSON body to the session endpoint with no headers. A non-empty token is
     * stored and loadBlog is called again, which now finds the token and sends the blog request;
     * any other outcome stops the chain and updates the error UI.
     */
    public final void fetchSession(int blogId) {
        String apiName = ApiConstants.SESSION_TOKEN_API;
        GsonRequest<SessionResponse> request;
        request = new GsonRequest<>(apiName, "{}",
                SessionResponse.class, null, new Response.Listener<SessionResponse>() {
                    @Override
                    public void onResponse(SessionResponse response) {
                        // The response can arrive after the fragment has left its activity, so
                        // nothing is touched unless it is still added and its activity alive.
                        if (AppUtils.isContextAlive(activity) && isAdded()) {
                            if (response != null && response.getResponse() != null && response.getResponse().getSessionToken() != null) {
                                String accessToken = response.getResponse().getSessionToken();
                                // An empty token is treated as a failure and returns here; calling
                                // loadBlog with it would only call fetchSession again and loop.
                                if (!(accessToken != null && accessToken.length() > 0)) {
                                    if(blogData.isEmpty() && errorView != null && errorProgressBar != null) {
                                        errorView.setVisibility(View.VISIBLE);
                                        errorProgressBar.setVisibility(View.GONE);
                                    }
                                    else if(errorView != null && errorProgressBar != null) {
                                        errorView.setVisibility(View.GONE);
                                        errorProgressBar.setVisibility(View.GONE);
                                    }
                                    return;
                                }


                                SessionManager.getInstance().setSessionToken(accessToken);
                                loadBlog(blogId);
                            } else {
                                if(blogData.isEmpty() && errorView != null && errorProgressBar != null) {
                                    errorView.setVisibility(View.VISIBLE);
                                    errorProgressBar.setVisibility(View.GONE);
                                }
                                else if(errorView != null && errorProgressBar != null) {
                                    errorView.setVisibility(View.GONE);
                                    errorProgressBar.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (AppUtils.isContextAlive(activity) && isAdded()) {
                    VolleyErrorMessages.getErrorMessage(error);
                    hideProgressBar();
                    if (errorProgressBar != null && errorView != null) {
                        errorProgressBar.setVisibility(View.GONE);
                        // With content already shown, the error view stays hidden and only the
                        // Snackbar reports the failure.
                        errorView.setVisibility(blogData.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                    if (contentWebView != null) {
                        Snackbar.make(contentWebView, getString(R.string.err_no_internet_show_blog), Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        });

        if (AppUtils.isContextAlive(activity) && isAdded()) {
            // Session tokens are never served from the cache, so each call reaches the server.
            request.setShouldCache(false);
            int socketTimeout = ApiConstants.REQUEST_TIMEOUT;
            request.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            RequestQueueHolder.getInstance(activity).addToRequestQueue(request);
        }
    }

    /**
     * Sends the blog request with the stored token as a bearer header, handles success and error,
     * and retries itself after a 401 that carries a new token. Any Throwable raised while building
     * or queueing the request is only printed.
     */
    public final void loadBlog(int blogId) {
        try {
            // The progress indicator is shown before the token check, so the fetchSession path
            // shows it too; the response and error handlers hide it.
            showProgressBarWithoutHide();
            String sessionToken = SessionManager.getInstance().getSessionToken();
            // A null or empty token sends the call through fetchSession, which calls back into
            // loadBlog once a token is stored.
            if (!(sessionToken != null && sessionToken.length() > 0)) {
                fetchSession(blogId);
                return;
            }

            String apiName = ApiConstants.BLOG_CONTENT_API;
            GsonRequest<BlogResponse> request;
            CatalogRequest catalogRequest = new CatalogRequest();
            catalogRequest.setBlogId(blogId);
            // Caching enabled in SessionManager gives 1, otherwise 0, sent in the request body
            // through setIsCacheEnable.
            int isRefresh = SessionManager.getInstance().isApiCachingEnabled() ? 1 : 0;
            catalogRequest.setIsCacheEnable(isRefresh);
            if (gson == null) {
                gson = new Gson();
            }

            String requestJson = gson.toJson(catalogRequest, CatalogRequest.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("Authorization", "Bearer " + sessionToken);

            request = new GsonRequest<BlogResponse>(apiName, requestJson, BlogResponse.class, params, new Response.Listener<BlogResponse>() {
                @Override
                public void onResponse(BlogResponse response) {
                    hideProgressBar();
                    // Only a non-empty data list counts as success, and only its first item is
                    // used.
                    if (response != null && response.getData() != null && response.getData().size() > 0) {
                        // A successful load re-arms the one-time session refresh for a later 400.
                        sessionRefreshedForBadRequest = false;
                        if (errorView != null && errorProgressBar != null) {
                            errorView.setVisibility(View.GONE);
                            errorProgressBar.setVisibility(View.GONE);
                        }

                        // The page reloads only when the JSON differs, so a repeat delivery of
                        // identical content leaves it untouched. If the JSON is malformed, it is
                        // cleared and the error view shows while nothing is displayed.
                        if(!(BlogContentFragment.this.blogJson.equals(response.getData().get(0).getBlogJson())))
                        {
                            BlogContentFragment.this.blogJson = response.getData().get(0).getBlogJson();
                            // An empty blog JSON skips parsing and falls to the else-if chain
                            // below, which shows the error view only if nothing has been
                            // displayed.
                            if(!blogJson.isEmpty())
                            try {
                                JSONObject jblogData             = new JSONObject(blogJson);
                                // If the view has been destroyed, blogJson is still updated but
                                // nothing is loaded and blogData keeps its old value.
                                if (contentWebView != null) {
                                    // For example, blog_data "<p>Hi</p>" becomes the viewport meta
                                    // tag followed by "<p>Hi</p>".
                                    BlogContentFragment.this.blogData = "<meta name=viewport content=width=device-width, initial-scale=1>" + jblogData.getString("blog_data");

                                    WebSettings settings = contentWebView.getSettings();
                                    // Scripts stay off; the wide viewport and overview mode make
                                    // the page use the meta viewport width and start zoomed to fit
                                    // the screen.
                                    settings.setJavaScriptEnabled(false);
                                    settings.setLoadWithOverviewMode(true);
                                    settings.setUseWideViewPort(true);
                                    // Setting a plain WebViewClient keeps link navigation inside
                                    // this WebView instead of passing URLs to another app.
                                    contentWebView.setWebViewClient(new WebViewClient());
                                    contentWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                                    // The HTML is rendered with no base URL, as UTF-8 text/html.
                                    contentWebView.loadDataWithBaseURL(null, blogData,"text/html", "utf-8", null);
                                }
                            }
                            catch (Exception ex){
                                // malformed blog JSON is cleared so a later delivery reloads
                                BlogContentFragment.this.blogJson = "";
                                if(blogData.isEmpty() && errorView != null) {
                                    errorView.setVisibility(View.VISIBLE);
                                }
                            }
                            else if(blogData.isEmpty() && errorView != null && errorProgressBar != null) {
                                errorView.setVisibility(View.VISIBLE);
                                errorProgressBar.setVisibility(View.GONE);
                            }
                            else if(errorView != null && errorProgressBar != null) {
                                errorView.setVisibility(View.GONE);
                                errorProgressBar.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // A null response or empty data list is handled like a failed load for the
                        // error view.
                        if(blogData.isEmpty() && errorView != null && errorProgressBar != null) {
                            errorView.setVisibility(View.VISIBLE);
                            errorProgressBar.setVisibility(View.GONE);
                        }
                        else if(errorView != null && errorProgressBar != null) {
                            errorView.setVisibility(View.GONE);
                            errorProgressBar.setVisibility(View.GONE);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The progress indicator is hidden even when the fragment is gone, before the
                    // alive check.
                    hideProgressBar();
                    if (AppUtils.isContextAlive(activity) && isAdded()) {
                        // For ApiError, a 400 requests a new session once until the next
                        // successful load or user retry, and also shows the
                        // Snackbar. A 401 carries a replacement token in errCause, which is stored
                        // and retried. A 401 without one and other codes only show the Snackbar.
                        if (error instanceof ApiError) {
                            ApiError apiException = (ApiError) error;
                            boolean isError = true;
                            switch (apiException.getCode()) {
                                case HttpURLConnection.HTTP_BAD_REQUEST:
                                    if (!sessionRefreshedForBadRequest) {
                                        sessionRefreshedForBadRequest = true;
                                        // Only the first 400 after a success or user retry
                                        // requests a session; a repeat falls through and shows
                                        // only the Snackbar.
                                        fetchSession(blogId);
                                    }
                                    break;
                                case HttpURLConnection.HTTP_UNAUTHORIZED:
                                    String accessToken = apiException.getErrCause();
                                    if (accessToken != null && !accessToken.isEmpty()) {
                                        SessionManager.getInstance().setSessionToken(accessToken);
                                        // The replacement token from errCause is stored and the
                                        // request resent at once; isError stays false so no
                                        // Snackbar appears.
                                        loadBlog(blogId);
                                        isError = false;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            if (isError) {
                                if (contentWebView != null) {
                                    Snackbar.make(contentWebView, error.getMessage(), Snackbar.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            // Errors that are not ApiError, such as network failures, get the
                            // fixed no-internet message and the same error-view rule as an empty
                            // response.
                            VolleyErrorMessages.getErrorMessage(error);
                            if (contentWebView != null) {
                                Snackbar.make(contentWebView, getString(R.string.err_no_internet_show_blog), Snackbar.LENGTH_LONG).show();
                            }
                            if(blogData.isEmpty() && errorView != null && errorProgressBar != null) {
                                errorView.setVisibility(View.VISIBLE);
                                errorProgressBar.setVisibility(View.GONE);
                            }
                            else if(errorView != null && errorProgressBar != null) {
                                errorView.setVisibility(View.GONE);
                                errorProgressBar.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
            // Unlike fetchSession, this check does not also test isAdded.
            if (AppUtils.isContextAlive(activity)) {
                request.addParam("api_name", apiName);
                request.addParam("request_json", requestJson);
                // With caching disabled the existing entry is only soft-expired (fullExpire
                // false), so Volley can deliver the cached copy first and the network result
                // after; the blogJson comparison keeps the second delivery from reloading
                // identical content.
                request.setShouldCache(true);

                if(SessionManager.getInstance().isApiCachingEnabled())
                {
                    request.enableSoftTtl();
                }
                else
                {
                    RequestQueueHolder.getInstance(activity).getRequestQueue().getCache().invalidate(request.getCacheKey(), false);
                }

                int socketTimeout = ApiConstants.REQUEST_TIMEOUT;
                request.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                RequestQueueHolder.getInstance(activity).addToRequestQueue(request);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
