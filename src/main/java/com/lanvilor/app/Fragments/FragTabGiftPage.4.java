package com.lanvilor.app.Fragments;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvilor.app.Activity.LoginPage;
import com.lanvilor.app.Constants;
import com.lanvilor.app.MyApplication;
import com.lanvilor.app.R;
import com.lanvilor.app.Volley.SendGiftWithBalanceRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the gift tab. It sends a gift paid from the card balance and receives the chosen amount
 * and card data through the two callback interfaces it implements.
 */
public class FragTabGiftPage extends Fragment implements FragReloadAmount.onSendData, FragCreditCardRelaod.onSendCreditCardData {

    //region Sender details
    private String userEmailGift="",userPhoneGift="",userFNameGift="",userLNameGift="";
    //endregion

    //region private variable & Class
    private static boolean onActivityRes=false;
    private String transactionIdShow;
    private String authCodeShow;
    private String giftbalanceShow;
    private TextView giftAmountTextView;
    private Button sendGift;
    private JSONObject jsonBody;
    private JSONObject jsonBodyuser;
    ArrayList<String> items = new ArrayList<String>();
    private FragReloadAmount fragReloadAmountGift;
    //endregion

    //region Send Gift With Balance TO Backend
    private void SendGiftWithBalanceData(final Double AmountGiftEnter, String lastName, String firstName, String Email,String Message) {
        ProgressDialog progressDialog;
        // The AppCompat dialog style is applied only from Lollipop on. Older releases get the
        // default dialog theme.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            progressDialog = new ProgressDialog(getActivity());
        }else {
            progressDialog=new ProgressDialog(getActivity(),R.style.AppCompatAlertDialogStyle);
        }
        progressDialog.setTitle("Please Wait!!");
        progressDialog.setMessage("Loading...");
        // Back press cannot close the spinner, so the user cannot act while the request is in
        // flight. Both listeners dismiss it first.
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        // This is a final alias, so the anonymous listeners below can capture the dialog chosen in
        // the branch above.
        final ProgressDialog progressbar=progressDialog;


        final Response.ErrorListener errorListener= new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressbar.dismiss();
                if (error!=null&& error.networkResponse!=null) {
                    if(error.networkResponse.headers!=null) {
                        // A refreshed token can arrive in the a_t header even on a failed call. It
                        // is saved under Token, the key read when the next request is built, so
                        // later calls do not reuse the old token.
                        String atNew=error.networkResponse.headers.get("a_t");
                        if(atNew!=null){
                            SharedPreferences.Editor editor= PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).edit();
                            editor.putString("Token",atNew);
                            editor.apply();

                        }
                    }
                    if(error.networkResponse.data!=null) {
                        try {
                            String body = new String(error.networkResponse.data);
                            byte[] BodyError = error.networkResponse.data;
                            String errr = new String(error.networkResponse.data, "UTF-8");
                            Map<String, String> m = error.networkResponse.headers;
                            try {
                                Log.d("boddy", errr);
                                Log.d("Map ", String.valueOf(m));
                                Log.d("Boby:::::::::", body);
                                Log.d("Body Error", String.valueOf(BodyError));
                                // A body that is not JSON, or lacks errorMessage or errorCode,
                                // throws JSONException. Nothing is shown then, although the
                                // spinner has already been dismissed.
                                JSONObject bodyJson = new JSONObject(body);
                                String error_message = bodyJson.getString("errorMessage");
                                Log.d("Error Message", error_message);
                                String error_code = bodyJson.getString("errorCode");

                                String codeAndMSG = error_code + "\n" + error_message;
                                // Only T002 logs the user out. It opens the login page and
                                // finishes the host activity, so no dialog is shown for this code.
                                if (error_code.equals("T002")) {
                                    Intent main = new Intent(getActivity(), LoginPage.class);
                                    startActivity(main);
                                    Toast.makeText(getActivity(), "Your Session Expired,Please LogIn", Toast.LENGTH_SHORT).show();
                                    getActivity().finish();
                                }else if(error_code.equals("I038")){

                                    SharedPreferences.Editor editorERROR = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).edit();
                                    editorERROR.putString("RecipientEmail",null);
                                    editorERROR.putString("RecipientFName",null);
                                    editorERROR.putString("RecipientLName",null);
                                    editorERROR.putString("RecipientMessage",null);
                                    editorERROR.apply();
                                    onActivityRes=false;

                                    giftAmountTextView.setText("");
                                    sendGift.setText("SEND GIFT");
                                    // FullBalance is stored as a bare number, unlike GiftBalance.
                                    // The new GiftBalance is FullBalance minus the sent amount,
                                    // e.g. "25" and 10.0 give "$15.00". A non-numeric value throws
                                    // here, and the outer catch then swallows it before any dialog
                                    // is shown.
                                    String get_balance = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("FullBalance", null);
                                    if(get_balance!=null){
                                        Double get_balanceDob=Double.valueOf(get_balance);
                                        Double CalGiftBal=get_balanceDob-AmountGiftEnter;
                                        DecimalFormat df=new DecimalFormat("#0.00");
                                        df.format(CalGiftBal);
                                        String setBalance=("$").concat(df.format(CalGiftBal));
                                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).edit();
                                        editor.putString("GiftBalance", setBalance);
                                        editor.apply();
                                    }




                                    // The error code is kept in front of the sign-up hint so the
                                    // user can quote it.
                                    String codemsg=error_code+": To claim the gift ask the Recipient to Sign up with the same email";
                                    AlertDialog.Builder builder;
                                    AlertDialog alertDialog;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                                        alertDialog=builder.create();
                                    }else {
                                        alertDialog = new AlertDialog.Builder(getActivity()).create();
                                    }
                                    alertDialog.setTitle("Payment Approved !!");
                                    alertDialog.setMessage(codemsg);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    alertDialog.show();



                                }else if(error_code.equals("I037")){

                                    SharedPreferences.Editor editorERROR = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).edit();
                                    editorERROR.putString("RecipientEmail",null);
                                    editorERROR.putString("RecipientFName",null);
                                    editorERROR.putString("RecipientLName",null);
                                    editorERROR.putString("RecipientMessage",null);
                                    editorERROR.apply();
                                    giftAmountTextView.setText("");
                                    onActivityRes=false;
                                    sendGift.setText("SEND GIFT");
                                    String get_balance = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("FullBalance", null);
                                    if(get_balance!=null){
                                        Double get_balanceDob=Double.valueOf(get_balance);
                                        Double CalGiftBal=get_balanceDob-AmountGiftEnter;
                                        DecimalFormat df=new DecimalFormat("#0.00");
                                        df.format(CalGiftBal);
                                        String setBalance=("$").concat(df.format(CalGiftBal));
                                    }

