package com.lanvilor.app.Activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Menu of the store chosen for the current order.
 */
public class MenuBtnHeaderPage extends AppCompatActivity {
}
