package com.milarix.youzhidui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import shopserver.Faults;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh shop server stand-in on 127.0.0.1 for each test, the
 * youzhidui.server setting pointing at it, and the steps a person takes through the screens.
 * A test fails when the app wrote any of its requests for plain HTTP.
 */
public abstract class Harness {
    private static final List<ActivityController<?>> opened = new ArrayList<>();
    protected ShopServer server;

    /** Requests that the app wrote for plain HTTP: the user's data would travel unencrypted. */
    private final List<String> unencrypted = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start(0);
        System.setProperty("youzhidui.server", server.origin());
        OkHttpClient.Builder client = OkGo.getInstance().getOkHttpClient().newBuilder();
        client.interceptors().add(0, chain -> {
            if (!chain.request().isHttps()) unencrypted.add(chain.request().url().toString());
            return chain.proceed(chain.request());
        });
        OkGo.getInstance().setOkHttpClient(client.build());
    }

    /** Lets the last clicks run out and destroys every screen, so none hears the next test's events. */
    @After
    public void stopServer() {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished or destroyed by the app itself
            }
        }
        opened.clear();
        System.clearProperty("youzhidui.server");
        server.stop();
        assertEquals("sent over plain HTTP", new ArrayList<String>(), unencrypted);
    }

    /** Until the returned step is run, the server refuses the name: it answers result 0. */
    public Runnable refuse(String name) {
        return Faults.refuse(server, name);
    }

    /** Until online(), requests fail as on a lost network: the setting points at a closed port. */
    public static void offline() {
        System.setProperty("youzhidui.server", "http://127.0.0.1:1");
    }

    public void online() {
        System.setProperty("youzhidui.server", server.origin());
    }

    /** Runs the main looper until no request is running and nothing is left to run. */
    public static void settle() {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (System.currentTimeMillis() < end) {
            looper.idle();
            if (OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0 && looper.isIdle()) {
                looper.idle();
                return;
            }
            sleep(10);
        }
        throw new AssertionError("requests still running");
    }

    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, null);
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        settle();
        return c.get();
    }

    /** Opens the screen that {@code from} started last, as Android would, and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to be started, got " + next);
        }
        return launch(expected, next);
    }

    /** Every text that the view tree shows, in order, joined by new lines. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    // --- steps a person takes and what they see ---

    /**
     * Clicks as a person does: the next step comes after the screen has handled this click.
     * Returns whether a click listener took it (a tab of a RadioGroup or a plain CheckBox has none).
     */
    public static boolean tap(View view) {
        boolean handled = view.performClick();
        settle();
        return handled;
    }

    public static boolean tap(View root, int id) {
        return tap(root.findViewById(id));
    }

    public static boolean tap(Activity screen, int id) {
        return tap(screen.findViewById(id));
    }

    /** Taps the first view (a button or a text) in the tree that shows this label; fails when none does. */
    public static boolean click(View root, String label) {
        for (TextView v : views(root, TextView.class)) {
            if (label.equals(v.getText().toString())) return tap(v);
        }
        throw new AssertionError("no " + label + " in " + texts(root));
    }

    public static boolean click(Dialog dialog, String label) {
        return click(dialog.getWindow().getDecorView(), label);
    }

    /** Types the text into the screen's field of that id (replacing what it held). */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Types the word into the screen's search box (et_ss) and presses the keyboard's search key. */
    public static void search(Activity screen, String word) {
        EditText field = screen.findViewById(R.id.et_ss);
        field.setText(word);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /** Scrolling to the end of the list: the refresh layout asks for the next page. */
    public static void loadMore(View screen) {
        ((SmartRefreshLayout) screen.findViewById(R.id.smartrefreshlayout)).autoLoadMore();
        settle();
    }

    /**
     * Loads more while the server refuses the name (the list shows 加载失败), then with the network lost
     * (加载错误), then once more: a list that finished both and took both pages back gets the next page.
     */
    public void loadMoreThroughARefusalAndALostNetwork(View root, String name) {
        Runnable back = refuse(name);
        loadMore(root);
        assertEquals("加载失败", toast());
        back.run();
        offline();
        loadMore(root);
        assertEquals("加载错误", toast());
        online();
        loadMore(root);
    }

    /** Loads more while the server refuses the name, then again, then offline, then again: the rows the list ends with. */
    public int pagedOnAfterFailures(Activity screen, String name, int list) {
        View root = screen.getWindow().getDecorView();
        Runnable back = refuse(name);
        loadMore(root);
        back.run();
        loadMore(root);
        offline();
        loadMore(root);
        online();
        loadMore(root);
        return count(screen.findViewById(list));
    }

    /** Whether the screen, opened and then left, is released: nothing keeps it once it is destroyed. */
    public static boolean released(Class<? extends Activity> type, Intent intent) throws InterruptedException {
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
        settle();
        WeakReference<Activity> left = new WeakReference<>(screen.pause().stop().destroy().get());
        screen = null;
        ShadowDialog.reset();   // Robolectric's own list of shown dialogs would keep the screen
        for (int i = 0; i < 20 && left.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        return left.get() == null;
    }

    /** The text that the TextView of that id shows. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The text of the last toast shown. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The view of the screen's fragment of that class, e.g. one of HomeActivity's tab pages. */
    public static View page(FragmentActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Every view of that type in the tree, in order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /** The first view of that type in the tree. */
    public static <T extends View> T find(View root, Class<T> type) {
        List<T> found = views(root, type);
        if (found.isEmpty()) throw new AssertionError("no " + type.getSimpleName());
        return found.get(0);
    }

    /** The number of rows the list's adapter holds (an empty view counts as one). */
    public static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** The list's row at an adapter position, scrolled to and laid out on a 1080x1920 screen as a person would see it. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("row " + position + " not shown");
        return holder.itemView;
    }

    // --- the server's store ---

    /** The first row of the store's table whose fields hold these values (key, value, key, value...), or null. */
    public JsonObject stored(String table, String... keysAndValues) {
        for (JsonElement e : server.store.getAsJsonArray(table)) {
            JsonObject o = e.getAsJsonObject();
            boolean all = true;
            for (int i = 0; i < keysAndValues.length; i += 2) {
                JsonElement v = o.get(keysAndValues[i]);
                all &= v != null && v.isJsonPrimitive() && v.getAsString().equals(keysAndValues[i + 1]);
            }
            if (all) return o;
        }
        return null;
    }

    /** The stored user of that uid. */
    public JsonObject user(String uid) {
        return stored("users", "uid", uid);
    }
}
