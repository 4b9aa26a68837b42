package com.lanvilor.app.Fragments;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import com.lanvilor.app.Activity.AddRecipient;
import com.lanvilor.app.Activity.CreditCardEnterPage;
import com.lanvilor.app.Activity.CreditCardSaved2Page;
import com.lanvilor.app.Activity.CreditWePayActivity;
import com.lanvilor.app.Constants;
import com.lanvilor.app.R;
import java.util.ArrayList;
import org.lucasr.twowayview.TwoWayView;

/**
 * Gift-sending tab. The user picks an amount, picks a recipient and pays by credit card (WePay,
 * EVO or typed card data) or from the gift balance. Every send asks for confirmation first.
 */
public class FragTabGiftPage extends Fragment implements FragReloadAmount.onSendData, FragCreditCardRelaod.onSendCreditCardData {
    /**
     * Static, so this value is shared across instances and outlives any single view.
     */
    private static boolean needGift;


    private LinearLayout giftFullLayout;
    private LinearLayout paymentFulllayout;

    private FragGiftDeduction fragGiftDeduction;
    private LinearLayout reloadamountlayoutmove;
    private LinearLayout addRecipientLayout;
    private LinearLayout amountGiftlayout;
    private Button sendGift;
    private LinearLayout clickforCreditLayout;
    private SwitchCompat paybyCreditCard;
    private SwitchCompat paybyGiftCard;
    private TableRow Row3;
    private TableRow Row5;
    private TableLayout giftTable;
    TwoWayView lvTest;
    ArrayList<String> items = new ArrayList<>();
    private LinearLayout paymentmethodlayout;
    private LinearLayout creditcardlayoutmove;
    private TextView giftAmountTextView;

    /**
     * These identifiers key the per-customer preference lookups. An empty string produces keys
     * that are only the prefix and suffix parts.
     */
    private static String giftRewardNumber = "";
    private static String customer_id = "";

    /**
     * Held statically and used for preference access from the listeners.
     */
    private static Activity myactivity;


    //credit card data
    private static String creditCardNumber;
    private static String monthcc;
    private static String yearcc;
    private static String cvccc;
    private static String addressOneCC;
    private static String addressTwoCC;
    private static String cityCC;
    private static String stateCC;
    private static String zipCC;

    private static String GiftValueinAccount;
    private static String zip;

    private SharedPreferences pref;


    /**
     * Set on every send tap from the shown amount and read again inside the dialog callbacks.
     */
    private static Double amountToReload;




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

        clickforCreditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read fresh on every tap, so values saved by other screens are seen without a
                // restart.
                SharedPreferences prefcc = PreferenceManager.getDefaultSharedPreferences(myactivity.getApplicationContext());
                String CustomerId = prefcc.getString("CustomerId_CC", "");
                String CardNumber = prefcc.getString("CardNumber_CC", "");

                // Saved-card keys are built per customer and per card by plain concatenation,
                // using the ids stored under CustomerId_CC and CardNumber_CC. This handler does
                // not use the customer_id and giftRewardNumber fields.
                String localdataInfo = "GetDataInfo".concat(CustomerId).concat(CardNumber);
                String localdataPos = "GetDataPos".concat(CustomerId).concat(CardNumber);
                String localdataPoss = "GetDataPoss".concat(CustomerId).concat(CardNumber);
                String localdataCardName = "GetDataCardName".concat(CustomerId).concat(CardNumber);

                boolean zoveranumberchange = prefcc.contains(localdataInfo);
                boolean zoveranumberchange1 = prefcc.contains(localdataPos);

                String CardNumTemp = prefcc.getString("CardNumTemp", "");
                String payCilentId = prefcc.getString("WePayCilentId", "");
                // WePay keys are the client id, then the customer id, then the card number, then a
                // fixed suffix. Another client id therefore finds no stored card.
                String creditCardId = payCilentId.concat(CustomerId).concat(CardNumber).concat("CreditCardID");
                String last4Digits = payCilentId.concat(CustomerId).concat(CardNumber).concat("LastFour");
                String CreditCardChecked = payCilentId.concat(CustomerId).concat(CardNumber).concat("Checked");

                String WePayCredit = prefcc.getString(creditCardId, "");

