/*
 * Shows a hosted credit-card form inside a WebView, then asks the app's server for the card token
 * the form produced and hands it back to the calling activity. onCreate copies the token, merchant
 * id, timestamp and checked flag from the intent into static fields, builds an HTML page that
 * loads the cashier script, and registers a JavaScript bridge that receives the form's callbacks.
 * When the WebView starts loading the success page, callRT7Server sends a Volley GET with the
 * saved auth token. A statusCode 0 reply stores the card token and last four digits in default
 * SharedPreferences, sets from to 1 and leaves through onBackPressed, which returns result 1 with
 * the card extras.
 */
package com.lanvilor.app.Activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvilor.app.MyApplication;
import com.lanvilor.app.R;
import com.lanvilor.app.Volley.JsonObjectRequestVolleyGET;

import org.json.JSONException;
import org.json.JSONObject;

public class EvopaymentActivity extends AppCompatActivity {

    private WebView webViewEVO;
    /**
     * These are static, so they outlive the activity: an intent that lacks an extra keeps the
     * value left by an earlier launch.
     */
    private static String token;
    private static String mercid;
    private static String time;

    private static String sessiontokenbaseUrl = "";

    /**
     * Blocks the screen while the form loads. onPageFinished, onLoadResource and onReceivedError
     * can each dismiss it, and each checks isShowing first because more than one of them may fire.
     */
    private ProgressDialog progressBar;

    /**
     * Kept invisible until onLoadResource sees the form-check resource. It is hidden again on
     * cancel and when the success page starts.
     */
    private RelativeLayout fullLayoutEVOPA;

    /**
     * Read only in the success listener. If it is ticked there, the card is also stored under keys
     * tied to merchant, customer and card.
     */
    private CheckBox saveCreditCardCB;

    /**
     * Starts from the intent extra and is overwritten with the checkbox state once a statusCode 0
     * reply arrives. It is returned as the EVOChecked extra.
     */
    private static boolean checked = false;

    /**
     * 0 makes back return result 0 with no data, and 1 returns result 1 with the card extras. This
     * is set to 1 only after a statusCode 0 reply; each visit starts at 0.
     */
    private int from = 0;

    /**
     * Hold the card result of the last statusCode 0 reply. onBackPressed returns them when from is
     * 1.
     */
    private static String EVOCardToken = "";
    private static String EVolast4digits = "";

    /**
     * The "at" value from the server reply, saved as the new auth token when it qualifies.
     */
    private String storetoken;


    private Activity context;

    private TextView evoBottomTxtEVO;
    private ProgressBar progressBar2;


