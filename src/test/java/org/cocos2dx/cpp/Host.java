/*
 * Shared plumbing for the tests. It starts the GameServers HTTP server once and routes Java's HTTP
 * traffic to it through a proxy, builds AppActivity after Android's pre-launch work, counts
 * Robolectric log lines, and polls for results that arrive on other threads. start clears
 * ShadowAppActivity.calls, and awaitCall removes each entry it returns, so waiting twice for the
 * same prefix needs two calls.
 */
package org.cocos2dx.cpp;

import com.facebook.internal.FacebookInitProvider;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.GameServers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/* The host's part of the start, as Android and this machine would do it, for the start and the tests. */
public class Host {
    private static HttpServer sServers;

    // The server stand-ins; Java's proxy setting points the time service's fixed URL at them.
    public static void startServers() throws IOException {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(GameServers.PORT));
        // The proxy properties are set on every call, but the server is started only when none
        // runs; stopServers clears the field so the next call starts a fresh one.
        if (sServers == null) {
            sServers = GameServers.start();
        }
    }

    public static void stopServers() {
        // Precondition: startServers has run since the last stop, or sServers is null here.
        sServers.stop(0);
        sServers = null;
    }

    // Android grants the normal permissions and creates the manifest's providers before the
    // activity; Robolectric leaves that to us.
    public static ActivityController<AppActivity> start(String... granted) {
        // Cleared before setup so that native calls made during startup are recorded for the
        // current test only.
        ShadowAppActivity.calls.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    public static int logged(String tag, String msg) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            n += item.msg.equals(msg) ? 1 : 0;
        }
        return n;
    }

    // Waits up to ten seconds for work on other threads, running the main looper's tasks meanwhile.
    public static void await(Callable<Boolean> condition) throws Exception {
        // The condition is checked first, so one that is already true returns without idling.
        // Otherwise each round fails once the deadline passes, then idles the looper and sleeps 20
        // ms.
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    // Takes the first native call that starts with prefix, once one has come.
    public static String awaitCall(final String prefix) throws Exception {
        final String[] found = new String[1];
        await(() -> {
            // Held because other threads append to the list and a synchronizedList must be locked
            // while iterated; returning right after remove keeps the iterator from being used
            // again.
            synchronized (ShadowAppActivity.calls) {
                for (String call : ShadowAppActivity.calls) {
                    if (call.startsWith(prefix)) {
                        ShadowAppActivity.calls.remove(call);
                        found[0] = call;
                        return true;
                    }
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Collects the text of every TextView under view, depth first in child order; views of other
     * kinds add nothing.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
