package com.lanvilor.app.Fragments;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gift tab that pays for a gift with a saved WePay card. It receives the amount and card details
 * from the reload and card fragments through the two callback interfaces.
 */
public class FragTabGiftPage extends Fragment implements FragReloadAmount.onSendData, FragCreditCardRelaod.onSendCreditCardData {
    /**
     * Sender details start as "" rather than null. The "from" object then carries empty strings
     * until they are filled, not the text "null".
     */
    private String userEmailGift = "";
    private String userPhoneGift = "";
    private String userFNameGift = "";
    private String userLNameGift = "";
    private TextView giftAmountTextView;
    private ImageView creditcardgiftpage;
    private TextView creditcardTxt;
    private TextView creditcardUpdate;
    private JSONObject jsonBody;
    private JSONObject jsonBodycredit;
    private JSONObject jsonBodyuser;
    private String authCodeShow;
    private String transactionIdShow;
    /**
     * These card fields are static, so they outlive this fragment instance and are shared by every
     * instance. Each approved outcome resets them to "".
     */
    private static String creditCardNumber;
    private static String monthcc;
    private static String yearcc;
    private static String cvccc;
    private static String customer_id = "";
    private static String giftRewardNumber = "";
    private SwitchCompat paybyCreditCard;
    /**
     * Static like the card fields. It is set back to false whenever a gift payment is reported as
     * approved.
     */
    private static boolean onActivityRes;

