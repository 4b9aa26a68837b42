package com.lanvilor.app.Activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Entry and choice of a saved WePay card.
 */
public class CreditWePayActivity extends AppCompatActivity {
}