    /**
     * Sets up the window, builds and loads the cashier page, and installs the WebView callbacks
     * that drive the form through loading, display and completion.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evopayment);

        fullLayoutEVOPA = (RelativeLayout) findViewById(R.id.full_view_evopayment);
        saveCreditCardCB = (CheckBox) findViewById(R.id.savebtn_evopaymentpage);
        evoBottomTxtEVO = (TextView) findViewById(R.id.evo_below_text);
        // Ticked by default, so the card is stored per customer unless the user unticks it before
        // the server replies.
        saveCreditCardCB.setChecked(true);

        // Each extra overwrites its static field only when it is present.
        if (getIntent().hasExtra("token")) {
            token = getIntent().getStringExtra("token");
        }

        if (getIntent().hasExtra("merchantid")) {
            mercid = getIntent().getStringExtra("merchantid");
            Log.d("mercid:", mercid);
        }

        if (getIntent().hasExtra("timestamp")) {
            time = getIntent().getStringExtra("timestamp");
            Log.d("time:", time);
        }

        if (getIntent().hasExtra("checked")) {
            checked = getIntent().getBooleanExtra("checked", false);
            Log.d("time:", time);
        }

        context = EvopaymentActivity.this;


        // setStatusBarColor only takes effect when the window is not translucent and draws the
        // system bar background, so both flags are set before the color on Lollipop and later.
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        //make sure this will be called only on lollipop and up versions

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.evocolor));
        }
        // The window pans instead of resizing when the keyboard opens, so the focused card field
        // stays visible without re-laying out the form.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferences.getString("EvoSessionTokenUrl", "");
        String EvoSessionBaseUrl = preferences.getString("EvoCashierBaseUrl","");
        String EvoCheckLoadUrl = preferences.getString("EvoFormLoadCheckUrl","");
        // Script URL prefix. For example, a saved base of "B" gives "B/js/api.js?ts=". The same
        // prefix is later found in the page URL to detect the first load.
        String baseUrl1 = EvoSessionBaseUrl.concat("/js/api.js?ts=");
        String EvoMercLandUrl = preferences.getString("EvoMercLandUrl", "");

        // The first script writes a script tag for the cashier API, with Date.now() appended as ts
        // so each load asks for a fresh copy. The second script creates the cashier. paynow()
        // renders the form into ipgCashierDiv, and handleResult forwards every success, failure or
        // cancel callback to the bridge. JSONObject.quote escapes the merchant id and token into
        // JavaScript string literals; String.valueOf turns a null field into the text "null"
        // rather than failing.
        String Start = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "  <head>\n" +
                "    <meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'>\n" +
                "    <style>\n" +
                "      #ipgCashierDiv {\n" +
                "          position: absolute;\n" +
                "          top: 0; right: 0; bottom: 0; left: 0;\n" +
                "      }\n" +
                "      label {\n" +
                "        width: 10em;\n" +
                "        display: inline-block;\n" +
                "        margin: 0 0 0.5em 0;\n" +
                "      }\n" +
                "      input {\n" +
                "        width: 15em;\n" +
                "      }\n" +
                "    </style>\n" +
                " <script>\n" +
                "      document.write(\n" +
                "        '<script src=\"" + baseUrl1 + "' +\n" +
                "          Date.now() +\n" +
                "          '\"\\><\\/script>'\n" +
                "      );\n" +
                "    </script>" +
                "    <script type=\"text/javascript\">\n" +
                "        var cashier = com.myriadpayments.api.cashier();\n" +
                "        cashier.init({baseUrl: \"https://cashierui-evousauat.test.gateway.evosnap.com/ui/\"});\n" +
                "        function handleResult(data) {\n" +
                "            AndroidFunction.checkbox(data);\n" +
                "        }\n" +
                "        function paynow() {\n" +
                "            cashier.show({\n" +
                "                         containerId: \"ipgCashierDiv\",\n" +
                "                         merchantId: " + JSONObject.quote(String.valueOf(mercid)) + ",\n" +
                "                         token: " + JSONObject.quote(String.valueOf(token)) + ",\n" +
                "                         successCallback: handleResult,\n" +
                "                         failureCallback: handleResult,\n" +
                "                         cancelCallback:  handleResult,\n" +
                "                         styleSheetUrl: \"/cashier/css/optional-customisation.css\"\n" +
                "                         });\n" +
                "        }\n" +
                "    </script>\n" +
                "    </head>\n" +
                "  <body>\n" +
                "    <div id=\"ipgCashierDiv\"></div>\n" +
                "  </body>\n" +
                "</html>";

        webViewEVO = (WebView) findViewById(R.id.webview_evopayment);
        // An initial scale of 1, together with overview mode and a wide viewport, makes the page
        // fit the screen width.
        webViewEVO.setInitialScale(1);
        webViewEVO.getSettings().setDomStorageEnabled(true);
        webViewEVO.setWebChromeClient(new WebChromeClient());
        webViewEVO.getSettings().setAllowFileAccess(true);
        webViewEVO.getSettings().setPluginState(WebSettings.PluginState.ON);
        webViewEVO.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        // JavaScript is needed for both page scripts and for the bridge calls.
        webViewEVO.getSettings().setJavaScriptEnabled(true);
        webViewEVO.getSettings().setLoadWithOverviewMode(true);
        webViewEVO.getSettings().setUseWideViewPort(true);

        // Registered under "AndroidFunction", the name handleResult calls. A Java interface
        // becomes visible to pages loaded after it is added, so this comes before the load below.
        MyJavaScriptInterfaceEVO myJavaScriptInterface = new MyJavaScriptInterfaceEVO(this);
        webViewEVO.addJavascriptInterface(myJavaScriptInterface, "AndroidFunction");

        // The page gets a base URL of baseUrl1 plus the current millis, for example
        // "B/js/api.js?ts=1700000000000". Because that URL contains baseUrl1, onPageFinished knows
        // this is the local page and calls paynow().
        String timestamp = String.valueOf(System.currentTimeMillis());
        String ts = baseUrl1.concat(timestamp);
        webViewEVO.loadDataWithBaseURL(ts, Start, "text/html", "UTF-8", "");

        // Before Lollipop the default dialog theme is used; later versions use the black compat
        // style.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            progressBar = new ProgressDialog(this);
        } else {
            progressBar = new ProgressDialog(this, R.style.AppCompatAlertDialogStyleBlack);
        }
        progressBar.setMessage("Loading creditcard form. This may take a few seconds.\n Please wait..");
        // Not cancelable, so back cannot dismiss the loader while the form is still loading.
        progressBar.setCancelable(false);
        // getWindow() can return null, so a failure to dim is only logged and the dialog still
        // shows.
        try {
            progressBar.getWindow().setDimAmount(0.9f);
        } catch (NullPointerException e) {
            Log.d("NullE", e.getMessage());
        }

        //set your desired style of the loader with setProgressStyle method
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.show();

        fullLayoutEVOPA.setVisibility(View.INVISIBLE);

        webViewEVO.setWebViewClient(new WebViewClient() {

            // The exact success URL is compared with equals, so a query string or a different
            // scheme will not match. On a match the form is hidden and the server check starts;
            // the base method is skipped in that case.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d("UrlonStart::",url);

                if(url.equals("http://devorder.loyalty.example/evo/successful.php"))
                {
                    fullLayoutEVOPA.setVisibility(View.INVISIBLE);
                    callRT7Server();
                }
                else
                super.onPageStarted(view, url, favicon);
            }

            // The first finished page is the local one, so paynow() is injected to render the
            // form. Later pages only matter when their URL contains the merchant landing URL,
            // which ends the loader.
            @Override
            public void onPageFinished(WebView viewPay, String urlPay) {

                Log.d("UrlonFinish::", urlPay);
                if(urlPay.contains(baseUrl1)){
                    webViewEVO.loadUrl("javascript:paynow()");
                }
                else {
                    if (urlPay.contains(EvoMercLandUrl)) {
                        if (progressBar.isShowing()) {
                            progressBar.dismiss();
                        }
                    }
                }
            }

            // Only called on Marshmallow and later, and only logs the URL.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onPageCommitVisible(WebView view, String url)
            {
                super.onPageCommitVisible(view, url);
                Log.d("Urlon::",url);
            }


            // Loading the form-check resource is taken as the sign that the form is ready. The
            // layout is revealed only if the loader was still showing; if another callback
            // dismissed it first, the layout stays invisible.
            @Override
            public  void onLoadResource(WebView view, String url) {
                super.onLoadResource(view,url);

                Log.d("Urlon1::",url);
                if(url.contains(EvoCheckLoadUrl)) {
                    if (progressBar.isShowing()) {
                        progressBar.dismiss();
                        fullLayoutEVOPA.setVisibility(View.VISIBLE);
                    }
                }
            }



            // This overload is only called on Marshmallow and later, and for failed subresources
            // as well as main pages. It only ends the loader, leaving the form hidden.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
            {
                super.onReceivedError(view, request, error);

                Log.d("onReceivedError","onReceivedError");
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }

            }
        });

    }

    /**
     * An inner class, so its bridge methods can call the activity's setResult, finish and
     * runOnUiThread directly.
     */
    public class MyJavaScriptInterfaceEVO {
        Context mContext;

