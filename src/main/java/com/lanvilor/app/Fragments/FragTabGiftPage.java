package com.lanvilor.app.Fragments;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvilor.app.Activity.CreditWePayActivity;
import com.lanvilor.app.Activity.LoginPage;
import com.lanvilor.app.MyApplication;
import com.lanvilor.app.R;
import com.lanvilor.app.Volley.GetBalanceRequest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;
import org.lucasr.twowayview.TwoWayView;

/**
 * Gift tab of the rewards screen. Most state is held in static fields, so it is shared by every
 * instance of this fragment and outlives view recreation. A value set by one instance is seen by
 * the next.
 */
public class FragTabGiftPage extends Fragment implements FragReloadAmount.onSendData, FragCreditCardRelaod.onSendCreditCardData{
    private static String GiftValueinAccount;
    private static String customer_id = "";
    private static String giftRewardNumber = "";
    private static SecretKeySpec key;
    private static Activity myactivity;
    private static String zip;
    private static Double maxithreshold = 0.0;
    private static String creditCardNumber = "";
    private static String monthcc = "";
    private static String yearcc = "";
    private static String cvccc = "";
    private static String nameCC = "";
    private static String addressOneCC = "";
    private static String addressTwoCC = "";
    private static String stateCC = "";
    private static String cityCC = "";
    private static String zipCC = "";
    private static Double amountToReload = 0.0;
    private static boolean needGift = true;

    private JSONObject jsonBody,jsonBodyuser,jsonBodycredit;
    ArrayAdapter<String> aItems;
    ArrayList<String> items = new ArrayList<String>();
    TwoWayView lvTest;

    private TextView giftAmountTextView,creditcardTxt,creditcardUpdate;
    private EditText postcode;
    private SwitchCompat paybyCreditCard, paybyGiftCard;
    private ImageView imagegiftpage,creditcardgiftpage;
    private String packagename,authCodeShow,transactionIdShow,giftbalanceShow;
    private static boolean onActivityRes = false;

    private OnMessageToFrag onMessageToFrag;

    /**
     * Callback for passing a text message from this fragment to its host.
     */
    public interface OnMessageToFrag{
        public void sendMessage(String sender);
    }

    private String gifttoken="";
    private String userNameGift="";
    private String userEmailGift="";
    private String userGiftBalance="";
    private String userPhoneGift="";
    private String userFNameGift="";
    private String userLNameGift="";
    private SharedPreferences pref;
    private TextView giftcardTxt;
    private LinearLayout giftFullLayout;
    private LinearLayout paymentFulllayout;
    private LinearLayout amountGiftlayout;
    private LinearLayout addRecipientLayout;
    private LinearLayout paymentmethodlayout;
    private LinearLayout reloadamountlayoutmove,creditcardlayoutmove;
    private ObjectAnimator moveDownAnim,moveUpAnim,moveUpFirst;
    private TableRow Row1,Row2,Row3,Row4,Row5,Row6,Row7;
    private TextView Row1Text,Row2Text,Row3Text;
    private TableLayout giftTable;
    private Button sendGift;
    private FragReloadAmount fragReloadAmountGift;
    private FragCreditCardRelaod fragCreditCardGift;
    private FragGiftDeduction fragGiftDeduction;

    private LinearLayout clickforCreditLayout,removeCardView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("GiftTab", "onCreate");
        // Captured here because onResume and the click handlers reach preferences through this
        // static reference rather than through getActivity().
        myactivity=getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("GiftTab", "onCreateView");
        final View rootView = inflater.inflate(R.layout.frag_tab_gift_page,
                container, false);

