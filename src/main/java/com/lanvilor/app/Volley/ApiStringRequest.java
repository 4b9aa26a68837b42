/*
 * Base Volley request for the API server. The constructor encodes the URL, getHeaders adds the
 * token, parseNetworkResponse wraps the reply, and deliverResponse passes the result to the
 * listener as a JSON string. Its static helpers encodeQuery, tokenHeader and wrap are also used by
 * ApiJsonRequest and EVORequest.
 */
package com.lanvilor.app.Volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request to the app's API server that answers in the shape the screens parse: the body under
 * "all" and the refreshed token of the a_t response header under "at". The stored token goes out
 * in the a_t request header.
 */
public class ApiStringRequest extends Request<String> {

    private final String token;
    private final Response.Listener<String> listener;

    public ApiStringRequest(int method, String url, String token, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        super(method, encodeQuery(url), errorListener);
        this.token = token;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() {
        return tokenHeader(token);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // If the body is not a JSON object, wrap throws JSONException, and the reply reaches
            // the error listener as a ParseError instead of the success listener.
            return Response.success(wrap(response).toString(), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException | UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }

    /**
     * Percent-encodes the characters that may stand raw in the screens' URLs but not in a request
     * line (e.g. store_ids=["12"]), as Android's own HTTP stack does.
     */
    static String encodeQuery(String url) {
        // Only spaces and double quotes are replaced: "a b" becomes "a%20b", while characters such
        // as [ and ] are left as they are.
        return url.replace(" ", "%20").replace("\"", "%22");
    }

    static Map<String, String> tokenHeader(String token) {
        Map<String, String> headers = new HashMap<>();
        headers.put("a_t", token);
        return headers;
    }

    /** {"at": the a_t header, or "" without one, "all": the body}. */
    static JSONObject wrap(NetworkResponse response) throws JSONException, UnsupportedEncodingException {
        String at = response.headers == null ? null : response.headers.get("a_t");
        // The charset comes from the Content-Type header and falls back to UTF-8 when that header
        // names none.
        String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        JSONObject wrapped = new JSONObject();
        wrapped.put("at", at == null ? "" : at);
        // For example, an a_t header "x" with the body {"ok":1} gives {"at":"x","all":{"ok":1}}.
        wrapped.put("all", new JSONObject(body));
        return wrapped;
    }
}