        MyJavaScriptInterfaceEVO(Context c) {
            mContext = c;
        }

        /**
         * Only logs; nothing in the page script calls it.
         */
        @JavascriptInterface
        public void showToast() {
            Log.d("ToastValue:", "CameHere");
        }


        /**
         * Receives whatever handleResult forwards. Only the exact string "cancel" acts: it returns
         * result 0, which equals RESULT_CANCELED, and finishes. Any other value is only logged.
         */
        @JavascriptInterface
        public void checkbox(String result) {
            Log.d("CheckB0x:", "CameHere");
            Log.d("CheckB0x", result);
            if (result.equals("cancel")) {
                Intent i = new Intent();
                setResult(0,i);
                finish();

                // This bridge runs off the main thread, where views may not be touched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fullLayoutEVOPA.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }

        /**
         * Only logs; nothing in the page script calls it.
         */
        @JavascriptInterface
        public void showToastError() {
            Log.d("ToastValueE:", "CameHere");
        }

    }

    /**
     * Called when the success page starts loading. It shows its own blocking dialog, builds the
     * card-token query from saved preferences and the static time, and sends a GET through the
     * app's Volley queue. Each listener dismisses the dialog first.
     */
    private void callRT7Server() {
        Log.d("Downloading it", "Again");
        final ProgressDialog progressbar;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            progressbar = new ProgressDialog(this);
        } else {
            progressbar = new ProgressDialog(this, R.style.AppCompatAlertDialogStyleBlack);
        }
        progressbar.setMessage("Checking credit card. This may take a few seconds.\n Please wait ...");
        try {
            progressbar.getWindow().setDimAmount(0.9f);
        } catch (NullPointerException e) {
            Log.d("NullE", e.getMessage());
        }

        progressbar.setCancelable(false);
        progressbar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressbar.show();

        // A reply that carries a response may include a refreshed token in the "a_t" header, which
        // replaces the saved Token. Its body is then read as JSON with errorCode and errorMessage
        // fields.
        Response.ErrorListener failureListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {

                progressbar.dismiss();

                if (volleyError != null && volleyError.networkResponse != null) {

                    if (volleyError.networkResponse != null) {

                        if (volleyError.networkResponse.headers != null) {
                            String Token = volleyError.networkResponse.headers.get("a_t");
                            if (Token != null) {
                                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("Token", Token);
                                editor.apply();
                            }
                        }

                        if(volleyError.networkResponse.data != null) {

                            try {

                                //Convert the error body into a string
                                NetworkResponse response = volleyError.networkResponse;
                                // body uses the platform default charset and is the one parsed;
                                // responseBody is decoded as UTF-8 and only logged.
                                String body = new String(response.data);
                                byte[] TokenBody = volleyError.networkResponse.data;
                                String responseBody = new String(volleyError.networkResponse.data, "UTF-8");
                                try {
                                    Log.d("boddy", responseBody);
                                    Log.d("Boby:::::::::", body);
                                    Log.d("Body Error", String.valueOf(TokenBody));
                                    JSONObject errorBody = new JSONObject(body);
                                    // getString throws when a key is missing. The JSONException
                                    // catch below then only prints the trace, so the activity
                                    // stays open with the form hidden.
                                    String errorMessage = errorBody.getString("errorMessage");
                                    Log.d("Error Message", errorMessage);
                                    String errorcode = errorBody.getString("errorCode");
                                    String newText = errorcode + "\n" + errorMessage;
                                    // T002 sends the user to LoginPage and finishes without
                                    // setting a result. Any other code shows the code above the
                                    // message; for example, errorCode "X1" with errorMessage "Bad"
                                    // shows "X1" on one line and "Bad" on the next. Pressing OK
                                    // returns result 0.
                                    if (errorcode.equals("T002")) {
                                        Intent intent1 = new Intent(EvopaymentActivity.this, LoginPage.class);

                                        startActivity(intent1);
                                        Toast.makeText(EvopaymentActivity.this, "Your Session Expired,Please LogIn", Toast.LENGTH_SHORT).show();
                                        finish();
                                    } else {
                                        AlertDialog alertDialog;
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            alertDialog = new AlertDialog.Builder(EvopaymentActivity.this, R.style.AppCompatAlertDialogStyle).create();
                                        } else {
                                            alertDialog = new AlertDialog.Builder(EvopaymentActivity.this).create();
                                        }
                                        alertDialog.setTitle("Error !!");
                                        alertDialog.setMessage(newText);

                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent i = new Intent();
                                                setResult(0, i);
                                                finish();

                                            }
                                        });

                                        // Showing Alert Message
                                        alertDialog.show();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } catch (Exception e) {

                                e.printStackTrace();

                            }

                        }


                    }


                } else {
                    // An error without a network response, such as no connection, shows this and
                    // leaves the activity open.
                    Toast.makeText(EvopaymentActivity.this, "Server Down", Toast.LENGTH_LONG).show();
                }
            }
        };


        // Expects a reply with an "at" token and an "all" object. Missing keys throw
        // JSONException, which is only printed, so the activity stays open.
        Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                progressbar.dismiss();

                if (response != null) {
                    try {
                        storetoken = response.getString("at");
                        int statuscode;

                        //Check if Token Obtained is Fine
                        SharedPreferences preferences1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        String Tokenvalue1 = preferences1.getString("Token", "Setit");
                        // Only tokens longer than four characters are saved, and only when they
                        // differ from the stored one. The "Setit" default means any token is saved
                        // when none was stored before.
                        if (storetoken.length() > 4) {
                            if (!Tokenvalue1.equals(storetoken)) {
                                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("Token", storetoken);
                                editor.apply();
                            }
                        }

                        // A statusCode other than 0 is only logged. The dialog is already gone and
                        // the form stays hidden.
                        JSONObject data = response.getJSONObject("all");

                        statuscode = data.getInt("statusCode");

                        if (statuscode == 0) {

                            // The fields are cleared before reading, so if reading the card data
                            // throws, they hold empty strings rather than an older card. from
                            // stays 0 in that case.
                            EVOCardToken = "";
                            EVolast4digits = "";

                            JSONObject cardData = data.getJSONObject("data");
                            EVOCardToken = cardData.getString("credit_card_token");
                            EVolast4digits = cardData.getString("last4digits");

                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            SharedPreferences.Editor editor2 = preferences.edit();

                            // These generic keys and EVOChecked are written whether or not the
                            // checkbox is ticked.
                            editor2.putString("EVOCardToken", EVOCardToken);
                            editor2.putString("EVolast4Digits", EVolast4digits);
                            checked = saveCreditCardCB.isChecked();
                            editor2.putBoolean("EVOChecked", checked);

                            editor2.apply();

                            if (checked) {

                                SharedPreferences preferences1CC = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                                String merchantid = preferences1CC.getString("EvoMid", "");
                                String custID =  preferences1CC.getString("CustomerId_CC", "");
                                String cardNumberlogout = preferences1CC.getString("CardNumber_CC", "");

                                // Card data is also kept under keys specific to merchant, customer and card
                                String evocctokenid = "EVOCardToken".concat(merchantid).concat(custID).concat(cardNumberlogout);
                                // For example, EvoMid "M1", CustomerId_CC "C2" and CardNumber_CC
                                // "N3" give the keys "EVOCardTokenM1C2N3" and
                                // "EVolast4DigitsM1C2N3".
                                String evocT4Did = "EVolast4Digits".concat(merchantid).concat(custID).concat(cardNumberlogout);

                                SharedPreferences.Editor editorCC = preferences1CC.edit();
                                editorCC.putString(evocctokenid,EVOCardToken);
                                editorCC.putString(evocT4Did,EVolast4digits);
                                editorCC.apply();

                                // Setting from before onBackPressed makes it return result 1 with
                                // the card extras.
                                from =1;
                                onBackPressed();

                            } else {
                                from = 1;
                                onBackPressed();
                            }

                        } else {
                            Log.d("Response Value:::::::", data.toString());
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else {
                    Log.d("Response is Null::::", "Response is Null");
                }


            }
        };

        // The query values are appended without URL encoding. For example, company "7", customer
        // "9" and time "123" end the URL with "?company_id=7&customer_doc_id=9&timestamp=123".
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String Tokenvalue = preferences.getString("Token", "");
        String companyid = preferences.getString("CompanyID", "");
        String custid = preferences.getString("CustomerId_CC", "");

        String checkCC = "https://api.loyalty.example:7293/api/mobile/".concat("evocc/cardtokeninfo");
        String storecc = checkCC.concat("?company_id=");
        String EvoCheckCCUrl = storecc.concat(companyid).concat("&customer_doc_id=").concat(custid).concat("&timestamp=").concat(time);
        Log.d("Url",EvoCheckCCUrl);

        JsonObjectRequestVolleyGET cardTokenRequest = new JsonObjectRequestVolleyGET(EvoCheckCCUrl, null, Tokenvalue, successListener, failureListener);
        // Caching is off, so Volley always goes to the network instead of answering from an
        // earlier cached reply.
        cardTokenRequest.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(cardTokenRequest, "CheckoutPage");
    }

    /**
     * from 0 returns result 0, which equals RESULT_CANCELED, with an empty intent. from 1 returns
     * result 1, which equals RESULT_FIRST_USER, with the EVOToken, EVolast4Digits, EVOTime and
     * EVOChecked extras. The result is set before super.onBackPressed runs, so that call finishes
     * with the chosen result.
     */
    @Override
    public  void onBackPressed()
    {
        if(from == 0){
            Intent i = new Intent();
            setResult(0,i);
            finish();
        }
        else if(from == 1)
        {
            Intent i1 = new Intent();
            i1.putExtra("EVOToken",EVOCardToken);
            i1.putExtra("EVolast4Digits",EVolast4digits);
            i1.putExtra("EVOTime",time);
            i1.putExtra("EVOChecked",checked);
            setResult(1,i1);
            finish();
        }
        super.onBackPressed();

    }

}
