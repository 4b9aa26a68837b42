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
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import com.lanvilor.app.Activity.AddRecipient;
import com.lanvilor.app.Activity.CreditCardEnterPage;
import com.lanvilor.app.Activity.CreditCardSaved2Page;
import com.lanvilor.app.Constants;
import android.app.ProgressDialog;
import com.lanvilor.app.Activity.EvopaymentActivity;
import com.lanvilor.app.Activity.MainActivity;
import com.lanvilor.app.Activity.SelectStoreOrderPage;
import com.lanvilor.app.AllConstants;
import com.lanvilor.app.Volley.EVORequest;
import com.android.volley.DefaultRetryPolicy;
import com.lanvilor.app.Volley.SendGiftWithBalanceRequest;
import java.text.DecimalFormat;
import android.content.Context;
import com.lanvilor.app.Volley.SendGiftWithCreditRequest;
import com.android.volley.NetworkResponse;
import com.lanvilor.app.Volley.GetReLoadParameters;

/**
 * Besides being the tab, this class receives FragReloadAmount's amount callback (sendData with one
 * String) and FragCreditCardRelaod's callback (the four-argument sendData). Most of its data sits
 * in static fields. A new instance therefore starts with the card, zip, balance and ids the
 * previous one left, until onCreateView, a fetch or an activity result replaces them.
 */
public class FragTabGiftPage extends Fragment implements FragReloadAmount.onSendData, FragCreditCardRelaod.onSendCreditCardData{
    /**
     * Gift balance as text, written only by a getGiftValue answer with statusCode 0. A
     * gift_balance of 25 is stored as "25.0", and -1 is stored as "0.0". It is null until the
     * first such answer. Because the request runs asynchronously, a send tapped before the answer
     * arrives still sees the previous value, and sendGift treats null as zero.
     */
    private static String GiftValueinAccount;
    /**
     * Account id from the Customer_id argument, or the stored CustomerId_CC when the argument is
     * empty. Joined with giftRewardNumber it is the suffix of most card preference keys: id "7"
     * and card "123" give "GetDataInfo7123". A key therefore only finds data written under the
     * same id pair, and a change of either value hides the stored card.
     */
    private static String customer_id = "";
    /**
     * Account card number from the CardNumber argument, or CardNumber_CC when the argument is
     * empty. getGiftValue puts it in the balance query as cardnum, and the card pages receive it
     * as the CusCardId or UserCard extra. It is also the second half of the preference key suffix.
     */
    private static String giftRewardNumber = "";
    /**
     * AES key rebuilt by setUserVisibleHint from the Base64 text under the GetDataPoss key, then
     * passed to decryption to read the stored card. It is static and is replaced on every such
     * read, so it always belongs to the card read last.
     */
    private static SecretKeySpec key;
    /**
     * Held statically and used for preference access from the listeners.
     * Static, so every instance shares it. Every dialog, intent and preference read below goes
     * through it, so it must be set before applyEVOpayment runs.
     * Static, so every instance shares it. The card-change click listeners read it instead of
     * calling getActivity().
     */
    private static Activity myactivity;
    /**
     * Holds the zipcode from the latest Evo merchant response, "" until one or a card's zip comes.
     * The click listeners read it when clicked, not when they were created, so they always use the
     * newest value.
     */
    private static String zip = "";
    /**
     * Highest gift amount allowed. getreloadparams sets it from max_amount_for_sendgift, and
     * setlist offers one $5 step for each whole five dollars of it. While it is 0.0, its starting
     * value, setlist offers the fixed twenty choices from $5 to $100.
     */
    private static Double maxithreshold = 0.0;
    //credit card data
    /**
     * These card fields are static, so they outlive this fragment instance and are shared by every
     * instance. Each approved outcome resets them to "".
     * The card fields are reset to "" once a payment is approved or reported as I037/I038.
     */
    private static String creditCardNumber = "";
    /**
     * Expiry month. It comes from a card page result, from the CardMonthTemp preference, or from
     * the first two characters of the decrypted stored card. sendGift only checks that it is
     * non-empty before sending it as expMonth.
     */
    private static String monthcc = "";
    /**
     * Expiry year, from a result extra, from CardYearTemp, or from characters 4 and 5 of the
     * decrypted stored card. It is sent as expYear, and sendGift only checks that it is non-empty.
     */
    private static String yearcc = "";
    /**
     * Card security code. sendGift accepts three characters, or four only when the card number has
     * fifteen characters. The code is also handed to the saved-card page as EnterCvc and to the
     * entry page as CreditCvv, so a page reopened later shows it again.
     */
    private static String cvccc = "";
    /**
     * Cardholder name, set from the NameCC result extra or from the CardNameTemp preference.
     */
    private static String nameCC = "";
    /**
     * The billing address lines, city, state and zipCC are passed back to CreditCardEnterPage as
     * extras, so reopening the entry page shows the values entered last. They are refilled from
     * each card result or from the Temp preferences.
     */
    private static String addressOneCC = "";
    private static String addressTwoCC = "";
    private static String stateCC = "";
    private static String cityCC = "";
    /**
     * Billing zip as returned by a card page. Each card result also copies it into zip, and zip is
     * the value the send methods post as postcode.
     */
    private static String zipCC = "";
    /**
     * Amount in dollars parsed by sendGift from the amount text. "$25" gives 25.0, and a text with
     * nothing after its first character gives 0.0. The field is static, so the confirmation
     * dialog's OK button reads it when pressed, and that value goes into the request.
     */
    private static Double amountToReload = 0.0;
    /**
     * Value of the EnabledSendGiftWithBal preference (default false), read once per onCreateView.
     * When it is false, tapping the payment panel removes giftFullLayout from paymentFulllayout
     * before opening the card row.
     */
    private static boolean needGift = true;

    /**
     * Request parts rebuilt by each send method: jsonBody is the recipient ("to"), jsonBodyuser
     * the sender ("from") and jsonBodycredit the "card_info". Because they are fields, the next
     * send overwrites the parts of the previous one.
     */
    private JSONObject jsonBody,jsonBodyuser,jsonBodycredit;
    /**
     * Adapter over items. setlist creates a new one on every call and sets it on amountListView.
     */
    ArrayAdapter<String> aItems;
    /**
     * Amount labels such as "$5" and "$10". setlist fills the list only while it is empty. The
     * item click listener indexes it by position, which works because the adapter is built over
     * this same list. Nothing here empties it, so the first filling stays for the life of the
     * instance.
     */
    ArrayList<String> items = new ArrayList<String>();
    /**
     * Horizontal list that shows items. A tap writes the chosen label into giftAmountTextView and
     * into the giftdedect preference.
     */
    TwoWayView amountListView;

    /**
     * giftAmountTextView holds the chosen amount with one leading character, such as "$25", and
     * sendGift parses everything after that character. creditcardTxt shows the card in use.
     * creditcardUpdate is the underlined CHANGE CARD or UPDATE link, which is emptied and disabled
     * when there is no card to change.
     */
    private TextView giftAmountTextView,creditcardTxt,creditcardUpdate;
    private EditText postcode;
    /**
     * Pay-by switches. Their listeners keep at most one of them on: turning one on while the other
     * is on flips it straight back off and shows a toast.
     */
    private SwitchCompat paybyCreditCard, paybyGiftCard;
    /**
     * imagegiftpage is the banner, whose scale type depends on the package name.
     * creditcardgiftpage shows the brand icon of the card in use, and falls back to the plain card
     * icon when no card or brand is known.
     */
    private ImageView imagegiftpage,creditcardgiftpage;
    /**
     * packagename is read in onCreateView. The other three fields hold the authorization code,
     * transaction id and returned gift balance that the send listeners write just before they show
     * the approval dialog.
     */
    private String packagename,authCodeShow,transactionIdShow,giftbalanceShow;
    /**
     * Static like the card fields. It is set back to false whenever a gift payment is reported as
     * approved.
     * Set back to false on every approved outcome handled below.
     */
    private static boolean onActivityRes = false;

    /**
     * Host activity cast in onAttach.
     */
    private OnMessageToFrag onMessageToFrag;

    /**
     * Callback type that the host activity must implement. onAttach casts the activity to it.
     */
    public interface OnMessageToFrag{
        public void sendMessage(String sender);
    }

    private String gifttoken="";
    /**
     * Sender details taken from the arguments. Every send copies the first name, last name, email
     * and phone into the "from" object, where String.valueOf turns a missing value into the text
     * "null".
     */
    private String userNameGift="";
    private String userEmailGift="";
    private String userGiftBalance="";
    private String userPhoneGift="";
    private String userFNameGift="";
    private String userLNameGift="";
    /**
     * Reassigned by the amount click listener just before it writes giftdedect.
     */
    private SharedPreferences pref;
    private TextView giftcardTxt;
    /**
     * giftFullLayout is the gift-balance option inside paymentFulllayout. The payment tap removes
     * it from there when needGift is false.
     */
    private LinearLayout giftFullLayout;
    private LinearLayout paymentFulllayout;
    /**
     * amountGiftlayout opens and closes Row3, paymentmethodlayout opens and closes Row5, and
     * addRecipientLayout opens the recipient form.
     */
    private LinearLayout amountGiftlayout;
    private LinearLayout addRecipientLayout;
    private LinearLayout paymentmethodlayout;
    /**
     * Containers that play the slide-in animation when their row is added back to giftTable.
     */
    private LinearLayout reloadamountlayoutmove,creditcardlayoutmove;
    private ObjectAnimator moveDownAnim,moveUpAnim,moveUpFirst;
    /**
     * Rows of giftTable. Row3 is toggled by the amount tap and Row5 by the payment tap. Both are
     * removed in onCreateView and added back at child indexes 2 and 4.
     */
    private TableRow Row1,Row2,Row3,Row4,Row5,Row6,Row7;
    private TextView Row1Text,Row2Text,Row3Text;
    private TableLayout giftTable;
    /**
     * Send button. sendData sets its text to "SEND <amount> GIFT", and an approved balance payment
     * sets it back to "SEND GIFT".
     */
    private Button sendGift;
    /**
     * Hidden through the activity's fragment manager when sendData brings an amount.
     */
    private FragReloadAmount fragReloadAmountGift;
    private FragCreditCardRelaod fragCreditCardGift;
    /**
     * Child fragment shown in the draw_creditcardgift container while the gift-card switch is on.
     * One instance is made per onCreateView and reused by every replace, hide and show that
     * follows.
     */
    private FragGiftDeduction fragGiftDeduction;

    /**
     * Tap target for choosing or entering a card; its listener is set in onStart.
     */
    private LinearLayout clickforCreditLayout,removeCardView;


