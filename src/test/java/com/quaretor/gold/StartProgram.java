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
        String host = "http://127.0.0.1:" + server.StandInServer.start(0);
        System.setProperty("gold.host", host + "/");
        System.setProperty("live.host", host);
        System.setProperty("vod.host", host);
        System.setProperty("video.host", host);
        System.setProperty("classroom.host", "http://127.0.0.1:" + server.ClassroomCloud.start(0));
    }

    @AfterClass
    public static void stopServers() {
        server.ClassroomCloud.stop();
        server.StandInServer.stop();
    }

    @Test
    public void start() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        if (launchers.isEmpty()) {
            System.out.println("No launcher activity in the manifest: com.quaretor.gold.activity.SplashActivity"
                    + " is not in the build yet (build/excluded-sources.txt lists what keeps it out).");
            return;
        }
        String name = launchers.get(0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),
                main.setClassName(RuntimeEnvironment.getApplication(), name)).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("Launcher: " + name);
        View root = activity.getWindow().getDecorView();
        print(root, "");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        try {
            int w = root.getWidth() > 0 ? root.getWidth() : 1080;
            int h = root.getHeight() > 0 ? root.getHeight() : 1920;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/screen.png");
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Screen written to " + out.getAbsolutePath());
        } catch (Throwable t) {
            System.out.println("No picture of the screen on this machine: " + t);
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String kind = view instanceof EditText ? "field" : view instanceof Button ? "button" : "text";
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0 || hint != null) {
                System.out.println(indent + kind + ": " + text + (hint != null ? " (" + hint + ")" : ""));
            }
        } else if (view.isClickable() && !(view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0)) {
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
