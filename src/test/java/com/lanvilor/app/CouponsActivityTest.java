/*
 * Launches CouponsActivity with a coupon JSON string and a balance as intent extras, lays out its
 * RecyclerView at a fixed size and reads the bound rows. open builds and lays out each screen, and
 * text reads one TextView of a row. The tests check each row's description and the date part of
 * its expiry. They also check that the barcode button starts BarcodePage carrying the balance and
 * the card number, and that a coupon string which is not JSON leaves the adapter empty.
 */
package com.lanvilor.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvilor.app.Activity.BarcodePage;
import com.lanvilor.app.Activity.CouponsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponsActivityTest extends AppTest {

    /**
     * Two coupons whose expiry strings differ after the date, one with a T separator and one with
     * a space. The second is marked redeemed, yet the test still expects two rows.
     */
    private static final String COUPONS = "[{\"coupon_description\":\"Free coffee\",\"created\":\"2026-11-01\","
            + "\"redeemed\":\"0\",\"expiry_date\":\"2027-03-31T23:59:59\"},"
            + "{\"coupon_description\":\"10% off\",\"created\":\"2026-11-02\",\"redeemed\":\"1\",\"expiry_date\":\"2027-01-15 00:00:00\"}]";

    private RecyclerView open(String coupons, String balance) {
        Intent intent = new Intent(app(), CouponsActivity.class)
                .putExtra("giftcoupon", coupons).putExtra("BalanceValue", balance);
        CouponsActivity page = Robolectric.buildActivity(CouponsActivity.class, intent).setup().get();
        idle();
        RecyclerView list = page.findViewById(R.id.recycler_view_coupons_list);
        // RecyclerView creates its child views only in a layout pass, so without measuring and
        // laying out at 480 by 800 getChildAt would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheCouponsAndOpensTheBarcodeWithTheBalance() {
        RecyclerView list = open(COUPONS, "$25.00");
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("Free coffee", text(first, R.id.coupon_description_cli));
        // the expiry keeps its first ten characters, the date
        assertEquals("Expires: 2027-03-31", text(first, R.id.coupon_expirydate_cli));
        assertEquals("Expires: 2027-01-15", text(list.getChildAt(1), R.id.coupon_expirydate_cli));

        first.findViewById(R.id.showbarcode_btn_cli).performClick();
        // getNextStartedActivity removes the intent it returns from the application's queue, so
        // the later call reads the second launch and not this one.
        Intent started = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BarcodePage.class.getName(), started.getComponent().getClassName());
        assertEquals("$25.00", started.getStringExtra("BalanceValue"));
        assertEquals(CARD, started.getStringExtra("RewardCardNumber"));

        // a later launch shows its own balance
        open(COUPONS, "$30.00").getChildAt(0).findViewById(R.id.showbarcode_btn_cli).performClick();
        started = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("$30.00", started.getStringExtra("BalanceValue"));
    }

    @Test
    public void aCouponListThatIsNotJsonShowsNoRows() {
        // The adapter exists but holds no items, and building the screen with this string throws
        // nothing.
        RecyclerView list = open("not json", "$25.00");
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
