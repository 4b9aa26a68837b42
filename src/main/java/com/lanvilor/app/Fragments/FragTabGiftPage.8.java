package com.lanvilor.app.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.lanvilor.app.Activity.CreditWePayActivity;
import com.lanvilor.app.R;
import java.util.Calendar;
import javax.crypto.spec.SecretKeySpec;

public class FragTabGiftPage extends Fragment implements FragReloadAmount.onSendData , FragCreditCardRelaod.onSendCreditCardData{
    private static SecretKeySpec key;

    private static String customer_id = "";
    private static String giftRewardNumber = "";

    private ImageView creditcardgiftpage;
    private TextView creditcardTxt,creditcardUpdate;
    private static Activity myactivity;
    private static String zip;
    private SwitchCompat paybyCreditCard;
    private static boolean onActivityRes;

    private static String creditCardNumber,monthcc,yearcc,cvccc,nameCC,addressOneCC,addressTwoCC,stateCC,cityCC,zipCC;


    // Shows the saved WePay, EVO or locally stored card when the tab becomes visible.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("GiftTab","isVisibleToUser");
        if(isVisibleToUser) {
            Log.d("GiftTab","True");

            String concatecardText1,concatecardText2,concatecardText3,concatecardText4,concatecardText5,conCateStrBalance,dateStr;
            concatecardText1="GetDataInfo";
            concatecardText2=customer_id;
            concatecardText3=giftRewardNumber;

            concatecardText4="GetDataPos";
            concatecardText5="GetDataPoss";
            String concatecardText6="GetDataCardName";

            // keys of the stored encrypted card, postal code, AES key and card type
            dateStr= concatecardText1.concat(concatecardText2).concat(concatecardText3);
            conCateStrBalance= concatecardText4.concat(concatecardText2).concat(concatecardText3);
            String conCateStrBalance1= concatecardText5.concat(concatecardText2).concat(concatecardText3);
            String conCateStr= concatecardText6.concat(concatecardText2).concat(concatecardText3);

            Log.d("GetDataInfo",dateStr);
            Log.d("GetDataPos",conCateStrBalance);

            boolean isSavedCardName = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).contains(dateStr);
            boolean isSavedPostalcode = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).contains(conCateStrBalance);
//set wepay card details

            final String CardNumTemp,cardNamewepay,choosedCardId,concate,lastFour,chekedStr;
            CardNumTemp=PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("CardNumTemp", "");
            cardNamewepay= PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("WePayCilentId", "");

            concate = cardNamewepay.concat(customer_id).concat(giftRewardNumber).concat("CreditCardID");
            lastFour = cardNamewepay.concat(customer_id).concat(giftRewardNumber).concat("LastFour");
            chekedStr = cardNamewepay.concat(customer_id).concat(giftRewardNumber).concat("Checked");

            choosedCardId=PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString(concate, "");

            final String EVOCardtoken,EvoMidstr,EvolastVistr,EVOCardTokenStrWithPref,EVolast4DigitsFinal,EvoCardListStr,EvoCardListStr1;
            EvoMidstr=PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("EvoMid", "");
            EVOCardtoken=PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("EVOCardToken","");
            EvolastVistr=PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("EVolast4Digits", "");

            EVOCardTokenStrWithPref="EVOCardToken".concat(EvoMidstr).concat(customer_id).concat(giftRewardNumber);
            EVolast4DigitsFinal="EVolast4Digits".concat(EvoMidstr).concat(customer_id).concat(giftRewardNumber);

            EvoCardListStr= PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString(EVOCardTokenStrWithPref, "");
            EvoCardListStr1= PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString(EVolast4DigitsFinal, "");


            if(!cardNamewepay.equals("")){
                if(!choosedCardId.equals("")){
                    creditcardUpdate.setText(Html.fromHtml("<u>" + "CHANGE CARD"+ "</u>"));//underline

                    final String creditStr= PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString(lastFour, "");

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
                    String CreditCarndetails=EvolastVistr;
                    String lastfourCreditstr=" ** "+CreditCarndetails;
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
                else  if(!EvoCardListStr.equals("")){
                    String CreditCarndetails=EvoCardListStr1;
                    String lastfourCreditstr=" ** "+CreditCarndetails;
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
                if (isSavedCardName && isSavedPostalcode) {
                    Log.d("GiftTab", "True2");
                    String isCardStr = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString(dateStr, "");
                    String Postallcode = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString(conCateStrBalance, "");
                    String PostallcodeStr = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString(conCateStrBalance1, "");
                    String cardnameStr = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString(conCateStr, "");

                    byte[] decodedKey = Base64.decode(PostallcodeStr, Base64.DEFAULT);
                    key = new SecretKeySpec(decodedKey, "AES");
                    Log.d("isCardStr", isCardStr);
                    byte[] decrpt = decryption(key, isCardStr);
                    Log.d("decrpt", decrpt + "");
                    if (decrpt != null && decrpt.length > 0) {
                        String decrptStr = new String(decrpt);
                        // decrypted text: month (2), 2 more chars, year (2), then the card number
                        monthcc = decrptStr.substring(0, 2);
                        yearcc = decrptStr.substring(4, 6);
                        creditCardNumber = decrptStr.substring(6);
                        zip = Postallcode;
                        Log.d("cardMonth", monthcc);
                        String lastfourCredit = creditCardNumber;
                        String lastfourCreditstr = " ** " + lastfourCredit.substring(lastfourCredit.length() - 4);
                        creditcardTxt.setText(lastfourCreditstr);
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
                    creditcardgiftpage.setImageResource(R.drawable.credit_card_small);
                    paybyCreditCard.setChecked(false);
                    creditcardTxt.setText("Credit Card");
                }
            }
            else {
                String CardMMTemp = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("CardMonthTemp", "");
                String CardYYTemp = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("CardYearTemp", "");
                String CardCvcPemp = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("CardCvcTemp", "");
                String CardNamePemp = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("CardNameTemp", "");
                String CardAddressOnePemp = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("AddressOneTemp", "");
                String CardAddressSecPemp = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("AddressSecTemp", "");
                String CardCityPemp = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("CityTemp", "");
                String CardStatePemp = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("StateTemp", "");
                String CardZipPemp = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("ZipTemp", "");
                String setimagecaonvert=PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("isDataCNStrTemp", "");

                creditCardNumber=CardNumTemp;
                monthcc=CardMMTemp;
                yearcc=CardYYTemp;
                nameCC=CardNamePemp;
                cvccc=CardCvcPemp;
                addressOneCC=CardAddressOnePemp;
                addressTwoCC=CardAddressSecPemp;
                cityCC=CardCityPemp;
                stateCC=CardStatePemp;
                zipCC=CardZipPemp;

                switch (setimagecaonvert) {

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


                String lastfourCredit = creditCardNumber;
                String lastfourCreditstr = " ** " + lastfourCredit.substring(lastfourCredit.length() - 4);
                creditcardTxt.setText(lastfourCreditstr);
            }

        }
        else {

         onActivityRes=false;
        }
    }

}
