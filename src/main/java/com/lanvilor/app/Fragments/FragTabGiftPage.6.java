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
 * Fragment that sends a gift paid by a stored card and reports the outcome in dialogs. It
 * implements the data callbacks of FragReloadAmount and FragCreditCardRelaod.
 */
public class FragTabGiftPage extends Fragment implements FragReloadAmount.onSendData, FragCreditCardRelaod.onSendCreditCardData {
    /**
     * These static fields are shared by every instance of this fragment and outlive it.
     * customer_id and giftRewardNumber together form the suffix of the saved-card preference keys.
     */
    private static String customer_id = "";
    private static String giftRewardNumber = "";
    private String userEmailGift = "";
    private String userPhoneGift = "";
    private String userFNameGift = "";
    private String userLNameGift = "";
    /**
     * The card fields are reset to "" once a payment is approved or reported as I037/I038.
     */
    private static String creditCardNumber = null;
    private static String monthcc = null;
    private static String yearcc = null;
    private static String cvccc = null;
    private SwitchCompat paybyCreditCard;
    private TextView giftAmountTextView;
    /**
     * Set back to false on every approved outcome handled below.
     */
    private static boolean onActivityRes = false;
    private ImageView creditcardgiftpage;
    private TextView creditcardTxt;
    private JSONObject jsonBody;
    private JSONObject jsonBodycredit;
    private JSONObject jsonBodyuser;
    private String transactionIdShow;
    private String authCodeShow;
    private TextView creditcardUpdate;

