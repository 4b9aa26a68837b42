/*
 * GET request to the API server that returns its reply as ApiJsonRequest's wrapped JSON object;
 * the caller supplies the full URL and an optional JSON body.
 */
package com.lanvilor.app.Volley;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Fetches the settings of the stores asked for: store/businessinfo.
 */
public class BusinessInfoRequest extends ApiJsonRequest {

    public BusinessInfoRequest(String url, JSONObject body, String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, url, body, token, listener, errorListener);
    }
}
