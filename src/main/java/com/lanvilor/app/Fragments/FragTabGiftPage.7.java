package com.lanvilor.app.Fragments;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvilor.app.Activity.LoginPage;
import com.lanvilor.app.MyApplication;
import com.lanvilor.app.R;
import com.lanvilor.app.Volley.SendGiftWithCreditRequest;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The card fields, customer_id, giftRewardNumber and onActivityRes are static. Their values
 * outlive a recreated fragment and are shared by every instance. Each approved gift resets the
 * card values to "" and onActivityRes to false.
 */
public class FragTabGiftPage extends Fragment implements FragReloadAmount.onSendData, FragCreditCardRelaod.onSendCreditCardData {

    private SwitchCompat paybyCreditCard;
    private static String customer_id = "",giftRewardNumber = "";
    private static String creditCardNumber,monthcc,yearcc,cvccc;
    private static boolean onActivityRes;
    private String transactionIdShow,authCodeShow;
    private JSONObject jsonBody,jsonBodycredit,jsonBodyuser;
    private String userEmailGift = "",userPhoneGift = "",userFNameGift = "",userLNameGift = "";

    private TextView creditcardTxt,creditcardUpdate,giftAmountTextView;
    private ImageView creditcardgiftpage;


    /**
     * Builds one JSON body with three parts: "card_info" (card and amount), "from" (the sender,
     * taken from this fragment's userXGift fields, "" unless set elsewhere) and "to" (the
     * recipient). It then posts the body with the stored token. Every reply path dismisses the
     * spinner and reports the result in an AlertDialog.
     */
    private void SendGiftWithCreditData (String ccNumber, String creditCardPin, String month, String year, Double Amount, String lastname, String firstname,
                                         String emailid, String customMessage, String postcode) {

        final ProgressDialog progressbar;
        // The AppCompat dialog style is applied only from Lollipop on. Older devices use the
        // default theme.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            progressbar = new ProgressDialog(getActivity());
        } else {
            progressbar = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
        }
        progressbar.setTitle("Please Wait!!");
        progressbar.setMessage("Loading...");
        // The spinner cannot be cancelled by the user. Both listeners dismiss it first, so it
        // closes on every path that reaches them.
        progressbar.setCancelable(false);
        progressbar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressbar.show();