    /**
     * Posts one gift payment and shows the outcome in a dialog. creditCardID is the WePay card id,
     * the amount is AmnTB, and LName, FName and Email describe the recipient. CstMsg and zipcc go
     * into the card and sender parts.
     */
    private void SendGiftWithWePayCreditData(final String creditCardID, final Double AmnTB, final String LName, final String FName, final String Email, final String CstMsg, final String zipcc) {
        final ProgressDialog progressbar;
        // The app dialog style is applied only from Lollipop on; older versions use the default
        // theme.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            progressbar = new ProgressDialog(getActivity());
        } else {
            progressbar = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
        }
        progressbar.setTitle("Please Wait!!");
        progressbar.setMessage("Loading...");
        // The spinner cannot be cancelled by the user. Only the two listeners below dismiss it.
        progressbar.setCancelable(false);
        progressbar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressbar.show();

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The spinner is dismissed before any parsing. If the body is missing or is not
                // JSON, the UI is still unblocked, even though no dialog follows.
                progressbar.dismiss();
                if (error != null) {
                    if (error.networkResponse != null) {
                        if (error.networkResponse.headers != null) {
                            // The server can send a refreshed token in the "a_t" header even on a
                            // failed call. It is saved under "Token", the key read when the next
                            // request is built, so later calls keep a valid token.
                            final String Tokeninside = error.networkResponse.headers.get("a_t");
                            if (Tokeninside != null) {
                                Context context = getActivity().getApplicationContext();
                                SharedPreferences sharedPref = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
                                SharedPreferences.Editor editor = sharedPref.edit();
                                editor.putString("Token", Tokeninside);
                                editor.apply();
                            }
                        }
                        if (error.networkResponse.data != null) {
                            try {
                                // The text parsed as JSON is decoded with the platform default
                                // charset. bodyPrint, decoded as UTF-8, is only logged.
                                final String body = new String(error.networkResponse.data);
                                final byte[] vv = error.networkResponse.data;
                                String bodyPrint = new String(error.networkResponse.data, "UTF-8");
                                try {
                                    Log.d("boddy", bodyPrint);
                                    Log.d("Boby:::::::::", body);
                                    Log.d("Body Error", String.valueOf(vv));

                                    JSONObject JSONPaymentResp = new JSONObject(body);
                                    // getString throws if "errorMessage" or "errorCode" is absent.
                                    // The catch below then swallows it, so such a reply shows no
                                    // dialog at all.
                                    String errorMsg = JSONPaymentResp.getString("errorMessage");
                                    Log.d("Error Message", errorMsg);
                                    String errorCode = JSONPaymentResp.getString("errorCode");
                                    final String message = errorCode + "\n" + errorMsg;
                                    // T002 means the session expired. The user is sent to
                                    // LoginPage and this activity is finished.
                                    if (errorCode.equals("T002")) {
                                        Intent LoginPage = new Intent(getActivity(), LoginPage.class);
                                        startActivity(LoginPage);
                                        Toast.makeText(getActivity(), "Your Session Expired,Please LogIn", Toast.LENGTH_SHORT).show();
                                        getActivity().finish();
                                    } else if (errorCode.equals("I038")) {
                                        Context contextClear = getActivity().getApplicationContext();
                                        SharedPreferences sharedPrefClear = android.preference.PreferenceManager.getDefaultSharedPreferences(contextClear);
                                        SharedPreferences.Editor editorClear = sharedPrefClear.edit();
                                        // Writing null through SharedPreferences.Editor.putString
                                        // removes the key. The recipient fields are therefore
                                        // absent afterwards, while the address and card draft
                                        // fields are kept as empty strings.
                                        editorClear.putString("RecipientEmail", null);
                                        editorClear.putString("RecipientFName", null);
                                        editorClear.putString("RecipientLName", null);
                                        editorClear.putString("RecipientMessage", null);
                                        editorClear.putString("AddressOneTemp", "");
                                        editorClear.putString("AddressSecTemp", "");
                                        editorClear.putString("CityTemp", "");
                                        editorClear.putString("StateTemp", "");
                                        editorClear.putString("ZipTemp", "");
                                        editorClear.putString("CardNumTemp", "");
                                        editorClear.putString("CardMonthTemp", "");
                                        editorClear.putString("CardYearTemp", "");
                                        editorClear.putString("CardCvcTemp", "");
                                        editorClear.putString("CardNameTemp", "");
                                        editorClear.putString("isDataCNStrTemp", "");
                                        editorClear.apply();
                                        giftAmountTextView.setText("");
                                        onActivityRes = false;
                                        monthcc = "";
                                        yearcc = "";
                                        creditCardNumber = "";
                                        cvccc = "";
                                        paybyCreditCard.setChecked(false);
                                        // Saved-card keys are the prefix plus customer_id plus
                                        // giftRewardNumber. For example, customer_id "12" and
                                        // number "34" give "GetDataInfo1234". The card row falls
                                        // back to the plain "Credit Card" label and icon only when
                                        // neither key exists.
                                        String card_data = "GetDataInfo" + (customer_id) + (giftRewardNumber);
                                        String card_zip = "GetDataPos" + (customer_id) + (giftRewardNumber);
                                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                        boolean hasInfo = prefs.contains(card_data);
                                        boolean hasZip = prefs.contains(card_zip);
                                        if (!hasInfo && !hasZip) {
                                            creditcardTxt.setText("Credit Card");
                                            creditcardgiftpage.setImageResource(R.drawable.credit_card_small);
                                        }
                                        // The I038 message is built from the code alone. The
                                        // server's errorMessage is not shown for this case.
                                        final String message1 = errorCode + ": To claim the gift ask the Recipient to Sign up with the same email";
                                        AlertDialog alertDialog;
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            alertDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle).create();
                                        } else {
                                            alertDialog = new AlertDialog.Builder(getActivity()).create();
                                        }
                                        alertDialog.setTitle("Payment Approved !!");
                                        alertDialog.setMessage(message1);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                        alertDialog.show();

                                    } else if (errorCode.equals("I037")) {
                                        Context contextClear = getActivity().getApplicationContext();
                                        SharedPreferences sharedPrefClear = android.preference.PreferenceManager.getDefaultSharedPreferences(contextClear);
                                        SharedPreferences.Editor editorClear = sharedPrefClear.edit();
                                        editorClear.putString("RecipientEmail", null);
                                        editorClear.putString("RecipientFName", null);
                                        editorClear.putString("RecipientLName", null);
                                        editorClear.putString("RecipientMessage", null);
                                        editorClear.putString("AddressOneTemp", "");
                                        editorClear.putString("AddressSecTemp", "");
                                        editorClear.putString("CityTemp", "");
                                        editorClear.putString("StateTemp", "");
                                        editorClear.putString("ZipTemp", "");
                                        editorClear.putString("CardNumTemp", "");
                                        editorClear.putString("CardMonthTemp", "");
                                        editorClear.putString("CardYearTemp", "");
                                        editorClear.putString("CardCvcTemp", "");
                                        editorClear.putString("CardNameTemp", "");
                                        editorClear.putString("isDataCNStrTemp", "");
                                        editorClear.apply();
                                        giftAmountTextView.setText("");
                                        paybyCreditCard.setChecked(false);
                                        onActivityRes = false;
                                        monthcc = "";
                                        yearcc = "";
                                        creditCardNumber = "";
                                        cvccc = "";
                                        String card_data = "GetDataInfo" + (customer_id) + (giftRewardNumber);
                                        String card_zip = "GetDataPos" + (customer_id) + (giftRewardNumber);
                                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                        boolean hasInfo = prefs.contains(card_data);
                                        boolean hasZip = prefs.contains(card_zip);
                                        if (!hasInfo && !hasZip) {
                                            creditcardTxt.setText("Credit Card");
                                            creditcardgiftpage.setImageResource(R.drawable.credit_card_small);
                                        }
                                        AlertDialog alertDialog;
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            alertDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle).create();
                                        } else {
                                            alertDialog = new AlertDialog.Builder(getActivity()).create();
                                        }
                                        alertDialog.setTitle("Payment Approved !!");
                                        alertDialog.setMessage(message);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                        alertDialog.show();
                                    } else {
                                        AlertDialog alertDialog;
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            alertDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle).create();
                                        } else {
                                            alertDialog = new AlertDialog.Builder(getActivity()).create();
                                        }
                                        alertDialog.setTitle("Error !!");
                                        alertDialog.setMessage(message);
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
                }
            }
        };

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressbar.dismiss();
                if (response != null) {
                    try {
                        // "at" must be present or the whole reply is dropped by the catch below. A
                        // token of four characters or fewer is ignored and never overwrites the
                        // stored one.
                        String token = response.getString("at");
                        Context context = getActivity().getApplicationContext();
                        SharedPreferences sharedPref = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
                        // The "Setit" default is never a real token, so the first token received
                        // is always written.
                        final String myTokenUpdate = sharedPref.getString("Token", "Setit");
                        if (token.length() > 4) {
                            if (!myTokenUpdate.equals(token)) {
                                Context context1 = getActivity().getApplicationContext();
                                SharedPreferences sharedPref1 = android.preference.PreferenceManager.getDefaultSharedPreferences(context1);
                                SharedPreferences.Editor editor = sharedPref1.edit();
                                editor.putString("Token", token);
                                editor.apply();
                            }
                        }
                        final JSONObject resultCreditCardID = response.getJSONObject("all");
                        // The outcome sits under "all". Status 0 is success, status 1 carries an
                        // error code, and any other status shows nothing.
                        final int statusCode = resultCreditCardID.getInt("statusCode");
                        if (statusCode == 0) {
                            final JSONObject resultCardID = resultCreditCardID.getJSONObject("data");
                            // Both fields are required. If either is missing, no draft is cleared
                            // and no dialog appears.
                            transactionIdShow = resultCardID.getString("transactionId");
                            authCodeShow = resultCardID.getString("authCode");
                            Context context2 = getActivity().getApplicationContext();
                            SharedPreferences sharedPref2 = android.preference.PreferenceManager.getDefaultSharedPreferences(context2);
                            SharedPreferences.Editor editor = sharedPref2.edit();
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
                            // After a successful payment the gift form, the pay-by-card switch and
                            // the static card fields are reset, so the next gift starts empty.
                            giftAmountTextView.setText("");
                            onActivityRes = false;
                            paybyCreditCard.setChecked(false);
                            monthcc = "";
                            yearcc = "";
                            creditCardNumber = "";
                            cvccc = "";
                            String card_data = "GetDataInfo" + (customer_id) + (giftRewardNumber);
                            String card_zip = "GetDataPos" + (customer_id) + (giftRewardNumber);
                            // sharedPref is the same default preference file fetched above. It
                            // sees the edits applied just before, since apply() updates the
                            // in-memory copy at once.
                            boolean hasInfo = sharedPref.contains(card_data);
                            boolean hasZip = sharedPref.contains(card_zip);
                            if (!hasInfo && !hasZip) {
                                creditcardTxt.setText("Credit Card");
                                creditcardUpdate.setText("");
                                creditcardgiftpage.setImageResource(R.drawable.credit_card_small);
                            }
                            AlertDialog alertDialog;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                alertDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle).create();
                            } else {
                                alertDialog = new AlertDialog.Builder(getActivity()).create();
                            }
                            alertDialog.setTitle("Transaction Approved !!");
                            alertDialog.setMessage("Transaction Id: " + transactionIdShow + ".\n" + "Authorization Code: " + authCodeShow + ".");
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alertDialog.show();

                        } else if (statusCode == 1) {
                            final String errorCode = resultCreditCardID.getString("errorCode");
                            final String errorMessage = resultCreditCardID.getString("errorMessage");
                            // "data" is required here even though it is not used. If it is absent,
                            // getString throws and neither I037 nor I038 is handled.
                            final String data = resultCreditCardID.getString("data");
                            if (errorCode.equals("I037")) {
                                AlertDialog alertDialog;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    alertDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle).create();
                                } else {
                                    alertDialog = new AlertDialog.Builder(getActivity()).create();
                                }
                                alertDialog.setTitle("Transaction Approved !!");
                                Context contextClear = getActivity().getApplicationContext();
                                SharedPreferences sharedPrefClear = android.preference.PreferenceManager.getDefaultSharedPreferences(contextClear);
                                SharedPreferences.Editor editorClear = sharedPrefClear.edit();
                                // clear() removes every key in the default preferences, not just
                                // the gift draft. That includes the "Token" saved a few lines
                                // above and any saved card entries, so after an I037 status-1
                                // reply the next request sends the "Setup" default token.
                                editorClear.clear();
                                editorClear.apply();
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alertDialog.show();
                            } else if (errorCode.equals("I038")) {
                                Context context2 = getActivity().getApplicationContext();
                                SharedPreferences sharedPref2 = android.preference.PreferenceManager.getDefaultSharedPreferences(context2);
                                // This branch builds the saved-card keys from the stored
                                // "CustomerId_CC" and "CardNumber_CC". The other branches use the
                                // static customer_id and giftRewardNumber instead.
                                final String customerid = sharedPref2.getString("CustomerId_CC", "");
                                String creditcardnumber_title = sharedPref2.getString("CardNumber_CC", "");
                                String card_data = "GetDataInfo" + (customerid) + (creditcardnumber_title);
                                String card_zip = "GetDataPos" + (customerid) + (creditcardnumber_title);
                                String card_Pos_userName = "GetDataPoss" + (customerid) + (creditcardnumber_title);
                                String card_name = "GetDataCardName" + (customerid) + (creditcardnumber_title);
                                boolean hasInfo = sharedPref2.contains(card_data);
                                boolean hasZip = sharedPref2.contains(card_zip);
                                if (!hasInfo && !hasZip) {
                                    creditcardTxt.setText("Credit Card");
                                    creditcardUpdate.setText("");
                                    creditcardgiftpage.setImageResource(R.drawable.credit_card_small);
                                }
                                SharedPreferences.Editor editor = sharedPref2.edit();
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
                                // The small card icon is set here whether or not saved card data
                                // was found above.
                                creditcardgiftpage.setImageResource(R.drawable.credit_card_small);
                                AlertDialog alertDialog;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    alertDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle).create();
                                } else {
                                    alertDialog = new AlertDialog.Builder(getActivity()).create();
                                }
                                alertDialog.setTitle("Transaction Approved !!");
                                alertDialog.setMessage("The Recipient whom the gift was sent doesn't have Card.\nTo use the gift, ask the Recipient to signup with the same Email to which the gift was sent");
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
        // The body has the shape {"card_info":{...},"from":{...},"to":{...}}. "from" holds the
        // sender fields of this fragment and "to" holds the recipient passed in.
        JSONObject jsonObject = new JSONObject();
        try {
            // Values are put as strings, so quotes or other characters in user input keep the JSON valid
            jsonBodycredit = new JSONObject();
            jsonBodycredit.put("wepay_credit_card_id", String.valueOf(creditCardID));
            jsonBodycredit.put("postcode", String.valueOf(zipcc));
            // The amount is sent as Double text. For example, 25.0 becomes "25.0", and a null
            // Double becomes the string "null".
            jsonBodycredit.put("amount", String.valueOf(AmnTB));

            jsonBodyuser = new JSONObject();
            jsonBodyuser.put("firstname", String.valueOf(userFNameGift));
            jsonBodyuser.put("lastname", String.valueOf(userLNameGift));
            jsonBodyuser.put("email", String.valueOf(userEmailGift));
            jsonBodyuser.put("phone", String.valueOf(userPhoneGift));
            jsonBodyuser.put("custom_message", String.valueOf(CstMsg));

            jsonBody = new JSONObject();
            jsonBody.put("firstname", String.valueOf(FName));
            jsonBody.put("email", String.valueOf(Email));
            jsonBody.put("lastname", String.valueOf(LName));
            // The recipient phone is sent as the literal text "null", not as JSON null.
            jsonBody.put("phone", "null");

            jsonObject.put("card_info", jsonBodycredit);
            jsonObject.put("from", jsonBodyuser);
            jsonObject.put("to", jsonBody);

            Log.d("JSON Object", jsonObject.toString());
            JSONObject jsonBodyCredit = new JSONObject();
            Context context1 = getActivity().getApplicationContext();
            SharedPreferences sharedPref = android.preference.PreferenceManager.getDefaultSharedPreferences(context1);
            // If no token has ever been stored, the request carries the "Setup" default.
            String myTokenGift = sharedPref.getString("Token", "Setup");
            SendGiftWithCreditRequest JSONREq = new SendGiftWithCreditRequest(jsonObject, myTokenGift, listener, errorListener);
            // Caching is disabled so a payment reply is never served from the Volley cache.
            JSONREq.setShouldCache(false);
            // The initial timeout of 0 ms is handed to the HTTP stack, and the policy allows one
            // retry.
            JSONREq.setRetryPolicy(new DefaultRetryPolicy(0, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyApplication.getInstance().addToRequestQueue(JSONREq, "AddOrderPage");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
