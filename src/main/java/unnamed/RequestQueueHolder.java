/*
 * Builds one Volley queue on the first getInstance call, which also stores the application context
 * in appContext; contexts passed on later calls are ignored. getQueue and addToRequestQueue only
 * forward to getInstance and add.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The app's one Volley request queue, made on first use from the application context.
 */
public final class RequestQueueHolder {

    public static Context appContext;
    private static RequestQueueHolder instance;

    private final RequestQueue requestQueue;

    private RequestQueueHolder(Context context) {
        appContext = context.getApplicationContext();
        // As Volley.newRequestQueue builds it, over HttpURLConnection.
        requestQueue = new RequestQueue(new DiskBasedCache(new File(appContext.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
        // Without start the queue accepts requests but never dispatches them.
        requestQueue.start();
    }

    public static synchronized RequestQueueHolder getInstance(Context context) {
        // The method is synchronized on the class, so two threads making the first call at once
        // still end up with one queue and one disk cache.
        if (instance == null) {
            instance = new RequestQueueHolder(context);
        }
        return instance;
    }

    public static RequestQueueHolder getQueue(Context context) {
        return getInstance(context);
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public <T> void add(Request<T> request) {
        requestQueue.add(request);
    }

    public <T> void addToRequestQueue(Request<T> request) {
        add(request);
    }
}
