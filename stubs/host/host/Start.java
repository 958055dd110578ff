// Stands in for the phone: starts the back end stand-in, runs the app under Robolectric from the manifest's
// launcher activity, follows the activities it starts, prints and draws each screen, and takes typed commands.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import gatereader.GateReader;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    static final String HELP = "commands: tap <id|text> | touch <x> <y> | drag <x1> <y1> <x2> <y2> | type <id|hint> <text>"
            + " | menu <title> | back | wait [seconds] | reader entry|move|exit [parking id] [debt] | reader away | sms <phone>"
            + " | card <number> <MM/YY> | pick <file> | push <title> | <body> | notification | open <Activity> | log | screen | quit";

    /** Run by exec:java; the one argument, if given, is a file of commands to take instead of the terminal. */
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("start.commands", args[0]);
        org.junit.runner.Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    static BackendServer backEnd;

    /**
     * The back end stand-in on a free port, set as the app's {@code api.url} before the application starts, and
     * TestActivity's key-exchange server on another, set as {@code keyexchange.host} and {@code keyexchange.port}.
     */
    @BeforeClass
    public static void startBackEnd() throws Exception {
        backEnd = new BackendServer();
        String url = backEnd.start(0);
        System.setProperty("api.url", url);
        System.setProperty("javax.net.ssl.trustStore", BackendServer.class.getResource("backend.p12").getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "parkpass");
        System.out.println("[back end] serving at " + url);
        KeyExchangeServer keyExchange = new KeyExchangeServer();
        System.setProperty("keyexchange.host", "127.0.0.1");
        System.setProperty("keyexchange.port", String.valueOf(keyExchange.getPort()));
    }

    @AfterClass
    public static void stopBackEnd() {
        backEnd.stop();
    }

    /** Taps on the keypad, digit by digit, the code of the last SMS the back end sent to the phone. */
    void sms(String phone) throws Exception {
        String message = backEnd.lastMessageTo(phone);
        if (message == null) {
            System.out.println("no SMS to " + phone);
            return;
        }
        String code = message.replaceAll(".*?(\\d+)\\D*$", "$1");
        for (char digit : code.toCharArray()) {
            command("tap " + digit);
            run(100);
            follow(false);
        }
    }

    /** The browser's part: fills the payment page shown in the WebView with a card and follows where it leads. */
    void card(String arg) throws Exception {
        WebView web = null;
        for (View window : windows()) {
            if (web == null) web = first(window, WebView.class);
        }
        String[] words = arg.split("\\s+");
        if (web == null || words.length != 2 || shadowOf(web).getLastLoadedUrl() == null) {
            System.out.println("no payment page shown, or not: card <number> <MM/YY>");
            return;
        }
        try (okhttp3.Response page = new OkHttpClient().newCall(new Request.Builder()
                .url(shadowOf(web).getLastLoadedUrl() + "/submit?pan=" + words[0] + "&exp=" + words[1]).build()).execute()) {
            // Only the client's shouldOverrideUrlLoading is told, with the address the submit
            // request ended at after any redirects. The WebView itself loads nothing, and its
            // client gets none of the page-started or page-finished calls that a real WebView's
            // navigation would make.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.request().url().toString());
        }
    }

    /** The first view of that type in the tree. */
    <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** "reader entry|move|exit [parking id] [debt]" brings a gate reader in range; "reader away" takes it away. */
    void reader(String arg) {
        String[] words = arg.split("\\s+");
        if (words[0].equals("away")) {
            if (reader != null) reader.outOfRange();
            return;
        }
        if (!words[0].matches("entry|move|exit") || !arg.matches("\\w+( \\d+){0,2}")) {
            System.out.println(HELP);
            return;
        }
        GateReader.Mode mode = GateReader.Mode.valueOf(words[0].toUpperCase());
        int parking = words.length > 1 ? Integer.parseInt(words[1]) : 1;
        reader = GateReader.inRange(app, "ParkPass " + words[0] + " " + parking, parking, mode);
        if (words.length > 2) reader.setDebt(Integer.parseInt(words[2]));
    }

    /** "push <title> | <body>": a message to the app's messaging service, as the Firebase stand-in receives one. */
    void push(String arg) {
        String[] parts = arg.split("\\s*\\|\\s*", 2);
        List<ResolveInfo> receivers = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        Service service = receivers.isEmpty() ? null : services.get(receivers.get(0).serviceInfo.name);
        if (service == null || parts.length != 2) {
            System.out.println(service == null ? "no messaging service" : HELP);
            return;
        }
        // As in follow, the message goes in with flags 0 and startId 1 each time, where Android
        // would give each start a new startId.
        service.onStartCommand(new Intent("com.google.firebase.MESSAGING_EVENT").setComponent(new ComponentName(app, service.getClass()))
                .putExtra("from", "/topics/" + app.getPackageName())
                .putExtra("gcm.notification.title", parts[0]).putExtra("gcm.notification.body", parts[1]), 0, 1);
    }

    /** "pick <file>": a gallery's answer to the app's pending request for an image, as a content Uri of the file. */
    void pick(String arg) {
        File picture = new File(arg);
        if (picked == null || !picture.isFile()) {
            System.out.println(picked == null ? "no request for an image" : "no file " + arg);
            return;
        }
        Activity asking = picked.getKey().get();
        Uri uri = Uri.parse("content://media/external/images/media/" + picture.getName().hashCode());
        shadowOf(asking.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(picture);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        shadowOf(asking).receiveResult(picked.getValue(), Activity.RESULT_OK, new Intent().setData(uri));
        picked = null;
    }

    /** "menu <title>": picks that item of the shown activity's options menu (its tool bar's, with the overflow). */
    void menu(String title) {
        Menu menu = options();
        for (int i = 0; menu != null && i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && title.equalsIgnoreCase(String.valueOf(item.getTitle()))) {
                if (!item.isEnabled()) System.out.println("not enabled");
                else menu.performIdentifierAction(item.getItemId(), 0);
                return;
            }
        }
        System.out.println("no menu item \"" + title + "\"");
    }

    Menu options() {
        Activity activity = stack.peek().get();
        Toolbar toolbar = first(activity.getWindow().getDecorView(), Toolbar.class);
        return toolbar != null ? toolbar.getMenu() : shadowOf(activity).getOptionsMenu();
    }

    /** "open <Activity>": starts the app's activity of that simple class name, as a developer's run configuration does. */
    void open(String name) throws Exception {
        for (ActivityInfo activity : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (activity.name.endsWith("." + name)) {
                start(new Intent().setClassName(app, activity.name), null);
                return;
            }
        }
        System.out.println("no activity " + name);
    }

    /** "touch <x> <y>" and "drag <x1> <y1> <x2> <y2>": a finger on the screen, in the pixels of the screen pictures. */
    void finger(String arg, boolean drag) throws Exception {
        if (!arg.matches(drag ? "\\d+( \\d+){3}" : "\\d+ \\d+")) {
            System.out.println(HELP);
            return;
        }
        String[] words = arg.split(" ");
        float x1 = Float.parseFloat(words[0]), y1 = Float.parseFloat(words[1]);
        float x2 = drag ? Float.parseFloat(words[2]) : x1, y2 = drag ? Float.parseFloat(words[3]) : y1;
        List<View> windows = windows();
        View window = null;
        Rect place = null;
        for (int i = windows.size() - 1; i >= 0 && window == null; i--) {
            place = place(windows.get(i), windows.get(0));
            if (place.contains((int) x1, (int) y1)) window = windows.get(i);
        }
        if (window == null) {
            System.out.println("nothing there");
            return;
        }
        long down = SystemClock.uptimeMillis();
        touch(window, down, MotionEvent.ACTION_DOWN, x1 - place.left, y1 - place.top);
        int steps = drag ? 10 : 0;
        for (int step = 1; step <= steps; step++) {
            run(30);
            touch(window, down, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * step / steps - place.left, y1 + (y2 - y1) * step / steps - place.top);
        }
        run(drag ? 30 : 60);
        touch(window, down, MotionEvent.ACTION_UP, x2 - place.left, y2 - place.top);
        lastText = "";
    }

    void touch(View window, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        window.dispatchTouchEvent(event);
        event.recycle();
    }

    /** "log": the app's log lines written since the last "log". */
    void log() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (ShadowLog.LogItem item : logs.subList(Math.min(logLines, logs.size()), logs.size())) {
            System.out.println("  " + item.tag + ": " + item.msg);
        }
        logLines = logs.size();
    }

    final Application app = RuntimeEnvironment.getApplication();
    final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    final Map<ActivityController<? extends Activity>, Intent> forResult = new HashMap<>();
    final Map<String, Service> services = new HashMap<>();
    final List<Notification> notifications = new ArrayList<>();
    final File screens = new File("target/screens");
    GateReader reader;
    Map.Entry<ActivityController<? extends Activity>, Intent> picked;
    int shots, toasts, logLines;
    String lastShape = "", lastText = "";

    @Test
    public void phone() throws Exception {
        BlockingQueue<String> commands = new LinkedBlockingQueue<>();
        String file = System.getProperty("start.commands");
        Thread input = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    file != null ? new FileInputStream(file) : System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) commands.add(line.trim());
            } catch (Exception e) {
                System.out.println(e);
            }
            commands.add("quit");
        });
        input.setDaemon(true);
        input.start();

        screens.mkdirs();
        for (File f : screens.listFiles()) f.delete();
        prepare();
        System.out.println(HELP);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (boolean afterCommand = true; ; ) {
            try {
                Intent first = launcher;
                launcher = null;
                if (first != null) start(first, null);
                follow(afterCommand);
                String command = commands.poll(50, TimeUnit.MILLISECONDS);
                afterCommand = command != null;
                if (command == null) {
                    run(50);
                } else if (command.isEmpty() || command.startsWith("#")) {
                    afterCommand = false;
                } else {
                    if (file != null) System.out.println("> " + command);
                    if (!command(command)) return;
                    run(500);
                }
            } catch (Exception | Error e) {
                System.out.println("app crashed:");
                e.printStackTrace(System.out);
            }
            if (stack.isEmpty()) {
                System.out.println("the app has closed");
                return;
            }
        }
    }

    /**
     * Bluetooth on, the app's permissions granted, as by a user who allowed them, its content providers made, and its
     * own services made at once so that a bind or start finds them, as the phone would.
     */
    void prepare() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The phone plays the app's sounds (the reader's success and error tones).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // A browser, as a phone has, takes web addresses (directions open the maps site).
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_SERVICES | PackageManager.GET_PERMISSIONS | PackageManager.GET_PROVIDERS);
        if (info.requestedPermissions != null) shadowOf(app).grantPermissions(info.requestedPermissions);
        for (ProviderInfo provider : info.providers == null ? new ProviderInfo[0] : info.providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        ServiceInfo[] declared = info.services;
        if (declared == null) return;
        for (ServiceInfo service : declared) {
            Class<? extends Service> cls;
            try {
                cls = Class.forName(service.name).asSubclass(Service.class);
            } catch (ClassNotFoundException e) {
                System.out.println("service not in the build: " + service.name);
                continue;
            }
            ComponentName name = new ComponentName(app, cls);
            Service running = Robolectric.buildService(cls).create().get();
            services.put(service.name, running);
            Intent bind = new Intent().setComponent(name);
            // The binder from this single onBind call, made with an intent that holds only the
            // component, is given to every bind of that component, and onBind runs even if nothing
            // ever binds. On Android, onBind runs on a first bind, gets that bind's intent, and
            // its binder is kept per distinct intent.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, running.onBind(bind));
        }
    }

    boolean command(String line) throws Exception {
        String[] words = line.split("\\s+", 2);
        String arg = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "tap":
                View view = find(arg, false);
                if (view == null) System.out.println("no view \"" + arg + "\"");
                else tap(view);
                break;
            case "touch":
            case "drag":
                finger(arg, words[0].equals("drag"));
                break;
            case "type":
                String[] parts = arg.split("\\s+", 2);
                View field = find(parts[0], true);
                if (!(field instanceof EditText)) System.out.println("no field \"" + parts[0] + "\"");
                else if (!field.isEnabled()) System.out.println("not enabled");
                else {
                    field.requestFocus();
                    ((EditText) field).setText(parts.length > 1 ? parts[1] : "");
                }
                break;
            case "back":
                List<View> windows = windows();
                View top = windows.get(windows.size() - 1);
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "wait":
                run(arg.matches("\\d+(\\.\\d*)?") ? (long) (Double.parseDouble(arg) * 1000) : 1000);
                break;
            case "reader":
                reader(arg);
                break;
            case "sms":
                sms(arg);
                break;
            case "menu":
                menu(arg);
                break;
            case "pick":
                pick(arg);
                break;
            case "push":
                push(arg);
                break;
            // The latest notification's content intent is sent as a tap would send it, but the
            // notification stays in the manager and in the list even with FLAG_AUTO_CANCEL, which
            // on Android removes it when tapped.
            case "notification":
                if (notifications.isEmpty()) System.out.println("no notification");
                else notifications.get(notifications.size() - 1).contentIntent.send();
                break;
            case "open":
                open(arg);
                break;
            case "log":
                log();
                break;
            case "card":
                card(arg);
                break;
            case "screen":
                lastText = "";
                break;
            case "quit":
                return false;
            default:
                System.out.println(HELP);
        }
        return true;
    }

    /** Lets real time pass, running the main looper's due work in step with it. */
    void run(long millis) throws InterruptedException {
        long end = SystemClock.uptimeMillis() + millis;
        do {
            long before = System.nanoTime();
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(System.nanoTime() - before));
        } while (SystemClock.uptimeMillis() < end);
    }

    /** Takes up what the app asked of the phone (services, activities, finishing) and shows what changed. */
    void follow(boolean afterCommand) throws Exception {
        ShadowApplication shadowApp = shadowOf(app);
        for (Intent intent; (intent = shadowApp.getNextStartedService()) != null; ) {
            Service service = intent.getComponent() == null ? null : services.get(intent.getComponent().getClassName());
            // Each start is passed flags 0 and startId 1, unlike Android, which gives each start
            // request of a service a new, increasing startId.
            if (service != null) service.onStartCommand(intent, 0, 1);
            else System.out.println("service not run: " + intent);
        }
        for (Intent intent; (intent = shadowApp.getNextStartedActivity()) != null; ) {
            // The request code logged beside it: -1 when no result was asked.
            ShadowActivity.IntentForResult asked = stack.isEmpty() ? null : shadowOf(stack.peek().get()).getNextStartedActivityForResult();
            start(intent, asked != null && asked.requestCode >= 0 ? asked.intent : null);
        }
        for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
            if (!controller.get().isFinishing()) continue;
            boolean top = controller == stack.peek();
            stack.remove(controller);
            if (top) controller.pause().stop();
            controller.destroy();
            Intent request = forResult.remove(controller);
            if (top && !stack.isEmpty()) {
                stack.peek().restart();
                if (request != null) {
                    shadowOf(stack.peek().get()).receiveResult(request, shadowOf(controller.get()).getResultCode(),
                            shadowOf(controller.get()).getResultIntent());
                }
                stack.peek().resume().topActivityResumed(true);
            }
        }
        if (shadowApp.getShownToasts().size() > toasts) {
            toasts = shadowApp.getShownToasts().size();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (notifications.contains(notification)) continue;
            notifications.add(notification);
            System.out.println("notification: " + shadowOf(notification).getContentTitle() + " | " + shadowOf(notification).getContentText());
        }
        if (!stack.isEmpty()) show(afterCommand);
    }

    /** Starts the activity of the intent; a request for a result from another app waits for "pick". */
    void start(Intent intent, Intent request) throws Exception {
        ComponentName component = intent.getComponent();
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (Exception e) {
            System.out.println("intent not run: " + intent + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
            if (request != null) picked = Map.entry(stack.peek(), request);
            return;
        }
        ActivityController<? extends Activity> previous = stack.peek();
        // Only single-top, by intent flag or by manifest launch mode, reuses the top activity.
        // Other flags and modes, such as FLAG_ACTIVITY_CLEAR_TOP, FLAG_ACTIVITY_NEW_TASK or
        // singleTask, are not honoured here, so such an intent always pushes a new instance onto
        // the one stack. Android would instead clear the activities above an existing instance,
        // reuse it, or use another task.
        if (previous != null && previous.get().getClass() == cls && ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                || previous.get().getPackageManager().getActivityInfo(component, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP)) {
            previous.newIntent(intent);
            return;
        }
        if (previous != null) previous.pause();
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        if (request != null) forResult.put(stack.peek(), request);
        if (previous != null) previous.stop();
    }

    /** The windows on screen: the top activity's and the dialogs and popups above it. */
    List<View> windows() {
        List<View> hidden = new ArrayList<>();
        for (ActivityController<? extends Activity> c : stack) {
            if (c != stack.peek()) hidden.add(c.get().getWindow().getDecorView());
        }
        List<View> windows = new ArrayList<>();
        // Windows opened before the top activity's own lie under it (a finished activity's dialog goes with it).
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        View top = stack.peek().get().getWindow().getDecorView();
        for (View root : roots.subList(Math.max(0, roots.indexOf(top)), roots.size())) {
            if (root.isShown() && !hidden.contains(root)) windows.add(root);
        }
        return windows;
    }

    /** Prints the screen and writes its picture when its make-up changed, or its text after a command. */
    void show(boolean afterCommand) throws Exception {
        StringBuilder shape = new StringBuilder(stack.peek().get().getClass().getName());
        StringBuilder text = new StringBuilder();
        List<View> windows = windows();
        for (View root : windows) {
            shape.append('|');
            if (root != windows.get(0)) text.append("  -- ").append(root.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) root.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION
                    ? "dialog" : "popup").append('\n');
            describe(root, shape, text);
        }
        Menu menu = options();
        List<String> items = new ArrayList<>();
        for (int i = 0; menu != null && i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) items.add(String.valueOf(menu.getItem(i).getTitle()));
        }
        if (!items.isEmpty()) text.append("  menu: ").append(String.join(", ", items)).append('\n');
        if (shape.toString().equals(lastShape) && (!afterCommand || text.toString().equals(lastText))) return;
        lastShape = shape.toString();
        lastText = text.toString();
        String name = stack.peek().get().getClass().getSimpleName();
        File png = new File(screens, String.format("%02d-%s.png", ++shots, name));
        System.out.println("== " + name + "  (" + png + ")");
        System.out.print(text);
        draw(windows, png);
    }

    void describe(View view, StringBuilder shape, StringBuilder text) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        shape.append(view.getClass().getSimpleName()).append(view.getId()).append(',');
        String id = idName(view);
        boolean seen = mostlyOnScreen(view);
        if (seen && view instanceof TextView) {
            TextView textView = (TextView) view;
            boolean hint = textView.getText().length() == 0;
            CharSequence shown = hint ? textView.getHint() : textView.getText();
            if (shown != null && shown.length() > 0) {
                text.append("  ").append(id == null ? "" : "[" + id + "] ").append(hint ? "(" + shown + ")" : shown)
                        .append('\n');
            } else if (id != null && view instanceof EditText) {
                text.append("  [").append(id).append("] (field)\n");
            }
        } else if (seen && id != null && view.isClickable()) {
            text.append("  [").append(id).append("] <").append(view.getClass().getSimpleName()).append(">\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (!covered(group, i)) describe(group.getChildAt(i), shape, text);
            }
        }
    }

    /** A later child with an opaque background lies over all of the child. */
    boolean covered(ViewGroup group, int child) {
        Rect under = new Rect(), over = new Rect();
        group.getChildAt(child).getHitRect(under);
        for (int i = child + 1; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            view.getHitRect(over);
            if (view.getVisibility() == View.VISIBLE && view.getBackground() != null
                    && view.getBackground().getOpacity() == PixelFormat.OPAQUE && over.contains(under)) return true;
        }
        return false;
    }

    /** At least a quarter of the view is on screen. */
    boolean mostlyOnScreen(View view) {
        Rect visible = new Rect();
        view.getGlobalVisibleRect(visible);
        return 4L * visible.width() * visible.height() >= (long) view.getWidth() * view.getHeight();
    }

    String idName(View view) {
        if (view.getId() == View.NO_ID || (view.getId() & 0xff000000) == 0) return null;
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /** The top-most shown view named by id, or else showing the text that a tap lands on (a field: its hint too). */
    View find(String name, boolean field) {
        List<View> windows = windows();
        for (int pass = 0; pass < 2; pass++) {
            for (int i = windows.size() - 1; i >= 0; i--) {
                View found = find(windows.get(i), name, pass == 0, field);
                if (found != null) return found;
            }
        }
        return null;
    }

    View find(View view, String name, boolean byId, boolean field) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return null;
        if (mostlyOnScreen(view) && (byId ? name.equals(idName(view)) : view instanceof TextView
                && field == view instanceof EditText && (field || target(view) != null)
                && (name.equalsIgnoreCase(((TextView) view).getText().toString().trim())
                || field && ((TextView) view).getHint() != null && name.equalsIgnoreCase(((TextView) view).getHint().toString())))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = covered(group, i) ? null : find(group.getChildAt(i), name, byId, field);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view a tap on this one lands on: itself or the nearest clickable one around it, or a list row. */
    View target(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable() || v.getParent() instanceof AdapterView) return v;
        }
        return null;
    }

    void tap(View view) {
        View v = target(view);
        if (v == null || !v.isEnabled()) {
            System.out.println(v == null ? "not clickable" : "not enabled");
        } else if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
    }

    void draw(List<View> windows, File png) throws Exception {
        View base = windows.get(0);
        int width = base.getWidth(), height = base.getHeight();
        if (width == 0 || height == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : windows) {
            Rect place = place(root, base);
            if (root != base && root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
                }
            }
            canvas.save();
            canvas.translate(place.left, place.top);
            root.draw(canvas);
            canvas.restore();
        }
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Where a window lies on the screen (the base window's area), as it is drawn and touched. */
    Rect place(View root, View base) {
        Rect place = new Rect(0, 0, root.getWidth(), root.getHeight());
        if (root != base && root.getLayoutParams() instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            Gravity.apply(lp.gravity == 0 ? Gravity.TOP | Gravity.START : lp.gravity, root.getWidth(), root.getHeight(),
                    new Rect(0, 0, base.getWidth(), base.getHeight()), lp.x, lp.y, place);
        }
        return place;
    }
}