    /**
     * Posts one gift payment and handles the reply. cardIDList, ZipCodeStr and amountList go into
     * "card_info". The fragment's own user fields plus messageList go into "from". fnameList,
     * lnameList and emailList go into "to".
     */
    private void SendGiftWithEVOCreditData(final String cardIDList,final Double amountList,final String lnameList,final String fnameList,final String emailList,
                                           final String messageList, final String ZipCodeStr){
        final ProgressDialog progressbar;

        // Below Lollipop the default dialog theme is used; from Lollipop on, the AppCompat style
        // is applied.
        if (Build.VERSION.SDK_INT< Build.VERSION_CODES.LOLLIPOP) {
            progressbar = new ProgressDialog(getActivity());
        }else {
            progressbar = new ProgressDialog(getActivity(),R.style.AppCompatAlertDialogStyle);
        }
        progressbar.setTitle("Please Wait!!");
        progressbar.setMessage("Loading...");
        // The spinner cannot be dismissed by the user. Both listeners dismiss it first, so every
        // reply that reaches them closes it.
        progressbar.setCancelable(false);
        progressbar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressbar.show();

        Response.ErrorListener responseError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressbar.dismiss();
                // A failure with no HTTP response, such as no connectivity, only dismisses the
                // spinner and tells the user nothing.
                if (error != null && error.networkResponse != null) {
                    if (error.networkResponse.headers!= null) {
                        // A refreshed token sent in the "a_t" header is stored under "Token"
                        // before the body is read.
                        String at_rec = error.networkResponse.headers.get("a_t");

                        if (at_rec!= null) {
                            // The server may hand out a refreshed token even on errors
                            SharedPreferences Token_Prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                            SharedPreferences.Editor Token_editor = Token_Prefs.edit();
                            Token_editor.putString("Token", at_rec);
                            Token_editor.apply();
                        }
                    }
                    if (error.networkResponse.data !=null) {
                        try {
                            // The body is decoded twice: once with the platform default charset
                            // for parsing and once as UTF-8 for logging.
                            String body = new String(error.networkResponse.data);
                            byte[] bodyByte = error.networkResponse.data;
                            String bodyString = new String(error.networkResponse.data, "UTF-8");
                            Map<String, String> rawHeaders = error.networkResponse.headers;
                            try {
                                Log.d("boddy",bodyString);
                                Log.d("Map ", String.valueOf(rawHeaders != null ? rawHeaders.keySet() : null));
                                Log.d("Boby:::::::::", body);
                                Log.d("Body Error", String.valueOf(bodyByte));
                                // The error body must be JSON with both "errorMessage" and
                                // "errorCode". If either is missing, only a stack trace is logged
                                // and no dialog appears.
                                JSONObject errObj = new JSONObject(body);
                                String message = errObj.getString("errorMessage");
                                Log.d("Error Message", message);
                                String errorCode = errObj.getString("errorCode");
                                String errorCodeMessage = errorCode + "\n" + message;
                                // T002 is handled as an expired session. The login screen is
                                // opened and the host activity is finished, so this fragment goes
                                // away with it.
                                if (errorCode.equals("T002")) {
                                    Intent intent;
                                    intent = new Intent(getActivity(), LoginPage.class);
                                    startActivity(intent);
                                    Toast.makeText(getActivity(), "Your Session Expired,Please LogIn", Toast.LENGTH_SHORT).show();
                                    getActivity().finish();
                                } else if (errorCode.equals("I038")) {
                                    SharedPreferences getDataFromUser = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                    SharedPreferences.Editor editor_data=getDataFromUser.edit();
                                    // Putting null for a key in SharedPreferences removes it, so
                                    // the recipient keys disappear. The address and card keys are
                                    // kept but set to "".
                                    editor_data.putString("RecipientEmail", null);
                                    editor_data.putString("RecipientFName", null);
                                    editor_data.putString("RecipientLName", null);
                                    editor_data.putString("RecipientMessage", null);
                                    editor_data.putString("AddressOneTemp", "");
                                    editor_data.putString("AddressSecTemp", "");
                                    editor_data.putString("CityTemp", "");
                                    editor_data.putString("StateTemp", "");
                                    editor_data.putString("ZipTemp", "");
                                    editor_data.putString("CardNumTemp", "");
                                    editor_data.putString("CardMonthTemp", "");
                                    editor_data.putString("CardYearTemp", "");
                                    editor_data.putString("CardCvcTemp", "");
                                    editor_data.putString("CardNameTemp", "");
                                    editor_data.putString("isDataCNStrTemp", "");
                                    editor_data.apply();
                                    giftAmountTextView.setText("");
                                    onActivityRes = false;
                                    monthcc = "";
                                    yearcc = "";
                                    creditCardNumber = "";
                                    cvccc = "";
                                    paybyCreditCard.setChecked(false);
                                    // The saved-card key is the prefix plus both static fields.
                                    // For example, customer_id "12" and giftRewardNumber "34" give
                                    // "GetDataInfo1234". If neither the Info nor the Pos key
                                    // exists, the label and icon go back to the generic card;
                                    // otherwise they are left as they are.
                                    String isDataCreditKey_Info="GetDataInfo".concat(customer_id).concat(giftRewardNumber);
                                    String isDataCreditKey_Pos="GetDataPos".concat(customer_id).concat(giftRewardNumber);
                                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                    boolean isDataCredit_Info = pref.contains(isDataCreditKey_Info);
                                    boolean isDataCredit_Pos = pref.contains(isDataCreditKey_Pos);
                                    if(isDataCredit_Info || isDataCredit_Pos){

                                    }else{
                                        creditcardTxt.setText("Credit Card");
                                        creditcardgiftpage.setImageResource(R.drawable.credit_card_small);
                                    }

                                    // The dialog text is prefixed with the error code, for example
                                    // "I038: To claim the gift ...".
                                    String errorMess = errorCode+": To claim the gift ask the Recipient to Sign up with the same email";
                                    AlertDialog alertDialog;
                                    if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP) {
                                        alertDialog = new AlertDialog.Builder(getActivity(),R.style.AppCompatAlertDialogStyle).create();
                                    } else {
                                        alertDialog = new AlertDialog.Builder(getActivity()).create();
                                    }

                                    alertDialog.setTitle("Payment Approved !!");
                                    alertDialog.setMessage(errorMess);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    alertDialog.show();
                                }else if (errorCode.equals("I037")) {
                                    SharedPreferences getDataFromUser = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                    SharedPreferences.Editor editor_data=getDataFromUser.edit();
                                    editor_data.putString("RecipientEmail", null);
                                    editor_data.putString("RecipientFName", null);
                                    editor_data.putString("RecipientLName", null);
                                    editor_data.putString("RecipientMessage", null);
                                    editor_data.putString("AddressOneTemp", "");
                                    editor_data.putString("AddressSecTemp", "");
                                    editor_data.putString("CityTemp", "");
                                    editor_data.putString("StateTemp", "");
                                    editor_data.putString("ZipTemp", "");
                                    editor_data.putString("CardNumTemp", "");
                                    editor_data.putString("CardMonthTemp", "");
                                    editor_data.putString("CardYearTemp", "");
                                    editor_data.putString("CardCvcTemp", "");
                                    editor_data.putString("CardNameTemp", "");
                                    editor_data.putString("isDataCNStrTemp", "");
                                    editor_data.apply();
                                    giftAmountTextView.setText("");

                                    paybyCreditCard.setChecked(false);
                                    onActivityRes = false;
                                    monthcc = "";
                                    yearcc = "";
                                    creditCardNumber = "";
                                    cvccc = "";
                                    String isDataCreditKey_Info="GetDataInfo".concat(customer_id).concat(giftRewardNumber);
                                    String isDataCreditKey_Pos="GetDataPos".concat(customer_id).concat(giftRewardNumber);
                                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                    boolean isDataCredit_Info = pref.contains(isDataCreditKey_Info);
                                    boolean isDataCredit_Pos = pref.contains(isDataCreditKey_Pos);
                                    if(isDataCredit_Info || isDataCredit_Pos){

                                    }else{
                                        creditcardTxt.setText("Credit Card");
                                        creditcardgiftpage.setImageResource(R.drawable.credit_card_small);
                                    }

                                    AlertDialog alertDialog;
                                    if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP) {
                                        alertDialog = new AlertDialog.Builder(getActivity(),R.style.AppCompatAlertDialogStyle).create();
                                    } else {
                                        alertDialog = new AlertDialog.Builder(getActivity()).create();
                                    }
                                    alertDialog.setTitle("Payment Approved !!");
                                    alertDialog.setMessage(errorCodeMessage);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    alertDialog.show();

                                } else {
                                    AlertDialog alertDialog;

                                    if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP) {
                                        alertDialog = new AlertDialog.Builder(getActivity(),R.style.AppCompatAlertDialogStyle).create();
                                    } else {
                                        alertDialog = new AlertDialog.Builder(getActivity()).create();
                                    }
                                    alertDialog.setTitle("Error !!");
                                    alertDialog.setMessage(errorCodeMessage);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    alertDialog.show();
                                }
                            }  catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
        };
        Response.Listener<JSONObject> responseSuccess = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressbar.dismiss();
                if (response != null) {
                    try {
                        // The success body must carry both "at" and "all". If either is missing,
                        // the catch below logs it with no dialog, after the spinner is already
                        // gone.
                        String at = response.getString("at");
                        SharedPreferences prefsss;
                        prefsss = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                        // The default "Setit" keeps the comparison below non-null when no token
                        // has been stored yet.
                        String obtainedToken = prefsss.getString("Token", "Setit");
                        // Store the refreshed token only when it is a real one and differs
                        if (at.length() > 4) {
                            if (!obtainedToken.equals(at)) {
                                SharedPreferences Token_Prefs;
                                Token_Prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                SharedPreferences.Editor editor = Token_Prefs.edit();
                                editor.putString("Token", at);
                                editor.apply();
                            }
                        }
                        JSONObject all = response.getJSONObject("all");
                        int code = all.getInt("statusCode");
                        // statusCode 0 means approved. With statusCode 1, only errorCode I037 or
                        // I038 shows a dialog. Any other code, or an unknown errorCode, dismisses
                        // the spinner and shows nothing.
                        if(code == 0) {
                            JSONObject dataObj = all.getJSONObject("data");

                            // transactionId and authCode must both be present. If either is
                            // missing, the JSONException fires before the form is cleared, so the
                            // entered data stays.
                            transactionIdShow = dataObj.getString("transactionId");
                            authCodeShow = dataObj.getString("authCode");
                            SharedPreferences getDataFromUser = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                            SharedPreferences.Editor editor_data=getDataFromUser.edit();
                            editor_data.putString("RecipientEmail", null);
                            editor_data.putString("RecipientFName", null);
                            editor_data.putString("RecipientLName", null);
                            editor_data.putString("RecipientMessage", null);
                            editor_data.putString("AddressOneTemp", "");
                            editor_data.putString("AddressSecTemp", "");
                            editor_data.putString("CityTemp", "");
                            editor_data.putString("StateTemp", "");
                            editor_data.putString("ZipTemp", "");
                            editor_data.putString("CardNumTemp", "");
                            editor_data.putString("CardMonthTemp", "");
                            editor_data.putString("CardYearTemp", "");
                            editor_data.putString("CardCvcTemp", "");
                            editor_data.putString("CardNameTemp", "");
                            editor_data.putString("isDataCNStrTemp", "");
                            editor_data.apply();
                            giftAmountTextView.setText("");
                            onActivityRes = false;
                            paybyCreditCard.setChecked(false);
                            monthcc = "";
                            yearcc = "";
                            creditCardNumber = "";
                            cvccc = "";
                            String isDataCreditKey_Info="GetDataInfo".concat(customer_id).concat(giftRewardNumber);
                            String isDataCreditKey_Pos="GetDataPos".concat(customer_id).concat(giftRewardNumber);
                            boolean isDataCredit_Info = prefsss.contains(isDataCreditKey_Info);
                            boolean isDataCredit_Pos = prefsss.contains(isDataCreditKey_Pos);
                            if(isDataCredit_Info || isDataCredit_Pos){
                            }else{
                                creditcardTxt.setText("Credit Card");
                                creditcardUpdate.setText("");
                                creditcardgiftpage.setImageResource(R.drawable.credit_card_small);
                            }
                            AlertDialog alertDialog;
                            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP) {
                                alertDialog = new AlertDialog.Builder(getActivity(),R.style.AppCompatAlertDialogStyle).create();
                            } else {
                                alertDialog = new AlertDialog.Builder(getActivity()).create();
                            }

                            alertDialog.setTitle("Transaction Approved !!");
                            alertDialog.setMessage("Transaction Id: "+transactionIdShow +"." + "\n" +"Authorization Code: "+ authCodeShow +"." );
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });

