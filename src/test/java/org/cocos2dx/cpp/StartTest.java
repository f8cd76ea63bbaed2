/*
 * Checks the start-up permission flow under Robolectric. Host.start launches AppActivity, which
 * shows a dialog naming each permission not yet granted. answerPermissions presses the dialog's
 * button, builds the PermissionActivity that the press started, and feeds it one result per
 * requested permission. Tests then count log lines through Host.logged.
 */
package org.cocos2dx.cpp;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.idle.chef.cooking.god.adventure.www.R;

import org.cocos2dx.cpp.permission.PermissionActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.cocos2dx.cpp.Host.logged;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    // Grants or refuses what the helper activity that the dialog's button starts asks Android for.
    static void answerPermissions(AppActivity activity, int... results) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted, so the helper's intent is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // setup() creates, starts and resumes the helper, and by then it has asked Android for the
        // permissions.
        PermissionActivity helper = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(helper).getLastRequestedPermission();
        // results pair with requestedPermissions by position and must be no longer than the
        // request.
        for (int i = 0; i < results.length; i++) {
            if (results[i] == PackageManager.PERMISSION_GRANTED) {
                // The grant goes into the shadow application so that later checkSelfPermission
                // calls see it; the result callback alone changes nothing there.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions[i]);
            }
        }
        helper.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // The helper must close itself once it has its answer.
        assertTrue(helper.isFinishing());
    }

    @Test
    public void startResumesAsksForPermissionsAndPrices() {
        AppActivity activity = Host.start().get();
        assertEquals(1, logged("AppDebug", "onResume"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<String> texts = Host.texts(dialog.getWindow().getDecorView());
        // The list goes into the failure message, so a failure shows what the dialog held.
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.PERMISS_STORAGE)));
        assertTrue(texts.contains(activity.getString(R.string.PERMISS_PHONE_STATE)));
        // Billing reports ready while the dialog is still showing.
        assertTrue(ShadowAppActivity.calls.contains("available true"));
    }

    @Test
    public void grantingBothPermissionsReportsEachAndTheGameGoesOn() {
        AppActivity activity = Host.start().get();
        answerPermissions(activity, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        // One onGuarantee is expected per granted permission. The completion line belongs to a
        // start with nothing missing, not to this path.
        assertEquals(2, logged("AppDebug", "onGuarantee"));
        assertEquals(0, logged("AppDebug", "All permissions requested completed"));
        assertEquals(PackageManager.PERMISSION_GRANTED, activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void onlyMissingPermissionsAreAskedForAndClosingReportsOnClose() {
        // Storage is granted beforehand, so only phone state should be listed.
        AppActivity activity = Host.start(Manifest.permission.WRITE_EXTERNAL_STORAGE).get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(Host.texts(dialog.getWindow().getDecorView()).contains(activity.getString(R.string.PERMISS_STORAGE)));
        dialog.cancel();
        // Runs the cancel's posted work before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, logged("AppDebug", "onClose"));

        // Only phone state is passed, yet the completion line is expected, so the storage grant
        // from the first start carries over within the test.
        Host.start(Manifest.permission.READ_PHONE_STATE);
        assertEquals(1, logged("AppDebug", "All permissions requested completed"));
    }
}
