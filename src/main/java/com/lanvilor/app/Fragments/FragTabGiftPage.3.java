package com.lanvilor.app.Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvilor.app.Activity.EvopaymentActivity;
import com.lanvilor.app.Activity.LoginPage;
import com.lanvilor.app.Activity.MainActivity;
import com.lanvilor.app.Activity.SelectStoreOrderPage;
import com.lanvilor.app.AllConstants;
import com.lanvilor.app.MyApplication;
import com.lanvilor.app.R;
import com.lanvilor.app.Volley.EVORequest;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragTabGiftPage extends Fragment implements FragReloadAmount.onSendData, FragCreditCardRelaod.onSendCreditCardData {
    /**
     * Static, so every instance shares it. Every dialog, intent and preference read below goes
     * through it, so it must be set before applyEVOpayment runs.
     */
    private static  Activity myactivity;

    // Accepts a 5-digit US ZIP, a 6-character Canadian postal code or a ZIP+4 code
    private boolean checkziplogic(String zpcode){
        // A null code throws here. Any length other than 5, 6 or 10 returns false.
        int len=zpcode.length();
        boolean found=false;
        if(len==5){
            if (zpcode.matches("[0-9]+")) {
                found=true;
            } else {
                found=false;
            }
        }else if(len==6){
            // Upper case only and no space. The first letter never allows W or Z.
            if (zpcode.matches("[ABCEGHJKLMNPRSTVXY][0-9][ABCEGHJKLMNPRSTVWXYZ][0-9][ABCEGHJKLMNPRSTVWXYZ][0-9]")) {
                found=true;
            } else {
                found=false;
            }
        }else if(len==10){
            if (zpcode.matches("[0-9][0-9][0-9][0-9][0-9][-][0-9][0-9][0-9][0-9]")) {
                found=true;
            } else {
                found=false;
            }
        }
        return found;
    }
    /**
     * Shows a non-cancelable spinner, asks the EVO token endpoint for a payment session using the
     * merchant settings kept in default SharedPreferences, and on success opens
     * EvopaymentActivity. The same timestamp goes into the callback URL and to the payment screen,
     * and boolFullpay is passed on as "checked".
     */
    private void applyEVOpayment(String encryptJsonOrderString,final String timestamp, final Boolean boolFullpay) {
        Log.d("Downloading it", "Again");
        ProgressDialog progressbar;
        // The AppCompat dialog style is applied only on API 21 and later. Older versions use the
        // default theme.
        if(Build.VERSION.SDK_INT<21) {
            progressbar =  new ProgressDialog(myactivity);
        }
        else{
            progressbar =  new ProgressDialog(myactivity,R.style.AppCompatAlertDialogStyle);}

        progressbar.setTitle("Please Wait!!");
        progressbar.setMessage("Loading ..");
        progressbar.setCancelable(false);
        progressbar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressbar.show();
        // The anonymous listeners can capture only a final variable, so the dialog is copied into
        // one they can dismiss.
        final ProgressDialog finalProgressbar = progressbar;
        Response.ErrorListener volleyError=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                finalProgressbar.dismiss();
                if(error != null) {
                    if(error.networkResponse!=null) {
                        if(error.networkResponse.headers!=null){
                            // The server can send a replacement token in the "a_t" header even on
                            // a failed call. It is stored under "Token", the key read at the
                            // bottom of this method, so the next request uses it.
                            String mmToken=error.networkResponse.headers.get("a_t");
                            if(mmToken!=null){
                                SharedPreferences.Editor SPR = PreferenceManager.getDefaultSharedPreferences(myactivity.getApplicationContext()).edit();
                                SPR.putString("Token", mmToken);
                                SPR.apply();
                            }
                        }

                        if(error.networkResponse.data!=null) {
                            try {

                                String b1 = new String(error.networkResponse.data);
                                byte[] b2 = error.networkResponse.data;
                                String body = new String(error.networkResponse.data, "UTF-8");
                                Map<String, String> headerss = error.networkResponse.headers;
                                try {
                                    Log.d("boddy", body);
                                    Log.d("Map ", String.valueOf(headerss));
                                    Log.d("Boby:::::::::", b1);
                                    Log.d("Body Error", String.valueOf(b2));

                                    // The error body must be JSON with both errorMessage and
                                    // errorCode. If either key is missing, JSONException is caught
                                    // and no dialog appears, although the spinner is already gone.
                                    JSONObject jsonObject = new JSONObject(b1);
                                    String errorMessage = jsonObject.getString("errorMessage");
                                    Log.d("Error Message", errorMessage);
                                    String errorCode = jsonObject.getString("errorCode");
                                    String aaa = (errorCode + "\n" + errorMessage);

                                    // T002 means the session expired. The user is sent to
                                    // LoginPage and the host activity is finished.
                                    if (errorCode.equals("T002")) {
                                        Intent intAlert = new Intent(myactivity, LoginPage.class);
                                        startActivity(intAlert);
                                        Toast.makeText(myactivity, "Your Session Expired,Please LogIn", Toast.LENGTH_SHORT).show();
                                        myactivity.finish();
                                    } else if(errorCode.equals("MS040")){
                                        // On MS040 the cart, tip, discount, gift, pickup and
                                        // delivery keys are reset and CartNew is set to true, so
                                        // the next order starts from an empty cart.
                                        SharedPreferences.Editor SPREditor = PreferenceManager
                                                .getDefaultSharedPreferences(myactivity.getApplicationContext()).edit();
                                        SPREditor.putString("CartId", "");
                                        SPREditor.putString("EvoMid", "");
                                        SPREditor.putString("EVOCardToken", "");
                                        SPREditor.putBoolean("tip_applied", false);
                                        SPREditor.putBoolean("CartNew", true);
                                        SPREditor.putString("FullDateToPickUp", "");
                                        SPREditor.putString("TimeToSendToPickUp", "");
                                        SPREditor.putBoolean("DiscountApplied", false);
                                        SPREditor.putString("DiscountAppliedAmt", "");
                                        SPREditor.putBoolean("GiftApplied", false);
                                        SPREditor.putString("AppliedRewards", "");
                                        SPREditor.putString("GiftAppliedAmt", "");
                                        SPREditor.putString("ShowTotaltoPayCheckOut", "");
                                        SPREditor.putString("DeliveryAddressOne", "");
                                        SPREditor.putString("DeliveryAddressSec", "");
                                        SPREditor.putString("DeliveryCity", "");
                                        SPREditor.putString("DeliveryState", "");
                                        SPREditor.putString("DeliveryZip", "");
                                        SPREditor.apply();
                                        // ToMain is cleared as soon as it is read, so only one
                                        // MS040 returns to MainActivity. Later ones go to
                                        // SelectStoreOrderPage.
                                        if (AllConstants.ToMain) {
                                            AllConstants.ToMain = false;
                                            Intent toMain = new Intent(myactivity, MainActivity.class);
                                            // CLEAR_TOP with SINGLE_TOP reuses an existing
                                            // instance of the target and drops the activities
                                            // above it.
                                            toMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            startActivity(toMain);
                                            myactivity.finish();
                                        } else {
                                            Intent toMain = new Intent(myactivity, SelectStoreOrderPage.class);
                                            toMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            startActivity(toMain);
                                            myactivity.finish();
                                        }
                                    }
                                    else {
                                        AlertDialog alertDialog;
                                        if (Build.VERSION.SDK_INT >= 21) {
                                            alertDialog = new AlertDialog.Builder(myactivity, R.style.AppCompatAlertDialogStyle).create();
                                        } else {
                                            alertDialog = new AlertDialog.Builder(myactivity).create();
                                        }
                                        alertDialog.setTitle("Error !!");
                                        alertDialog.setMessage(aaa);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int i) {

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
                    // This runs only when the error object itself is null. Errors without a
                    // networkResponse are not reported to the user.
                    Toast.makeText(myactivity, "Server Down", Toast.LENGTH_LONG).show();
                }

            }
        };

        Response.Listener jsonRespo=new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                finalProgressbar.dismiss();
                if(response!=null) {
                    Log.d("Response Looking:::", response.toString());
                    String tokenForTransaction = "";
                    String merchantId = "";
                    JSONObject respObj = null;
                    try {
                        respObj = new JSONObject(response);
                        String result = respObj.getString("result");
                        // Only a result of exactly "success" opens the payment screen. A missing
                        // merchantId or token throws JSONException, which is only logged.
                        if (result.equals("success")) {
                            merchantId = respObj.getString("merchantId");
                            tokenForTransaction = respObj.getString("token");
                            Intent intent = new Intent(myactivity, EvopaymentActivity.class);
                            intent.putExtra("token", tokenForTransaction);
                            intent.putExtra("merchantid", merchantId);
                            intent.putExtra("timestamp", timestamp);
                            intent.putExtra("checked", boolFullpay);
                            // Request code 99 returns the payment result to this fragment's
                            // onActivityResult.
                            startActivityForResult(intent, 99);
                        } else {
                            Toast.makeText(myactivity, "EVO Payment Error. Try Again.", Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else
                {
                    Log.d("Response is Null::::","Response is Null");
                }
            }
        };

        SharedPreferences SP=PreferenceManager.getDefaultSharedPreferences(myactivity.getApplicationContext());
        String ToUse=SP.getString("Token","");
        String Mechantib=SP.getString("EvoMid","");
        String Pass=SP.getString("EvoPass","");
        String Brandid=SP.getString("EvoBrandId","");
        String Packaged=SP.getString("EvoPaySolId","");
        String CallBack=SP.getString("EvoMercNotiUrl","");
        String LandingUrl=SP.getString("EvoMercLandUrl","");
        String Country=SP.getString("EvoCountry","");
        String CostumerIub=SP.getString("CustomerId_CC","");
        String CompanyId=SP.getString("CompanyID","");
        String urlToken=SP.getString("EvoSessionTokenUrl","");
        // Currency is CAD unless the stored country is exactly "US".
        String Curruncy = "CAD";
        if (Country.equals("US")) {
            Curruncy = "USD";
        }
        urlToken = urlToken.concat("/token");

        // Callback path is base + "2/" + company + "/" + customer + "/" + timestamp. For example,
        // base "B", CompanyID "12", CustomerId_CC "34" and timestamp "T" give "B2/12/34/T", so the
        // stored base has to end with its own separator.
        CallBack = CallBack.concat("2/").concat(CompanyId).concat("/").concat(CostumerIub).concat("/").concat(timestamp);

        String url = urlToken;
        Log.d("Url",url);
        EVORequest evoRequest = new EVORequest(ToUse, url, Mechantib, Pass, timestamp, Brandid, Curruncy, Country, CallBack, Packaged,CostumerIub, null, LandingUrl, encryptJsonOrderString, jsonRespo, volleyError);
        // Caching is off so every token request reaches the server.
        evoRequest.setShouldCache(false);
        // The request is queued under the "CheckoutPage" tag.
        MyApplication.getInstance().addToRequestQueue(evoRequest,"CheckoutPage");
    }

}
