/*
 * A runnable entry point rather than a check: it asserts nothing, so it passes unless starting
 * throws.
 */
package org.cocos2dx.cpp;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/*
 * The program's start, for a player who granted the permissions before: the server stand-ins,
 * then AppActivity created, started and resumed, its log printed. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // The servers come up before the activity, so whatever it requests while starting finds
        // them listening.
        Host.startServers();
        Host.start(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }
}
