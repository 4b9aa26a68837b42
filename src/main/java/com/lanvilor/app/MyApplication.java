/*
 * Keeps a static reference to the running Application and one Volley RequestQueue for the whole
 * process. getInstance returns null until onCreate has run. The queue is built lazily on the first
 * addToRequestQueue call, so a process that never sends a request never allocates it.
 */
package com.lanvilor.app;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * Application that holds the one Volley queue every screen sends its requests through.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    /**
     * Queues the request under the given tag, so the requests of one screen can be cancelled
     * together.
     */
    public <T> void addToRequestQueue(Request<T> request, String tag) {
        if (requestQueue == null) {
            // HttpURLConnection underneath; the HttpClient stack of old Android versions is gone.
            requestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack());
        }
        // RequestQueue.cancelAll(tag) matches requests on this tag.
        request.setTag(tag);
        requestQueue.add(request);
    }
}
