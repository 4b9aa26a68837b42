/*
 * JsonRequest for the API server that sends the given JSON body, adds the a_t token header, and
 * hands the listener the object built by ApiStringRequest.wrap instead of the raw reply. URL
 * encoding, the header and the wrapping all come from ApiStringRequest's static helpers, so both
 * request families behave the same.
 */
package com.lanvilor.app.Volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON request to the app's API server, answered as {"at": token, "all": body} like
 * {@link ApiStringRequest}.
 */
public class ApiJsonRequest extends JsonRequest<JSONObject> {

    private final String token;

    public ApiJsonRequest(int method, String url, JSONObject body, String token,
                          Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // A null body is passed on as a null string, so no request body is written.
        super(method, ApiStringRequest.encodeQuery(url), body == null ? null : body.toString(), listener, errorListener);
        this.token = token;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ApiStringRequest.tokenHeader(token);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            return Response.success(ApiStringRequest.wrap(response), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException | UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }
}
