/*
 * POST of the caller's JSON body to the fixed credit gift endpoint, sent with the a_t token
 * header. The reply reaches the listener wrapped, with the body under "all" and any new token
 * under "at".
 */
package com.lanvilor.app.Volley;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Sends a gift paid by a typed card, a saved WePay card or a saved EVO card.
 */
public class SendGiftWithCreditRequest extends ApiJsonRequest {

    private static final String URL = "https://api.loyalty.example:7293/api/mobile/gift/sendgiftwithcredit";

    public SendGiftWithCreditRequest(JSONObject body, String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, URL, body, token, listener, errorListener);
    }
}
