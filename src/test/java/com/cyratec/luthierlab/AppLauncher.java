/*
 * Runs the whole app inside a Robolectric test as if it were on a phone, driven by a command list
 * read from system properties. launch starts MainActivity on a controller stack, then runs each
 * command and calls settle after it. settle idles the main looper, draws frames and reacts to
 * started or finished activities until nothing changes. follow and settle keep the stack in
 * lifecycle order and pass results back through the requests map. windowRoots, find and press
 * decide which window and view a command acts on, and the left flag ends the command loop once the
 * last activity finishes.
 */
package com.cyratec.luthierlab;

import android.app.Activity;
import android.app.QueuedWork;
import android.content.ComponentName;
import android.content.Intent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.cyratec.luthierlab.support.AppRobot;
import com.cyratec.luthierlab.support.ShadowAudioHost;
import com.cyratec.luthierlab.support.SystemBackShadow;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.stream.Stream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (its host here): MyApplication, then MainActivity, then the commands given in the
 * system property {@code launch.commands} (separated by ';'). It plays the phone's part: activities that the app starts
 * are followed (the one below is paused and stopped, and restarted on return with its result), intents for other apps
 * are printed and the streams they carry received into target/shared/, and every window is drawn frame by frame.
 * Not a test (surefire's default includes don't match it); run it with
 * {@code mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false "-Dlaunch.commands=dump;png home"}.
 * <p>
 * Commands: {@code dump} (the view tree of every window), {@code png NAME} (target/screens/NAME.png),
 * {@code click ID|"Text"} (a row of a list, menu or spinner is picked), {@code longclick ID|"Text"},
 * {@code tap ID X Y}, {@code drag ID X1 Y1 X2 Y2} (in the view's pixels), {@code text ID|"Hint" [VALUE]},
 * {@code ime ID} (the keyboard's Done), {@code select ID START END}, {@code menu ID} (contextual bar, tool bar or
 * options menu item), {@code drawer ID} (navigation drawer item), {@code opendrawer}, {@code back}, {@code key CODE},
 * {@code idle [MS]}, {@code grant} / {@code deny} (answer the last permission request), {@code photo} (the camera's answer),
 * {@code open PATH} (open a file as from a file manager), {@code mic HZ|off}, {@code audio NAME} (what was played, as
 * target/audio/NAME.wav), {@code rotate}. IDs are resource id names. With {@code -Dlaunch.files=DIR} the app's data
 * folder is taken from DIR at start and kept there after the last command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi", application = AppLauncher.KeptDataApplication.class,
        shadows = SystemBackShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /** MyApplication, started on the data folder that an earlier start kept in {@code launch.files}, as after a restart. */
    public static class KeptDataApplication extends MyApplication {
        @Override
        public void onCreate() {
            String kept = System.getProperty("launch.files");
            if (kept != null) {
                try {
                    // The kept files are copied before super.onCreate, so the app initialises on
                    // the data of the earlier run. A copy failure aborts the start as
                    // IllegalStateException.
                    copyTree(new File(kept), getDataDir());
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            super.onCreate();
        }
    }

    /**
     * Controllers of the running activities, with the current one on top. They are kept so the
     * launcher can drive each activity's lifecycle itself.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The request of each activity started for a result. */
    private final Map<ActivityController<? extends Activity>, Intent> requests = new HashMap<>();
    /**
     * Set once the last activity finishes. After that, no further command is run.
     */
    private boolean left;

    @Test
    public void launch() throws Exception {
        String commands = System.getProperty("launch.commands");
        // Without the property nothing happens, so an ordinary test run passes through quickly.
        if (commands == null) return;
        // The receiving apps are registered before MainActivity starts, so even intents sent
        // during startup resolve.
        installOtherApps();
        stack.push(Robolectric.buildActivity(MainActivity.class).setup());
        // Settling after setup also follows any activity that MainActivity started or finished
        // during creation.
        settle();
        System.out.println("started: " + current().getClass().getName());
        for (String command : commands.split(";")) {
            if (left) {
                System.out.println("the app was left: the rest of the commands is not run");
                break;
            }
            run(command.trim());
        }
        String kept = System.getProperty("launch.files");
        if (kept != null) {
            QueuedWork.waitToFinish(); // preferences written with apply()
            File dir = new File(kept);
            if (dir.exists()) {
                try (Stream<java.nio.file.Path> old = Files.walk(dir.toPath())) {
                    // Sorting paths in reverse order deletes children before their folders,
                    // because File.delete fails on a folder that is not empty.
                    old.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
                }
            }
            copyTree(current().getDataDir(), dir);
            System.out.println("kept the app's data in " + dir.getAbsolutePath());
        }
    }

    /** Copies a folder's files and folders, the caches left out. */
    private static void copyTree(File from, File to) throws IOException {
        File[] children = from.listFiles();
        // listFiles returns null for a missing path or a plain file, so nothing is copied and no
        // target folder is created.
        if (children == null) return;
        to.mkdirs();
        for (File child : children) {
            // Skips any name ending in "cache", such as "cache" and "code_cache", at every depth.
            if (child.getName().endsWith("cache")) continue;
            File target = new File(to, child.getName());
            if (child.isDirectory()) copyTree(child, target);
            else Files.copy(child.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** A browser and an e-mail app, as a phone has them, so that links and e-mails leave the app as intents. */
    private static void installOtherApps() throws Exception {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        IntentFilter browser = new IntentFilter(Intent.ACTION_VIEW);
        browser.addDataScheme("http");
        browser.addDataScheme("https");
        IntentFilter mail = new IntentFilter(Intent.ACTION_SEND);
        mail.addAction(Intent.ACTION_SEND_MULTIPLE);
        mail.addAction(Intent.ACTION_SENDTO);
        mail.addDataType("*/*");
        for (IntentFilter filter : new IntentFilter[]{browser, mail}) {
            // Each app gets its own package, built from its filter's first action, e.g.
            // "org.example.android.intent.action.VIEW".
            ComponentName app = new ComponentName("org.example." + filter.getAction(0), "org.example.App");
            packages.addActivityIfNotPresent(app);
            // Implicit startActivity calls match only filters that include CATEGORY_DEFAULT, so
            // the filter needs it.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            packages.addIntentFilterForActivity(app, filter);
        }
    }

    private Activity current() {
        return stack.peek().get();
    }

    private void run(String command) throws Exception {
        if (command.isEmpty()) return;
        System.out.println("> " + command);
        // The command word is split off at the first space. The rest is split on single spaces:
        // "drag canvas 0 0 100 50" gives arg "canvas 0 0 100 50" and args [canvas, 0, 0, 100, 50].
        String[] parts = command.split(" ", 2);
        String arg = parts.length > 1 ? parts[1].trim() : "";
        String[] args = arg.split(" ");
        switch (parts[0]) {
            case "dump":
                for (View root : windowRoots()) {
                    System.out.println("window " + root.getClass().getSimpleName());
                    dump(root, "  ");
                }
                break;
            case "png":
                png(arg);
                break;
            case "click":
            case "longclick":
                press(arg, parts[0].equals("longclick"));
                break;
            case "tap":
            case "drag": {
                // The numbers after the id: two for a tap, four for a drag.
                float[] points = new float[args.length - 1];
                for (int i = 1; i < args.length; i++) points[i - 1] = Float.parseFloat(args[i]);
                touch(find(args[0]), points);
                break;
            }
            case "text": {
                // A quoted target ends after its closing quote, otherwise at the first space. For
                // `text "Name" Body`, split is 6, so the target is "\"Name\"" and the value is
                // "Body". With no space (or no closing quote), split falls to 0 or below and the
                // whole arg is the target, with an empty value.
                int split = arg.startsWith("\"") ? arg.indexOf('"', 1) + 1 : arg.indexOf(' ');
                if (split <= 0) split = arg.length();
                View view = find(arg.substring(0, split));
                ((TextView) view).setText(arg.substring(split).trim());
                break;
            }
            case "ime":
                ((TextView) find(arg)).onEditorAction(EditorInfo.IME_ACTION_DONE);
                break;
            case "select": {
                EditText field = (EditText) find(args[0]);
                // Focus comes first so the selection is made on the focused field, as a user's
                // long press would do.
                field.requestFocus();
                field.setSelection(Integer.parseInt(args[1]), Integer.parseInt(args[2]));
                break;
            }
            case "menu":
                menu(id(arg));
                break;
            case "grant":
            case "deny":
                System.out.println("answered " + AppRobot.answerPermissions(current(), parts[0].equals("grant")));
                break;
            case "photo": {
                // the camera app's answer to the request made last: a small picture in the "data" extra
                Bitmap picture = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
                picture.eraseColor(0xFF8D6E63);
                // follow printed the camera intent but returns before reading the for-result
                // record, so the record is still there to take here.
                ShadowActivity.IntentForResult request = shadowOf(current()).getNextStartedActivityForResult();
                ActivityController<? extends Activity> controller = stack.peek();
                // Follows the order of a return from another app: stop and restart, then the
                // result before onResume.
                controller.pause().stop().restart();
                shadowOf(current()).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
                controller.resume();
                break;
            }
            case "open":
                open(new File(arg));
                break;
            case "mic":
                mic(arg);
                break;
            case "audio":
                audio(arg);
                break;
            case "rotate":
                // Recreates the activity as a configuration change does, so saved-instance-state
                // handling is exercised.
                stack.peek().recreate();
                System.out.println("recreated: " + current().getClass().getName());
                break;
            case "opendrawer":
                ((DrawerLayout) findAll(root -> root instanceof DrawerLayout)).openDrawer(GravityCompat.START);
                break;
            case "drawer": {
                NavigationView nav = (NavigationView) findAll(v -> v instanceof NavigationView);
                // Runs the item through the navigation view's menu, which calls its item-selected
                // listener as a tap would.
                nav.getMenu().performIdentifierAction(id(arg), 0);
                break;
            }
            case "back":
                back();
                break;
            case "key": {
                int code = KeyEvent.keyCodeFromString(arg);
                // A key is sent as a down event followed by an up event, because many handlers act
                // only on the pair.
                current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                break;
            }
            case "idle": // with a time in milliseconds, lets it pass (recording, playing)
                // Frames are drawn until the wall-clock time has passed. "idle" with no number
                // gives end equal to now, so no extra frames run and only settle follows.
                long end = System.currentTimeMillis() + (arg.isEmpty() ? 0 : Long.parseLong(arg));
                while (System.currentTimeMillis() < end) AppRobot.frames(current(), 96);
                break;
            default:
                System.out.println("unknown command: " + parts[0]);
        }
        // Every command is followed by settle, so its effects (new activities, results,
        // animations) are complete before the next one runs.
        settle();
    }

    /**
     * A touch on the view, or on the nearest parent that takes it (a card's text is clicked through its card); a row
     * of a list, menu or spinner drop-down is picked as a touch picks it. A disabled view takes no touch.
     */
    private void press(String what, boolean longPress) {
        View view = find(what);
        // Walks from the found view up through its parents and takes the first one that handles
        // clicks or is a list row. If none qualifies, the found view is kept.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable() || v.isLongClickable() || isRow(v)) {
                view = v;
                break;
            }
        }
        if (!view.isEnabled()) {
            System.out.println("disabled: " + what + " (nothing happens)");
        } else if (isRow(view) && !view.isClickable()) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            if (!longPress) list.performItemClick(view, position, list.getItemIdAtPosition(position));
            else if (list.getOnItemLongClickListener() != null) {
                list.getOnItemLongClickListener().onItemLongClick(list, view, position, list.getItemIdAtPosition(position));
            }
        } else if (longPress) {
            view.performLongClick();
        } else {
            view.performClick();
        }
    }

    private static boolean isRow(View view) {
        // A Spinner's own child is excluded, so a click on it climbs to the clickable Spinner and
        // opens the drop-down. The drop-down's rows sit in a list and count as rows.
        return view.getParent() instanceof AdapterView && !(view.getParent() instanceof Spinner);
    }

    /** Down at the first point, moves to the second (if given), and up; a frame is drawn after each, as the finger stays down. */
    private void touch(View view, float[] points) {
        int[] at = new int[2];
        // Event coordinates are relative to the window, so the view's location in the window is
        // added to the given offsets.
        view.getLocationInWindow(at);
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        float x = at[0] + points[0];
        float y = at[1] + points[1];
        touch(root, down, MotionEvent.ACTION_DOWN, x, y);
        AppRobot.frames(current(), 16);
        // A drag moves in ten equal steps. From (0,0) to (100,50), step 3 lands at (30,15) plus
        // the view's location. A tap has two numbers and skips this loop.
        for (int step = 1; points.length == 4 && step <= 10; step++) {
            x = at[0] + points[0] + (points[2] - points[0]) * step / 10;
            y = at[1] + points[1] + (points[3] - points[1]) * step / 10;
            touch(root, down, MotionEvent.ACTION_MOVE, x, y);
            AppRobot.frames(current(), 16);
        }
        // The finger lifts where it last was: the end point of a drag, the down point of a tap.
        touch(root, down, MotionEvent.ACTION_UP, x, y);
    }

    private static void touch(View root, long down, int action, float x, float y) {
        // Every event of one gesture carries the same down time, so the views see one continuous
        // touch.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The item of the contextual bar while one shows, else of the tool bar, else of the options menu; once. */
    private void menu(int id) {
        Menu menu = null;
        if (current() instanceof AppCompatActivity) {
            androidx.appcompat.view.ActionMode contextual =
                    ReflectionHelpers.getField(((AppCompatActivity) current()).getDelegate(), "mActionMode");
            if (contextual != null && contextual.getMenu().findItem(id) != null) menu = contextual.getMenu();
        }
        if (menu == null) {
            View toolbar = findOrNull(v -> v instanceof Toolbar && v.isShown());
            if (toolbar != null && ((Toolbar) toolbar).getMenu().findItem(id) != null) menu = ((Toolbar) toolbar).getMenu();
        }
        if (menu == null && shadowOf(current()).getOptionsMenu() != null && shadowOf(current()).getOptionsMenu().findItem(id) != null) {
            menu = shadowOf(current()).getOptionsMenu();
        }
        if (menu == null) {
            System.out.println("no such menu item on screen: " + current().getResources().getResourceEntryName(id));
        } else if (!menu.findItem(id).isVisible() || !menu.findItem(id).isEnabled()) {
            System.out.println("not shown or disabled: " + current().getResources().getResourceEntryName(id));
        } else {
            menu.performIdentifierAction(id, 0);
        }
    }

    /** The phone's back: to the window on top that takes keys (a dialog, sheet or popup), else to the activity. */
    private void back() {
        List<View> roots = windowRoots();
        View top = current().getWindow().getDecorView();
        for (View root : roots) {
            if (root.getLayoutParams() instanceof WindowManager.LayoutParams
                    && (((WindowManager.LayoutParams) root.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                top = root;
            }
        }
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Copies the file into the app's cache and starts what the phone starts for it from a file manager. */
    private void open(File file) throws Exception {
        File copy = new File(current().getCacheDir(), file.getName());
        Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The authority is formed from the package name plus ".fileprovider", matching how the app
        // itself builds it in ShareHelper.
        Uri uri = FileProvider.getUriForFile(current(), current().getPackageName() + ".fileprovider", copy);
        // The MIME type comes from the provider for the copied file's name, as a file manager
        // would supply it.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, current().getContentResolver().getType(uri))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        List<ResolveInfo> apps = current().getPackageManager().queryIntentActivities(view, 0);
        if (apps.isEmpty()) {
            System.out.println("no app opens " + view);
            return;
        }
        // The first app that resolves the intent is made explicit. follow starts it if it belongs
        // to this app, and prints it otherwise.
        follow(view.setClassName(apps.get(0).activityInfo.packageName, apps.get(0).activityInfo.name));
    }

    /** The microphone from now on: a sine tone of that frequency, or silence ("off"). */
    private static void mic(String hz) {
        if (hz.equals("off")) {
            ShadowAudioRecord.clearSource();
            return;
        }
        double frequency = Double.parseDouble(hz);
        AtomicLong served = new AtomicLong();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                // The running sample count carries across reads, so the tone stays continuous. A
                // read of 1024 after 2048 samples starts at index 2048.
                long first = served.getAndAdd(size);
                for (int i = 0; i < size; i++) {
                    // An amplitude of 29000 stays inside the 16-bit range of ±32767.
                    buffer[offset + i] = (short) (29000 * Math.sin(2 * Math.PI * frequency * (first + i) / ShadowAudioHost.RATE));
                }
                return size;
            }
        });
    }

    /** What the app has played through the speaker since the start, as a 16-bit mono WAV file. */
    private static void audio(String name) throws IOException {
        List<short[]> played = new ArrayList<>();
        int count = 0;
        for (ShadowAudioHost track : ShadowAudioHost.tracks()) {
            played.add(track.written());
            // Tracks are appended one after another, not mixed, so overlapping sounds come out in
            // sequence.
            count += played.get(played.size() - 1).length;
        }
        // The buffer holds the 44-byte header plus 2 bytes per sample. For 1000 samples it is 2044
        // bytes, with a RIFF size of 2036 and a data size of 2000.
        ByteBuffer wav = ByteBuffer.allocate(44 + 2 * count).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + 2 * count).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(ShadowAudioHost.RATE).putInt(2 * ShadowAudioHost.RATE).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(2 * count);
        for (short[] samples : played) for (short sample : samples) wav.putShort(sample);
        File file = new File("target/audio/" + name + ".wav");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), wav.array());
        System.out.println("saved " + file.getAbsolutePath() + ": " + ShadowAudioHost.RATE + " Hz, " + count + " samples");
    }

    /** Runs what is queued and draws the frames, follows started activities and goes back from finished ones. */
    private void settle() throws Exception {
        // At most 20 rounds. Each round follows one started activity or pops one finished activity
        // and then looks again, and it returns once a round changes nothing.
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            AppRobot.frames(current(), 400); // lets animations such as the drawer's slide finish
            Intent next = shadowOf(current()).getNextStartedActivity();
            if (next != null) {
                follow(next);
                continue;
            }
            ActivityController<? extends Activity> done = stack.peek();
            // The bottom activity is never popped. When it finishes, the app is marked as left
            // instead.
            if (done.get().isFinishing() && stack.size() > 1) {
                stack.pop();
                ActivityController<? extends Activity> back = stack.peek();
                // Follows the platform order: the finishing activity pauses, the one below
                // restarts, gets its result and resumes, and only then is the finished one stopped
                // and destroyed.
                done.pause();
                back.restart();
                Intent request = requests.remove(done);
                Intent result = shadowOf(done.get()).getResultIntent();
                int code = shadowOf(done.get()).getResultCode();
                // A result reaches the activity below only if it started this one for a result.
                // Plain starts send nothing back.
                if (request != null) shadowOf(back.get()).receiveResult(request, code, result);
                back.resume();
                done.stop().destroy();
                System.out.println("finished: " + done.get().getClass().getName() + ", back to " + current().getClass().getName());
                if (request != null) System.out.println("result: " + code + " " + (result == null ? "" : extras(result)));
                continue;
            }
            if (current().isFinishing() && !left) {
                left = true;
                System.out.println("finished: " + current().getClass().getName() + " (the app is left)");
            }
            return;
        }
    }

    /**
     * Starts an activity of the app as the phone does: the one below is paused, and stopped once the new one shows.
     * With FLAG_ACTIVITY_CLEAR_TOP, an activity of that class in the stack comes back and those above it finish.
     * An intent for another app is printed, and the streams it carries are received.
     */
    private void follow(Intent next) throws Exception {
        ComponentName component = next.getComponent();
        // An intent without a component, or one for another package, leaves the app. This includes
        // the share chooser, which is printed and whose streams are received.
        if (component == null || !component.getPackageName().equals(current().getPackageName())) {
            System.out.println("intent: " + next.getAction() + " " + next.getDataString() + " type=" + next.getType() + " " + extras(next));
            receive(next);
            return;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("no such activity: " + component.getClassName());
            return;
        }
        ShadowActivity.IntentForResult request = shadowOf(current()).peekNextStartedActivityForResult();
        // The for-result record is taken only when it matches this intent, so a record left by
        // another app's intent (such as the camera's) stays for its own command.
        boolean forResult = request != null && request.intent.filterEquals(next);
        if (forResult) shadowOf(current()).getNextStartedActivityForResult();
        forResult = forResult && request.requestCode >= 0; // startActivity from a fragment asks for no result
        ActivityController<? extends Activity> below = stack.peek().pause();
        // Clear-top applies only when an activity of that class is already on the stack.
        // Activities above it are stopped and destroyed until it is on top.
        if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && stack.stream().anyMatch(c -> type.isInstance(c.get()))) {
            while (!type.isInstance(current())) {
                ActivityController<? extends Activity> done = stack.pop();
                done.stop().destroy();
                System.out.println("finished: " + done.get().getClass().getName());
            }
            ActivityInfo info = current().getPackageManager().getActivityInfo(component, 0);
            // A single-top target is reused and receives the intent through onNewIntent. Otherwise
            // it is destroyed too and a new instance is built below.
            if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || (next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                stack.peek().restart().newIntent(next).resume();
                System.out.println("back to: " + component.getClassName() + " " + extras(next));
                return;
            }
            stack.pop().destroy();
        }
        ActivityController<? extends Activity> started = Robolectric.buildActivity(type, next);
        // Only MainActivity is the task root, so the started activity says it is not the root.
        shadowOf(started.get()).setIsTaskRoot(false);
        started.setup();
        // The activity below may already be destroyed by clear-top. Otherwise it stops only after
        // the new one is set up, as on a phone.
        if (!below.get().isDestroyed()) below.stop();
        stack.push(started);
        if (forResult) requests.put(started, next);
        System.out.println("started: " + component.getClassName() + " " + extras(next));
        // Iterates over a copy because entries are removed during the loop. This drops activities
        // that finished right after starting this one.
        for (ActivityController<? extends Activity> done : new ArrayList<>(stack)) {
            if (done != started && done.get().isFinishing()) { // it started this one and finished
                stack.remove(done);
                done.destroy();
                System.out.println("finished: " + done.get().getClass().getName());
            }
        }
    }

    /** As the receiving app: each stream the intent (or the chooser's intent) carries goes to target/shared/. */
    private void receive(Intent intent) {
        // A chooser wraps the real intent in EXTRA_INTENT, so the streams are read from the inner
        // one.
        Intent sent = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
        Object extra = sent == null || sent.getExtras() == null ? null : sent.getExtras().get(Intent.EXTRA_STREAM);
        List<Uri> streams = new ArrayList<>();
        if (extra instanceof Uri) streams.add((Uri) extra);
        if (extra instanceof List) for (Object uri : (List<?>) extra) streams.add((Uri) uri);
        for (Uri uri : streams) {
            String name = uri.getLastPathSegment();
            receive(uri, name);
            // the PDF writer stand-in keeps each page as a picture beside the file
            for (int page = 1; name.endsWith(".pdf"); page++) {
                String picture = name.replaceFirst("\\.pdf$", "") + "-page" + page + ".png";
                String path = uri.getEncodedPath();
                if (!receive(uri.buildUpon().encodedPath(path.substring(0, path.lastIndexOf('/') + 1) + Uri.encode(picture)).build(), picture)) break;
            }
        }
    }

    private boolean receive(Uri uri, String name) {
        File file = new File("target/shared/" + name);
        file.getParentFile().mkdirs();
        try (AssetFileDescriptor stream = current().getContentResolver().openAssetFileDescriptor(uri, "r");
             InputStream in = stream.createInputStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (FileNotFoundException e) {
            // A missing stream is reported as false, which ends the page loop. Any other read
            // failure stops the run.
            return false;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("received " + file.getAbsolutePath() + " (" + file.length() + " bytes)");
        return true;
    }

    private static String extras(Intent intent) {
        return intent.getExtras() == null ? "" : intent.getExtras().toString();
    }

    private View find(String what) {
        if (what.startsWith("\"")) {
            // All quote marks are removed, and the text is then matched against shown text, an
            // EditText hint, or a content description.
            String text = what.replace("\"", "");
            return findAll(v -> v instanceof TextView && v.isShown() && (text.contentEquals(((TextView) v).getText())
                    || (v instanceof EditText && ((EditText) v).getHint() != null && text.contentEquals(((EditText) v).getHint())))
                    || text.contentEquals(String.valueOf(v.getContentDescription())));
        }
        int id = id(what);
        // Only views that are shown match, so an id that also exists in a hidden screen is not
        // picked.
        return findAll(v -> v.getId() == id && v.isShown());
    }

    private View findAll(Predicate<View> match) {
        View found = findOrNull(match);
        if (found == null) throw new IllegalArgumentException("no such view on screen");
        return found;
    }

    private View findOrNull(Predicate<View> match) {
        List<View> roots = windowRoots();
        // Roots are searched from last to first, so dialogs and popups over the activity are
        // searched before the activity itself.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = AppRobot.find(roots.get(i), match);
            if (found != null) return found;
        }
        return null;
    }

    private int id(String name) {
        // Resource ids are looked up in the app, then the framework, Material and AppCompat
        // packages. getIdentifier returns 0 for a name it cannot find, which moves on to the next
        // package.
        for (String pkg : new String[]{current().getPackageName(), "android", "com.google.android.material", "androidx.appcompat"}) {
            int id = current().getResources().getIdentifier(name, "id", pkg);
            if (id != 0) return id;
        }
        throw new IllegalArgumentException("no id " + name);
    }

    private String idName(View view) {
        if (view.getId() == View.NO_ID) return "";
        try {
            return "@" + view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            // Ids that have no resource entry name are shown in hexadecimal instead.
            return "@" + Integer.toHexString(view.getId());
        }
    }

    private void dump(View view, String indent) {
        // A view that is not visible is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        Rect r = new Rect();
        view.getGlobalVisibleRect(r);
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName()).append(' ').append(idName(view))
                .append(" [").append(r.left).append(',').append(r.top).append(' ').append(r.width()).append('x').append(r.height()).append(']');
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString().replace("\n", "\\n");
            // Newlines are shown as \n and text is cut at 80 characters, so each view stays on one
            // line.
            line.append(" \"").append(text.length() > 80 ? text.substring(0, 80) + "…" : text).append('"');
        }
        if (view instanceof EditText && ((EditText) view).getHint() != null) line.append(" hint=\"").append(((EditText) view).getHint()).append('"');
        if (view.getContentDescription() != null) line.append(" desc=\"").append(view.getContentDescription()).append('"');
        if (view instanceof Checkable) line.append(((Checkable) view).isChecked() ? " checked" : " unchecked");
        if (!view.isEnabled()) line.append(" disabled");
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ");
        }
    }

    private void png(String name) throws Exception {
        View decor = current().getWindow().getDecorView();
        // The activity's window sets the picture size. Other windows are drawn over it.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (View root : windowRoots()) {
            if (root == decor || root.getWidth() == 0) continue;
            // Each extra window dims everything drawn before it, like the scrim behind a dialog.
            canvas.drawColor(0x66000000);
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            // A window with no position is centred. A 600-pixel dialog on an 822-pixel screen
            // lands at x = 111.
            float x = at[0] != 0 ? at[0] : (decor.getWidth() - root.getWidth()) / 2f;
            float y = at[1] != 0 ? at[1] : (decor.getHeight() - root.getHeight()) / 2f;
            canvas.save();
            canvas.translate(x, y);
            root.draw(canvas);
            canvas.restore();
        }
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath());
    }

    /** The activity a window's views were made for, or null. */
    private static Activity owner(View root) {
        Context context = root.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Every attached window's root view (activity, dialogs, popups), the current activity's first. */
    private List<View> windowRoots() {
        List<View> roots = AppRobot.windowRoots();
        List<View> decors = new ArrayList<>();
        for (ActivityController<? extends Activity> controller : stack) decors.add(controller.get().getWindow().getDecorView());
        View decor = current().getWindow().getDecorView();
        // Drops the windows of activities below the current one and of windows owned by other
        // activities. Windows with no owning activity stay.
        roots.removeIf(view -> view != decor && (decors.contains(view) || owner(view) != null && owner(view) != current())); // windows of activities below are hidden
        // The current activity's window sorts first. The sort is stable, so the other windows keep
        // their order.
        roots.sort((a, b) -> Boolean.compare(!decors.contains(a), !decors.contains(b)));
        return roots;
    }
}
