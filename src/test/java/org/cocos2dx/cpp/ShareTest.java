/*
 * Tests AppActivity.share. It sends the link to the installed Facebook app once and reports shared
 * to C++, asks for storage permission first when it is missing, and shares nothing without the app
 * or the image file. installFacebook registers a bare package under the app's package name so that
 * it counts as installed.
 */
package org.cocos2dx.cpp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static void installFacebook(AppActivity activity) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void shareSendsTheLinkToFacebookOnce() throws Exception {
        AppActivity activity = Host.start(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE).get();
        installFacebook(activity);
        // A real empty file is created because share needs the image to exist, as the missing-file
        // case shows.
        activity.share(folder.newFile("shot.png").getPath(), 0, 1);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.facebook.katana", sent.getPackage());
        assertEquals("http://www.studio.example/cheftc", sent.getStringExtra(Intent.EXTRA_TEXT));
        // Only one activity may be started per share.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, Collections.frequency(ShadowAppActivity.calls, "shared"));
    }

    @Test
    public void shareAsksForStorageFirst() throws Exception {
        AppActivity activity = Host.start(Manifest.permission.READ_PHONE_STATE).get();
        installFacebook(activity);
        String path = folder.newFile("shot.png").getPath();
        activity.share(path, 0, 1);
        // A denied storage request must stop the share; sharing again and granting the permission
        // must complete it.
        StartTest.answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        assertEquals(0, Collections.frequency(ShadowAppActivity.calls, "shared"));

        activity.share(path, 0, 1);
        StartTest.answerPermissions(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(1, Collections.frequency(ShadowAppActivity.calls, "shared"));
    }

    @Test
    public void noFacebookAppOrNoFileSharesNothing() throws Exception {
        AppActivity activity = Host.start(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE).get();
        activity.share(folder.newFile("shot.png").getPath(), 0, 1);
        // Without the app installed, share shows the not-installed toast instead.
        assertEquals("該應用未安裝", ShadowToast.getTextOfLatestToast());

        installFacebook(activity);
        // With the app present but the file missing, no activity starts and C++ is not told.
        activity.share(new File(folder.getRoot(), "missing.png").getPath(), 0, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, Collections.frequency(ShadowAppActivity.calls, "shared"));
    }
}
