package com.lanvilor.app.Fragments;

import android.support.v4.app.Fragment;

/**
 * Lists the items of the cart whose id comes in the "Cart_Id" argument.
 */
public class FragShowCartPage extends Fragment {
}
