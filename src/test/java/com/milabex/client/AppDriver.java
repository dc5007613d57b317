package com.milabex.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.milabex.client.activity.home.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

import com.squareup.okhttp.ConnectionPool;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Test helper: runs the backend stand-in, the main looper and the screens the app opens. */
public final class AppDriver {

    private AppDriver() {
    }

    /**
     * Starts the backend stand-in on a free port and points the app's HTTP at it. Also lets clicks
     * through again: ButterKnife's re-enabling post is lost when a test ends right after a click.
     */
    public static BackendServer startBackend() throws Exception {
        // enabled is static (it is set on null) and shared by every debounced listener, so one
        // reset frees all of them.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        BackendServer server = BackendServer.start(0);
        // With the JVM proxy properties, plain HTTP requests go to the local server whatever host
        // the app names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        proxyTo(server.getPort());
        return server;
    }

    /** Points the app's HTTP at a server that answers every request with this status and body. */
    public static HttpServer answerAll(int status, String body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // For HttpServer, -1 means no body, while 0 would mean a chunked body of unknown
            // length.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        proxyTo(server.getAddress().getPort());
        return server;
    }

    /** Points the app's HTTP at the port, dropping the connections that OkHttp keeps open. */
    public static void proxyTo(int port) {
        System.setProperty("http.proxyPort", String.valueOf(port));
        // Pooled connections still point at the old port; evicting them makes the next request use
        // the new one.
        ConnectionPool.getDefault().evictAll();
    }

    /** Runs the main looper, posts from other threads included, until the condition holds. */
    public static boolean waitFor(BooleanSupplier done) {
        ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
        // Gives up after ten seconds; the return value tells the caller whether the condition
        // held.
        long deadline = System.currentTimeMillis() + 10_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // Waits up to 100 ms for a message posted from another thread, such as a network
            // callback, then idles again.
            main.poll(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    /** Waits until the app starts an activity and builds it as the system would. */
    public static Activity next() {
        final Intent[] started = new Intent[1];
        // The intent is kept once seen, because getNextStartedActivity takes it off the queue.
        waitFor(() -> started[0] != null || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (started[0] == null) {
            return null;
        }
        // setup takes the activity through create, start, resume and visible, as a real launch
        // would.
        return Robolectric.buildActivity(activityClass(started[0]), started[0]).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Works only for explicit intents, since the class comes from the component name.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The view of the home screen's tab that a fragment of the type shows. */
    public static View tab(HomeActivity home, Class<? extends Fragment> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Fails the test when no attached fragment has this type.
        throw new AssertionError(type);
    }

    /** The texts that the shown views of a screen hold, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Views that are invisible or gone are skipped, along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field reports its hint instead, so unfilled inputs still appear in the
            // list.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
