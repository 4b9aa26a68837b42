/*
 * Lists the gift coupons passed in the launching intent. The giftcoupon extra is parsed as a JSON
 * array, and each element becomes a CouponsList row in the same list that CouponAdapter displays.
 * The adapter also receives the saved card number and the BalanceValue extra, so both must be read
 * before it is built.
 */
package com.lanvilor.app.Activity;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.lanvilor.app.Adapters.CouponAdapter;
import com.lanvilor.app.List.CouponsList;
import com.lanvilor.app.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponsActivity extends AppCompatActivity {

    /**
     * Static, so all instances share the value; each onCreate overwrites it with its own intent's
     * extra, which may be null.
     */
    private static String balance = "";
    RecyclerView couponRecyclerView;
    private CouponAdapter couponAdapter;
    private List<CouponsList>  couponsList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);

        couponRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_coupons_list);

        Window window = this.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // finally change the color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryMain));
        }

        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        preferences.getString("CustomerId_CC", "");
        String cardNumber = preferences.getString("CardNumber_CC","");

        // The adapter takes this launch's balance, so it is read from the intent first.
        balance = getIntent().getStringExtra("BalanceValue");
        // The adapter holds the same list object that is filled below, so notifyDataSetChanged
        // after the loop is what makes the rows appear.
        couponAdapter = new CouponAdapter(couponsList, cardNumber, balance);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        couponRecyclerView.setLayoutManager(mLayoutManager);
        couponRecyclerView.setItemAnimator(new DefaultItemAnimator());
        couponRecyclerView.setAdapter(couponAdapter);

        String giftcoupon = getIntent().getStringExtra("giftcoupon");
        int length = 0;

        Log.d("CouponsPage::",  "1");


            try{
                Log.d("CouponsPage::",  "2");
                // A malformed giftcoupon extra fails here and leaves the list empty. Each element
                // needs all four string keys; if one is missing, the loop stops, the rows added so
                // far stay in the list, and notifyDataSetChanged is skipped.
                JSONArray allCoupons = new JSONArray(giftcoupon);
                length = allCoupons.length();
                for (int i = 0; i < length; i++){
                    Log.d("CouponsPage::",  "3");
                    JSONObject jo_inside = allCoupons.getJSONObject(i);
                    String CouponDesc = jo_inside.getString("coupon_description");
                    String CouponCreated = jo_inside.getString("created");
                    // The redeemed field fills the third constructor slot, after the description
                    // and creation fields.
                    String CouponRemaining = jo_inside.getString("redeemed");
                    String CouponExDate = jo_inside.getString("expiry_date");

                    CouponsList que = new CouponsList(CouponDesc, CouponCreated, CouponRemaining, CouponExDate);
                    couponsList.add(que);


                }
                Log.d("CouponsPage::",  "4");
                couponAdapter.notifyDataSetChanged();
            }catch (JSONException e){
                Log.d("CouponExep", e.getMessage());
            }


    }


}
