package com.lanvilor.app.Activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Sign-in screen; session expiry sends the user here.
 */
public class LoginPage extends AppCompatActivity {
}
