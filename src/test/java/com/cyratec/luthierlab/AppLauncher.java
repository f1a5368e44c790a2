package com.cyratec.luthierlab;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.cyratec.luthierlab.support.AppRobot;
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
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (its host here): MyApplication, then MainActivity, then the commands given in the
 * system property {@code launch.commands} (separated by ';').
 * Not a test (surefire's default includes don't match it); run it with
 * {@code mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false "-Dlaunch.commands=dump;png home"}.
 * <p>
 * Commands: {@code dump} (the view tree of every window), {@code png NAME} (target/screens/NAME.png),
 * {@code click ID|"Text"}, {@code longclick ID|"Text"}, {@code text ID|"Hint" VALUE}, {@code menu ID} (options menu
 * item), {@code drawer ID} (navigation drawer item), {@code opendrawer}, {@code back}, {@code key CODE}, {@code idle},
 * {@code grant} / {@code deny} (answer the last permission request), {@code photo} (the camera's answer).
 * IDs are resource id names. Activities that the app starts are followed; other intents are printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Test
    public void launch() throws Exception {
        String commands = System.getProperty("launch.commands");
        if (commands == null) return;
        installOtherApps();
        stack.push(Robolectric.buildActivity(MainActivity.class).setup());
        settle();
        System.out.println("started: " + current().getClass().getName());
        for (String command : commands.split(";")) run(command.trim());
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
            ComponentName app = new ComponentName("org.example." + filter.getAction(0), "org.example.App");
            packages.addActivityIfNotPresent(app);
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
        String[] parts = command.split(" ", 2);
        String arg = parts.length > 1 ? parts[1].trim() : "";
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
                clickable(find(arg)).performClick();
                break;
            case "longclick":
                clickable(find(arg)).performLongClick();
                break;
            case "text": {
                int split = arg.startsWith("\"") ? arg.indexOf('"', 1) + 1 : arg.indexOf(' ');
                View view = find(arg.substring(0, split));
                ((TextView) view).setText(arg.substring(split).trim());
                break;
            }
            case "menu":
                try {
                    AppRobot.menu(current(), id(arg)); // the toolbar's own item, so checkable items toggle
                } catch (RuntimeException | AssertionError notOnToolbar) {
                    shadowOf(current()).clickMenuItem(id(arg));
                }
                break;
            case "grant":
            case "deny":
                System.out.println("answered " + AppRobot.answerPermissions(current(), parts[0].equals("grant")));
                break;
            case "photo": {
                // the camera app's answer to the request made last: a small picture in the "data" extra
                Bitmap picture = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
                picture.eraseColor(0xFF8D6E63);
                ShadowActivity.IntentForResult request = shadowOf(current()).getNextStartedActivityForResult();
                ActivityController<? extends Activity> controller = stack.peek();
                controller.pause().stop().restart();
                shadowOf(current()).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
                controller.resume();
                break;
            }
            case "opendrawer":
                ((DrawerLayout) findAll(root -> root instanceof DrawerLayout)).openDrawer(GravityCompat.START);
                break;
            case "drawer": {
                NavigationView nav = (NavigationView) findAll(v -> v instanceof NavigationView);
                nav.getMenu().performIdentifierAction(id(arg), 0);
                break;
            }
            case "back":
                current().onBackPressed();
                break;
            case "key": {
                int code = KeyEvent.keyCodeFromString(arg);
                current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                break;
            }
            case "idle":
                break;
            default:
                System.out.println("unknown command: " + parts[0]);
        }
        settle();
    }

    /** Runs what is queued, follows started activities and drops finished ones. */
    private void settle() {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            AppRobot.frames(current(), 400); // lets animations such as the drawer's slide finish
            Intent next = shadowOf(current()).getNextStartedActivity();
            if (next != null) {
                ComponentName component = next.getComponent();
                if (component != null && component.getPackageName().equals(current().getPackageName())) {
                    try {
                        @SuppressWarnings("unchecked")
                        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
                        stack.push(Robolectric.buildActivity(type, next).setup());
                        System.out.println("started: " + component.getClassName() + " " + extras(next));
                    } catch (ClassNotFoundException e) {
                        System.out.println("no such activity: " + component.getClassName());
                    }
                } else {
                    System.out.println("intent: " + next.getAction() + " " + next.getDataString() + " type=" + next.getType() + " " + extras(next));
                }
                continue;
            }
            if (current().isFinishing() && stack.size() > 1) {
                ActivityController<? extends Activity> done = stack.pop();
                Intent result = shadowOf(done.get()).getResultIntent();
                int code = shadowOf(done.get()).getResultCode();
                done.pause().stop().destroy();
                System.out.println("finished: " + done.get().getClass().getName() + ", back to " + current().getClass().getName());
                stack.peek().restart().resume();
                if (code != 0 || result != null) System.out.println("result: " + code + " " + (result == null ? "" : extras(result)));
                continue;
            }
            if (current().isFinishing()) {
                System.out.println("finished: " + current().getClass().getName());
            }
            return;
        }
    }

    private static String extras(Intent intent) {
        return intent.getExtras() == null ? "" : intent.getExtras().toString();
    }

    private interface Match {
        boolean test(View view);
    }

    private View find(String what) {
        if (what.startsWith("\"")) {
            String text = what.replace("\"", "");
            return findAll(v -> v instanceof TextView && v.isShown() && (text.contentEquals(((TextView) v).getText())
                    || (v instanceof EditText && ((EditText) v).getHint() != null && text.contentEquals(((EditText) v).getHint())))
                    || text.contentEquals(String.valueOf(v.getContentDescription())));
        }
        int id = id(what);
        return findAll(v -> v.getId() == id && v.isShown());
    }

    private View findAll(Match match) {
        List<View> roots = windowRoots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), match);
            if (found != null) return found;
        }
        throw new IllegalArgumentException("no such view on screen");
    }

    private static View find(View view, Match match) {
        if (match.test(view)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view, or the nearest parent that takes clicks (a card's text is clicked through its card). */
    private static View clickable(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable() || v.isLongClickable()) return v;
        }
        return view;
    }

    private int id(String name) {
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
            return "@" + Integer.toHexString(view.getId());
        }
    }

    private void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        Rect r = new Rect();
        view.getGlobalVisibleRect(r);
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName()).append(' ').append(idName(view))
                .append(" [").append(r.left).append(',').append(r.top).append(' ').append(r.width()).append('x').append(r.height()).append(']');
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString().replace("\n", "\\n");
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
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (View root : windowRoots()) {
            if (root == decor || root.getWidth() == 0) continue;
            canvas.drawColor(0x66000000);
            int[] at = new int[2];
            root.getLocationOnScreen(at);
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

    /** Every attached window's root view (activity, dialogs, popups), the current activity's first. */
    private List<View> windowRoots() {
        List<View> roots = AppRobot.windowRoots();
        List<View> decors = new ArrayList<>();
        for (ActivityController<? extends Activity> controller : stack) decors.add(controller.get().getWindow().getDecorView());
        roots.removeIf(view -> decors.contains(view) && view != current().getWindow().getDecorView());
        roots.sort((a, b) -> Boolean.compare(!decors.contains(a), !decors.contains(b)));
        return roots;
    }
}
