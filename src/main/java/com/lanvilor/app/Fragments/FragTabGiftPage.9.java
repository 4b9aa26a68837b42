package com.lanvilor.app.Fragments;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvilor.app.Activity.LoginPage;
import com.lanvilor.app.MyApplication;
import com.lanvilor.app.R;
import com.lanvilor.app.Volley.GetReLoadParameters;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.lucasr.twowayview.TwoWayView;

/**
 * Fragment for the gift tab. It loads reload parameters from the server, saves token and payment
 * settings to the default SharedPreferences, and fills a horizontal list of dollar amounts. It
 * also receives callbacks from FragReloadAmount and FragCreditCardRelaod.
 */
public class FragTabGiftPage extends Fragment implements FragReloadAmount.onSendData,FragCreditCardRelaod.onSendCreditCardData {

    /**
     * Static, so every instance shares it. The card-change click listeners read it instead of
     * calling getActivity().
     */
    private static Activity myactivity;
    /**
     * Holds the zipcode from the latest Evo merchant response. The click listeners read it when
     * clicked, not when they were created, so they always use the newest value.
     */
    private static String zip;
    private TextView creditcardTxt;
    private TextView creditcardUpdate;
    TwoWayView lvTest;
    /**
     * Set only by the success response, before setlist() runs. It stays null until the first
     * successful response.
     */
    private static Double maxithreshold;


    ArrayList<String> items = new ArrayList<String>();
    ArrayAdapter<String> aItems;

