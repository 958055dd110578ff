// Stands in for the app's back end: its accounts, tokens, cards, parkings, sessions, payments and subscriptions, kept in memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The rules of the back end. Callers hold the lock of this object. Times are unix seconds, money is
 * roubles. Error codes in GeneralError bodies: 100 wrong SMS code, 102 bad token, 103 not found,
 * 104 bad request, 105 payment refused.
 */
final class BackendState {
    static final int WRONG_CODE = 100, INVALID_TOKEN = 102, NOT_FOUND = 103, BAD_REQUEST = 104, PAYMENT_REFUSED = 105;

    /** Session states as the app reads them: 3 open, 10 closed and paid, 15 closed with a debt. */
    static final int OPEN = 3, CLOSED = 10, UNPAID = 15;
    /** Subscription states: 1 awaiting payment, 4 paid, 5 payment refused. */
    static final int SUB_PENDING = 1, SUB_PAID = 4, SUB_REFUSED = 5;

    static final long ACCESS_TTL = 24 * 3600, REFRESH_TTL = 30 * 24 * 3600, SMS_TTL = 10 * 60;
    static final int PAGE_SIZE = 10;

    static class ApiError extends RuntimeException {
        final int status, code;

        ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    static class Account {
        long id;
        String phone, firstName, lastName, email, pendingEmail, emailCode;
        byte[] avatar;
        int avatarVersion;
        final List<Card> cards = new ArrayList<>();
        final Map<String, String> devices = new HashMap<>();
        int logLines;
    }

    static class Card {
        long id;
        String pan, exp, charId;
        boolean isDefault;
    }

    static class Token {
        String value, pair;
        boolean refresh, old;
        Account account;
        long expiresAt;
    }

    static class Parking {
        long id;
        String name, address, currency, acquiring;
        double latitude, longitude;
        int places, freeMinutes, hour, dayMax;
        boolean approved;
        final List<JsonObject> offers = new ArrayList<>();
        final Map<String, ParkingCard> cards = new LinkedHashMap<>();
        final List<Long> wishes = new ArrayList<>();

        /** Free minutes, then each started hour; day_max (when above 0) caps every 24 hours. */
        float cost(long seconds) {
            if (seconds <= freeMinutes * 60L) return 0;
            long days = seconds / 86400, rest = seconds % 86400;
            long restCost = (rest + 3599) / 3600 * hour;
            long dayCost = 24L * hour;
            if (dayMax > 0) {
                restCost = Math.min(restCost, dayMax);
                dayCost = Math.min(dayCost, dayMax);
            }
            return days * dayCost + restCost;
        }

        String tariffText() {
            StringBuilder text = new StringBuilder();
            if (freeMinutes > 0) text.append("Первые ").append(freeMinutes).append(" мин. бесплатно, далее ");
            text.append(hour).append(" ₽ за каждый начатый час");
            if (dayMax > 0) text.append(", не более ").append(dayMax).append(" ₽ в сутки");
            return text.toString();
        }
    }

    static class ParkingCard {
        String id;
        Parking parking;
        long enteredAt;
        long paid;
    }

    static class Order {
        long id, paidAt;
        float sum;
        boolean authorized, paid;
        Card card;
        int fiscalNumber;
    }

    static class Session {
        long id, startedAt, completedAt, suspendedAt, paused, updatedAt;
        String readerId;
        Account account;
        Parking parking;
        boolean suspended;
        int state;
        float cost;
        final List<Order> orders = new ArrayList<>();

        long end(long now) {
            if (state != OPEN) return completedAt;
            return suspended ? suspendedAt : now;
        }

        long duration(long now) {
            return Math.max(0, end(now) - startedAt - paused);
        }
    }

    static class Subscription {
        long id, startedAt, expiredAt;
        Account account;
        Parking parking;
        JsonObject offer;
        boolean prolong;
        int state;
        String data, errorMessage, transition;
    }

    static class CardSession {
        String id;
        Account account;
        ParkingCard card;
        long orderId;
        int sum;
        boolean paid;
    }

    static class CardOrder {
        String id, pan, exp;
        Account account;
        int state; // 0 open, 1 card added, 2 failed
    }

    final SecureRandom random = new SecureRandom();
    final Map<Long, Parking> parkings = new LinkedHashMap<>();
    final Map<String, Account> accounts = new HashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    final Map<String, String[]> smsCodes = new HashMap<>();
    final Map<String, CardOrder> cardOrders = new HashMap<>();
    final Map<String, CardSession> cardSessions = new HashMap<>();
    final List<Session> sessions = new ArrayList<>();
    final List<Subscription> subscriptions = new ArrayList<>();
    final List<String[]> outbox = new ArrayList<>();
    long nextId = 1000;

