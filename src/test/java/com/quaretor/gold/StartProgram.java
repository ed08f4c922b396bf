package com.quaretor.gold;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README): Robolectric is the host. It creates the manifest's Application, launches and
 * resumes the launcher activity, prints what the screen shows and writes a PNG of it to target/screen.png.
 * The stand-in backend and classroom cloud (stubs/server) start first on free loopback ports, and the app's
 * host settings point at them. Surefire leaves it out of the test run; {@code mvn test -Dtest=StartProgram}
 * runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @BeforeClass
    public static void startServers() throws Exception {
        // Each server is given port 0 and reports the port it bound; the host properties must be
        // set before the test method creates the app's screens.
        String host = "http://127.0.0.1:" + server.StandInServer.start(0);
        System.setProperty("gold.host", host + "/");
        System.setProperty("live.host", host);
        System.setProperty("vod.host", host);
        System.setProperty("video.host", host);
        System.setProperty("classroom.host", "http://127.0.0.1:" + server.ClassroomCloud.start(0));
        int large = server.LargeClassServer.start(0);
        System.setProperty("largeclass.host", "ws://127.0.0.1:" + large);
        System.setProperty("largeclass.web", "http://127.0.0.1:" + large + "/courseware");
    }

    @AfterClass
    public static void stopServers() {
        server.ClassroomCloud.stop();
        server.LargeClassServer.stop();
        server.StandInServer.stop();
    }

    @Test
    public void start() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // The intent is limited to the app's own package, so only its launcher activities match;
        // the first match is used.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // With no launcher entry, the run prints why and ends without failing.
        if (launchers.isEmpty()) {
            System.out.println("No launcher activity in the manifest: com.quaretor.gold.activity.SplashActivity"
                    + " is not in the build yet (build/excluded-sources.txt lists what keeps it out).");
            return;
        }
        String name = launchers.get(0).activityInfo.name;
        // setup drives the activity from create through resume; the launcher class name is set on
        // the same intent, which the activity receives as its start intent.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),
                main.setClassName(RuntimeEnvironment.getApplication(), name)).setup().get();
        // Runs the main-looper tasks the activity posted while starting, so the printed tree and
        // the picture show their results.
        ShadowLooper.idleMainLooper();
        System.out.println("Launcher: " + name);
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // Only the most recent dialog is looked at, and only while it is still showing.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        // Any failure while drawing or writing, Throwable included, only prints a line, so the
        // printed tree still stands as the result.
        try {
            // Robolectric draws no frame by itself: the screen is laid out at a phone's size, and
            // a showing dialog's window is drawn over it, dimmed below as on a phone.
            int w = 1080;
            int h = 1920;
            Screens.layout(root, w, h);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            if (dialog != null && dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                android.view.WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
                window.measure(spec(attrs.width, w), spec(attrs.height, h));
                window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
                // The dim goes over the screen already drawn and under the dialog; its alpha of
                // 0x99 lets the screen show through.
                canvas.drawColor(0x99000000);
                // Centres the dialog: a window measured 900 by 600 is drawn at (90, 660) on the
                // 1080 by 1920 bitmap.
                canvas.translate((w - window.getMeasuredWidth()) / 2f, (h - window.getMeasuredHeight()) / 2f);
                window.draw(canvas);
            }
            File out = new File("target/screen.png");
            // Creates target if it is missing; the path is relative to the working directory.
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Screen written to " + out.getAbsolutePath());
        } catch (Throwable t) {
            System.out.println("No picture of the screen on this machine: " + t);
        }
    }

    /** A window's width or height as a measure spec: its own size, the screen, or at most the screen. */
    private static int spec(int size, int screen) {
        // A non-negative size is taken exactly; MATCH_PARENT (-1) becomes exactly the screen and
        // WRAP_CONTENT (-2) at most the screen, e.g. spec(-2, 1920) lets the window be up to 1920
        // high.
        return size >= 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(screen, size == ViewGroup.LayoutParams.MATCH_PARENT
                ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
    }

    /**
     * Prints the tree depth first, two spaces deeper per level; an invisible or gone view is
     * skipped together with everything under it.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String kind = view instanceof EditText ? "field" : view instanceof Button ? "button" : "text";
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // A text view with neither text nor hint prints nothing; a hint is shown in brackets
            // after the text.
            if (text.length() > 0 || hint != null) {
                System.out.println(indent + kind + ": " + text + (hint != null ? " (" + hint + ")" : ""));
            }
        } else if (view.isClickable() && !(view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0)) {
            // A clickable view that is not a text view is printed by class name only when it has
            // no children; a clickable group with children prints nothing itself, and its children
            // are printed instead.
            System.out.println(indent + "button: " + view.getClass().getSimpleName());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
