/*
 * Drives Robolectric activities the way a user and the system would, keeping its own record of
 * them in three static maps. startApp empties the maps and enters MainActivity.
 * followStartedActivity adds each activity it builds, with its caller and whether a result is
 * owed. returnFrom, replyFromOutside and recreate look up or move those entries so they can run
 * the lifecycle steps in the system's order. Every action ends by idling the main looper, so work
 * the app posted has run before a test checks. Reflection reaches static library state and hidden
 * framework members that no public call clears or exposes.
 */
package com.cyratec.luthierlab.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app in tests as a user would: start, drawer, clicks, dialogs. */
public final class AppRobot {

    /** The controllers of the activities started here, and who started each one (for returnFrom). */
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    /**
     * Maps an activity built by followStartedActivity to the activity it was started from, so
     * returnFrom knows which one to bring back. Keys compare by instance, since Activity keeps
     * Object's equality.
     */
    private static final Map<Activity, Activity> callers = new HashMap<>();
    /**
     * True when the start answered a pending startActivityForResult of the caller; returnFrom
     * delivers a result only then.
     */
    private static final Map<Activity, Boolean> forResult = new HashMap<>();

    private AppRobot() {
    }

    /** Starts MainActivity (MyApplication is the test application) and closes the what's-new dialog. */
    public static MainActivity startApp() {
        // The static caches are cleared before the activity is built, so its first share or
        // snackbar starts from empty state.
        clearShareRoots();
        clearSnackbars();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Entries left by an earlier test would name activities that no longer run; after this
        // only the new MainActivity is registered.
        controllers.clear();
        callers.clear();
        forResult.clear();
        controllers.put(controller.get(), controller);
        // Idling first lets any dialog the activity posts while starting appear before the check.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog still showing is dismissed; when none was shown, the app simply starts
        // without one.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        // Runs the dismissal's callbacks before the test goes on.
        idle();
        return controller.get();
    }

    /**
     * FileProvider keeps the share roots it read first (under that test's data directory) in a static cache that
     * outlives the test; each test has a data directory of its own, so files shared by a later test would not be found.
     */
    public static void clearShareRoots() {
        try {
            // sCache is a private static field, so get(null) reads it without an instance.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test at once instead of leaving stale roots in place.
            throw new AssertionError(e);
        }
    }