    BackendState() {
        JsonObject file = JsonParser.parseReader(new InputStreamReader(
                BackendState.class.getResourceAsStream("parkings.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        long started = now();
        for (JsonElement element : file.getAsJsonArray("parkings")) {
            JsonObject p = element.getAsJsonObject();
            Parking parking = new Parking();
            parking.id = p.get("id").getAsLong();
            parking.name = p.get("name").getAsString();
            parking.address = p.get("address").getAsString();
            parking.currency = p.get("currency").getAsString();
            parking.acquiring = p.get("acquiring").getAsString();
            parking.latitude = p.get("latitude").getAsDouble();
            parking.longitude = p.get("longitude").getAsDouble();
            parking.places = p.get("places").getAsInt();
            parking.approved = p.get("approved").getAsBoolean();
            JsonObject tariff = p.getAsJsonObject("tariff");
            parking.freeMinutes = tariff.get("free_minutes").getAsInt();
            parking.hour = tariff.get("hour").getAsInt();
            parking.dayMax = tariff.get("day_max").getAsInt();
            for (JsonElement offer : p.getAsJsonArray("subscriptions")) parking.offers.add(offer.getAsJsonObject());
            for (JsonElement c : p.getAsJsonArray("parking_cards")) {
                ParkingCard card = new ParkingCard();
                card.id = c.getAsJsonObject().get("id").getAsString();
                card.parking = parking;
                card.enteredAt = started - 60 * c.getAsJsonObject().get("entered_minutes_ago").getAsLong();
                parking.cards.put(card.id, card);
            }
            parkings.put(parking.id, parking);
        }
    }

    /** Seconds the server's clock runs ahead of this machine's (BackendServer.passTime). */
    static long clockAhead;

    static long now() {
        return System.currentTimeMillis() / 1000 + clockAhead;
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder hex = new StringBuilder();
        for (byte x : b) hex.append(String.format("%02x", x));
        return hex.toString();
    }

    /**
     * Messages are only appended to the outbox and printed to standard output in this stub.
     * Nothing reaches a phone or mailbox, so sign-in codes and e-mail links can be read back only
     * through lastMessageTo or the console.
     */
    void send(String to, String text) {
        outbox.add(new String[]{to, text});
        System.out.println("[back end] to " + to + ": " + text);
    }

    String lastMessageTo(String to) {
        for (int i = outbox.size() - 1; i >= 0; i--)
            if (outbox.get(i)[0].equals(to)) return outbox.get(i)[1];
        return null;
    }

    static ApiError notFound(String what) {
        return new ApiError(404, NOT_FOUND, what + " не найден(а)");
    }

    static ApiError bad(String message) {
        return new ApiError(400, BAD_REQUEST, message);
    }

    // ------------------------- sign-in and tokens ------------------------- //

    /** "+7 (999) 123-45-67", "89991234567" and "+79991234567" all give "+79991234567". */
    static String phone(String raw) {
        String digits = raw == null ? "" : raw.replaceAll("\\D", "");
        if (digits.length() == 11 && digits.startsWith("8")) digits = "7" + digits.substring(1);
        if (digits.length() == 10) digits = "7" + digits;
        if (digits.length() != 11 || !digits.startsWith("7")) throw bad("Неверный номер телефона");
        return "+" + digits;
    }

    void sendCode(String rawPhone) {
        String phone = phone(rawPhone);
        String code = String.format("%05d", random.nextInt(100000));
        smsCodes.put(phone, new String[]{code, String.valueOf(now() + SMS_TTL)});
        send(phone, "Код для входа: " + code);
    }

    private Account useCode(String phone, String code) {
        String[] sent = smsCodes.get(phone);
        if (sent == null || !sent[0].equals(code) || Long.parseLong(sent[1]) < now())
            throw new ApiError(400, WRONG_CODE, "Неверный код");
        smsCodes.remove(phone);
        Account account = accounts.get(phone);
        if (account == null) {
            account = new Account();
            // 19 digits: the profile screen shows the id in groups of four.
            account.id = 1_000_000_000_000_000_000L + (long) (random.nextDouble() * 8_000_000_000_000_000_000L);
            account.phone = phone;
            accounts.put(phone, account);
        }
        return account;
    }

    private Token token(Account account, boolean refresh, boolean old, long ttl) {
        Token token = new Token();
        token.value = randomHex(20);
        token.account = account;
        token.refresh = refresh;
        token.old = old;
        token.expiresAt = now() + ttl;
        tokens.put(token.value, token);
        return token;
    }

    private JsonObject tokenPair(Account account) {
        Token access = token(account, false, false, ACCESS_TTL);
        Token refresh = token(account, true, false, REFRESH_TTL);
        access.pair = refresh.value;
        refresh.pair = access.value;
        JsonObject result = new JsonObject();
        result.addProperty("access_token", access.value);
        result.addProperty("refresh_token", refresh.value);
        result.addProperty("expires_at", access.expiresAt);
        return result;
    }

    JsonObject confirm(String rawPhone, String code) {
        return tokenPair(useCode(phone(rawPhone), code));
    }

    /** The old sign-in: the code alone names the phone it was sent to; gives one session token. */
    JsonObject confirmOld(String code) {
        for (Map.Entry<String, String[]> sent : smsCodes.entrySet()) {
            if (sent.getValue()[0].equals(code)) {
                Token token = token(useCode(sent.getKey(), code), false, true, REFRESH_TTL);
                JsonObject result = new JsonObject();
                result.addProperty("token", token.value);
                result.addProperty("account_id", token.account.id);
                result.addProperty("expired_at", String.valueOf(token.expiresAt));
                return result;
            }
        }
        throw new ApiError(400, WRONG_CODE, "Неверный код");
    }

    /** The account of a live access token (or of an old session token); else error 102. */
    Account account(String value) {
        Token token = value == null ? null : tokens.get(value);
        if (token == null || token.refresh || token.expiresAt < now())
            throw new ApiError(401, INVALID_TOKEN, "Недействительный токен");
        return token.account;
    }

    JsonObject replace(String value) {
        Token token = value == null ? null : tokens.get(value);
        if (token == null || !token.old || token.expiresAt < now())
            throw new ApiError(401, INVALID_TOKEN, "Недействительный токен");
        tokens.remove(value);
        return tokenPair(token.account);
    }

    JsonObject update(String access, String refresh) {
        Token token = refresh == null ? null : tokens.get(refresh);
        if (token == null || !token.refresh || !token.pair.equals(access) || token.expiresAt < now())
            throw new ApiError(401, INVALID_TOKEN, "Недействительный токен");
        tokens.remove(access);
        tokens.remove(refresh);
        return tokenPair(token.account);
    }

    void logout(String value) {
        Token token = tokens.remove(value);
        if (token != null && token.pair != null) tokens.remove(token.pair);
    }

    // ------------------------- account ------------------------- //

    JsonObject accountJson(Account account, String host) {
        JsonObject json = new JsonObject();
        json.addProperty("id", account.id);
        json.addProperty("first_name", account.firstName);
        json.addProperty("last_name", account.lastName);
        json.addProperty("email", account.email);
        json.addProperty("phone", account.phone);
        if (account.avatar != null)
            json.addProperty("avatar", host + "/media/avatar/" + account.id + "?v=" + account.avatarVersion);
        JsonArray cards = new JsonArray();
        for (Card card : account.cards) {
            JsonObject c = new JsonObject();
            c.addProperty("id", card.id);
            c.addProperty("pan", card.pan);
            c.addProperty("exp_date", card.exp);
            c.addProperty("is_default", card.isDefault);
            c.addProperty("card_char_id", card.charId);
            c.addProperty("acquiring", "bank");
            cards.add(c);
        }
        json.add("cards", cards);
        return json;
    }

    void addEmail(Account account, String email, String base) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw bad("Неверный e-mail");
        account.pendingEmail = email;
        account.emailCode = randomHex(8);
        send(email, "Подтвердите адрес: " + base + "api/v1/account/email/confirm/" + account.emailCode);
    }

    void confirmEmail(String code) {
        for (Account account : accounts.values()) {
            if (code.equals(account.emailCode)) {
                account.email = account.pendingEmail;
                account.pendingEmail = account.emailCode = null;
                return;
            }
        }
        throw notFound("Код подтверждения");
    }

    void setAvatar(Account account, String base64) {
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(base64 == null ? "" : base64);
        } catch (IllegalArgumentException e) {
            throw bad("Изображение не в base64");
        }
        boolean jpeg = image.length > 3 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8;
        boolean png = image.length > 8 && (image[0] & 0xff) == 0x89 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
        if (!jpeg && !png) throw bad("Нужно изображение JPEG или PNG");
        account.avatar = image;
        account.avatarVersion++;
    }

    // ------------------------- bank cards ------------------------- //

    CardOrder newCardOrder(Account account) {
        CardOrder order = new CardOrder();
        order.id = randomHex(12);
        order.account = account;
        cardOrders.put(order.id, order);
        return order;
    }

    CardOrder cardOrder(String id) {
        CardOrder order = cardOrders.get(id);
        if (order == null) throw notFound("Платёж");
        return order;
    }

    /** Number (13..19 digits, Luhn) and expiry "MM/YY" or "MMYY" not in the past; else false. */
    static boolean validCard(String pan, String exp) {
        if (pan == null || !pan.matches("\\d{13,19}") || exp == null || !exp.matches("\\d{2}/?\\d{2}")) return false;
        int sum = 0;
        for (int i = 0; i < pan.length(); i++) {
            int d = pan.charAt(pan.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        String e = exp.replace("/", "");
        int month = Integer.parseInt(e.substring(0, 2)), year = 2000 + Integer.parseInt(e.substring(2));
        java.time.YearMonth today = java.time.YearMonth.now();
        return sum % 10 == 0 && month >= 1 && month <= 12 && !java.time.YearMonth.of(year, month).isBefore(today);
    }

    /** The success address: the submitted card (or, followed without the form, a test card) is added once. */
    void completeCardOrder(CardOrder order) {
        if (order.state != 0) return;
        String pan = order.pan, exp = order.exp;
        if (pan == null) {
            // When the success address is followed without the card form, this stub makes up a
            // test card. It uses the prefix, nine random digits and a Luhn check digit, and the
            // expiry is always December 2099.
            pan = "400000" + String.format("%09d", random.nextInt(1_000_000_000));
            for (int check = 0; check < 10; check++) {
                if (validCard(pan + check, "12/99")) {
                    pan = pan + check;
                    break;
                }
            }
            exp = "1299";
        }
        Card card = new Card();
        card.id = nextId++;
        card.pan = pan.substring(0, 6) + "******" + pan.substring(pan.length() - 4);
        card.exp = exp.replace("/", "");
        card.charId = randomHex(8);
        card.isDefault = order.account.cards.isEmpty();
        order.account.cards.add(card);
        order.state = 1;
    }

    Card card(Account account, String id) {
        for (Card card : account.cards)
            if (String.valueOf(card.id).equals(id)) return card;
        throw notFound("Карта");
    }

    void setDefault(Account account, String id) {
        Card chosen = card(account, id);
        for (Card card : account.cards) card.isDefault = card == chosen;
    }

    void deleteCard(Account account, String id) {
        Card card = card(account, id);
        account.cards.remove(card);
        if (card.isDefault && !account.cards.isEmpty()) account.cards.get(0).isDefault = true;
    }

    /** The card a payment is taken from: the default one; none means the payment is refused. */
    static Card payingCard(Account account) {
        for (Card card : account.cards)
            if (card.isDefault) return card;
        return account.cards.isEmpty() ? null : account.cards.get(0);
    }

    static ApiError refused() {
        return new ApiError(400, PAYMENT_REFUSED, "Оплата не прошла: нет привязанной карты");
    }

    // ------------------------- parkings ------------------------- //

    Parking parking(long id) {
        Parking parking = parkings.get(id);
        if (parking == null) throw notFound("Парковка");
        return parking;
    }

    JsonObject parkingJson(Parking parking) {
        int busy = 0;
        for (Session s : sessions)
            if (s.parking == parking && s.state == OPEN && !s.suspended) busy++;
        JsonObject json = new JsonObject();
        json.addProperty("id", parking.id);
        json.addProperty("name", parking.name);
        json.addProperty("description", parking.tariffText());
        json.addProperty("address", parking.address);
        json.addProperty("latitude", parking.latitude);
        json.addProperty("longitude", parking.longitude);
        json.addProperty("free_places", Math.max(0, parking.places - busy));
        json.addProperty("currency", parking.currency);
        json.addProperty("approved", parking.approved);
        json.addProperty("acquiring", parking.acquiring);
        json.addProperty("rps_parking_card_available", !parking.cards.isEmpty());
        json.addProperty("rps_subscriptions_available", !parking.offers.isEmpty());
        return json;
    }

    /** Parkings inside the box given by two corners (any order); all parkings when no box is given. */
    JsonObject parkingList(Map<String, String> box) {
        JsonArray result = new JsonArray();
        for (Parking parking : parkings.values()) {
            if (box != null) {
                double lat1 = Double.parseDouble(box.get("lt_lat")), lat2 = Double.parseDouble(box.get("rb_lat"));
                double lon1 = Double.parseDouble(box.get("lt_lon")), lon2 = Double.parseDouble(box.get("rb_lon"));
                if (parking.latitude < Math.min(lat1, lat2) || parking.latitude > Math.max(lat1, lat2)
                        || parking.longitude < Math.min(lon1, lon2) || parking.longitude > Math.max(lon1, lon2)) continue;
            }
            result.add(parkingJson(parking));
        }
        JsonObject json = new JsonObject();
        json.add("result", result);
        return json;
    }

    static JsonObject page(List<JsonObject> items, String page) {
        int number;
        try {
            number = page == null ? 1 : Math.max(1, Integer.parseInt(page));
        } catch (NumberFormatException e) {
            throw bad("Неверный номер страницы");
        }
        JsonArray result = new JsonArray();
        int from = (number - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(items.size(), from + PAGE_SIZE); i++) result.add(items.get(i));
        JsonObject json = new JsonObject();
        json.addProperty("next", from + PAGE_SIZE < items.size() ? String.valueOf(number + 1) : null);
        json.add("result", result);
        return json;
    }

    JsonObject offers(long parkingId, String page) {
        Parking parking = parking(parkingId);
        List<JsonObject> items = new ArrayList<>();
        long now = now();
        for (JsonObject offer : parking.offers) {
            JsonObject json = offer.deepCopy();
            json.addProperty("parking_id", parking.id);
            json.addProperty("parkingName", parking.name);
            json.addProperty("currency", parking.currency);
            json.addProperty("prolong", false);
            json.addProperty("started_at", now);
            json.addProperty("expired_at", now + offer.get("duration").getAsLong() * 86400);
            items.add(json);
        }
        return page(items, page);
    }

    // ------------------------- sessions ------------------------- //

    /** An active subscription of the account on the parking makes its parking free. */
    boolean subscribed(Account account, Parking parking, long at) {
        for (Subscription s : subscriptions)
            if (s.account == account && s.parking == parking && s.state == SUB_PAID && s.startedAt <= at && at < s.expiredAt)
                return true;
        return false;
    }

    /**
     * Brings an open session's cost up to the time given: the part not billed yet becomes an order
     * held on the card; an exit earlier than the last bill gives back the part billed too much.
     */
    void bill(Session s, long now) {
        if (s.state != OPEN) return;
        s.cost = subscribed(s.account, s.parking, s.end(now)) ? 0 : s.parking.cost(s.duration(now));
        float billed = 0;
        for (Order order : s.orders) billed += order.sum;
        if (s.cost > billed) {
            Order order = new Order();
            order.id = nextId++;
            order.sum = s.cost - billed;
            // A payment here counts as held on the card whenever the account has any card at all.
            // No acquiring bank is asked, so an order is never declined for lack of funds or any
            // other bank reason. Only having no card leads to a refusal.
            order.card = payingCard(s.account);
            order.authorized = order.card != null;
            s.orders.add(order);
        }
        for (int i = s.orders.size() - 1; i >= 0 && billed > s.cost; i--) {
            Order order = s.orders.get(i);
            float back = Math.min(order.sum, billed - s.cost);
            order.sum -= back;
            billed -= back;
            if (order.sum == 0) s.orders.remove(i);
        }
        s.updatedAt = now;
    }

    /** Ends a session: paid when every order is held on a card, else closed with a debt. */
    void close(Session s, long at) {
        bill(s, at);
        if (s.suspended) {
            s.paused += at - s.suspendedAt;
            s.suspended = false;
        }
        s.completedAt = at;
        s.state = UNPAID;
        capture(s);
    }

    void capture(Session s) {
        for (Order order : s.orders)
            if (!order.authorized) return;
        for (Order order : s.orders) {
            if (!order.paid) {
                order.paid = true;
                order.paidAt = now();
                order.fiscalNumber = random.nextInt(90000) + 10000;
            }
        }
        s.state = CLOSED;
    }

    Session session(Account account, String id) {
        for (Session s : sessions)
            if (s.account == account && String.valueOf(s.id).equals(id)) return s;
        for (int i = sessions.size() - 1; i >= 0; i--)
            if (sessions.get(i).account == account && id != null && id.equals(sessions.get(i).readerId)) return sessions.get(i);
        throw notFound("Сессия");
    }

    /** The entry: an open session of the account ends here (at its stop time if it was stopped). */
    long createSession(Account account, String readerId, long parkingId, long startedAt) {
        Parking parking = parking(parkingId);
        if (!parking.approved) throw bad("Парковка не подключена");
        for (Session s : sessions)
            if (s.account == account && readerId != null && readerId.equals(s.readerId)) return s.id;
        long now = now();
        if (startedAt <= 0 || startedAt > now) startedAt = now;
        for (Session s : sessions)
            if (s.account == account && s.state == OPEN) close(s, s.suspended ? s.suspendedAt : startedAt);
        Session s = new Session();
        s.id = nextId++;
        s.readerId = readerId;
        s.account = account;
        s.parking = parking;
        s.startedAt = startedAt;
        s.state = OPEN;
        sessions.add(s);
        bill(s, now);
        return s.id;
    }

    void completeSession(Account account, String id, long parkingId, long completedAt) {
        Session s;
        try {
            s = session(account, id);
        } catch (ApiError e) {
            s = null;
            for (Session open : sessions)
                if (open.account == account && open.state == OPEN && open.parking.id == parkingId) s = open;
            if (s == null) throw e;
        }
        if (s.state != OPEN) return;
        long now = now();
        if (completedAt <= 0 || completedAt > now) completedAt = now;
        close(s, Math.max(completedAt, s.startedAt));
    }

    void paySession(Account account, String id) {
        Session s = session(account, id);
        bill(s, now());
        Card card = payingCard(account);
        for (Order order : s.orders) {
            if (!order.authorized) {
                if (card == null) throw refused();
                order.authorized = true;
                order.card = card;
            }
        }
        if (s.state == UNPAID) capture(s);
    }

    void stopSession(Account account, String id) {
        Session s = session(account, id);
        if (s.state != OPEN || s.suspended) throw bad("Сессия не идёт");
        bill(s, now());
        s.suspended = true;
        s.suspendedAt = now();
    }

    void resumeSession(Account account, String id) {
        Session s = session(account, id);
        if (s.state != OPEN || !s.suspended) throw bad("Сессия не приостановлена");
        s.paused += now() - s.suspendedAt;
        s.suspended = false;
        bill(s, now());
    }

    /** The running session, else the last one closed with a debt; null when there is none. */
    Session current(Account account, long now) {
        Session current = null;
        for (Session s : sessions) {
            if (s.account != account) continue;
            bill(s, now);
            if (s.state == OPEN && !s.suspended) current = s;
            else if (s.state == UNPAID && (current == null || current.state != OPEN)) current = s;
        }
        return current;
    }

    /** The current session; "{}" (no id) when there is none. */
    JsonObject debt(Account account) {
        long now = now();
        Session current = current(account, now);
        JsonObject json = new JsonObject();
        if (current == null) return json;
        json.addProperty("id", String.valueOf(current.id));
        json.addProperty("debt", current.cost);
        json.addProperty("started_at", current.startedAt);
        json.addProperty("updated_at", current.updatedAt);
        json.addProperty("parking_id", current.parking.id);
        json.addProperty("state", current.state);
        json.addProperty("is_suspended", current.suspended);
        json.addProperty("suspended_at", current.suspendedAt);
        json.addProperty("completed_at", current.completedAt);
        json.addProperty("duration", current.duration(now));
        JsonArray orders = new JsonArray();
        for (Order order : current.orders) orders.add(orderJson(order));
        json.add("orders", orders);
        return json;
    }

    static JsonObject orderJson(Order order) {
        JsonObject json = new JsonObject();
        json.addProperty("id", order.id);
        json.addProperty("sum", order.sum);
        json.addProperty("paid", order.paid);
        json.addProperty("authorized", order.authorized);
        return json;
    }

    /**
     * The account's past sessions, newest first: the app puts the one it follows (the current one,
     * or an open stopped one) at the top of the list itself.
     */
    JsonObject sessionList(Account account, String page) {
        List<JsonObject> items = new ArrayList<>();
        long now = now();
        Session current = current(account, now);
        for (int i = sessions.size() - 1; i >= 0; i--) {
            Session s = sessions.get(i);
            if (s.account != account || s == current || s.state == OPEN) continue;
            bill(s, now);
            JsonObject parking = new JsonObject();
            parking.addProperty("id", s.parking.id);
            parking.addProperty("name", s.parking.name);
            parking.addProperty("currency", s.parking.currency);
            JsonObject json = new JsonObject();
            json.addProperty("id", String.valueOf(s.id));
            json.add("parking", parking);
            json.addProperty("debt", s.cost);
            json.addProperty("state", s.state);
            json.addProperty("is_suspended", s.suspended);
            json.addProperty("started_at", s.startedAt);
            json.addProperty("completed_at", s.completedAt);
            json.addProperty("suspended_at", s.suspendedAt);
            json.addProperty("duration", s.duration(now));
            items.add(json);
        }
        return page(items, page);
    }

    /** One check per paid order, each with its receipt page. */
    JsonObject receipts(Account account, String id, String base) {
        Session s = session(account, id);
        JsonArray result = new JsonArray();
        for (Order order : s.orders) {
            if (!order.paid) continue;
            JsonObject fiscal = new JsonObject();
            fiscal.addProperty("id", (int) order.id);
            fiscal.addProperty("receipt", "Парковка «" + s.parking.name + "», сессия " + s.id);
            // Every receipt carries the same fixed register and fiscal-drive numbers in this stub.
            // The fiscal attribute is derived from a random five-digit fiscal number rather than
            // issued by a fiscal device.
            fiscal.addProperty("ecr_reg_number", "0000000001000001");
            fiscal.addProperty("card_pan", order.card.pan);
            fiscal.addProperty("fiscal_document_number", order.id);
            fiscal.addProperty("ofd", "stand-in");
            fiscal.addProperty("url", base + "receipt/" + order.id);
            fiscal.addProperty("shift_number", order.paidAt / 86400);
            fiscal.addProperty("token", order.card.charId);
            fiscal.addProperty("receipt_datetime", order.paidAt);
            fiscal.addProperty("fiscal_document_attribute", order.fiscalNumber * 31L);
            fiscal.addProperty("qr_code_url", base + "receipt/" + order.id);
            fiscal.addProperty("type", "income");
            fiscal.addProperty("fn_number", "9999000000000001");
            fiscal.addProperty("fiscal_number", order.fiscalNumber);
            JsonObject check = new JsonObject();
            check.addProperty("url", base + "receipt/" + order.id);
            check.add("fiscal", fiscal);
            check.add("order", orderJson(order));
            result.add(check);
        }
        JsonObject json = new JsonObject();
        json.add("result", result);
        return json;
    }

    void sendReceipts(Account account, String id, String base) {
        if (account.email == null) throw bad("Не указан e-mail");
        JsonArray checks = receipts(account, id, base).getAsJsonArray("result");
        if (checks.size() == 0) throw bad("Чеков по сессии нет");
        StringBuilder text = new StringBuilder("Чеки по сессии " + id + ":");
        for (JsonElement check : checks) text.append(' ').append(check.getAsJsonObject().get("url").getAsString());
        send(account.email, text.toString());
    }

    /** The receipt page of a paid order, or null. */
    String receiptPage(long orderId) {
        for (Session s : sessions) {
            for (Order order : s.orders) {
                if (order.id == orderId && order.paid) {
                    return "<h1>Кассовый чек</h1><p>Парковка «" + s.parking.name + "», " + s.parking.address
                            + "</p><p>Сессия " + s.id + ", заказ " + order.id + "</p><p>Сумма: " + order.sum + " ₽</p>"
                            + "<p>Карта: " + order.card.pan + "</p><p>ФН: " + order.fiscalNumber + "</p>";
                }
            }
        }
        return null;
    }

    void complain(Account account, int sessionId, int type, String message) {
        if (message == null || message.trim().isEmpty()) throw bad("Пустое обращение");
        if (sessionId != 0) session(account, String.valueOf(sessionId));
        send("support", "Обращение " + type + " от " + account.phone + " по сессии " + sessionId + ": " + message);
    }

    // ------------------------- subscriptions ------------------------- //

    Subscription subscription(Account account, long id) {
        for (Subscription s : subscriptions)
            if (s.account == account && s.id == id) return s;
        throw notFound("Абонемент");
    }

    /** Takes the price from the card: paid subscriptions start now; without a card the payment is refused. */
    void charge(Subscription s) {
        if (payingCard(s.account) == null) {
            s.state = SUB_REFUSED;
            s.errorMessage = "Оплата не прошла: нет привязанной карты";
            return;
        }
        long duration = s.offer.get("duration").getAsLong() * 86400;
        s.state = SUB_PAID;
        s.errorMessage = null;
        s.transition = randomHex(8);
        // In this stub a subscription is marked paid and started at once. No charge reaches a
        // bank, so charge() fails only when the account has no card.
        s.startedAt = now();
        s.expiredAt = s.startedAt + duration;
    }

    /** Expired paid subscriptions with prolongation on are paid for the next period, if a card is there. */
    void prolong(Account account) {
        long now = now();
        for (Subscription s : subscriptions) {
            if (s.account != account || s.state != SUB_PAID) continue;
            long duration = s.offer.get("duration").getAsLong() * 86400;
            while (s.prolong && s.expiredAt <= now && duration > 0) {
                if (payingCard(account) == null) {
                    s.prolong = false;
                    s.errorMessage = "Не удалось продлить: нет привязанной карты";
                    break;
                }
                s.startedAt = s.expiredAt;
                s.expiredAt += duration;
            }
        }
    }

    /** Buys an offer; a model without idts pays again the account's refused subscriptions. */
    long paySubscription(Account account, JsonObject model) {
        if (!model.has("idts") || model.get("idts").isJsonNull()) {
            Subscription last = null;
            for (Subscription s : subscriptions) {
                if (s.account == account && s.state == SUB_REFUSED) {
                    charge(s);
                    last = s;
                }
            }
            if (last == null) throw notFound("Неоплаченный абонемент");
            return last.id;
        }
        Parking parking = parking(model.get("parking_id").getAsLong());
        JsonObject offer = null;
        for (JsonObject o : parking.offers)
            if (o.get("idts").getAsString().equals(model.get("idts").getAsString())
                    && o.get("duration").getAsInt() == model.get("duration").getAsInt()) offer = o;
        if (offer == null) throw notFound("Абонемент");
        if (offer.get("sum").getAsInt() != model.get("sum").getAsInt()) throw bad("Цена абонемента изменилась");
        Subscription s = new Subscription();
        s.id = nextId++;
        s.account = account;
        s.parking = parking;
        s.offer = offer;
        s.prolong = model.has("prolong") && model.get("prolong").getAsBoolean();
        s.state = SUB_PENDING;
        s.startedAt = now();
        s.data = randomHex(48);
        subscriptions.add(s);
        charge(s);
        return s.id;
    }

    JsonObject subscriptionStatus(Account account, long id) {
        Subscription s = subscription(account, id);
        JsonObject json = new JsonObject();
        json.addProperty("id", s.id);
        json.addProperty("name", s.offer.get("name").getAsString());
        json.addProperty("description", s.offer.get("description").getAsString());
        json.addProperty("started_at", s.startedAt);
        json.addProperty("error_message", s.errorMessage);
        json.addProperty("state", s.state);
        json.addProperty("id_transition", s.transition);
        json.addProperty("idts", s.offer.get("idts").getAsString());
        return json;
    }

    JsonObject subscriptionJson(Subscription s) {
        JsonObject parking = new JsonObject();
        parking.addProperty("id", s.parking.id);
        parking.addProperty("name", s.parking.name);
        parking.addProperty("description", s.parking.tariffText());
        JsonObject json = new JsonObject();
        json.addProperty("id", s.id);
        json.addProperty("name", s.offer.get("name").getAsString());
        json.addProperty("description", s.offer.get("description").getAsString());
        json.addProperty("prolongation", s.prolong);
        json.addProperty("sum", s.offer.get("sum").getAsInt());
        json.addProperty("unlimited", false);
        json.addProperty("error_message", s.errorMessage);
        json.addProperty("state", s.state);
        json.addProperty("active", s.state == SUB_PAID && s.startedAt <= now() && now() < s.expiredAt);
        json.addProperty("data", s.data);
        json.add("parking", parking);
        json.addProperty("duration", s.offer.get("duration").getAsInt());
        json.addProperty("started_at", s.startedAt);
        json.addProperty("expired_at", s.expiredAt);
        return json;
    }

    /** Current ones (running, awaiting or refused payment), or with notActive the expired ones. */
    JsonObject subscriptionList(Account account, boolean notActive, String page) {
        prolong(account);
        List<JsonObject> items = new ArrayList<>();
        for (Subscription s : subscriptions) {
            if (s.account != account) continue;
            boolean expired = s.state == SUB_PAID && s.expiredAt <= now();
            if (expired == notActive) items.add(subscriptionJson(s));
        }
        return page(items, page);
    }

    // ------------------------- parking cards ------------------------- //

    int cardDebt(ParkingCard card) {
        return (int) Math.max(0, Math.ceil(card.parking.cost(now() - card.enteredAt)) - card.paid);
    }

    JsonObject cardSessionJson(CardSession cs) {
        JsonObject json = new JsonObject();
        json.addProperty("id", cs.id);
        json.addProperty("parking_card_id", cs.card.id);
        json.addProperty("parking_id", cs.card.parking.id);
        json.addProperty("debt", cardDebt(cs.card));
        json.addProperty("duration", now() - cs.card.enteredAt);
        return json;
    }

    JsonObject cardDebt(Account account, String cardId, long parkingId) {
        ParkingCard card = parking(parkingId).cards.get(cardId);
        if (card == null) throw notFound("Парковочная карта");
        CardSession cs = new CardSession();
        cs.id = String.valueOf(nextId++);
        cs.account = account;
        cs.card = card;
        cardSessions.put(cs.id, cs);
        return cardSessionJson(cs);
    }

    CardSession cardSession(Account account, String id) {
        CardSession cs = id == null ? null : cardSessions.get(id);
        if (cs == null || cs.account != account) throw notFound("Сессия карты");
        return cs;
    }

    JsonObject payCard(Account account, String id) {
        CardSession cs = cardSession(account, id);
        int debt = cardDebt(cs.card);
        if (debt == 0) throw bad("Задолженности по карте нет");
        if (payingCard(account) == null) throw refused();
        // Paying a parking card debt only records the sum on the card and the card session in this
        // stub. No money is taken from the bank card found by payingCard.
        cs.orderId = nextId++;
        cs.sum = debt;
        cs.paid = true;
        cs.card.paid += debt;
        return cardSessionJson(cs);
    }

    JsonObject cardPaymentStatus(Account account, String id) {
        CardSession cs = cardSession(account, id);
        JsonObject json = new JsonObject();
        json.addProperty("order_id", cs.orderId);
        json.addProperty("sum", cs.sum);
        json.addProperty("refunded_sum", 0);
        json.addProperty("authorized", cs.paid);
        json.addProperty("paid", cs.paid);
        return json;
    }
}
