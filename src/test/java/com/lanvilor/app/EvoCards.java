/*
 * Plays the client side of card entry against the gateway over HttpURLConnection. post is the one
 * HTTP path: it sends a form to GATEWAY plus an action name and parses the JSON reply. save opens
 * its own session through "token" and then posts the card to "card". enterOnCashierPage instead
 * reuses the token carried by the payment screen's intent, so the card lands in the session that
 * the screen later checks.
 */
package com.lanvilor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.lanvilor.app.Activity.EvopaymentActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Does what the gateway's cashier page does in a browser, which the tests' WebView doesn't run:
 * posts the card to the stand-in gateway, then lands on the success page.
 */
final class EvoCards {

    private static final String GATEWAY = "https://gateway.evo.example:7293/evo/";

    /** Posts a form to the gateway and returns its JSON answer. */
    static JSONObject post(String action, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(GATEWAY + action).openConnection();
        // Enabling output makes the connection send a POST. The body is written and closed before
        // the reply is read, and a reply with an error status throws from getInputStream instead
        // of yielding JSON.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static String enc(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }

    /** Saves a card at the gateway for the seed's merchant and returns its card token. */
    static String save(String cardNumber) throws Exception {
        // The nanoTime suffix gives every save its own notification path, so no two saves in one
        // run share a notification URL.
        String notify = "https://api.loyalty.example:7293/api/evo/notify/2/12/" + AppTest.CUSTOMER + "/" + System.nanoTime();
        JSONObject session = post("token", "merchantId=EVO-M1&password=evo-pass-31&merchantNotificationUrl=" + enc(notify));
        JSONObject card = post("card", "token=" + enc(session.getString("token")) + "&cardNumber=" + cardNumber);
        return card.getString("cardToken");
    }

    /** Enters the card on the payment screen the intent opens and returns the screen's result. */
    static Intent enterOnCashierPage(Intent intent, String cardNumber) throws Exception {
        EvopaymentActivity page = Robolectric.buildActivity(EvopaymentActivity.class, intent).setup().get();
        // The card must be posted before the success page is reported; a session with no card
        // makes the screen show the server's error instead, as serverErrorsOnTheCardCheck shows.
        JSONObject card = post("card", "token=" + enc(intent.getStringExtra("token")) + "&cardNumber=" + cardNumber);
        assertEquals("success", card.getString("result"));
        WebView webView = page.findViewById(R.id.webview_evopayment);
        // Calling onPageStarted with the success URL takes the place of the redirect a browser
        // would follow. The screen then checks the session and finishes, which await waits for.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://devorder.loyalty.example/evo/successful.php", null);
        AppTest.await(page::isFinishing);
        // Result code 1 is what the screen sets after a card check succeeds; callers then read the
        // token and last digits from the returned intent.
        assertEquals(1, shadowOf(page).getResultCode());
        return shadowOf(page).getResultIntent();
    }

    /**
     * No instances are made; every member is static.
     */
    private EvoCards() {
    }
}
