package com.evterio.maanshan.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.evterio.maanshan.TestServer;
import com.google.gson.JsonElement;
import com.zenbefen.android.factory.ModMixMediaStyle19Test;
import com.zenbefen.android.factory.wheel.WheelView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import server.StandInServer;

/**
 * "Starts the app": resolves the manifest's MAIN/LAUNCHER activity, launches it in Robolectric,
 * lets it settle (with -Dapp.extras=key=value,... on its intent), opens -Dapp.link=<in-app link> first if given, runs the steps of -Dapp.clicks (separated by ",", or by -Dapp.separator), prints the
 * view tree and saves a PNG (-Dapp.screenshot=target/app.png). A step is: an id name or a shown text to
 * tap ("name#2": the second such view; a text in a list or grid taps its item); "id=text" types into a
 * field ("@code" types the code the stand-in server last sent); "pick=file" answers the screen's last
 * request for a picture or video; "wheel1+3" turns the first shown picker wheel 3 items on (or back,
 * "-3"); "seek1=0.5" drags the first shown seek bar to half; "scroll1" scrolls the first shown list to its
 * end; "link=<in-app link>" follows the link; "back"; "wait" (5 s more); "wait30" (30 s of the program's
 * clock). A screen that a step starts is followed (one already shown and started with CLEAR_TOP gets the
 * intent; the one beneath is paused and stopped, and resumed when
 * the top one finishes); a showing popup or dialog is searched first; a toast is printed. The host runs the
 * program's started services, allows each permission asked for, has a calendar, mounted external storage and
 * a last known position near the seed's places. The stand-in server runs in-process meanwhile (app.base_url points at
 * it), and the host's media player plays every stream. Not part of the normal test run (excluded in the
 * pom); start it with
 *   mvn -q test -Dtest=RunApp          (or: AppRunner.main, see AppRunner)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    private static final Pattern WHEEL = Pattern.compile("wheel(\\d*)([+-]\\d+)");
    private static final Pattern SEEK = Pattern.compile("seek(\\d*)=([0-9.]+)");
    private static final Pattern SCROLL = Pattern.compile("scroll(\\d*)");
    private static final Pattern WAIT = Pattern.compile("wait(\\d+)");
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int starts;
    private ShadowActivity.PermissionsRequest answered;
    private final Map<String, String> codes = new HashMap<>();
    private String lastCode = "";
    private Activity requester;
    private ShadowActivity.IntentForResult request;
    private Toast toast;

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        String name = System.getProperty("app.activity");
        if (name == null) {
            ResolveInfo launcher = context.getPackageManager().resolveActivity(intent, 0);
            if (launcher == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
            name = launcher.activityInfo.name;
        }
        for (String extra : System.getProperty("app.extras", "").split(",")) {  // key=value, true/false a boolean
            String[] pair = extra.split("=", 2);
            if (pair.length < 2) continue;
            if (pair[1].matches("true|false")) intent.putExtra(pair[0], Boolean.parseBoolean(pair[1]));
            else intent.putExtra(pair[0], pair[1]);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(ModMixMediaStyle19Test.Calendar.class, CalendarContract.AUTHORITY);
        Location here = new Location(LocationManager.GPS_PROVIDER);  // between the seed's places
        here.setLatitude(31.69);
        here.setLongitude(118.48);
        here.setTime(System.currentTimeMillis());
        shadowOf(context.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        StandInServer server = TestServer.start();
        System.out.println("stand-in server at " + server.baseUrl());
        System.out.println("launching " + name);
        try {
            screens.push(Robolectric.buildActivity(type, intent).setup());
            settle(20, 10);
            String link = System.getProperty("app.link");
            if (link != null) {  // an in-app link, e.g. community4/ModCommunityStyle4EventEdit
                run("link=" + link, screens.peek().get());
                settle(20, 10);
                follow();
            }
            String separator = Pattern.quote(System.getProperty("app.separator", ","));
            for (String step : System.getProperty("app.clicks", "").split(separator)) {
                if (step.isBlank()) continue;
                System.out.println("step " + step.trim());
                run(step.trim(), screens.peek().get());
                settle(20, 10);
                follow();
                report(server);
            }
            StringBuilder tree = new StringBuilder();
            for (View root : roots(screens.peek().get())) dump(root, 0, tree);
            System.out.print(tree);
            View root = screens.peek().get().getWindow().getDecorView();
            File png = new File(System.getProperty("app.screenshot", "target/app.png")).getAbsoluteFile();
            save(root, png);
            System.out.println("screenshot " + root.getWidth() + "x" + root.getHeight() + " -> " + png);
        } finally {
            server.stop();
        }
    }

    private void run(String step, Activity activity) throws Exception {
        Matcher wheel = WHEEL.matcher(step);
        Matcher seek = SEEK.matcher(step);
        Matcher scroll = SCROLL.matcher(step);
        Matcher wait = WAIT.matcher(step);
        int eq = step.indexOf('=');
        if (step.equals("back")) {
            activity.onBackPressed();
        } else if (step.equals("wait")) {
            settle(50, 100);  // real time too: work on other threads
        } else if (wait.matches()) {
            settle(10 * Integer.parseInt(wait.group(1)), 10);
        } else if (seek.matches()) {
            View found = nth(activity, SeekBar.class::isInstance, seek.group(1).isEmpty() ? "1" : seek.group(1));
            if (found != null) {
                float x = found.getPaddingLeft() + Float.parseFloat(seek.group(2))
                        * (found.getWidth() - found.getPaddingLeft() - found.getPaddingRight());
                drag(found, x, found.getHeight() / 2f, x, found.getHeight() / 2f);
            }
            System.out.println(found == null ? "  no such seek bar" : "  seek bar at " + ((SeekBar) found).getProgress());
        } else if (scroll.matches()) {
            View found = nth(activity, view -> view instanceof RecyclerView || view instanceof AbsListView,
                    scroll.group(1).isEmpty() ? "1" : scroll.group(1));
            for (int i = 0; found != null && i < 50 && found.canScrollVertically(1); i++) {
                drag(found, found.getWidth() / 2f, found.getHeight() * 0.8f, found.getWidth() / 2f, found.getHeight() * 0.2f);
                settle(10, 10);
            }
            System.out.println(found == null ? "  no such list" : "  list at its end");
        } else if (wheel.matches()) {
            View found = nth(activity, WheelView.class::isInstance, wheel.group(1).isEmpty() ? "1" : wheel.group(1));
            if (found != null) {
                ((WheelView) found).setCurrentItem(((WheelView) found).getCurrentItem() + Integer.parseInt(wheel.group(2)));
            }
            System.out.println(found == null ? "  no such wheel" : "  wheel at " + ((WheelView) found).getCurrentItem());
        } else if (eq > 0 && step.startsWith("link=")) {
            com.zenbefen.android.factory.util.Go2Util.goTo(activity, step.substring(eq + 1), "", "", null);
        } else if (eq > 0 && step.startsWith("pick=")) {
            Uri file = Uri.fromFile(new File(step.substring(eq + 1)).getAbsoluteFile());
            if (request == null) System.out.println("  nothing asked for a file");
            Intent answer = new Intent().setData(file);
            answer.setClipData(ClipData.newRawUri("", file));
            if (request != null) shadowOf(requester).receiveResult(request.intent, Activity.RESULT_OK, answer);
            request = null;
        } else if (eq > 0) {
            View field = find(activity, step.substring(0, eq));
            String text = step.substring(eq + 1);
            if (field instanceof TextView) ((TextView) field).setText(text.equals("@code") ? lastCode : text);
            else System.out.println("  no such field");
        } else {
            View target = find(activity, step);
            if (target == null) System.out.println("  not found");
            while (target != null) {  // a tap lands on the clickable view or the list item that holds it
                if (target.isClickable()) {
                    target.performClick();
                    break;
                }
                if (target.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) target.getParent();
                    int position = list.getPositionForView(target);
                    list.performItemClick(target, position, list.getItemIdAtPosition(position));
                    break;
                }
                target = target.getParent() instanceof View ? (View) target.getParent() : null;
            }
        }
    }

    /** Keeps the code the server last sent; prints a new toast. */
    private void report(StandInServer server) {
        synchronized (server.state()) {
            for (JsonElement entry : server.state().list("verifycodes")) {
                String target = entry.getAsJsonObject().get("target").getAsString();
                String code = entry.getAsJsonObject().get("code").getAsString();
                if (!code.equals(codes.put(target, code))) {
                    lastCode = code;
                    System.out.println("  code " + code + " sent for " + target);
                }
            }
        }
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            System.out.println("  toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
    }

    /** A finger laid on the view at (x0, y0), moved to (x1, y1) and lifted (view coordinates). */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Keeps the screen's last request for a result; opens the screen that the last step started, or returns to the one below a finished screen. */
    @SuppressWarnings("unchecked")
    private void follow() throws Exception {
        Activity top = screens.peek().get();
        for (ShadowActivity.IntentForResult asked; (asked = shadowOf(top).getNextStartedActivityForResult()) != null; ) {
            request = asked;  // the screen's last request for a result (a picture or video)
            requester = top;
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() == null) {  // an implicit intent: a market, a browser, the share sheet
            System.out.println("  asks another app: " + next.getAction() + (next.getData() == null ? "" : " " + next.getData()));
        } else if (next != null && !next.getComponent().getPackageName().equals(top.getPackageName())) {
            System.out.println("  asks another app: " + next.getComponent().flattenToShortString());
        } else if (next != null && next.getComponent() != null) {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            ActivityController<? extends Activity> shown = (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0 ? null
                    : screens.stream().filter(screen -> screen.get().getClass() == type).findFirst().orElse(null);
            if (shown != null) {  // a screen below, brought back to the top: the ones above it close and it hears the intent
                while (screens.peek() != shown) screens.pop().pause().stop().destroy();
                System.out.println("back to " + type.getName() + " with a new intent");
                shown.restart().newIntent(next).resume();
            } else {
                System.out.println("opens " + type.getName());
                ActivityController<? extends Activity> beneath = screens.peek().pause();
                screens.push(Robolectric.buildActivity(type, next).setup());
                beneath.stop();
            }
            settle(20, 10);
        }
        while (screens.size() > 1 && screens.peek().get().isFinishing()) {
            ActivityController<? extends Activity> finished = screens.pop().pause();
            Activity done = finished.get();
            if (request != null && requester == screens.peek().get()  // a screen started for a result hands it back
                    && done.getComponentName().equals(request.intent.getComponent())) {
                shadowOf(requester).receiveResult(request.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            }
            System.out.println("back to " + screens.peek().get().getClass().getName());
            screens.peek().restart().resume();
            finished.stop().destroy();
            settle(20, 10);
        }
    }

    /** Lets posted work, answers from other threads, animations and services finish: tenths of a second, each sleeping ms. */
    private void settle(int tenths, long ms) throws Exception {
        for (int i = 0; i < tenths; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            serve();
            allow();
            Thread.sleep(ms);
        }
    }

    /** Runs the program's own started services: each is created once and gets every start command; a stopped one is destroyed. */
    @SuppressWarnings("unchecked")
    private void serve() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            ResolveInfo info = app.getPackageManager().resolveService(started, 0);
            if (info == null || !app.getPackageName().equals(info.serviceInfo.packageName)) continue;
            ServiceController<? extends Service> service = services.get(info.serviceInfo.name);
            if (service == null) {
                service = Robolectric.buildService((Class<? extends Service>) Class.forName(info.serviceInfo.name), started).create();
                services.put(info.serviceInfo.name, service);
                System.out.println("  runs " + info.serviceInfo.name);
            }
            service.withIntent(started).startCommand(0, ++starts);
        }
        for (Intent stopped; (stopped = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> service = stopped.getComponent() == null ? null
                    : services.remove(stopped.getComponent().getClassName());
            if (service != null) service.destroy();
        }
        services.values().removeIf(service -> shadowOf(service.get()).isStoppedBySelf() && service.destroy() != null);
    }

    /** Answers the top screen's last permission request as a user who allows it. */
    private void allow() {
        Activity top = screens.peek().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(top).getLastRequestedPermission();
        if (asked == null || asked == answered) return;
        answered = asked;
        shadowOf(top.getApplication()).grantPermissions(asked.requestedPermissions);
        System.out.println("  allowed " + String.join(", ", asked.requestedPermissions));
        top.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);  // all PERMISSION_GRANTED
    }

    /** A showing popup, a showing dialog, then the screen. */
    private static List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<>();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) roots.add(popup.getContentView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) roots.add(dialog.getWindow().getDecorView());
        roots.add(activity.getWindow().getDecorView());
        return roots;
    }

    /** The shown view whose id name or text is the given one ("name#n": the n-th such view). */
    private static View find(Activity activity, String name) {
        int hash = name.lastIndexOf('#');
        boolean numbered = hash > 0 && name.substring(hash + 1).matches("\\d+");
        String key = numbered ? name.substring(0, hash) : name;
        String n = numbered ? name.substring(hash + 1) : "1";
        return nth(activity, view -> key.equals(idName(view))
                || view instanceof TextView && key.contentEquals(((TextView) view).getText()), n);
    }

    private static View nth(Activity activity, Predicate<View> test, String n) {
        List<View> found = new ArrayList<>();
        for (View root : roots(activity)) collect(root, test, found);
        int index = Integer.parseInt(n) - 1;
        return index < found.size() ? found.get(index) : null;
    }

    private static void collect(View view, Predicate<View> test, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (test.test(view)) found.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), test, found);
        }
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return "0x" + Integer.toHexString(view.getId());  // an id made in code
        }
    }

    private static void dump(View view, int depth, StringBuilder out) {
        out.append("  ".repeat(depth)).append(view.getClass().getName());
        if (view.getId() != View.NO_ID) out.append(" #").append(idName(view));
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof WebView) {  // the address (or the data) it last loaded
            ShadowWebView web = shadowOf((WebView) view);
            String data = web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data
                    : web.getLastLoadData() != null ? web.getLastLoadData().data : null;
            if (web.getLastLoadedUrl() != null) out.append(" url=").append(web.getLastLoadedUrl());
            else if (data != null) out.append(" data=\"").append(data.replaceAll("\\s+", " ")).append('"');
        }
        out.append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        if (view.getVisibility() != View.VISIBLE) out.append(view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        out.append('\n');
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {  // hidden parts: one line
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), depth + 1, out);
        }
    }

    private static void save(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
