/*
 * Fragment that declares onSendData, the callback that passes an amount string to its host.
 */
package com.lanvilor.app.Fragments;

import android.support.v4.app.Fragment;

/**
 * Amount picker; hands the chosen amount to its host.
 */
public class FragReloadAmount extends Fragment {

    public interface onSendData {
        void sendData(String amount);
    }
}
