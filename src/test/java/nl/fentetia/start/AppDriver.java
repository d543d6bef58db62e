package nl.fentetia.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ScrollingView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/**
 * Plays the user's part against the real app under Robolectric: starts MainActivity as Android
 * would (the application comes from the manifest), then taps, types, goes back, waits for the main
 * looper and the background work to settle, draws the screen and lists what it shows. Used by the
 * start (AppStart) and by the job tests.
 */
public final class AppDriver {
    /** The class Android launches (the manifest's launcher activity). */
    public static final String MAIN_ACTIVITY = "nl.fentetia.app.activity.MainActivity";
    /** The app's base URL setting (app.helper.ActivityUiHelper.BASE_URL_PROPERTY). */
    public static final String BASE_URL_PROPERTY = "shop.baseUrl";

    public final Activity activity;
    private final ActivityController<? extends Activity> controller;
    /** The driver of the activity that started this one for a result (null for the app's first). */
    private AppDriver below;
    /** The web page (browser, custom tab) that the user left the app for, until returnToApp. */
    public Intent away;
    /** What the app handed to other apps (a share sheet, the settings), newest last. */
    public final List<Intent> opened = new ArrayList<>();
    /** The toasts that a dump has shown. */
    private int toastsSeen;
    /** The permission request the user last answered. */
    private ShadowActivity.PermissionsRequest answered;

    private AppDriver(ActivityController<? extends Activity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    private static ShopServer shared;

    /**
     * The one shop server of the tests in this JVM, started on first use. The app keeps its base
     * URL in static fields (ShopConfig), as a device keeps it for the life of the process, so every
     * test points it at the same server.
     */
    public static synchronized ShopServer sharedServer() {
        if (shared == null) {
            shared = ShopServer.start(0);
        }
        System.setProperty(BASE_URL_PROPERTY, shared.baseUrl());
        return shared;
    }

    /** Stops the shared server, runs the given steps while it is down, then starts it again on its port. */
    public static synchronized void whileServerDown(ThrowingRunnable steps) throws Exception {
        ShopServer server = sharedServer();
        int port = server.port();
        server.stop();
        try {
            steps.run();
        } finally {
            shared = ShopServer.start(port);
        }
    }

    /** Serves the given data folder on the shared server's port while the steps run, then the default data again. */
    public static synchronized void withServerData(java.nio.file.Path dataDir, ThrowingRunnable steps) throws Exception {
        int port = sharedServer().port();
        shared.stop();
        shared = ShopServer.start(port, dataDir);
        try {
            steps.run();
        } finally {
            shared.stop();
            shared = ShopServer.start(port);
        }
    }

    public interface ThrowingRunnable {
        void run() throws Exception;
    }

    /** Points the app at the server (null: the app's own URL) and launches MainActivity. */
    @SuppressWarnings("unchecked")
    public static AppDriver launch(ShopServer server) throws ClassNotFoundException {
        if (server != null) {
            System.setProperty(BASE_URL_PROPERTY, server.baseUrl());
        }
        return launch((Class<? extends Activity>) Class.forName(MAIN_ACTIVITY));
    }

    /** Builds the activity as Android would (create, start, resume, visible). */
    public static AppDriver launch(Class<? extends Activity> activityClass) {
        // Retrofit (and OkHttp) know Android by the VM's name; on Android Retrofit hands every
        // reply to the main thread, as the app's callbacks expect (they touch views and fragments).
        System.setProperty("java.vm.name", "Dalvik");
        return new AppDriver(Robolectric.buildActivity(activityClass).setup());
    }

    /** Builds the activity the intent names, with that intent, as Android starts it for a result. */
    @SuppressWarnings("unchecked")
    public static AppDriver launch(android.content.Intent intent) throws ClassNotFoundException {
        Class<?> activityClass = Class.forName(intent.getComponent().getClassName());
        return new AppDriver(Robolectric.buildActivity((Class<? extends Activity>) activityClass, intent).setup());
    }

    /**
     * As Android goes on after a step: an activity that the app started (sort, filter, the scanner)
     * comes on top and its driver is returned; a finished one hands its result to the one below, which
     * is returned; a web page that the app opened (browser, custom tab) takes the user out of the app,
     * which is paused and stopped until returnToApp; anything else goes to opened.
     */
    public AppDriver follow() throws Exception {
        AppDriver app = this;
        for (ShadowActivity.IntentForResult started; (started = shadowOf(app.activity).getNextStartedActivityForResult()) != null; ) {
            if (started.intent.getComponent() != null && started.intent.getComponent().getPackageName().equals(activity.getPackageName())) {
                AppDriver top = launch(started.intent);
                top.below = app;
                app = top;
                app.waitIdle();
            } else if (Intent.ACTION_VIEW.equals(started.intent.getAction()) && started.intent.getData() != null && app.away == null) {
                app.away = started.intent;
                app.controller.pause().stop();
            } else if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(started.intent.getAction())) {
                app.opened.add(started.intent); // the permission dialog shows in dump
            }
        }
        while (app.activity.isFinishing() && app.below != null) {
            ShadowActivity done = shadowOf(app.activity);
            Intent request = app.activity.getIntent();
            app = app.below;
            shadowOf(app.activity).receiveResult(request, done.getResultCode(), done.getResultIntent());
            app.waitIdle();
        }
        return app;
    }

