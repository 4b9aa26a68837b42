/*
 * GET request whose wrapped reply reaches the listener as a JSON string; the caller builds the
 * full URL, query included, and passes the token.
 */
package com.lanvilor.app.Volley;

import com.android.volley.Request;
import com.android.volley.Response;

/**
 * Asks whether a cart can be paid: cart/check_cart_payable.
 */
public class CheckCartPayableRequest extends ApiStringRequest {

    public CheckCartPayableRequest(String token, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, url, token, listener, errorListener);
    }
}