        // Response.ErrorListener is passed in handel errors
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressbar.dismiss();
                // Only errors that carry a server response are handled. For a failure with no
                // response, the spinner closes and nothing else is shown.
                if (error != null && error.networkResponse != null) {
                    if (error.networkResponse.headers != null) {
                        {
                            // The server can send a new token in the "a_t" header even on an error
                            // response. It is saved before the body is parsed, so the next request
                            // uses it even if parsing fails.
                            String val = error.networkResponse.headers.get("a_t");
                            if (val != null) {
                                SharedPreferences userDetails = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                SharedPreferences.Editor token = userDetails.edit();
                                token.putString("Token", val);
                                token.apply();
                            }
                        }
                    }
                    // When error response is get from server JSON data from server
                    if (error.networkResponse.data != null) {
                        try {
                            NetworkResponse error_response = error.networkResponse;
                            String Body = new String(error_response.data);
                            byte[] body_error = error.networkResponse.data;
                            String bodyError = new String(error.networkResponse.data, "UTF-8");
                            Map<String, String> mapError = error_response.headers;

                            try {
                                Log.d("boddy", bodyError);
                                Log.d("Map ", String.valueOf(mapError));
                                Log.d("Boby:::::::::", Body);
                                Log.d("Body Error", String.valueOf(body_error));
                                // Only Body, decoded with the platform default charset, is parsed.
                                // bodyError is decoded as UTF-8 and is only logged.
                                JSONObject object = new JSONObject(Body);

                                // Json object down here is holding complete response from server
                                String messageError = (String) object.getString("errorMessage");
                                Log.d("Error Message", messageError);
                                String errorCode = (String) object.getString("errorCode");
                                String mainErrorMessage = errorCode + "\n" + messageError;

                                // "T002" sends the user to LoginPage and finishes the host
                                // activity. No dialog is shown for this code.
                                if (errorCode.equals("T002")) {
                                    Intent intent = new Intent(getActivity(), LoginPage.class);
                                    startActivity(intent);
                                    Toast.makeText(getActivity(), "Your Session Expired,Please LogIn", Toast.LENGTH_SHORT).show();
                                    getActivity().finish();
                                } else if (errorCode.equals("I038")) {
                                    SharedPreferences userDetails = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                    SharedPreferences.Editor delDataContactPage = userDetails.edit();
                                    // Passing null to putString is the same as remove(), so these
                                    // four keys are deleted. The keys below are kept but set to
                                    // "".
                                    delDataContactPage.putString("RecipientEmail", null);
                                    delDataContactPage.putString("RecipientFName", null);
                                    delDataContactPage.putString("RecipientLName", null);
                                    delDataContactPage.putString("RecipientMessage", null);
                                    delDataContactPage.putString("AddressOneTemp", "");
                                    delDataContactPage.putString("AddressSecTemp", "");
                                    delDataContactPage.putString("CityTemp", "");
                                    delDataContactPage.putString("StateTemp", "");
                                    delDataContactPage.putString("ZipTemp", "");
                                    delDataContactPage.putString("CardNumTemp", "");
                                    delDataContactPage.putString("CardMonthTemp", "");
                                    delDataContactPage.putString("CardYearTemp", "");
                                    delDataContactPage.putString("CardCvcTemp", "");
                                    delDataContactPage.putString("CardNameTemp", "");
                                    delDataContactPage.putString("isDataCNStrTemp", "");
                                    delDataContactPage.apply();
                                    giftAmountTextView.setText("");
                                    onActivityRes = false;
                                    monthcc = ""; yearcc = ""; creditCardNumber = ""; cvccc = "";
                                    paybyCreditCard.setChecked(false);

                                    // These keys are built from the static customer_id and
                                    // giftRewardNumber. If neither the info key nor the pos key
                                    // exists, the card row goes back to the plain "Credit Card"
                                    // placeholder. Otherwise it keeps showing the saved card.
                                    String infoKey = "GetDataInfo".concat(customer_id).concat(giftRewardNumber);
                                    String posKey = "GetDataPos".concat(customer_id).concat(giftRewardNumber);
                                    SharedPreferences cardSharedP = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                    boolean dataInfo = cardSharedP.contains(infoKey);
                                    boolean dataPos = cardSharedP.contains(posKey);
                                    //verify the get data shared preferences
                                    if (dataInfo || dataPos) {
                                    } else {

                                        creditcardTxt.setText("Credit Card");
                                        creditcardgiftpage.setImageResource(R.drawable.credit_card_small);
                                    }
                                    // The message starts with the code, for example "I038: To
                                    // claim the gift…".
                                    String I038Message = errorCode + ": To claim the gift ask the Recipient to Sign up with the same email";
                                    final AlertDialog alertDialog;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        alertDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle).create();
                                    } else {
                                        alertDialog = new AlertDialog.Builder(getActivity()).create();
                                    }
                                    alertDialog.setTitle("Payment Approved !!");
                                    alertDialog.setMessage(I038Message);
                                    // The button has no action of its own. An AlertDialog button
                                    // dismisses the dialog by itself.
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    alertDialog.show();
                                } else if (errorCode.equals("I037")) {
                                    SharedPreferences userDetails = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                    SharedPreferences.Editor delDataContactPage = userDetails.edit();
                                    delDataContactPage.putString("RecipientEmail", null);
                                    delDataContactPage.putString("RecipientFName", null);
                                    delDataContactPage.putString("RecipientLName", null);
                                    delDataContactPage.putString("RecipientMessage", null);
                                    delDataContactPage.putString("AddressOneTemp", "");
                                    delDataContactPage.putString("AddressSecTemp", "");
                                    delDataContactPage.putString("CityTemp", "");
                                    delDataContactPage.putString("StateTemp", "");
                                    delDataContactPage.putString("ZipTemp", "");
                                    delDataContactPage.putString("CardNumTemp", "");
                                    delDataContactPage.putString("CardMonthTemp", "");
                                    delDataContactPage.putString("CardYearTemp", "");
                                    delDataContactPage.putString("CardCvcTemp", "");
                                    delDataContactPage.putString("CardNameTemp", "");
                                    delDataContactPage.putString("isDataCNStrTemp", "");
                                    delDataContactPage.apply();
                                    giftAmountTextView.setText("");
                                    paybyCreditCard.setChecked(false);
                                    onActivityRes = false;
                                    monthcc = ""; yearcc = ""; creditCardNumber = ""; cvccc = "";


                                    String infoKey = "GetDataInfo".concat(customer_id).concat(giftRewardNumber);
                                    String posKey = "GetDataPos".concat(customer_id).concat(giftRewardNumber);
                                    SharedPreferences cardSharedP = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                    boolean dataInfo = cardSharedP.contains(infoKey);
                                    boolean dataPos = cardSharedP.contains(posKey);
                                    //verify the get data shared preferences
                                    if (dataInfo || dataPos) {
                                    } else {
                                        creditcardTxt.setText("Credit Card");
                                        creditcardgiftpage.setImageResource(R.drawable.credit_card_small);
                                    }
                                    final AlertDialog alertDialog;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        alertDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle).create();
                                    } else {
                                        alertDialog = new AlertDialog.Builder(getActivity()).create();
                                    }
                                    alertDialog.setTitle("Payment Approved !!");
                                    alertDialog.setMessage(mainErrorMessage);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    alertDialog.show();
                                } else {
                                    final AlertDialog alertDialog;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        alertDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle).create();
                                    } else {
                                        alertDialog = new AlertDialog.Builder(getActivity()).create();
                                    }
                                    alertDialog.setTitle("Error !!");
                                    alertDialog.setMessage(mainErrorMessage);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    alertDialog.show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception l) {
                            l.printStackTrace();
                        }
                    }
                }
            }
        };
        // Response.Listener is passed in and if we get a response from server this will trigger
        Response.Listener<JSONObject> responseLisner = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressbar.dismiss();

                if (response != null) {
                    try {
                        JSONObject jsonObject;
                        jsonObject = response;
                        // A reply without "at" throws here. That skips the token update and every
                        // status branch, leaving the user with no dialog.
                        String ATValue = (String) jsonObject.getString("at");
                        {
                            SharedPreferences userDetails = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                            String setup = "Setit";
                            String tokenAt = userDetails.getString("Token", setup);
                            // The stored token is replaced only when "at" is longer than 4
                            // characters and differs from what is saved. Shorter values leave the
                            // old token in place. If no token is stored, the "Setit" default
                            // differs from any real value, so the first real token is always
                            // saved.
                            if (ATValue.length() > 4) {
                                if (!tokenAt.equals(ATValue)) {
                                    SharedPreferences usertoken = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                    SharedPreferences.Editor token = usertoken.edit();
                                    token.putString("Token", ATValue);
                                    token.apply();
                                }
                            }
                        }
                        // A successful reply carries an "all" object whose "statusCode" decides
                        // the outcome. 0 means approved and 1 means an error code follows. Any
                        // other value dismisses the spinner and shows nothing.
                        JSONObject subJsonObj = jsonObject.getJSONObject("all");
                        int statusCode = subJsonObj.getInt("statusCode");

                        if (statusCode == 0) {

                            // "transactionId" and "authCode" are both required. If either is
                            // missing, the JSONException skips the cleanup and the dialog.
                            JSONObject subDateTobj = subJsonObj.getJSONObject("data");
                            String transactionId = subDateTobj.getString("transactionId");
                            transactionIdShow = transactionId;
                            authCodeShow = subDateTobj.getString("authCode");
                            String toShowSuccess = "Transaction Id: " + transactionIdShow + ".\nAuthorization Code: " + authCodeShow + ".";
                            SharedPreferences userDetails = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                            SharedPreferences.Editor delDataContactPage = userDetails.edit();
                            delDataContactPage.putString("RecipientEmail", null);
                            delDataContactPage.putString("RecipientFName", null);
                            delDataContactPage.putString("RecipientLName", null);
                            delDataContactPage.putString("RecipientMessage", null);
                            delDataContactPage.putString("AddressOneTemp", "");
                            delDataContactPage.putString("AddressSecTemp", "");
                            delDataContactPage.putString("CityTemp", "");
                            delDataContactPage.putString("StateTemp", "");
                            delDataContactPage.putString("ZipTemp", "");
                            delDataContactPage.putString("CardNumTemp", "");
                            delDataContactPage.putString("CardMonthTemp", "");
                            delDataContactPage.putString("CardYearTemp", "");
                            delDataContactPage.putString("CardCvcTemp", "");
                            delDataContactPage.putString("CardNameTemp", "");
                            delDataContactPage.putString("isDataCNStrTemp", "");
                            delDataContactPage.apply();
                            giftAmountTextView.setText("");
                            onActivityRes = false;
                            paybyCreditCard.setChecked(false);
                            monthcc = ""; yearcc = ""; creditCardNumber = ""; cvccc = "";
                            // This uses the same saved-card check as the error branches. On
                            // success the update label is cleared as well.
                            String infoKey = "GetDataInfo".concat(customer_id).concat(giftRewardNumber);
                            String posKey = "GetDataPos".concat(customer_id).concat(giftRewardNumber);
                            SharedPreferences cardSharedP = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                            boolean dataInfo = cardSharedP.contains(infoKey);
                            boolean dataPos = cardSharedP.contains(posKey);
                            //verify the get data shared preferences
                            if (dataInfo || dataPos) {

                            } else {
                                creditcardTxt.setText("Credit Card");
                                creditcardUpdate.setText("");
                                creditcardgiftpage.setImageResource(R.drawable.credit_card_small);
                            }
                            final AlertDialog alertDialog;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                alertDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle).create();
                            } else {
                                alertDialog = new AlertDialog.Builder(getActivity()).create();
                            }

                            alertDialog.setTitle("Transaction Approved !!");
                            alertDialog.setMessage(toShowSuccess);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alertDialog.show();
                        }

                        else if (statusCode == 1) {

                            String errorCode = subJsonObj.getString("errorCode");
                            String errorMessage = subJsonObj.getString("errorMessage");
                            // "data" must be present when statusCode is 1. Otherwise getString
                            // throws, the JSONException below is caught, and no dialog appears.
                            String success = subJsonObj.getString("data");

                            if (errorCode.equals("I037")) {
                                final AlertDialog alertDialog;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    alertDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle).create();
                                } else {
                                    alertDialog = new AlertDialog.Builder(getActivity()).create();
                                }

                                alertDialog.setTitle("Transaction Approved !!");
                                SharedPreferences userDetails = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                SharedPreferences.Editor delDataContactPage = userDetails.edit();
                                // clear() removes every key in the default SharedPreferences, not
                                // only the draft gift fields. That includes "Token", so the next
                                // request sends the "Setup" default. This dialog gets no message,
                                // so only its title shows.
                                delDataContactPage.clear();
                                delDataContactPage.apply();
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alertDialog.show();
                            } else if (errorCode.equals("I038")) {
                                SharedPreferences userDetails = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                // This branch builds the saved-card keys from the "CustomerId_CC"
                                // and "CardNumber_CC" preferences, not from the static fields. A
                                // missing preference becomes "", which leaves only the prefix in
                                // the key.
                                String customerId = userDetails.getString("CustomerId_CC", "");
                                String cardNumber = userDetails.getString("CardNumber_CC", "");
                                final String infoKey = "GetDataInfo".concat(customerId).concat(cardNumber);
                                final String posKey = "GetDataPos".concat(customerId).concat(cardNumber);
                                final String latitudeKey = "GetDataPoss".concat(customerId).concat(cardNumber);
                                final String nameKey = "GetDataCardName".concat(customerId).concat(cardNumber);

                                SharedPreferences cardSharedP = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                boolean dataInfo = cardSharedP.contains(infoKey);
                                boolean dataPos = cardSharedP.contains(posKey);
                                if (dataInfo || dataPos) {

                                } else {
                                    creditcardTxt.setText("Credit Card");
                                    creditcardUpdate.setText("");
                                    creditcardgiftpage.setImageResource(R.drawable.credit_card_small);
                                }
                                SharedPreferences userDetails1 = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                SharedPreferences.Editor delDataContactPage1 = userDetails1.edit();
                                delDataContactPage1.putString("RecipientEmail", null);
                                delDataContactPage1.putString("RecipientFName", null);
                                delDataContactPage1.putString("RecipientLName", null);
                                delDataContactPage1.putString("RecipientMessage", null);
                                delDataContactPage1.putString("AddressOneTemp", "");
                                delDataContactPage1.putString("AddressSecTemp", "");
                                delDataContactPage1.putString("CityTemp", "");
                                delDataContactPage1.putString("StateTemp", "");
                                delDataContactPage1.putString("ZipTemp", "");
                                delDataContactPage1.putString("CardNumTemp", "");
                                delDataContactPage1.putString("CardMonthTemp", "");
                                delDataContactPage1.putString("CardYearTemp", "");
                                delDataContactPage1.putString("CardCvcTemp", "");
                                delDataContactPage1.putString("CardNameTemp", "");
                                delDataContactPage1.putString("isDataCNStrTemp", "");
                                delDataContactPage1.apply();
                                // After "I038" the in-memory card values are reset so the next
                                // gift starts without card data.
                                onActivityRes = false;
                                monthcc = ""; yearcc = ""; creditCardNumber = ""; cvccc = "";
                                creditcardgiftpage.setImageResource(R.drawable.credit_card_small);
                                final AlertDialog alertDialog;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    alertDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle).create();
                                } else {
                                    alertDialog = new AlertDialog.Builder(getActivity()).create();
                                }

                                alertDialog.setTitle("Transaction Approved !!");
                                String alertMessage = "The Recipient whom the gift was sent doesn't have Card."
                                        + "\nTo use the gift, ask the Recipient to signup with the same Email to which the gift was sent";
                                alertDialog.setMessage(alertMessage);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alertDialog.show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.d("Response is Null::::", "Response is Null");
                }
            }
        };


        JSONObject jsonObject = new JSONObject();

        try {

            //card_info
            jsonBodycredit = new JSONObject().put("ccNum", String.valueOf(ccNumber)).put("ccCvv", String.valueOf(creditCardPin))
                    .put("expMonth", String.valueOf(month)).put("expYear", String.valueOf(year))
                    .put("postcode", String.valueOf(postcode)).put("amount", String.valueOf(Amount));
            //from - sending user
            jsonBodyuser = new JSONObject().put("firstname", String.valueOf(userFNameGift)).put("lastname", String.valueOf(userLNameGift))
                    .put("email", String.valueOf(userEmailGift)).put("phone", String.valueOf(userPhoneGift))
                    .put("custom_message", String.valueOf(customMessage));
            //to user
            jsonBody = new JSONObject().put("firstname", String.valueOf(firstname)).put("email", String.valueOf(emailid))
                    .put("lastname", String.valueOf(lastname)).put("phone", String.valueOf((Object) null));

            jsonObject.put("card_info", jsonBodycredit);
            jsonObject.put("from", jsonBodyuser);
            jsonObject.put("to", jsonBody);

            JSONObject obtainedJson = new JSONObject();

            SharedPreferences userDetails = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
            String setup = "Setup";
            // With no stored token, the literal "Setup" is sent in its place.
            String tokenAt = userDetails.getString("Token", setup);
            SendGiftWithCreditRequest AddNewCardAFL = new SendGiftWithCreditRequest(jsonObject, tokenAt, responseLisner, errorListener);
            // Caching is off so this request is always sent to the server and never answered from
            // the cache.
            AddNewCardAFL.setShouldCache(false);
            // Volley's DefaultRetryPolicy takes the first timeout in milliseconds, then the retry
            // count and the backoff multiplier. Each retry adds timeout × multiplier to the
            // timeout, so a start of 0 stays 0 on every attempt. In Volley's HurlStack that value
            // goes to HttpURLConnection, where 0 means wait with no time limit.
            AddNewCardAFL.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The request is queued under the tag "AddOrderPage", so it can be cancelled by that
            // tag.
            MyApplication.getInstance().addToRequestQueue(AddNewCardAFL, "AddOrderPage");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
