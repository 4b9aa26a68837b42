package com.lanvilor.app.Activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Checkout of a payable cart.
 */
public class CheckoutPage extends AppCompatActivity {
}
