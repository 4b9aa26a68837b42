package com.lanvilor.app.Fragments;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.lanvilor.app.Activity.CreditWePayActivity;
import com.lanvilor.app.R;

/**
 * Card section of the gift tab. It receives card details back through onActivityResult and shows a
 * card label and brand icon. It also serves as the data callback for FragReloadAmount and
 * FragCreditCardRelaod.
 */
public class FragTabGiftPage extends Fragment implements FragReloadAmount.onSendData, FragCreditCardRelaod.onSendCreditCardData {

    private ImageView creditcardgiftpage;
    private TextView creditcardTxt;
    private static String customer_id = "";
    private static Activity myactivity;
    private static String giftRewardNumber = "";

    private static String creditCardNumber;
    private static String monthcc;
    private static String yearcc;
    private static String cvccc;
    private static String nameCC;
    private static String addressOneCC;
    private static String addressTwoCC;
    private static String stateCC;
    private static String cityCC;
    private static String zipCC;
    private static String zip;
    private TextView creditcardUpdate;
    private SwitchCompat paybyCreditCard;
    private static boolean onActivityRes = false;

    public interface OnMessageToFrag{
        void sendMessage(String msg);
    }

    public interface OnReceiveToFrag{
        void onReceive(String msg);
    }

    private OnMessageToFrag onMessageToFrag;

    /**
     * Handles results from the card screens this fragment starts. Cards entered are kept in static
     * fields, and the label, icon and update link are refreshed to match.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String isDataCnStr;
        String putCreditTxt;
        int receive;
        // Set on every result, whatever the codes, before any branch runs. Being static, it is
        // shared by all instances of this fragment.
        onActivityRes = true;

        Log.d("GiftTab", "OnActivityRes");

        // Each request code pairs with its own result codes: 1 expects 2 or 3, 11 and 1101 expect
        // 12 or 13, 9 expects 99, and 99 expects 1. Any other pair changes nothing beyond the flag
        // and log above.
        if(requestCode==1){

            if(resultCode==2){

                // The extras land in static fields, so the last card returned stays readable from
                // any instance until another result overwrites it. The views updated below are
                // used without a null check, so this fragment's view must already exist when a
                // result arrives.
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
                // zip and zipCC both come from the "ZipCC" extra. The EVO click handler reads zip.
                zip=data.getStringExtra("ZipCC");

                putCreditTxt=data.getStringExtra("PutCreditTxt");
                creditcardTxt.setText(putCreditTxt);

                isDataCnStr=data.getStringExtra("isDataCNStr");

                creditcardUpdate.setText(Html.fromHtml("<u>UPDATE</u>"));

                setUpdateCredit();


                // A switch on a String throws NullPointerException when the value is null, so
                // every result with code 2 must carry the "isDataCNStr" extra. Each brand name
                // maps to an index, and the index picks the icon. Any name not listed gives -1,
                // which leaves the current icon in place.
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
                        // UNKNOWN and EMPTY both fall back to the generic card icon.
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
                // Result 3 only unchecks the pay-by-card switch. Card fields stored from an
                // earlier result stay as they were.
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

                // Result 13 unchecks the pay-by-card switch and keeps any card fields stored
                // earlier.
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

                Log.d("justBackPressed", "back 13");

            }
        }

        else if(requestCode==9){
            // Only 99 changes the label and the listener; 98 and every other code leave them
            // untouched.
            if(resultCode!=98){

                if(resultCode==99){

                    creditcardUpdate.setText(Html.fromHtml("<u>CHANGE CARD</u>"));

                    SharedPreferences cre = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                    String customID=cre.getString("CustomerId_CC","");
                    String cardNumberID=cre.getString("CardNumber_CC","");
                    String wePayId=cre.getString("WePayCilentId","");
                    // The key for the stored last four digits joins three saved IDs and a fixed
                    // suffix. For example, "W1" + "C2" + "N3" gives "W1C2N3LastFour". A missing ID
                    // is read as "", so that part of the key simply drops out.
                    String cardLastFourth=wePayId.concat(customID).concat(cardNumberID).concat("LastFour");
                    String lastFourth=cre.getString(cardLastFourth,"");
                    // With "1234" stored, the label reads "**1234". With nothing stored, it reads
                    // just "**".
                    String putVal="**".concat(lastFourth);

                    Log.d("lastFourF",lastFourth);

                    creditcardTxt.setText(putVal);

               /*=== after click update button to update card on WePay====*/
                    creditcardUpdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Log.d("WePayCredit","10");
                            Intent intent=new Intent(getActivity(), CreditWePayActivity.class);
                            // The extras carry whatever giftRewardNumber and customer_id hold when
                            // the label is clicked, not when the listener was set.
                            intent.putExtra("CusCardId",giftRewardNumber);
                            intent.putExtra("CusId",customer_id);
                            startActivityForResult(intent,9);

                        }
                    });
                }

            }

        } else if(requestCode==99){
            // 0 is Activity.RESULT_CANCELED and 1 is Activity.RESULT_FIRST_USER. Only 1 changes
            // the label and the click listener; every other code leaves them as they are.
            if(resultCode!=0){

                if(resultCode==1){

                    String isSetToken;
                    String Last4Digids;
                    String Time;
                    boolean Checked;

                    isSetToken=data.getStringExtra("EVOToken");
                    Last4Digids=data.getStringExtra("EVolast4Digits");
                    Time=data.getStringExtra("EVOTime");
                    Checked=data.getBooleanExtra("EVOChecked",false);

                    String putVal;
                    // The EVO label puts spaces around the stars, so "5678" shows as " ** 5678".
                    // This differs from the "**1234" form used after a WePay update.
                    putVal= " ** ".concat(Last4Digids);

                    Log.d("entercreditdetailstext","1");

                    creditcardTxt.setText(putVal);

                    creditcardUpdate.setText(Html.fromHtml("<u>CHANGE CARD</u>"));

                /*=== after click update button to update card on EVO====*/
                    creditcardUpdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The timestamp is taken at click time in milliseconds, so each click
                            // passes a new value.
                            String tsLong = String.valueOf(System.currentTimeMillis());

                            SharedPreferences cre = PreferenceManager.getDefaultSharedPreferences(myactivity.getApplicationContext());
                            SharedPreferences.Editor editor;
                            editor = cre.edit();
                            editor.putString("EVOCardZip",zip);
                            Log.d("EVOCardZip",zip);
                            // apply() writes to disk in the background but updates the in-memory
                            // preferences at once. Any read of "EVOCardZip" made after this line,
                            // including during applyEVOpayment, already sees this zip.
                            editor.apply();

                            applyEVOpayment(zip, tsLong, true);

                        }
                    });
                }

            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both branches cast the host to OnMessageToFrag. Any activity that attaches this fragment
        // must implement it, or the cast throws ClassCastException.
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
