/*
 * Collects the gift recipient's first name, last name, email and message, and on Save writes each
 * non-blank one to the default shared preferences before closing. The four EditTexts are bound
 * once in onCreate. The click listener reads them at the moment of the click, and putFilled
 * decides for each field whether its key is written. apply() runs before finish(), so the values
 * are already in the in-memory preferences when the caller resumes.
 */
package com.lanvilor.app.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.lanvilor.app.R;

/**
 * Form for the gift's recipient. Save stores each filled field under its Recipient* key, which the
 * gift tab reads when the gift is sent, and closes.
 */
public class AddRecipient extends AppCompatActivity {

    private EditText firstName, lastName, email, message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_recipient);
        firstName = (EditText) findViewById(R.id.recipient_first_name);
        lastName = (EditText) findViewById(R.id.recipient_last_name);
        email = (EditText) findViewById(R.id.recipient_email);
        message = (EditText) findViewById(R.id.recipient_message);

        findViewById(R.id.recipient_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor =
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                // An empty field is not stored, so the gift tab reads it as missing (null).
                putFilled(editor, "RecipientFName", firstName);
                putFilled(editor, "RecipientLName", lastName);
                putFilled(editor, "RecipientEmail", email);
                putFilled(editor, "RecipientMessage", message);
                editor.apply();
                finish();
            }
        });
    }

    /**
     * Trims before testing, so a field holding only spaces counts as empty: "  Hi " is stored as
     * "Hi", and "   " writes nothing.
     */
    private static void putFilled(SharedPreferences.Editor editor, String key, EditText field) {
        String value = field.getText().toString().trim();
        if (value.length() > 0) {
            editor.putString(key, value);
        }
    }
}
