package com.lanvilor.app.Fragments;

import android.support.v4.app.Fragment;

/**
 * Orders tab, shown when the user does not continue the current order.
 */
public class FragTabOrdersPage extends Fragment {
}
