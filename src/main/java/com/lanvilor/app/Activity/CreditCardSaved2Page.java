package com.lanvilor.app.Activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Choice of a card saved on this device.
 */
public class CreditCardSaved2Page extends AppCompatActivity {
}
