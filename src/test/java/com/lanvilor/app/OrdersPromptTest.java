/*
 * Checks the launcher's continue-order prompt under Robolectric, using AppTest helpers to seed
 * shared preferences, open the launcher and wait for started intents or background work. Each test
 * seeds preferences before openLauncher so the prompt can read them when it starts, clicks yes or
 * no, and then asserts on the screen that was started and on the preferences the app wrote back.
 * The yes path depends on a store request sent through the request queue, so those tests poll with
 * await instead of reading preferences straight away.
 */
package com.lanvilor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lanvilor.app.Activity.LoginPage;
import com.lanvilor.app.Activity.MainActivity;
import com.lanvilor.app.Activity.MenuBtnHeaderPage;
import com.lanvilor.app.Fragments.FragTabOrdersPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The continue-order prompt, the launcher's first page.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersPromptTest extends AppTest {

    /**
     * Clicks yes and returns the first intent that awaitStarted yields. The expired-token test
     * ignores that result and waits for a later start.
     */
    private Intent yes(MainActivity main) {
        main.findViewById(R.id.do_want_to_continue_yes).performClick();
        return awaitStarted();
    }

    @Test
    public void yesStoresTheStoresSettingsAndOpensTheMenu() {
        prefs().edit().putString("StoreId_Order", "1").apply();
        MainActivity main = openLauncher();
        Intent started = yes(main);
        assertEquals(MenuBtnHeaderPage.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("StoreIdMenu1"));
        // The default is true, so this passes only if the extra is present and false; a missing
        // extra fails.
        assertFalse(started.getBooleanExtra("SignedIn", true));

        // The store settings land after the menu intent has started, so the test polls first. The
        // empty default keeps the wait going while the key is still absent.
        await(() -> !prefs().getString("OrderDisclaimer", "").isEmpty());
        assertEquals("Orders are ready 15 minutes after they are placed.", prefs().getString("OrderDisclaimer", null));
        assertEquals("WP-777", prefs().getString("WePayCilentId", null));
        assertEquals("EVO-M1", prefs().getString("EvoMid", null));
        assertEquals("evo-pass-31", prefs().getString("EvoPass", null));
        assertEquals("BR-4", prefs().getString("EvoBrandId", null));
        assertEquals("500", prefs().getString("EvoPaySolId", null));
        assertEquals("https://api.loyalty.example:7293/api/evo/notify/", prefs().getString("EvoMercNotiUrl", null));
        assertEquals("https://api.loyalty.example:7293/evo/landing", prefs().getString("EvoMercLandUrl", null));
        assertEquals("US", prefs().getString("EvoCountry", null));
        assertEquals("19103", prefs().getString("EvoZipCode", null));
        assertEquals("https://gateway.evo.example:7293/evo", prefs().getString("EvoSessionTokenUrl", null));
        assertEquals("https://gateway.evo.example:7293/evo/cashier", prefs().getString("EvoCashierBaseUrl", null));
        assertEquals("https://gateway.evo.example:7293/evo/cashier/form", prefs().getString("EvoFormLoadCheckUrl", null));
    }

    @Test
    public void aStoreWithoutDisclaimerOrMerchantClearsThem() {
        // Seeding a stale disclaimer shows that the app overwrites it rather than leaving it in
        // place.
        prefs().edit().putString("StoreId_Order", "2").putString("OrderDisclaimer", "old").apply();
        MainActivity main = openLauncher();
        yes(main);
        // With "old" as the default, an absent key keeps the wait going; only a stored empty
        // string ends it.
        await(() -> prefs().getString("OrderDisclaimer", "old").isEmpty());
        // The null default means these pass only when an empty string is stored, not when the key
        // is removed.
        assertEquals("", prefs().getString("EvoMid", null));
        assertEquals("", prefs().getString("WePayCilentId", null));
    }

    @Test
    public void yesWithAnExpiredTokenGoesToLogin() {
        prefs().edit().putString("StoreId_Order", "1").apply();
        MainActivity main = openLauncher();
        // The token is set after the launcher has opened, so only the request made by the yes
        // click carries the expired token.
        prefs().edit().putString("Token", "tok-expired").apply();
        yes(main);
        assertEquals(LoginPage.class.getName(), awaitStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void leavingBeforeTheStoreAnswersIsSafe() {
        prefs().edit().putString("StoreId_Order", "1").apply();
        MainActivity main = openLauncher();
        // Stopping the queue holds the store request until the activity is destroyed. The test
        // passes if draining the late reply throws nothing.
        requestQueue().stop();
        yes(main);
        launcher.pause().stop().destroy();
        requestQueue().start();
        awaitRequestsDone();
    }

    @Test
    public void noResetsTheCartAndShowsTheOrders() {
        // Each seeded value is the opposite of the default used in the matching assertion below,
        // so every check passes only if the no click reset it.
        prefs().edit().putString("CartId", "CART-1").putInt("NoofOrders", 3).putBoolean("GiftApplied", true).apply();
        MainActivity main = openLauncher();
        main.findViewById(R.id.do_want_to_continue_no).performClick();
        idle();
        // getString returns null only for a missing key, so the cart id must be removed, not
        // blanked.
        assertNull(prefs().getString("CartId", null));
        assertEquals(0, prefs().getInt("NoofOrders", -1));
        assertFalse(prefs().getBoolean("GiftApplied", true));
        assertTrue(prefs().getBoolean("CartNew", false));
        Fragment orders = main.getSupportFragmentManager().findFragmentById(R.id.replace_this_with_map_orders);
        assertTrue(orders instanceof FragTabOrdersPage);
    }
}