    /**
     * Material's SnackbarManager is a static singleton that outlives the test; a snackbar still current from an earlier
     * test (its timeout went with that test's looper) would keep every later one queued and never shown.
     */
    public static void clearSnackbars() {
        try {
            Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
            manager.setAccessible(true);
            // Nulling the static field drops the old manager together with the snackbar it still
            // holds as current.
            manager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Picks a navigation drawer item, e.g. {@code R.id.nav_shape}. */
    public static void drawer(MainActivity activity, int itemId) {
        NavigationView nav = activity.findViewById(R.id.navView);
        // performIdentifierAction runs the item as if it had been selected. Unlike menu, its
        // boolean result is not checked here.
        nav.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /**
     * Picks an item of the activity's options menu (its tool bar), the real item: checkable items
     * keep their check state, unlike a stand-in item. Fails when the item is missing or disabled.
     */
    public static void menu(Activity activity, int itemId) {
        // Uses the first Toolbar in depth-first order under the decor view. With no Toolbar, find
        // gives null and the next line throws NullPointerException.
        Toolbar toolbar = (Toolbar) find(activity.getWindow().getDecorView(), v -> v instanceof Toolbar);
        if (!toolbar.getMenu().performIdentifierAction(itemId, 0)) {
            // The message shows the id's resource entry name instead of its number.
            throw new AssertionError("menu item not performed: " + activity.getResources().getResourceEntryName(itemId));
        }
        idle();
    }

    /** Starts the activity that the given one asked to start last, as the system would. */
    public static <T extends Activity> T followStartedActivity(Activity from, Class<T> type) {
        // Peeked before the plain intent is taken, because ShadowActivity keeps for-result starts
        // in a queue of their own. Peeking leaves that queue intact in case this start was an
        // ordinary one.
        ShadowActivity.IntentForResult pending = shadowOf(from).peekNextStartedActivityForResult();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when nothing was started or when the next start is of another class.
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected a start of " + type.getName() + " but got " + intent);
        }
        // setup runs create, start, post-create, resume and visible with the captured intent, so
        // the new activity sees the same extras.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        T started = controller.get();
        controllers.put(started, controller);
        callers.put(started, from);
        // filterEquals compares action, data, type, component and categories but not extras, so a
        // for-result start matches its plain copy. A plain start made while an older, different
        // for-result request is queued does not match, and that request is not taken.
        boolean isForResult = pending != null && pending.intent.filterEquals(intent);
        // Consumes the matched request so the next peek sees a later one.
        if (isForResult) shadowOf(from).getNextStartedActivityForResult();
        forResult.put(started, isForResult);
        idle();
        return started;
    }

    /**
     * Goes back from an activity that followStartedActivity started and that has finished itself (back, check mark,
     * ...), as the system would: the starting activity is stopped and restarted, gets the result when it asked for
     * one (startActivityForResult), and resumes; then the finished one is stopped and destroyed.
     */
    public static void returnFrom(Activity started) {
        if (!started.isFinishing()) throw new AssertionError(started.getClass().getName() + " has not finished");
        // Precondition: started must have come from followStartedActivity. Otherwise caller and
        // its controller are null and the lifecycle calls below fail.
        Activity caller = callers.remove(started);
        ActivityController<? extends Activity> callerController = controllers.get(caller);
        ActivityController<? extends Activity> startedController = controllers.remove(started);
        // The caller stayed resumed while the started activity was built. It is first paused and
        // stopped, to stand where the system would have left it behind the other one.
        callerController.pause().stop();
        // The finishing activity pauses before its caller restarts, as on a device.
        startedController.pause();
        callerController.restart();
        // The flag is read and removed in one step, so no entry for the finished activity stays
        // behind.
        if (forResult.remove(started)) {
            // The result comes after restart and before resume, the order onActivityResult has on
            // a device. The started activity's own intent identifies the request being answered.
            shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
                    shadowOf(started).getResultIntent());
        }
        callerController.resume();
        // Only now is the finished activity stopped and destroyed, once the caller is in front
        // again.
        startedController.stop().destroy();
        idle();
    }

    /**
     * Answers the request that an activity started here made last with startActivityForResult to another app
     * (the camera, ...), as the system would: the activity is stopped while the other app is in front, then
     * restarted, given the result and resumed. Returns the request's intent.
     */
    public static Intent replyFromOutside(Activity caller, int resultCode, Intent data) {
        // Takes, and so removes, the queued request; a second call answers the next request or
        // fails.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        if (request == null) throw new AssertionError("no activity started for a result");
        ActivityController<? extends Activity> controller = controllers.get(caller);
        // Pause and stop stand for the time the other app is in front.
        controller.pause().stop();
        controller.restart();
        // Delivered between restart and resume, the order the system uses.
        shadowOf(caller).receiveResult(request.intent, resultCode, data);
        controller.resume();
        idle();
        return request.intent;
    }

    /**
     * Answers the permission request that the activity made last, as the system's dialog would (the permissions
     * are granted to the app, or not), and returns the permissions asked for. Calling onRequestPermissionsResult
     * directly would leave the activity waiting for an answer, so that it refuses its next request at once.
     */
    public static List<String> answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) throw new AssertionError("no permission asked for");
        // Every requested permission gets the same answer, so a mixed grant cannot be expressed.
        // For example, two permissions with grant true give {GRANTED, GRANTED}.
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Granting to the application makes later permission checks pass. On a refusal nothing is
        // revoked, so earlier grants stay.
        if (grant) shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // The two extras pair each requested name with its result, index by index, in the order
        // they were asked for.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        try {
            // The private framework method is invoked reflectively; it is the system's own route
            // to onRequestPermissionsResult.
            java.lang.reflect.Method dispatch = Activity.class.getDeclaredMethod("dispatchRequestPermissionsResult",
                    int.class, Intent.class);
            dispatch.setAccessible(true);
            dispatch.invoke(activity, request.requestCode, answer);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        idle();
        return java.util.Arrays.asList(request.requestedPermissions);
    }

    /** Recreates an activity started here, as a rotation would (state saved, destroyed, created anew). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T activity) {
        // Precondition: the activity must be registered here, or the controller is null and
        // recreate fails. The old key is removed because recreating yields a new Activity object.
        ActivityController<T> controller = (ActivityController<T>) controllers.remove(activity);
        controller.recreate();
        idle();
        // After recreate, the controller hands out the new instance.
        T fresh = controller.get();
        controllers.put(fresh, controller);
        // An activity that followStartedActivity started keeps its caller and result flag under
        // its new instance.
        if (callers.containsKey(activity)) {
            callers.put(fresh, callers.remove(activity));
            forResult.put(fresh, forResult.remove(activity));
        }
        // Activities this one started now name the new instance as their caller, so returnFrom
        // restores the live one. Calling setValue while iterating the entry set is allowed.
        for (Map.Entry<Activity, Activity> entry : callers.entrySet()) {
            if (entry.getValue() == activity) entry.setValue(fresh);
        }
        return fresh;
    }

    /** The fragment in MainActivity's fragment container (the tool on screen, or the home page). */
    public static Fragment currentTool(FragmentActivity activity) {
        // Null when the container holds no fragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    public static void idle() {
        // Runs the main looper's tasks that are due, so work the app posted has happened when the
        // call returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View view) {
        // Every click is followed by an idle, so whatever the listener posts has run.
        view.performClick();
        idle();
    }

    /** The first view below root (root included) with the given text. */
    public static View withText(View root, CharSequence text) {
        // contentEquals compares characters, so styled text such as a Spanned matches a plain
        // string. Hidden views count here, unlike in onScreen.
        View view = find(root, v -> v instanceof TextView && text.toString().contentEquals(((TextView) v).getText()));
        if (view == null) throw new AssertionError("no view with text " + text);
        return view;
    }

    public static View find(View root, Predicate<View> match) {
        // Searches depth-first, parent before children; the first match wins, and null means none
        // below root.
        if (match.test(root)) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Draws every window on the activity's screen (dialogs and popups too) frame by frame for the given time, as the
     * display would: runs animations that step while drawing, such as the drawer sliding open or closed, and what a
     * frame posts.
     */
    public static void frames(Activity activity, int millis) {
        View decor = activity.getWindow().getDecorView();
        // The bitmap is at least 1 by 1 because createBitmap rejects a zero size, which the decor
        // view has before layout.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888));
        // Draws one frame per 16 ms, about 60 a second. For example, millis 100 draws at 0, 16,
        // ..., 96, seven frames; millis 0 draws none.
        for (int time = 0; time < millis; time += 16) {
            for (View root : windowRoots()) root.draw(canvas);
            // idleFor moves the looper clock 16 ms and runs what falls due, so timed work advances
            // together with the frames.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** The root views of every window on screen (activities, dialogs, popup menus and windows), topmost last. */
    @SuppressWarnings("unchecked")
    public static List<View> windowRoots() {
        try {
            // WindowManagerGlobal and its mViews list are hidden framework members, so both are
            // reached by reflection.
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> roots = new ArrayList<>();
            for (View view : (List<View>) views.get(instance)) if (view.isShown()) roots.add(view);
            return roots;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The view with the given text in the topmost window that has one (a popup menu item, a tooltip, ...), or null. */
    public static View onScreen(CharSequence text) {
        List<View> roots = windowRoots();
        // Searches from the end, so the topmost window with a match wins, for example a popup item
        // over a same-named label beneath it.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = find(roots.get(i), v -> v instanceof TextView && v.isShown()
                    && text.toString().contentEquals(((TextView) v).getText()));
            if (view != null) return view;
        }
        return null;
    }

    /** Taps the view with the given text in the topmost window that has one; an item of a list (popup menu) is picked. */
    public static void clickOnScreen(CharSequence text) {
        View view = onScreen(text);
        if (view == null) throw new AssertionError("nothing on screen with text " + text);
        // Climbs from the text to its first clickable ancestor, stopping below an AdapterView. For
        // example, the text of a popup menu row climbs to the row whose parent is the list.
        while (view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            if (view.isClickable()) break;
            view = (View) view.getParent();
        }
        // A list row is picked through performItemClick with its position, which goes to the
        // list's item click handling rather than the row's own click.
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
            idle();
        } else {
            // With no clickable ancestor, the loop ends at the window root, which is then clicked.
            click(view);
        }
    }

    /** The dialog shown last, or an error when none is showing. */
    public static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was shown and then dismissed is still the latest one, hence the isShowing
        // check.
        if (dialog == null || !dialog.isShowing()) throw new AssertionError("no dialog showing");
        return dialog;
    }
}