        // Pan the window instead of resizing it, so the keyboard does not squeeze the stacked
        // layouts.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        addRecipientLayout = (LinearLayout) rootView.findViewById(R.id.add_recipient_gift);
        amountGiftlayout=(LinearLayout)rootView.findViewById(R.id.reload_amount_click_gift);
        paymentmethodlayout=(LinearLayout)rootView.findViewById(R.id.click_for_creditcard_gift);
        giftFullLayout=(LinearLayout)rootView.findViewById(R.id.gift_full_layout);
        paymentFulllayout=(LinearLayout)rootView.findViewById(R.id.payment_full_layout);
        creditcardlayoutmove=(LinearLayout)rootView.findViewById(R.id.credit_card_layoutgift);
        reloadamountlayoutmove=(LinearLayout)rootView.findViewById(R.id.amount_reload_layoutgiftmove);
        giftAmountTextView=(TextView)rootView.findViewById(R.id.gift_amount_setdata);
        sendGift=(Button)rootView.findViewById(R.id.send_gift_button);
        Row1=(TableRow) rootView.findViewById(R.id.row_id1);
        Row2=(TableRow) rootView.findViewById(R.id.row_id2);
        Row3=(TableRow) rootView.findViewById(R.id.row_id3);
        Row4=(TableRow) rootView.findViewById(R.id.row_id4);
        Row5=(TableRow) rootView.findViewById(R.id.row_id5);
        Row6=(TableRow) rootView.findViewById(R.id.row_id6);
        Row7=(TableRow) rootView.findViewById(R.id.row_id7);
        lvTest = (TwoWayView) rootView.findViewById(R.id.reloadamount_itemsgift);
        giftTable=(TableLayout)rootView.findViewById(R.id.table_layout_gift);
        Row1Text=(TextView)rootView.findViewById(R.id.row_id1_text_gift);
        Row2Text=(TextView)rootView.findViewById(R.id.row_id2_text_gift);
        Row3Text=(TextView)rootView.findViewById(R.id.row_id3_text);
        paybyCreditCard=(SwitchCompat)rootView.findViewById(R.id.switch_creditcard);
        paybyGiftCard=(SwitchCompat)rootView.findViewById(R.id.switch_giftcard);
        imagegiftpage=(ImageView)rootView.findViewById(R.id.image_in_giftpage);
        creditcardTxt=(TextView)rootView.findViewById(R.id.creditcard_switch_id);
        giftcardTxt=(TextView)rootView.findViewById(R.id.giftcard_switch_id);
        creditcardgiftpage=(ImageView)rootView.findViewById(R.id.imageview_creditcard_giftpage);
        creditcardUpdate=(TextView)rootView.findViewById(R.id.creditcard_switch_update);
        clickforCreditLayout=(LinearLayout)rootView.findViewById(R.id.click_for_credit_card_giftpayment);
        Typeface centurygothic= Typeface.createFromAsset(getActivity().getAssets(), "AvenirLTStd-Heavy.otf");
        Row1Text.setTypeface(centurygothic);
        Row2Text.setTypeface(centurygothic);
        Row3Text.setTypeface(centurygothic);
        sendGift.setTypeface(centurygothic);
        // Returning true consumes every touch on the root. Without it, taps would fall through to
        // views behind this fragment.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        packagename=getActivity().getPackageName();
        // Only these package names change how the view looks. Every other build keeps the default
        // scale type and text colour.
        if(packagename.equals("com.lanvilor.app.phillypretzel"))
        {
            imagegiftpage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        else{
            imagegiftpage.setScaleType(ImageView.ScaleType.CENTER);
        }
        if(packagename.equals("com.lanvilor.app.enticeeats") || packagename.equals("com.lanvilor.app.ritzfoods"))
        {
            sendGift.setTextColor(getResources().getColor(R.color.colorBlack));
        }

        moveDownAnim= ObjectAnimator.ofFloat(paymentmethodlayout,
                "translationY", 0.0f,-70.0f);
        // Start and end are both 100, so this animator jumps to the offset rather than sliding.
        moveUpAnim= ObjectAnimator.ofFloat(paymentmethodlayout,
                "translationY", 100.0f,100.0f);

        moveUpFirst= ObjectAnimator.ofFloat(paymentmethodlayout,
                "translationY", 0.0f,-125.0f);

        fragReloadAmountGift=new FragReloadAmount();

        fragCreditCardGift=new FragCreditCardRelaod();
        // The arguments bundle must be present. A missing key gives null here, and the equals
        // checks below then throw.
        customer_id=getArguments().getString(("Customer_id"));
        giftRewardNumber=getArguments().getString(("CardNumber"));
        gifttoken=getArguments().getString(("Token"));
        userNameGift=getArguments().getString(("UserName"));
        userEmailGift=getArguments().getString(("Email"));
        userGiftBalance=getArguments().getString(("GiftBalance"));
        userPhoneGift=getArguments().getString(("phone"));
        userFNameGift=getArguments().getString(("fname"));
        userLNameGift=getArguments().getString(("lname"));
        SharedPreferences mypref= PreferenceManager.getDefaultSharedPreferences(myactivity.getApplicationContext());
        String customerId_CC=mypref.getString("CustomerId_CC","");
        String cardNumber_CC=mypref.getString("CardNumber_CC","");
        // Defaults to false when the preference has never been written.
        needGift = mypref.getBoolean("EnabledSendGiftWithBal",false);
        // Empty ids from the arguments fall back to the ones stored with the saved card, so the
        // balance request below has a card number.
        if(customer_id.equals("")){
            customer_id=customerId_CC;
        }
        if(giftRewardNumber.equals("")){
            giftRewardNumber=cardNumber_CC;
        }
        Log.d("customer_id", customer_id);
        Log.d("giftRewardNumber", giftRewardNumber);

        // Runs asynchronously. The balance lands only in the static field once the response
        // arrives.
        getGiftValue();

        paybyCreditCard.setChecked(false);
        paybyGiftCard.setChecked(false);
        // Row3 and Row5 start detached from the table. Anything that shows them must add them
        // back.
        giftTable.removeView(Row3);
        giftTable.removeView(Row5);
        fragGiftDeduction=new FragGiftDeduction();
        getreloadparams();

        return rootView;
    }


