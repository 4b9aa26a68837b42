/*
 * Robolectric tests of CartPage, each opened on cart CART-1 by open() after AppTest has stored the
 * session. The tests press the page's buttons, answer its Confirm ! dialogs, and then check the
 * default shared preferences, the image table, the next started activity and whether the page is
 * finishing. Requests go to the server through the app's queue, so checks that depend on an answer
 * use the await helpers. Purely local actions are checked right after idling.
 */
package com.lanvilor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvilor.app.Activity.CartPage;
import com.lanvilor.app.Activity.CheckoutPage;
import com.lanvilor.app.Activity.LoginPage;
import com.lanvilor.app.Activity.MainActivity;
import com.lanvilor.app.Activity.MenuBtnHeaderPage;
import com.lanvilor.app.Activity.SelectStoreOrderPage;
import com.lanvilor.app.Database.ImageDatabase;
import com.lanvilor.app.Fragments.FragShowCartPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CartPageTest extends AppTest {

    /**
     * ToMain is a static flag, so it is reset after each test; otherwise a value set in one test
     * would steer the next.
     */
    @After
    public void resetFlag() {
        AllConstants.ToMain = false;
    }

    private CartPage open() {
        Intent intent = new Intent(app(), CartPage.class).putExtra("Cart_Id", "CART-1");
        CartPage page = Robolectric.buildActivity(CartPage.class, intent).setup().get();
        // Runs whatever the page posted to the main looper during setup, before the test inspects
        // it.
        idle();
        return page;
    }

    @Test
    public void opensWithHeaderTooltipAndCartAndRefusesBack() {
        CartPage page = open();
        assertEquals("CART", ((TextView) page.findViewById(R.id.cart_page_header_id)).getText().toString());
        PopupWindow tooltip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tooltip.isShowing());
        assertEquals("Swipe Left to Delete an item", ((TextView) tooltip.getContentView()).getText().toString());
        FragShowCartPage fragment = (FragShowCartPage) page.getSupportFragmentManager().findFragmentById(R.id.cartpage_framelayout);
        assertEquals("CART-1", fragment.getArguments().getString("Cart_Id"));

        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertEquals("Use Start Over, Continue Order or PayNow to Proceed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearCartYesResetsTheCartAndLeaves() {
        // Per-card WePay keys join the WePay client id, CUSTOMER and CARD, giving
        // "WP-777C1007001000100".
        String wepay = "WP-777" + CUSTOMER + CARD;
        prefs().edit().putString("CartId", "CART-1").putString("PromoCode", "SAVE5")
                .putString("WePayCilentId", "WP-777").putString(wepay + "CreditCardID", "WPC-5001")
                .putString(wepay + "LastFour", "5001").apply();
        ImageDatabase images = new ImageDatabase(app());
        // One row in the images table lets the test see that clearing the cart empties it.
        images.getWritableDatabase().execSQL("INSERT INTO images (item_id) VALUES ('burger')");
        // With ToMain set, leaving is expected to start MainActivity and to clear the flag.
        AllConstants.ToMain = true;
        CartPage page = open();

        page.findViewById(R.id.cart_page_clear_btn).performClick();
        AlertDialog confirm = awaitDialog("Confirm !");
        press(confirm, DialogInterface.BUTTON_POSITIVE);

        // Cleared values are stored as empty strings, not removed, so the null defaults would
        // reveal a missing key.
        assertEquals("", prefs().getString("CartId", null));
        assertEquals("", prefs().getString("PromoCode", null));
        assertTrue(prefs().getBoolean("CartNew", false));
        assertEquals("", prefs().getString(wepay + "CreditCardID", null));
        assertEquals("", prefs().getString(wepay + "LastFour", null));
        SQLiteDatabase db = images.getReadableDatabase();
        assertEquals(0, android.database.DatabaseUtils.queryNumEntries(db, "images"));
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertTrue(page.isFinishing());
        assertFalse(AllConstants.ToMain);
    }

    @Test
    public void checkedWePayCardSurvivesAndStartOverLeavesToStoreSelection() {
        String wepay = "WP-777" + CUSTOMER + CARD;
        // The Checked flag under the same key prefix keeps the saved WePay card id through Start
        // Over.
        prefs().edit().putString("WePayCilentId", "WP-777").putString(wepay + "CreditCardID", "WPC-5001")
                .putBoolean(wepay + "Checked", true).apply();
        CartPage page = open();
        page.findViewById(R.id.startover_layout_cart).performClick();
        press(awaitDialog("Confirm !"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("WPC-5001", prefs().getString(wepay + "CreditCardID", null));
        assertEquals(SelectStoreOrderPage.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void clearNoStaysAndStartOverNoGoesBack() {
        // No on Clear leaves the page and the cart alone, but No on Start Over still finishes the
        // page; in both cases CartId is unchanged.
        prefs().edit().putString("CartId", "CART-1").apply();
        CartPage page = open();
        page.findViewById(R.id.cart_page_clear_btn).performClick();
        press(awaitDialog("Confirm !"), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(page.isFinishing());
        assertEquals("CART-1", prefs().getString("CartId", null));

        page.findViewById(R.id.startover_layout_cart).performClick();
        press(awaitDialog("Confirm !"), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(page.isFinishing());
        assertEquals("CART-1", prefs().getString("CartId", null));
    }

    @Test
    public void aNewCartScreenRefusesBackAgain() {
        // Back is tested on a second page after the first was finished, so the refusal holds for
        // each new CartPage.
        CartPage first = open();
        first.findViewById(R.id.startover_layout_cart).performClick();
        press(awaitDialog("Confirm !"), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(first.isFinishing());

        CartPage second = open();
        second.onBackPressed();
        assertFalse(second.isFinishing());
    }

    @Test
    public void payNowOpensCheckoutWithTheServersTotal() {
        // the server answers a previous token with the current one, which is stored
        prefs().edit().putString("CartId", "CART-1").putString("Token", "tok-ada-1c5v0e").apply();
        CartPage page = open();
        page.findViewById(R.id.paynow_layout_cart).performClick();
        Intent started = awaitStarted();
        // The server's total of 23.5 and a valid flag come back as extras for CheckoutPage,
        // together with the cart id and a non-negative gift balance.
        assertEquals(CheckoutPage.class.getName(), started.getComponent().getClassName());
        assertEquals("CART-1", started.getStringExtra("Cart_Id"));
        assertEquals(23.5, started.getDoubleExtra("cart_total", 0), 0.001);
        assertTrue(started.getBooleanExtra("isValid", false));
        assertTrue(started.getDoubleExtra("gift_balance", -1) >= 0);
        assertEquals(TOKEN, prefs().getString("Token", null));
    }

    @Test
    public void payNowWithoutCartSaysEmpty() {
        // An empty CartId gives the toast without any request, so the check follows the click
        // directly.
        prefs().edit().putString("CartId", "").apply();
        open().findViewById(R.id.paynow_layout_cart).performClick();
        assertEquals("Cart is Empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payNowErrorCodes() {
        // MS040: a closed cart is reset and left
        prefs().edit().putString("CartId", "CART-2").putString("EvoMid", "EVO-M1").apply();
        CartPage closed = open();
        closed.findViewById(R.id.paynow_layout_cart).performClick();
        // The closed cart leads to the store selection, with CartId and the EVO merchant id
        // cleared to empty strings.
        assertEquals(SelectStoreOrderPage.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals("", prefs().getString("CartId", null));
        assertEquals("", prefs().getString("EvoMid", null));
        assertTrue(closed.isFinishing());

        // another code: an error dialog, the page stays
        prefs().edit().putString("CartId", "CART-9").apply();
        CartPage unknown = open();
        unknown.findViewById(R.id.paynow_layout_cart).performClick();
        // The dialog message is the error code and the server's text on two lines.
        AlertDialog error = awaitDialog("Error !!");
        assertEquals("MS039\nCart not found", message(error));
        assertFalse(unknown.isFinishing());

        // T002: an unknown token goes to login
        prefs().edit().putString("CartId", "CART-1").putString("Token", "tok-expired").apply();
        CartPage expired = open();
        expired.findViewById(R.id.paynow_layout_cart).performClick();
        assertEquals(LoginPage.class.getName(), awaitStarted().getComponent().getClassName());
        assertTrue(expired.isFinishing());
    }

    @Test
    public void continueOrderOpensTheMenu() {
        CartPage page = open();
        page.findViewById(R.id.contiorder_layout_cart).performClick();
        // No server call is involved, so the started intent is read at once instead of awaited.
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(MenuBtnHeaderPage.class.getName(), started.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
