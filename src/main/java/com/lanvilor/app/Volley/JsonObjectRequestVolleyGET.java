/*
 * Generic GET through ApiJsonRequest: the caller gives any URL and an optional JSON body and gets
 * back the reply wrapped with the refreshed token.
 */
package com.lanvilor.app.Volley;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

/**
 * A GET to the API server answered as JSON, e.g. evocc/cardtokeninfo.
 */
public class JsonObjectRequestVolleyGET extends ApiJsonRequest {

    public JsonObjectRequestVolleyGET(String url, JSONObject body, String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, url, body, token, listener, errorListener);
    }
}
