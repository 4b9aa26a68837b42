/*
 * POST to a payment gateway as a form. The constructor collects the non-null merchant and customer
 * values into params, and Volley's getParams sends them URL-encoded. The a_t token header is added
 * the same way as for the API server, but nothing wraps or parses the reply.
 */
package com.lanvilor.app.Volley;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the EVO payment gateway for a card-entry session. The form carries the store's merchant
 * settings; the gateway's answer reaches the listener as it is.
 */
public class EVORequest extends StringRequest {

    private final String token;
    /**
     * This field is initialized before the constructor body runs, because field initializers
     * execute right after super(); the put calls below rely on that.
     */
    private final Map<String, String> params = new HashMap<>();

    public EVORequest(String token, String url, String merchantId, String password, String timestamp,
                      String brandId, String currency, String country, String merchantNotificationUrl,
                      String paymentSolutionId, String customerId, String allowOriginUrl,
                      String merchantLandingPageUrl, String postalCode,
                      Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.token = token;
        put("merchantId", merchantId);
        put("password", password);
        put("timestamp", timestamp);
        put("brandId", brandId);
        put("currency", currency);
        put("country", country);
        put("merchantNotificationUrl", merchantNotificationUrl);
        put("paymentSolutionId", paymentSolutionId);
        put("customerId", customerId);
        put("allowOriginUrl", allowOriginUrl);
        put("merchantLandingPageUrl", merchantLandingPageUrl);
        put("customerAddressPostalCode", postalCode);
    }

    private void put(String name, String value) {
        // A null value leaves its name out of the form altogether instead of sending an empty
        // field.
        if (value != null) {
            params.put(name, value);
        }
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ApiStringRequest.tokenHeader(token);
    }
}
