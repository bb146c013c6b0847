/*
 * Volley request that POSTs a JSON string, adds fixed device and app headers, and turns the reply
 * into either a typed object or an ApiError. The result depends on the code field inside the JSON
 * body, not on the HTTP status: codes 200 and 427 deliver clazz to the listener, and every other
 * code becomes an error for the error listener. extraParams only change the cache key.
 * enableSoftTtl must be called before the reply is parsed for the cache entry to get a one-day
 * soft expiry.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * POST request with a JSON body. The reply is parsed twice: first as ServerResponse to read the
 * code, then as clazz or as an error shape.
 */
public final class GsonRequest<T> extends Request<T> {
    public final String body;
    public final Class<T> clazz;
    public final Gson gson;
    public final String contentType;
    public final Response.Listener<T> listener;
    public Map<String, String> headers;
    /**
     * Extra key/value pairs that only go into getCacheKey; they are not sent in the body or the
     * headers.
     */
    public HashMap extraParams;
    public boolean softTtlEnabled;
    public long softTtlMillis;
    public Context context;

    public GsonRequest(String urlString, String body, Class<T> clazz, Map headers, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.POST, urlString, errorListener);
        this.gson = new Gson();
        this.extraParams = new HashMap();
        this.softTtlEnabled = false;
        this.softTtlMillis = 0L;
        this.body = body;
        this.clazz = clazz;
        this.headers = headers;
        this.listener = listener;
        // The context is read once from RequestQueueHolder when the request is built; getHeaders
        // uses it for the package name and the app version.
        this.context = RequestQueueHolder.appContext;
        this.contentType = "application/json";
    }

    public final void addParam(String key, String value) {
        this.extraParams.put(key, value);
    }

    @Override
    public final String getCacheKey() {
        StringBuilder builder = new StringBuilder(super.getCacheKey());
        // Each pair is appended as key=value with no separator, in HashMap order. For example,
        // {page=2} appends "page=2" to the parent's key, so requests that differ only in these
        // params are cached separately.
        if (this.extraParams != null && this.extraParams.size() > 0) {
            Set entries= this.extraParams.entrySet();
            Iterator iterator = entries.iterator();

            while(iterator.hasNext()) {
               Map.Entry entry= (Map.Entry)iterator.next();
               builder.append((String)entry.getKey());
               builder.append("=");
               builder.append((String)entry.getValue());
            }
        }

        String cacheKey =  builder.toString();
        return cacheKey;
    }

    public final void enableSoftTtl() {
        // 1000 * 60 * 60 * 24 = 86,400,000 ms, which is one day.
        long oneDayMillis = 1000L * 60L * 60L * 24L;
        this.softTtlMillis = oneDayMillis;
        this.softTtlEnabled = true;
    }

    @Override
    public final void deliverResponse(T response) {
        this.listener.onResponse(response);
    }

    @Override
    public final String getBodyContentType() {
        String type = this.contentType;
        return type != null ? type : "application/json";
    }

    @Override
    public final byte[] getBody() {
        String content = this.body;
        // A null body is sent as zero bytes; getBytes() uses the platform default charset.
        if(this.body==null)
        content="";
        return  content.getBytes();
    }

    @Override
    public final Map<String, String> getHeaders() {
        // equals(emptyMap()) is true for any empty map, so an empty map passed in is replaced by a
        // new HashMap instead of being written to; a non-empty caller map is changed in place.
        if (this.headers == null || this.headers.equals(Collections.emptyMap())) {
            this.headers = new HashMap();
        }

        // put overwrites existing keys, so calling getHeaders more than once does not duplicate
        // entries.
        this.headers.put("device_platform", "Android");
        this.headers.put("device_os_version", Build.VERSION.RELEASE);
        Map<String, String> headerMap = this.headers;
        Context ctx = this.context;
        // Without a context, the package name header value is null.
        headerMap.put("project_package_name", ctx != null ? ctx.getApplicationContext().getPackageName() : null);
        this.headers.put("device_application_version", String.valueOf(AppInfoUtils.getAppVersion(this.context)));
        this.headers.put("Accept", "application/json");
        return this.headers;
    }

    @Override
    public final Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            int statusCode = response.statusCode;
            // Volley's parseCharset falls back to ISO-8859-1 when the reply names no charset.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // This first pass reads only the shared code, message and token flag; the same text is
            // parsed again below into the shape that the code calls for.
            ServerResponse baseResponse = (ServerResponse)gson.fromJson(json, ServerResponse.class);
            if (baseResponse !=null && baseResponse.getCode() == 200) {
                T result = gson.fromJson(json, this.clazz);
                Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
                // The soft TTL is set only when caching is on and the reply has usable cache
                // headers; the hard TTL stays as the headers gave it.
                if (this.shouldCache() && entry != null) {
                    long now = System.currentTimeMillis();
                    if (this.softTtlEnabled) {
                        entry.softTtl = now + this.softTtlMillis;
                    }
                }

                return Response.success(result, entry);
            } else if (baseResponse!=null && baseResponse.getCode() == 427) {
                // Code 427 also counts as success, with the same parsing and caching as 200.
                T result = gson.fromJson(json, this.clazz);
                Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
                if (this.shouldCache() && entry != null) {
                    long now = System.currentTimeMillis();
                    if (this.softTtlEnabled) {
                        entry.softTtl = now + this.softTtlMillis;
                    }
                }

                return Response.success(result, entry);
            } else if (baseResponse != null && baseResponse.getCode() == 401 && baseResponse.isTokenExpire()) {
                // An expired session is reported as 401, carrying the session token from the body,
                // or an empty string when the body has none.
                SessionErrorBody sessionError = (SessionErrorBody)this.gson.fromJson(json, SessionErrorBody.class);
                if (sessionError != null && sessionError.getResponse() != null && sessionError.getResponse().getSessionToken() != null) {
                    String sessionToken = sessionError.getResponse().getSessionToken();
                    return Response.error(new ApiError(401, "Application is unable to communicate with server", sessionToken));
                } else {
                    return Response.error(new ApiError(401, "Application is unable to communicate with server", ""));
                }
            } else if (baseResponse != null && baseResponse.getCode() == 440) {
                // For 440, the numeric value from the body becomes the ApiError's third argument
                // as a string, so 3 gives "3"; without a value, the code and message are passed
                // with "".
                ErrorDetails errorDetails = (ErrorDetails)gson.fromJson(json, ErrorDetails.class);
                if (errorDetails != null && errorDetails.getResponse() != null && errorDetails.getResponse().getValue() != null) {
                    int responseValue = errorDetails.getResponse().getValue();
                    return Response.error(new ApiError(440, baseResponse.getMessage(), String.valueOf(responseValue)));
                } else {
                    return Response.error(new ApiError(baseResponse.getCode(), baseResponse.getMessage(), ""));
                }
            } else {
                ErrorDetails errorDetails = (ErrorDetails)gson.fromJson(json, ErrorDetails.class);
                // Any other code whose details type is "user" is reported as an error with code
                // 427 and the body's value. Otherwise the body's code is kept, or 0 when the body
                // parsed to null.
                if (errorDetails != null && errorDetails.getResponse() != null && errorDetails.getResponse().getType() != null && errorDetails.getResponse().getType().equals("user")) {
                    String responseValue = errorDetails.getResponse().getValue() != null ? String.valueOf(errorDetails.getResponse().getValue()) : "";
                    return Response.error(new ApiError(427, baseResponse != null ? baseResponse.getMessage() : "", responseValue));
                } else {
                    int code = baseResponse != null ? baseResponse.getCode() : 0;
                    return Response.error(new ApiError(code, baseResponse != null ? baseResponse.getMessage() : "", ""));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // Every failure while decoding or parsing, including malformed JSON and any other
            // exception caught below, reaches the error listener as a ParseError.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            Response.error(new ApiError(201, "Application is unable to communicate with server", ""));
            return Response.error(new ParseError(e));
        } catch (Throwable e) {
            Response.error(new ApiError(201, "Application is unable to communicate with server", ""));
            return Response.error(new ParseError(e));
        }

    }



}