                String EvoMid = prefcc.getString("EvoMid", "");
                String EVOCardToken = prefcc.getString("EVOCardToken", "");
                String EVolast4Digits = prefcc.getString("EVolast4Digits", "");

                // The per-merchant EVO token key combines the merchant id, customer and card. The
                // global "EVOCardToken" key is checked alongside it.
                String EVOCardTokenme = "EVOCardToken".concat(EvoMid).concat(CustomerId).concat(CardNumber);
                String EVolast4Digitsme = "EVolast4Digits".concat(EvoMid).concat(CustomerId).concat(CardNumber);

                String EVOCardTokenmech = prefcc.getString(EVOCardTokenme, "");
                String EVolast4Digitsmech = prefcc.getString(EVolast4Digitsme, "");

                Log.d("payCilentId", payCilentId);
                Log.d("WePayCredit", WePayCredit);



                // Provider priority: a stored WePay client id wins over an EVO merchant id, and
                // the EVO id wins over locally saved card data. Manual card entry is the fallback.
                // Both WePay branches open the same screen with request code 9.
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
                        // The current time in milliseconds is passed to applyEVOpayment as a fresh
                        // value on every tap.
                        String xdorim = String.valueOf(System.currentTimeMillis());
                        SharedPreferences.Editor editen3;
                        editen3 = PreferenceManager.getDefaultSharedPreferences(FragTabGiftPage.this.getActivity().getApplicationContext()).edit();
                        // The zip is saved under EVOCardZip before applyEVOpayment runs. apply()
                        // writes to disk in the background, but the in-memory preferences hold the
                        // value at once.
                        editen3.putString("EVOCardZip", zip);
                        Log.d("EVOCardZip", zip);
                        editen3.apply();
                        applyEVOpayment(zip, xdorim, true);
                    }
                } else if (CardNumTemp.equals("") && zoveranumberchange && zoveranumberchange1) {
                    Intent surveyPage = new Intent(myactivity, CreditCardSaved2Page.class);
                    surveyPage.putExtra("UserId", customer_id);
                    surveyPage.putExtra("UserCard", giftRewardNumber);
                    surveyPage.putExtra("EnterCvc", cvccc);
                    // Request code 1101 tells this result apart from the switch path, which opens
                    // the same screen with code 11.
                    startActivityForResult(surveyPage, 1101);
                } else {
                    Intent myinten = new Intent(FragTabGiftPage.this.getActivity(), CreditCardEnterPage.class);
                    myinten.putExtra("CreditNum", creditCardNumber);
                    myinten.putExtra("CreditMonth", monthcc);
                    myinten.putExtra("CreditYear", yearcc);
                    myinten.putExtra("CreditCvv", cvccc);
                    myinten.putExtra("Address1", addressOneCC);
                    myinten.putExtra("Address2", addressTwoCC);
                    myinten.putExtra("City", cityCC);
                    myinten.putExtra("State", stateCC);
                    myinten.putExtra("zip", zipCC);
                    startActivityForResult(myinten, 1);
                }
            }
        });
        paybyCreditCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton redeemDebitCard, final boolean b) {
                // Only one payment switch may be on at a time. Turning credit on while gift is on
                // switches credit back off and shows a toast.
                boolean redeemGiftBool = paybyGiftCard.isChecked();
                Log.d("paybyGiftCard", String.valueOf(redeemGiftBool));
                if (redeemGiftBool) {
                    paybyCreditCard.setChecked(false);
                    Toast.makeText(getActivity(), "Use either Credit Card or Gift Card", Toast.LENGTH_SHORT).show();
                } else if (b) {
                    String localdataInfo = "GetDataInfo".concat(customer_id).concat(giftRewardNumber);
                    String localdataPos = "GetDataPos".concat(customer_id).concat(giftRewardNumber);
                    SharedPreferences prefcc = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                    boolean zoveranumberchange = prefcc.contains(localdataInfo);
                    boolean zoveranumberchange1 = prefcc.contains(localdataPos);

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


                    // When a WePay card is already stored, turning the switch on opens no screen.
                    // A WePay card screen opens only when none is stored yet.
                    if (!payCilentId.equals("")) {
                        Log.d("WePayCredit", "2");
                        if (!WePayCredit.equals("")) {
                            Log.d("WePayCredit", "10");
                        } else {
                            Log.d("WePayCredit", "7");
                            Intent intentw = new Intent(FragTabGiftPage.this.getActivity(), CreditWePayActivity.class);
                            intentw.putExtra("CusCardId", giftRewardNumber);
                            intentw.putExtra("CusId", customer_id);
                            startActivityForResult(intentw, 9);
                        }
                    } else if (!EvoMid.equals("")) {
                        // only when no EVO token is stored yet
                        if (EVOCardToken.equals("") && EVOCardTokenmech.equals("")) {
                            String xdorim = String.valueOf(System.currentTimeMillis());
                            SharedPreferences.Editor editen3;
                            editen3 = PreferenceManager.getDefaultSharedPreferences(myactivity.getApplicationContext()).edit();
                            editen3.putString("EVOCardZip", zip);
                            Log.d("EVOCardZip", zip);
                            editen3.apply();
                            applyEVOpayment(zip, xdorim, true);
                        }
                    } else if (zoveranumberchange && zoveranumberchange1) {
                        Intent surveyPage3 = new Intent(getActivity(), CreditCardSaved2Page.class);
                        surveyPage3.putExtra("UserId", customer_id);
                        surveyPage3.putExtra("UserCard", giftRewardNumber);
                        surveyPage3.putExtra("EnterCvc", cvccc);
                        startActivityForResult(surveyPage3, 11);
                    } else {
                        Intent myinten = new Intent(getActivity(), CreditCardEnterPage.class);
                        myinten.putExtra("CreditNum", creditCardNumber);
                        myinten.putExtra("CreditMonth", monthcc);
                        myinten.putExtra("CreditYear", yearcc);
                        myinten.putExtra("CreditCvv", cvccc);
                        myinten.putExtra("Address1", addressOneCC);
                        myinten.putExtra("Address2", addressTwoCC);
                        myinten.putExtra("City", cityCC);
                        myinten.putExtra("State", stateCC);
                        myinten.putExtra("zip", zipCC);
                        startActivityForResult(myinten, 1);
                    }
                }
            }
        });
        paybyGiftCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean b) {
                boolean redeemDebitCardBool = paybyCreditCard.isChecked();
                // This is the mirror of the credit switch rule: gift cannot be turned on while
                // credit is on.
                if (redeemDebitCardBool) {
                    paybyGiftCard.setChecked(false);
                    Toast.makeText(getActivity(), "Use either Credit Card or Gift Card", Toast.LENGTH_SHORT).show();
                } else {
                    // Child fragment manager, so the deduction fragment lives and dies with this
                    // fragment.
                    FragmentManager fm = getChildFragmentManager();
                    if (b) {
                        Log.d("Loglog", "1");
                        // The deduction fragment is placed in draw_creditcardgift through the
                        // child manager. Turning the switch off only hides it, so the same
                        // instance is reused next time.
                        fm.beginTransaction().replace(R.id.draw_creditcardgift, fragGiftDeduction).show(fragGiftDeduction).commit();
                    } else {
                        fm.beginTransaction().hide(fragGiftDeduction).commit();
                    }
                }

            }
        });
        lvTest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are looked up by click position, so items must stay in the same order and
                // size as the list adapter.
                String item = items.get(position);
                Log.d("SentData:::", item);

                Log.d("Parent Count", String.valueOf(parent.getAdapter().getCount()));

                // The chosen amount is written to the view first and read back, so what gets saved
                // under "giftdedect" is exactly the shown text.
                giftAmountTextView.setText(item);
                String tokenResultNew = giftAmountTextView.getText().toString();
                pref = PreferenceManager.getDefaultSharedPreferences(myactivity.getApplicationContext());
                SharedPreferences.Editor editNew = pref.edit();
                editNew.putString("giftdedect", tokenResultNew);
                Log.d("New Token Login", tokenResultNew);
                editNew.apply();

            }


        });

        Log.d("GiftTab", "onCStart");
        // Opened without a result. Recipient data comes back only through the Recipient*
        // preference keys.
        addRecipientLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent amountActivity = new Intent(getActivity(), AddRecipient.class);
                startActivity(amountActivity);
            }
        });

        sendGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog alertDialog;

                // Preferences are read at tap time, so recipient details saved by AddRecipient are
                // picked up. A missing key gives null, and the recipient checks below depend on
                // that.
                SharedPreferences prefcck = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());

                //Recipient Details
                final String recipientEmail = prefcck.getString("RecipientEmail", null);
                final String recipientFirstName = prefcck.getString("RecipientFName", null);
                final String recipientLastName = prefcck.getString("RecipientLName", null);
                final String recipientMessage = prefcck.getString("RecipientMessage", null);

                String payCilentId = prefcck.getString("WePayCilentId", "");
                String creditCardId = payCilentId.concat(customer_id).concat(giftRewardNumber).concat("CreditCardID");
                String last4Digits = payCilentId.concat(customer_id).concat(giftRewardNumber).concat("LastFour");
                String CreditCardChecked = payCilentId.concat(customer_id).concat(giftRewardNumber).concat("Checked");

                final String WePayCredit = prefcck.getString(creditCardId, "");

                String EvoMid = prefcck.getString("EvoMid", "");
                final String EVOCardToken = prefcck.getString("EVOCardToken", "");
                String EVolast4Digits = prefcck.getString("EVolast4Digits", "");

                String EVOCardTokenme = "EVOCardToken".concat(EvoMid).concat(customer_id).concat(giftRewardNumber);
                String EVolast4Digitsme = "EVolast4Digits".concat(EvoMid).concat(customer_id).concat(giftRewardNumber);

                final String EVOCardTokenmech = prefcck.getString(EVOCardTokenme, "");
                String EVolast4Digitsmech = prefcck.getString(EVolast4Digitsme, "");


                // An empty amount stops here. A one-character amount gets past this check but
                // becomes 0.0 and is stopped by the amount check further down.
                if (giftAmountTextView.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Enter the Gift amount", Toast.LENGTH_SHORT).show();
                } else {
                    String sample = giftAmountTextView.getText().toString();
                    // Drops the first character of the shown amount and parses the rest, so "$25"
                    // gives "25" and 25.0. A text that is only that one character leaves an empty
                    // remainder and becomes 0.0. Any remainder that is not a number makes
                    // Double.valueOf throw NumberFormatException.
                    String resultCheck = sample.substring(1);


                    if (resultCheck.length() > 0) {
                        amountToReload = Double.valueOf(resultCheck);
                    } else {
                        amountToReload = 0.0;
                    }

                    if (paybyCreditCard.isChecked()) {

                        // A zero amount never reaches a provider. It ends in the "Enter the Amount
                        // to Gift" toast.
                        if (amountToReload != 0.0) {
                            if (!payCilentId.equals("")) {
                                if (!WePayCredit.equals("")) {
                                    // This path blocks only when both email and first name are
                                    // null. If either one was saved under its preference key, the
                                    // flow goes on to the confirmation dialog.
                                    if (recipientEmail == null && recipientFirstName == null) {
                                        Toast.makeText(FragTabGiftPage.this.getActivity(), " Enter the Details of Recipient",
                                                Toast.LENGTH_LONG).show();
                                    } else {
                                        Log.d("Recipient Name Send", recipientFirstName);
                                        Log.d("Recipient Email Send", recipientEmail);

                                        // On Lollipop and later the dialog uses
                                        // AppCompatAlertDialogStyle. Older versions get the
                                        // default theme. Both produce the same buttons and text.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            alertDialog = new AlertDialog.Builder(FragTabGiftPage.this.getActivity(),
                                                    R.style.AppCompatAlertDialogStyle).create();
                                            alertDialog.setTitle("Please Confirm Transaction");
                                            alertDialog.setMessage("Your Credit card will be charged $ " + Constants.df.format(amountToReload));
                                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // amountToReload and zip are static fields. They are
                                                            // read when OK is tapped, not copied when the dialog
                                                            // is built.
                                                            SendGiftWithWePayCreditData(WePayCredit, amountToReload, recipientLastName, recipientFirstName,
                                                                    recipientEmail, recipientMessage, zip);
                                                        }
                                                    });

                                            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    });
                                            // Back and outside taps cannot dismiss a charge
                                            // confirmation. Only OK or Cancel closes it.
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
                                    Toast.makeText(FragTabGiftPage.this.getActivity(), " Enter All the Details of the Credit Card",
                                            Toast.LENGTH_LONG).show();
                                }
                            } else if (!EvoMid.equals("")) {
                                // The global EVO token is preferred over the per-merchant,
                                // per-customer token. The second one is used only when the first
                                // is empty.
                                if (!EVOCardToken.equals("")) {
                                    if (recipientEmail == null && recipientFirstName == null) {
                                        Toast.makeText(FragTabGiftPage.this.getActivity(), " Enter the Details of Recipient",
                                                Toast.LENGTH_LONG).show();
                                    } else {
                                        Log.d("Recipient Name Send", recipientFirstName);
                                        Log.d("Recipient Email Send", recipientEmail);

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
                                    if (recipientEmail == null && recipientFirstName == null) {
                                        Toast.makeText(FragTabGiftPage.this.getActivity(), " Enter the Details of Recipient",
                                                Toast.LENGTH_LONG).show();
                                    } else {
                                        Log.d("Recipient Name Send", recipientFirstName);
                                        Log.d("Recipient Email Send", recipientEmail);

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            alertDialog = new AlertDialog.Builder(FragTabGiftPage.this.getActivity(),
                                                    R.style.AppCompatAlertDialogStyle).create();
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
                                    Toast.makeText(FragTabGiftPage.this.getActivity(), " Enter All the Details of the Credit Card",
                                            Toast.LENGTH_LONG).show();
                                }
                            } else if (!creditCardNumber.equals("") && !cvccc.equals("") && !monthcc.equals("")
                                    && !yearcc.equals("") && !zip.equals("")) {
                                // Reached only when card number, CVC, month, year and zip are all
                                // non-empty strings.
                                int ziplength = zip.length();
                                int ziplength2 = zip.length();
                                int ziplength3 = zip.length();
                                boolean ziplogic;
                                // The zip goes on to checkziplogic only when its length is 5, 6 or
                                // 10. Every other length is rejected here as an invalid zip.
                                if (ziplength != 6 && ziplength2 != 5 && ziplength3 != 10) {
                                    ziplogic = false;
                                } else {
                                    ziplogic = checkziplogic(zip);
                                }
                                if (ziplogic) {
                                    // Whitespace is stripped before the length check, so "4111
                                    // 1111 1111 1111" counts as 16 digits. The stripped value is
                                    // written back to the static field, so the later
                                    // SendGiftWithCreditData call gets it without spaces.
                                    creditCardNumber = creditCardNumber.replaceAll("\\s", "");
                                    // After stripping, only card numbers of 14, 15 or 16
                                    // characters are accepted. The CVC that follows must be
                                    // exactly 3 characters.
                                    if (creditCardNumber.length() == 14 || creditCardNumber.length() == 15 || creditCardNumber.length() == 16) {
                                        if (cvccc.length() == 3) {
                                            if (recipientEmail == null && recipientFirstName == null) {
                                                Toast.makeText(FragTabGiftPage.this.getActivity(), " Enter the Details of Recipient",
                                                        Toast.LENGTH_LONG).show();
                                            } else {
                                                Log.d("Recipient Name Send", recipientFirstName);
                                                Log.d("Recipient Email Send", recipientEmail);

                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                    alertDialog = new AlertDialog.Builder(FragTabGiftPage.this.getActivity(),
                                                            R.style.AppCompatAlertDialogStyle).create();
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
                                            Toast.makeText(FragTabGiftPage.this.getActivity(), " Error !! Check your CVC Number",
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(FragTabGiftPage.this.getActivity(), " Error !! Check your Card Number",
                                                Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(FragTabGiftPage.this.getActivity(), " Error !! Invalid ZipCode",
                                            Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(FragTabGiftPage.this.getActivity(), " Enter All the Details of the Credit Card",
                                        Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(FragTabGiftPage.this.getActivity(), " Enter the Amount to Gift", Toast.LENGTH_LONG).show();
                        }


                    } else if (paybyGiftCard.isChecked()) {

                        // The account balance is parsed before the zero-amount check, so
                        // GiftValueinAccount must hold a number whenever the gift-card switch is
                        // on.
                        Double gifAmount = Double.valueOf(GiftValueinAccount);
                        if (amountToReload != 0.0) {
                            // Only an amount above the balance is refused. For example, a 20.0
                            // balance allows a 20.0 gift.
                            if (amountToReload > gifAmount) {
                                Toast.makeText(FragTabGiftPage.this.getActivity(), "Insufficient funds in your Gift Account",
                                        Toast.LENGTH_LONG).show();
                            } else {

                                // The gift-balance path is stricter than the credit-card paths.
                                // Both the email and the first name must be present, or the send
                                // is refused.
                                if (recipientEmail == null || recipientFirstName == null) {
                                    Toast.makeText(FragTabGiftPage.this.getActivity(), "Enter the Details of Recipient",
                                            Toast.LENGTH_LONG).show();
                                } else {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        alertDialog = new AlertDialog.Builder(FragTabGiftPage.this.getActivity(),
                                                R.style.AppCompatAlertDialogStyle).create();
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
                                        // This dialog does not call setCancelable(false), so Back
                                        // can dismiss it without sending.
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
                            Toast.makeText(FragTabGiftPage.this.getActivity(), " Enter the Amount to Gift", Toast.LENGTH_LONG).show();
                        }
                    } else {

                        Toast.makeText(FragTabGiftPage.this.getActivity(), " Select a Payment Method",
                                Toast.LENGTH_LONG).show();
                    }
                }

            }
        });

        amountGiftlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row3 is used as a toggle. It is inserted at child index 2 when hidden and
                // removed when shown. Opening the amount row also closes the payment row Row5.
                if (!Row3.isShown()) {
                    Animation slide_up = AnimationUtils.loadAnimation(getContext(),
                            R.anim.slide_in_up);
                    reloadamountlayoutmove.startAnimation(slide_up);
                    // addView throws if Row3 still has a parent. The isShown check above assumes a
                    // hidden row has been removed from the table.
                    giftTable.addView(Row3, 2);

                } else {
                    giftTable.removeView(Row3);

                }
                if (Row5.isShown()) {
                    giftTable.removeView(Row5);
                }

            }
        });
        paymentmethodlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // needGift is static, so its value is shared by every instance of this fragment.
                if (needGift) {
                    Log.d("Length of Value", String.valueOf(giftAmountTextView.getText()));
                    // A text of exactly one character counts as "no amount chosen", the same case
                    // that substring(1) turns into 0.0 when sending. Any longer text opens or
                    // closes the payment row.
                    if (giftAmountTextView.getText().length() != 1) {
                        if (!Row5.isShown()) {
                            try {
                                Animation slide_up = AnimationUtils.loadAnimation(getContext(),
                                        R.anim.slide_in_up);
                                creditcardlayoutmove.startAnimation(slide_up);
                                // Inserting at index 4 needs at least four children already in the
                                // table. A failure is caught below without rethrowing.
                                giftTable.addView(Row5, 4);
                            } catch (Exception e) {
                                // a failed add leaves the table as it is
                            } finally {
                                // The finally block runs whether or not the row was added. It
                                // re-shows the deduction fragment only if the gift switch is on
                                // and that fragment currently fills the container.
                                if (FragTabGiftPage.this.paybyGiftCard.isChecked()) {
                                    Log.d("Show", "FragDect");
                                    Fragment currentFragment = FragTabGiftPage.this.getChildFragmentManager()
                                            .findFragmentById(R.id.draw_creditcardgift);
                                    if (currentFragment instanceof FragGiftDeduction) {
                                        FragmentManager fm0 = FragTabGiftPage.this.getChildFragmentManager();
                                        // The hide and the replace-plus-show are committed as two
                                        // separate transactions on the same instance.
                                        fm0.beginTransaction().hide(fragGiftDeduction).commit();
                                        fm0.beginTransaction().replace(R.id.draw_creditcardgift, fragGiftDeduction).show(fragGiftDeduction).commit();
                                    }
                                }
                            }
                        } else {
                            // Closing the payment row also hides the deduction fragment, so it
                            // does not stay visible without its row.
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
                        // A single OK button that only dismisses the dialog. The user must pick an
                        // amount and tap again.
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alertDialog.show();
                    }
                } else {
                    // removeView does nothing when giftFullLayout is no longer a child, so
                    // repeated taps do not fail here.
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

}
