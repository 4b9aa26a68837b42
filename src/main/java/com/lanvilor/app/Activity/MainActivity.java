/*
 * Builds the launcher's two-page ViewPager: page 0 is FragGotoOrders and page 1 is a
 * FragTabGiftPage. Most of the gift tab's arguments are empty strings; only Token and GiftBalance
 * come from the default shared preferences. Both fragments are created once in onCreate, and the
 * adapter hands out those same instances by position. The activity also implements the gift tab's
 * OnMessageToFrag callback.
 */
package com.lanvilor.app.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.lanvilor.app.Fragments.FragGotoOrders;
import com.lanvilor.app.Fragments.FragTabGiftPage;
import com.lanvilor.app.R;

/**
 * Launcher: the continue-order prompt and the gift tab as the two pages of a pager.
 */
public class MainActivity extends AppCompatActivity implements FragTabGiftPage.OnMessageToFrag {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Empty ids make the gift tab use the stored CustomerId_CC and CardNumber_CC.
        Bundle giftArguments = new Bundle();
        giftArguments.putString("Customer_id", "");
        giftArguments.putString("CardNumber", "");
        // A missing stored Token or GiftBalance is passed as an empty string, not null.
        giftArguments.putString("Token", preferences.getString("Token", ""));
        giftArguments.putString("UserName", "");
        giftArguments.putString("Email", "");
        giftArguments.putString("GiftBalance", preferences.getString("GiftBalance", ""));
        giftArguments.putString("phone", "");
        giftArguments.putString("fname", "");
        giftArguments.putString("lname", "");
        final FragTabGiftPage fragTabGiftPage = new FragTabGiftPage();
        fragTabGiftPage.setArguments(giftArguments);
        // The array order fixes the page positions, and getCount follows its length, so adding a
        // page here is enough for the pager to show it.
        final Fragment[] pages = {new FragGotoOrders(), fragTabGiftPage};

        ViewPager viewPager = (ViewPager) findViewById(R.id.main_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
    }

    @Override
    public void sendMessage(String sender) {
    }
}
