/*
 * Shows a yes/no prompt about continuing an earlier order and acts on the answer through default
 * shared preferences and Volley requests. Yes reads the saved order store id, starts a
 * store-details request through getStoreData and opens the menu header screen at once. No clears
 * the saved cart, discount, gift and delivery values and swaps FragTabOrdersPage into the
 * container in this layout. The store and menu requests follow one pattern: a blocking progress
 * dialog, a saved token sent with the request, a success listener that saves a newer token from
 * the "at" field and reads the "all" object, and an error listener that saves a token from the
 * "a_t" header and shows the server's error. Results travel only through shared preferences, the
 * fields of this fragment and intent extras, so other screens see them only after the asynchronous
 * listeners have run.
 */
package com.lanvilor.app.Fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvilor.app.Activity.LoginPage;
import com.lanvilor.app.Activity.MenuBtnHeaderPage;
import com.lanvilor.app.Activity.SelectStoreOrderPage;
import com.lanvilor.app.MyApplication;
import com.lanvilor.app.R;
import com.lanvilor.app.Volley.BusinessInfoRequest;
import com.lanvilor.app.Volley.GetMenuHeaders;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragGotoOrders extends Fragment {
    /**
     * Prompt text and its two answer buttons, bound in onCreateView and given their click
     * listeners in onResume.
     */
    private TextView txtquestion;
    private Button contiyes,contiNo;
    /**
     * Container in this fragment's layout whose content the No answer replaces with
     * FragTabOrdersPage.
     */
    private FrameLayout replaceMapOrders;
    /**
     * Last "at" value from a menu-header response; being static, one value is shared by every
     * instance of this fragment and outlives any single one.
     */
    private static String storetoken;
    /**
     * The "data" object of the last successful menu-header response, kept so downloadMenuData can
     * return it and so it can be passed on as a string extra.
     */
    private JSONObject jsonstore_menu;
    /**
     * Package name of the running app, used only to pick the prompt's text color.
     */
    private String packagename;

    /**
     * Empty public constructor, needed because the framework recreates fragments through a
     * no-argument constructor.
     */
    public FragGotoOrders() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to
        // container itself.
        View view=inflater.inflate(R.layout.frag_go_to_orders, container, false);
        txtquestion=view.findViewById(R.id.do_want_to_continue);
        contiyes=view.findViewById(R.id.do_want_to_continue_yes);
        contiNo=view.findViewById(R.id.do_want_to_continue_no);
        replaceMapOrders=view.findViewById(R.id.replace_this_with_map_orders);
        // The font is loaded from the app's assets on every view creation and applied to the
        // prompt and both buttons; createFromAsset fails if no asset with this file name exists.
        Typeface tf1=Typeface.createFromAsset(getResources().getAssets(),"AvenirLTStd-Heavy.otf");
        txtquestion.setTypeface(tf1);
        contiyes.setTypeface(tf1);
        contiNo.setTypeface(tf1);

        // getActivity() is non-null here because onCreateView only runs while the fragment is
        // attached.
        packagename=getActivity().getPackageName();

        // Only for the two listed package names is the question set to black; every other build
        // keeps the color given in the layout.
        if (packagename.equals("com.lanvilor.app.pop")||packagename.equals("com.lanvilor.app.californiasandwiches")) {

            txtquestion.setTextColor(getResources().getColor(R.color.black));
        }


        return view;
    }

    @Override
    public void onResume() {
        // Listeners are set on every resume; each call replaces the previous listener, so a tap
        // never triggers two handlers.
        super.onResume();
        contiyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the store id saved under StoreId_Order and the SignIn flag, which defaults
                // to false when it was never written.
                SharedPreferences pref1 = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                String StoreidGot=pref1.getString("StoreId_Order",null);
                Boolean isLoggedIn=pref1.getBoolean("SignIn",false);
                // Writes the id back as read; if it was null, putString with null removes the key
                // rather than storing null.
                SharedPreferences.Editor editor=pref1.edit();
                editor.putString("StoreId_Order",StoreidGot);
                editor.apply();
                // Starts the asynchronous store request; it returns at once, and does nothing at
                // all when the id is null or empty.
                getStoreData(StoreidGot,isLoggedIn);

                // The menu header screen is started right away, not from the request's listener,
                // so the store values written by getStoreData may still be arriving while that
                // screen starts.
                Intent intent=new Intent(getActivity(), MenuBtnHeaderPage.class);
                intent.putExtra("SignedIn",isLoggedIn);
                intent.putExtra("StoreIdMenu1",StoreidGot);
                startActivity(intent);
            }
        });
        contiNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the state a fresh order starts from: the cart id is removed (putString
                // with null), the order count goes to 0, CartNew is set, the discount and gift
                // flags are cleared, and the table, rewards, amounts and every delivery address
                // field become empty strings.
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                SharedPreferences.Editor edit=pref.edit();
                edit.putString("CartId",null);
                edit.putString("TableNumber","");
                edit.putBoolean("CartNew",true);
                edit.putInt("NoofOrders",0);
                edit.putBoolean("DiscountApplied",false);
                edit.putString("DiscountAppliedAmt","");
                edit.putBoolean("GiftApplied",false);
                edit.putString("AppliedRewards","");
                edit.putString("GiftAppliedAmt","");
                edit.putString("DeliveryAddressOne","");
                edit.putString("DeliveryAddressSec","");
                edit.putString("DeliveryCity","");
                edit.putString("DeliveryState","");
                edit.putString("DeliveryZip","");
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the orders page shown next already reads the cleared values.
                edit.apply();
                // Swaps FragTabOrdersPage into the container found in this fragment's layout,
                // using the manager that hosts this fragment; there is no addToBackStack call, so
                // the swap is not recorded for Back.
                FragmentManager manager2 = getFragmentManager();
                FragmentTransaction transaction2 = manager2.beginTransaction();
                transaction2.replace(R.id.replace_this_with_map_orders, new FragTabOrdersPage());
                transaction2.commit();


            }
        });
    }

    //Getting Store Data
    private void getStoreData(String store_id, final boolean SignedIn){

        // Requests business info for one store and copies its token, order disclaimer, payment
        // client id and merchant fields into default shared preferences; with a null or empty id
        // no dialog is shown and no request is sent.
        if (store_id!=null&&store_id.length()!=0){

            final ProgressDialog progressbar;
            // Before Lollipop the dialog uses the default theme; from Lollipop on it uses
            // AppCompatAlertDialogStyle.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                progressbar = new ProgressDialog(getActivity());
            }
            else {
                progressbar = new ProgressDialog(getActivity(),R.style.AppCompatAlertDialogStyle);
            }
            progressbar.setTitle("Please Wait!!");
            progressbar.setMessage("Store Details Loading..");
            // Not cancelable, so the user waits until one of the listeners dismisses it.
            progressbar.setCancelable(false);
            progressbar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressbar.show();

            // Error path: saves a token from the a_t header, then shows the server's errorCode and
            // errorMessage in an alert, or sends the user to the login screen for code T002.
            Response.ErrorListener errordata_Listener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Checked before anything else because every later step needs the activity for
                    // preferences, intents, toasts or dialogs, and getActivity() returns null once
                    // the fragment is detached.
                    if (getActivity() == null) {
                        // the screen was left before this answer came
                        return;
                    }

                    if (error!=null) {
                        progressbar.dismiss();

                        Log.d("Login Error Details:",error.toString());
                        Log.d("Login Error::",String.valueOf(error.networkResponse));

                        NetworkResponse networkResponse = error.networkResponse;

                        // A network response means the server answered with an error status;
                        // without one (for example with no connection) the else branch shows the
                        // Server Down toast instead.
                        if (error!=null&&error.networkResponse != null) {

                            if (error.networkResponse.headers!=null) {
                                // A token in the a_t header replaces the saved Token even when the
                                // request failed, so the next request sends it.
                                String error_at = error.networkResponse.headers.get("a_t");

                                if (error_at != null) {
                                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                    SharedPreferences.Editor editor = pref.edit();
                                    editor.putString("Token", error_at);
                                    editor.apply();
                                }
                            }

                            // The body must be JSON holding errorCode and errorMessage; if it is
                            // not JSON or either key is missing, getString throws, the exception
                            // is only printed and no message reaches the user.
                            if (error.networkResponse.data != null) {
                                try {
                                    String body = new String(error.networkResponse.data);
                                    byte[] errorBody = error.networkResponse.data;
                                    String responseBody = new String(error.networkResponse.data, "UTF-8");

                                    Map<String,String> Headers = networkResponse.headers;
                                    try {
                                        Log.d("boddy",responseBody);
                                        Log.d("Map ", String.valueOf(Headers));
                                        Log.d("Boby:::::::::", body);
                                        Log.d("Body Error", String.valueOf(errorBody));
                                        JSONObject jsonObject = new JSONObject(body);
                                        String errorMessage = jsonObject.getString("errorMessage");
                                        Log.d("Error Message", errorMessage);
                                        String ErrorCode = jsonObject.getString("errorCode");

                                        // For example errorCode E12 with errorMessage Store closed
                                        // gives an alert showing E12 on one line and Store closed
                                        // on the next.
                                        String message = ErrorCode + "\n" + errorMessage;

                                        // Code T002 opens LoginPage, shows the session-expired
                                        // toast and finishes the hosting activity; every other
                                        // code gets the alert.
                                        if (ErrorCode.equals("T002")){
                                            Intent intent=new Intent(getActivity(), LoginPage.class);
                                            startActivity(intent);
                                            Toast.makeText(getActivity(),"Your Session Expired,Please LogIn",Toast.LENGTH_SHORT).show();
                                            getActivity().finish();
                                        }
                                        else {
                                            AlertDialog alertDialog;
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                alertDialog = new AlertDialog.Builder(
                                                        getActivity(),R.style.AppCompatAlertDialogStyle).create();
                                            }
                                            else {
                                                alertDialog = new AlertDialog.Builder(getActivity()).create();
                                            }
                                            alertDialog.setTitle("Error !!");
                                            alertDialog.setMessage(message);
                                            // The empty listener still adds an OK button; pressing
                                            // it only dismisses the dialog, as AlertDialog buttons
                                            // do by default.
                                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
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
                        } else {
                            Toast.makeText(getActivity(),"Server Down",Toast.LENGTH_LONG).show();
                        }
                    }

                }
            };
            // Success path: the response is a JSON object with a token in "at" and the result in
            // "all"; each getString, getInt or getJSONObject below throws on a missing key, which
            // jumps to the catch and skips every write after that point.
            Response.Listener<JSONObject> storedata_Listener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (getActivity() == null) {
                        // the screen was left before this answer came
                        return;
                    }

                    // Dismissed before parsing starts, so a parse failure further down still
                    // clears the dialog.
                    progressbar.dismiss();

                    String orderDisclaimer,wePayClientId;

                    if (response!=null) {
                        try {
                            Log.d("Editinfo_Look:::",response.toString());

                            String AT_Token = response.getString("at");

                            //Setting at value to shared preference

                            SharedPreferences mySPReprefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                            String AT_Token_Prev = mySPReprefs.getString("Token", "Setit");

                            // The new token is saved only when it is longer than 4 characters and
                            // differs from the stored one; an "at" of abc (3 characters) is
                            // ignored. With no Token stored, the default Setit is compared, so any
                            // longer token other than Setit itself is saved.
                            if (AT_Token.length() > 4 && !AT_Token_Prev.equals(AT_Token)) {
                                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putString("Token", AT_Token);
                                editor.apply();
                            }

                            //Getting the response
                            JSONObject responseobject=response.getJSONObject("all");

                            // statusCode 0 marks success; any other value leaves every store
                            // preference as it was, although the token above has already been
                            // saved.
                            int responsecode=responseobject.getInt("statusCode");
                            if (responsecode==0){

                                JSONObject payload=responseobject.getJSONObject("data");

                                JSONArray storeArray=payload.getJSONArray("stores");

                                Log.d("thirdObject",storeArray.toString());

                                // Only the first store is used, matching the single id sent in the
                                // request; an empty stores array throws here and nothing below is
                                // saved.
                                JSONObject storeobject=storeArray.getJSONObject(0);

                                Log.d("FouthObject",storeobject.toString());

                                // prep_time and pickup_delivery_option are read and discarded, yet
                                // the reads still require both keys, and open_hours must be an
                                // array, or parsing stops before any store value is saved.
                                storeobject.getString("prep_time");

                                storeobject.getString("pickup_delivery_option");

                                JSONArray open_hours=storeobject.getJSONArray("open_hours");

                                Log.d("FifthObject",open_hours.toString());

                                // Each optional field below is either copied or set to an empty
                                // string, so once parsing reaches these steps a value left from an
                                // earlier store is overwritten.
                                if (storeobject.has("confirm_order_disclaimer")){
                                    orderDisclaimer=storeobject.getString("confirm_order_disclaimer");
                                    SharedPreferences pref1=PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                    SharedPreferences.Editor editor2=pref1.edit();
                                    editor2.putString("OrderDisclaimer",orderDisclaimer);
                                    Log.d("OrderDisclaimer",orderDisclaimer);
                                    editor2.apply();
                                }
                                else {
                                    SharedPreferences pref1=PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                    SharedPreferences.Editor editor2=pref1.edit();
                                    editor2.putString("OrderDisclaimer","");
                                    editor2.apply();
                                }

                                // The client id is stored under the key WePayCilentId, or an empty
                                // string is stored there when the key is absent.
                                if (storeobject.has("wepay_client_id")){
                                    wePayClientId=storeobject.getString("wepay_client_id");
                                    SharedPreferences pref1=PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                    SharedPreferences.Editor editor11=pref1.edit();
                                    if (wePayClientId!=null) {
                                        editor11.putString("WePayCilentId", wePayClientId);

                                    }
                                    else {
                                        editor11.putString("WePayCilentId", "");
                                    }
                                    Log.d("WePayCilentId",wePayClientId);
                                    editor11.apply();

                                    Log.d("WePayCilentId",wePayClientId);
                                    editor11.apply();
                                }
                                else {
                                    SharedPreferences pref1=PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                    SharedPreferences.Editor editor11=pref1.edit();
                                    editor11.putString("WePayCilentId","");
                                    editor11.apply();
                                }

                                // Merchant fields are copied only when evo_merchant_info is
                                // present, is not JSON null and holds evo_mid; in every other case
                                // all eleven Evo keys are set to empty strings.
                                if (storeobject.has("evo_merchant_info") && !storeobject.isNull("evo_merchant_info")) {
                                    JSONObject evo_merchant_info = storeobject.getJSONObject("evo_merchant_info");

                                    if (evo_merchant_info.has("evo_mid")) {

                                        // Once evo_mid is present all eleven fields are required:
                                        // a missing one throws before the editor is created, so
                                        // none of the Evo keys change.
                                        String evo_mid = evo_merchant_info.getString("evo_mid");
                                        String evo_password = evo_merchant_info.getString("evo_password");
                                        String evo_brandid = evo_merchant_info.getString("evo_brandid");
                                        String evo_paymentsolutionid = evo_merchant_info.getString("evo_paymentsolutionid");
                                        String merchant_notification_url = evo_merchant_info.getString("merchant_notification_url");
                                        String merchant_landing_url = evo_merchant_info.getString("merchant_landing_url");
                                        String country = evo_merchant_info.getString("country");
                                        String zipcode = evo_merchant_info.getString("zipcode");
                                        String session_token_base_url = evo_merchant_info.getString("session_token_base_url");
                                        String cashier_base_url = evo_merchant_info.getString("cashier_base_url");
                                        String form_loading_check_url = evo_merchant_info.getString("form_loading_check_url");

                                        // All eleven keys go through one editor and one apply, so
                                        // they change together.
                                        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                        SharedPreferences.Editor editor = pref.edit();
                                        editor.putString("EvoMid", evo_mid);
                                        editor.putString("EvoPass", evo_password);
                                        editor.putString("EvoBrandId", evo_brandid);
                                        editor.putString("EvoPaySolId", evo_paymentsolutionid);
                                        editor.putString("EvoMercNotiUrl", merchant_notification_url);
                                        editor.putString("EvoMercLandUrl", merchant_landing_url);
                                        editor.putString("EvoCountry", country);
                                        editor.putString("EvoZipCode", zipcode);
                                        editor.putString("EvoSessionTokenUrl", session_token_base_url);
                                        editor.putString("EvoCashierBaseUrl", cashier_base_url);
                                        editor.putString("EvoFormLoadCheckUrl", form_loading_check_url);
                                        editor.apply();
                                    } else {
                                        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                        SharedPreferences.Editor editor = pref.edit();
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
                                }
                                else {
                                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                    SharedPreferences.Editor editor = pref.edit();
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


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    else {
                        Log.d("Response is Null::::","Response is Null");
                    }

                }
            };
            String BaseStore="https://api.ordering.example:7293/api/mobile/store/businessinfo?store_ids=";
            // The store id is placed in a JSON array inside the query; id 42 gives
            // store_ids=["42"] appended to the base address.
            String Url=BaseStore+"[\""+store_id+"\"]";
            // Sends the saved Token, or the string Setup when none is stored; the empty JSONObject
            // is passed to BusinessInfoRequest along with both listeners.
            String Token_St=PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("Token","Setup");
            JSONObject mResponse=new JSONObject();
            BusinessInfoRequest businessInfoRequest=new BusinessInfoRequest(Url,mResponse,Token_St,storedata_Listener,errordata_Listener);
            // Caching is off, so each tap on Yes asks the server for current store data.
            businessInfoRequest.setShouldCache(false);
            // Retry policy with an initial timeout of 0 ms, one retry and a backoff multiplier of
            // 1.0.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(0,1,1.0f);
            businessInfoRequest.setRetryPolicy(retryPolicy);
            // Queued through MyApplication's addToRequestQueue under the tag LocationPage; Volley
            // delivers both listeners later on the main thread.
            MyApplication.getInstance().addToRequestQueue(businessInfoRequest,"LocationPage");
        }

    }

    //Downloading Menu Data
    private JSONObject downloadMenuData(String st_id){
        // Fetches the menu headers for one store; once the server reports statusCode 0 it saves
        // the store id and opens SelectStoreOrderPage with the headers. The return value is read
        // when the request is queued, while the listener fills jsonstore_menu only later.
        Log.d("Downloading it","Again");

        final ProgressDialog progressbar;

        // Same themed, non-cancelable spinner as in getStoreData, with a store-loading message.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            progressbar = new ProgressDialog(getActivity());
        }
        else {
            progressbar = new ProgressDialog(getActivity(),R.style.AppCompatAlertDialogStyle);
        }
        progressbar.setTitle("Please Wait!!");

        progressbar.setMessage("Loading Stores");

        progressbar.setCancelable(false);

        progressbar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressbar.show();


        // Same error handling as in getStoreData: a token in the a_t header is saved as Token,
        // T002 leads to LoginPage, and other codes are shown in an alert; here the dialog is
        // dismissed before the error is inspected.
        Response.ErrorListener downloadmenuError=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    // the screen was left before this answer came
                    return;
                }
                progressbar.dismiss();

                // A null error and an error without a network response both take the Server Down
                // branch below.
                if (error!=null && error.networkResponse != null) {
                    if (error.networkResponse != null) {

                        if (error.networkResponse.headers != null) {
                            String error_at = error.networkResponse.headers.get("a_t");

                            if (error_at != null) {
                                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putString("Token", error_at);
                                editor.apply();
                            }
                        }
                        if (error.networkResponse.data != null) {
                            try {
                                String body = new String(error.networkResponse.data);
                                byte[] errorBody = error.networkResponse.data;
                                String responseBody = new String(error.networkResponse.data, "UTF-8");

                                Map<String, String> Headers = error.networkResponse.headers;
                                try {
                                    Log.d("boddy", responseBody);
                                    Log.d("Map ", String.valueOf(Headers));
                                    Log.d("Boby:::::::::", body);
                                    Log.d("Body Error", String.valueOf(errorBody));
                                    // The body is parsed from the default-charset string; a
                                    // non-JSON body or a missing errorCode or errorMessage key
                                    // only prints the exception.
                                    JSONObject jsonObject = new JSONObject(body);
                                    String errorMessage = jsonObject.getString("errorMessage");
                                    Log.d("Error Message", errorMessage);
                                    String ErrorCode = jsonObject.getString("errorCode");

                                    String message = ErrorCode + "\n" + errorMessage;

                                    if (ErrorCode.equals("T002")) {
                                        Intent intent = new Intent(getActivity(), LoginPage.class);
                                        startActivity(intent);
                                        Toast.makeText(getActivity(), "Your Session Expired,Please LogIn", Toast.LENGTH_SHORT).show();
                                        getActivity().finish();
                                    } else {
                                        AlertDialog alertDialog;
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            alertDialog = new AlertDialog.Builder(
                                                    getActivity(), R.style.AppCompatAlertDialogStyle).create();
                                        } else {
                                            alertDialog = new AlertDialog.Builder(getActivity()).create();
                                        }
                                        alertDialog.setTitle("Error !!");
                                        alertDialog.setMessage(message);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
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
                else {
                    // No response came at all, e.g. without a connection.
                    Toast.makeText(getActivity(),"Server Down",Toast.LENGTH_LONG).show();
                }
            }
        };
        // Receives the raw body as a String and parses it itself, so a malformed body surfaces as
        // a JSONException in the catch below.
        Response.Listener<String> downloadmenuSuccess=new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (getActivity() == null) {
                    // the screen was left before this answer came
                    return;
                }
                if (response!=null) {

                    try {
                        Log.d("Response Looking:::",response.toString());

                        JSONObject jsonObject_store=new JSONObject(response);
                        // The token is kept in the static storetoken and also saved as Token under
                        // the same length-and-change rule as in getStoreData.
                        storetoken=jsonObject_store.getString("at");

                        //Setting at value to shared preference

                        String Token_Status=PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("Token","Setit");

                        if (storetoken.length()>4 && !Token_Status.equals(storetoken)){
                            SharedPreferences pref= PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                            SharedPreferences.Editor editor=pref.edit();
                            editor.putString("Token",storetoken);
                            editor.apply();
                        }


                        JSONObject secondObject_store=jsonObject_store.getJSONObject("all");

                        //Checking success code

                        int resp=secondObject_store.getInt("statusCode");
                        // Only statusCode 0 continues; any other code just logs the body and stays
                        // on this screen.
                        if (resp==0){

                            // Stored in the field before the intent is built, so the same object
                            // backs both jsonstore_menu and the MenuHeaderList extra.
                            jsonstore_menu=secondObject_store.getJSONObject("data");

                            Log.d("JSON Store Menu",jsonstore_menu.toString());

                            progressbar.dismiss();

                            SharedPreferences pref=PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());

                            Boolean signedIn=pref.getBoolean("SignIn",false);

                            SharedPreferences.Editor edit=pref.edit();
                            // The store id is saved as StoreId_Order only after a successful load,
                            // so a later Yes answer reads this id.
                            edit.putString("StoreId_Order",st_id);
                            edit.apply();

                            Intent intent=new Intent(getActivity(), SelectStoreOrderPage.class);

                            // The menu data crosses to SelectStoreOrderPage as a JSON string,
                            // because an intent extra cannot carry a JSONObject directly.
                            intent.putExtra("MenuHeaderList",jsonstore_menu.toString());
                            intent.putExtra("SignedIn",signedIn);
                            intent.putExtra("StoreIdMenu1",st_id);
                            startActivity(intent);

                        }
                        else {
                            Log.d("Response Value:::::::",response.toString());

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    Log.d("Response is Null::::","Response is Null");
                }

            }
        };

        // The token defaults to the string Null when none is stored.
        String Token= PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("Token","Null");


        // Client time comes from the device's local clock: the pattern yields 16 characters, the
        // first 10 being yyyy-MM-dd and the last 6 HHmmss, and a T is put between them, giving
        // yyyy-MM-ddTHHmmss with no colons in the time part.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddHHmmss");
        String currentTime = sdf.format(Calendar.getInstance().getTime());
        String datePart=currentTime.substring(0,10);
        String timePart=currentTime.substring(10);
        String timeFinal=datePart.concat("T").concat(timePart);
        Log.d("timeFF::",currentTime);
        Log.d("TimeAll::",timeFinal);

        String UrlMenu="https://api.ordering.example:7293/api/mobile/";
        String  UrlcartId="menu/menuheaders?store_id=";
        // Appends menu/menuheaders with store_id and then client_time as query parameters, in that
        // order.
        String Final_Url=UrlMenu.concat(UrlcartId).concat(st_id).concat("&client_time=").concat(timeFinal);
        Log.d("Url",Final_Url);
        // GetMenuHeaders receives the token, the URL and both listeners; with caching off, each
        // call goes to the server.
        GetMenuHeaders getMenuHeaders=new GetMenuHeaders(Token,Final_Url,downloadmenuSuccess,downloadmenuError);
        getMenuHeaders.setShouldCache(false);
        // Tagged FragGotoOrders on the queue; no retry policy is set here, unlike in getStoreData.
        MyApplication.getInstance().addToRequestQueue(getMenuHeaders,"FragGotoOrders");

        return jsonstore_menu;
    }
}
