/*
 * Launches the app from its launcher intent on a Robolectric phone prepared by Phone.setUp, waits
 * out the splash, then replays the taps in the taps system property one by one. The running
 * activities are kept in its own stack of controllers: settle builds each new in-app activity with
 * open, records intents for other packages, and drops finished activities with dropFinished,
 * driving each lifecycle by hand. After the splash and after each tap, show prints the top screen,
 * any open dialog, a new toast and the outside intents, and saves a PNG screenshot.
 */
package eu.zenriria.pebble;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's start: runs it on Robolectric's phone, with the store stand-in behind the billing bind
 * and Bluetooth off, and plays a user's taps on it (README: "Start").
 *
 * <p>-Dtaps takes a comma-separated list: a shown view's text or its id's name (a list row by a
 * text it shows), "back", or "wait" (7 s of the app's time). After the splash and after each tap
 * it prints the screen and saves a screenshot under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Controllers of the running activities, newest at the head: peek gives the one in front.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Descriptions of intents aimed outside the app, gathered by settle, then printed and emptied
     * by show.
     */
    private final List<String> outside = new ArrayList<>();
    private Application app;
    /**
     * The toast last printed, so a toast that is still the latest one is not printed again.
     */
    private Toast lastToast;
    private int shot;

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Phone.setUp(app, true);
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The splash plays its frames on a thread of its own.
        for (int i = 0; i < 100 && stack.peek().get() instanceof SplashActivity; i++) {
            // A real sleep lets the splash's own thread run while idleFor moves the app's clock by
            // the same 100 ms; 100 rounds cap the wait at about 10 seconds.
            Thread.sleep(100);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            settle();
        }
        show("start");
        // With no taps property the split gives one empty string, which the check below skips.
        // Taps after the app has closed are skipped too.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.trim().isEmpty() && !stack.isEmpty()) {
                tap(tap.trim());
                settle();
                show(tap.trim());
            }
        }
    }

    private void tap(String tap) {
        // Looked up first, so a showing dialog takes back and named taps instead of the activity
        // below it.
        Dialog dialog = dialog();
        if (tap.equals("wait")) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        } else if (tap.equals("back")) {
            if (dialog != null) {
                dialog.cancel();
            } else {
                stack.peek().get().onBackPressed();
            }
        } else {
            View view = find((dialog != null ? dialog.getWindow() : stack.peek().get().getWindow()).getDecorView(), tap);
            // A matched text is often a label inside a row or button; climbing to the nearest
            // clickable ancestor taps that container.
            while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            if (view == null || !view.isClickable()) {
                // An unmatched name does not stop the run; the next tap is still played.
                System.out.println("\nnothing to tap called \"" + tap + "\" on this screen");
            } else {
                view.performClick();
            }
        }
    }

    /** Runs what is due, builds each activity the app starts and drops those that finish. */
    private void settle() throws Exception {
        // Each round handles at most one started intent or one finished activity, and returns on
        // the first round with neither; 100 rounds bound a long chain.
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            // Only intents with an explicit component in this app's package are built; implicit
            // ones, such as a browser or chooser intent, are just recorded.
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                open(next);
            } else if (next != null) {
                outside.add(describe(next));
            } else if (!dropFinished()) {
                return;
            }
        }
    }

    private void open(Intent intent) throws ClassNotFoundException {
        // Follows the platform's order: the one below is paused, the new one created, started and
        // resumed by setup, and only then is the one below stopped.
        ActivityController<? extends Activity> below = stack.peek();
        if (below != null) {
            below.pause();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(type, intent).setup());
        if (below != null) {
            below.stop();
        }
    }

    private boolean dropFinished() {
        // Removes just the first finishing activity and returns at once, so the deque is never
        // iterated after a removal; settle calls again until none is left.
        for (ActivityController<? extends Activity> activity : stack) {
            if (activity.get().isFinishing()) {
                // Only the front activity is resumed, so only it is paused and stopped, with the
                // one below brought back in between; one further down is just destroyed.
                boolean top = activity == stack.peek();
                stack.remove(activity);
                if (top) {
                    activity.pause();
                    if (!stack.isEmpty()) {
                        stack.peek().restart().resume();
                    }
                    activity.stop();
                }
                activity.destroy();
                return true;
            }
        }
        return false;
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog stays reported after it is dismissed, so a hidden one counts as none.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static String describe(Intent intent) {
        // One line per intent: action, data, type, package; for a chooser, its title and the
        // wrapped intent described by this same method.
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) {
            text.append(' ').append(intent.getData());
        }
        if (intent.getType() != null) {
            text.append(" type ").append(intent.getType());
        }
        if (inner != null) {
            text.append(" \"").append(intent.getCharSequenceExtra(Intent.EXTRA_TITLE)).append("\": ").append(describe(inner));
        } else if (intent.getExtras() != null) {
            // keySet unpacks the parcelled extras so that the Bundle's toString lists its entries.
            intent.getExtras().keySet();
            text.append(' ').append(intent.getExtras());
        }
        if (intent.getPackage() != null) {
            text.append(" to ").append(intent.getPackage());
        }
        return text.toString();
    }

    private static String idName(View view) {
        try {
            // A view without an id has a non-positive id, and an id with no resource name throws
            // NotFoundException; both give null.
            return view.getId() <= 0 ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private static View find(View view, String name) {
        // An INVISIBLE or GONE view is skipped with its whole subtree, so hidden controls cannot
        // be tapped.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match exactly; a partial text finds nothing.
        if (name.equals(idName(view))
                || (view instanceof TextView && name.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getCount(); i++) {
                // Rows are built fresh from the adapter, so rows out of sight are searched too.
                View hit = find(list.getAdapter().getView(i, null, list), name);
                if (hit != null) {
                    return hit;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), name);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** Lists what a view shows: texts, images by name, and the ids of what can be tapped. */
    private static void dump(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getCount(); i++) {
                List<String> row = new ArrayList<>();
                dump(list.getAdapter().getView(i, null, list), row);
                // Rows are numbered from 1, each with its items joined on one line.
                out.add("row " + (i + 1) + ": " + String.join(" | ", row));
            }
            return;
        }
        String shown = "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Line breaks become " / " so each entry stays on one printed line.
            shown = "\"" + ((TextView) view).getText().toString().trim().replace("\n", " / ") + "\"";
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            shown = "image " + imageName(view, ((ImageView) view).getDrawable());
        }
        String id = idName(view);
        // Only clickable views get their id appended, since those are the names a tap can use; the
        // id content is left out.
        if (view.isClickable() && id != null && !id.equals("content")) {
            shown += " [" + id + "]";
        }
        if (!shown.trim().isEmpty()) {
            out.add(shown.trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String imageName(View view, Drawable drawable) {
        int resId = shadowOf(drawable).getCreatedFromResId();
        try {
            // A drawable not inflated from a resource reports a non-positive id and is listed as
            // (drawn).
            return resId <= 0 ? "(drawn)" : view.getResources().getResourceEntryName(resId);
        } catch (Resources.NotFoundException e) {
            return "(drawn)";
        }
    }

    private void show(String label) throws Exception {
        List<String> out = new ArrayList<>();
        // The empty first element gives a leading blank line; joining with a newline and two
        // spaces indents every line under the header.
        out.add("");
        if (stack.isEmpty()) {
            out.add("== " + label + ": the app has closed");
        } else {
            Activity top = stack.peek().get();
            out.add("== " + label + ": " + top.getClass().getSimpleName());
            dump(top.getWindow().getDecorView(), out);
            Dialog dialog = dialog();
            if (dialog != null) {
                out.add("dialog:");
                dump(dialog.getWindow().getDecorView(), out);
            }
            out.add("screenshot: " + screenshot(top.getWindow().getDecorView(), dialog));
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            out.add("toast: " + ShadowToast.getTextOfLatestToast());
            lastToast = toast;
        }
        for (String intent : outside) {
            out.add("sent outside the app: " + intent);
        }
        // Cleared so each outside intent is reported once, under the screen that followed it.
        outside.clear();
        System.out.println(String.join("\n  ", out));
    }

    /** Draws a window as a frame at the app's time (Robolectric's windows have no surface of their own). */
    private static void frame(View window, Canvas canvas) {
        // Setting the drawing time to the looper's clock makes animations drawn in this frame
        // match the idled app time.
        Object attachInfo = ReflectionHelpers.getField(window, "mAttachInfo");
        ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
        window.draw(canvas);
    }

    private String screenshot(View screen, Dialog dialog) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The first frame starts the screen's animations; the shot is taken once they have run.
        frame(screen, canvas);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        frame(screen, canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            // Dims the activity with translucent black, then centres the dialog: a 1080-pixel
            // screen and a 900-pixel dialog give an offset of 90.
            canvas.drawColor(0x99000000);
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            frame(window, canvas);
        }
        // The counter is padded to two digits: shot 1 is 01.png; parent directories are made if
        // absent.
        File file = new File("target/screens", String.format("%02d.png", ++shot));
        file.getParentFile().mkdirs();
        try (OutputStream png = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        return file.getPath();
    }
}
