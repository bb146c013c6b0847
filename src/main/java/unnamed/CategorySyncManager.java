/*
 * Keeps the app's category data in step with a server through Volley. syncCatalogIds first posts
 * the catalog ids queued in a content-provider table, deletes the ids the server echoes back, and
 * then hands off to fetchCategoriesIfIdle. fetchCategories then requests the categories with
 * samples, stores the JSON in shared preferences and reports to the static categoryCallback. When
 * no session token is stored, either step calls loginAndResume, whose mode picks the step to
 * rerun. The static categoryFetchInProgress flag, shared by all instances, stops
 * fetchCategoriesIfIdle from queuing a second fetch while one is in flight.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.veldavex.generator.R;
import com.veldavex.generator.core.database.providers.MockupGeneratorContentProvider;
import com.veldavex.generator.core.session.SessionManager;
import com.talrono.library.core.volley.VolleyErrorMessages;

import java.util.ArrayList;
import java.util.HashMap;

public final class CategorySyncManager {
    /**
     * Static, so it is shared by every instance. Every listener checks it for null before calling
     * it, so errors and successes are dropped silently when no callback is set.
     */
    public static CategoryCallback categoryCallback;
    /**
     * Set to true only when a fetch request is actually queued, and cleared in both fetch
     * listeners. Only fetchCategoriesIfIdle reads it; fetchCategories itself never checks it.
     */
    public static boolean categoryFetchInProgress;
    public Context context;
    public ContentResolverHolder catalogStore;
    public Gson gson;
    public CardRepository dbHelper;
    /**
     * Read from a string resource in the constructor and sent in the body of both the sync request
     * and the fetch request.
     */
    public int subCategoryId = 0;
    /**
     * One flag guards the fetch and one guards the sync. Each is set on the first 400 and cleared
     * only when a success response for that request arrives, so a second 400 before then gets no
     * further re-login.
     */
    private boolean isBadRequestRetried = false, isSyncBadRequestRetried = false;

    public CategorySyncManager(Context context) {
        this.context = context;
        catalogStore = new ContentResolverHolder(this.context);
        dbHelper = new CardRepository(this.context);
        new GlideImageLoader(context);
        getGson();
        // parseInt throws NumberFormatException if the resource text is not a plain integer, so
        // construction fails in that case.
        subCategoryId = Integer.parseInt(this.context.getString(R.string.sticker_sub_cat_id));
    }

    /**
     * Posts an empty JSON body with no auth header to get a new session token. With a non-empty
     * token, it saves the session and resumes: mode 0 reruns fetchCategories, mode 3 reruns
     * syncCatalogIds, and any other mode only saves. A response with a null or empty token ends
     * the chain with no callback at all.
     */
    public final void loginAndResume(int mode) {
        GsonRequest volleyGsonRequest = new GsonRequest(ApiConstants.SESSION_TOKEN_URL, "{}", SessionResponse.class, null, new Response.Listener<SessionResponse>() {

            @Override
            public void onResponse(SessionResponse sessionResponse) {
                String sessionToken = sessionResponse.getResponse() == null ? null : sessionResponse.getResponse().getSessionToken();
                if (sessionToken != null && sessionToken.length() > 0) {
                    SessionSaver.saveSession(sessionResponse, SessionManager.getInstance());
                    switch (mode) {
                        case 0:
                            fetchCategories();
                            return;
                        case 3:
                            syncCatalogIds();
                            return;
                        default:
                            return;
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Errors are reported only while the context is still alive, and only if a
                // callback is set.
                if (AppUtils.isContextAlive(context)) {
                    String errorMessage = VolleyErrorMessages.getErrorMessage(volleyError);
                    if (categoryCallback != null) {
                        categoryCallback.onError(errorMessage);
                    }
                }
            }
        });
        Context context = this.context;
        // With a dead context the request is never queued and no listener ever fires.
        if (AppUtils.isContextAlive(context)) {
            volleyGsonRequest.setShouldCache(false);
            // Volley's DefaultRetryPolicy allows one retry, and the multiplier of 1.0 adds the
            // current timeout to itself. If TIMEOUT is T ms, the first try waits T and the retry
            // waits 2T.
            volleyGsonRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.TIMEOUT.intValue(), 1, 1.0f));
            RequestQueueHolder.getInstance(context).addToRequestQueue(volleyGsonRequest);
        }
    }

    /**
     * Sends the queued ids when there are any. Otherwise it goes straight to
     * fetchCategoriesIfIdle, so every path that does not end in an error leads to a category
     * fetch.
     */
    public final void syncCatalogIds() {
        ArrayList<Integer> dbCatalogIds = new ArrayList<>();
        Uri syncCatalogUri = MockupGeneratorContentProvider.SYNC_CATALOG_URI;
        ContentResolver contentResolver = this.catalogStore.contentResolver;
        if (contentResolver != null && syncCatalogUri != null) {
            // Sorting by updated_time ascending puts the oldest queued ids first in the list sent
            // to the server.
            Cursor cursor = contentResolver.query(syncCatalogUri, null, null, null, "updated_time ASC");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        dbCatalogIds.add(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("sync_catalog_id"))));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }

        // Reached with an empty list when the table has no rows, or when the resolver or the URI
        // is null; in both cases the network sync is skipped.
        if (dbCatalogIds.size() > 0) {
            String sessionToken = SessionManager.getInstance().getSessionToken();
            if (sessionToken == null || sessionToken.length() == 0) {
                // Mode 3 makes loginAndResume call this method again after it saves the token, so
                // the table is read afresh.
                loginAndResume(3);
                return;
            }
            StickerCategory stickerCategory = new StickerCategory();
            stickerCategory.setCatalogIdList(dbCatalogIds);
            stickerCategory.setSubCategoryId(subCategoryId);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + sessionToken);
            // The body is the StickerCategory holding the ids and the sub-category id, serialized
            // with Gson.
            GsonRequest gsonRequest = new GsonRequest(ApiConstants.SYNC_CATALOG_URL, getGson().toJson(stickerCategory, StickerCategory.class), IdListResponse.class, headers, new Response.Listener<IdListResponse>() {
                @Override
                public void onResponse(IdListResponse idListResponse) {
                    // Clearing the flag here lets a later 400 trigger one more re-login.
                    isSyncBadRequestRetried = false;

                    if (context != null) {
                        // Only the ids in the response are removed from the queue. Ids the server
                        // leaves out stay in the table and are sent again on the next sync.
                        if (idListResponse.getData() != null && idListResponse.getData().getCatalogIdList() != null && idListResponse.getData().getCatalogIdList().size() > 0) {

                            for (Integer num : idListResponse.getData().getCatalogIdList()) {
                                // hasRecord is checked first, so an id returned by the server but
                                // not in the table causes no delete.
                                if (dbHelper != null && catalogStore != null
                                        && dbHelper.hasRecord(MockupGeneratorContentProvider.SYNC_CATALOG_URI, "sync_catalog_id", num.intValue())) {
                                    int catalogId = num;
                                    Uri uri = MockupGeneratorContentProvider.SYNC_CATALOG_URI;
                                    ContentResolver resolver = catalogStore.contentResolver;
                                    if (resolver != null && uri != null) {
                                        resolver.delete(uri, "sync_catalog_id = " + catalogId, null);
                                    }
                                }
                            }
                        }
                        // Runs whatever the list held, even when it was empty or missing.
                        fetchCategoriesIfIdle();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (context != null) {
                        if (volleyError instanceof ApiError) {
                            ApiError apiError = (ApiError) volleyError;
                            int e = apiError.getCode();
                            switch (e) {
                                // 400 is treated as an invalid session: log in again, then retry
                                // the sync, once until a sync response arrives.
                                case 400:
                                    if (!isSyncBadRequestRetried) {
                                        isSyncBadRequestRetried = true;
                                        loginAndResume(3);
                                    }
                                    break;
                                // The error cause is treated as a fresh token: it is stored and
                                // the whole sync reruns at once. With an empty cause, neither the
                                // sync nor the fetch continues.
                                case 401:
                                    String errorData = apiError.getErrCause();

                                    if (errorData != null && !errorData.isEmpty()) {
                                        SessionManager.getInstance().setSessionToken(errorData);
                                        syncCatalogIds();
                                    }
                                    break;
                                default:
                                    // Any other server code still moves on to the category fetch,
                                    // so a failed sync does not block the fetch.
                                    fetchCategoriesIfIdle();
                                    break;
                            }
                            return;
                        }
                        VolleyErrorMessages.getErrorMessage(volleyError);
                        // Network-level errors such as timeouts also fall through to the fetch.
                        fetchCategoriesIfIdle();
                    }
                }
            });
            gsonRequest.setShouldCache(false);
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.TIMEOUT.intValue(), 1, 1.0f));
            RequestQueueHolder.getInstance(context).addToRequestQueue(gsonRequest);
            return;
        }
        fetchCategoriesIfIdle();
    }

    /**
     * Has no in-progress check of its own. Callers that must not start a duplicate fetch go
     * through fetchCategoriesIfIdle.
     */
    public final void fetchCategories() {
        String sessionToken = SessionManager.getInstance().getSessionToken();
        if (sessionToken == null || sessionToken.length() == 0) {
            loginAndResume(0);
            return;
        }
        CatalogRequest catalogRequest = new CatalogRequest();
        catalogRequest.setSubCategoryId(subCategoryId);
        // Sent as 1 or 0 and mirrors the same setting that chooses the cache handling below.
        catalogRequest.setIsCacheEnable(SessionManager.getInstance().isApiCachingEnabled() ? 1 : 0);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + sessionToken);
        GsonRequest gsonRequest = new GsonRequest(ApiConstants.CATEGORY_WITH_SAMPLE_URL, getGson().toJson(catalogRequest, CatalogRequest.class), CategoryResponse.class, headers, new Response.Listener<CategoryResponse>() {

            @Override
            public void onResponse(CategoryResponse catalogResponse) {
                isBadRequestRetried = false;
                if (context != null && catalogResponse != null && catalogResponse.getData() != null
                        && catalogResponse.getData().getCategoryList() != null) {
                    // The category list is stored on its own only when it is non-empty, so an
                    // empty list keeps the previously stored copy.
                    if (catalogResponse.getData().getCategoryList().size() > 0) {
                        String json = getGson().toJson((Object) catalogResponse.getData().getCategoryList());
                        String allCategoryJson = SessionManager.getInstance().preferences.getString("all_category_sync", "");
                        // The comparison skips the write when the JSON is unchanged, ignoring
                        // letter case. commit writes synchronously on the calling thread.
                        if (!json.equalsIgnoreCase(allCategoryJson)) {
                            SessionManager sessionManager = SessionManager.getInstance();
                            sessionManager.preferencesEditor.putString("all_category_sync", json);
                            sessionManager.preferencesEditor.commit();
                        }
                    }
                    // The whole response is stored as well. onSuccess fires in both branches,
                    // whether or not anything changed.
                    String sampleJson = getGson().toJson(catalogResponse);
                    String savedSampleJson = SessionManager.getInstance().preferences.getString("category_with_sample_sync", "");
                    if (!sampleJson.equalsIgnoreCase(savedSampleJson)) {
                        SessionManager sessionManager = SessionManager.getInstance();
                        sessionManager.preferencesEditor.putString("category_with_sample_sync", sampleJson);
                        sessionManager.preferencesEditor.commit();
                        if (categoryCallback != null) {
                            categoryCallback.onSuccess();
                        }
                    } else if (categoryCallback != null) {
                        categoryCallback.onSuccess();
                    }
                }
                // Cleared even when the context or the response data was null, in which case no
                // callback fires at all.
                categoryFetchInProgress = false;
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                boolean reportError = false;
                // Cleared before the branch, so a retry started below can set it again when it
                // queues its own request.
                categoryFetchInProgress = false;
                if (context != null) {
                    if (volleyError instanceof ApiError) {
                        ApiError apiError = (ApiError) volleyError;
                        switch (apiError.getCode()) {
                            case 400:
                                // A new login and fetch follow once until a category response
                                // arrives.
                                if (!isBadRequestRetried) {
                                    isBadRequestRetried = true;
                                    loginAndResume(0);
                                }
                                // The error is reported even when a re-login was queued, so the
                                // callback can see onError and later onSuccess.
                                reportError = true;
                                break;
                            // A 401 with a token in its cause retries silently. With an empty
                            // cause, the error is reported to the callback.
                            case 401:
                                String sessionToken = apiError.getErrCause();
                                if (sessionToken != null && !sessionToken.isEmpty()) {
                                    SessionManager.getInstance().setSessionToken(sessionToken);
                                    fetchCategories();
                                } else {
                                    reportError = true;
                                }
                                break;
                            default:
                                reportError = true;
                                break;
                        }
                        if (reportError && categoryCallback != null) {
                            categoryCallback.onError(apiError.getMessage());
                            return;
                        }
                        return;
                    }
                    // Non-ApiError failures are turned into a message by the library and passed to
                    // the callback.
                    String errorMessage = VolleyErrorMessages.getErrorMessage(volleyError);
                    if (categoryCallback != null) {
                        categoryCallback.onError(errorMessage);
                    }
                }
            }
        });
        Context context = this.context;
        if (AppUtils.isContextAlive(context)) {
            // Set only when the request is really queued. With a dead context the flag is left as
            // it was.
            categoryFetchInProgress = true;
            gsonRequest.addParam("api_name", ApiConstants.CATEGORY_WITH_SAMPLE_URL);
            gsonRequest.addParam("request_json", getGson().toJson(catalogRequest, CatalogRequest.class));
            // Caching is on either way. With API caching off, Volley's invalidate with fullExpire
            // false only expires the soft TTL, so a cached copy can still be delivered before the
            // network response, and listeners may fire twice.
            gsonRequest.setShouldCache(true);
            if (SessionManager.getInstance().isApiCachingEnabled()) {
                gsonRequest.enableSoftTtl();
            } else {
                RequestQueueHolder.getInstance(context).getRequestQueue().getCache().invalidate(gsonRequest.getCacheKey(), false);
            }
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.TIMEOUT.intValue(), 1, 1.0f));
            RequestQueueHolder.getInstance(context).addToRequestQueue(gsonRequest);
        }
    }

    /**
     * Created lazily on first use, then reused by every serialization in this class.
     */
    public final Gson getGson() {
        if (this.gson == null) {
            this.gson = new Gson();
        }
        return this.gson;
    }

    /**
     * Guard used by both sync listeners. If a fetch is already in flight, its result stands in for
     * a new one.
     */
    public final void fetchCategoriesIfIdle() {
        if (!categoryFetchInProgress) {
            fetchCategories();
        }
    }
}
