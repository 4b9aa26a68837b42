package com.lanvilor.app.Activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Shows the reward card's barcode with its balance.
 */
public class BarcodePage extends AppCompatActivity {
}
