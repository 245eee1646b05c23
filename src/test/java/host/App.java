package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.controller.webservice.SharePferenceUtil;
import com.fennerel.communservice.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The host's part of a run: the device's network, the main looper turning while the app's worker threads answer,
 * and the activities the app starts, launched as Android would (a singleTask or singleTop one that runs gets
 * onNewIntent).
 */
public final class App {
    private static final Map<String, ActivityController<? extends Activity>> running = new HashMap<>();
    private static ActivityController<? extends Activity> foreground;
    private static Bitmap screen;

    /** The device's storage: one shared external storage, as a phone's /sdcard stays where it is. */
    private static void storage() {
        File sdcard = new File("target/sdcard").getAbsoluteFile();
        sdcard.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
    }

    /**
     * Picks an area through the tab's area picker: 恩施州 itself with county 0, else its county at that row of the
     * picker's second level; then the app comes back to the tabs.
     */
    public static void pickArea(Activity tab, int county) throws Exception {
        tab.findViewById(com.fennerel.communservice.R.id.txt_city_center).performClick();
        Activity address = launch(nextStarted());
        ListView list = address.findViewById(com.fennerel.communservice.R.id.listView_data);
        tap(list, 0);
        await(() -> list.getCount() == 9, 5000);
        if (county > 0) {
            tap(list, county);
            await(() -> list.getCount() != 9, 5000);
        }
        tap(list, 0);
        launch(nextStarted());
    }

    /** Presses a key on the activity and lets it go, as the device delivers them. */
    public static void press(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Wi-Fi on, or no network at all; without a call the device is on mobile data. */
    public static void wifi(boolean on) {
        storage();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs the main looper, its clock going with real time, until the condition holds; false after the timeout. */
    public static boolean await(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(30));
            frame();
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** Draws the activity in front, as the screen does each frame: scrolls and animations move on. */
    private static void frame() {
        ActivityController<? extends Activity> front = live(foreground);
        View root = front == null ? null : front.get().getWindow().getDecorView();
        if (root != null && root.getWidth() > 0 && root.getHeight() > 0) {
            if (screen == null || screen.getWidth() != root.getWidth() || screen.getHeight() != root.getHeight()) {
                screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            }
            root.draw(new Canvas(screen));
        }
    }

    /** Runs the main looper until the screen's texts stay the same for a second (at most the timeout). */
    public static void settle(Activity activity, long millis) {
        String[] last = { "" };
        long[] since = { System.currentTimeMillis() };
        await(() -> {
            String now = texts(activity).toString();
            if (!now.equals(last[0])) {
                last[0] = now;
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 1000;
        }, millis);
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity and returns that intent, or null after the timeout. */
    public static Intent awaitStarted(long millis) {
        Intent[] next = { null };
        await(() -> (next[0] = nextStarted()) != null, millis);
        return next[0];
    }

    /**
     * Starts the intent's activity as Android would: the one in front pauses and stops, and a running singleTask or
     * singleTop activity gets onNewIntent and comes back to the front instead of a new one being made. Each started
     * activity gets its own copy of the intent, its extras parcelled.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent sent) throws Exception {
        storage();
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        ComponentName component = intent.getComponent();
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0);
        ActivityController<? extends Activity> target = live(running.get(component.getClassName()));
        ActivityController<? extends Activity> front = live(foreground);
        if (front != null && front != target) {
            front.pause();
        }
        if (target != null && info.launchMode != ActivityInfo.LAUNCH_MULTIPLE) {
            target.newIntent(intent);
            if (front != target) {
                target.restart().resume();
            }
        } else {
            target = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(component.getClassName()), intent)
                    .setup();
            running.put(component.getClassName(), target);
        }
        if (front != null && front != target) {
            front.stop();
        }
        foreground = target;
        return (T) target.get();
    }

    private static ActivityController<? extends Activity> live(ActivityController<? extends Activity> controller) {
        return controller == null || controller.get().isFinishing()
                || controller.get().getApplication() != RuntimeEnvironment.getApplication() ? null : controller;
    }

    /** The app on one of its tabs (the radio button's), with 恩施州 as the chosen area; returns the tab's activity. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T tab(int radioButton) throws Exception {
        String enshi = "{\"id\":\"422800\",\"name\":\"恩施州\",\"code\":\"422800\",\"pId\":\"\"}";
        SharePferenceUtil.set_QuHuaJson(RuntimeEnvironment.getApplication(), enshi);
        SharePferenceUtil.set_QuHuaJson_DingJi(RuntimeEnvironment.getApplication(), enshi);
        ActivityGroup main = launch(MainActivity.class);
        main.findViewById(radioButton).performClick();
        return (T) main.getLocalActivityManager().getCurrentActivity();
    }

    public static <T extends Activity> T launch(Class<T> cls) throws Exception {
        return launch(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Taps row or cell position of a list or grid, as a finger would: its own click listener, else the list's. */
    public static void tap(android.widget.AdapterView<?> list, int position) {
        View row = list.getAdapter().getView(position, null, (ViewGroup) list);
        View target = clickable(row);
        if (target != null) {
            target.performClick();
        } else {
            list.performItemClick(row, position, position);
        }
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown views of a type under root, in layout order. */
    public static <V extends View> List<V> views(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(root) && root.isShown()) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** The texts a user sees on the activity and on a dialog it shows. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window (in the native graphics mode) into a PNG file. */
    public static void png(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