    /**
     * onCreate runs before onCreateView, so myactivity is already set when onCreateView reads the
     * preferences through it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("GiftTab", "onCreate");
        myactivity=getActivity();
    }

    /**
     * Builds the view, resolves the ids and starts the two requests. It does not wait for them:
     * getGiftValue fills GiftValueinAccount and getreloadparams fills the amount list when their
     * answers arrive. The view is therefore returned with an empty list, and amounts appear once
     * the settings answer has been handled.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("GiftTab", "onCreateView");
        final View rootView = inflater.inflate(R.layout.frag_tab_gift_page,
                container, false);

        // ADJUST_PAN pans the window so a focused field stays visible, instead of resizing the
        // layout. It is set on the host activity's window, not only on this view.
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
        amountListView = (TwoWayView) rootView.findViewById(R.id.reloadamount_itemsgift);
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
        // createFromAsset throws when no asset has this file name, so the font file must ship in
        // assets under exactly this name.
        Typeface heavyFont= Typeface.createFromAsset(getActivity().getAssets(), "AvenirLTStd-Heavy.otf");
        Row1Text.setTypeface(heavyFont);
        Row2Text.setTypeface(heavyFont);
        Row3Text.setTypeface(heavyFont);
        sendGift.setTypeface(heavyFont);
        // Returning true consumes every touch that reaches the root without being taken by a
        // child, so those touches are not handed on to views behind this layout.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Two package-name checks follow. One picks the banner's scale type: CENTER_CROP for one
        // package and CENTER for all others. The other sets the send button text to black for two
        // packages.
        packagename=getActivity().getPackageName();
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
        moveUpAnim= ObjectAnimator.ofFloat(paymentmethodlayout,
                "translationY", 100.0f,100.0f);

        moveUpFirst= ObjectAnimator.ofFloat(paymentmethodlayout,
                "translationY", 0.0f,-125.0f);

        // The reload-amount and card fragments are created anew on each onCreateView, so a
        // recreated view does not reuse the previous instances.
        fragReloadAmountGift=new FragReloadAmount();

        fragCreditCardGift=new FragCreditCardRelaod();
        // getArguments must be non-null. Customer_id and CardNumber must be present, because an
        // absent key gives null and the equals calls below would then throw NullPointerException.
        customer_id=getArguments().getString("Customer_id");
        giftRewardNumber=getArguments().getString("CardNumber");
        gifttoken=getArguments().getString("Token");
        userNameGift=getArguments().getString("UserName");
        userEmailGift=getArguments().getString("Email");
        userGiftBalance=getArguments().getString("GiftBalance");
        userPhoneGift=getArguments().getString("phone");
        userFNameGift=getArguments().getString("fname");
        userLNameGift=getArguments().getString("lname");
        // The preferences are read through myactivity, which onCreate set. CustomerId_CC and
        // CardNumber_CC only serve as fallbacks for empty arguments.
        SharedPreferences mypref= PreferenceManager.getDefaultSharedPreferences(myactivity.getApplicationContext());
        String customerId_CC=mypref.getString("CustomerId_CC","");
        String cardNumber_CC=mypref.getString("CardNumber_CC","");
        // Read once here, so a change to EnabledSendGiftWithBal takes effect with the next
        // onCreateView.
        needGift = mypref.getBoolean("EnabledSendGiftWithBal",false);
        // Only an empty argument falls back to the stored value. A non-empty argument is kept even
        // when the stored value differs.
        if(customer_id.equals("")){
            customer_id=customerId_CC;
        }
        if(giftRewardNumber.equals("")){
            giftRewardNumber=cardNumber_CC;
        }
        // Both ids are resolved at this point. Every key built below and in the listeners uses
        // them.
        Log.d("customer_id", customer_id);
        Log.d("giftRewardNumber", giftRewardNumber);

        // Called after the ids are resolved, because the balance query embeds giftRewardNumber.
        getGiftValue();

        // Both switches start off. The listeners are attached in onStart, which runs after this,
        // so these calls trigger no listener.
        paybyCreditCard.setChecked(false);
        paybyGiftCard.setChecked(false);
        // Row3 and Row5 start out of the table; amountGiftlayout and paymentmethodlayout add them
        // back. removeView does nothing for a view that is not a child.
        giftTable.removeView(Row3);
        giftTable.removeView(Row5);
        // fragGiftDeduction must exist before onStart attaches the gift switch listener and the
        // payment tap, because both use it.
        fragGiftDeduction=new FragGiftDeduction();
        // Its answer calls setlist, which needs amountListView from above, and it writes the
        // merchant settings that onResume and the card taps read.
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
     * Asks the server for the account's balances and keeps the gift part in GiftValueinAccount.
     * The request is queued and the method returns at once. Only an answer with statusCode 0
     * changes the stored value; every other answer leaves it as it was. An exception while the
     * request is built ends in the outer catch, and then no request is queued.
     */
    private void getGiftValue(){
        try {
            // This error listener has the same shape as the others here: store a refreshed token
            // from the a_t header, then read errorCode and errorMessage from the JSON body and
            // show them.
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (getActivity() == null) {
                        // the screen was left before this answer came
                        return;
                    }
                    // networkResponse is null when no HTTP answer came at all. That case goes to
                    // the Server Down toast at the end.
                    if (error != null && error.networkResponse != null) {
                        if (error.networkResponse != null) {
                            if (error.networkResponse.headers != null) {
                                // A token in the a_t header replaces the stored Token even when
                                // the request failed, so the next request carries it.
                                String getAccessToken = error.networkResponse.headers.get("a_t");
                                if (getAccessToken != null) {
                                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                    SharedPreferences.Editor editor = pref.edit();
                                    editor.putString("Token", getAccessToken);
                                    editor.apply();
                                }

                            }
                            // Without a body only the token refresh happens, and no dialog is
                            // shown.
                            if (error.networkResponse.data != null) {
                                try {

                                    // The body is read twice, once with the platform charset and
                                    // once as UTF-8. The first copy is parsed and the second is
                                    // only logged.
                                    String serverError = new String(error.networkResponse.data);
                                    byte[] datastring = error.networkResponse.data;
                                    String responseBody = new String(error.networkResponse.data, "UTF-8");
                                    Map<String, String> responseHeaders = error.networkResponse.headers;
                                    try {
                                        Log.d("boddy", responseBody);
                                        Log.d("Map ", String.valueOf(responseHeaders));
                                        Log.d("Boby:::::::::", serverError);
                                        Log.d("Body Error", String.valueOf(datastring));
                                        // The body must be a JSON object with both errorMessage
                                        // and errorCode. getString throws JSONException when
                                        // either is missing, and the catch below then shows
                                        // nothing to the user.
                                        JSONObject jsonObj = new JSONObject(serverError);
                                        String errorMessage = jsonObj.getString("errorMessage");
                                        Log.d("Error Message", errorMessage);
                                        String statusCode = jsonObj.getString("errorCode");
                                        serverError = statusCode + "\n" + errorMessage;
                                        // T002 starts LoginPage and finishes the host activity.
                                        // Any other code becomes an error dialog whose text is the
                                        // code, a line break and the message.
                                        if (statusCode.equals("T002")) {

                                            Intent myIntent = new Intent(getActivity(), LoginPage.class);
                                            startActivity(myIntent);
                                            Toast.makeText(getActivity(), "Your Session Expired,Please LogIn", Toast.LENGTH_SHORT).show();
                                            getActivity().finish();
                                        } else {

                                            AlertDialog alert1;
                                            // The AppCompat dialog style is used from API 21
                                            // (Lollipop) up; older versions get the default theme.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                alert1 = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle).create();
                                            }
                                            else
                                            {
                                                alert1 = new AlertDialog.Builder(getActivity()).create();
                                            }
                                            alert1.setTitle("Error !!");
                                            alert1.setMessage(serverError);
                                            // The OK button only closes the dialog.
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
                        // No response came at all, e.g. without a connection.
                        Toast.makeText(getActivity(), "Server Down", Toast.LENGTH_LONG).show();
                    }
                }



            };
            Response.Listener<String> responseListener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (getActivity() == null) {
                        // the screen was left before this answer came
                        return;
                    }
                    // A null answer is only logged.
                    if (response != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // "at" must be present. getString throws without it, and the balance
                            // below is then not read.
                            String accesstoken=jsonObject.getString("at");
                            String tokenExist = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("Token","Setit");
                            // A new token is stored only when it has more than four characters and
                            // differs from the stored one. The default given to the read above
                            // means a missing Token never equals a real token, so the first token
                            // is always stored.
                            if (accesstoken.length()>4 && !tokenExist.equals(accesstoken)) {
                                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putString("Token", accesstoken);
                                editor.apply();




                            }

                            // The balance sits under all.data. Only statusCode 0 is read; any
                            // other status is logged, and GiftValueinAccount keeps its previous
                            // value.
                            JSONObject rewardvalue=jsonObject.getJSONObject("all");
                            int statusCode=rewardvalue.getInt("statusCode");
                            if(statusCode==0){
                                JSONObject rewardJson=rewardvalue.getJSONObject("data");
                                // optString gives "0" for an absent field, so a missing gift
                                // balance is stored as "0.0". reward_balance is parsed the same
                                // way.
                                String reward_balance=rewardJson.optString("reward_balance","0");
                                String gift_balance=rewardJson.optString("gift_balance","0");
                                Double totalrewards= Double.valueOf(reward_balance);
                                Double gift_bal=Double.valueOf(gift_balance);
                                // -1 means no gift balance; store it as zero
                                if(gift_bal!=-1){
                                    // String.valueOf on a Double keeps a decimal part, so 25
                                    // becomes "25.0". sendGift turns it back into a number with
                                    // Double.valueOf.
                                    GiftValueinAccount=String.valueOf(gift_bal);
                                }
                                else {
                                    GiftValueinAccount= String.valueOf(0.0);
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

            // Builds the client time. The pattern packs date and time without a separator; the
            // next lines split the text after the ten date characters and insert "T". A time of
            // 15:30:45 therefore ends the value with "T153045". The device's default time zone
            // applies, and no zone is added to the value.
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-ddHHmmss");
            String devicetime = df.format(c.getTime());
            String mydate = devicetime.substring(0, 10);
            String mytime = devicetime.substring(10);
            String datevalue = mydate.concat("T").concat(mytime);

            // The query carries the card number and the client time. The token is passed to
            // GetBalanceRequest separately.
            String balanceUrl="https://api.loyalty.example:7293/api/mobile/".concat("user/getbalance?cardnum=").concat(giftRewardNumber).concat("&client_time=").concat(datevalue);
            // "Setup" is returned when no Token is stored, and the request is still sent with it.
            String token= PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("Token","Setup");
            GetBalanceRequest postRequest = new GetBalanceRequest(balanceUrl,token, responseListener, errorListener);
            // Caching is off, so every request reaches the server instead of being answered from
            // Volley's cache.
            postRequest.setShouldCache(false);
            // Queued with the tag FragTabGiftPage, the same tag getreloadparams uses.
            MyApplication.getInstance().addToRequestQueue(postRequest,"FragTabGiftPage");
        } catch (Exception e) {
        }
    }


    /**
     * Redraws the card label and link from the stored preferences when the tab resumes. Android
     * delivers onActivityResult before onResume, so the flag set there makes this call skip once
     * and keeps the card a page has just returned. The label source is chosen in the same order as
     * the card taps use.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("GiftTab", "onResume");
        if(!onActivityRes) {
            Log.d("GiftTab", "onResume");
            // The same id fallback as in onCreateView runs again before any key below is built
            // from the ids.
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
            // entries used the same id pair. KEY1 and KEY2 use the possibly substituted ids.
            String KEY1 = "GetDataInfo".concat(customer_id).concat(giftRewardNumber);
            String KEY2 = "GetDataPos".concat(customer_id).concat(giftRewardNumber);
            // prefCredit and pref are the same default preferences, reached through two different
            // context calls.
            SharedPreferences prefCredit = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
            boolean checkKey1 = prefCredit.contains(KEY1);
            boolean checkKey2 = prefCredit.contains(KEY2);
            // A non-empty CardNumTemp means a typed-in card is kept. It switches off the locally
            // stored card branch below.
            String CardNumTemp = pref.getString("CardNumTemp", "");
            String we_pay_cilent_id = prefCredit.getString("WePayCilentId", "");
            // These keys join the client id, the two ids and a suffix. With client "W", customer
            // "7" and card "123", the card id key is "W7123CreditCardID".
            String credit_card_id_key = we_pay_cilent_id.concat(customer_id).concat(giftRewardNumber).concat("CreditCardID");
            String last_four_key = we_pay_cilent_id.concat(customer_id).concat(giftRewardNumber).concat("LastFour");
            String payement_checked_key = we_pay_cilent_id.concat(customer_id).concat(giftRewardNumber).concat("Checked");
            String wepaycardid = prefCredit.getString(credit_card_id_key, "");
            // EvoMid, EVOCardToken and EVolast4Digits are plain keys. The two keys below add the
            // merchant id, customer and card to the key name, and they use CustomerId_CC and
            // CardNumber_CC instead of the fields.
            String mid = pref.getString("EvoMid", "");
            String evocardtoken = pref.getString("EVOCardToken", "");
            String evolast4 = pref.getString("EVolast4Digits", "");

            String evocardTokenAgainKey = "EVOCardToken".concat(mid).concat(customerId_CC).concat(cardNumber_CC);
            String evolast4digitsAgainKey = "EVolast4Digits".concat(mid).concat(customerId_CC).concat(cardNumber_CC);
            String evocardTokenAgain = pref.getString(evocardTokenAgainKey, "");
            String evolast4digitsAgain = pref.getString(evolast4digitsAgainKey, "");

            // Order of sources: a stored WePayCilentId decides first, then EvoMid, then the
            // locally kept card. Only the first branch that applies runs, even if a later source
            // also holds a card.
            if (!we_pay_cilent_id.equals("")) {

                if (!wepaycardid.equals("")) {
                    creditcardUpdate.setText(Html.fromHtml("<u>CHANGE CARD</u>"));
                     /*Shared Preference to Display the Credit Card Number*/
                    SharedPreferences getstored = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                    String getDigits = getstored.getString(last_four_key, "");
                    // The label is "**" plus the stored last four, such as "**1234". With nothing
                    // stored it reads just "**".
                    getDigits = "**".concat(getDigits);
                    creditcardTxt.setText(getDigits);
                    creditcardUpdate.setText(Html.fromHtml("<u>CHANGE CARD</u>"));
                    creditcardTxt.setText(getDigits);
                    // Request code 9 returns to onActivityResult, whose code 9 branch redraws the
                    // label when resultCode is 99.
                    creditcardUpdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("WePayCredit", "10");
                            Intent in = new Intent(getActivity(), CreditWePayActivity.class);
                            in.putExtra("CusCardId", giftRewardNumber);
                            in.putExtra("CusId", customer_id);
                            startActivityForResult(in, 9);
                        }
                    });


                } else {
                    // There is a client id but no stored card id, so the link is emptied and
                    // disabled.
                    creditcardUpdate.setText("");
                    creditcardUpdate.setEnabled(false);

                }
            } else if (!mid.equals("")) {


                // The plain EVOCardToken is tried before the per-merchant key. Each branch shows "
                // ** " plus its own stored last four.
                if (!evocardtoken.equals("")) {
                    String last4digit = " ** ".concat(evolast4);
                    Log.d("entercreditdetailstext", "1");
                    creditcardTxt.setText(last4digit);
                    creditcardUpdate.setText(Html.fromHtml("<u>CHANGE CARD</u>"));
                    // The tap stores zip as EVOCardZip and then opens the gateway through
                    // applyEVOpayment, with zip as the postal code.
                    creditcardUpdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The timestamp is the current time in milliseconds, as text.
                            // applyEVOpayment puts it into the callback URL and passes it on to
                            // EvopaymentActivity.
                            String datetime = String.valueOf(System.currentTimeMillis());
                            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(myactivity.getApplicationContext());
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("EVOCardZip", zip);
                            Log.d("EVOCardZip", zip);
                            editor.apply();
                            applyEVOpayment(zip, datetime, true);
                        }
                    });


                } else if (!evocardTokenAgain.equals("")) {
                    // The per-merchant key is used only when the plain token is empty.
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
                    // No token under either key, so the link is emptied and disabled.
                    creditcardUpdate.setText("");
                    creditcardUpdate.setEnabled(false);
                }
            } else if (CardNumTemp.equals("")) {
                if (checkKey1 && checkKey2) {
                    creditcardUpdate.setText(Html.fromHtml("<u>UPDATE</u>"));
                    setUpdateCredit();
                } else {
                    creditcardUpdate.setText("");
                    creditcardUpdate.setEnabled(false);
                }
            } else {
                // A typed-in card is kept. The link is emptied and disabled here, and
                // setUserVisibleHint shows UPDATE for that card.
                creditcardUpdate.setText("");
                creditcardUpdate.setEnabled(false);
            }
        }
        else{
            // Consumes the flag, so the next onResume redraws again.
            onActivityRes = false;

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("GiftTab", "onActivityCreated");
    }


    /**
     * Decodes the Base64 text and decrypts it with the transformation "AES", which leaves mode and
     * padding to the provider's default. Any failure, such as a bad key length or data that cannot
     * be decoded, is logged and returns null. setUserVisibleHint checks for null before it parses
     * the result.
     */
    public byte[] decryption(SecretKeySpec key, String encrypted){
        byte[] otherBytes = Base64.decode(encrypted, Base64.NO_PADDING);
        try {
            // The key length selects AES-128, 192 or 256. A key of any other length makes init
            // throw, which ends in the catch.
            Cipher c = Cipher.getInstance("AES");
            c.init(Cipher.DECRYPT_MODE, key);
            // doFinal returns the full plaintext at once; the caller reads it as text.
            return c.doFinal(otherBytes);
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            return null;
        }

    }





    /**
     * Attaches all listeners each time the fragment starts. setOnClickListener and
     * setOnCheckedChangeListener replace the previous listener, so later starts do not stack them.
     */
    @Override
    public void onStart() {
        super.onStart();

        giftAmountTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        // Opens the page for the first card source that applies. The keys are built from
        // CustomerId_CC and CardNumber_CC, while the extras carry the fields customer_id and
        // giftRewardNumber.
        clickforCreditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefcc = PreferenceManager.getDefaultSharedPreferences(myactivity.getApplicationContext());
                String CustomerId = prefcc.getString("CustomerId_CC", "");
                String CardNumber = prefcc.getString("CardNumber_CC", "");

                // The four GetData key names; only the first two are checked in this listener.
                String localdataInfo = "GetDataInfo".concat(CustomerId).concat(CardNumber);
                String localdataPos = "GetDataPos".concat(CustomerId).concat(CardNumber);
                String localdataPoss = "GetDataPoss".concat(CustomerId).concat(CardNumber);
                String localdataCardName = "GetDataCardName".concat(CustomerId).concat(CardNumber);

                boolean hasDataInfo = prefcc.contains(localdataInfo);
                boolean hasDataPos = prefcc.contains(localdataPos);

                String CardNumTemp = prefcc.getString("CardNumTemp", "");
                String payCilentId = prefcc.getString("WePayCilentId", "");
                // Same key scheme as onResume. Only the card id key is read in this listener.
                String creditCardId = payCilentId.concat(CustomerId).concat(CardNumber).concat("CreditCardID");
                String last4Digits = payCilentId.concat(CustomerId).concat(CardNumber).concat("LastFour");
                String CreditCardChecked = payCilentId.concat(CustomerId).concat(CardNumber).concat("Checked");

                String WePayCredit = prefcc.getString(creditCardId, "");

                String EvoMid = prefcc.getString("EvoMid", "");
                String EVOCardToken = prefcc.getString("EVOCardToken", "");
                String EVolast4Digits = prefcc.getString("EVolast4Digits", "");

                // The per-merchant key names use the stored ids.
                String EVOCardTokenme = "EVOCardToken".concat(EvoMid).concat(CustomerId).concat(CardNumber);
                String EVolast4Digitsme = "EVolast4Digits".concat(EvoMid).concat(CustomerId).concat(CardNumber);

                String EVOCardTokenmech = prefcc.getString(EVOCardTokenme, "");
                String EVolast4Digitsmech = prefcc.getString(EVolast4Digitsme, "");

                Log.d("payCilentId", payCilentId);
                Log.d("WePayCredit", WePayCredit);



                // With a WePayCilentId the card page opens under request code 9, whether or not a
                // card id is stored. The two branches differ only in their log lines.
                if (!payCilentId.equals("")) {
                    if (!WePayCredit.equals("")) {
                        Log.d("WePayCredit", "2");
                        Log.d("WePayCredit", "10");
                        Intent intentw = new Intent(FragTabGiftPage.this.getActivity(), CreditWePayActivity.class);
                        intentw.putExtra("CusCardId", giftRewardNumber);
                        intentw.putExtra("CusId", customer_id);
                        startActivityForResult(intentw, 9);
                    } else {
                        Log.d("WePayCredit", "7");
                        Log.d("WePayCredit", "10");
                        Intent intentw = new Intent(FragTabGiftPage.this.getActivity(), CreditWePayActivity.class);
                        intentw.putExtra("CusCardId", giftRewardNumber);
                        intentw.putExtra("CusId", customer_id);
                        startActivityForResult(intentw, 9);
                    }
                } else if (!EvoMid.equals("")) {
                    // only when no EVO token is stored yet
                    if (EVOCardToken.equals("") && EVOCardTokenmech.equals("")) {
                        // When a token already exists, the tap does nothing. Replacing the card
                        // goes through the CHANGE CARD link instead.
                        String datetime = String.valueOf(System.currentTimeMillis());
                        SharedPreferences.Editor editor;
                        editor = PreferenceManager.getDefaultSharedPreferences(FragTabGiftPage.this.getActivity().getApplicationContext()).edit();
                        editor.putString("EVOCardZip", zip);
                        Log.d("EVOCardZip", zip);
                        editor.apply();
                        applyEVOpayment(zip, datetime, true);
                    }
                } else if (CardNumTemp.equals("") && hasDataInfo && hasDataPos) {
                    // The intent is built on myactivity and the result still returns to this
                    // fragment, because the fragment's startActivityForResult is used.
                    Intent savedCardPage = new Intent(myactivity, CreditCardSaved2Page.class);
                    savedCardPage.putExtra("UserId", customer_id);
                    savedCardPage.putExtra("UserCard", giftRewardNumber);
                    savedCardPage.putExtra("EnterCvc", cvccc);
                    startActivityForResult(savedCardPage, 1101);
                } else {
                    // Otherwise the entry page opens, prefilled from the static card fields, and
                    // returns under request code 1, where resultCode 2 carries the card.
                    Intent cardEntryPage = new Intent(FragTabGiftPage.this.getActivity(), CreditCardEnterPage.class);
                    cardEntryPage.putExtra("CreditNum", creditCardNumber);
                    cardEntryPage.putExtra("CreditMonth", monthcc);
                    cardEntryPage.putExtra("CreditYear", yearcc);
                    cardEntryPage.putExtra("CreditCvv", cvccc);
                    cardEntryPage.putExtra("Address1", addressOneCC);
                    cardEntryPage.putExtra("Address2", addressTwoCC);
                    cardEntryPage.putExtra("City", cityCC);
                    cardEntryPage.putExtra("State", stateCC);
                    cardEntryPage.putExtra("zip", zipCC);
                    startActivityForResult(cardEntryPage, 1);
                }
            }
        });
        // Keeps the two switches exclusive. When it is turned on, it finds a card source the same
        // way the card tap does, with three differences: the keys use the fields customer_id and
        // giftRewardNumber, a stored card id under WePayCilentId opens nothing, and the saved-card
        // page returns under request code 11.
        paybyCreditCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton redeemDebitCard, final boolean b) {
                boolean redeemGiftBool = paybyGiftCard.isChecked();
                Log.d("paybyGiftCard", String.valueOf(redeemGiftBool));
                // setChecked(false) calls this listener again with b false. The switch is then
                // already off, so the nested setChecked call changes nothing and does not call
                // back again.
                if (redeemGiftBool) {
                    paybyCreditCard.setChecked(false);
                    Toast.makeText(getActivity(), "Use either Credit Card or Gift Card", Toast.LENGTH_SHORT).show();
                } else if (b) {
                    String localdataInfo = "GetDataInfo".concat(customer_id).concat(giftRewardNumber);
                    String localdataPos = "GetDataPos".concat(customer_id).concat(giftRewardNumber);
                    SharedPreferences prefcc = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                    boolean hasDataInfo = prefcc.contains(localdataInfo);
                    boolean hasDataPos = prefcc.contains(localdataPos);

                    String payCilentId = prefcc.getString("WePayCilentId", "");
                    String creditCardId = payCilentId.concat(customer_id).concat(giftRewardNumber).concat("CreditCardID");
                    String last4Digits = payCilentId.concat(customer_id).concat(giftRewardNumber).concat("LastFour");
                    String CreditCardChecked = payCilentId.concat(customer_id).concat(giftRewardNumber).concat("Checked");

                    String WePayCredit = prefcc.getString(creditCardId, "");

                    String EvoMid = prefcc.getString("EvoMid", "");
                    String EVOCardToken = prefcc.getString("EVOCardToken", "");
                    String EVolast4Digits = prefcc.getString("EVolast4Digits", "");

                    String EVOCardTokenme = "EVOCardToken".concat(EvoMid).concat(customer_id).concat(giftRewardNumber);
                    String EVolast4Digitsme = "EVolast4Digits".concat(EvoMid).concat(customer_id).concat(giftRewardNumber);

                    String EVOCardTokenmech = prefcc.getString(EVOCardTokenme, "");
                    String EVolast4Digitsmech = prefcc.getString(EVolast4Digitsme, "");

                    Log.d("payCilentId", payCilentId);
                    Log.d("WePayCredit", WePayCredit);


                    if (!payCilentId.equals("")) {
                        Log.d("WePayCredit", "2");
                        // With a stored card id nothing needs to open, because the send uses that
                        // id.
                        if (!WePayCredit.equals("")) {
                            Log.d("WePayCredit", "10");
                        } else {
                            Log.d("WePayCredit", "7");
                            // No stored card id yet, so the card page opens under request code 9.
                            Intent intentw = new Intent(FragTabGiftPage.this.getActivity(), CreditWePayActivity.class);
                            intentw.putExtra("CusCardId", giftRewardNumber);
                            intentw.putExtra("CusId", customer_id);
                            startActivityForResult(intentw, 9);
                        }
                    } else if (!EvoMid.equals("")) {
                        // only when no EVO token is stored yet
                        if (EVOCardToken.equals("") && EVOCardTokenmech.equals("")) {
                            String datetime = String.valueOf(System.currentTimeMillis());
                            SharedPreferences.Editor editor;
                            editor = PreferenceManager.getDefaultSharedPreferences(myactivity.getApplicationContext()).edit();
                            editor.putString("EVOCardZip", zip);
                            Log.d("EVOCardZip", zip);
                            editor.apply();
                            applyEVOpayment(zip, datetime, true);
                        }
                    } else if (hasDataInfo && hasDataPos) {
                        // Request code 11 returns through onActivityResult, where resultCode 12
                        // brings the card and 13 turns this switch back off.
                        Intent savedCardPage = new Intent(getActivity(), CreditCardSaved2Page.class);
                        savedCardPage.putExtra("UserId", customer_id);
                        savedCardPage.putExtra("UserCard", giftRewardNumber);
                        savedCardPage.putExtra("EnterCvc", cvccc);
                        startActivityForResult(savedCardPage, 11);
                    } else {
                        // Request code 1: resultCode 2 brings the card back, and 3 turns this
                        // switch off.
                        Intent cardEntryPage = new Intent(getActivity(), CreditCardEnterPage.class);
                        cardEntryPage.putExtra("CreditNum", creditCardNumber);
                        cardEntryPage.putExtra("CreditMonth", monthcc);
                        cardEntryPage.putExtra("CreditYear", yearcc);
                        cardEntryPage.putExtra("CreditCvv", cvccc);
                        cardEntryPage.putExtra("Address1", addressOneCC);
                        cardEntryPage.putExtra("Address2", addressTwoCC);
                        cardEntryPage.putExtra("City", cityCC);
                        cardEntryPage.putExtra("State", stateCC);
                        cardEntryPage.putExtra("zip", zipCC);
                        startActivityForResult(cardEntryPage, 1);
                    }
                }
            }
        });
        // While the credit switch is on, the gift switch cannot be turned on. Otherwise, turning
        // it on shows fragGiftDeduction in draw_creditcardgift through the child fragment manager,
        // and turning it off hides the fragment without removing it.
        paybyGiftCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean b) {
                boolean redeemDebitCardBool = paybyCreditCard.isChecked();
                if (redeemDebitCardBool) {
                    paybyGiftCard.setChecked(false);
                    Toast.makeText(getActivity(), "Use either Credit Card or Gift Card", Toast.LENGTH_SHORT).show();
                } else {
                    FragmentManager fm = getChildFragmentManager();
                    if (b) {
                        Log.d("Loglog", "1");
                        // replace adds the fragment to an empty container or swaps out whatever is
                        // there, and show undoes an earlier hide.
                        fm.beginTransaction().replace(R.id.draw_creditcardgift, fragGiftDeduction).show(fragGiftDeduction).commit();
                    } else {
                        // hide keeps the fragment attached, so the next replace and show reuse the
                        // same instance.
                        fm.beginTransaction().hide(fragGiftDeduction).commit();
                    }
                }

            }
        });
        // Writes the tapped label into the amount text and stores the same text under giftdedect.
        amountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly on items. This matches the adapter because the adapter
                // was built over items.
                String item = items.get(position);
                Log.d("SentData:::", item);

                Log.d("Parent Count", String.valueOf(parent.getAdapter().getCount()));

                giftAmountTextView.setText(item);
                // Reads back the text just set, so the stored value equals what the view shows.
                String tokenResultNew = giftAmountTextView.getText().toString();
                pref = PreferenceManager.getDefaultSharedPreferences(myactivity.getApplicationContext());
                SharedPreferences.Editor editNew = pref.edit();
                editNew.putString("giftdedect", tokenResultNew);
                Log.d("New Token Login", tokenResultNew);
                editNew.apply();

            }


        });

        Log.d("GiftTab", "onCStart");
        // Opens the recipient form without waiting for a result. sendGift reads the recipient from
        // the RecipientEmail, RecipientFName, RecipientLName and RecipientMessage preferences when
        // it is tapped, and an approved send clears them.
        addRecipientLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent amountActivity = new Intent(getActivity(), AddRecipient.class);
                startActivity(amountActivity);
            }
        });

        // Checks the amount, the payment source and the recipient, then asks for confirmation;
        // only the dialog's OK button sends. A failed check shows a toast and sends nothing. The
        // checks run in that order, so an empty amount is reported before a missing card or
        // recipient.
        sendGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog alertDialog;

                SharedPreferences prefcck = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());

                //Recipient Details
                final String recipientEmail = prefcck.getString("RecipientEmail", null);
                // The reads default to null, so a missing recipient value is null. The checks
                // below test for that, and the send methods would post it as the text "null".
                final String recipientFirstName = prefcck.getString("RecipientFName", null);
                final String recipientLastName = prefcck.getString("RecipientLName", null);
                final String recipientMessage = prefcck.getString("RecipientMessage", null);

                // Same key scheme as onResume, built from the fields. Only the card id key is read
                // here.
                String payCilentId = prefcck.getString("WePayCilentId", "");
                String creditCardId = payCilentId.concat(customer_id).concat(giftRewardNumber).concat("CreditCardID");
                String last4Digits = payCilentId.concat(customer_id).concat(giftRewardNumber).concat("LastFour");
                String CreditCardChecked = payCilentId.concat(customer_id).concat(giftRewardNumber).concat("Checked");

                final String WePayCredit = prefcck.getString(creditCardId, "");

                String EvoMid = prefcck.getString("EvoMid", "");
                final String EVOCardToken = prefcck.getString("EVOCardToken", "");
                String EVolast4Digits = prefcck.getString("EVolast4Digits", "");

                // Per-merchant key names built from EvoMid and the fields.
                String EVOCardTokenme = "EVOCardToken".concat(EvoMid).concat(customer_id).concat(giftRewardNumber);
                String EVolast4Digitsme = "EVolast4Digits".concat(EvoMid).concat(customer_id).concat(giftRewardNumber);

                final String EVOCardTokenmech = prefcck.getString(EVOCardTokenme, "");
                String EVolast4Digitsmech = prefcck.getString(EVolast4Digitsme, "");


                // Empty text stops here. A text of one character passes and is parsed as 0.0
                // below.
                if (giftAmountTextView.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Enter the Gift amount", Toast.LENGTH_SHORT).show();
                } else {
                    String sample = giftAmountTextView.getText().toString();
                    // The first character is taken to be a currency sign: "$25" gives "25", and
                    // Double.valueOf gives 25.0. The rest of the text must be a plain number.
                    String resultCheck = sample.substring(1);


                    if (resultCheck.length() > 0) {
                        amountToReload = Double.valueOf(resultCheck);
                    } else {
                        amountToReload = 0.0;
                    }

                    // The credit switch is checked before the gift switch; the listeners keep at
                    // most one of them on.
                    if (paybyCreditCard.isChecked()) {

                        // A zero amount ends in the "Enter the Amount to Gift" toast, whichever
                        // payment source is chosen.
                        if (amountToReload != 0.0) {
                            // Sources in the same order as onResume: WePayCilentId, then EvoMid,
                            // then the card that was typed in or read from storage.
                            if (!payCilentId.equals("")) {
                                if (!WePayCredit.equals("")) {
                                    // On the card paths the recipient counts as missing only if
                                    // both email and first name are null; either one is enough to
                                    // go on.
                                    if (recipientEmail == null && recipientFirstName == null) {
                                        Toast.makeText(FragTabGiftPage.this.getActivity(), " Enter the Details of Recipient",
                                                Toast.LENGTH_LONG).show();
                                    } else {
                                        Log.d("Recipient Name Send", String.valueOf(recipientFirstName));
                                        Log.d("Recipient Email Send", String.valueOf(recipientEmail));

                                        // Both branches build the same dialog, with the theme
                                        // chosen by API level. setCancelable(false) stops back
                                        // presses and outside taps from closing it, so only OK or
                                        // Cancel ends it.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            alertDialog = new AlertDialog.Builder(FragTabGiftPage.this.getActivity(),
                                                    R.style.AppCompatAlertDialogStyle).create();
                                            alertDialog.setTitle("Please Confirm Transaction");
                                            alertDialog.setMessage("Your Credit card will be charged $ " + Constants.df.format(amountToReload));
                                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // zip is read when OK is pressed. It holds the
                                                            // merchant's zipcode or the zip of the latest card.
                                                            SendGiftWithWePayCreditData(WePayCredit, amountToReload, recipientLastName, recipientFirstName,
                                                                    recipientEmail, recipientMessage, zip);
                                                        }
                                                    });

                                            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    });
                                            alertDialog.setCancelable(false);

                                            alertDialog.show();
                                        } else {
                                            alertDialog = new AlertDialog.Builder(FragTabGiftPage.this.getActivity()).create();
                                            alertDialog.setTitle("Please Confirm Transaction");
                                            alertDialog.setMessage("Your Credit card will be charged $ " + Constants.df.format(amountToReload));
                                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            SendGiftWithWePayCreditData(WePayCredit, amountToReload, recipientLastName, recipientFirstName,
                                                                    recipientEmail, recipientMessage, zip);
                                                        }
                                                    });

                                            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    });
                                            alertDialog.setCancelable(false);

                                            alertDialog.show();
                                        }
                                    }

                                } else {
                                    // A client id without a stored card id cannot be charged.
                                    Toast.makeText(FragTabGiftPage.this.getActivity(), " Enter All the Details of the Credit Card",
                                            Toast.LENGTH_LONG).show();
                                }
                            } else if (!EvoMid.equals("")) {
                                // The plain EVOCardToken is preferred, then EVOCardTokenmech, the
                                // same order onResume uses.
                                if (!EVOCardToken.equals("")) {
                                    if (recipientEmail == null && recipientFirstName == null) {
                                        Toast.makeText(FragTabGiftPage.this.getActivity(), " Enter the Details of Recipient",
                                                Toast.LENGTH_LONG).show();
                                    } else {
                                        Log.d("Recipient Name Send", String.valueOf(recipientFirstName));
                                        Log.d("Recipient Email Send", String.valueOf(recipientEmail));

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            alertDialog = new AlertDialog.Builder(FragTabGiftPage.this.getActivity(),
                                                    R.style.AppCompatAlertDialogStyle).create();
                                            alertDialog.setTitle("Please Confirm Transaction");
                                            alertDialog.setMessage("Your Credit card will be charged $ " + Constants.df.format(amountToReload));
                                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            SendGiftWithEVOCreditData(EVOCardToken, amountToReload, recipientLastName, recipientFirstName,
                                                                    recipientEmail, recipientMessage, zip);
                                                        }
                                                    });

                                            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    });
                                            alertDialog.setCancelable(false);

                                            alertDialog.show();
                                        } else {
                                            alertDialog = new AlertDialog.Builder(FragTabGiftPage.this.getActivity()).create();
                                            alertDialog.setTitle("Please Confirm Transaction");
                                            alertDialog.setMessage("Your Credit card will be charged $ " + Constants.df.format(amountToReload));
                                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            SendGiftWithEVOCreditData(EVOCardToken, amountToReload, recipientLastName, recipientFirstName,
                                                                    recipientEmail, recipientMessage, zip);
                                                        }
                                                    });

                                            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    });
                                            alertDialog.setCancelable(false);

                                            alertDialog.show();
                                        }
                                    }

                                } else if (!EVOCardTokenmech.equals("")) {
                                    // Same recipient check as the plain-token branch.
                                    if (recipientEmail == null && recipientFirstName == null) {
                                        Toast.makeText(FragTabGiftPage.this.getActivity(), " Enter the Details of Recipient",
                                                Toast.LENGTH_LONG).show();
                                    } else {
                                        Log.d("Recipient Name Send", String.valueOf(recipientFirstName));
                                        Log.d("Recipient Email Send", String.valueOf(recipientEmail));

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            alertDialog = new AlertDialog.Builder(FragTabGiftPage.this.getActivity(),
                                                    R.style.AppCompatAlertDialogStyle).create();
                                            alertDialog.setTitle("Please Confirm Transaction");
                                            alertDialog.setMessage("Your Credit card will be charged $ " + Constants.df.format(amountToReload));
                                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // The per-merchant token is sent in place of the
                                                            // plain one.
                                                            SendGiftWithEVOCreditData(EVOCardTokenmech, amountToReload, recipientLastName, recipientFirstName,
                                                                    recipientEmail, recipientMessage, zip);
                                                        }
                                                    });

                                            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    });
                                            alertDialog.setCancelable(false);

                                            alertDialog.show();
                                        } else {
                                            alertDialog = new AlertDialog.Builder(FragTabGiftPage.this.getActivity()).create();
                                            alertDialog.setTitle("Please Confirm Transaction");
                                            alertDialog.setMessage("Your Credit card will be charged $ " + Constants.df.format(amountToReload));
                                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            SendGiftWithEVOCreditData(EVOCardTokenmech, amountToReload, recipientLastName, recipientFirstName,
                                                                    recipientEmail, recipientMessage, zip);
                                                        }
                                                    });

                                            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    });
                                            alertDialog.setCancelable(false);

                                            alertDialog.show();
                                        }
                                    }

                                } else {
                                    // The EvoMid path with no token under either key cannot be
                                    // charged.
                                    Toast.makeText(FragTabGiftPage.this.getActivity(), " Enter All the Details of the Credit Card",
                                            Toast.LENGTH_LONG).show();
                                }
                            } else if (!creditCardNumber.equals("") && !cvccc.equals("") && !monthcc.equals("")
                                    && !yearcc.equals("") && !zip.equals("")) {
                                // The typed card needs the number, CVC, month, year and zip all
                                // non-empty. Only zips of length 5, 6 or 10 go on to the pattern
                                // check, such as "12345" or "12345-6789".
                                int ziplength = zip.length();
                                boolean ziplogic;
                                if (ziplength != 6 && ziplength != 5 && ziplength != 10) {
                                    ziplogic = false;
                                } else {
                                    ziplogic = checkziplogic(zip);
                                }
                                if (ziplogic) {
                                    // Whitespace is stripped from the static field itself. A
                                    // 16-digit number typed with three spaces therefore has 16
                                    // characters from here on, and stays stripped for later sends.
                                    creditCardNumber = creditCardNumber.replaceAll("\\s", "");
                                    // After stripping, only card numbers of 14, 15 or 16
                                    // characters are accepted. The CVC that follows must be
                                    // 3 characters, or 4 on a 15-digit card.
                                    if (creditCardNumber.length() == 14 || creditCardNumber.length() == 15 || creditCardNumber.length() == 16) {
                                        if (cvccc.length() == 3 || creditCardNumber.length() == 15 && cvccc.length() == 4) {
                                            // The recipient check comes after all card checks, so
                                            // a card error is reported first.
                                            if (recipientEmail == null && recipientFirstName == null) {
                                                Toast.makeText(FragTabGiftPage.this.getActivity(), " Enter the Details of Recipient",
                                                        Toast.LENGTH_LONG).show();
                                            } else {
                                                Log.d("Recipient Name Send", String.valueOf(recipientFirstName));
                                                Log.d("Recipient Email Send", String.valueOf(recipientEmail));

                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                    alertDialog = new AlertDialog.Builder(FragTabGiftPage.this.getActivity(),
                                                            R.style.AppCompatAlertDialogStyle).create();
                                                    alertDialog.setTitle("Please Confirm Transaction");
                                                    alertDialog.setMessage("Your Credit card will be charged $ " + Constants.df.format(amountToReload));
                                                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    // SendGiftWithCreditData receives the typed card
                                                                    // directly. amountToReload and zip are read when OK
                                                                    // is pressed.
                                                                    SendGiftWithCreditData(creditCardNumber, cvccc, monthcc, yearcc, amountToReload, recipientLastName, recipientFirstName,
                                                                            recipientEmail, recipientMessage, zip);
                                                                }
                                                            });

                                                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int which) {

                                                                }
                                                            });
                                                    alertDialog.setCancelable(false);

                                                    alertDialog.show();
                                                } else {
                                                    alertDialog = new AlertDialog.Builder(FragTabGiftPage.this.getActivity()).create();
                                                    alertDialog.setTitle("Please Confirm Transaction");
                                                    alertDialog.setMessage("Your Credit card will be charged $ " + Constants.df.format(amountToReload));
                                                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    SendGiftWithCreditData(creditCardNumber, cvccc, monthcc, yearcc, amountToReload, recipientLastName, recipientFirstName,
                                                                            recipientEmail, recipientMessage, zip);
                                                                }
                                                            });

                                                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int which) {

                                                                }
                                                            });
                                                    alertDialog.setCancelable(false);

                                                    alertDialog.show();
                                                }
                                            }
                                        } else {
                                            // A CVC of the wrong length for the card.
                                            Toast.makeText(FragTabGiftPage.this.getActivity(), " Error !! Check your CVC Number",
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        // A number whose stripped length is not 14, 15 or 16.
                                        Toast.makeText(FragTabGiftPage.this.getActivity(), " Error !! Check your Card Number",
                                                Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    // A zip of an accepted length that fails the pattern, or of
                                    // any other length.
                                    Toast.makeText(FragTabGiftPage.this.getActivity(), " Error !! Invalid ZipCode",
                                            Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // One of the number, CVC, month, year or zip is empty.
                                Toast.makeText(FragTabGiftPage.this.getActivity(), " Enter All the Details of the Credit Card",
                                        Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(FragTabGiftPage.this.getActivity(), " Enter the Amount to Gift", Toast.LENGTH_LONG).show();
                        }


                    } else if (paybyGiftCard.isChecked()) {

                        // The account balance is parsed before the zero-amount check. A balance
                        // that could not be loaded counts as none.
                        Double gifAmount = GiftValueinAccount == null ? 0.0 : Double.valueOf(GiftValueinAccount);
                        // An amount equal to the balance passes. With a balance of "20.0", a $20
                        // gift goes on and a $25 gift gets the insufficient-funds toast.
                        if (amountToReload != 0.0) {
                            if (amountToReload > gifAmount) {
                                Toast.makeText(FragTabGiftPage.this.getActivity(), "Insufficient funds in your Gift Account",
                                        Toast.LENGTH_LONG).show();
                            } else {

                                // Here either missing value stops the send, which is stricter than
                                // the card paths.
                                if (recipientEmail == null || recipientFirstName == null) {
                                    Toast.makeText(FragTabGiftPage.this.getActivity(), "Enter the Details of Recipient",
                                            Toast.LENGTH_LONG).show();
                                } else {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        alertDialog = new AlertDialog.Builder(FragTabGiftPage.this.getActivity(),
                                                R.style.AppCompatAlertDialogStyle).create();
                                        alertDialog.setTitle("Please Confirm Transaction");
                                        // Unlike the card dialogs, this one is left cancelable, so
                                        // a back press or an outside tap closes it without
                                        // sending.
                                        alertDialog.setMessage(" $ " + Constants.df.format(amountToReload) + " will be deducted from your balance");
                                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // The balance send needs no card data and no zip.
                                                        SendGiftWithBalanceData(amountToReload, recipientLastName, recipientFirstName,
                                                                recipientEmail, recipientMessage);
                                                    }
                                                });

                                        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                });
                                        alertDialog.show();
                                    } else {
                                        alertDialog = new AlertDialog.Builder(FragTabGiftPage.this.getActivity()).create();
                                        alertDialog.setTitle("Please Confirm Transaction");
                                        alertDialog.setMessage(" $ " + Constants.df.format(amountToReload) + " will be deducted from your balance");
                                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        SendGiftWithBalanceData(amountToReload, recipientLastName, recipientFirstName,
                                                                recipientEmail, recipientMessage);
                                                    }
                                                });

                                        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                });
                                        alertDialog.show();
                                    }

                                }
                            }
                        } else {
                            // With a zero amount the balance is never compared.
                            Toast.makeText(FragTabGiftPage.this.getActivity(), " Enter the Amount to Gift", Toast.LENGTH_LONG).show();
                        }
                    } else {

                        // Neither switch is on.
                        Toast.makeText(FragTabGiftPage.this.getActivity(), " Select a Payment Method",
                                Toast.LENGTH_LONG).show();
                    }
                }

            }
        });

        // Toggles Row3 with a slide-in animation and then closes Row5, so at most one of the two
        // panels is open after the tap.
        amountGiftlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row that is out of the table has no parent and reports isShown as false, so
                // this call works as the open check.
                if (!Row3.isShown()) {
                    Animation slide_up = AnimationUtils.loadAnimation(getContext(),
                            R.anim.slide_in_up);
                    reloadamountlayoutmove.startAnimation(slide_up);
                    // Index 2 puts the row right after the first two children of giftTable.
                    giftTable.addView(Row3, 2);

                } else {
                    // Closing only removes the row; the chosen amount stays in the text.
                    giftTable.removeView(Row3);

                }
                if (Row5.isShown()) {
                    giftTable.removeView(Row5);
                }

            }
        });
        // Opens or closes the payment row, but only once an amount is chosen. The two needGift
        // branches do the same, apart from removing giftFullLayout first.
        paymentmethodlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (needGift) {
                    Log.d("Length of Value", String.valueOf(giftAmountTextView.getText()));
                    // A one-character text counts as no amount. "$" alone gives the Amount
                    // Required dialog, while "$25" has three characters and passes.
                    if (giftAmountTextView.getText().length() != 1) {
                        if (!Row5.isShown()) {
                            try {
                                Animation slide_up = AnimationUtils.loadAnimation(getContext(),
                                        R.anim.slide_in_up);
                                creditcardlayoutmove.startAnimation(slide_up);
                                // Row5 is added before Row3 is taken out below. Index 4 is
                                // therefore counted with Row3 still in the table when the amount
                                // row was open.
                                giftTable.addView(Row5, 4);
                            } catch (Exception e) {
                                // a failed add leaves the table as it is
                            } finally {
                                // finally runs even when the add failed. With the gift switch on
                                // and fragGiftDeduction already in the container, the fragment is
                                // hidden and then shown again in two commits, so it is displayed
                                // inside the newly added row.
                                if (FragTabGiftPage.this.paybyGiftCard.isChecked()) {
                                    Log.d("Show", "FragDect");
                                    Fragment currentFragment = FragTabGiftPage.this.getChildFragmentManager()
                                            .findFragmentById(R.id.draw_creditcardgift);
                                    if (currentFragment instanceof FragGiftDeduction) {
                                        FragmentManager fm0 = FragTabGiftPage.this.getChildFragmentManager();
                                        fm0.beginTransaction().hide(fragGiftDeduction).commit();
                                        fm0.beginTransaction().replace(R.id.draw_creditcardgift, fragGiftDeduction).show(fragGiftDeduction).commit();
                                    }
                                }
                            }
                        } else {
                            // Closing the payment row also hides fragGiftDeduction, while the gift
                            // switch keeps its state.
                            giftTable.removeView(Row5);
                            FragmentManager fm3 = getChildFragmentManager();
                            fm3.beginTransaction().hide(fragGiftDeduction).commit();
                        }
                        // Opening or closing the payment row also closes the amount row.
                        if (Row3.isShown()) {
                            giftTable.removeView(Row3);
                        }
                    } else {
                        AlertDialog alertDialog;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            alertDialog = new AlertDialog.Builder(FragTabGiftPage.this.getActivity(),
                                    R.style.AppCompatAlertDialogStyle).create();

                        } else {
                            alertDialog = new AlertDialog.Builder(FragTabGiftPage.this.getActivity()).create();

                        }
                        alertDialog.setTitle("Amount Required");
                        alertDialog.setMessage("Select amount before adding payments");
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alertDialog.show();
                    }
                } else {
                    // removeView ignores a view that is not a child, so later taps leave
                    // giftFullLayout out without an error.
                    paymentFulllayout.removeView(giftFullLayout);
                    Log.d("Length of Value", String.valueOf(giftAmountTextView.getText()));
                    if (giftAmountTextView.getText().length() != 1) {
                        if (!Row5.isShown()) {
                            try {
                                Animation slide_up = AnimationUtils.loadAnimation(getContext(),
                                        R.anim.slide_in_up);
                                creditcardlayoutmove.startAnimation(slide_up);
                                giftTable.addView(Row5, 4);
                            } catch (Exception e) {
                                // a failed add leaves the table as it is
                            } finally {
                                if (FragTabGiftPage.this.paybyGiftCard.isChecked()) {
                                    Log.d("Show", "FragDect");
                                    Fragment currentFragment = FragTabGiftPage.this.getChildFragmentManager()
                                            .findFragmentById(R.id.draw_creditcardgift);
                                    if (currentFragment instanceof FragGiftDeduction) {
                                        FragmentManager fm0 = FragTabGiftPage.this.getChildFragmentManager();
                                        fm0.beginTransaction().hide(fragGiftDeduction).commit();
                                        fm0.beginTransaction().replace(R.id.draw_creditcardgift, fragGiftDeduction).show(fragGiftDeduction).commit();
                                    }
                                }
                            }
                        } else {
                            giftTable.removeView(Row5);
                            FragmentManager fm3 = getChildFragmentManager();
                            fm3.beginTransaction().hide(fragGiftDeduction).commit();
                        }
                        if (Row3.isShown()) {
                            giftTable.removeView(Row3);
                        }
                    } else {
                        AlertDialog alertDialog;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            alertDialog = new AlertDialog.Builder(FragTabGiftPage.this.getActivity(),
                                    R.style.AppCompatAlertDialogStyle).create();

                        } else {
                            alertDialog = new AlertDialog.Builder(FragTabGiftPage.this.getActivity()).create();

                        }
                        alertDialog.setTitle("Amount Required");
                        alertDialog.setMessage("Select amount before adding payments");
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alertDialog.show();
                    }
                }


            }
        });

    }

    // Accepts a 5-digit US ZIP, a 6-character Canadian postal code or a ZIP+4 code
    private boolean checkziplogic(String zpcode){
        // Any other length returns false, so the caller's length filter and this method agree on
        // 5, 6 and 10.
        int len=zpcode.length();
        boolean found=false;
        if(len==5){
            // matches needs the whole text to fit the pattern: "12345" passes and "1234a" fails.
            if (zpcode.matches("[0-9]+")) {
                found=true;
            } else {
                found=false;
            }
        }else if(len==6){
            // Six characters with no space: letter, digit, letter, digit, letter, digit, uppercase
            // only, with a smaller set of letters allowed in the first place. "A1B2C3" passes;
            // "a1b2c3" and "D1B2C3" fail.
            if (zpcode.matches("[ABCEGHJKLMNPRSTVXY][0-9][ABCEGHJKLMNPRSTVWXYZ][0-9][ABCEGHJKLMNPRSTVWXYZ][0-9]")) {
                found=true;
            } else {
                found=false;
            }
        }else if(len==10){
            // Five digits, a hyphen and four digits, such as "12345-6789". A space instead of the
            // hyphen fails.
            if (zpcode.matches("[0-9][0-9][0-9][0-9][0-9][-][0-9][0-9][0-9][0-9]")) {
                found=true;
            } else {
                found=false;
            }
        }
        return found;
    }
    /**
     * Asks for a payment session token using the merchant settings stored by getreloadparams. On
     * success it opens EvopaymentActivity with that token under request code 99. postalCode goes
     * into the request, timestamp goes into both the callback URL and the activity, and
     * boolFullpay becomes the checked extra.
     */
    private void applyEVOpayment(String postalCode,final String timestamp, final Boolean boolFullpay) {
        Log.d("Downloading it", "Again");
        // The spinner is built on myactivity and cannot be cancelled, so it stays until one of the
        // listeners dismisses it.
        final ProgressDialog progressbar;
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP) {
            progressbar =  new ProgressDialog(myactivity);
        }
        else{
            progressbar =  new ProgressDialog(myactivity,R.style.AppCompatAlertDialogStyle);}

        progressbar.setTitle("Please Wait!!");
        progressbar.setMessage("Loading ..");
        progressbar.setCancelable(false);
        progressbar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressbar.show();
        Response.ErrorListener volleyError=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    // the screen was left before this answer came
                    return;
                }
                progressbar.dismiss();
                if(error != null && error.networkResponse != null) {
                    if(error.networkResponse!=null) {
                        if(error.networkResponse.headers!=null){
                            // Same token refresh as the other requests, written through
                            // myactivity.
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

                                    // An answer without errorMessage or errorCode throws here, and
                                    // nothing is shown.
                                    JSONObject jsonObject = new JSONObject(b1);
                                    String errorMessage = jsonObject.getString("errorMessage");
                                    Log.d("Error Message", errorMessage);
                                    String errorCode = jsonObject.getString("errorCode");
                                    String message = errorCode + "\n" + errorMessage;

                                    if (errorCode.equals("T002")) {
                                        Intent intAlert = new Intent(myactivity, LoginPage.class);
                                        startActivity(intAlert);
                                        Toast.makeText(myactivity, "Your Session Expired,Please LogIn", Toast.LENGTH_SHORT).show();
                                        myactivity.finish();
                                    } else if(errorCode.equals("MS040")){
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
                                        // AllConstants.ToMain selects MainActivity or
                                        // SelectStoreOrderPage and is reset when used. CLEAR_TOP
                                        // with SINGLE_TOP brings an existing instance forward and
                                        // closes the activities above it.
                                        if (AllConstants.ToMain) {
                                            AllConstants.ToMain = false;
                                            Intent toMain = new Intent(myactivity, MainActivity.class);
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
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            alertDialog = new AlertDialog.Builder(myactivity, R.style.AppCompatAlertDialogStyle).create();
                                        } else {
                                            alertDialog = new AlertDialog.Builder(myactivity).create();
                                        }
                                        alertDialog.setTitle("Error !!");
                                        alertDialog.setMessage(message);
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
                    // No response came from the gateway, e.g. it can't be reached.
                    Toast.makeText(myactivity, "Server Down", Toast.LENGTH_LONG).show();
                }

            }
        };

        Response.Listener jsonRespo=new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (getActivity() == null) {
                    // the screen was left before this answer came
                    return;
                }
                // The spinner closes before the answer is read, whatever the answer holds.
                progressbar.dismiss();
                if(response!=null) {
                    Log.d("Response Looking:::", response.toString());
                    String tokenForTransaction = "";
                    String merchantId = "";
                    JSONObject respObj = null;
                    try {
                        respObj = new JSONObject(response);
                        String result = respObj.getString("result");
                        // Only the result "success" opens the form. merchantId and token must then
                        // both be present, or getString throws and nothing opens.
                        if (result.equals("success")) {
                            merchantId = respObj.getString("merchantId");
                            tokenForTransaction = respObj.getString("token");
                            Intent intent = new Intent(myactivity, EvopaymentActivity.class);
                            intent.putExtra("token", tokenForTransaction);
                            intent.putExtra("merchantid", merchantId);
                            intent.putExtra("timestamp", timestamp);
                            intent.putExtra("checked", boolFullpay);
                            // Request code 99 returns to onActivityResult, where resultCode 1
                            // shows the returned last four digits.
                            startActivityForResult(intent, 99);
                        } else {
                            // Any other result text gets a retry toast, and the stored token is
                            // left as it is.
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

        // Every setting comes from the preferences that getreloadparams wrote. A missing setting
        // is sent as an empty string.
        SharedPreferences SP=PreferenceManager.getDefaultSharedPreferences(myactivity.getApplicationContext());
        String token=SP.getString("Token","");
        String evoMid=SP.getString("EvoMid","");
        String Pass=SP.getString("EvoPass","");
        String Brandid=SP.getString("EvoBrandId","");
        String paymentSolutionId=SP.getString("EvoPaySolId","");
        String CallBack=SP.getString("EvoMercNotiUrl","");
        String LandingUrl=SP.getString("EvoMercLandUrl","");
        String Country=SP.getString("EvoCountry","");
        String customerId=SP.getString("CustomerId_CC","");
        String CompanyId=SP.getString("CompanyID","");
        String urlToken=SP.getString("EvoSessionTokenUrl","");
        // The currency is CAD unless EvoCountry is exactly "US", so an empty country also gives
        // CAD.
        String currency = "CAD";
        if (Country.equals("US")) {
            currency = "USD";
        }
        // The token path is appended to the stored base URL.
        urlToken = urlToken.concat("/token");

        // The callback URL is the stored notification URL followed by "2/", the company id, "/",
        // the customer id, "/" and the timestamp. With company "C", customer "7" and timestamp "T"
        // it ends in "2/C/7/T".
        CallBack = CallBack.concat("2/").concat(CompanyId).concat("/").concat(customerId).concat("/").concat(timestamp);

        Log.d("Url",urlToken);
        EVORequest evoRequest = new EVORequest(token, urlToken, evoMid, Pass, timestamp, Brandid, currency, Country, CallBack, paymentSolutionId,customerId, null, LandingUrl, postalCode, jsonRespo, volleyError);
        evoRequest.setShouldCache(false);
        // Tagged CheckoutPage, unlike the FragTabGiftPage tag the fetches use.
        MyApplication.getInstance().addToRequestQueue(evoRequest,"CheckoutPage");
    }

    /**
     * This is the gift tab. It sends a gift paid from the card balance and receives the chosen amount
     * and card data through the two callback interfaces it implements.
     */
    //endregion

    //region Send Gift With Balance TO Backend
    private void SendGiftWithBalanceData(final Double AmountGiftEnter, String lastName, String firstName, String Email,String Message) {
        // AmountGiftEnter is final so the listeners can subtract it from the cached balance after
        // an approval.
        final ProgressDialog progressbar;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            progressbar = new ProgressDialog(getActivity());
        }else {
            progressbar=new ProgressDialog(getActivity(),R.style.AppCompatAlertDialogStyle);
        }
        progressbar.setTitle("Please Wait!!");
        progressbar.setMessage("Loading...");
        progressbar.setCancelable(false);
        progressbar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressbar.show();



        // Apart from real errors, this path treats I038 and I037 as approved payments. It clears
        // the recipient, empties the amount, resets the button and lowers the cached GiftBalance.
        final Response.ErrorListener errorListener= new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    // the screen was left before this answer came
                    return;
                }
                progressbar.dismiss();
                if (error!=null&& error.networkResponse!=null) {
                    if(error.networkResponse.headers!=null) {
                        String atNew=error.networkResponse.headers.get("a_t");
                        if(atNew!=null){
                            SharedPreferences.Editor editor= PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).edit();
                            editor.putString("Token",atNew);
                            editor.apply();

                        }
                    }
                    // Without a body only the token refresh happens.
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
                                JSONObject bodyJson = new JSONObject(body);
                                String error_message = bodyJson.getString("errorMessage");
                                Log.d("Error Message", error_message);
                                String error_code = bodyJson.getString("errorCode");

                                String codeAndMSG = error_code + "\n" + error_message;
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
                                    // The new balance is computed from FullBalance, a plain
                                    // number: "50" minus 20.0 gives "$30.00" with the #0.00
                                    // pattern. Without FullBalance, GiftBalance stays as it was.
                                    String get_balance = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("FullBalance", null);
                                    if(get_balance!=null){
                                        Double get_balanceDob=Double.valueOf(get_balance);
                                        Double CalGiftBal=get_balanceDob-AmountGiftEnter;
                                        DecimalFormat df=new DecimalFormat("#0.00");
                                        String setBalance=("$").concat(df.format(CalGiftBal));
                                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).edit();
                                        editor.putString("GiftBalance", setBalance);
                                        editor.apply();
                                    }




                                    // I038 shows a fixed claim instruction after the code instead
                                    // of the server's message.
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
                                        String setBalance=("$").concat(df.format(CalGiftBal));
                                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).edit();
                                        editor.putString("GiftBalance", setBalance);
                                        editor.apply();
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
                                    // I037 shows the server's code and message under the approval
                                    // title.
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
                } else {
                    Toast.makeText(getActivity(), "Server Down", Toast.LENGTH_LONG).show();
                }
            }
        };
        // Success path: statusCode 0 approves and shows the returned balance and authorization
        // code. With statusCode 1, I037 and I038 are shown as approved and any other code as an
        // error.
        final Response.Listener giftListner=new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (getActivity() == null) {
                    // the screen was left before this answer came
                    return;
                }
                progressbar.dismiss();
                if(response!=null) {
                    try {
                        Log.d("Editinfo_Look:::", response.toString());
                        // "at" must be present. Without it getString throws, and nothing below
                        // runs, including the dialog.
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
                        if (status == 0) {
                            JSONObject getInfo = getInfoAll.getJSONObject("data");
                            // gift_balance, transactionId and authCode must all be present. A
                            // missing one throws before any preference is cleared.
                            giftbalanceShow = getInfo.getString("gift_balance");
                            transactionIdShow=getInfo.getString("transactionId");
                            authCodeShow=getInfo.getString("authCode");

                            // The recipient and the typed-in card drafts are cleared. Per
                            // SharedPreferences, putString with null removes the key, so a later
                            // getString returns its default.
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
                           // GiftBalance is expected to start with one extra character: "$50.00"
                           // minus 20.0 gives 30.0, stored as "$" plus Constants.df of it. Without
                           // a stored value nothing changes.
                           String get_balance = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("GiftBalance", null);
                            if(get_balance!=null){
                                Double get_balanceDob=Double.valueOf(get_balance.substring(1));
                                Double CalGiftBal=get_balanceDob-AmountGiftEnter;
                                String setBalance=("$").concat(Constants.df.format(CalGiftBal));
                                SharedPreferences.Editor editor2 = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).edit();
                                editor2.putString("GiftBalance", setBalance);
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
                            // errorCode, errorMessage and data must all be present for any dialog
                            // to show.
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
                                // This I037 dialog has a title and no message.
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
                            } else {
                                AlertDialog alertDialog;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    alertDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle).create();
                                } else {
                                    alertDialog = new AlertDialog.Builder(getActivity()).create();
                                }
                                alertDialog.setTitle("Error !!");
                                alertDialog.setMessage(error_code + "\n" + error_message);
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

        // Body: the amount as text (25.0 becomes "25.0"), a from object with the sender and
        // custom_message, and a to object with the recipient, whose phone is the literal text
        // "null".
        JSONObject js=new JSONObject();
        try {

            String inputAmt=String.valueOf(AmountGiftEnter);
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
             jsonBody.put("phone","null");

             js.put("amount",inputAmt);
             js.put("from",jsonBodyuser);
             js.put("to",jsonBody);
            String setToken="";
            String get_token = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("Token", "Setup");
            if(get_token!=null){
                setToken=get_token;
            }
            SendGiftWithBalanceRequest sendGiftWithBalanceRequest=new SendGiftWithBalanceRequest(js,setToken,giftListner,errorListener);
            sendGiftWithBalanceRequest.setShouldCache(false);
            // Initial timeout 0 ms, one retry and the default backoff multiplier; caching is off.
            sendGiftWithBalanceRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Tagged AddOrderPage, the same tag as the card sends.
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
        // The static flag is cleared whenever the tab leaves the screen, so it does not carry over
        // to the next visit. The amount list stays: its view comes back with it, and nothing
        // refills it before the view is made again.
        onActivityRes=false;
        Log.d("GiftTab","onStop");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("GiftTab","onDestroy");
    }

    /**
     * Called by FragReloadAmount with the picked amount. It hides that fragment through the
     * activity's fragment manager and writes the amount, so "$25" becomes the text "$25" and the
     * button reads "SEND $25 GIFT".
     */
    @Override
    public void sendData(String amount) {
            getActivity().getSupportFragmentManager().beginTransaction().hide(fragReloadAmountGift).commit();
            String giftcardWithAmt="SEND "+amount+" GIFT";
            giftAmountTextView.setText(amount);
            sendGift.setText(giftcardWithAmt);

    }


    /**
     * Posts one gift payment and shows the outcome in a dialog. creditCardID is the WePay card id,
     * and LName, FName and Email describe the recipient. The amount, customMessage and zipcc go
     * into the card and sender parts.
     */
    private void SendGiftWithWePayCreditData(final String creditCardID, final Double amount, final String LName, final String FName, final String Email, final String customMessage, final String zipcc) {
        // The spinner cannot be cancelled; each listener dismisses it first.
        final ProgressDialog progressbar;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            progressbar = new ProgressDialog(getActivity());
        } else {
            progressbar = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
        }
        progressbar.setTitle("Please Wait!!");
        progressbar.setMessage("Loading...");
        progressbar.setCancelable(false);
        progressbar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressbar.show();

        // I038 and I037 arriving as errors are approvals. The recipient and typed-in card
        // preferences are cleared, the amount and the static card fields are reset, the credit
        // switch is turned off and, when no card is stored locally, the label goes back to Credit
        // Card.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    // the screen was left before this answer came
                    return;
                }
                progressbar.dismiss();
                if (error != null && error.networkResponse != null) {
                    if (error.networkResponse != null) {
                        if (error.networkResponse.headers != null) {
                            // A token in the a_t header replaces the stored Token here as well.
                            final String Tokeninside = error.networkResponse.headers.get("a_t");
                            if (Tokeninside != null) {
                                Context context = getActivity().getApplicationContext();
                                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                                SharedPreferences.Editor editor = sharedPref.edit();
                                editor.putString("Token", Tokeninside);
                                editor.apply();
                            }
                        }
                        if (error.networkResponse.data != null) {
                            try {
                                final String body = new String(error.networkResponse.data);
                                final byte[] vv = error.networkResponse.data;
                                String bodyPrint = new String(error.networkResponse.data, "UTF-8");
                                try {
                                    Log.d("boddy", bodyPrint);
                                    Log.d("Boby:::::::::", body);
                                    Log.d("Body Error", String.valueOf(vv));

                                    // The body must hold errorMessage and errorCode, or the
                                    // JSONException catch skips every dialog.
                                    JSONObject JSONPaymentResp = new JSONObject(body);
                                    String errorMsg = JSONPaymentResp.getString("errorMessage");
                                    Log.d("Error Message", errorMsg);
                                    String errorCode = JSONPaymentResp.getString("errorCode");
                                    final String message = errorCode + "\n" + errorMsg;
                                    if (errorCode.equals("T002")) {
                                        Intent LoginPage = new Intent(getActivity(), LoginPage.class);
                                        startActivity(LoginPage);
                                        Toast.makeText(getActivity(), "Your Session Expired,Please LogIn", Toast.LENGTH_SHORT).show();
                                        getActivity().finish();
                                    } else if (errorCode.equals("I038")) {
                                        Context contextClear = getActivity().getApplicationContext();
                                        SharedPreferences sharedPrefClear = PreferenceManager.getDefaultSharedPreferences(contextClear);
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
                                        onActivityRes = false;
                                        monthcc = "";
                                        yearcc = "";
                                        creditCardNumber = "";
                                        cvccc = "";
                                        // The gift switch is off on this path, so the credit
                                        // listener that this call triggers only sees b false and
                                        // does nothing more.
                                        paybyCreditCard.setChecked(false);
                                        String card_data = "GetDataInfo" + (customer_id) + (giftRewardNumber);
                                        String card_zip = "GetDataPos" + (customer_id) + (giftRewardNumber);
                                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                        boolean hasInfo = prefs.contains(card_data);
                                        boolean hasZip = prefs.contains(card_zip);
                                        // The label is reset only when neither stored part exists
                                        // for the current ids.
                                        if (!hasInfo && !hasZip) {
                                            creditcardTxt.setText("Credit Card");
                                            creditcardgiftpage.setImageResource(R.drawable.credit_card_small);
                                        }
                                        // I038 shows a fixed claim instruction after the code
                                        // instead of the server's message.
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
                                        SharedPreferences sharedPrefClear = PreferenceManager.getDefaultSharedPreferences(contextClear);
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
                } else {
                    Toast.makeText(getActivity(), "Server Down", Toast.LENGTH_LONG).show();
                }
            }
        };

        // statusCode 0 reads transactionId and authCode for the dialog. statusCode 1 needs
        // errorCode, errorMessage and data; a missing one throws, so no dialog shows.
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (getActivity() == null) {
                    // the screen was left before this answer came
                    return;
                }
                progressbar.dismiss();
                if (response != null) {
                    try {
                        // "at" must be present, as in the other listeners.
                        String token = response.getString("at");
                        Context context = getActivity().getApplicationContext();
                        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                        final String myTokenUpdate = sharedPref.getString("Token", "Setit");
                        // A new token is stored only when it has more than four characters and
                        // differs from the stored one.
                        if (token.length() > 4) {
                            if (!myTokenUpdate.equals(token)) {
                                Context context1 = getActivity().getApplicationContext();
                                SharedPreferences sharedPref1 = PreferenceManager.getDefaultSharedPreferences(context1);
                                SharedPreferences.Editor editor = sharedPref1.edit();
                                editor.putString("Token", token);
                                editor.apply();
                            }
                        }
                        final JSONObject resultCreditCardID = response.getJSONObject("all");
                        final int statusCode = resultCreditCardID.getInt("statusCode");
                        if (statusCode == 0) {
                            final JSONObject resultCardID = resultCreditCardID.getJSONObject("data");
                            transactionIdShow = resultCardID.getString("transactionId");
                            authCodeShow = resultCardID.getString("authCode");
                            Context context2 = getActivity().getApplicationContext();
                            SharedPreferences sharedPref2 = PreferenceManager.getDefaultSharedPreferences(context2);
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
                            giftAmountTextView.setText("");
                            onActivityRes = false;
                            paybyCreditCard.setChecked(false);
                            monthcc = "";
                            yearcc = "";
                            creditCardNumber = "";
                            cvccc = "";
                            String card_data = "GetDataInfo" + (customer_id) + (giftRewardNumber);
                            String card_zip = "GetDataPos" + (customer_id) + (giftRewardNumber);
                            boolean hasInfo = sharedPref.contains(card_data);
                            boolean hasZip = sharedPref.contains(card_zip);
                            if (!hasInfo && !hasZip) {
                                creditcardTxt.setText("Credit Card");
                                // The success path also empties the CHANGE CARD or UPDATE link,
                                // which the error path leaves as it is.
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
                            // The dialog shows the transaction id and the authorization code, each
                            // followed by a period.
                            alertDialog.setMessage("Transaction Id: " + transactionIdShow + ".\n" + "Authorization Code: " + authCodeShow + ".");
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alertDialog.show();

                        } else if (statusCode == 1) {
                            final String errorCode = resultCreditCardID.getString("errorCode");
                            final String errorMessage = resultCreditCardID.getString("errorMessage");
                            final String data = resultCreditCardID.getString("data");
                            if (errorCode.equals("I037")) {
                                AlertDialog alertDialog;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    alertDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle).create();
                                } else {
                                    alertDialog = new AlertDialog.Builder(getActivity()).create();
                                }
                                alertDialog.setTitle("Transaction Approved !!");
                                alertDialog.setMessage(errorCode + "\n" + errorMessage);
                                Context contextClear = getActivity().getApplicationContext();
                                SharedPreferences sharedPrefClear = PreferenceManager.getDefaultSharedPreferences(contextClear);
                                SharedPreferences.Editor editorClear = sharedPrefClear.edit();
                                // As on every approved gift, the recipient and the card draft
                                // are cleared; the session and the saved cards stay.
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
                                monthcc = ""; yearcc = ""; creditCardNumber = ""; cvccc = "";
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alertDialog.show();
                            } else if (errorCode.equals("I038")) {
                                // This I038 branch builds its keys from CustomerId_CC and
                                // CardNumber_CC instead of the fields, and leaves the amount text
                                // and the credit switch as they are.
                                Context context2 = getActivity().getApplicationContext();
                                SharedPreferences sharedPref2 = PreferenceManager.getDefaultSharedPreferences(context2);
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
                            } else {
                                // Any other code with statusCode 1 shows the code and message as
                                // an error; nothing is cleared.
                                AlertDialog alertDialog;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    alertDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle).create();
                                } else {
                                    alertDialog = new AlertDialog.Builder(getActivity()).create();
                                }
                                alertDialog.setTitle("Error !!");
                                alertDialog.setMessage(errorCode + "\n" + errorMessage);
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
        // card_info holds the stored card id, the postcode and the amount; from and to are built
        // like the balance request.
        JSONObject jsonObject = new JSONObject();
        try {
            // Values are put as strings, so quotes or other characters in user input keep the JSON valid
            jsonBodycredit = new JSONObject();
            jsonBodycredit.put("wepay_credit_card_id", String.valueOf(creditCardID));
            jsonBodycredit.put("postcode", String.valueOf(zipcc));
            jsonBodycredit.put("amount", String.valueOf(amount));

            jsonBodyuser = new JSONObject();
            jsonBodyuser.put("firstname", String.valueOf(userFNameGift));
            jsonBodyuser.put("lastname", String.valueOf(userLNameGift));
            jsonBodyuser.put("email", String.valueOf(userEmailGift));
            jsonBodyuser.put("phone", String.valueOf(userPhoneGift));
            jsonBodyuser.put("custom_message", String.valueOf(customMessage));

            jsonBody = new JSONObject();
            jsonBody.put("firstname", String.valueOf(FName));
            jsonBody.put("email", String.valueOf(Email));
            jsonBody.put("lastname", String.valueOf(LName));
            jsonBody.put("phone", "null");

            jsonObject.put("card_info", jsonBodycredit);
            jsonObject.put("from", jsonBodyuser);
            jsonObject.put("to", jsonBody);

            // Logs the whole body.
            Log.d("JSON Object", jsonObject.toString());
            JSONObject jsonBodyCredit = new JSONObject();
            Context context1 = getActivity().getApplicationContext();
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context1);
            String myTokenGift = sharedPref.getString("Token", "Setup");
            SendGiftWithCreditRequest JSONREq = new SendGiftWithCreditRequest(jsonObject, myTokenGift, listener, errorListener);
            JSONREq.setShouldCache(false);
            // Timeout 0 ms, one retry and the default backoff.
            JSONREq.setRetryPolicy(new DefaultRetryPolicy(0, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyApplication.getInstance().addToRequestQueue(JSONREq, "AddOrderPage");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts one gift payment and handles the reply. cardId, ZipCodeStr and amount go into
     * "card_info". The fragment's own user fields plus customMessage go into "from". firstName,
     * lastName and email go into "to".
     */
    private void SendGiftWithEVOCreditData(final String cardId,final Double amount,final String lastName,final String firstName,final String email,
                                           final String customMessage, final String ZipCodeStr){
        final ProgressDialog progressbar;

        if (Build.VERSION.SDK_INT< Build.VERSION_CODES.LOLLIPOP) {
            progressbar = new ProgressDialog(getActivity());
        }else {
            progressbar = new ProgressDialog(getActivity(),R.style.AppCompatAlertDialogStyle);
        }
        progressbar.setTitle("Please Wait!!");
        progressbar.setMessage("Loading...");
        progressbar.setCancelable(false);
        progressbar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressbar.show();

        // Same handling as the other card sends: T002 logs out, I038 and I037 count as approved,
        // and any other code shows an error dialog.
        Response.ErrorListener responseError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    // the screen was left before this answer came
                    return;
                }
                progressbar.dismiss();
                // A failure with no HTTP response, such as no connectivity, shows "Server Down".
                if (error != null && error.networkResponse != null) {
                    if (error.networkResponse.headers!= null) {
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
                            String body = new String(error.networkResponse.data);
                            byte[] bodyByte = error.networkResponse.data;
                            String bodyString = new String(error.networkResponse.data, "UTF-8");
                            Map<String, String> rawHeaders = error.networkResponse.headers;
                            try {
                                Log.d("boddy",bodyString);
                                // Only the header names are logged here, not their values.
                                Log.d("Map ", String.valueOf(rawHeaders != null ? rawHeaders.keySet() : null));
                                Log.d("Boby:::::::::", body);
                                Log.d("Body Error", String.valueOf(bodyByte));
                                JSONObject errObj = new JSONObject(body);
                                String message = errObj.getString("errorMessage");
                                Log.d("Error Message", message);
                                String errorCode = errObj.getString("errorCode");
                                String errorCodeMessage = errorCode + "\n" + message;
                                // T002 leaves for LoginPage before anything is cleared.
                                if (errorCode.equals("T002")) {
                                    Intent intent;
                                    intent = new Intent(getActivity(), LoginPage.class);
                                    startActivity(intent);
                                    Toast.makeText(getActivity(), "Your Session Expired,Please LogIn", Toast.LENGTH_SHORT).show();
                                    getActivity().finish();
                                } else if (errorCode.equals("I038")) {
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
                                    monthcc = "";
                                    yearcc = "";
                                    creditCardNumber = "";
                                    cvccc = "";
                                    paybyCreditCard.setChecked(false);
                                    String isDataCreditKey_Info="GetDataInfo".concat(customer_id).concat(giftRewardNumber);
                                    String isDataCreditKey_Pos="GetDataPos".concat(customer_id).concat(giftRewardNumber);
                                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                    boolean isDataCredit_Info = pref.contains(isDataCreditKey_Info);
                                    boolean isDataCredit_Pos = pref.contains(isDataCreditKey_Pos);
                                    // The empty if branch keeps the label while either stored part
                                    // exists; only the else resets it.
                                    if(isDataCredit_Info || isDataCredit_Pos){

                                    }else{
                                        creditcardTxt.setText("Credit Card");
                                        creditcardgiftpage.setImageResource(R.drawable.credit_card_small);
                                    }

                                    // I038 shows a fixed claim instruction after the code instead
                                    // of the server's message.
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
                                    // I037 shows the server's code and message under the approval
                                    // title.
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
                } else {
                    Toast.makeText(getActivity(), "Server Down", Toast.LENGTH_LONG).show();
                }
            }
        };
        Response.Listener<JSONObject> responseSuccess = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (getActivity() == null) {
                    // the screen was left before this answer came
                    return;
                }
                progressbar.dismiss();
                if (response != null) {
                    try {
                        // "at" must be present; without it nothing below runs.
                        String at = response.getString("at");
                        SharedPreferences prefsss;
                        prefsss = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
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
                        // statusCode 0 means approved. With statusCode 1, I037 and I038 are
                        // approved too and any other errorCode is an error. Any other status code
                        // dismisses the spinner and shows nothing.
                        if(code == 0) {
                            JSONObject dataObj = all.getJSONObject("data");

                            // transactionId and authCode must both be present before anything is
                            // cleared.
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
                            // The label stays while either stored part exists; otherwise it goes
                            // back to Credit Card and the link is emptied.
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
                            // getString throws when a key is missing. In that case the
                            // JSONException skips every dialog for this response.
                            String errorMessage = all.getString("errorMessage");
                            all.getString("data");
                            if(msg.equals("I037")) {
                                AlertDialog alertDialog;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    alertDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle).create();
                                } else {
                                    alertDialog = new AlertDialog.Builder(getActivity()).create();
                                }

                                alertDialog.setTitle("Transaction Approved !!");
                                alertDialog.setMessage(msg + "\n" + errorMessage);
                                SharedPreferences getDataFromUser = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                SharedPreferences.Editor editor_data=getDataFromUser.edit();
                                // As on every approved gift, the recipient and the card draft
                                // are cleared; the session and the saved cards stay.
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
                                monthcc = ""; yearcc = ""; creditCardNumber = ""; cvccc = "";
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alertDialog.show();
                            }else if (msg.equals("I038")) {
                                // Keys for this check come from CustomerId_CC and CardNumber_CC,
                                // not from the fields.
                                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                String customerId = prefs.getString("CustomerId_CC", "");
                                String cardNumber = prefs.getString("CardNumber_CC","");
                                String isDataCreditKey_Info="GetDataInfo".concat(customerId).concat(cardNumber);
                                String isDataCreditKey_Pos="GetDataPos".concat(customerId).concat(cardNumber);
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
                            } else {
                                AlertDialog alertDialog;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    alertDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle).create();
                                } else {
                                    alertDialog = new AlertDialog.Builder(getActivity()).create();
                                }
                                alertDialog.setTitle("Error !!");
                                alertDialog.setMessage(msg + "\n" + errorMessage);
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
        JSONObject jsonObject = new JSONObject();
        try {
            jsonBodycredit = new JSONObject();
            // String.valueOf turns a null argument into the text "null". For example, an
            // amount of 25.0 is sent as "25.0", and a null ZipCodeStr is sent as "null".
            jsonBodycredit.put("evo_credit_card_id", String.valueOf(cardId));
            jsonBodycredit.put("postcode", String.valueOf(ZipCodeStr));
            jsonBodycredit.put("amount", String.valueOf(amount));
            jsonBodyuser = new JSONObject();
            jsonBodyuser.put("firstname", String.valueOf(userFNameGift));
            jsonBodyuser.put("lastname", String.valueOf(userLNameGift));
            jsonBodyuser.put("email", String.valueOf(userEmailGift));
            jsonBodyuser.put("phone", String.valueOf(userPhoneGift));
            jsonBodyuser.put("custom_message", String.valueOf(customMessage));
            jsonBody = new JSONObject();
            jsonBody.put("firstname", String.valueOf(firstName));
            jsonBody.put("email", String.valueOf(email));
            jsonBody.put("lastname", String.valueOf(lastName));
            jsonBody.put("phone", "null");
            jsonObject.put("card_info", jsonBodycredit);
            jsonObject.put("from",jsonBodyuser);
            jsonObject.put("to",jsonBody);
            Log.d("JSON Object",jsonObject.toString());
            SharedPreferences prefsss;
            prefsss = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
            String obtainedToken = prefsss.getString("Token", "Setup");
            SendGiftWithCreditRequest sendGiftRequest = new SendGiftWithCreditRequest(jsonObject, obtainedToken, responseSuccess, responseError);
            sendGiftRequest.setShouldCache(false);
            // Timeout 0 ms, one retry and backoff multiplier 1.
            sendGiftRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1f));
            MyApplication.getInstance().addToRequestQueue(sendGiftRequest, "AddOrderPage");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Sends the gift with a card typed in by the user: the number, CVC, month, year and postcode
     * go into card_info as text, next to the amount. Approvals clear the recipient and the
     * typed-in card and reset the static card fields; other codes show an error dialog. The
     * arguments are read once, so a later change to the static fields does not alter a request
     * already queued.
     */
    private void SendGiftWithCreditData (String ccNumber, String creditCardPin, String month, String year, Double Amount, String lastname, String firstname,
                                         String emailid, String customMessage, String postcode) {

        final ProgressDialog progressbar;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            progressbar = new ProgressDialog(getActivity());
        } else {
            progressbar = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
        }
        progressbar.setTitle("Please Wait!!");
        progressbar.setMessage("Loading...");
        progressbar.setCancelable(false);
        progressbar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressbar.show();

        // Response.ErrorListener is passed in handel errors
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    // the screen was left before this answer came
                    return;
                }
                progressbar.dismiss();
                // Errors that carry a server response are handled here. A failure with no
                // response shows "Server Down".
                if (error != null && error.networkResponse != null) {
                    if (error.networkResponse.headers != null) {
                        {
                            // A token in the a_t header replaces the stored Token.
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
                                // The body must hold errorMessage and errorCode, or the catch
                                // skips every dialog.
                                JSONObject object = new JSONObject(Body);

                                // Json object down here is holding complete response from server
                                String messageError = object.getString("errorMessage");
                                Log.d("Error Message", messageError);
                                String errorCode = object.getString("errorCode");
                                String mainErrorMessage = errorCode + "\n" + messageError;

                                if (errorCode.equals("T002")) {
                                    Intent intent = new Intent(getActivity(), LoginPage.class);
                                    startActivity(intent);
                                    Toast.makeText(getActivity(), "Your Session Expired,Please LogIn", Toast.LENGTH_SHORT).show();
                                    getActivity().finish();
                                } else if (errorCode.equals("I038")) {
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
                                    monthcc = ""; yearcc = ""; creditCardNumber = ""; cvccc = "";
                                    // The gift switch is off on this path, so unchecking only
                                    // calls the credit listener with b false.
                                    paybyCreditCard.setChecked(false);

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
                                    // I038 shows a fixed claim instruction after the code instead
                                    // of the server's message.
                                    String I038Message = errorCode + ": To claim the gift ask the Recipient to Sign up with the same email";
                                    final AlertDialog alertDialog;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        alertDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle).create();
                                    } else {
                                        alertDialog = new AlertDialog.Builder(getActivity()).create();
                                    }
                                    alertDialog.setTitle("Payment Approved !!");
                                    alertDialog.setMessage(I038Message);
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
                                    // I037 shows the server's code and message under the approval
                                    // title.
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
                } else {
                    Toast.makeText(getActivity(), "Server Down", Toast.LENGTH_LONG).show();
                }
            }
        };
        // Response.Listener is passed in and if we get a response from server this will trigger
        Response.Listener<JSONObject> responseLisner = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (getActivity() == null) {
                    // the screen was left before this answer came
                    return;
                }
                progressbar.dismiss();

                if (response != null) {
                    try {
                        // "at" must be present; a missing one throws and no dialog shows.
                        String ATValue = response.getString("at");
                        {
                            SharedPreferences userDetails = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                            String tokenAt = userDetails.getString("Token", "Setit");
                            if (ATValue.length() > 4) {
                                if (!tokenAt.equals(ATValue)) {
                                    SharedPreferences usertoken = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                    SharedPreferences.Editor token = usertoken.edit();
                                    token.putString("Token", ATValue);
                                    token.apply();
                                }
                            }
                        }
                        JSONObject subJsonObj = response.getJSONObject("all");
                        int statusCode = subJsonObj.getInt("statusCode");

                        if (statusCode == 0) {

                            JSONObject subDateTobj = subJsonObj.getJSONObject("data");
                            String transactionId = subDateTobj.getString("transactionId");
                            transactionIdShow = transactionId;
                            authCodeShow = subDateTobj.getString("authCode");
                            // Dialog text with the transaction id and the authorization code, each
                            // followed by a period.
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
                            String infoKey = "GetDataInfo".concat(customer_id).concat(giftRewardNumber);
                            String posKey = "GetDataPos".concat(customer_id).concat(giftRewardNumber);
                            SharedPreferences cardSharedP = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                            boolean dataInfo = cardSharedP.contains(infoKey);
                            boolean dataPos = cardSharedP.contains(posKey);
                            //verify the get data shared preferences
                            if (dataInfo || dataPos) {

                            } else {
                                // With neither stored part, the label, the link and the icon go
                                // back to the plain card.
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
                            // data must be present too, or getString throws before any dialog.
                            String success = subJsonObj.getString("data");

                            if (errorCode.equals("I037")) {
                                final AlertDialog alertDialog;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    alertDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle).create();
                                } else {
                                    alertDialog = new AlertDialog.Builder(getActivity()).create();
                                }

                                alertDialog.setTitle("Transaction Approved !!");
                                alertDialog.setMessage(errorCode + "\n" + errorMessage);
                                SharedPreferences userDetails = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                SharedPreferences.Editor delDataContactPage = userDetails.edit();
                                // As on every approved gift, the recipient and the card draft
                                // are cleared; the session and the saved cards stay.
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
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alertDialog.show();
                            } else if (errorCode.equals("I038")) {
                                // The I038 keys use the stored ids instead of the fields.
                                SharedPreferences userDetails = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                String customerId = userDetails.getString("CustomerId_CC", "");
                                String cardNumber = userDetails.getString("CardNumber_CC", "");
                                final String infoKey = "GetDataInfo".concat(customerId).concat(cardNumber);
                                final String posKey = "GetDataPos".concat(customerId).concat(cardNumber);
                                final String possKey = "GetDataPoss".concat(customerId).concat(cardNumber);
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
                            } else {
                                AlertDialog alertDialog;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    alertDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle).create();
                                } else {
                                    alertDialog = new AlertDialog.Builder(getActivity()).create();
                                }
                                alertDialog.setTitle("Error !!");
                                // Any other code with statusCode 1 shows the code and message as
                                // an error; nothing is cleared.
                                alertDialog.setMessage(errorCode + "\n" + errorMessage);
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

            // Each chained put returns the same JSONObject, so jsonBodycredit, jsonBodyuser and
            // jsonBody hold all their keys at this point. to.phone is String.valueOf of a null
            // object, which is the text "null".
            jsonObject.put("card_info", jsonBodycredit);
            jsonObject.put("from", jsonBodyuser);
            jsonObject.put("to", jsonBody);

            SharedPreferences userDetails = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
            String tokenAt = userDetails.getString("Token", "Setup");
            SendGiftWithCreditRequest sendGiftRequest = new SendGiftWithCreditRequest(jsonObject, tokenAt, responseLisner, errorListener);
            sendGiftRequest.setShouldCache(false);
            // Timeout 0 ms, DEFAULT_MAX_RETRIES retries and the default backoff.
            sendGiftRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyApplication.getInstance().addToRequestQueue(sendGiftRequest, "AddOrderPage");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    // Shows the saved WePay, EVO or locally stored card when the tab becomes visible.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("GiftTab","isVisibleToUser");
        // setUserVisibleHint can run before onCreateView, and this code uses the views and ids set
        // there, so it needs the view to exist already.
        if(isVisibleToUser) {
            Log.d("GiftTab","True");

            // keys of the stored encrypted card, postal code, AES key and card type
            String infoKey= "GetDataInfo".concat(customer_id).concat(giftRewardNumber);
            String posKey= "GetDataPos".concat(customer_id).concat(giftRewardNumber);
            String possKey= "GetDataPoss".concat(customer_id).concat(giftRewardNumber);
            String nameKey= "GetDataCardName".concat(customer_id).concat(giftRewardNumber);

            Log.d("GetDataInfo",infoKey);
            Log.d("GetDataPos",posKey);

            // The local card needs both GetDataInfo and GetDataPos; the key and the brand are read
            // only when both exist.
            boolean isSavedCardInfo = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).contains(infoKey);
            boolean isSavedPostalcode = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).contains(posKey);
//set wepay card details

            final String CardNumTemp,wePayClientId,choosedCardId,creditCardIdKey,lastFourKey,checkedKey;
            CardNumTemp=PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("CardNumTemp", "");
            wePayClientId= PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("WePayCilentId", "");

            creditCardIdKey = wePayClientId.concat(customer_id).concat(giftRewardNumber).concat("CreditCardID");
            lastFourKey = wePayClientId.concat(customer_id).concat(giftRewardNumber).concat("LastFour");
            checkedKey = wePayClientId.concat(customer_id).concat(giftRewardNumber).concat("Checked");

            choosedCardId=PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString(creditCardIdKey, "");

            final String EVOCardtoken,EvoMidstr,EvoLast4Str,EVOCardTokenStrWithPref,EVolast4DigitsStrWithPref,EvoCardTokenWithPref,EvoLast4WithPref;
            EvoMidstr=PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("EvoMid", "");
            EVOCardtoken=PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("EVOCardToken","");
            EvoLast4Str=PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("EVolast4Digits", "");

            EVOCardTokenStrWithPref="EVOCardToken".concat(EvoMidstr).concat(customer_id).concat(giftRewardNumber);
            EVolast4DigitsStrWithPref="EVolast4Digits".concat(EvoMidstr).concat(customer_id).concat(giftRewardNumber);

            EvoCardTokenWithPref= PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString(EVOCardTokenStrWithPref, "");
            EvoLast4WithPref= PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString(EVolast4DigitsStrWithPref, "");


            // With a client id but no stored card id, nothing changes here, whereas onResume
            // empties the link.
            if(!wePayClientId.equals("")){
                if(!choosedCardId.equals("")){
                    creditcardUpdate.setText(Html.fromHtml("<u>" + "CHANGE CARD"+ "</u>"));//underline

                    final String creditStr= PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString(lastFourKey, "");

                    String lastfourCreditstr="**"+creditStr;
                    creditcardTxt.setText(lastfourCreditstr);
                    creditcardUpdate.setText(Html.fromHtml("<u>" + "CHANGE CARD" + "</u>"));//underline
                    creditcardTxt.setText(lastfourCreditstr);

                    creditcardUpdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("WePayCredit","10");
                            Intent newCredit = new Intent(getActivity(), CreditWePayActivity.class);
                            newCredit.putExtra("CusCardId", giftRewardNumber);
                            newCredit.putExtra("CusId", customer_id);
                            startActivityForResult(newCredit, 9);
                        }
                    });

                }

            }else  if(!EvoMidstr.equals("")){
                if(!EVOCardtoken.equals("")){
                    String lastfourCreditstr=" ** "+EvoLast4Str;
                    Log.d("entercreditdetailstext","1");
                    creditcardTxt.setText(lastfourCreditstr);
                    creditcardUpdate.setText(Html.fromHtml("<u>" + "CHANGE CARD"+ "</u>"));//underline
                    creditcardUpdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            // The timestamp is built from Calendar here, giving the same
                            // millisecond text as System.currentTimeMillis elsewhere.
                            Calendar cal = Calendar.getInstance();
                            String currentTSstr=cal.getTimeInMillis() + "";
                            SharedPreferences.Editor pref = PreferenceManager.getDefaultSharedPreferences(myactivity.getApplicationContext()).edit();
                            pref.putString("EVOCardZip",zip);
                            Log.d("EVOCardZip",zip);
                            pref.apply();


                            applyEVOpayment(zip,currentTSstr,true);



                        }
                    });
                }
                else  if(!EvoCardTokenWithPref.equals("")){
                    String lastfourCreditstr=" ** "+EvoLast4WithPref;
                    Log.d("entercreditdetailstext","1");
                    creditcardTxt.setText(lastfourCreditstr);
                    creditcardUpdate.setText(Html.fromHtml("<u>" + "CHANGE CARD"+ "</u>"));//underline
                    creditcardUpdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            Calendar cal = Calendar.getInstance();
                            String currentTSstr=cal.getTimeInMillis() + "";
                            SharedPreferences.Editor pref = PreferenceManager.getDefaultSharedPreferences(myactivity.getApplicationContext()).edit();
                            pref.putString("EVOCardZip",zip);
                            Log.d("EVOCardZip",zip);
                            pref.apply();


                            applyEVOpayment(zip,currentTSstr,true);



                        }
                    });
                }
                else {
                    creditcardUpdate.setText("");
                    creditcardUpdate.setEnabled(false);
                }
            }
            else if(CardNumTemp.equals("")) {
                Log.d("GiftTab","True1");
                if (isSavedCardInfo && isSavedPostalcode) {
                    Log.d("GiftTab", "True2");
                    String encryptedCard = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString(infoKey, "");
                    String postalCode = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString(posKey, "");
                    String encodedKey = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString(possKey, "");
                    String cardnameStr = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString(nameKey, "");

                    // The key text is decoded with default flags before the AES key spec is built.
                    byte[] decodedKey = Base64.decode(encodedKey, Base64.DEFAULT);
                    key = new SecretKeySpec(decodedKey, "AES");
                    Log.d("isCardStr", encryptedCard);
                    byte[] decrpt = decryption(key, encryptedCard);
                    Log.d("decrpt", decrpt + "");
                    // A null or empty result leaves the label and the static card fields
                    // unchanged.
                    if (decrpt != null && decrpt.length > 0) {
                        String decrptStr = new String(decrpt);
                        // decrypted text: month (2), 2 more chars, year (2), then the card number
                        monthcc = decrptStr.substring(0, 2);
                        yearcc = decrptStr.substring(4, 6);
                        creditCardNumber = decrptStr.substring(6);
                        // zip takes the stored postal code, so the typed-card send posts it.
                        zip = postalCode;
                        Log.d("cardMonth", monthcc);
                        // The label shows the last four characters, so a number ending in 1234
                        // gives " ** 1234". The number must have at least four characters, or
                        // substring throws.
                        String lastfourCreditstr = " ** " + creditCardNumber.substring(creditCardNumber.length() - 4);
                        creditcardTxt.setText(lastfourCreditstr);
                        // Brand names map to icons; any other name leaves the icon as it is.
                        switch (cardnameStr) {

                            case "VISA":
                                creditcardgiftpage.setImageResource(R.drawable.ic_visa);
                                break;
                            case "MASTERCARD":

                                creditcardgiftpage.setImageResource(R.drawable.ic_mastercard);
                                break;
                            case "DISCOVER":

                                creditcardgiftpage.setImageResource(R.drawable.ic_discover);
                                break;
                            case "AMEX":

                                creditcardgiftpage.setImageResource(R.drawable.ic_amex);
                                break;
                            case "DINERS_CLUB":

                                creditcardgiftpage.setImageResource(R.drawable.ic_diners_club);
                                break;
                            case "JCB":

                                creditcardgiftpage.setImageResource(R.drawable.ic_jcb);
                                break;
                            case "MAESTRO":

                                creditcardgiftpage.setImageResource(R.drawable.ic_maestro);
                                break;
                            case "UNIONPAY":

                                creditcardgiftpage.setImageResource(R.drawable.ic_unionpay);
                                break;
                            case "UNKNOWN":

                                creditcardgiftpage.setImageResource(R.drawable.credit_card_small);
                                break;
                            case "EMPTY":
                                creditcardgiftpage.setImageResource(R.drawable.credit_card_small);

                                break;
                            default:

                                break;
                        }
                    }
                } else {
                    Log.d("GiftTab","True3");

                    Log.d("GiftTab","True4");
                    // No stored card: the icon and the label return to the plain card, and the
                    // credit switch turns off.
                    creditcardgiftpage.setImageResource(R.drawable.credit_card_small);
                    paybyCreditCard.setChecked(false);
                    creditcardTxt.setText("Credit Card");
                }
            }
            else {
                // A typed-in card is kept in the Temp preferences. Its parts are copied into the
                // static fields, so sendGift and the entry page use them.
                String CardMMTemp = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("CardMonthTemp", "");
                String CardYYTemp = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("CardYearTemp", "");
                String CardCvcTemp = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("CardCvcTemp", "");
                String CardNameTemp = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("CardNameTemp", "");
                String CardAddressOneTemp = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("AddressOneTemp", "");
                String CardAddressSecTemp = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("AddressSecTemp", "");
                String CardCityTemp = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("CityTemp", "");
                String CardStateTemp = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("StateTemp", "");
                String CardZipTemp = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("ZipTemp", "");
                String CardBrandTemp=PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("isDataCNStrTemp", "");

                creditCardNumber=CardNumTemp;
                monthcc=CardMMTemp;
                yearcc=CardYYTemp;
                nameCC=CardNameTemp;
                cvccc=CardCvcTemp;
                addressOneCC=CardAddressOneTemp;
                addressTwoCC=CardAddressSecTemp;
                cityCC=CardCityTemp;
                stateCC=CardStateTemp;
                zipCC=CardZipTemp;

                switch (CardBrandTemp) {

                    case "VISA":

                        creditcardgiftpage.setImageResource(R.drawable.ic_visa);
                        break;
                    case "MASTERCARD":

                        creditcardgiftpage.setImageResource(R.drawable.ic_mastercard);
                        break;
                    case "DISCOVER":

                        creditcardgiftpage.setImageResource(R.drawable.ic_discover);
                        break;
                    case "AMEX":

                        creditcardgiftpage.setImageResource(R.drawable.ic_amex);
                        break;
                    case "DINERS_CLUB":

                        creditcardgiftpage.setImageResource(R.drawable.ic_diners_club);
                        break;
                    case "JCB":

                        creditcardgiftpage.setImageResource(R.drawable.ic_jcb);
                        break;
                    case "MAESTRO":

                        creditcardgiftpage.setImageResource(R.drawable.ic_maestro);
                        break;
                    case "UNIONPAY":

                        creditcardgiftpage.setImageResource(R.drawable.ic_unionpay);
                        break;
                    case "UNKNOWN":

                        creditcardgiftpage.setImageResource(R.drawable.credit_card_small);
                        break;
                    case "EMPTY":

                        creditcardgiftpage.setImageResource(R.drawable.credit_card_small);
                        break;
                    default:

                        break;
                }

                creditcardUpdate.setText(Html.fromHtml("<u>" + "UPDATE" + "</u>"));//underline
                setUpdateCredit();


                // CardNumTemp is non-empty here, and it needs at least four characters for the
                // substring.
                String lastfourCreditstr = " ** " + creditCardNumber.substring(creditCardNumber.length() - 4);
                creditcardTxt.setText(lastfourCreditstr);
            }

        }
        else {

         // Leaving the tab also clears onActivityRes, as onStop does.
         onActivityRes=false;
        }
    }


    /**
     * Fetches the tab's settings: the gift limit, the WePayCilentId, and the merchant settings for
     * the EvoMid path. Each goes into a static field or into preferences, and the amount list is
     * built at the end. An error shows a dialog, or opens the login page on T002.
     */
    private void getreloadparams() {

        Log.d("Inside get","Reload params");

        try {

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (getActivity() == null) {
                        // the screen was left before this answer came
                        return;
                    }

                    // An error without a response from the server shows "Server Down".
                    if (error != null && error.networkResponse != null) {
                        if(error.networkResponse!= null) {
                            if ((error != null) && (error.networkResponse.headers!=null)) {
                                // A token in the a_t header replaces the stored Token even on an
                                // error.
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
                                        // The body must hold errorMessage and errorCode, or
                                        // nothing is shown.
                                        JSONObject je = new JSONObject(body);
                                        String text = je.getString("errorMessage");
                                        Log.d("Error Message", text);
                                        String textCode = je.getString("errorCode");
                                        String commonval = textCode + "\n" + text;
                                        if (textCode.equals("T002")) {
                                            Intent intent = new Intent(getActivity(), LoginPage.class);
                                            startActivity(intent);
                                            Toast.makeText(getActivity(), "Your Session Expired,Please LogIn", Toast.LENGTH_SHORT).show();
                                            getActivity().finish();
                                        } else {
                                            AlertDialog alertDialog = null;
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

            Response.Listener<String> responseListener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (getActivity() == null) {
                        // the screen was left before this answer came
                        return;
                    }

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
                            if ((responsenweToken.length() > 4) && (!Token.equals(responsenweToken))) {
                                SharedPreferences mPrefs1 = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                SharedPreferences.Editor editor = mPrefs1.edit();
                                editor.putString("Token", responsenweToken);
                                Log.d("ToChangeRewardTab:", "updated");
                                editor.apply();
                            }
                            JSONObject sublevelObject = obj.getJSONObject("all");
                            int statusCode = sublevelObject.getInt("statusCode");

                            // Only statusCode 0 stores anything and builds the amount list; other
                            // codes are only logged.
                            if (statusCode == 0) {

                                JSONObject jsondata = sublevelObject.getJSONObject("data");

                                // setlist() compares and divides this value. A missing or
                                // non-numeric one counts as 0, no limit given.
                                maximumThers = jsondata.optString("max_amount_for_sendgift");
                                maxithreshold = jsondata.optDouble("max_amount_for_sendgift", 0.0);
                                Log.d("Inside get", maximumThers);

                                String minimumThers = jsondata.optString("min_balance_for_reload");

                                // Without wepay_client_id the stored WePayCilentId is emptied, so
                                // onResume and the card taps fall through to the EvoMid or local
                                // card paths.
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

                                // Merchant settings are stored only when evo_merchant_info is
                                // present, is not JSON null and has evo_mid. Otherwise every Evo
                                // preference is emptied, which turns the EvoMid path off.
                                if (jsondata.has("evo_merchant_info") && !jsondata.isNull("evo_merchant_info")) {
                                    JSONObject evoInfo = jsondata.getJSONObject("evo_merchant_info");

                                    if (evoInfo.has("evo_mid")) {
                                        String evoMid = evoInfo.getString("evo_mid");
                                        // Every remaining field must be present as well. getString
                                        // throws on the first missing one, which skips the writes
                                        // below and setlist.
                                        String evoPassword = evoInfo.getString("evo_password");
                                        String evoBrandId = evoInfo.getString("evo_brandid");
                                        String evoPaySolId = evoInfo.getString("evo_paymentsolutionid");
                                        String mer_notifUrl = evoInfo.getString("merchant_notification_url");
                                        String mer_landUrl = evoInfo.getString("merchant_landing_url");
                                        String country = evoInfo.getString("country");
                                        String zipCode = evoInfo.getString("zipcode");
                                        String sessionTokenUrl = evoInfo.getString("session_token_base_url");
                                        String cashierBaseurl = evoInfo.getString("cashier_base_url");
                                        String check_url = evoInfo.getString("form_loading_check_url");

                                        SharedPreferences mPrefs3 = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                                        SharedPreferences.Editor editor2 = mPrefs3.edit();
                                        editor2.putString("EvoMid", evoMid);
                                        editor2.putString("EvoPass", evoPassword);
                                        editor2.putString("EvoBrandId", evoBrandId);
                                        editor2.putString("EvoPaySolId", evoPaySolId);
                                        editor2.putString("EvoMercNotiUrl", mer_notifUrl);
                                        editor2.putString("EvoMercLandUrl", mer_landUrl);
                                        editor2.putString("EvoCountry", country);
                                        editor2.putString("EvoZipCode", zipCode);
                                        editor2.putString("EvoSessionTokenUrl", sessionTokenUrl);
                                        editor2.putString("EvoCashierBaseUrl", cashierBaseurl);
                                        editor2.putString("EvoFormLoadCheckUrl", check_url);
                                        editor2.apply();

                                        // zip takes the merchant's zipcode. The CHANGE CARD taps
                                        // and the card sends post it until a card result replaces
                                        // it.
                                        zip = zipCode;
                                        
                                        String customerID = mPrefs3.getString("CustomerId_CC", "");
                                        String cardNumberCC = mPrefs3.getString("CardNumber_CC", "");
                                        String existCardToken = mPrefs3.getString("EVOCardToken", "");
                                        String existLast4Digits = mPrefs3.getString("EVolast4Digits", "");

                                        String evoCardTokenKey = "EVOCardToken".concat(evoMid).concat(customerID).concat(cardNumberCC);
                                        String evoLast4DigitsKey = "EVolast4Digits".concat(evoMid).concat(customerID).concat(cardNumberCC);

                                        String evoCardToken = mPrefs3.getString(evoCardTokenKey, "");
                                        String evo_last4digit = mPrefs3.getString(evoLast4DigitsKey, "");

                                        // Label choice as in onResume: the plain token first, then
                                        // the per-merchant key; with neither, the label reads
                                        // Credit Card.
                                        if (!existCardToken.equals("")) {
                                            String finallast4Style = "**".concat(existLast4Digits);
                                            creditcardTxt.setText(finallast4Style);
                                            creditcardUpdate.setText(Html.fromHtml("<u>" + "CHANGE CARD" + "</u>"));
                                            creditcardUpdate.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    String datetime = String.valueOf(System.currentTimeMillis());
                                                    SharedPreferences mPrefs4 = PreferenceManager.getDefaultSharedPreferences(myactivity.getApplicationContext());
                                                    SharedPreferences.Editor editor2 = mPrefs4.edit();
                                                    editor2.putString("EVOCardZip", zip);
                                                    Log.d("EVOCardZip", zip);
                                                    editor2.apply();
                                                    applyEVOpayment(zip,datetime,true);
                                                }
                                            });
                                        } else if (!evoCardToken.equals("")) {
                                            String finallast4Style = "**".concat(evo_last4digit);
                                            creditcardTxt.setText(finallast4Style);
                                            creditcardUpdate.setText(Html.fromHtml("<u>" + "CHANGE CARD" + "</u>"));
                                            creditcardUpdate.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    String datetime = String.valueOf(System.currentTimeMillis());
                                                    SharedPreferences mPrefs4 = PreferenceManager.getDefaultSharedPreferences(myactivity.getApplicationContext());
                                                    SharedPreferences.Editor editor2 = mPrefs4.edit();
                                                    editor2.putString("EVOCardZip", zip);
                                                    Log.d("EVOCardZip", zip);
                                                    editor2.apply();
                                                    applyEVOpayment(zip,datetime,true);
                                                }
                                            });
                                        } else {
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
                                // Runs only on statusCode 0, after the preferences are written.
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

            String Token = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("Token", "Setup");
            Log.d("TokgetRewards", "loaded");

            GetReLoadParameters request = new GetReLoadParameters(Token, responseListener, errorListener);
            request.setShouldCache(false);
            MyApplication.getInstance().addToRequestQueue(request, "FragTabGiftPage");
        }
        catch (Exception e){
            Log.d("Exception",e.getMessage());
        }
    }



    /**
     * Builds the amount choices in $5 steps and binds them to amountListView. A new adapter is
     * created on every call, but items is filled only while it is empty. Later calls therefore
     * keep the first list even if the threshold changed.
     */
    private void setlist() {

        Log.d("maxiMum Thers", String.valueOf(maxithreshold));
        // 0 means no limit was given: twenty choices, from $5 to $100.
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
            // The cast truncates: a limit of 50 gives 10 choices ($5 to $50), 52 also gives 10,
            // and anything below 5 gives none.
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
        // getActivity() must be attached here; the only caller has checked that first.
        aItems = new ArrayAdapter<String>(getActivity(),R.layout.reload_amount_textview,items);
        amountListView.setAdapter(aItems);
    }

    public interface OnReceiveToFrag{
        void onReceive(String msg);
    }

    /**
     * Handles the card pages and payment forms. Request codes: 1 is the card entry, 11 and 1101
     * are the saved cards, 9 is the WePayCilentId card page, and 99 is the form opened by
     * applyEVOpayment. data must be non-null for the result codes that read extras.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String isDataCnStr;
        String putCreditTxt;
        int receive;
        // Set for every request code and result, even a cancelled one, so the next onResume skips
        // its redraw.
        onActivityRes = true;

        Log.d("GiftTab", "OnActivityRes");

        if(requestCode==1){

            if(resultCode==2){

                // The returned card replaces every static card field, and its zip also becomes zip
                // for the next send.
                creditCardNumber=data.getStringExtra("CardNum");
                cvccc=data.getStringExtra("CardCvv");
                yearcc=data.getStringExtra("CardYear");
                monthcc=data.getStringExtra("CardMonth");

                nameCC=data.getStringExtra("NameCC");

                addressOneCC=data.getStringExtra("AddressOneCC");
                addressTwoCC=data.getStringExtra("AddressTwoCC");

                cityCC=data.getStringExtra("CityCC");
                stateCC=data.getStringExtra("StateCC");


                zipCC=data.getStringExtra("ZipCC");
                zip=data.getStringExtra("ZipCC");

                putCreditTxt=data.getStringExtra("PutCreditTxt");
                creditcardTxt.setText(putCreditTxt);

                isDataCnStr=data.getStringExtra("isDataCNStr");

                creditcardUpdate.setText(Html.fromHtml("<u>UPDATE</u>"));

                setUpdateCredit();


                // The brand name first becomes a number, and the number then picks the icon. An
                // unmatched name gives -1 and keeps the icon. isDataCNStr must be present, because
                // a switch on a null String throws.
                switch (isDataCnStr){
                    case "VISA":
                        receive=0;
                        break;
                    case "MASTERCARD":
                        receive=1;
                        break;

                    case "DISCOVER":
                        receive=2;
                        break;

                    case "AMEX":
                        receive=3;
                        break;

                    case "DINERS_CLUB":
                        receive=4;
                        break;

                    case "JCB":
                        receive=5;
                        break;

                    case "MAESTRO":
                        receive=6;
                        break;

                    case "UNIONPAY":
                        receive=7;
                        break;
                    case "UNKNOWN":
                        receive=8;
                        break;
                    case "EMPTY":
                        receive=9;
                        break;
                    default:
                        receive=-1;
                        break;
                }
                switch (receive){
                    case 0:
                        creditcardgiftpage.setImageResource(R.drawable.ic_visa);
                        break;
                    case 1:
                        creditcardgiftpage.setImageResource(R.drawable.ic_mastercard);
                        break;
                    case 2:
                        creditcardgiftpage.setImageResource(R.drawable.ic_discover);
                        break;
                    case 3:
                        creditcardgiftpage.setImageResource(R.drawable.ic_amex);
                        break;
                    case 4:
                        creditcardgiftpage.setImageResource(R.drawable.ic_diners_club);
                        break;
                    case 5:
                        creditcardgiftpage.setImageResource(R.drawable.ic_jcb);
                        break;
                    case 6:
                        creditcardgiftpage.setImageResource(R.drawable.ic_maestro);
                        break;
                    case 7:
                        creditcardgiftpage.setImageResource(R.drawable.ic_unionpay);
                        break;
                    case 8:
                        creditcardgiftpage.setImageResource(R.drawable.credit_card_small);
                        break;
                    case 9:
                        creditcardgiftpage.setImageResource(R.drawable.credit_card_small);
                        break;
                    default:
                        break;
                }
                Log.d("justBackPressed", "back 2");

            } else if(resultCode==3){
                // resultCode 3 turns the credit switch back off.
                paybyCreditCard.setChecked(false);
            }

        } else if(requestCode==11){

            if(resultCode==12){

                creditCardNumber=data.getStringExtra("CardNum");
                cvccc=data.getStringExtra("CardCvv");
                yearcc=data.getStringExtra("CardYear");
                monthcc=data.getStringExtra("CardMonth");

                nameCC=data.getStringExtra("NameCC");

                addressOneCC=data.getStringExtra("AddressOneCC");
                addressTwoCC=data.getStringExtra("AddressTwoCC");

                cityCC=data.getStringExtra("CityCC");
                stateCC=data.getStringExtra("StateCC");


                zipCC=data.getStringExtra("ZipCC");
                zip=data.getStringExtra("ZipCC");

                putCreditTxt=data.getStringExtra("PutCreditTxt");
                creditcardTxt.setText(putCreditTxt);

                isDataCnStr=data.getStringExtra("isDataCNStr");

                creditcardUpdate.setText(Html.fromHtml("<u>UPDATE</u>"));

                setUpdateCredit();

            /*=== For change the Card image on credit card====*/
                switch (isDataCnStr){
                    case "VISA":
                        receive=0;
                        break;
                    case "MASTERCARD":
                        receive=1;
                        break;

                    case "DISCOVER":
                        receive=2;
                        break;

                    case "AMEX":
                        receive=3;
                        break;

                    case "DINERS_CLUB":
                        receive=4;
                        break;

                    case "JCB":
                        receive=5;
                        break;

                    case "MAESTRO":
                        receive=6;
                        break;

                    case "UNIONPAY":
                        receive=7;
                        break;
                    case "UNKNOWN":
                        receive=8;
                        break;
                    case "EMPTY":
                        receive=9;
                        break;
                    default:
                        receive=-1;
                        break;
                }
                switch (receive){
                    case 0:
                        creditcardgiftpage.setImageResource(R.drawable.ic_visa);
                        break;
                    case 1:
                        creditcardgiftpage.setImageResource(R.drawable.ic_mastercard);
                        break;
                    case 2:
                        creditcardgiftpage.setImageResource(R.drawable.ic_discover);
                        break;
                    case 3:
                        creditcardgiftpage.setImageResource(R.drawable.ic_amex);
                        break;
                    case 4:
                        creditcardgiftpage.setImageResource(R.drawable.ic_diners_club);
                        break;
                    case 5:
                        creditcardgiftpage.setImageResource(R.drawable.ic_jcb);
                        break;
                    case 6:
                        creditcardgiftpage.setImageResource(R.drawable.ic_maestro);
                        break;
                    case 7:
                        creditcardgiftpage.setImageResource(R.drawable.ic_unionpay);
                        break;
                    case 8:
                        creditcardgiftpage.setImageResource(R.drawable.credit_card_small);
                        break;
                    case 9:
                        creditcardgiftpage.setImageResource(R.drawable.credit_card_small);
                        break;
                    default:
                        break;
                }

                Log.d("justBackPressed", "back 12");

            } else if(resultCode==13){

                // resultCode 13 turns the credit switch back off.
                paybyCreditCard.setChecked(false);
                Log.d("justBackPressed", "back 13");

            }
        }else if(requestCode==1101){

            if(resultCode==12){

                creditCardNumber=data.getStringExtra("CardNum");
                cvccc=data.getStringExtra("CardCvv");
                yearcc=data.getStringExtra("CardYear");
                monthcc=data.getStringExtra("CardMonth");

                nameCC=data.getStringExtra("NameCC");

                addressOneCC=data.getStringExtra("AddressOneCC");
                addressTwoCC=data.getStringExtra("AddressTwoCC");

                cityCC=data.getStringExtra("CityCC");
                stateCC=data.getStringExtra("StateCC");


                zipCC=data.getStringExtra("ZipCC");
                zip=data.getStringExtra("ZipCC");

                putCreditTxt=data.getStringExtra("PutCreditTxt");
                creditcardTxt.setText(putCreditTxt);

                isDataCnStr=data.getStringExtra("isDataCNStr");

                creditcardUpdate.setText(Html.fromHtml("<u>UPDATE</u>"));

                setUpdateCredit();

            /*=== For change the Card image on credit card====*/
                switch (isDataCnStr){
                    case "VISA":
                        receive=0;
                        break;
                    case "MASTERCARD":
                        receive=1;
                        break;

                    case "DISCOVER":
                        receive=2;
                        break;

                    case "AMEX":
                        receive=3;
                        break;

                    case "DINERS_CLUB":
                        receive=4;
                        break;

                    case "JCB":
                        receive=5;
                        break;

                    case "MAESTRO":
                        receive=6;
                        break;

                    case "UNIONPAY":
                        receive=7;
                        break;
                    case "UNKNOWN":
                        receive=8;
                        break;
                    case "EMPTY":
                        receive=9;
                        break;
                    default:
                        receive=-1;
                        break;
                }
                switch (receive){

                    case 0:
                        creditcardgiftpage.setImageResource(R.drawable.ic_visa);
                        break;
                    case 1:
                        creditcardgiftpage.setImageResource(R.drawable.ic_mastercard);
                        break;
                    case 2:
                        creditcardgiftpage.setImageResource(R.drawable.ic_discover);
                        break;
                    case 3:
                        creditcardgiftpage.setImageResource(R.drawable.ic_amex);
                        break;
                    case 4:
                        creditcardgiftpage.setImageResource(R.drawable.ic_diners_club);
                        break;
                    case 5:
                        creditcardgiftpage.setImageResource(R.drawable.ic_jcb);
                        break;
                    case 6:
                        creditcardgiftpage.setImageResource(R.drawable.ic_maestro);
                        break;
                    case 7:
                        creditcardgiftpage.setImageResource(R.drawable.ic_unionpay);
                        break;
                    case 8:
                        creditcardgiftpage.setImageResource(R.drawable.credit_card_small);
                        break;
                    case 9:
                        creditcardgiftpage.setImageResource(R.drawable.credit_card_small);
                        break;
                    default:
                        break;
                }

                Log.d("justBackPressed", "back 12");

            } else if(resultCode==13){

                // For 1101, resultCode 13 only logs.
                Log.d("justBackPressed", "back 13");

            }
        }

        else if(requestCode==9){
            // Any resultCode other than 99, 98 included, leaves the label as it is.
            if(resultCode!=98){

                if(resultCode==99){

                    creditcardUpdate.setText(Html.fromHtml("<u>CHANGE CARD</u>"));

                    SharedPreferences cre = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                    String customID=cre.getString("CustomerId_CC","");
                    String cardNumberID=cre.getString("CardNumber_CC","");
                    String wePayId=cre.getString("WePayCilentId","");
                    // The last four are read from the key built from CustomerId_CC and
                    // CardNumber_CC, so "1234" shows as "**1234".
                    String cardLastFourth=wePayId.concat(customID).concat(cardNumberID).concat("LastFour");
                    String lastFourth=cre.getString(cardLastFourth,"");
                    String putVal="**".concat(lastFourth);

                    Log.d("lastFourF",lastFourth);

                    creditcardTxt.setText(putVal);

               /*=== after click update button to update card on WePay====*/
                    creditcardUpdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Log.d("WePayCredit","10");
                            Intent intent=new Intent(getActivity(), CreditWePayActivity.class);
                            intent.putExtra("CusCardId",giftRewardNumber);
                            intent.putExtra("CusId",customer_id);
                            startActivityForResult(intent,9);

                        }
                    });
                }

            }

        } else if(requestCode==99){
            // resultCode 0 (Activity.RESULT_CANCELED) changes nothing; 1 shows the returned last
            // four digits.
            if(resultCode!=0){

                if(resultCode==1){

                    String isSetToken;
                    String Last4Digits;
                    String Time;
                    boolean Checked;

                    isSetToken=data.getStringExtra("EVOToken");
                    Last4Digits=data.getStringExtra("EVolast4Digits");
                    Time=data.getStringExtra("EVOTime");
                    Checked=data.getBooleanExtra("EVOChecked",false);

                    String putVal;
                    // Last digits of 1234 give " ** 1234".
                    putVal= " ** ".concat(Last4Digits);

                    Log.d("entercreditdetailstext","1");

                    creditcardTxt.setText(putVal);

                    creditcardUpdate.setText(Html.fromHtml("<u>CHANGE CARD</u>"));

                /*=== after click update button to update card on EVO====*/
                    creditcardUpdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            String datetime = String.valueOf(System.currentTimeMillis());

                            SharedPreferences cre = PreferenceManager.getDefaultSharedPreferences(myactivity.getApplicationContext());
                            SharedPreferences.Editor editor;
                            editor = cre.edit();
                            editor.putString("EVOCardZip",zip);
                            Log.d("EVOCardZip",zip);
                            editor.apply();

                            applyEVOpayment(zip, datetime, true);

                        }
                    });
                }

            }
        }
    }

    /**
     * The Activity overload of onAttach. Both branches cast the host to OnMessageToFrag, so a host
     * that does not implement it throws ClassCastException when the fragment attaches.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity.getClass().getName().equals("com.lanvilor.app.Activity.MainActivity")) {
            onMessageToFrag = (OnMessageToFrag) activity;
        } else {
            onMessageToFrag = (OnMessageToFrag) activity;
        }
    }

    @Override
    public void sendData(String s, int i, int i1, String s1) {
    }

}
