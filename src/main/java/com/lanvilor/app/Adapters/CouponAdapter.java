/*
 * Binds a list of coupons to RecyclerView rows, each showing a description, a shortened expiry
 * date and a button that opens the barcode screen. The constructor takes the coupon list plus a
 * card number and balance that every row shares. onCreateViewHolder inflates a row, and its holder
 * looks up the views and sets their fonts. onBindViewHolder then fills the row from the coupon at
 * that position and makes the button start BarcodePage with the shared values.
 */
package com.lanvilor.app.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilor.app.Activity.BarcodePage;
import com.lanvilor.app.List.CouponsList;
import com.lanvilor.app.R;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.MyViewHolder> {

    private List<CouponsList> couponListItem;
    private Context context;
    private int lastPosition = -1;
    /**
     * These are the same for every row and are copied into each barcode intent unchanged.
     */
    private String cardNumber = "";
    private String balance = "";

    public CouponAdapter(List<CouponsList> mlist, String cardNumber, String balance) {//constructor
        couponListItem = mlist;
        this.cardNumber = cardNumber;
        this.balance = balance;

    }

    public CouponAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.coupon_list_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CouponAdapter.MyViewHolder holder, final int position) {

        final CouponsList couponList = couponListItem.get(position);

        // Only the first ten characters of the expiry date are kept, so a shorter string makes
        // substring throw and a null date throws too.
        holder.couponExpiryDateTV.setText("Expires: " + couponList.getExpiryDate().substring(0,10));
        holder.couponDesTV.setText(couponList.getCouponDes());

        holder.couponBarcodeBtn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                Intent intent = new Intent(holder.itemView.getContext(), BarcodePage.class);
                intent.putExtra("BalanceValue",balance);
                intent.putExtra("RewardCardNumber",cardNumber);
                intent.putExtra("From",false);
                view.getContext().startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count reads the list directly, so changes made to it elsewhere appear only after the
        // adapter is notified.
        return couponListItem.size();
    }


    private void setAnimation(View viewToAnimate, int position) {

        // lastPosition starts at -1, so row 0 animates first; after row 5 has animated, scrolling
        // back to row 3 leaves it still because 3 is not greater than 5.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }

    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView couponDesTV,couponExpiryDateTV;
        private Button couponBarcodeBtn;
        private LinearLayout couponLL;


        public MyViewHolder(View view) {
            super(view);


            // the adapter keeps the context of the latest inflated row
            context = itemView.getContext();
            couponDesTV = (TextView) view.findViewById(R.id.coupon_description_cli);
            couponExpiryDateTV = (TextView) view.findViewById(R.id.coupon_expirydate_cli);
            couponBarcodeBtn = (Button) view.findViewById(R.id.showbarcode_btn_cli);

            // Each holder loads both fonts from assets again instead of sharing them.
            Typeface type = Typeface.createFromAsset( view.getResources().getAssets() ,"AvenirLTStd-Medium.otf");
            couponDesTV.setTypeface(type);
            Typeface type1 = Typeface.createFromAsset( view.getResources().getAssets() ,"AvenirLTStd-Light.otf");
            couponExpiryDateTV.setTypeface(type1);



        }

        @Override
        public void onClick(View v) {
            Log.d("Position Recyceler", String.valueOf(getPosition()));
            // Finds the coupon using the holder's current adapter position.
            CouponsList couponsList = couponListItem.get(getPosition());

        }


    }

}
