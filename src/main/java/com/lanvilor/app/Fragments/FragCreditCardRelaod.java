/*
 * Fragment that declares the onSendCreditCardData callback through which its host receives card
 * data.
 */
package com.lanvilor.app.Fragments;

import android.support.v4.app.Fragment;

/**
 * Card picker; hands the chosen card to its host.
 */
public class FragCreditCardRelaod extends Fragment {

    public interface onSendCreditCardData {
        void sendData(String s, int i, int i1, String s1);
    }
}
