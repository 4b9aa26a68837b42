/*
 * GET request carrying the token header; the caller passes the full URL and receives the wrapped
 * JSON reply as a string.
 */
package com.lanvilor.app.Volley;

import com.android.volley.Request;
import com.android.volley.Response;

/**
 * Fetches the reward and gift balance of a card: user/getbalance.
 */
public class GetBalanceRequest extends ApiStringRequest {

    public GetBalanceRequest(String url, String token, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, url, token, listener, errorListener);
    }
}
