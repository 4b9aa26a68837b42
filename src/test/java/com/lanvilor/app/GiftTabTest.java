/*
 * Exercises the gift tab of MainActivity against the server, reading the tab's private views by
 * field name. recipient seeds a recipient before each test and is called again wherever a send has
 * cleared it. openTab opens the launcher on pager page 1. choose opens the amount row, picks an
 * amount and opens the payment row, in the order the tab requires. sendAndConfirm clicks send and
 * accepts the confirmation. The tests cover the amount list allowed by the company's limit, the
 * rows and the two payment switches, balance sends and their checks, card sends by typed, saved
 * and gateway-entered cards, and answers that arrive after the launcher is gone.
 */
package com.lanvilor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TableLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.lanvilor.app.Activity.AddRecipient;
import com.lanvilor.app.Activity.CreditCardEnterPage;
import com.lanvilor.app.Activity.EvopaymentActivity;
import com.lanvilor.app.Activity.LoginPage;
import com.lanvilor.app.Activity.MainActivity;
import com.lanvilor.app.Fragments.FragGiftDeduction;
import com.lanvilor.app.Fragments.FragTabGiftPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


/**
 * The gift tab as the launcher shows it, talking to the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftTabTest extends AppTest {

    /**
     * Both are reassigned by openTab and by tests that start the launcher themselves, so the
     * helpers act on the most recently opened launcher.
     */
    private MainActivity main;
    private FragTabGiftPage tab;

    /**
     * Runs before each test and again inside the send loops. An approved send removes
     * RecipientEmail, so without it the next send would stop at the recipient check.
     */
    @Before
    public void recipient() {
        prefs().edit()
                .putString("RecipientFName", "Cy")
                .putString("RecipientLName", "Hale")
                .putString("RecipientEmail", "cy@example.com")
                .putString("RecipientMessage", "Enjoy")
                .putBoolean("EnabledSendGiftWithBal", true)
                .apply();
    }

    /** Opens the launcher on the gift tab, its balance and reload parameters loaded. */
    private void openTab() {
        main = openLauncher();
        tab = giftTab(main);
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(1);
        // Runs what the page change posted before any test reads the tab.
        idle();
    }

    private View view(int id) {
        return tab.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** A view of the tab; the amount and payment rows are out of the table until opened. */
    private <T> T field(String name) {
        return field(tab, name);
    }

    private String cardLabel() {
        return this.<TextView>field("creditcardTxt").getText().toString();
    }

    private String cardLink() {
        return this.<TextView>field("creditcardUpdate").getText().toString();
    }

    private boolean shown(int rowId) {
        // findViewById returns null for a row that has been removed from the table, so a removed
        // row counts as not shown, just like a hidden one.
        View row = view(rowId);
        return row != null && row.isShown();
    }

    private void pickAmount(int position) {
        // Clicks the list item with no row view and the position as its id. The amounts step by
        // $5, so position 0 is $5, 1 is $10 and 2 is $15.
        amounts(tab).performItemClick(null, position, position);
        idle();
    }

    /** Opens the amount row, picks an amount and opens the payment row, as a user does. */
    private void choose(int position) {
        // The amount row comes first, since clicking the payment row with no amount picked only
        // shows the Amount Required dialog (see picksAnAmountAndOpensAndClosesTheRows).
        view(R.id.reload_amount_click_gift).performClick();
        pickAmount(position);
        view(R.id.click_for_creditcard_gift).performClick();
        idle();
    }

    private SwitchCompat creditSwitch() {
        return field("paybyCreditCard");
    }

    private SwitchCompat giftSwitch() {
        return field("paybyGiftCard");
    }

    private AlertDialog sendAndConfirm() {
        // Toasts are cleared first so a toast left over from an earlier step can't be read as this
        // send's outcome. The confirmation is returned so callers can still read its message after
        // it has been pressed.
        ShadowToast.reset();
        view(R.id.send_gift_button).performClick();
        idle();
        AlertDialog confirm = awaitDialog("Please Confirm Transaction");
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        return confirm;
    }

    private ShadowActivity.IntentForResult awaitStartedForResult() {
        ShadowActivity shadow = shadowOf(main);
        // Peeking leaves the entry queued, so the get after the wait still returns it.
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        return shadow.getNextStartedActivityForResult();
    }

    @Test
    public void loadsTheAmountListPaymentSettingsAndCardLabel() throws Exception {
        // An empty EVOCardToken means no saved EVO card, so the label reads Credit Card.
        prefs().edit().putString("EVOCardToken", "").apply();
        openTab();
        ListAdapter list = amounts(tab).getAdapter();
        // max_amount_for_sendgift 47.5 gives $5 .. $45 in $5 steps
        assertEquals(9, list.getCount());
        assertEquals("$5", list.getItem(0));
        assertEquals("$45", list.getItem(8));
        // Loading the tab also writes the payment settings the server returned into preferences;
        // WePayCilentId comes back empty.
        assertEquals("EVO-M1", prefs().getString("EvoMid", null));
        assertEquals("19103", prefs().getString("EvoZipCode", null));
        assertEquals("", prefs().getString("WePayCilentId", null));
        assertEquals("Credit Card", cardLabel());

        prefs().edit().putString("EVOCardToken", "EVC-1").putString("EVolast4Digits", "4242").apply();
        // The label is read again when the tab becomes visible, so the card stored meanwhile shows
        // as two asterisks plus its last four digits, and the link changes to CHANGE CARD.
        tab.setUserVisibleHint(true);
        assertEquals(" ** 4242", cardLabel());
        assertEquals("CHANGE CARD", cardLink());
    }

    @Test
    public void amountListFollowsTheCompanysLimit() throws Exception {
        // company 14 gives no limit: $5 .. $100
        prefs().edit().putString("Token", "tok-cy-9d2r6p").putString("CustomerId_CC", "C300")
                .putString("CardNumber_CC", "7001000300").apply();
        openTab();
        // The customer is switched by rewriting Token, CustomerId_CC and CardNumber_CC before each
        // openTab. Twenty entries are $5 to $100 in $5 steps.
        assertEquals(20, amounts(tab).getAdapter().getCount());
        assertEquals("$100", amounts(tab).getAdapter().getItem(19));

        // company 15 allows 3, below the first step: no amounts
        prefs().edit().putString("Token", "tok-ben-2m8x4w").putString("CustomerId_CC", "C200")
                .putString("CardNumber_CC", "7001000200").apply();
        openTab();
        // A limit of 3 is below the smallest $5 step, so the list is empty rather than holding a
        // smaller amount.
        assertEquals(0, amounts(tab).getAdapter().getCount());

        // company 16 names no limit at all: $5 .. $100
        prefs().edit().putString("Token", "tok-dee-5h1n3t").putString("CustomerId_CC", "C400")
                .putString("CardNumber_CC", "7001000400").apply();
        openTab();
        assertEquals(20, amounts(tab).getAdapter().getCount());
    }

    @Test
    public void picksAnAmountAndOpensAndClosesTheRows() throws Exception {
        openTab();
        TableLayout table = (TableLayout) view(R.id.table_layout_gift);
        // Counted before the refused click, so the test can show that this click adds no row.
        int rows = table.getChildCount();

        view(R.id.click_for_creditcard_gift).performClick();
        AlertDialog required = awaitDialog("Amount Required");
        assertEquals("Select amount before adding payments", message(required));
        press(required, DialogInterface.BUTTON_POSITIVE);
        assertEquals(rows, table.getChildCount());

        view(R.id.reload_amount_click_gift).performClick();
        assertTrue(shown(R.id.row_id3));
        pickAmount(1);
        // Position 1 gives $10, which is shown in the row and saved under giftdedect with its
        // dollar sign.
        assertEquals("$10", text(R.id.gift_amount_setdata));
        assertEquals("$10", prefs().getString("giftdedect", null));

        view(R.id.click_for_creditcard_gift).performClick();
        // Opening the payment row removes the amount row, and a second click on the payment row
        // closes it again.
        assertTrue(shown(R.id.row_id5));
        assertFalse(shown(R.id.row_id3));
        view(R.id.click_for_creditcard_gift).performClick();
        assertFalse(shown(R.id.row_id5));
    }

    @Test
    public void creditAndGiftSwitchesExcludeEachOther() throws Exception {
        openTab();
        choose(0);
        giftSwitch().setChecked(true);
        idle();
        // Turning the gift switch on shows FragGiftDeduction in draw_creditcardgift; this same
        // instance is checked again further down.
        Fragment shown = tab.getChildFragmentManager().findFragmentById(R.id.draw_creditcardgift);
        assertTrue(shown instanceof FragGiftDeduction);
        assertFalse(shown.isHidden());

        creditSwitch().setChecked(true);
        idle();
        // With the gift switch on, turning the credit switch on is undone at once and a toast is
        // shown, so at most one payment switch stays checked.
        assertFalse(creditSwitch().isChecked());
        assertEquals("Use either Credit Card or Gift Card", ShadowToast.getTextOfLatestToast());

        giftSwitch().setChecked(false);
        idle();
        // Turning the gift switch off hides the fragment rather than removing it, so the reference
        // taken above still applies.
        assertTrue(shown.isHidden());
    }

    @Test
    public void addRecipientSavesTheFilledFields() throws Exception {
        // Clearing preferences and signing in again removes the recipient stored by @Before, so
        // only what the form saves remains.
        prefs().edit().clear().apply();
        signIn();
        openTab();
        view(R.id.add_recipient_gift).performClick();
        Intent started = awaitStarted();
        assertEquals(AddRecipient.class.getName(), started.getComponent().getClassName());

        AddRecipient form = Robolectric.buildActivity(AddRecipient.class, started).setup().get();
        ((EditText) form.findViewById(R.id.recipient_first_name)).setText("Dora");
        ((EditText) form.findViewById(R.id.recipient_email)).setText("dora@example.com");
        form.findViewById(R.id.recipient_save).performClick();
        assertTrue(form.isFinishing());
        // back on the tab, its amounts are still offered
        launcher.pause().stop();
        // Stopping and restarting the launcher returns to the tab as it does after the form
        // closes; the count of 9 shows the amount list survives the round trip.
        launcher.restart().start().resume();
        idle();
        assertEquals(9, amounts(tab).getAdapter().getCount());
        assertEquals("Dora", prefs().getString("RecipientFName", null));
        assertEquals("dora@example.com", prefs().getString("RecipientEmail", null));
        // Only the first name and email were typed; the fields left blank are not stored at all,
        // not even as empty strings.
        assertNull(prefs().getString("RecipientLName", null));
        assertNull(prefs().getString("RecipientMessage", null));
    }

    @Test
    public void sendsAGiftFromTheGiftBalance() throws Exception {
        // With $60.00 and position 1, the $10 send leaves $50.00, that is 60.00 minus 10.00.
        prefs().edit().putString("GiftBalance", "$60.00").apply();
        openTab();
        choose(1);
        giftSwitch().setChecked(true);
        idle();
        view(R.id.send_gift_button).performClick();
        AlertDialog confirm = awaitDialog("Please Confirm Transaction");
        // The confirmation shows the picked amount with two decimals.
        assertEquals(" $ 10.00 will be deducted from your balance", message(confirm));
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        AlertDialog approved = awaitDialog("Transaction Approved !!");
        assertTrue(message(approved).startsWith("Cash Balance: $ "));
        assertTrue(message(approved).contains("Authorization Code: "));
        // An approved send removes the recipient email and clears the shown amount, which is why
        // later tests pick an amount and call recipient again before each send.
        assertNull(prefs().getString("RecipientEmail", null));
        assertEquals("", text(R.id.gift_amount_setdata));
        // kept with its "$", as the next send reads it
        assertEquals("$50.00", prefs().getString("GiftBalance", null));
    }

    @Test
    public void balanceSendChecksAmountFundsAndRecipient() throws Exception {
        openTab();
        choose(0);
        giftSwitch().setChecked(true);
        idle();
        ((TextView) view(R.id.gift_amount_setdata)).setText("$");
        // Setting the amount text directly skips the picker. A lone "$" counts as no amount, and
        // "$100000" is more than the balance.
        view(R.id.send_gift_button).performClick();
        assertEquals(" Enter the Amount to Gift", ShadowToast.getTextOfLatestToast());

        ((TextView) view(R.id.gift_amount_setdata)).setText("$100000");
        view(R.id.send_gift_button).performClick();
        assertEquals("Insufficient funds in your Gift Account", ShadowToast.getTextOfLatestToast());

        pickAmount(0);
        // With a valid amount picked again, removing the email makes the recipient check the one
        // that fails.
        prefs().edit().remove("RecipientEmail").apply();
        view(R.id.send_gift_button).performClick();
        assertEquals("Enter the Details of Recipient", ShadowToast.getTextOfLatestToast());

        // With neither switch on, the send stops at the payment method check.
        giftSwitch().setChecked(false);
        idle();
        view(R.id.send_gift_button).performClick();
        assertEquals(" Select a Payment Method", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBalanceThatCouldNotBeLoadedHasNoFunds() throws Exception {
        // An unknown card number makes the balance load fail with U404. The launcher is started
        // without openTab, the error is answered, and the page is switched only once the amounts
        // adapter exists.
        prefs().edit().putString("CardNumber_CC", "7009999999").apply();
        main = startLauncher();
        tab = giftTab(main);
        AlertDialog unknown = awaitDialog("Error !!");
        assertEquals("U404\nUnknown card", message(unknown));
        press(unknown, DialogInterface.BUTTON_POSITIVE);
        await(() -> amounts(tab).getAdapter() != null);
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(1);
        choose(0);
        giftSwitch().setChecked(true);
        idle();
        view(R.id.send_gift_button).performClick();
        // A balance that failed to load counts as no funds, so even the $5 amount is refused.
        assertEquals("Insufficient funds in your Gift Account", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void balanceSendAnswersI037AndI038AsApproved() throws Exception {
        openTab();
        choose(0);
        giftSwitch().setChecked(true);
        idle();
        // ben@example.com has a card without a gift account: I037
        prefs().edit().putString("RecipientEmail", "ben@example.com").apply();
        // Both server answers are shown as approved. The amount is picked again before the second
        // send because the first approved send cleared it.
        sendAndConfirm();
        AlertDialog i037 = awaitDialog("Transaction Approved !!");
        press(i037, DialogInterface.BUTTON_POSITIVE);

        // nobody has this email: I038
        prefs().edit().putString("RecipientEmail", "new@example.com").apply();
        pickAmount(0);
        sendAndConfirm();
        AlertDialog i038 = awaitDialog("Transaction Approved !!");
        // For I038 the message begins by saying the recipient has no card.
        assertTrue(message(i038).startsWith("The Recipient whom the gift was sent doesn't have Card."));
    }

    @Test
    public void anExpiredTokenOnSendGoesToLogin() throws Exception {
        openTab();
        choose(0);
        giftSwitch().setChecked(true);
        idle();
        // Set after the tab has loaded, so only the send itself meets the expired token. The
        // launcher finishes as LoginPage starts.
        prefs().edit().putString("Token", "tok-expired").apply();
        sendAndConfirm();
        Intent started = awaitStarted();
        assertEquals(LoginPage.class.getName(), started.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void leavingBeforeTheServerAnswersIsSafe() throws Exception {
        openTab();
        // Stopping the queue holds the requests, so their answers are delivered only after the
        // launcher is destroyed. There are no asserts: the test passes as long as handling those
        // late answers throws nothing.
        RequestQueue queue = requestQueue();
        // the tab is left before its balance and reload parameters come
        queue.stop();
        startLauncher();
        launcher.pause().stop().destroy();
        queue.start();
        awaitRequestsDone();

        // and before a gift's answer comes
        openTab();
        choose(0);
        giftSwitch().setChecked(true);
        idle();
        view(R.id.send_gift_button).performClick();
        idle();
        // Stopped after send is clicked and before the confirmation is accepted, so the gift
        // request made on confirm waits until the launcher is gone.
        queue.stop();
        press(awaitDialog("Please Confirm Transaction"), DialogInterface.BUTTON_POSITIVE);
        launcher.pause().stop().destroy();
        queue.start();
        awaitRequestsDone();
    }

    /** Types a card on the card screen the credit switch opens and hands it back to the tab. */
    private void typeCard(String number, String cvv, String zip) {
        // With EvoMid and WePayCilentId blank, the credit switch starts CreditCardEnterPage. With
        // EvoMid set it starts EvopaymentActivity instead (see
        // evoCardIsEnteredThroughTheGatewayAndLabelled).
        prefs().edit().putString("EvoMid", "").putString("WePayCilentId", "").apply();
        creditSwitch().setChecked(true);
        idle();
        ShadowActivity.IntentForResult request = awaitStartedForResult();
        assertEquals(CreditCardEnterPage.class.getName(), request.intent.getComponent().getClassName());

        CreditCardEnterPage page = Robolectric.buildActivity(CreditCardEnterPage.class, request.intent).setup().get();
        ((EditText) page.findViewById(R.id.card_number)).setText(number);
        ((EditText) page.findViewById(R.id.card_cvv)).setText(cvv);
        ((EditText) page.findViewById(R.id.card_month)).setText("12");
        ((EditText) page.findViewById(R.id.card_year)).setText("30");
        ((EditText) page.findViewById(R.id.card_zip)).setText(zip);
        page.findViewById(R.id.card_save).performClick();
        // The card page finishes with result code 2, and receiveResult hands that result to the
        // launcher as if the card page had returned it.
        assertEquals(2, shadowOf(page).getResultCode());
        shadowOf(main).receiveResult(request.intent, 2, shadowOf(page).getResultIntent());
        idle();
    }

    @Test
    public void sendsAGiftByATypedCard() throws Exception {
        openTab();
        typeCard("4111 1111 1111 1111", "123", "19103");
        // A typed card is labelled with four asterisks and its last four digits, and the link
        // reads UPDATE. A saved EVO card instead shows two asterisks and CHANGE CARD.
        assertEquals("**** 1111", cardLabel());
        assertEquals("UPDATE", cardLink());
        // Position 2 gives $15, the charge the confirmation names.
        pickAmount(2);
        creditSwitch().setChecked(true);
        idle();
        AlertDialog confirm = sendAndConfirm();
        assertEquals("Your Credit card will be charged $ 15.00", message(confirm));
        AlertDialog approved = awaitDialog("Transaction Approved !!");
        assertTrue(message(approved).startsWith("Transaction Id: TX"));
        // After the approved send the label is back to Credit Card, so the typed card is not kept
        // for the next send.
        assertEquals("Credit Card", cardLabel());
    }

    @Test
    public void typedCardChecksZipNumberAndCvc() throws Exception {
        openTab();
        pickAmount(0);
        // Zip codes pass as five digits or five plus four; other lengths, and letters in a numeric
        // code, fail. K1A0B1 passes, while the W-initial, five-character and lower-case forms
        // fail. A 12-digit card number fails. A 4-digit CVC fails on a 16-digit card but passes on
        // the 15-digit one.
        String[][] cases = {
                // zip, card, cvc, expected toast (null: the confirmation opens)
                {"1910", "4111111111111111", "123", " Error !! Invalid ZipCode"},
                {"1910A", "4111111111111111", "123", " Error !! Invalid ZipCode"},
                {"19103-123", "4111111111111111", "123", " Error !! Invalid ZipCode"},
                {"19103-1234", "4111111111111111", "123", null},
                {"K1A0B1", "4111111111111111", "123", null},
                {"W1A0B1", "4111111111111111", "123", " Error !! Invalid ZipCode"},
                {"K1A0B", "4111111111111111", "123", " Error !! Invalid ZipCode"},
                {"k1a0b1", "4111111111111111", "123", " Error !! Invalid ZipCode"},
                {"19103", "411111111111", "123", " Error !! Check your Card Number"},
                {"19103", "4111111111111111", "12", " Error !! Check your CVC Number"},
                {"19103", "4111111111111111", "1234", " Error !! Check your CVC Number"},
                {"19103", "378282246310005", "1234", null},
        };
        for (String[] c : cases) {
            typeCard(c[1], c[2], c[0]);
            ShadowToast.reset();
            // setChecked notifies its listener only when the state changes, so each case turns the
            // switch off at its end and on again here.
            creditSwitch().setChecked(true);
            idle();
            view(R.id.send_gift_button).performClick();
            idle();
            if (c[3] == null) {
                AlertDialog confirm = awaitDialog("Please Confirm Transaction");
                // Cancelling the confirmation keeps the passing cases from sending a gift.
                press(confirm, DialogInterface.BUTTON_NEGATIVE);
            } else {
                // The failure message names the zip and card, so it shows which case broke.
                assertEquals(c[0] + " " + c[1], c[3], ShadowToast.getTextOfLatestToast());
            }
            creditSwitch().setChecked(false);
            idle();
        }
    }

    @Test
    public void unknownCardsAreRefused() throws Exception {
        openTab();
        typeCard("4000000000000002", "999", "19103");
        pickAmount(0);
        creditSwitch().setChecked(true);
        idle();
        sendAndConfirm();
        // status 1 with a code the tab doesn't know: nothing is approved, the recipient stays
        AlertDialog refused = awaitDialog("Error !!");
        assertEquals("C001\nCard declined", message(refused));
        press(refused, DialogInterface.BUTTON_POSITIVE);
        assertEquals("cy@example.com", prefs().getString("RecipientEmail", null));
        // The label still shows the declined card, so a refusal keeps the typed card.
        assertEquals("**** 0002", cardLabel());

        // a saved WePay card, then a saved EVO card, that the gateway doesn't know
        creditSwitch().setChecked(false);
        prefs().edit().putString("WePayCilentId", "WP-777").putString("WP-777" + CUSTOMER + CARD + "CreditCardID", "WPC-9999")
                .putString("EvoMid", "EVO-M1").putString("EVOCardToken", "EVC-unknown").apply();
        // With WP-777 the send uses the saved WePay card id WPC-9999. The empty id then leaves the
        // EVO token EVC-unknown, which is also declined.
        for (String wepay : new String[]{"WP-777", ""}) {
            prefs().edit().putString("WePayCilentId", wepay).apply();
            pickAmount(0);
            creditSwitch().setChecked(true);
            idle();
            sendAndConfirm();
            refused = awaitDialog("Error !!");
            assertEquals("C001\nCard declined", message(refused));
            press(refused, DialogInterface.BUTTON_POSITIVE);
        }
    }

    @Test
    public void sendsAGiftBySavedWePayAndEvoCards() throws Exception {
        openTab();
        // WPC-5001 is a card id the server approves, unlike WPC-9999 in unknownCardsAreRefused.
        prefs().edit().putString("WePayCilentId", "WP-777")
                .putString("WP-777" + CUSTOMER + CARD + "CreditCardID", "WPC-5001").apply();
        String[] wepayThenEvo = {"WP-777", ""};
        for (String wepay : wepayThenEvo) {
            // Restores the email that the previous approved send removed.
            recipient();
            prefs().edit().putString("WePayCilentId", wepay).apply();
            pickAmount(0);
            creditSwitch().setChecked(true);
            idle();
            sendAndConfirm();
            AlertDialog approved = awaitDialog("Transaction Approved !!");
            assertTrue(message(approved).startsWith("Transaction Id: TX"));
            press(approved, DialogInterface.BUTTON_POSITIVE);
            // the EVO card the gateway saved for this customer
            prefs().edit().putString("EVOCardToken", EvoCards.save("5500005555555559")).apply();
        }
    }

    @Test
    public void cardSendsAnsweredI037KeepTheSessionAndSavedCards() throws Exception {
        openTab();
        // The WePay card id is stored under a key built from the client id, customer and card; the
        // assert below checks that it survives each send.
        String wepayCard = "WP-777" + CUSTOMER + CARD + "CreditCardID";
        prefs().edit().putString("WePayCilentId", "WP-777").putString(wepayCard, "WPC-5001").apply();
        // Saved once at the gateway and written back into EVOCardToken on every pass, so the EVO
        // pass has a card the gateway knows whatever the earlier pass left.
        String evoCard = EvoCards.save("5500005555555559");
        // a saved WePay card, a saved EVO card, a typed card
        for (String payment : new String[]{"WP-777", "", "typed"}) {
            recipient();
            // ben@example.com has a card without a gift account: I037
            prefs().edit().putString("RecipientEmail", "ben@example.com").putString("EVOCardToken", evoCard).apply();
            // Off first, so the later setChecked(true) is a real change and its listener runs;
            // typeCard likewise needs the switch off to start the card page.
            creditSwitch().setChecked(false);
            if (payment.equals("typed")) {
                typeCard("4111 1111 1111 1111", "123", "19103");
            } else {
                prefs().edit().putString("WePayCilentId", payment).apply();
            }
            pickAmount(0);
            creditSwitch().setChecked(true);
            idle();
            sendAndConfirm();
            press(awaitDialog("Transaction Approved !!"), DialogInterface.BUTTON_POSITIVE);
            // An I037 answer on a card send leaves the session Token and the saved WePay card as
            // they were, while still removing the recipient email.
            assertEquals(TOKEN, prefs().getString("Token", null));
            assertEquals("WPC-5001", prefs().getString(wepayCard, null));
            assertNull(prefs().getString("RecipientEmail", null));
        }
    }

    @Test
    public void evoCardIsEnteredThroughTheGatewayAndLabelled() throws Exception {
        prefs().edit().putString("EVOCardToken", "").apply();
        openTab();
        // the gateway can't be reached
        String gateway = prefs().getString("EvoSessionTokenUrl", null);
        prefs().edit().putString("EvoSessionTokenUrl", "https://gateway.evo.example:1/evo").apply();
        creditSwitch().setChecked(true);
        idle();
        await(() -> "Server Down".equals(ShadowToast.getTextOfLatestToast()));
        creditSwitch().setChecked(false);
        prefs().edit().putString("EvoSessionTokenUrl", gateway).apply();

        creditSwitch().setChecked(true);
        idle();
        // the payment screen closed without a card (result 0) leaves the label
        shadowOf(main).receiveResult(awaitStartedForResult().intent, 0, new Intent());
        // Result 0 from the payment screen leaves the label at Credit Card.
        idle();
        assertEquals("Credit Card", cardLabel());

        // Off then on is a real change, so the switch opens the payment screen again.
        creditSwitch().setChecked(false);
        creditSwitch().setChecked(true);
        idle();
        ShadowActivity.IntentForResult request = awaitStartedForResult();
        assertEquals(EvopaymentActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals("EVO-M1", request.intent.getStringExtra("merchantid"));
        Intent result = EvoCards.enterOnCashierPage(request.intent, "4111111111111111");
        assertEquals("1111", result.getStringExtra("EVolast4Digits"));
        // Result code 1 with the screen's intent makes the label two asterisks plus the last four
        // digits, and the link reads CHANGE CARD.
        shadowOf(main).receiveResult(request.intent, 1, result);
        idle();
        assertEquals(" ** 1111", cardLabel());
        assertEquals("CHANGE CARD", cardLink());
    }
}