                            alertDialog.show();
                        }else if(code == 1){
                            String msg = all.getString("errorCode");
                            // Both values are discarded, but getString throws when a key is
                            // missing. In that case the JSONException skips every dialog for this
                            // response.
                            all.getString("errorMessage");
                            all.getString("data");
                            if(msg.equals("I037")) {
                                AlertDialog alertDialog;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    alertDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle).create();
                                } else {
                                    alertDialog = new AlertDialog.Builder(getActivity()).create();
                                }

                                alertDialog.setTitle("Transaction Approved !!");
                                SharedPreferences getDataFromUser = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                SharedPreferences.Editor editor_data=getDataFromUser.edit();
                                // Unlike every other approved path, clear() wipes all default
                                // preferences, not just the form keys. That includes "Token" and
                                // every saved "GetDataInfo"/"GetDataPos" entry. This dialog also
                                // has no message.
                                editor_data.clear();
                                editor_data.apply();
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alertDialog.show();
                            }else if (msg.equals("I038")) {
                                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                // This branch builds the saved-card key from the stored
                                // "CustomerId_CC" and "CardNumber_CC" values rather than the
                                // static fields, so both can point at different keys.
                                String isDataCN = prefs.getString("CustomerId_CC", "");
                                String isDataCNNum = prefs.getString("CardNumber_CC","");
                                String isDataCreditKey_Info="GetDataInfo".concat(isDataCN).concat(isDataCNNum);
                                String isDataCreditKey_Pos="GetDataPos".concat(isDataCN).concat(isDataCNNum);
                                boolean isDataCredit_Info = prefs.contains(isDataCreditKey_Info);
                                boolean isDataCredit_Pos = prefs.contains(isDataCreditKey_Pos);
                                if(isDataCredit_Info || isDataCredit_Pos){
                                }else{
                                    creditcardTxt.setText("Credit Card");
                                    creditcardUpdate.setText("");
                                    creditcardgiftpage.setImageResource(R.drawable.credit_card_small);
                                }
                                SharedPreferences.Editor editor=prefs.edit();
                                editor.putString("RecipientEmail", null);
                                editor.putString("RecipientFName", null);
                                editor.putString("RecipientLName", null);
                                editor.putString("RecipientMessage", null);
                                editor.putString("AddressOneTemp", "");
                                editor.putString("AddressSecTemp", "");
                                editor.putString("CityTemp", "");
                                editor.putString("StateTemp", "");
                                editor.putString("ZipTemp", "");
                                editor.putString("CardNumTemp", "");
                                editor.putString("CardMonthTemp", "");
                                editor.putString("CardYearTemp", "");
                                editor.putString("CardCvcTemp", "");
                                editor.putString("CardNameTemp", "");
                                editor.putString("isDataCNStrTemp", "");
                                editor.apply();
                                onActivityRes = false;
                                monthcc = "";
                                yearcc = "";
                                creditCardNumber = "";
                                cvccc = "";
                                // The icon is reset here even when a saved card key exists, while
                                // the text label is kept in that case.
                                creditcardgiftpage.setImageResource(R.drawable.credit_card_small);
                                AlertDialog alertDialog;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    alertDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle).create();
                                } else {
                                    alertDialog = new AlertDialog.Builder(getActivity()).create();
                                }

                                alertDialog.setTitle("Transaction Approved !!");
                                alertDialog.setMessage("The Recipient whom the gift was sent doesn't have Card." + "\n" + "To use the gift, ask the Recipient to signup with the same Email to which the gift was sent");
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
                }else {
                    Log.d("Response is Null::::","Response is Null");
                }
            }
        };
        // The request body has three objects: "card_info", "from" and "to".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonBodycredit = new JSONObject();
            // String.valueOf turns a null argument into the text "null". For example, an
            // amountList of 25.0 is sent as "25.0", and a null ZipCodeStr is sent as "null".
            jsonBodycredit.put("evo_credit_card_id", String.valueOf(cardIDList));
            jsonBodycredit.put("postcode", String.valueOf(ZipCodeStr));
            jsonBodycredit.put("amount", String.valueOf(amountList));
            jsonBodyuser = new JSONObject();
            jsonBodyuser.put("firstname", String.valueOf(userFNameGift));
            jsonBodyuser.put("lastname", String.valueOf(userLNameGift));
            jsonBodyuser.put("email", String.valueOf(userEmailGift));
            jsonBodyuser.put("phone", String.valueOf(userPhoneGift));
            jsonBodyuser.put("custom_message", String.valueOf(messageList));
            jsonBody = new JSONObject();
            jsonBody.put("firstname", String.valueOf(fnameList));
            jsonBody.put("email", String.valueOf(emailList));
            jsonBody.put("lastname", String.valueOf(lnameList));
            // The recipient phone is always the literal string "null", not a JSON null.
            jsonBody.put("phone", "null");
            jsonObject.put("card_info", jsonBodycredit);
            jsonObject.put("from",jsonBodyuser);
            jsonObject.put("to",jsonBody);
            Log.d("JSON Object",jsonObject.toString());
            SharedPreferences prefsss;
            prefsss = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
            // When no token is stored, the placeholder "Setup" is sent instead.
            String obtainedToken = prefsss.getString("Token", "Setup");
            SendGiftWithCreditRequest mArrReq = new SendGiftWithCreditRequest(jsonObject, obtainedToken, responseSuccess, responseError);
            // Caching is off so every send reaches the server. Volley passes the 0 ms timeout to
            // the connection, where 0 means no time limit, and allows one retry.
            mArrReq.setShouldCache(false);
            mArrReq.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1f));
            // The request is queued under the tag "AddOrderPage".
            MyApplication.getInstance().addToRequestQueue(mArrReq, "AddOrderPage");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
