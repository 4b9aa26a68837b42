/*
 * Stand-in for the EVO payment gateway and for card charging, payment services that are not
 * rebuilt here: a plain replacement served by ApiServer under /evo/. It opens a card-entry session
 * for a known merchant and password, takes the card that the cashier page would post (session
 * token and card number) and hands its token to the merchant's notification path, and charges only
 * the cards it knows: the seed's typed cards and WePay card ids, and the EVO card tokens it made.
 */
package stubserver;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class EvoGateway {

    private final ApiServer api;
    private final Map<String, Object> merchants;
    private final Map<String, Object> cards;
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> savedCards = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int transactions = 100000;

    EvoGateway(ApiServer api, Map<String, Object> merchants, Map<String, Object> cards) {
        this.api = api;
        this.merchants = merchants;
        this.cards = cards;
    }

    Map<String, Object> handle(String action, Map<String, String> form) {
        Map<String, Object> reply = new LinkedHashMap<>();
        if (action.equals("token")) {
            Map<String, Object> merchant = ApiServer.map(merchants.get(form.get("merchantId")));
            if (merchant == null || !merchant.get("evo_password").equals(form.get("password"))
                    || form.get("merchantNotificationUrl") == null) {
                reply.put("result", "failure");
                reply.put("errors", "Unknown merchant or wrong password");
                return reply;
            }
            String session = "EVS-" + Long.toHexString(random.nextLong());
            sessions.put(session, form.get("merchantNotificationUrl"));
            reply.put("result", "success");
            reply.put("merchantId", form.get("merchantId"));
            reply.put("token", session);
            return reply;
        }
        if (action.equals("card")) {
            String notificationUrl = sessions.remove(String.valueOf(form.get("token")));
            String number = String.valueOf(form.get("cardNumber")).replaceAll("\\s", "");
            if (notificationUrl == null || !number.matches("[0-9]{12,19}")) {
                reply.put("result", "failure");
                reply.put("errors", "Unknown session or invalid card number");
                return reply;
            }
            String cardToken = "EVC-" + Long.toHexString(random.nextLong());
            String lastFour = number.substring(number.length() - 4);
            savedCards.put(cardToken, lastFour);
            api.saveEvoCard(notificationUrl, cardToken, lastFour);
            reply.put("result", "success");
            reply.put("cardToken", cardToken);
            return reply;
        }
        reply.put("result", "failure");
        reply.put("errors", "Unknown action");
        return reply;
    }

    /** Transaction id and authorization code of the charge, or null for a card it doesn't know. */
    String[] charge(Map<String, Object> card) {
        boolean known;
        if (card.containsKey("wepay_credit_card_id")) {
            known = ((List<?>) cards.get("wepay_cards")).contains(card.get("wepay_credit_card_id"));
        } else if (card.containsKey("evo_credit_card_id")) {
            known = savedCards.containsKey(String.valueOf(card.get("evo_credit_card_id")));
        } else {
            known = false;
            for (Object entry : (List<?>) cards.get("cards")) {
                Map<String, Object> typed = ApiServer.map(entry);
                known |= typed.get("number").equals(card.get("ccNum")) && typed.get("cvv").equals(card.get("ccCvv"))
                        && typed.get("month").equals(card.get("expMonth")) && typed.get("year").equals(card.get("expYear"));
            }
        }
        return known ? nextTransaction() : null;
    }

    String[] nextTransaction() {
        transactions++;
        return new String[]{"TX" + transactions, String.format("%06d", random.nextInt(1000000))};
    }
}