    private void setUpdateCredit(){
        clickforCreditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Requests the gift and reward balance for giftRewardNumber and stores the gift part in
     * GiftValueinAccount. Any exception while building the request is swallowed, so no request is
     * sent and no error appears.
     */
    private void getGiftValue(){
        try {
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (error != null) {
                        if (error.networkResponse != null) {
                            if (error.networkResponse.headers != null) {
                                // The server may send a refreshed token in the a_t header even on
                                // failure. Storing it lets the next request use it.
                                String getAccessToken = error.networkResponse.headers.get("a_t");
                                if (getAccessToken != null) {
                                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                    SharedPreferences.Editor editor = pref.edit();
                                    editor.putString("Token", getAccessToken);
                                    editor.apply();
                                }

                            }
                            if (error.networkResponse.data != null) {
                                try {

                                    String serverError = new String(error.networkResponse.data);
                                    byte[] datastring = error.networkResponse.data;
                                    String responseBody = new String(error.networkResponse.data, "UTF-8");
                                    Map<String, String> responseHeaders = error.networkResponse.headers;
                                    try {
                                        Log.d("boddy", responseBody);
                                        Log.d("Map ", String.valueOf(responseHeaders));
                                        Log.d("Boby:::::::::", serverError);
                                        Log.d("Body Error", String.valueOf(datastring));
                                        // Both errorCode and errorMessage must be present. If
                                        // either is missing, the JSONException is only logged and
                                        // no dialog appears.
                                        JSONObject jsonObj = new JSONObject(serverError);
                                        String errorMessage = jsonObj.getString("errorMessage");
                                        Log.d("Error Message", errorMessage);
                                        String statusCode = jsonObj.getString("errorCode");
                                        serverError = statusCode + "\n" + errorMessage;
                                        // T002 marks an expired session. The user goes to the
                                        // login screen and this activity finishes.
                                        if (statusCode.equals("T002")) {

                                            Intent myIntent = new Intent(getActivity(), LoginPage.class);
                                            startActivity(myIntent);
                                            Toast.makeText(getActivity(), "Your Session Expired,Please LogIn", Toast.LENGTH_SHORT).show();
                                            getActivity().finish();
                                        } else {

                                            AlertDialog alert1;
                                            // The AppCompat dialog style is applied only on API 21
                                            // and up. Older devices get the default theme.
                                            if (Build.VERSION.SDK_INT >=21) {
                                                alert1 = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle).create();
                                            }
                                            else
                                            {
                                                alert1 = new AlertDialog.Builder(getActivity()).create();
                                            }
                                            alert1.setTitle("Error !!");
                                            alert1.setMessage(serverError);
                                            alert1.setButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            });
                                            alert1.show();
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
                        // A null error means there was no response at all.
                        Toast.makeText(getActivity(), "Server Down", Toast.LENGTH_LONG).show();
                    }
                }



            };
            Response.Listener<String> responseListener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The body must be JSON with an "at" token and an "all" object holding
                    // statusCode and data.
                    if (response != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String accesstoken=jsonObject.getString("at");
                            // The default differs from the fallback used when sending ("Setup"). A
                            // first response therefore still stores its token unless the server
                            // returns exactly that default.
                            String tokenExist = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("Token","Setit");
                            // Tokens of four characters or fewer are ignored, and an unchanged
                            // token is not rewritten.
                            if (accesstoken.length()>4 && !tokenExist.equals(accesstoken)) {
                                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putString("Token", accesstoken);
                                editor.apply();




                            }

                            JSONObject rewardvalue=jsonObject.getJSONObject("all");
                            int statusCode=rewardvalue.getInt("statusCode");
                            // Only status 0 updates the balance. Any other status leaves the last
                            // stored value and is only logged.
                            if(statusCode==0){
                                JSONObject rewardJson=rewardvalue.getJSONObject("data");
                                // A missing field counts as "0", not as an error.
                                String reward_balance=rewardJson.optString("reward_balance","0");
                                String gift_balance=rewardJson.optString("gift_balance","0");
                                String total_rewards=reward_balance;
                                Double totalrewards= Double.valueOf(total_rewards);
                                Double gift_bal=Double.valueOf(gift_balance);
                                // -1 means no gift balance; store it as zero
                                if(gift_bal!=-1){
                                    GiftValueinAccount=String.valueOf(gift_bal);
                                }
                                else {
                                    GiftValueinAccount= String.valueOf(Double.valueOf(0.0));
                                }
                            }
                            else{
                                Log.d("Response Value:::::::", rewardvalue.toString());
                            }



                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    else{
                        Log.d("Response is Null::::","Response is Null");
                    }

                }

            };

            Calendar c = Calendar.getInstance();
            // There is no separator between date and time. The first 10 characters are therefore
            // yyyy-MM-dd, the rest is HHmmss, and the result reads yyyy-MM-ddTHHmmss with no
            // colons, in device local time.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-ddHHmmss");
            String devicetime = df.format(c.getTime());
            String mydate = devicetime.substring(0, 10);
            String mytime = devicetime.substring(10);
            String datevalue = mydate.concat("T").concat(mytime);

            String balanceUrl="https://api.loyalty.example:7293/api/mobile/".concat("user/getbalance?cardnum=").concat(giftRewardNumber).concat("&client_time=").concat(datevalue);
            String token= PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("Token","Setup");
            GetBalanceRequest postRequest = new GetBalanceRequest(balanceUrl,token, responseListener, errorListener);
            // Caching is disabled so every visit fetches a current balance.
            postRequest.setShouldCache(false);
            // The tag lets pending requests from this screen be cancelled as a group.
            MyApplication.getInstance().addToRequestQueue(postRequest,"FragTabGiftPage");
        } catch (Exception e) {
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d("GiftTab", "onResume");
        // When the flag is set, this resume skips the card refresh and clears the flag. Only one
        // resume is skipped each time it is set.
        if(!onActivityRes) {
            Log.d("GiftTab", "onResume");
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(myactivity.getApplicationContext());
            String customerId_CC = pref.getString("CustomerId_CC", "");
            String cardNumber_CC = pref.getString("CardNumber_CC", "");
            if (customer_id.equals("")) {
                customer_id = customerId_CC;
            }
            if (giftRewardNumber.equals("")) {
                giftRewardNumber = cardNumber_CC;
            }

            // These keys are built by plain concatenation, so they match only if the stored
            // entries used the same id pair. KEY1 and KEY2 use the possibly substituted ids, while
            // the next two use the stored ones.
            String KEY1 = "GetDataInfo".concat(customer_id).concat(giftRewardNumber);
            String KEY2 = "GetDataPos".concat(customer_id).concat(giftRewardNumber);
            String wepaykey = "GetDataPoss".concat(customerId_CC).concat(cardNumber_CC);
            String credit_text = "GetDataCardName".concat(customerId_CC).concat(cardNumber_CC);
            SharedPreferences prefCredit = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
            boolean checkKey1 = prefCredit.contains(KEY1);
            boolean checkKey2 = prefCredit.contains(KEY2);
            String CardNumTemp = pref.getString("CardNumTemp", "");
            String we_pay_cilent_id = prefCredit.getString("WePayCilentId", "");
            // Saved-card entries are scoped by client id, customer id and card number together.
            // Changing any one of them hides the saved card.
            String credit_card_id_key = we_pay_cilent_id.concat(customer_id).concat(giftRewardNumber).concat("CreditCardID");
            String last_four_key = we_pay_cilent_id.concat(customer_id).concat(giftRewardNumber).concat("LastFour");
            String payement_checked_key = we_pay_cilent_id.concat(customer_id).concat(giftRewardNumber).concat("Checked");
            String wepaycardid = prefCredit.getString(credit_card_id_key, "");
            String mid = pref.getString("EvoMid", "");
            String evocardtoken = pref.getString("EVOCardToken", "");
            String evolast4 = pref.getString("EVolast4Digits", "");

            String evocardTokenAgainKey = "EVOCardToken".concat(mid).concat(customerId_CC).concat(cardNumber_CC);
            String evolast4digitsAgainKey = "EVolast4Digits".concat(mid).concat(customerId_CC).concat(cardNumber_CC);
            String evocardTokenAgain = pref.getString(evocardTokenAgainKey, "");
            String evolast4digitsAgain = pref.getString(evolast4digitsAgainKey, "");

            // Only one provider is shown, in this priority: a configured client id first, then a
            // non-empty EvoMid, then the legacy stored-card keys. Whichever branch matches first
            // decides the text.
            if (!we_pay_cilent_id.equals("")) {

                if (!wepaycardid.equals("")) {
                    creditcardUpdate.setText(Html.fromHtml("<u>CHANGE CARD</u>"));
                     /*Shared Preference to Display the Credit Card Number*/
                    SharedPreferences getstored = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                    String getDigits = getstored.getString(last_four_key, "");
                    // Only the last digits are shown, behind a mask; a stored "1234" shows as
                    // "**1234".
                    getDigits = "**".concat(getDigits);
                    creditcardTxt.setText(getDigits);
                    creditcardUpdate.setText(Html.fromHtml("<u>CHANGE CARD</u>"));
                    creditcardTxt.setText(getDigits);
                    creditcardUpdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("WePayCredit", "10");
                            Intent in = new Intent(getActivity(), CreditWePayActivity.class);
                            in.putExtra("CusCardId", giftRewardNumber);
                            in.putExtra("CusId", customer_id);
                            // Request code 9 identifies this card-change flow when the result
                            // comes back.
                            startActivityForResult(in, 9);
                        }
                    });


                } else {
                    creditcardUpdate.setText("");
                    creditcardUpdate.setEnabled(false);

                }
            } else if (!mid.equals("")) {


                // The unscoped token is tried first. The token keyed by merchant, customer and
                // card is used only when that is empty.
                if (!evocardtoken.equals("")) {
                    String last4digit = " ** ".concat(evolast4);
                    Log.d("entercreditdetailstext", "1");
                    creditcardTxt.setText(last4digit);
                    creditcardUpdate.setText(Html.fromHtml("<u>CHANGE CARD</u>"));
                    creditcardUpdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String datetime = String.valueOf(System.currentTimeMillis());
                            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(myactivity.getApplicationContext());
                            SharedPreferences.Editor editor = pref.edit();
                            // The zip is stored before the payment call so that the same value is
                            // available elsewhere under EVOCardZip.
                            editor.putString("EVOCardZip", zip);
                            Log.d("EVOCardZip", zip);
                            editor.apply();
                            applyEVOpayment(zip, datetime, true);
                        }
                    });


                } else if (!evocardTokenAgain.equals("")) {
                    String last4digit = " ** ".concat(evolast4digitsAgain);
                    Log.d("entercreditdetailstext", "1");
                    creditcardTxt.setText(last4digit);
                    creditcardUpdate.setText(Html.fromHtml("<u>CHANGE CARD</u>"));
                    creditcardUpdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String datetime = String.valueOf(System.currentTimeMillis());
                            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(myactivity.getApplicationContext());
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("EVOCardZip", zip);
                            Log.d("EVOCardZip", zip);
                            editor.apply();
                            applyEVOpayment(zip, datetime, true);
                        }
                    });


                } else {
                    creditcardUpdate.setText("");
                    creditcardUpdate.setEnabled(false);
                }
            } else if (CardNumTemp.equals("")) {
                // The update link is offered only when both stored entries exist. With only one of
                // them it stays disabled.
                if (checkKey1 && checkKey2) {
                    creditcardUpdate.setText(Html.fromHtml("<u>UPDATE</u>"));
                    setUpdateCredit();
                } else {
                    creditcardUpdate.setText("");
                    creditcardUpdate.setEnabled(false);
                }
            } else {
                creditcardUpdate.setText("");
                creditcardUpdate.setEnabled(false);
            }
        }
        else{
            onActivityRes = false;

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("GiftTab", "onActivityCreated");
    }


    /**
     * Base64 is decoded without padding and then decrypted with the provider's default AES
     * transformation, so the key and transformation must match the ones used to encrypt. Any
     * failure is logged and returns null, so callers must check for null.
     */
    public byte[] decryption(SecretKeySpec key, String blodoEncrypted){
        byte[] otherBytes = Base64.decode(blodoEncrypted, Base64.NO_PADDING);
        try {
            Cipher c = Cipher.getInstance("AES");
            c.init(Cipher.DECRYPT_MODE, key);
            byte[] decryptedByteValue= c.doFinal(otherBytes);
            return  decryptedByteValue ;
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            return null;
        }

    }

}
