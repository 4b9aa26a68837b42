package com.lanvilor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lanvilor.app.Activity.CartPage;
import com.lanvilor.app.Activity.CheckoutPage;
import com.lanvilor.app.Fragments.FragShowCartPage;
import com.lanvilor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CartPageTest extends AppTest {

    private CartPage open() {
        Intent intent = new Intent(app(), CartPage.class).putExtra("Cart_Id", "CART-1");
        ActivityController<CartPage> controller = Robolectric.buildActivity(CartPage.class, intent).setup();
        idle();
        return controller.get();
    }

    @Test
    public void opensTheCartWithHeaderAndFragment() {
        CartPage page = open();
        assertEquals("CART", ((TextView) page.findViewById(R.id.cart_page_header_id)).getText().toString());
        FragShowCartPage fragment = (FragShowCartPage) page.getSupportFragmentManager().findFragmentById(R.id.cartpage_framelayout);
        assertEquals("CART-1", fragment.getArguments().getString("Cart_Id"));
    }

    @Test
    public void payNowOpensCheckoutWithTheServersTotal() {
        prefs().edit().putString("CartId", "CART-1").apply();
        CartPage page = open();
        page.findViewById(R.id.paynow_layout_cart).performClick();
        Intent started = awaitStarted();
        assertEquals(CheckoutPage.class.getName(), started.getComponent().getClassName());
        assertEquals(23.5, started.getDoubleExtra("cart_total", 0), 0.001);
        assertTrue(started.getBooleanExtra("isValid", false));
    }
}
