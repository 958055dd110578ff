// Stands in for the phone: starts the back end stand-in, runs the app under Robolectric from the manifest's
// launcher activity, follows the activities it starts, prints and draws each screen, and takes typed commands.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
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
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    static final String HELP = "commands: tap <id|text> | type <id|hint> <text> | back | wait [seconds]"
            + " | reader entry|move|exit [parking id] [debt] | reader away | sms <phone> | card <number> <MM/YY> | screen | quit";

    /** Run by exec:java; the one argument, if given, is a file of commands to take instead of the terminal. */
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("start.commands", args[0]);
        org.junit.runner.Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    static BackendServer backEnd;

    /** The back end stand-in on a free port, set as the app's {@code api.url} before the application starts. */
    @BeforeClass
    public static void startBackEnd() throws Exception {
        backEnd = new BackendServer();
        String url = backEnd.start(0);
        System.setProperty("api.url", url);
        System.setProperty("javax.net.ssl.trustStore", BackendServer.class.getResource("backend.p12").getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "parkpass");
        System.out.println("[back end] serving at " + url);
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
            if (web == null) web = webView(window);
        }
        String[] words = arg.split("\\s+");
        if (web == null || words.length != 2 || shadowOf(web).getLastLoadedUrl() == null) {
            System.out.println("no payment page shown, or not: card <number> <MM/YY>");
            return;
        }
        try (okhttp3.Response page = new OkHttpClient().newCall(new Request.Builder()
                .url(shadowOf(web).getLastLoadedUrl() + "/submit?pan=" + words[0] + "&exp=" + words[1]).build()).execute()) {
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.request().url().toString());
        }
    }

    WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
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

    final Application app = RuntimeEnvironment.getApplication();
    final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    final Map<String, Service> services = new HashMap<>();
    final File screens = new File("target/screens");
    GateReader reader;
    int shots, toasts;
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
                if (first != null) start(first);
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
     * Bluetooth on, the app's permissions granted, as by a user who allowed them, and its own services made at once
     * so that a bind or start finds them, as the phone would.
     */
    void prepare() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The phone plays the app's sounds (the reader's success and error tones).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_SERVICES | PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) shadowOf(app).grantPermissions(info.requestedPermissions);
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
            case "type":
                String[] parts = arg.split("\\s+", 2);
                View field = find(parts[0], true);
                if (!(field instanceof EditText)) System.out.println("no field \"" + parts[0] + "\"");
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
            if (service != null) service.onStartCommand(intent, 0, 1);
            else System.out.println("service not run: " + intent);
        }
        for (Intent intent; (intent = shadowApp.getNextStartedActivity()) != null; ) start(intent);
        for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
            if (!controller.get().isFinishing()) continue;
            boolean top = controller == stack.peek();
            stack.remove(controller);
            if (top) controller.pause().stop();
            controller.destroy();
            if (top && !stack.isEmpty()) stack.peek().restart().resume().topActivityResumed(true);
        }
        if (shadowApp.getShownToasts().size() > toasts) {
            toasts = shadowApp.getShownToasts().size();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (!stack.isEmpty()) show(afterCommand);
    }

    void start(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (Exception e) {
            System.out.println("intent not run: " + intent + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
            return;
        }
        ActivityController<? extends Activity> previous = stack.peek();
        if (previous != null && previous.get().getClass() == cls && ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                || previous.get().getPackageManager().getActivityInfo(component, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP)) {
            previous.newIntent(intent);
            return;
        }
        if (previous != null) previous.pause();
        stack.push(Robolectric.buildActivity(cls, intent).setup());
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
        Rect screen = new Rect(0, 0, width, height), place = new Rect();
        for (View root : windows) {
            place.set(0, 0, root.getWidth(), root.getHeight());
            if (root != base && root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
                }
                Gravity.apply(lp.gravity == 0 ? Gravity.TOP | Gravity.START : lp.gravity, root.getWidth(), root.getHeight(),
                        screen, lp.x, lp.y, place);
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
}
