// Stands in for the app's back end: an HTTP server for every ParkPassApi call, with its state in BackendState.
package backend;

import backend.BackendState.Account;
import backend.BackendState.ApiError;
import backend.BackendState.CardOrder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.conscrypt.OpenSSLProvider;

/**
 * Requests carry "Authorization: Bearer <token>" (an access token, or before the first replace an
 * old session token). Replies are JSON; errors carry {"code", "message"} (codes in BackendState).
 * The card page sent as payment_url is /pay/card/{order}; its form goes to /submit, which leads to
 * /pay/card/{order}/success (the card is added) or /pay/card/{order}/fail.
 * Media (/media/avatar/{id}) is served over HTTPS too, on a second port, with the self-signed
 * certificate for 127.0.0.1 in backend.p12 (password "parkpass"), which the phone trusts.
 */
public class BackendServer {

    interface Handler {
        Object handle(Call call);
    }

    static class Route {
        final String method;
        final Pattern path;
        final boolean signed;
        final Handler handler;

        Route(String method, String path, boolean signed, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.signed = signed;
            this.handler = handler;
        }
    }

    /** One request: path groups, query, JSON body, the signed-in account and the address it used. */
    static class Call {
        Matcher path;
        Map<String, String> query;
        String body, token, base, host;
        Account account;

        String group(int i) {
            return path.group(i);
        }

        /** The JSON object sent; a JSON string holding an object (a body sent as a quoted "{}") is opened too. */
        JsonObject json() {
            try {
                JsonElement element = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body);
                if (element.isJsonPrimitive()) element = JsonParser.parseString(element.getAsString());
                return element.getAsJsonObject();
            } catch (JsonParseException | IllegalStateException e) {
                throw BackendState.bad("Тело запроса не JSON-объект");
            }
        }

        String text(String key) {
            JsonElement value = json().get(key);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        long number(String key) {
            try {
                String value = text(key);
                return value == null ? 0 : Long.parseLong(value);
            } catch (NumberFormatException e) {
                throw BackendState.bad("Поле " + key + " не число");
            }
        }
    }

    static class Page {
        final int status;
        final String html, location;
        final byte[] bytes;

        Page(int status, String html, String location, byte[] bytes) {
            this.status = status;
            this.html = html;
            this.location = location;
            this.bytes = bytes;
        }
    }

    private final BackendState state = new BackendState();
    private final List<Route> routes = new ArrayList<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;
    private HttpsServer media;
    private ExecutorService executor;

    public BackendServer() {
        routes();
    }

    /** Starts on the port (0 = any free one) of this machine's loopback; returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        try {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(BackendServer.class.getResourceAsStream("backend.p12"), "parkpass".toCharArray());
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, "parkpass".toCharArray());
            // Conscrypt's TLS: beside the Conscrypt that Robolectric puts first among the providers, the JDK's
            // fails to start (Conscrypt refuses the binary curves it sets up).
            SSLContext ssl = SSLContext.getInstance("TLS", new OpenSSLProvider());
            ssl.init(factory.getKeyManagers(), null, null);
            media = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            media.setHttpsConfigurator(new HttpsConfigurator(ssl));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        media.setExecutor(executor);
        media.createContext("/media/", this::serve);
        media.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (media != null) media.stop(0);
        if (executor != null) executor.shutdownNow();
        server = null;
    }

    /** The last SMS or mail sent to a phone ("+79991234567"), an e-mail address or "support". */
    public String lastMessageTo(String address) {
        synchronized (state) {
            return state.lastMessageTo(address);
        }
    }

    /** Moves the server's clock on (back, when negative): subscriptions expire, tokens run out. */
    public void passTime(long seconds) {
        synchronized (state) {
            BackendState.clockAhead += seconds;
        }
    }

    /** The push devices (registration id → device type) a phone's account registered. */
    public Map<String, String> devicesOf(String phone) {
        synchronized (state) {
            Account account = state.accounts.get(phone);
            return account == null ? new HashMap<>() : new HashMap<>(account.devices);
        }
    }

