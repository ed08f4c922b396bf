/*
 * Shared steps for Robolectric UI tests. idle and waitFor alternate running the main looper with
 * short real sleeps, so answers from other threads can land. inWindow, onPhone, shownText and tap
 * lay the window out at 1080x1920, draw it, and find or tap only what a user would see there.
 * logIn, homeCourse and next drive whole screens, and next stores each controller in SHOWN_BY so
 * turn can rotate that screen later. enableClicks and dropEventBus reset process-wide static state
 * that earlier tests leave behind.
 */
package com.quaretor.gold;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quaretor.gold.activity.LoginActivity;
import com.quaretor.gold.activity.MainActivity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Steps the job tests share: let the app's answers and main-thread work run, log in as a user does. */
public final class Screens {

    private Screens() {
    }

    /** Runs what is due on the main looper in the next 100 ms and gives the network threads a moment. */
    public static void idle() throws InterruptedException {
        // Runs the main-looper tasks due within the next 100 ms of the looper's clock, then sleeps
        // 50 ms of real time so background threads can post their answers.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Thread.sleep(50);
    }

    /** Idles until done holds, for at most about 22 s, then runs what is left on the main looper. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 150 rounds. If done never holds, it returns without failing, so the caller has
        // to check the outcome.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            idle();
        }
        // A final pass runs whatever the last round left due on the main looper.
        ShadowLooper.idleMainLooper();
    }

    /** Idles until done holds (asked once a round: it may take what it finds), else fails with what. */
    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // done is asked before any idle, so a condition true on entry costs no round. After that
        // it is asked once per idle and never again once it holds.
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 150 && !ok; i++) {
            idle();
            ok = done.getAsBoolean();
        }
        assertTrue(what, ok);
    }

    /** Logs in through LoginActivity, as a "login required" tap leads a user, and waits until it closes. */
    public static void logIn(String account, String password) throws Exception {
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), Constant.FIRSTINSTALL, false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.<EditText>inWindow(login, R.id.login_account_edt).setText(account);
        Screens.<EditText>inWindow(login, R.id.login_pwd_edt).setText(password);
        Screens.<CheckBox>inWindow(login, R.id.code_login_agreement_check).setChecked(true);
        // Debounced clicks may still be off from an earlier screen; see enableClicks.
        enableClicks();
        inWindow(login, R.id.login_tv).performClick();
        // Success means the login screen finishing; a refused login fails after the rounds run
        // out, with the account in the message.
        waitFor(account + " logged in", login::isFinishing);
    }

    /**
     * The view with this id, after laying the activity's window out at a phone's size (1080x1920) and checking
     * that the user sees it there: shown, with a size, and inside the window (fields to fill, boxes and buttons to tap).
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T inWindow(Activity activity, int id) {
        // Lays out and draws first, so isShown and the position reflect the phone's size.
        onPhone(activity);
        View view = activity.findViewById(id);
        // The entry name keeps failure messages readable; a missing view falls back to the raw id
        // number.
        String name = view == null ? String.valueOf(id) : activity.getResources().getResourceEntryName(id);
        assertTrue(name + " is on the screen", view != null && view.isShown());
        assertTrue(name + " shows inside the window", insideWindow(view));
        return (T) view;
    }

    /** Whether view has a size and lies inside its window (a 1080x1920 phone's window, once laid out by onPhone). */
    public static boolean insideWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        // Only the top-left corner is tested against the root, so a view running past the right or
        // bottom edge still counts as inside.
        return view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] < root.getWidth() && at[1] < root.getHeight();
    }

    /**
     * ButterKnife 8 re-enables its debounced clicks with a post on the clicked view; a screen of an
     * earlier test that closed before that post ran leaves every debounced click off.
     */
    public static void enableClicks() throws ReflectiveOperationException {
        // ButterKnife's enabled flag is static and shared by every debounced listener in the
        // process; it is set back to true by reflection.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Drops the EventBus, with the finished screens of earlier tests still registered on it, as a new process would. */
    public static void dropEventBus() throws ReflectiveOperationException {
        Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With defaultInstance cleared, the next EventBus.getDefault builds a fresh bus with no
        // subscribers.
        bus.set(null, null);
    }

    /** The texts of the text views the user can see in view (shown, not empty), in layout order. */
    public static List<String> shown(View view) {
        List<String> texts = new ArrayList<>();
        // Depth first in child order. A hidden ViewGroup is still walked, but its TextViews fail
        // isShown.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The intent from which the system would open screen, among those from started since last asked; fails if none. */
    public static Intent opened(Activity from, Class<? extends Activity> screen) {
        // Drains the queue until a match, so the intents passed over are consumed and later calls
        // can't see them.
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not opened");
    }

    /** Measures and lays out view at width x height pixels (Robolectric draws no frame by itself). */
    public static void layout(View view, int width, int height) {
        // EXACTLY specs force the given size whatever the layout params ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /**
     * Taps the course of this name in MainActivity's home tab (its featured courses, in the window laid out
     * at a phone's size) and gives the screen that tap starts.
     */
    public static Intent homeCourse(String name) throws InterruptedException {
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), Constant.FIRSTINSTALL, false);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        RecyclerView selected = main.findViewById(R.id.rec_course_selected);
        // The rows exist only after the adapter is set and holds items, which may happen after
        // setup returns.
        waitFor("the home tab lists its featured courses", () -> selected.getAdapter() != null && selected.getAdapter().getItemCount() > 0);
        // A RecyclerView creates rows only once laid out, so only the rows that fit in 1920 px are
        // searched.
        layout(main.getWindow().getDecorView(), 1080, 1920);
        for (int i = 0; i < selected.getChildCount(); i++) {
            View row = selected.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.main_course_title)).getText().toString())) {
                row.performClick();
                // Read before the home screen is torn down; pausing, stopping and destroying it
                // keeps it from lingering into later screens.
                Intent started = shadowOf(main).getNextStartedActivity();
                home.pause().stop().destroy();
                return started;
            }
        }
        throw new AssertionError("the home tab lists no course " + name);
    }

    /**
     * Lays the activity's window out at a phone's size (1080x1920) and draws it, as a frame would (a pager's scroll to a
     * tapped tab moves on in its draw); returns its root view.
     */
    public static View onPhone(android.app.Activity activity) {
        View root = activity.getWindow().getDecorView();
        // relayout, not layout: without forceLayout, a view measured before at the same size could
        // keep its old layout.
        relayout(root, 1080, 1920);
        // Drawing into an offscreen 1080x1920 ARGB_8888 bitmap runs the draw pass, including
        // computeScroll, as a frame would.
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888)));
        return root;
    }

    /** Lays view out anew at width x height pixels, its children too (what they measured before does not stick). */
    public static void relayout(View view, int width, int height) {
        forceLayout(view);
        layout(view, width, height);
    }

    private static void forceLayout(View v) {
        // forceLayout marks only the view it is called on, so the recursion marks every
        // descendant.
        v.forceLayout();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                forceLayout(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** The shown TextView under root, inside the window, whose text contains text (checked after laying out at a phone's size), or null. */
    public static TextView shownText(View root, String text) {
        return shownText(root, text, false);
    }

    /**
     * Depth first. A view that is not VISIBLE cuts off its whole subtree, and a match must also
     * pass insideWindow, so it needs a size.
     */
    private static TextView shownText(View root, String text, boolean exact) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && insideWindow(root)
                && (exact ? ((TextView) root).getText().toString().equals(text) : ((TextView) root).getText().toString().contains(text))) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView hit = shownText(g.getChildAt(i), text, exact);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** Taps the shown view carrying text: the view itself or the nearest clickable view holding it (a list row, a button). */
    public static void tap(android.app.Activity activity, String text) throws Exception {
        tap(onPhone(activity), text);
    }

    /** Taps the shown view carrying text (exactly, else within its text) under root (already laid out), or the nearest clickable view holding it. */
    public static void tap(View root, String text) throws Exception {
        // An exact match wins over a contains match, so "OK" picks a button titled OK before a
        // label that merely contains it.
        TextView hit = shownText(root, text, true);
        hit = hit != null ? hit : shownText(root, text, false);
        assertTrue("\"" + text + "\" shown", hit != null);
        View v = hit;
        // Climbs parents until one has a click listener, stopping at the root, whose parent is not
        // a View.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        assertTrue("\"" + text + "\" can be tapped", v.hasOnClickListeners());
        // a ButterKnife click on a screen that closed at once leaves debounced clicks off (see enableClicks)
        enableClicks();
        v.performClick();
        // Lets the tap's posted work and any answers run.
        idle();
    }

    /** Waits until the activity shows text (laid out at a phone's size), else fails. */
    public static void waitForText(android.app.Activity activity, String text) throws InterruptedException {
        // Lays out anew every round, because the text may appear in views added or resized since
        // the last pass.
        waitFor("\"" + text + "\" shown", () -> shownText(onPhone(activity), text) != null);
    }

    /** The next activity started from the given one (waited for), checked by class, started and laid out at a phone's size. */
    public static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> expected) throws Exception {
        android.content.Intent[] next = new android.content.Intent[1];
        // the started-activity queue is the whole app's: permission requests (system dialogs) are passed over
        waitFor(expected.getSimpleName() + " started", () -> {
            do {
                // Every intent popped here is consumed, permission requests included, so none are
                // left for later opened or next calls.
                next[0] = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
            } while (next[0] != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction()));
            return next[0] != null;
        });
        org.junit.Assert.assertEquals(next[0].toString(), expected.getName(),
                next[0].getComponent() == null ? null : next[0].getComponent().getClassName());
        // Built from the started intent, so the new screen receives the extras it was given.
        ActivityController<T> controller = Robolectric.buildActivity(expected, next[0]).setup();
        // Kept for turn; a weak map lets a screen be collected once no test holds it.
        SHOWN_BY.put(controller.get(), controller);
        onPhone(controller.get());
        return controller.get();
    }

    /** The hosts of the screens next opened, for turn. */
    private static final java.util.Map<android.app.Activity, ActivityController<?>> SHOWN_BY = new java.util.WeakHashMap<>();

    /** turn for a screen opened by next. */
    public static android.app.Activity turn(android.app.Activity screen, String orientation) {
        // Only screens opened through next are found in SHOWN_BY.
        return turn(SHOWN_BY.get(screen), orientation);
    }

    /**
     * Turns the phone to orientation ("land" or "port"), as a device does once a screen asks for it: the host hands the
     * new configuration on as the manifest's configChanges say (to onConfigurationChanged, or by rebuilding the
     * activity). Returns the activity shown after the turn.
     */
    public static <T extends android.app.Activity> T turn(ActivityController<T> screen, String orientation) {
        // The "+" prefix adds the orientation to the current qualifiers instead of replacing them.
        RuntimeEnvironment.setQualifiers("+" + orientation);
        // configurationChange may hand back a new activity instance when the activity is rebuilt,
        // so callers must use the returned one.
        return screen.configurationChange().get();
    }

    /** Fails unless each of the tags (a flow layout's children) lies inside the window with a gap to every other. */
    public static void apart(ViewGroup tags) {
        for (int i = 0; i < tags.getChildCount(); i++) {
            // Each tag's rectangle in screen coordinates is grown by one pixel on every side, so
            // tags that touch count as overlapping. For example, a tag spanning x 0 to 100 grows
            // to end at 101. A tag starting at 100 intersects it, while one starting at 101 does
            // not, since Rect.intersects needs strict overlap.
            android.graphics.Rect around = onScreen(tags.getChildAt(i));
            assertTrue("tag " + i + " inside the window", insideWindow(tags.getChildAt(i)));
            around.inset(-1, -1);
            for (int j = i + 1; j < tags.getChildCount(); j++) {
                assertTrue("tags " + i + " and " + j + " apart: " + around + " " + onScreen(tags.getChildAt(j)), !android.graphics.Rect.intersects(around, onScreen(tags.getChildAt(j))));
            }
        }
    }

    private static android.graphics.Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new android.graphics.Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** How a text view looks now: its text colour and the colour its background (a state list's current one) fills with. */
    public static String look(TextView view) {
        // getCurrent picks the drawable of the background's present state, so a state list reports
        // its pressed or selected fill.
        android.graphics.drawable.Drawable fill = view.getBackground() == null ? null : view.getBackground().getCurrent();
        // A GradientDrawable gives its colour list's default colour and a ColorDrawable gives its
        // colour, both as hex. Any other drawable is printed as itself, and a missing background
        // as null.
        Object colour = fill instanceof android.graphics.drawable.GradientDrawable ? Integer.toHexString(((android.graphics.drawable.GradientDrawable) fill).getColor().getDefaultColor())
                : fill instanceof android.graphics.drawable.ColorDrawable ? Integer.toHexString(((android.graphics.drawable.ColorDrawable) fill).getColor()) : fill;
        return Integer.toHexString(view.getCurrentTextColor()) + " on " + colour;
    }
}
