package com.lanvilor.app.Fragments;

import android.support.v4.app.Fragment;

/**
 * Shows what the gift balance will cover when the gift switch is on.
 */
public class FragGiftDeduction extends Fragment {
}