    public static void main(String[] args) throws IOException {
        String url = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[back end] serving at " + url);
    }

    private static Page html(String title, String body) {
        return new Page(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body>" + body + "</body></html>", null, null);
    }

    private static Page redirect(String location) {
        return new Page(302, null, location, null);
    }

    private static JsonObject ok() {
        return new JsonObject();
    }

    private void route(String method, String path, boolean signed, Handler handler) {
        routes.add(new Route(method, path, signed, handler));
    }

    private void routes() {
        BackendState s = state;
        // sign-in and tokens
        route("POST", "/api/v1/auth/login", false, c -> {
            s.sendCode(c.text("phone"));
            return ok();
        });
        route("POST", "/api/v1/auth/login/confirm", false, c -> s.confirm(c.text("phone"), c.text("sms_code")));
        route("POST", "/api/v1/account/login/confirm", false, c -> s.confirmOld(c.text("sms_code")));
        route("POST", "/api/v1/auth/tokens/replace", false, c -> s.replace(c.token));
        route("POST", "/api/v1/auth/tokens/update", false, c -> s.update(c.text("access_token"), c.text("refresh_token")));
        route("POST", "/api/v1/auth/logout", true, c -> {
            s.logout(c.token);
            return ok();
        });
        // account
        route("GET", "/api/v1/account/me", true, c -> s.accountJson(c.account, "127.0.0.1:" + media.getAddress().getPort()));
        route("POST", "/api/v1/account/me", true, c -> {
            JsonObject json = c.json();
            if (json.has("first_name")) c.account.firstName = c.text("first_name");
            if (json.has("last_name")) c.account.lastName = c.text("last_name");
            return ok();
        });
        route("POST", "/api/v1/account/email/add", true, c -> {
            s.addEmail(c.account, c.text("email"), c.base);
            return ok();
        });
        route("(GET|POST)", "/api/v1/account/email/confirm/([^/]+)", false, c -> {
            s.confirmEmail(c.group(1));
            JsonObject json = new JsonObject();
            json.addProperty("status", "Success");
            return json;
        });
        route("POST", "/api/v1/account/avatar/set", true, c -> {
            s.setAvatar(c.account, c.text("avatar"));
            return ok();
        });
        route("GET", "/media/avatar/(\\d+)", false, c -> {
            for (Account account : s.accounts.values())
                if (String.valueOf(account.id).equals(c.group(1)) && account.avatar != null)
                    return new Page(200, null, null, account.avatar);
            throw BackendState.notFound("Аватар");
        });
        route("POST", "/api/v1/account/devices/register", true, c -> {
            if (c.text("registration_id") == null) throw BackendState.bad("Нет registration_id");
            c.account.devices.put(c.text("registration_id"), c.text("device_type"));
            return ok();
        });
        route("POST", "/api/v1/account/logs/write", true, c -> {
            if (!String.valueOf(c.account.id).equals(c.text("user_id"))) throw BackendState.bad("Чужой user_id");
            JsonElement logs = c.json().get("logs");
            int lines = logs != null && logs.isJsonArray() ? logs.getAsJsonArray().size() : 0;
            c.account.logLines += lines;
            System.out.println("[back end] logs from " + c.account.phone + ": " + lines + " lines");
            return ok();
        });
        route("GET", "/api/v1/account/jwt/mobile", true, c -> {
            JsonObject json = new JsonObject();
            json.addProperty("token", s.randomHex(24));
            return json;
        });
        // bank cards and the card page
        route("POST", "/api/v1/account/card/add", true, c -> {
            c.json();
            JsonObject json = new JsonObject();
            json.addProperty("payment_url", c.base + "pay/card/" + s.newCardOrder(c.account).id);
            return json;
        });
        route("POST", "/api/v1/account/card/default", true, c -> {
            s.setDefault(c.account, c.text("id"));
            return ok();
        });
        route("POST", "/api/v1/account/card/delete", true, c -> {
            s.deleteCard(c.account, c.text("id"));
            return ok();
        });
        route("GET", "/pay/card/(\\w+)", false, c -> {
            CardOrder order = s.cardOrder(c.group(1));
            if (order.state != 0) return redirect("/pay/card/" + order.id + (order.state == 1 ? "/success" : "/fail"));
            return html("Привязка карты", "<h1>Привязка карты</h1><form action=\"/pay/card/" + order.id
                    + "/submit\" method=\"get\"><p>Номер карты <input name=\"pan\" inputmode=\"numeric\"></p>"
                    + "<p>Срок (ММ/ГГ) <input name=\"exp\"></p><p><button type=\"submit\">Привязать</button></p></form>"
                    + "<p><a href=\"/pay/card/" + order.id + "/fail\">Отменить</a></p>");
        });
        route("GET", "/pay/card/(\\w+)/submit", false, c -> {
            CardOrder order = s.cardOrder(c.group(1));
            String pan = c.query.getOrDefault("pan", "").replaceAll("\\s", "");
            if (order.state == 0 && BackendState.validCard(pan, c.query.get("exp"))) {
                order.pan = pan;
                order.exp = c.query.get("exp");
                return redirect("/pay/card/" + order.id + "/success");
            }
            return redirect("/pay/card/" + order.id + "/fail");
        });
        route("GET", "/pay/card/(\\w+)/success", false, c -> {
            CardOrder order = s.cardOrder(c.group(1));
            s.completeCardOrder(order);
            return html("Карта привязана", order.state == 1 ? "<h1>Карта привязана</h1>" : "<h1>Карта не привязана</h1>");
        });
        route("GET", "/pay/card/(\\w+)/fail", false, c -> {
            CardOrder order = s.cardOrder(c.group(1));
            if (order.state == 0) order.state = 2;
            return html("Карта не привязана", "<h1>Карта не привязана</h1>");
        });
        // sessions
        route("POST", "/api/v1/account/session/create", true, c -> {
            JsonObject json = new JsonObject();
            json.addProperty("id", String.valueOf(s.createSession(c.account, c.text("session_id"),
                    c.number("parking_id"), c.number("started_at"))));
            return json;
        });
        route("POST", "/api/v1/account/session/complete", true, c -> {
            s.completeSession(c.account, c.text("id"), c.number("parking_id"), c.number("completed_at"));
            return ok();
        });
        route("POST", "/api/v1/account/session/pay", true, c -> {
            s.paySession(c.account, c.text("id"));
            return ok();
        });
        route("POST", "/api/v1/account/session/stop", true, c -> {
            s.stopSession(c.account, c.text("id"));
            return ok();
        });
        route("POST", "/api/v1/account/session/resume", true, c -> {
            s.resumeSession(c.account, c.text("id"));
            return ok();
        });
        route("GET", "/api/v1/account/session/debt", true, c -> s.debt(c.account));
        route("GET", "/api/v1/account/session/list", true, c -> s.sessionList(c.account, c.query.get("page")));
        route("POST", "/api/v1/account/session/receipt/(get|get-check-url)", true, c -> s.receipts(c.account, c.text("id"), c.base));
        route("POST", "/api/v1/account/session/receipt/send", true, c -> {
            s.sendReceipts(c.account, c.text("id"), c.base);
            return ok();
        });
        route("GET", "/receipt/(\\d+)", false, c -> {
            String receipt = s.receiptPage(Long.parseLong(c.group(1)));
            if (receipt == null) throw BackendState.notFound("Чек");
            return html("Кассовый чек", receipt);
        });
        route("POST", "/api/v1/parking/complain", true, c -> {
            s.complain(c.account, (int) c.number("session_id"), (int) c.number("type"), c.text("message"));
            return ok();
        });
        // parkings
        route("GET", "/api/v1/parking/all", false, c -> s.parkingList(null));
        route("GET", "/api/v1/parking/list", false, c -> {
            for (String key : new String[]{"lt_lat", "lt_lon", "rb_lat", "rb_lon"})
                if (!c.query.getOrDefault(key, "").matches("-?\\d+(\\.\\d+)?(E-?\\d+)?")) throw BackendState.bad("Нет " + key);
            return s.parkingList(c.query);
        });
        route("GET", "/api/v1/parking/get/(\\d+)", false, c -> s.parkingJson(s.parking(Long.parseLong(c.group(1)))));
        route("GET", "/api/v1/parking/wish/(\\d+)", true, c -> {
            BackendState.Parking parking = s.parking(Long.parseLong(c.group(1)));
            if (!parking.wishes.contains(c.account.id)) parking.wishes.add(c.account.id);
            return ok();
        });
        route("GET", "/api/v1/parking/get/(\\d+)/subscriptions", false, c -> s.offers(Long.parseLong(c.group(1)), c.query.get("page")));
        // subscriptions
        route("POST", "/api/v1/parking/subscription/pay", true, c -> {
            JsonObject json = new JsonObject();
            json.addProperty("subscription_id", String.valueOf(s.paySubscription(c.account, c.json())));
            return json;
        });
        route("GET", "/api/v1/parking/subscription/pay/(\\d+)/status", true, c -> s.subscriptionStatus(c.account, Long.parseLong(c.group(1))));
        route("POST", "/api/v1/account/subscription/(\\d+)/settings", true, c -> {
            JsonElement prolong = c.json().get("prolong");
            if (prolong == null || !prolong.isJsonPrimitive()) throw BackendState.bad("Нет prolong");
            s.subscription(c.account, Long.parseLong(c.group(1))).prolong = prolong.getAsBoolean();
            return ok();
        });
        route("GET", "/api/v1/account/subscription/list", true,
                c -> s.subscriptionList(c.account, "1".equals(c.query.get("not_active")), c.query.get("page")));
        // parking cards
        route("POST", "/api/v1/parking/rps/cards/debt", true, c -> s.cardDebt(c.account, c.text("card_id"), c.number("parking_id")));
        route("POST", "/api/v1/parking/rps/cards/account/payment/init", true, c -> s.payCard(c.account, c.text("card_session")));
        route("POST", "/api/v1/parking/rps/cards/payment/status", true, c -> s.cardPaymentStatus(c.account, c.text("card_session")));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Object reply;
        int status = 200;
        try {
            String path = exchange.getRequestURI().getRawPath();
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Call call = new Call();
            call.query = query(exchange.getRequestURI().getRawQuery());
            call.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            if (authorization != null && authorization.startsWith("Bearer ")) call.token = authorization.substring(7).trim();
            String host = exchange.getRequestHeaders().getFirst("Host");
            call.host = host != null ? host : "127.0.0.1:" + server.getAddress().getPort();
            call.base = "http://" + call.host + "/";
            reply = null;
            for (Route route : routes) {
                Matcher matcher = route.path.matcher(path);
                if (exchange.getRequestMethod().matches(route.method) && matcher.matches()) {
                    call.path = matcher;
                    synchronized (state) {
                        if (route.signed) call.account = state.account(call.token);
                        reply = route.handler.handle(call);
                    }
                    break;
                }
            }
            if (reply == null) throw BackendState.notFound(exchange.getRequestMethod() + " " + path + ": адрес");
        } catch (ApiError e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("message", e.getMessage());
            reply = error;
            status = e.status;
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject error = new JsonObject();
            error.addProperty("code", 500);
            error.addProperty("message", String.valueOf(e));
            reply = error;
            status = 500;
        }
        byte[] bytes;
        if (reply instanceof Page) {
            Page page = (Page) reply;
            status = page.status;
            if (page.location != null) exchange.getResponseHeaders().set("Location", page.location);
            bytes = page.bytes != null ? page.bytes : page.html != null ? page.html.getBytes(StandardCharsets.UTF_8) : new byte[0];
            boolean png = bytes.length > 0 && (bytes[0] & 0xff) == 0x89;
            exchange.getResponseHeaders().set("Content-Type", page.bytes == null ? "text/html; charset=utf-8" : png ? "image/png" : "image/jpeg");
        } else {
            bytes = gson.toJson(reply == null ? JsonNull.INSTANCE : (JsonElement) reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        System.out.println("[back end] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }
}
