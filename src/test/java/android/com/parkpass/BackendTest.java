package android.com.parkpass;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.com.parkpass.models.Account;
import android.com.parkpass.models.ParkingModel;
import android.com.parkpass.reader.central.UartService;
import android.com.parkpass.services.realm.ParkingStorageManager;
import android.com.parkpass.utils.Settings;
import android.content.ComponentName;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Base of the job tests: the back end stand-in runs on a free port of this machine and the app's
 * NetModule is pointed at it through the system property "api.url" before the application starts;
 * the phone trusts the certificate of its HTTPS media port.
 */
public abstract class BackendTest {
    protected static final BackendServer backend = new BackendServer();
    protected static final String url;
    static {
        try {
            url = backend.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("api.url", url);
        // The phone trusts the back end's self-signed certificate, with which it serves the avatars.
        System.setProperty("javax.net.ssl.trustStore", BackendServer.class.getResource("backend.p12").getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "parkpass");
    }

    /**
     * Robolectric runs this before it makes the application of the class's first test, so the
     * static block above has set "api.url" by the time NetModule reads it.
     */
    @BeforeClass
    public static void pointTheAppAtTheBackEnd() {
    }

    static final OkHttpClient http = new OkHttpClient();
    static final Gson gson = new Gson();

    /** Signs a phone in at the back end as the login screens do and keeps tokens and account as they do. */
    protected static Account signIn(String phone) throws IOException {
        call("POST", "api/v1/auth/login/", "{\"phone\":\"" + phone + "\"}", null);
        JsonObject tokens = call("POST", "api/v1/auth/login/confirm/", "{\"phone\":\"" + phone + "\",\"sms_code\":\"" + smsCode(phone) + "\"}", null);
        String access = tokens.get("access_token").getAsString();
        Settings.saveTokens(ParkPassApplication.getInstance(), access, tokens.get("refresh_token").getAsString());
        Settings.currentAccount = gson.fromJson(call("GET", "api/v1/account/me/", null, access), Account.class);
        Settings.saveObject(ParkPassApplication.getInstance(), Settings.currentAccount, "currentAccount");
        Settings.watchedTutorial = true;
        Settings.saveBoolean(ParkPassApplication.getInstance(), true, "watchedTutorial");
        return Settings.currentAccount;
    }

    /** Takes the back end off the network, as when the phone is offline, or brings it back on its port. */
    protected static void offline(boolean off) throws IOException {
        if (off) backend.stop();
        else backend.start(Integer.parseInt(url.replaceAll(".*:(\\d+)/$", "$1")));
    }

    /** The code of the last SMS the back end sent to the phone. */
    protected static String smsCode(String phone) {
        String sms = backend.lastMessageTo(phone).replaceAll("\\D+", " ").trim();
        return sms.substring(sms.lastIndexOf(' ') + 1);
    }

    /**
     * Links a card to the signed-in user by following its payment page to the step given: "/success"
     * adds a test card, the form's "/submit?pan=…&exp=…" the card typed; keeps the account as the card screen does.
     */
    protected static void linkCard(String step) throws IOException {
        String page = call("POST", "api/v1/account/card/add/", "{}", Settings.accessToken).get("payment_url").getAsString();
        http.newCall(new Request.Builder().url(page + step).build()).execute().close();
        Settings.currentAccount = gson.fromJson(call("GET", "api/v1/account/me/", null, Settings.accessToken), Account.class);
    }

    /**
     * The payment page its WebView loaded, followed to the user's step as the browser would; the
     * WebView's client is handed the address it leads to, which is returned.
     */
    protected static String followPage(WebView webView, String step) throws Exception {
        waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        String next;
        try (okhttp3.Response r = http.newCall(new Request.Builder()
                .url(shadowOf(webView).getLastLoadedUrl() + step).build()).execute()) {
            next = r.request().url().toString();
        }
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, next);
        return next;
    }

    /** Serves the app's reader service to bindService, as the phone does for the main screen. */
    protected static void serveReaderService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UartService.class),
                Robolectric.buildService(UartService.class).create().get().onBind(null));
    }

    /** A call to the back end outside the app, with the token of the signed-in user when given. */
    protected static JsonObject call(String method, String path, String json, String token) throws IOException {
        Request.Builder request = new Request.Builder().url(url + path)
                .method(method, json == null ? null : RequestBody.create(MediaType.get("application/json"), json));
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        try (okhttp3.Response response = http.newCall(request.build()).execute()) {
            String body = response.body().string();
            return body.isEmpty() ? new JsonObject() : gson.fromJson(body, JsonObject.class);
        }
    }

    /** Stores the back end's parking as the map does when it shows it. */
    protected static void storeParking(long id) throws IOException {
        ParkingStorageManager.getInstance(RuntimeEnvironment.getApplication())
                .onAdd(gson.fromJson(call("GET", "api/v1/parking/get/" + id, null, null), ParkingModel.class));
    }

    /**
     * Runs the main looper, where the app's network replies and delayed steps arrive, until the
     * condition holds; the looper's clock moves on with real time.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
