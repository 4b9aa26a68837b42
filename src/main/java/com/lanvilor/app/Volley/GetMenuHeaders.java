/*
 * GET request with the token header whose wrapped reply is delivered as a JSON string; the full
 * URL comes from the caller.
 */
package com.lanvilor.app.Volley;

import com.android.volley.Request;
import com.android.volley.Response;

/**
 * Fetches a store's menu headers: menu/menuheaders.
 */
public class GetMenuHeaders extends ApiStringRequest {

    public GetMenuHeaders(String token, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, url, token, listener, errorListener);
    }
}
