package com.lanvilor.app.Activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Store selection, where an order starts.
 */
public class SelectStoreOrderPage extends AppCompatActivity {
}
