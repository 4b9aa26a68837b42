/*
 * Shows the cart whose id arrives in the launching intent and controls how the user may leave it.
 * The screen hosts a FragShowCartPage that is rebuilt on every resume. Start Over and Clear each
 * ask for confirmation before wiping the cart-related default SharedPreferences keys, any
 * unconfirmed saved card entry and the ImageDatabase rows; they then leave through onBackPressed
 * with back set to 1. Pay Now reads the stored CartId and asks the server, through
 * checkcartpayable, whether the cart can be paid. On success it opens CheckoutPage; on error it
 * may send the user to log in again, reset the cart, or show the server's message.
 */
package com.lanvilor.app.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvilor.app.AllConstants;
import com.lanvilor.app.Database.ImageDatabase;
import com.lanvilor.app.Fragments.FragShowCartPage;
import com.lanvilor.app.MyApplication;
import com.lanvilor.app.R;
import com.lanvilor.app.Volley.CheckCartPayableRequest;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import org.json.JSONException;
import org.json.JSONObject;

public class CartPage extends AppCompatActivity {

    private ImageButton cartpageClrBtn, continueOrder, startOver;
    private ImageView payNow;
    private TextView cartpageHeader, continueOrderTxt, startOverTxt, payNowTxt;
    private FragShowCartPage fragShowCartPage;
    /**
     * Cart_Id comes from the launching intent and is handed to the fragment on each resume;
     * storetoken holds the "at" token of the last successful payable-check response.
     */
    private String Cart_Id, storetoken;
    /**
     * 0 blocks Back, 1 leaves to the main or store screen, and 2 does the default Back. Each cart
     * screen starts at 0.
     */
    private int back = 0;
    /**
     * Emptied with deleteAll whenever the user confirms Start Over or Clear.
     */
    ImageDatabase imageDatabase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_page);

        // Create GUI
        cartpageHeader = (TextView)findViewById(R.id.cart_page_header_id);
        payNow = (ImageView) findViewById(R.id.paynow_layout_cart);
        continueOrder = (ImageButton) findViewById(R.id.contiorder_layout_cart);
        startOver = (ImageButton) findViewById(R.id.startover_layout_cart);
        cartpageClrBtn = (ImageButton) findViewById(R.id.cart_page_clear_btn);
        imageDatabase = new ImageDatabase(this);

        // The launching intent must carry extras, because getExtras() is dereferenced directly; a
        // missing Cart_Id key leaves the field null, and the fragment receives that null.
        Cart_Id = getIntent().getExtras().getString("Cart_Id");

        //Load Fonts
        Typeface myAppHeader = Typeface.createFromAsset(this.getAssets(), "AvenirLTStd-Heavy.otf");
        cartpageHeader.setTypeface(myAppHeader);


        // Removes the translucent status bar and lets the window draw the system bar background,
        // so that setStatusBarColor takes effect; those calls exist only from Lollipop on, hence
        // the version checks.
        Window window = this.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // finally change the color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryMain));
        }

        // Built and shown on every creation, anchored above the Continue Order button; a touch
        // inside or outside it dismisses it.
        SimpleTooltip tooltip = new SimpleTooltip.Builder(CartPage.this)
                .anchorView(continueOrder)
                .text("Swipe Left to Delete an item")
                .gravity(Gravity.TOP)
                .animated(true)
                .backgroundColor(getApplicationContext().getResources().getColor(R.color.colorGold))
                .showArrow(false)
                .transparentOverlay(true)
                .dismissOnInsideTouch(true)
                .dismissOnOutsideTouch(true)
                .build();
        tooltip.show();

    }

    @Override
    protected void onResume() {
        super.onResume();

        //send cart id to fragment
        fragShowCartPage = new FragShowCartPage();
        Bundle dataBundle = new Bundle();
        dataBundle.putString("Cart_Id", Cart_Id);
        fragShowCartPage.setArguments(dataBundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.cartpage_framelayout, fragShowCartPage);
        transaction.commit();

        //button listeners: start over, clear, pay now, continue order
        startOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertConnection;
                // The themed builder is used from Lollipop on; older versions get the default
                // dialog theme.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    alertConnection = new AlertDialog.Builder(CartPage.this,
                            R.style.AppCompatAlertDialogStyle).create();
                }else {
                    alertConnection = new AlertDialog.Builder(CartPage.this).create();
                }

                alertConnection.setTitle("Confirm !");
                alertConnection.setMessage(" Do you want to clear Cart ?");
                alertConnection.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs before the editor below is built, and its own editor applies its
                        // changes separately.
                        clearWepay();
                       // The Clear button resets the same set of keys, and the MS040 error path in
                       // checkcartpayable resets a smaller, overlapping set; when adding a cart
                       // key, keep these lists in step.
                       SharedPreferences.Editor preferences =
                                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                        preferences.putString("CartId", "");
                        preferences.putString("PromoCode","");
                        preferences.putBoolean("tip_applied",false);
                        preferences.putString("PostmanId","");
                        preferences.putBoolean("PostmanIdConfirm", false);
                        preferences.putBoolean("EnabledPostMates",false);
                       preferences.putBoolean("CartNew", true);
                        preferences.putString("EVOCardToken", "");
                        preferences.putString("FullDateToPickUp", "");
                        preferences.putString("TimeToSendToPickUp", "");
                        preferences.putBoolean("DiscountApplied", false);
                        preferences.putString("DiscountAppliedAmt", "");
                        preferences.putBoolean("GiftApplied", false);
                        preferences.putString("GiftAppliedAmt", "");
                        preferences.putString("AppliedRewards", "");
                        preferences.putString("ShowTotaltoPayCheckOut", "");
                        preferences.putString("DeliveryAddressOne", "");
                        preferences.putString("DeliveryAddressSec", "");
                        preferences.putString("DeliveryCity", "");
                        preferences.putString("DeliveryState", "");
                        preferences.putString("DeliveryZip", "");

                        preferences.putString("AddressOneTemp", "");
                        preferences.putString("AddressSecTemp", "");
                        preferences.putString("CityTemp", "");
                        preferences.putString("StateTemp", "");
                        preferences.putString("ZipTemp", "");

                        preferences.putString("CardNumTemp", "");
                        preferences.putString("CardMonthTemp", "");
                        preferences.putString("CardYearTemp", "");
                        preferences.putString("CardCvcTemp", "");
                        preferences.putString("CardNameTemp", "");
                        preferences.putString("isDataCNStrTemp", "");
                        // apply updates the in-memory preferences at once and writes to disk
                        // later, so the Pay Now check reads CartId as empty right after this.
                        preferences.apply();
                        imageDatabase.deleteAll();
                        // back must be 1 before calling onBackPressed, so that it leaves for the
                        // main or store screen instead of only showing the hint toast.
                        back = 1;
                        onBackPressed();
                    }
                });

                alertConnection.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining Start Over still leaves the screen: back = 2 makes
                        // onBackPressed do the default Back, without clearing anything. back stays
                        // 2 afterwards.
                        back = 2;
                        onBackPressed();
                    }
                });

                // Not cancelable, so the dialog closes only through Yes or No.
                alertConnection.setCancelable(false);
                alertConnection.show();
            }
        });


        //show alert & clear cart
        cartpageClrBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertConnection;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    alertConnection = new AlertDialog.Builder(CartPage.this,
                            R.style.AppCompatAlertDialogStyle).create();
                }else {
                    alertConnection = new AlertDialog.Builder(CartPage.this).create();
                }
                alertConnection.setTitle("Confirm !");
                alertConnection.setMessage(" Do you want to clear Cart ?");
                // Same reset as Start Over: the cart keys, the unconfirmed card entry and the
                // image rows, followed by the back-1 exit.
                alertConnection.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        clearWepay();
                        SharedPreferences.Editor preferences =
                                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                        preferences.putString("CartId", "");
                        preferences.putString("PromoCode","");
                        preferences.putBoolean("tip_applied",false);
                        preferences.putBoolean("CartNew", true);
                        preferences.putString("PostmanId","");
                        preferences.putBoolean("PostmanIdConfirm", false);
                        preferences.putBoolean("EnabledPostMates",false);
                        preferences.putString("EVOCardToken", "");
                        preferences.putString("FullDateToPickUp", "");
                        preferences.putString("TimeToSendToPickUp", "");
                        preferences.putBoolean("DiscountApplied", false);
                        preferences.putString("DiscountAppliedAmt", "");
                        preferences.putBoolean("GiftApplied", false);
                        preferences.putString("GiftAppliedAmt", "");
                        preferences.putString("AppliedRewards", "");
                        preferences.putString("ShowTotaltoPayCheckOut", "");
                        preferences.putString("DeliveryAddressOne", "");
                        preferences.putString("DeliveryAddressSec", "");
                        preferences.putString("DeliveryCity", "");
                        preferences.putString("DeliveryState", "");
                        preferences.putString("DeliveryZip", "");

                        preferences.putString("AddressOneTemp", "");
                        preferences.putString("AddressSecTemp", "");
                        preferences.putString("CityTemp", "");
                        preferences.putString("StateTemp", "");
                        preferences.putString("ZipTemp", "");

                        preferences.putString("CardNumTemp", "");
                        preferences.putString("CardMonthTemp", "");
                        preferences.putString("CardYearTemp", "");
                        preferences.putString("CardCvcTemp", "");
                        preferences.putString("CardNameTemp", "");
                        preferences.putString("isDataCNStrTemp", "");
                        preferences.apply();
                        imageDatabase.deleteAll();
                        back = 1;
                        onBackPressed();
                    }
                });

                alertConnection.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Unlike Start Over, No here only closes the dialog, so back keeps its
                        // value and the user stays on the cart.
                        alertConnection.dismiss();
                    }
                });

                alertConnection.setCancelable(false);
                alertConnection.show();
            }
        });

        //pay now
        payNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads CartId from preferences rather than the Cart_Id field, so after a Clear or
                // Start Over the key is empty and the empty-cart toast shows instead of a request.
                String cartId = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                        .getString("CartId", "");
                Log.d("cart Id imageCart",cartId);
                if(cartId.length() == 0){
                    Toast.makeText(CartPage.this, "Cart is Empty", Toast.LENGTH_SHORT).show();
                }else{
                    checkcartpayable(cartId);
                }
            }
        });

        //Continue order
        continueOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(CartPage.this, MenuBtnHeaderPage.class);
                // Clear-top with single-top returns to an existing MenuBtnHeaderPage in the task
                // and drops the activities above it, instead of stacking a new one.
                main.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(main);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {

        if(back== 1){
            // AllConstants.ToMain is a one-shot flag: it is reset to false as soon as it is used,
            // so only the first such exit after it is set goes to MainActivity. Otherwise the
            // store-selection screen opens.
            if(AllConstants.ToMain){
                AllConstants.ToMain = false;
                Intent main = new Intent(CartPage.this, MainActivity.class);
                main.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(main);
                finish();
            }else {
                Intent main = new Intent(CartPage.this, SelectStoreOrderPage.class);
                main.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(main);
                finish();
            }



        }else if(back == 2){
            super.onBackPressed();
        }else{
            // With back still 0, Back is swallowed and only this hint appears.
            Toast.makeText(this, "Use Start Over, Continue Order or PayNow to Proceed", Toast.LENGTH_SHORT).show();
        }
    }

    //check whether the cart can be paid, then open checkout
    private void checkcartpayable(final String cartId) {
        // The dialog is not cancelable and only the two listeners below dismiss it, so the spinner
        // stays until the request ends in one of them.
        final ProgressDialog progressbar;
        Log.d("Downloading it", "Again");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            progressbar = new ProgressDialog(CartPage.this);
        } else {
            progressbar = new ProgressDialog(CartPage.this, R.style.AppCompatAlertDialogStyle);
        }

        progressbar.setTitle("Please Wait!!");
        progressbar.setMessage("Loading ..");
        progressbar.setCancelable(false);
        progressbar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressbar.show();

        Response.ErrorListener errListener = new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error){
                // dismiss the progress bar
                progressbar.dismiss();
                if (error != null && error.networkResponse != null) {

                    // A body and headers exist only when the server answered.
                    if(error.networkResponse != null){
                        if(error.networkResponse.headers != null){
                            // A token sent in the a_t header of an error response still replaces
                            // the stored Token, so the next request sends it.
                            String Token = error.networkResponse.headers.get("a_t");
                            if(Token != null) {
                                SharedPreferences.Editor preferences =
                                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                                preferences.putString("Token", Token);
                                preferences.apply();
                            }
                        }

                        if(error.networkResponse.data != null) {
                            String errorBody = null;
                            try {
                                NetworkResponse networkResponse = error.networkResponse;
                                // The body is decoded twice, once with the platform charset and
                                // once as UTF-8; only the platform-charset string is parsed as
                                // JSON.
                                errorBody = new String(networkResponse.data);
                                byte[] errorBodyBytes = error.networkResponse.data;
                                String encodedErrorBody = new String(error.networkResponse.data, "UTF-8");
                                try {
                                    Log.d("boddy", encodedErrorBody);
                                    Log.d("Boby:::::::::", errorBody);
                                    Log.d("Body Error", String.valueOf(errorBodyBytes));
                                    // The body must be a JSON object with errorMessage and
                                    // errorCode strings. If either is missing, the JSONException
                                    // below is only printed, and the user sees nothing more once
                                    // the spinner closes.
                                    JSONObject errorbody = new JSONObject(errorBody);
                                    String errorMsg = errorbody.getString("errorMessage");
                                    Log.d("Error Message", errorMsg);
                                    String errorCode = errorbody.getString("errorCode");
                                    // For example, errorCode "E1" with errorMessage "Bad cart" is
                                    // shown as "E1" and "Bad cart" on two lines in the alert.
                                    String errorDisplay = errorCode + "\n" + errorMsg;

                                    // T002 opens LoginPage and finishes this screen; the cart
                                    // preferences are left untouched.
                                    if(errorCode.equals("T002")){
                                        Intent loginScreen = new Intent(CartPage.this, LoginPage.class);
                                        startActivity(loginScreen);
                                        Toast.makeText(CartPage.this, "Your Session Expired,Please LogIn", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }else if(errorCode.equals("MS040")){
                                        SharedPreferences.Editor preferences =
                                                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                                        preferences.putString("CartId", "");
                                        preferences.putString("PostmanId" , "");
                                        preferences.putBoolean("PostmanIdConfirm", false);
                                        preferences.putBoolean("EnabledPostMates", false);
                                        preferences.putString("EvoMid", "");
                                        preferences.putString("EVOCardToken", "");
                                        preferences.putBoolean("tip_applied",false);
                                        preferences.putBoolean("CartNew", true);
                                        preferences.putString("FullDateToPickUp", "");
                                        preferences.putString("TimeToSendToPickUp", "");
                                        preferences.putBoolean("DiscountApplied", false);
                                        preferences.putString("DiscountAppliedAmt", "");
                                        preferences.putString("AppliedRewards", "");
                                        preferences.putBoolean("GiftApplied", false);
                                        preferences.putString("GiftAppliedAmt", "");
                                        preferences.putString("ShowTotaltoPayCheckOut", "");
                                        preferences.putString("DeliveryAddressOne", "");
                                        preferences.putString("DeliveryAddressSec", "");
                                        preferences.putString("DeliveryCity", "");
                                        preferences.putString("DeliveryState", "");
                                        preferences.putString("DeliveryZip", "");
                                        preferences.apply();
                                        if(AllConstants.ToMain){
                                            AllConstants.ToMain = false;
                                            Intent main = new Intent(CartPage.this, MainActivity.class);
                                            main.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(main);
                                            finish();
                                        }else {
                                            Intent main = new Intent(CartPage.this, SelectStoreOrderPage.class);
                                            main.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(main);
                                            finish();
                                        }
                                    }else{
                                        AlertDialog alertConnection;
                                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            alertConnection = new AlertDialog.Builder(CartPage.this, R.style.AppCompatAlertDialogStyle).create();
                                        }else {
                                            alertConnection = new AlertDialog.Builder(CartPage.this).create();
                                        }
                                        alertConnection.setTitle("Error !!");
                                        alertConnection.setMessage(errorDisplay);
                                        // OK only closes the alert, leaving the user on the cart.
                                        alertConnection.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                        alertConnection.show();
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
                    // No response came at all, e.g. without a connection.
                    Toast.makeText(CartPage.this, "Server Down", Toast.LENGTH_LONG).show();
                }
            }
        };

        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response String", response);
                // dismiss the progress bar
                progressbar.dismiss();
                if(response != null){
                    try {
                        Log.d("Response Looking:::",response);
                        JSONObject jObject = new JSONObject(response);
                        // The response must hold an "at" string; without it a JSONException skips
                        // the rest, so no checkout opens.
                        storetoken = jObject.getString("at");

                        String preToken =
                                PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                        .getString("Token", "Setit");
                        // A token replaces the stored one only if it is longer than four
                        // characters and differs from it. For example, "abc" is ignored. When no
                        // token is stored, the default "Setit" never equals a real token, so the
                        // new one is saved.
                        if(storetoken.length() > 4) {
                            if (!preToken.equals(storetoken)) {
                                SharedPreferences.Editor preferences =
                                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                                preferences.putString("Token", storetoken);
                                preferences.apply();
                            }
                        }

                        JSONObject allData = jObject.getJSONObject("all");
                        // Only statusCode 0 continues to checkout; any other code is only logged,
                        // and the user stays on the cart with no message.
                        int code = allData.getInt("statusCode");
                        Log.d("All Data", allData.toString());
                        if(code == 0) {

                            JSONObject allResponses = allData.getJSONObject("data");
                            Log.d("JSON Store Menu", allResponses.toString());
                            boolean isValid = allResponses.getBoolean("isValid");
                            double cartTotal = allResponses.getDouble("cart_total");
                            double giftBalance = allResponses.getDouble("gift_balance");
                            // CheckoutPage receives the cart id that was checked together with the
                            // server's isValid flag, cart total and gift balance; this screen is
                            // not finished, so Back from checkout returns here.
                            Intent checkoutscreen = new Intent(CartPage.this,  CheckoutPage.class);
                            checkoutscreen.putExtra("Cart_Id", cartId);
                            checkoutscreen.putExtra("isValid", isValid);
                            checkoutscreen.putExtra("cart_total", cartTotal);
                            checkoutscreen.putExtra("gift_balance", giftBalance);
                            startActivity(checkoutscreen);
                        }else {
                            Log.d("Response Value:::::::", response.toString());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }else{
                    Log.d("Response is Null::::", "Response is Null");
                }
            }
        };

        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // When no token is stored, the literal string "Null" is sent.
        String TokenToSend = preferences.getString("Token", "Null");

        // The cart id is appended as the cart_id query parameter of the payable-check endpoint.
        String url = "https://api.rewards.example:7293/api/mobile/".concat("cart/check_cart_payable?cart_id=".concat(cartId));
        Log.d("Url", url);
        // Create the request
        CheckCartPayableRequest checkCartPayableRequest = new CheckCartPayableRequest(TokenToSend, url, listener, errListener);
        // Caching is off, so every Pay Now press reaches the server and never reuses an earlier
        // answer.
        checkCartPayableRequest.setShouldCache(false);
        // Access the the Application class and Add the request
        MyApplication.getInstance().addToRequestQueue(checkCartPayableRequest, "CartPage");
    }

    /**
     * Removes the saved card entry for the current client, customer and card unless it is marked
     * Checked. Its keys are built by joining WePayCilentId, CustomerId_CC and CardNumber_CC with a
     * suffix: for example, c1, 7 and 42 give c1742CreditCardID, c1742LastFour and c1742Checked.
     * Nothing happens when WePayCilentId is empty.
     */
    private void clearWepay(){
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        String CustomerId_CC = preferences.getString("CustomerId_CC", "");
        String CardNumber_CC = preferences.getString("CardNumber_CC","");
        String WePayCilentId = preferences.getString("WePayCilentId", "");
        if(!WePayCilentId.equals("")){
            String CreditCardIDKey = WePayCilentId.concat(CustomerId_CC).concat(CardNumber_CC).concat("CreditCardID");
            String LastFourKey = WePayCilentId.concat(CustomerId_CC).concat(CardNumber_CC).concat("LastFour");
            String Checked = WePayCilentId.concat(CustomerId_CC).concat(CardNumber_CC).concat("Checked");
            String TempCardId = preferences.getString(CreditCardIDKey, "");
            // Entries whose Checked flag is true are kept; otherwise the card id and last-four
            // values are blanked and the flag is removed.
            if(!preferences.getBoolean(Checked, false)){
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(LastFourKey, "");
                editor.putString(CreditCardIDKey, "");
                editor.remove(Checked);
                // The stored card id value is itself used as a key, and that entry is blanked as
                // well.
                editor.putString(TempCardId, "");
                editor.apply();
            }
        }
    }
}
