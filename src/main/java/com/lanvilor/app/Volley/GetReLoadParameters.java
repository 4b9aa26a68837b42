/*
 * GET request to a fixed endpoint, so the token is its only input; the wrapped reply arrives at
 * the listener as a JSON string.
 */
package com.lanvilor.app.Volley;

import com.android.volley.Request;
import com.android.volley.Response;

/**
 * Fetches the gift amount limit and the payment settings of the customer's company.
 */
public class GetReLoadParameters extends ApiStringRequest {

    private static final String URL = "https://api.loyalty.example:7293/api/mobile/user/getreloadparams";

    public GetReLoadParameters(String token, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, URL, token, listener, errorListener);
    }
}
