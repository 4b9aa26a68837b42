/*
 * POST of the caller's JSON body to a fixed gift endpoint with the token header. The listener
 * receives the wrapped object, whose "at" carries any refreshed token and whose "all" holds the
 * server's answer.
 */
package com.lanvilor.app.Volley;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Sends a gift paid from the customer's gift balance.
 */
public class SendGiftWithBalanceRequest extends ApiJsonRequest {

    private static final String URL = "https://api.loyalty.example:7293/api/mobile/gift/sendgiftwithbalance";

    public SendGiftWithBalanceRequest(JSONObject body, String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, URL, body, token, listener, errorListener);
    }
}