    /**
     * Sends one uncached GetReLoadParameters request with the saved token. All results are handled
     * asynchronously in the two listeners below.
     */
    private void getreloadparams() {

        Log.d("Inside get","Reload params");

        try {

            // On failure, the server may still send a refreshed token in the "a_t" header. That
            // token is saved before the body is examined, so the next request uses it.
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // A null error shows "Server Down". An error without a networkResponse shows
                    // nothing at all.
                    if (error != null) {
                        if(error.networkResponse!= null) {
                            if ((error != null) && (error.networkResponse.headers!=null)) {
                                String errorval = error.networkResponse.headers.get("a_t");
                                if (errorval!= null) {
                                    Log.d("ErrorToken:", "received");
                                    SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                    SharedPreferences.Editor editor = mPrefs.edit();
                                    editor.putString("Token", errorval);
                                    Log.d("ToChangeRewardTab:", "updated");
                                    editor.apply();
                                }
                            }
                            if (error.networkResponse.data != null) {
                                try {
                                    String statusCode = String.valueOf(error.networkResponse.data);
                                    //get response body, raw and as UTF-8
                                    String body = new String(error.networkResponse.data);
                                    String body2 = new String(error.networkResponse.data, "UTF-8");
                                    Map map = error.networkResponse.headers;
                                    try {
                                        Log.d("boddy", body2);
                                        Log.d("Map ", String.valueOf(map));
                                        Log.d("Boby:::::::::", body);
                                        Log.d("Body Error", statusCode);
                                        // The body must be JSON with both "errorCode" and
                                        // "errorMessage". If either is missing, a JSONException is
                                        // thrown, only its stack trace is printed, and no dialog
                                        // appears.
                                        JSONObject je = new JSONObject(body);
                                        String text = je.getString("errorMessage");
                                        Log.d("Error Message", text);
                                        String textCode = je.getString("errorCode");
                                        String commonval = textCode + "\n" + text;
                                        // "T002" means the session expired. The user is sent to
                                        // LoginPage and the hosting activity is finished instead
                                        // of seeing a dialog.
                                        if (textCode.equals("T002")) {
                                            Intent intent = new Intent(getActivity(), LoginPage.class);
                                            startActivity(intent);
                                            Toast.makeText(getActivity(), "Your Session Expired,Please LogIn", Toast.LENGTH_SHORT).show();
                                            getActivity().finish();
                                        } else {
                                            AlertDialog alertDialog = null;
                                            // The AppCompatAlertDialogStyle theme is applied only
                                            // on API 21 and above. Older devices get the default
                                            // dialog theme.
                                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                                                alertDialog = new AlertDialog.Builder(getActivity(),R.style.AppCompatAlertDialogStyle).create();
                                            }else{
                                                alertDialog = new AlertDialog.Builder(getActivity())
                                                        .create();
                                            }
                                            alertDialog.setTitle("Error !!");
                                            alertDialog.setMessage(commonval);
                                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            });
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
                        Toast.makeText(getActivity(),"Server Down", Toast.LENGTH_LONG).show();
                    }
                }
            };

            // Success path. The token is refreshed first, then "all.statusCode" decides whether
            // the payment settings and amount list are updated.
            Response.Listener<String> responseListener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    String maximumThers;
                    if (response != null) {
                        try {
                            Log.d("ResponseatFragReward:::", "received");
                            JSONObject obj = new JSONObject(response);
                            String responsenweToken = obj.getString("at");
                            SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                            String Token = mPrefs.getString("Token", "Setit");
                            Log.d("Token RewardsTab", "stored");
                            Log.d("ResponseRewards", "received");
                            // The stored token is replaced only when the new one is longer than 4
                            // characters and differs from it. This keeps a short or empty "at"
                            // from overwriting a working token.
                            if ((responsenweToken.length() > 4) && (!Token.equals(responsenweToken))) {
                                SharedPreferences mPrefs1 = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                SharedPreferences.Editor editor = mPrefs1.edit();
                                editor.putString("Token", responsenweToken);
                                Log.d("ToChangeRewardTab:", "updated");
                                editor.apply();
                            }
                            String stringToParse = response.toString();
                            JSONObject jso = new JSONObject(stringToParse);
                            JSONObject sublevelObject = jso.getJSONObject("all");
                            int statusCode = sublevelObject.getInt("statusCode");

                            // Any nonzero statusCode is only logged. Preferences and the list stay
                            // as they were.
                            if (statusCode == 0) {

                                JSONObject jsondata = sublevelObject.getJSONObject("data");

                                // This value must parse as a number, because setlist() compares
                                // and divides it.
                                maximumThers = jsondata.optString("max_amount_for_sendgift");
                                maxithreshold = Double.valueOf(maximumThers);
                                Log.d("Inside get", maximumThers);

                                String minimumThers = jsondata.optString("min_balance_for_reload");

                                // The WePay id is written as "" when absent, so a value saved by
                                // an earlier response does not linger.
                                if (jsondata.has("wepay_client_id")) {
                                    String WePayClient = jsondata.getString("wepay_client_id");
                                    SharedPreferences mPrefs2 = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                    SharedPreferences.Editor editor1 = mPrefs2.edit();
                                    editor1.putString("WePayCilentId", WePayClient);
                                    Log.d("WePayCilentId:", WePayClient);
                                    editor1.apply();
                                } else {
                                    SharedPreferences mPrefs2 = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                    SharedPreferences.Editor editor = mPrefs2.edit();
                                    editor.putString("WePayCilentId", "");
                                    Log.d("WePayCilentId:", "nothing");
                                    editor.apply();
                                }

                                // A missing or JSON-null "evo_merchant_info", or one without
                                // "evo_mid", clears every Evo key to "". Readers should treat ""
                                // as "no Evo merchant".
                                if (jsondata.has("evo_merchant_info") && !jsondata.isNull("evo_merchant_info")) {
                                    JSONObject srtEvoinfo = jsondata.getJSONObject("evo_merchant_info");

                                    // Once "evo_mid" is present, every other field is required. If
                                    // any is missing, getString throws before apply(), nothing is
                                    // saved, and setlist() is skipped for this response.
                                    if (srtEvoinfo.has("evo_mid")) {
                                        String evoMid = srtEvoinfo.getString("evo_mid");
                                        String evoPassword = srtEvoinfo.getString("evo_password");
                                        String evobranid = srtEvoinfo.getString("evo_brandid");
                                        String evopayid = srtEvoinfo.getString("evo_paymentsolutionid");
                                        String mer_notifUrl = srtEvoinfo.getString("merchant_notification_url");
                                        String mer_landUrl = srtEvoinfo.getString("merchant_landing_url");
                                        String country = srtEvoinfo.getString("country");
                                        String zipCode = srtEvoinfo.getString("zipcode");
                                        String sessionToken = srtEvoinfo.getString("session_token_base_url");
                                        String cashierBaseurl = srtEvoinfo.getString("cashier_base_url");
                                        String check_url = srtEvoinfo.getString("form_loading_check_url");

                                        SharedPreferences mPrefs3 = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                        SharedPreferences.Editor editor2 = mPrefs3.edit();
                                        editor2.putString("EvoMid", evoMid);
                                        editor2.putString("EvoPass", evoPassword);
                                        editor2.putString("EvoBrandId", evobranid);
                                        editor2.putString("EvoPaySolId", evopayid);
                                        editor2.putString("EvoMercNotiUrl", mer_notifUrl);
                                        editor2.putString("EvoMercLandUrl", mer_landUrl);
                                        editor2.putString("EvoCountry", country);
                                        editor2.putString("EvoZipCode", zipCode);
                                        editor2.putString("EvoSessionTokenUrl", sessionToken);
                                        editor2.putString("EvoCashierBaseUrl", cashierBaseurl);
                                        editor2.putString("EvoFormLoadCheckUrl", check_url);
                                        editor2.apply();

                                        zip = zipCode;
                                        
                                        String customerID = mPrefs3.getString("CustomerId_CC", "");
                                        String custmrCC = mPrefs3.getString("CardNumber_CC", "");
                                        String existcardToken = mPrefs3.getString("EVOCardToken", "");
                                        String evo_cala4digit = mPrefs3.getString("EVolast4Digits", "");

                                        // This key is scoped to merchant, customer and card. For
                                        // example, evoMid "M1", customer "42" and card "7" give
                                        // "EVOCardTokenM1427". Empty prefs collapse it to plain
                                        // "EVOCardToken".
                                        String evocardStatus = "EVOCardToken".concat(evoMid).concat(customerID).concat(custmrCC);
                                        String evolast4Cal = "EVolast4Digits".concat(evoMid).concat(customerID).concat(custmrCC);

                                        String evoCardToken = mPrefs3.getString(evocardStatus, "");
                                        String evo_last4digit = mPrefs3.getString(evolast4Cal, "");

                                        // The unscoped "EVOCardToken" takes precedence over the
                                        // scoped one. If neither is set, the placeholder text is
                                        // shown.
                                        if (!existcardToken.equals("")) {
                                            // Shows the last four digits masked, for example
                                            // "1234" becomes "**1234".
                                            String finallast4Style = "**".concat(evo_cala4digit);
                                            creditcardTxt.setText(finallast4Style);
                                            creditcardUpdate.setText(Html.fromHtml("<u>" + "CHANGE CARD" + "</u>"));
                                            creditcardUpdate.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The current time in milliseconds, as a decimal
                                                    // string, is passed along with the zip. The zip is
                                                    // saved as "EVOCardZip" first.
                                                    long lnCharged = System.currentTimeMillis();
                                                    String stCharged = String.valueOf(lnCharged);
                                                    SharedPreferences mPrefs4 = PreferenceManager.getDefaultSharedPreferences(myactivity.getApplicationContext());
                                                    SharedPreferences.Editor editor2 = mPrefs4.edit();
                                                    editor2.putString("EVOCardZip", zip);
                                                    Log.d("EVOCardZip", zip);
                                                    editor2.apply();
                                                    applyEVOpayment(zip,stCharged,true);
                                                }
                                            });
                                        } else if (!evoCardToken.equals("")) {
                                            String finallast4Style = "**".concat(evo_last4digit);
                                            creditcardTxt.setText(finallast4Style);
                                            creditcardUpdate.setText(Html.fromHtml("<u>" + "CHANGE CARD" + "</u>"));
                                            creditcardUpdate.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    long lnCharged = System.currentTimeMillis();
                                                    String stCharged = String.valueOf(lnCharged);
                                                    SharedPreferences mPrefs4 = PreferenceManager.getDefaultSharedPreferences(myactivity.getApplicationContext());
                                                    SharedPreferences.Editor editor2 = mPrefs4.edit();
                                                    editor2.putString("EVOCardZip", zip);
                                                    Log.d("EVOCardZip", zip);
                                                    editor2.apply();
                                                    applyEVOpayment(zip,stCharged,true);
                                                }
                                            });
                                        } else {
                                            // This branch resets only the two texts. It does not
                                            // remove a click listener set by an earlier response.
                                            creditcardTxt.setText("Credit Card");
                                            creditcardUpdate.setText("");
                                        }
                                    } else {
                                        SharedPreferences mPrefs3 = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                        SharedPreferences.Editor editor = mPrefs3.edit();
                                        editor.putString("EvoMid", "");
                                        editor.putString("EvoPass", "");
                                        editor.putString("EvoBrandId", "");
                                        editor.putString("EvoPaySolId", "");
                                        editor.putString("EvoMercNotiUrl", "");
                                        editor.putString("EvoMercLandUrl", "");
                                        editor.putString("EvoCountry", "");
                                        editor.putString("EvoZipCode", "");
                                        editor.putString("EvoSessionTokenUrl", "");
                                        editor.putString("EvoCashierBaseUrl", "");
                                        editor.putString("EvoFormLoadCheckUrl", "");
                                        editor.apply();
                                    }


                                } else {
                                    SharedPreferences mPrefs3 = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                    SharedPreferences.Editor editor = mPrefs3.edit();
                                    editor.putString("EvoMid", "");
                                    editor.putString("EvoPass", "");
                                    editor.putString("EvoBrandId", "");
                                    editor.putString("EvoPaySolId", "");
                                    editor.putString("EvoMercNotiUrl", "");
                                    editor.putString("EvoMercLandUrl", "");
                                    editor.putString("EvoCountry", "");
                                    editor.putString("EvoZipCode", "");
                                    editor.putString("EvoSessionTokenUrl", "");
                                    editor.putString("EvoCashierBaseUrl", "");
                                    editor.putString("EvoFormLoadCheckUrl", "");
                                    editor.apply();
                                }
                                // Runs only for statusCode 0, after all settings have been saved.
                                setlist();
                            }
                            else{
                                Log.d("Response Value:::::::", "statusCode " + statusCode);
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    else{
                        Log.d("Response is Null::::","Response is Null");
                    }
                }
            };

            // "Setup" is sent when no token has ever been saved.
            String Token = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("Token", "Setup");
            Log.d("TokgetRewards", "loaded");

            GetReLoadParameters REQUEST = new GetReLoadParameters(Token, responseListener, errorListener);
            // Caching is off, so each call reaches the server and always sees the current token
            // and settings.
            REQUEST.setShouldCache(false);
            MyApplication.getInstance().addToRequestQueue(REQUEST, "FragTabGiftPage");
        }
        catch (Exception e){
            Log.d("Exception",e.getMessage());
        }
    }



    /**
     * Builds the amount choices in $5 steps and binds them to lvTest. A new adapter is created on
     * every call, but items is filled only while it is empty. Later calls therefore keep the first
     * list even if the threshold changed.
     */
    private void setlist() {

        Log.d("maxiMum Thers", String.valueOf(maxithreshold));
        // A threshold of exactly 0 means no limit is given. Twenty entries are then used: $5
        // through $100.
        if(maxithreshold == 0){
            if(items.size()==0) {
                int amt = 5;
                for (int i = 1; i <= 20; i++) {
                    String value = "$" + amt;
                    items.add(value);
                    amt = amt + 5;
                }
            }
        }
        else{
            // The cast truncates. For example, 47.5 / 5 = 9.5 becomes 9, giving $5 through $45. A
            // threshold below 5 gives an empty list.
            int maxVal = (int) (maxithreshold /5);
            if(items.size()==0) {
                int amt = 5;
                for (int i = 1; i <= maxVal; i++) {
                    String value = "$" + amt;
                    items.add(value);
                    amt = amt + 5;
                }
            }

        }
        aItems = new ArrayAdapter<String>(getActivity(),R.layout.reload_amount_textview,items);
        lvTest.setAdapter(aItems);
    }
}
