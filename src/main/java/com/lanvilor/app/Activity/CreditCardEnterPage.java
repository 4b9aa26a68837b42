/*
 * Edits one payment card. onCreate binds ten fields and prefills most of them from the starting
 * intent's extras, and the Save listener packs the trimmed values into a result intent. Save also
 * derives two display values from the card number: cardLabel gives the masked text and cardBrand
 * gives the brand name. The extra names read on entry (CreditNum, CreditMonth, ...) differ from
 * those written on Save (CardNum, CardMonth, ...), so a caller reads the result under the second
 * set.
 */
package com.lanvilor.app.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.lanvilor.app.R;

/**
 * Form for a card typed by hand, prefilled with the card the caller already holds. Save returns
 * result 2 with the card, its label and its brand; Cancel returns result 3.
 */
public class CreditCardEnterPage extends AppCompatActivity {

    private EditText number, name, month, year, cvv, addressOne, addressTwo, city, state, zip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card_enter);
        number = field(R.id.card_number, "CreditNum");
        // The name field passes no extra, so it always starts with the layout's text.
        name = field(R.id.card_name, null);
        month = field(R.id.card_month, "CreditMonth");
        year = field(R.id.card_year, "CreditYear");
        cvv = field(R.id.card_cvv, "CreditCvv");
        addressOne = field(R.id.card_address_one, "Address1");
        addressTwo = field(R.id.card_address_two, "Address2");
        city = field(R.id.card_city, "City");
        state = field(R.id.card_state, "State");
        zip = field(R.id.card_zip, "zip");

        findViewById(R.id.card_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All whitespace is removed from the number, not just trimmed: "4111 1111 1111
                // 1111" becomes "4111111111111111", and the label and brand are computed from that
                // form.
                String cardNumber = text(number).replaceAll("\\s", "");
                Intent data = new Intent();
                data.putExtra("CardNum", cardNumber);
                data.putExtra("CardCvv", text(cvv));
                data.putExtra("CardMonth", text(month));
                data.putExtra("CardYear", text(year));
                data.putExtra("NameCC", text(name));
                data.putExtra("AddressOneCC", text(addressOne));
                data.putExtra("AddressTwoCC", text(addressTwo));
                data.putExtra("CityCC", text(city));
                data.putExtra("StateCC", text(state));
                data.putExtra("ZipCC", text(zip));
                data.putExtra("PutCreditTxt", cardLabel(cardNumber));
                data.putExtra("isDataCNStr", cardBrand(cardNumber));
                setResult(2, data);
                finish();
            }
        });
        findViewById(R.id.card_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel sends an empty intent, so the caller receives no card data.
                setResult(3, new Intent());
                finish();
            }
        });
    }

    /**
     * Looks up the EditText and copies the named string extra into it only when that extra exists;
     * a missing extra or a null name leaves the layout's text.
     */
    private EditText field(int id, String extra) {
        EditText editText = (EditText) findViewById(id);
        if (extra != null && getIntent().getStringExtra(extra) != null) {
            editText.setText(getIntent().getStringExtra(extra));
        }
        return editText;
    }

    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    /** The label the gift tab shows: the last four digits behind a mask, e.g. "**** 1111". */
    private static String cardLabel(String cardNumber) {
        if (cardNumber.length() < 4) {
            return "Credit Card";
        }
        return "**** ".concat(cardNumber.substring(cardNumber.length() - 4));
    }

    /** The brand by the number's leading digits, named as the gift tab's icon switch knows it. */
    static String cardBrand(String cardNumber) {
        if (cardNumber.length() == 0) {
            return "EMPTY";
        }
        if (!cardNumber.matches("[0-9]+")) {
            return "UNKNOWN";
        }
        // A prefix too short to exist becomes -1, which fails every range test, so "5" gives
        // UNKNOWN while "4" still gives VISA through startsWith. At most four digits are parsed,
        // so parseInt cannot overflow, and the regex above guarantees that only digits reach it.
        int two = cardNumber.length() >= 2 ? Integer.parseInt(cardNumber.substring(0, 2)) : -1;
        int three = cardNumber.length() >= 3 ? Integer.parseInt(cardNumber.substring(0, 3)) : -1;
        int four = cardNumber.length() >= 4 ? Integer.parseInt(cardNumber.substring(0, 4)) : -1;
        // The rules are checked in order and the first match wins: "4..." is VISA before anything
        // else, and "65..." is DISCOVER although 65 also lies in the MAESTRO range 56–69.
        if (cardNumber.startsWith("4")) {
            return "VISA";
        } else if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)) {
            return "MASTERCARD";
        } else if (two == 34 || two == 37) {
            return "AMEX";
        } else if (four == 6011 || two == 65 || (three >= 644 && three <= 649)) {
            return "DISCOVER";
        } else if ((three >= 300 && three <= 305) || two == 36 || two == 38) {
            return "DINERS_CLUB";
        } else if (two == 35) {
            return "JCB";
        } else if (two == 62) {
            return "UNIONPAY";
        } else if (two == 50 || (two >= 56 && two <= 69)) {
            return "MAESTRO";
        }
        return "UNKNOWN";
    }
}