    /**
     * The user comes back to the app from the page it opened, or from another app that they switched
     * to: the activity (paused and stopped while they were away) restarts and resumes.
     */
    public void returnToApp() throws InterruptedException {
        if (away == null) {
            controller.pause().stop();
        }
        away = null;
        controller.restart().resume().topActivityResumed(true);
        waitIdle();
    }

    /** Answers the app's permission request with Allow, as the system's dialog does. */
    public void allow() {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked == null || asked == answered) {
            throw new IllegalStateException("no permission asked");
        }
        answered = asked;
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
    }

    /**
     * Runs the main looper, advancing its clock with real time, until nothing ran for 0.6 s while
     * the background threads (network, images) had time to post their results. A task due within
     * 2.5 s (a splash delay) is waited for during the first 5 s; after that, repeating tasks such
     * as countdown timers no longer hold the wait. At most 20 s. The clock runs the windows' frames
     * (layout, animators, a drawer's slide) as it goes.
     */
    public void waitIdle() throws InterruptedException {
        Looper main = Looper.getMainLooper();
        int quiet = 0;
        for (int i = 0; i < 400 && quiet < 12; i++) {
            Thread.sleep(50);
            Duration next = shadowOf(main).getNextScheduledTaskTime();
            // A snackbar's timeout is the user's time to act (its Undo), not the app's work.
            boolean soon = next.toMillis() > 0 && next.toMillis() - SystemClock.uptimeMillis() < 2500 && i < 100 && !snackbarShown();
            boolean busy = !shadowOf(main).isIdle() || soon;
            shadowOf(main).idleFor(Duration.ofMillis(50));
            quiet = busy ? 0 : quiet + 1;
            // Robolectric's windows have no surface to draw on, and a view steps its scroll animation
            // (a drawer's slide) as it draws.
            for (View root : roots()) {
                Picture picture = new Picture();
                root.draw(picture.beginRecording(root.getWidth(), root.getHeight()));
                picture.endRecording();
            }
        }
    }

    private boolean snackbarShown() {
        List<View> shown = new ArrayList<>();
        roots().forEach(root -> collect(root, shown));
        for (View v : shown) {
            for (Class<?> c = v.getClass(); c != null; c = c.getSuperclass()) {
                if (c.getSimpleName().equals("SnackbarBaseLayout")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The windows on screen, the topmost last: the activity, then showing dialogs and popups. */
    @SuppressWarnings("unchecked")
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        try {
            // Every window the app added (dialogs, sheets, popup menus), in the order they came.
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            for (View v : new ArrayList<>((List<View>) views.get(global))) {
                // A closing popup no longer takes touches while its exit fades.
                boolean touchable = !(v.getLayoutParams() instanceof WindowManager.LayoutParams)
                        || (((WindowManager.LayoutParams) v.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
                if (!roots.contains(v) && v.getVisibility() == View.VISIBLE && v.isAttachedToWindow() && touchable && ownWindow(v)) {
                    roots.add(v);
                }
            }
        } catch (ReflectiveOperationException notThere) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        return roots;
    }

    /** Whether the window is one of this activity's (its dialogs and popups), not another activity's. */
    private boolean ownWindow(View root) {
        Context c = root.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c == activity;
    }

    /**
     * The view on screen whose id name or text is the given one, in the topmost window that has one,
     * the last drawn where several match; scrolled into sight as a user would.
     */
    public View find(String nameOrText) {
        View found = findLaidOut(nameOrText);
        // Not among the rows a list has laid out: swipe the topmost window's lists down, as a user
        // looks further, until it shows or they reach their end.
        List<View> lists = new ArrayList<>();
        List<View> roots = roots();
        collect(roots.get(roots.size() - 1), lists);
        lists.removeIf(v -> !(v instanceof RecyclerView) || !onScreen(v, true));
        for (int i = 0; found == null && i < 300; i++) {
            if (lists.stream().noneMatch(v -> v.canScrollVertically(1))) {
                // At a list's end the app may load its next page: a user waits for it.
                try {
                    waitIdle();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
                if (lists.stream().noneMatch(v -> v.canScrollVertically(1))) {
                    break;
                }
            }
            lists.forEach(v -> v.scrollBy(0, v.getHeight() / 2));
            layout();
            found = findLaidOut(nameOrText);
        }
        return found;
    }

    private View findLaidOut(String nameOrText) {
        int id = activity.getResources().getIdentifier(nameOrText, "id", activity.getPackageName());
        List<View> roots = roots();
        for (int r = roots.size() - 1; r >= 0; r--) {
            List<View> shown = new ArrayList<>();
            collect(roots.get(r), shown);
            shown.removeIf(v -> !onScreen(v, true));
            View found = last(shown, v -> id != 0 && v.getId() == id);
            found = found != null ? found : last(shown, v -> v instanceof TextView && nameOrText.contentEquals(((TextView) v).getText()));
            found = found != null ? found : last(shown, v -> v.getContentDescription() != null && nameOrText.contentEquals(v.getContentDescription()));
            if (found != null) {
                return scrollTo(found);
            }
        }
        return null;
    }

    private static View last(List<View> views, Predicate<View> match) {
        View found = null;
        for (View v : views) {
            found = match.test(v) ? v : found;
        }
        return found;
    }

    /** Scrolls the view's scrolling parents until it is in the window, then lets layout run. */
    private View scrollTo(View v) {
        if (!onScreen(v, false)) {
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            layout();
        }
        return v;
    }

    /** Runs the frames due until the windows are laid out. */
    private void layout() {
        for (int i = 0; i < 20 && roots().stream().anyMatch(View::isLayoutRequested); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * Whether the view has a size and part of it lies within each parent up to the window; a
     * scrolling parent (with scrolling: true) shows all that it holds.
     */
    private static boolean onScreen(View v, boolean scrolling) {
        RectF r = new RectF(0, 0, v.getWidth(), v.getHeight());
        for (View c = v; r.intersect(0, 0, c.getWidth(), c.getHeight()); c = (View) c.getParent()) {
            if (!(c.getParent() instanceof View)) {
                return true;
            }
            View p = (View) c.getParent();
            c.getMatrix().mapRect(r);
            r.offset(c.getLeft() - p.getScrollX(), c.getTop() - p.getScrollY());
            // A pager's pages are swiped, not scrolled to.
            boolean scrolls = p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AbsListView || p instanceof ScrollingView;
            if (scrolling && scrolls && !(p.getParent() instanceof ViewPager2)) {
                r.set(0, 0, p.getWidth(), p.getHeight());
            }
        }
        return false;
    }

    private View require(String nameOrText) {
        View v = find(nameOrText);
        if (v == null) {
            throw new IllegalStateException("nothing on screen named " + nameOrText);
        }
        return v;
    }

    /** A finger held on the view until it counts as a long press; returns the view. */
    public View longPress(String nameOrText) {
        View v = require(nameOrText);
        touch(v, ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 50);
        return v;
    }

    /** Clicks the view (or its nearest clickable parent) if it is enabled; returns what was tapped. */
    public View tap(String nameOrText) {
        View v = require(nameOrText);
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (!target.isClickable() || target instanceof AdapterView && target != v
                || target instanceof ViewGroup && !target.hasOnClickListeners()) {
            // Nothing clickable, a list that clicks its rows, or a container that answers touches
            // (a touch listener, a tab): a touch where the view is.
            touch(v, 0);
            return v;
        }
        if (target.isEnabled()) {
            target.performClick();
        }
        return target;
    }

    /** A finger down on the middle of the view's part in its window, held for the time given, and up. */
    private void touch(View v, long hold) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View root = v.getRootView();
        float x = Math.max(0, at[0]) + (Math.min(root.getWidth(), at[0] + v.getWidth()) - Math.max(0, at[0])) / 2f;
        float y = Math.max(0, at[1]) + (Math.min(root.getHeight(), at[1] + v.getHeight()) - Math.max(0, at[1])) / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, SystemClock.uptimeMillis(), action, x, y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
            if (action == MotionEvent.ACTION_DOWN && hold > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(hold));
            }
        }
        // A list clicks its row once the row has shown itself pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() + 10));
    }

    public void type(String idName, String text) {
        field(idName).setText(text);
    }

    /** The keyboard's action key (search, done, next) on the text field, as the keyboard sends it. */
    public void enter(String idName) {
        EditText field = field(idName);
        EditorInfo keyboard = new EditorInfo();
        field.onCreateInputConnection(keyboard).performEditorAction(keyboard.imeOptions & EditorInfo.IME_MASK_ACTION);
    }

    private EditText field(String idName) {
        View v = find(idName);
        if (!(v instanceof EditText)) {
            throw new IllegalStateException("no text field " + idName);
        }
        v.requestFocus();
        return (EditText) v;
    }

    public void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> roots = roots();
        View top = roots.get(roots.size() - 1);
        if (top != activity.getWindow().getDecorView() && (dialog == null || top != dialog.getWindow().getDecorView())) {
            // A popup closes on the back key.
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else {
            activity.onBackPressed();
        }
    }

    /** Draws the windows on screen into a PNG file. */
    public File screen(String path) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(shot);
        List<View> roots = roots();
        decor.draw(canvas);
        for (View root : roots.subList(1, roots.size())) {
            canvas.save();
            int type = root.getLayoutParams() instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) root.getLayoutParams()).type : 0;
            if (type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW) {
                // A popup stands where it was placed, over the window.
                canvas.translate(((WindowManager.LayoutParams) root.getLayoutParams()).x, ((WindowManager.LayoutParams) root.getLayoutParams()).y);
            } else {
                // A dialog window sits centred over a dimmed activity.
                canvas.drawColor(0x99000000);
                canvas.translate((shot.getWidth() - root.getWidth()) / 2f, (shot.getHeight() - root.getHeight()) / 2f);
            }
            root.draw(canvas);
            canvas.restore();
        }
        File png = new File(path);
        if (png.getParentFile() != null) {
            png.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    /** The fragments on screen, outermost first. */
    public List<Fragment> fragments() {
        List<Fragment> shown = new ArrayList<>();
        if (activity instanceof FragmentActivity) {
            addVisible(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), shown);
        }
        return shown;
    }

    private static void addVisible(List<Fragment> fragments, List<Fragment> shown) {
        for (Fragment f : fragments) {
            if (f.isVisible() || f.isAdded() && f instanceof androidx.fragment.app.DialogFragment) {
                shown.add(f);
                addVisible(f.getChildFragmentManager().getFragments(), shown);
            }
        }
    }

    /** The texts on screen (or scrolled to), topmost window last. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            List<View> shown = new ArrayList<>();
            collect(root, shown);
            for (View v : shown) {
                if (v instanceof TextView && ((TextView) v).getText().length() > 0 && onScreen(v, true)) {
                    texts.add(((TextView) v).getText().toString());
                }
            }
        }
        return texts;
    }

    /**
     * The current fragments, a toast shown since the last dump, then each shown view that has an id,
     * a text or an error: id, class, text, error, and "off screen" for one without a size or outside
     * the window and its scrolling parents.
     */
    public String dump() {
        layout();
        StringBuilder out = new StringBuilder();
        for (Fragment f : fragments()) {
            out.append("fragment ").append(f.getClass().getName()).append('\n');
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("dialog ").append(dialog.getClass().getName()).append('\n');
        }
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked != null && asked != answered) {
            out.append("asks permission ").append(String.join(", ", asked.requestedPermissions)).append('\n');
        }
        if (away != null) {
            out.append("away at ").append(away.getData()).append('\n');
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            out.append("toast \"").append(ShadowToast.getTextOfLatestToast()).append("\"\n");
        }
        for (View root : roots()) {
            List<View> shown = new ArrayList<>();
            collect(root, shown);
            for (View v : shown) {
                String name = idName(v);
                CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
                CharSequence error = v instanceof TextView ? ((TextView) v).getError() : null;
                if (name == null && (text == null || text.length() == 0) && error == null) {
                    continue;
                }
                out.append("  ").append(name == null ? "-" : name).append(' ').append(v.getClass().getSimpleName());
                if (text != null && text.length() > 0) {
                    out.append(" \"").append(text.toString().replace('\n', ' ')).append('"');
                }
                if (error != null) {
                    out.append(" error \"").append(error).append('"');
                }
                if (!onScreen(v, true)) {
                    out.append(" off screen");
                }
                out.append('\n');
            }
        }
        return out.toString();
    }

    private String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return null;
        }
        try {
            String pkg = activity.getResources().getResourcePackageName(v.getId());
            String entry = activity.getResources().getResourceEntryName(v.getId());
            return "android".equals(pkg) ? "android:" + entry : entry;
        } catch (RuntimeException notAResource) {
            return null;
        }
    }

    private static void collect(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
