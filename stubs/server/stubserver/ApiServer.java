/*
 * Stand-in for the app's own API server (https://api.{rewards,loyalty,ordering}.example:7293),
 * which can't be had here: a small working replacement on the JDK alone, seeded from seed.json.
 * It checks the token of the a_t request header, answers the current token in the a_t response
 * header, and keeps carts, stores, balances, gifts and saved EVO card tokens in memory. The EVO
 * payment gateway's stand-in (EvoGateway) is served by the same process under /evo/.
 * Start it by hand with stubs/start-server.sh (see README).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ApiServer {

    public static final int PORT = 7293;
    private static final String MOBILE = "/api/mobile/";

    private final HttpsServer server;
    private final Map<String, Object> data;
    private final EvoGateway gateway;
    /** Card tokens the gateway saved, by "company/customer/timestamp" of its notification path. */
    private final Map<String, Map<String, Object>> evoCards = new HashMap<>();

    private ApiServer(Map<String, Object> data, SSLContext ssl, int port) throws IOException {
        this.data = data;
        this.gateway = new EvoGateway(this, map(data.get("evo_merchants")), map(data.get("gateway")));
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
    }

    public static ApiServer start(int port, String dataFile, String keystore) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            store.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        String seed = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        ApiServer apiServer = new ApiServer(Json.object(seed), ssl, port);
        apiServer.server.start();
        return apiServer;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        start(PORT, args[0], args[1]);
        System.out.println("API server and EVO gateway stand-ins on port " + PORT);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String body = read(exchange.getRequestBody());
        if (path.startsWith("/evo/")) {
            Map<String, String> form = form(body);
            form.putAll(query);
            send(exchange, 200, gateway.handle(path.substring("/evo/".length()), form), null);
            return;
        }
        if (!path.startsWith(MOBILE)) {
            send(exchange, 404, failure("E404", "No such path"), null);
            return;
        }
        Map<String, Object> customer = customerByToken(exchange.getRequestHeaders().getFirst("a_t"));
        if (customer == null) {
            send(exchange, 401, failure("T002", "Session expired"), null);
            return;
        }
        String token = (String) customer.get("token");
        Object[] reply;
        try {
            reply = answer(path.substring(MOBILE.length()), query, body, customer);
        } catch (IllegalArgumentException | ClassCastException e) {
            reply = new Object[]{400, failure("V001", "Invalid request: " + e.getMessage())};
        }
        send(exchange, (Integer) reply[0], reply[1], token);
    }

    /** The HTTP status and body for one API call of a known customer. */
    private Object[] answer(String endpoint, Map<String, String> query, String body, Map<String, Object> customer) {
        switch (endpoint) {
            case "cart/check_cart_payable": {
                Map<String, Object> cart = find("carts", "cart_id", query.get("cart_id"));
                if (cart == null || !cart.get("customer_id").equals(customer.get("customer_id"))) {
                    return new Object[]{404, failure("MS039", "Cart not found")};
                }
                if (!"open".equals(cart.get("status"))) {
                    return new Object[]{400, failure("MS040", "This cart is already closed")};
                }
                Map<String, Object> payable = new LinkedHashMap<>();
                double total = number(cart.get("total"));
                payable.put("isValid", total > 0);
                payable.put("cart_total", total);
                payable.put("gift_balance", Math.max(0, number(customer.get("gift_balance"))));
                return ok(payable);
            }
            case "store/businessinfo": {
                List<Object> stores = new ArrayList<>();
                for (Object id : (List<?>) Json.parse(query.get("store_ids"))) {
                    Map<String, Object> store = find("stores", "store_id", String.valueOf(id));
                    if (store != null) {
                        stores.add(withMerchant(store));
                    }
                }
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("stores", stores);
                return ok(result);
            }
            case "user/getbalance": {
                Map<String, Object> card = find("customers", "card_number", query.get("cardnum"));
                if (card == null) {
                    return new Object[]{404, failure("U404", "Unknown card")};
                }
                Map<String, Object> balance = new LinkedHashMap<>();
                balance.put("reward_balance", card.get("reward_balance"));
                balance.put("gift_balance", card.get("gift_balance"));
                return ok(balance);
            }
            case "user/getreloadparams":
                return ok(withMerchant(map(map(data.get("reload_parameters")).get(customer.get("company_id")))));
            case "gift/sendgiftwithbalance": {
                Map<String, Object> gift = Json.object(body);
                double amount = amount(gift.get("amount"));
                double balance = number(customer.get("gift_balance"));
                if (balance < 0) {
                    return status1("G002", "No gift account for this card", null);
                }
                if (amount > balance) {
                    return status1("G001", "Insufficient gift balance", null);
                }
                customer.put("gift_balance", money(balance - amount));
                Map<String, Object> receipt = receipt(gateway.nextTransaction());
                receipt.put("gift_balance", customer.get("gift_balance"));
                return deliver(map(gift.get("to")), amount, receipt);
            }
            case "gift/sendgiftwithcredit": {
                Map<String, Object> gift = Json.object(body);
                Map<String, Object> card = map(gift.get("card_info"));
                double amount = amount(card.get("amount"));
                String[] charge = gateway.charge(card);
                if (charge == null) {
                    return status1("C001", "Card declined", null);
                }
                return deliver(map(gift.get("to")), amount, receipt(charge));
            }
            case "evocc/cardtokeninfo": {
                Map<String, Object> card = evoCards.get(query.get("company_id") + "/"
                        + query.get("customer_doc_id") + "/" + query.get("timestamp"));
                if (card == null) {
                    return new Object[]{404, failure("EV404", "No card was saved for this request")};
                }
                return ok(card);
            }
            default:
                return new Object[]{404, failure("E404", "No such endpoint")};
        }
    }

    /**
     * Credits the gift to the recipient found by email. A recipient without a gift account (I037)
     * or without a card (I038) is answered with status 1 and the code; the money has moved.
     */
    private Object[] deliver(Map<String, Object> to, double amount, Map<String, Object> receipt) {
        Map<String, Object> recipient = find("customers", "email", String.valueOf(to.get("email")));
        if (recipient == null) {
            return status1("I038", "The recipient has no card yet", receipt);
        }
        double balance = number(recipient.get("gift_balance"));
        if (balance < 0) {
            return status1("I037", "The recipient has no gift account yet", receipt);
        }
        recipient.put("gift_balance", money(balance + amount));
        return ok(receipt);
    }

    /** Called by the gateway on a saved card, with the notification URL the app built. */
    void saveEvoCard(String notificationUrl, String cardToken, String lastFour) {
        String[] parts = notificationUrl.split("/");
        int n = parts.length;
        if (n < 3) {
            return;
        }
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("credit_card_token", cardToken);
        card.put("last4digits", lastFour);
        evoCards.put(parts[n - 3] + "/" + parts[n - 2] + "/" + parts[n - 1], card);
    }

    private Map<String, Object> withMerchant(Map<String, Object> source) {
        Map<String, Object> copy = new LinkedHashMap<>(source);
        if (copy.get("evo_merchant_info") != null) {
            copy.put("evo_merchant_info", map(data.get("evo_merchants")).get(copy.get("evo_merchant_info")));
        }
        return copy;
    }

    /** The customer of a current token, or of a previous one, which is answered with the current. */
    private Map<String, Object> customerByToken(String token) {
        for (Object row : (List<?>) data.get("customers")) {
            Map<String, Object> customer = map(row);
            if (customer.get("token").equals(token) || token != null && token.equals(customer.get("previous_token"))) {
                return customer;
            }
        }
        return null;
    }

    private Map<String, Object> find(String table, String field, String value) {
        for (Object row : (List<?>) data.get(table)) {
            if (map(row).get(field).equals(value)) {
                return map(row);
            }
        }
        return null;
    }

    private static Map<String, Object> receipt(String[] charge) {
        Map<String, Object> receipt = new LinkedHashMap<>();
        receipt.put("transactionId", charge[0]);
        receipt.put("authCode", charge[1]);
        return receipt;
    }

    private static Object[] ok(Object result) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("statusCode", 0);
        reply.put("data", result);
        return new Object[]{200, reply};
    }

    private static Object[] status1(String code, String message, Object result) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("statusCode", 1);
        reply.put("errorCode", code);
        reply.put("errorMessage", message);
        reply.put("data", result == null ? "" : result);
        return new Object[]{200, reply};
    }

    private static Map<String, Object> failure(String code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errorCode", code);
        reply.put("errorMessage", message);
        return reply;
    }

    private static double amount(Object value) {
        double amount = Double.parseDouble(String.valueOf(value));
        if (!(amount > 0)) {
            throw new IllegalArgumentException("amount must be above zero");
        }
        return amount;
    }

    private static double number(Object value) {
        return ((Number) value).doubleValue();
    }

    private static double money(double value) {
        return Math.round(value * 100) / 100.0;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object value) {
        return (Map<String, Object>) value;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return values;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, Object body, String token) throws IOException {
        byte[] bytes = Json.write(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (token != null) {
            exchange.getResponseHeaders().set("a_t", token);
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
