/*
 * Gives every Robolectric test a new CrmServer seeded from a JSON file, and helpers for driving
 * screens against it. Before each test the server is started, its address goes into the app's
 * server_url preference and MyCrmService is made bindable. After each test the server is stopped.
 * Subclasses add or clear rows through server.store, then use find, listener and waitFor to reach
 * views and wait for answers that reach the main looper asynchronously. The preference must be
 * written before a screen is built, because that write is what points the app's requests at this
 * server.
 */
package com.crm;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;

import com.crm.service.MyCrmService;
import com.crm.stubserver.CrmServer;
import com.crm.util.MyApplication;
import com.crm.util.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** Starts the server replacement on a free port and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected CrmServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks for any free port; url() gives back the address to use.
        server = new CrmServer(0, "stubs/server/seed.json");
        PreferencesUtils.putString(MyApplication.getInstance(), "server_url", server.url());
        bindCrmService();
    }

    /** The host's part on a device: a bindService to MyCrmService gets the running service's binder. */
    public static void bindCrmService() {
        MyApplication app = MyApplication.getInstance();
        // Robolectric starts no service on bindService by itself. Registering the component with
        // the binder from a set-up service makes a bind to MyCrmService connect to it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyCrmService.class),
                Robolectric.setupService(MyCrmService.class).onBind(null));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Until server_url is set again, requests fail as on a lost network: nothing listens there. */
    public static void offline() throws java.io.IOException {
        // Binding port 0 and closing at once gives a port that was just free and now has no
        // listener, so connections to it are refused.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        closed.close();
        PreferencesUtils.putString(MyApplication.getInstance(), "server_url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
    }

    /** Empties seeded collections, for tests that count what they store themselves. */
    protected void emptyStore(String... collections) {
        for (String name : collections) {
            // Removal acts on the array list() returns, so the collection empties only if that
            // array is the store's own.
            com.google.gson.JsonArray rows = server.store.list(name);
            while (rows.size() > 0) {
                rows.remove(0);
            }
        }
    }

    /** The listener a screen gave a view, found by its type (the views keep it in a private field). */
    protected static <T> T listener(Object view, Class<T> type) throws IllegalAccessException {
        // Walks from the view's class up through its superclasses, since the field may be declared
        // in a parent view class.
        for (Class<?> c = view.getClass(); c != null; c = c.getSuperclass()) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                // Only an exact type match counts: a field declared as a subtype or supertype is
                // skipped, and the first match found wins.
                if (f.getType() == type) {
                    // Needed because the field is private.
                    f.setAccessible(true);
                    return type.cast(f.get(view));
                }
            }
        }
        // Thrown as an AssertionError so a missing listener fails the test rather than returning
        // null.
        throw new AssertionError("no " + type.getSimpleName() + " in " + view.getClass());
    }

    /** The first view of the type in the tree under v, or null. */
    protected static <T> T find(android.view.View v, Class<T> type) {
        // Depth-first pre-order: v itself is checked before its children, and the first child
        // subtree holding a match wins.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T t = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Runs the main looper until done answers true (answers arrive there), failing after 15 s. */
    protected static void waitFor(Callable<Boolean> done) throws Exception {
        // The deadline is fixed once, 15000 ms from the call, not reset after each idle.
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                // fail throws, which ends the loop.
                fail("timed out");
            }
            // idle runs the tasks already posted to the main looper; the 10 ms sleep gives
            // background threads time before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle flushes tasks posted alongside the answer that made done true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
