package org.cocos2dx.cpp;

import com.facebook.internal.FacebookInitProvider;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

import standin.GameServers;

import static org.robolectric.Shadows.shadowOf;

/* The host's part of the start, as Android and this machine would do it, for the start and the tests. */
public class Host {
    private static HttpServer sServers;

    // The server stand-ins; Java's proxy setting points the time service's fixed URL at them.
    public static void startServers() throws IOException {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(GameServers.PORT));
        if (sServers == null) {
            sServers = GameServers.start();
        }
    }

    public static void stopServers() {
        sServers.stop(0);
        sServers = null;
    }

    // Android creates the manifest's providers before the activity; Robolectric leaves that to us.
    public static ActivityController<AppActivity> start(String... granted) {
        ShadowAppActivity.calls.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        return Robolectric.buildActivity(AppActivity.class).setup();
    }
}
