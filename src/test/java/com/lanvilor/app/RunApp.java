/*
 * Opens the launcher, moves the pager to its second page and idles so that the gift tab is laid
 * out. It then walks the views of both pages with texts. Finally it appends the amount list's
 * adapter items and two private values read through AppTest.field, and prints everything in one
 * block.
 */
package com.lanvilor.app;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lanvilor.app.Activity.MainActivity;
import com.lanvilor.app.Fragments.FragTabGiftPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its users do, on Robolectric in place of a device, against the stand-in
 * server, and prints what the launcher's two pages show. The host's part is only the sign-in
 * that the login screen would have stored. Run: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp extends AppTest {

    @Test
    public void launch() {
        MainActivity main = openLauncher();
        ViewPager pager = main.findViewById(R.id.main_pager);
        FragTabGiftPage tab = giftTab(main);
        pager.setCurrentItem(1);
        idle();
        StringBuilder screen = new StringBuilder();
        screen.append("== page 1: continue order ==\n");
        // Takes the fragment at index 0 as the prompt page, so the output depends on the order in
        // which the fragment manager lists its fragments.
        texts(main.getSupportFragmentManager().getFragments().get(0).getView(), screen);
        screen.append("== page 2: send a gift ==\n");
        texts(tab.getView(), screen);
        ListAdapter amounts = amounts(tab).getAdapter();
        screen.append("amount list:");
        for (int i = 0; i < amounts.getCount(); i++) {
            screen.append(' ').append(amounts.getItem(i));
        }
        screen.append("\ncard label: ").append(AppTest.<TextView>field(tab, "creditcardTxt").getText());
        screen.append("\ngift balance held by the tab: ").append(AppTest.<String>field(null, "GiftValueinAccount"));
        System.out.println(screen);
    }

    private static void texts(View view, StringBuilder out) {
        // isShown is false for a view whose own visibility or any ancestor's hides it, so text on
        // collapsed or hidden panels is left out. Empty texts are skipped too.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        // Recurses depth-first, so the lines follow the layout order of the child views.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
