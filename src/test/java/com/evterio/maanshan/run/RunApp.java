package com.evterio.maanshan.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.evterio.maanshan.TestServer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import server.StandInServer;

/**
 * "Starts the app": resolves the manifest's MAIN/LAUNCHER activity, launches it in Robolectric,
 * lets it settle, optionally clicks views by id name or shown text (-Dapp.clicks=id1,text2; "back" presses
 * back; a screen that a click starts is followed; -Dapp.link=<in-app link> opens that screen first), prints the view tree and saves a PNG
 * (-Dapp.screenshot=target/app.png). The stand-in server runs in-process meanwhile (app.base_url points at
 * it). Not part of the normal test run (excluded in the pom); start it with
 *   mvn -q test -Dtest=RunApp          (or: AppRunner.main, see AppRunner)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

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
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        StandInServer server = TestServer.start();
        System.out.println("stand-in server at " + server.baseUrl());
        System.out.println("launching " + name);
        Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
        try {
            screens.push(Robolectric.buildActivity(type, intent).setup());
            settle();
            String link = System.getProperty("app.link", "");  // an in-app link, followed like a tap on it
            if (!link.isBlank()) {
                com.zenbefen.android.factory.util.Go2Util.goTo(screens.peek().get(), link, "", "", null);
                follow(screens);
            }
            String clicks = System.getProperty("app.clicks", "");
            for (String id : clicks.split(",")) {
                if (id.isBlank()) continue;
                Activity activity = screens.peek().get();
                if (id.trim().equals("back")) {
                    System.out.println("back");
                    activity.onBackPressed();
                } else {
                    View target = find(activity.getWindow().getDecorView(), id.trim());
                    System.out.println("click " + id + (target == null ? " (not found)" : ""));
                    while (target != null && !target.isClickable() && target.getParent() instanceof View) {
                        target = (View) target.getParent();  // a tap lands on the row that holds the text
                    }
                    if (target != null) target.performClick();
                }
                settle();
                follow(screens);
            }
            View root = screens.peek().get().getWindow().getDecorView();
            StringBuilder tree = new StringBuilder();
            dump(root, 0, tree);
            System.out.print(tree);
            File png = new File(System.getProperty("app.screenshot", "target/app.png")).getAbsoluteFile();
            save(root, png);
            System.out.println("screenshot " + root.getWidth() + "x" + root.getHeight() + " -> " + png);
        } finally {
            server.stop();
        }
    }

    /** Opens the screen that the last step started, or returns to the one below a finished screen. */
    @SuppressWarnings("unchecked")
    private static void follow(Deque<ActivityController<? extends Activity>> screens) throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            System.out.println("opens " + type.getName());
            screens.push(Robolectric.buildActivity(type, next).setup());
            settle();
        }
        while (screens.size() > 1 && screens.peek().get().isFinishing()) {
            screens.pop().pause().stop().destroy();
            System.out.println("back to " + screens.peek().get().getClass().getName());
            screens.peek().resume();
            settle();
        }
    }

    /** Lets posted work, coroutines on other threads and animations finish (bounded). */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** The first shown view whose id name or text is the given one. */
    private static View find(View view, String name) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() != View.NO_ID) {
            try {
                if (name.equals(view.getResources().getResourceEntryName(view.getId()))) return view;
            } catch (Resources.NotFoundException ignored) {
                // an id made in code
            }
        }
        if (view instanceof TextView && name.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void dump(View view, int depth, StringBuilder out) {
        out.append("  ".repeat(depth)).append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException ignored) {
                out.append(" #0x").append(Integer.toHexString(view.getId()));
            }
        }
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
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