                                    AlertDialog.Builder builder;
                                    AlertDialog alertDialog;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        builder = new AlertDialog.Builder(getActivity(),R.style.AppCompatAlertDialogStyle);
                                        alertDialog=builder.create();
                                    }else{
                                        alertDialog = new AlertDialog.Builder(getActivity()).create();
                                    }
                                    alertDialog.setTitle("Payment Approved !!");
                                    alertDialog.setMessage(codeAndMSG);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    alertDialog.show();



                                } else {
                                    AlertDialog.Builder builder;
                                    AlertDialog alertDialog;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        builder = new AlertDialog.Builder(getActivity(),R.style.AppCompatAlertDialogStyle);
                                        alertDialog=builder.create();
                                    }else{
                                        alertDialog = new AlertDialog.Builder(getActivity()).create();
                                    }
                                    alertDialog.setTitle("Error !!");
                                    alertDialog.setMessage(codeAndMSG);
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
        };
        final Response.Listener giftListner=new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressbar.dismiss();
                if(response!=null) {
                    try {
                        Log.d("Editinfo_Look:::", response.toString());
                        String at=response.getString("at");
                        String SETITUP=PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("Token","Setit");

                        // Store the refreshed token when the server sent a new one
                        if(at.length()>4&&!SETITUP.equals(at)){
                            SharedPreferences.Editor editor= PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).edit();
                            editor.putString("Token",at);
                            editor.apply();
                        }
                        JSONObject getInfoAll = response.getJSONObject("all");
                        int status = getInfoAll.getInt("statusCode");
                        // Status 0 is success and status 1 carries an error code. Any other status
                        // only dismisses the spinner.
                        if (status == 0) {
                            JSONObject getInfo = getInfoAll.getJSONObject("data");
                            giftbalanceShow = getInfo.getString("gift_balance");
                            transactionIdShow=getInfo.getString("transactionId");
                            authCodeShow=getInfo.getString("authCode");

                            // On SharedPreferences, putString with null removes the key. The
                            // recipient fields and the temporary address and card fields are
                            // cleared, so the next gift starts from empty input.
                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).edit();
                            editor.putString("RecipientEmail",null);
                            editor.putString("RecipientFName",null);
                            editor.putString("RecipientLName",null);
                            editor.putString("RecipientMessage",null);
                            editor.putString("AddressOneTemp","");
                            editor.putString("AddressSecTemp","");
                            editor.putString("CityTemp","");
                            editor.putString("StateTemp","");
                            editor.putString("ZipTemp","");
                            editor.putString("CardNumTemp","");
                            editor.putString("CardMonthTemp","");
                            editor.putString("CardYearTemp","");
                            editor.putString("CardCvcTemp","");
                            editor.putString("CardNameTemp","");
                            editor.putString("isDataCNStrTemp","");
                            editor.apply();

                            giftAmountTextView.setText("");
                            sendGift.setText("SEND GIFT");
                            onActivityRes=false;
                           String get_balance = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("GiftBalance", null);
                            if(get_balance!=null){
                                // GiftBalance is stored with a leading "$", so the first character
                                // is stripped before parsing, e.g. "$15.00" becomes 15.0. A value
                                // without that prefix would lose its first digit or throw
                                // NumberFormatException, which the JSONException catch does not
                                // handle.
                                Double get_balanceDob=Double.valueOf(get_balance.substring(1));
                                Double CalGiftBal=get_balanceDob-AmountGiftEnter;
                                String setBalance=("$").concat(Constants.df.format(CalGiftBal));
                                SharedPreferences.Editor editor2 = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).edit();
                                editor2.putString("GiftBalance", giftbalanceShow);
                                editor2.apply();
                            }

                            AlertDialog.Builder builder;
                            AlertDialog alertDialog;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                                alertDialog=builder.create();
                            }else {
                                alertDialog = new AlertDialog.Builder(getActivity()).create();
                            }
                            alertDialog.setTitle("Transaction Approved !!");
                            alertDialog.setMessage("Cash Balance: $ " + giftbalanceShow + ".\nAuthorization Code: "+authCodeShow+".");
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alertDialog.show();

                        } else if(status==1){
                            String error_code = getInfoAll.getString("errorCode");
                            String error_message = getInfoAll.getString("errorMessage");
                            String data = getInfoAll.getString("data");

                            if(error_code.equals("I037")){
                                AlertDialog.Builder builder;
                                AlertDialog alertDialog;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                                    alertDialog=builder.create();
                                }else {
                                    alertDialog = new AlertDialog.Builder(getActivity()).create();
                                }
                                alertDialog.setTitle("Transaction Approved !!");
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alertDialog.show();
                            }else if(error_code.equals("I038")){

                                AlertDialog.Builder builder;
                                AlertDialog alertDialog;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                                    alertDialog=builder.create();
                                }else {
                                    alertDialog = new AlertDialog.Builder(getActivity()).create();
                                }
                                alertDialog.setTitle("Transaction Approved !!");
                                alertDialog.setMessage("The Recipient whom the gift was sent " +
                                        "doesn't have Card.\nTo use the gift, ask the Recipient to signup " +
                                        "with the same Email to which the gift was sent");
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alertDialog.show();
                            }


                            Log.d("Response Value:::::::", response.toString());
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    Log.d("Response is Null::::","Response is Null");
                }
            }
        };

        JSONObject js=new JSONObject();
        try {

            // The amount is sent as the Double's string form, e.g. 10.0 becomes "10.0", not a
            // two-decimal value.
            String inputAmt=String.valueOf(AmountGiftEnter);
            // The sender block is built from the fields above, which start as empty strings.
            // String.valueOf turns a null into the text "null", so Message is sent as "null" when
            // absent.
            jsonBodyuser = new JSONObject();
            jsonBodyuser.put("firstname",String.valueOf(userFNameGift));
            jsonBodyuser.put("lastname",String.valueOf(userLNameGift));
            jsonBodyuser.put("email",String.valueOf(userEmailGift));
            jsonBodyuser.put("phone",String.valueOf(userPhoneGift));
            jsonBodyuser.put("custom_message",String.valueOf(Message));

             jsonBody = new JSONObject();
             jsonBody.put("firstname",String.valueOf(firstName));
             jsonBody.put("email",String.valueOf(Email));
             jsonBody.put("lastname",String.valueOf(lastName));
             // The recipient phone is always sent as the literal text "null".
             jsonBody.put("phone","null");

             js.put("amount",inputAmt);
             js.put("from",jsonBodyuser);
             js.put("to",jsonBody);
            JSONObject jsonObject=new JSONObject();

            String setToken="";
            // A stored token is always used when present. Otherwise the fallback default is sent,
            // so setToken never stays empty here.
            String get_token = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("Token", "Setup");
            if(get_token!=null){
                setToken=get_token;
            }
            SendGiftWithBalanceRequest sendGiftWithBalanceRequest=new SendGiftWithBalanceRequest(js,setToken,giftListner,errorListener);
            sendGiftWithBalanceRequest.setShouldCache(false);
            // Zero initial timeout and at most one retry. Caching is off, so every send goes to
            // the server instead of a cached reply.
            sendGiftWithBalanceRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The request runs on the application-wide queue under the given tag.
            MyApplication.getInstance().addToRequestQueue(sendGiftWithBalanceRequest,"AddOrderPage");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //endregion
    public void setGiftValue(){
        getActivity().getSupportFragmentManager();
    }
    @Override
    public void onPause() {
        super.onPause();
        Log.d("GiftTab","onPause");
    }
    @Override
    public void onStop() {
        super.onStop();
        // The static flag and the list are cleared whenever the tab leaves the screen, so nothing
        // carries over to the next visit.
        onActivityRes=false;
        Log.d("GiftTab","onStop");
        items.clear();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("GiftTab","onDestroy");
    }

    @Override
    public void sendData(String amount) {
            // Once an amount is picked, the amount picker fragment is hidden again.
            getActivity().getSupportFragmentManager().beginTransaction().hide(fragReloadAmountGift).commit();
            String giftcardWithAmt="SEND "+amount+" GIFT";

    }


}
