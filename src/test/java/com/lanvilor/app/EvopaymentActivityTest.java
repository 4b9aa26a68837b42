/*
 * Drives EvopaymentActivity against the gateway and the server, using card-entry sessions built by
 * session and cards entered through EvoCards. The @Before method stores the merchant id and
 * cashier URL in preferences before each screen is built. The tests cover a saved card's result
 * extras and the preference keys it is kept under. They cover closing through the page's cancel
 * call or Back, both with result 0. They also cover the server's answers to the card check: an
 * error dialog whose OK closes with 0, and an expired token that starts LoginPage.
 */
package com.lanvilor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import com.lanvilor.app.Activity.EvopaymentActivity;
import com.lanvilor.app.Activity.LoginPage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class EvopaymentActivityTest extends AppTest {

    private static final String SUCCESS = "http://devorder.loyalty.example/evo/successful.php";

    @Before
    public void merchant() {
        // Written before every test, so each screen built below finds these values in preferences.
        prefs().edit().putString("EvoMid", "EVO-M1")
                .putString("EvoCashierBaseUrl", "https://gateway.evo.example:7293/evo/cashier").apply();
    }

    /** A card-entry session at the gateway, as the gift tab's applyEVOpayment opens it. */
    private Intent session(String timestamp) throws Exception {
        // The timestamp ends the notification path and is also passed as an extra. Sessions made
        // with a fixed timestamp such as t-none never have a card posted, which is what
        // serverErrorsOnTheCardCheck depends on.
        String notify = "https://api.loyalty.example:7293/api/evo/notify/2/12/" + CUSTOMER + "/" + timestamp;
        JSONObject session = EvoCards.post("token", "merchantId=EVO-M1&password=evo-pass-31&merchantNotificationUrl="
                + java.net.URLEncoder.encode(notify, "UTF-8"));
        return new Intent(app(), EvopaymentActivity.class)
                .putExtra("token", session.getString("token")).putExtra("merchantid", "EVO-M1")
                .putExtra("timestamp", timestamp).putExtra("checked", true);
    }

    @Test
    public void savedCardIsReturnedAndKeptPerCustomer() throws Exception {
        Intent result = EvoCards.enterOnCashierPage(session("t" + System.nanoTime()), "4111111111111111");
        String token = result.getStringExtra("EVOToken");
        assertTrue(token.startsWith("EVC-"));
        assertEquals("1111", result.getStringExtra("EVolast4Digits"));
        assertTrue(result.getBooleanExtra("EVOChecked", false));
        assertEquals(token, prefs().getString("EVOCardToken", null));
        assertEquals("1111", prefs().getString("EVolast4Digits", null));
        // Besides the plain keys, the token and last four digits are kept under keys that append
        // the merchant id, customer and card number. That way a card saved by one customer at one
        // merchant is stored apart from another's.
        assertEquals(token, prefs().getString("EVOCardToken" + "EVO-M1" + CUSTOMER + CARD, null));
        assertEquals("1111", prefs().getString("EVolast4Digits" + "EVO-M1" + CUSTOMER + CARD, null));
    }

    @Test
    public void cancelAndBackReturnNoCard() throws Exception {
        // Saving a card first leaves one in preferences, so the Back case below can show that the
        // result does not fall back to it.
        EvoCards.enterOnCashierPage(session("t" + System.nanoTime()), "4111111111111111");

        EvopaymentActivity cancelled = Robolectric.buildActivity(EvopaymentActivity.class, session("t1")).setup().get();
        WebView webView = cancelled.findViewById(R.id.webview_evopayment);
        // The JavaScript bridge is taken from the WebView shadow, and its checkbox method is
        // called by reflection as the page's script would call it. "failure" must leave the screen
        // open; only "cancel" closes it.
        Object bridge = shadowOf(webView).getJavascriptInterface("AndroidFunction");
        Method checkbox = bridge.getClass().getMethod("checkbox", String.class);
        checkbox.invoke(bridge, "failure");
        assertTrue(!cancelled.isFinishing());
        checkbox.invoke(bridge, "cancel");
        assertTrue(cancelled.isFinishing());
        assertEquals(0, shadowOf(cancelled).getResultCode());

        // a later visit closed with Back returns no card, not the one saved before
        EvopaymentActivity later = Robolectric.buildActivity(EvopaymentActivity.class, session("t2")).setup().get();
        later.onBackPressed();
        assertTrue(later.isFinishing());
        assertEquals(0, shadowOf(later).getResultCode());
    }

    @Test
    public void serverErrorsOnTheCardCheck() throws Exception {
        // no card was saved for this timestamp: the server's error is shown, OK returns 0
        EvopaymentActivity page = Robolectric.buildActivity(EvopaymentActivity.class, session("t-none")).setup().get();
        WebView webView = page.findViewById(R.id.webview_evopayment);
        // Reporting the success page with no card posted for t-none makes the card check fail with
        // the server's EV404.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, SUCCESS, null);
        AlertDialog error = awaitDialog("Error !!");
        assertEquals("EV404\nNo card was saved for this request", message(error));
        press(error, AlertDialog.BUTTON_POSITIVE);
        assertTrue(page.isFinishing());
        assertEquals(0, shadowOf(page).getResultCode());

        // With this Token the server answers the check as expired, and the screen starts LoginPage
        // and finishes.
        prefs().edit().putString("Token", "tok-expired").apply();
        EvopaymentActivity expired = Robolectric.buildActivity(EvopaymentActivity.class, session("t-exp")).setup().get();
        webView = expired.findViewById(R.id.webview_evopayment);
        shadowOf(webView).getWebViewClient().onPageStarted(webView, SUCCESS, null);
        assertEquals(LoginPage.class.getName(), awaitStarted().getComponent().getClassName());
        assertTrue(expired.isFinishing());
    }
}
