/*
 * Tests the AppActivity methods that the game's C++ code calls, under Robolectric.
 * ShadowAppActivity records the native callbacks, and Host provides startup, log counting and
 * view-text collection. Each test starts a fresh activity with storage and phone-state permissions
 * granted, then runs queued main-looper work so that startup has finished. The locale is reset
 * afterwards because deviceFacts changes it.
 */
package org.cocos2dx.cpp;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    AppActivity activity;

    @Before
    public void start() {
        // Host.start grants these in addition to the internet and network-state permissions it
        // always grants.
        activity = Host.start(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE).get();
        // Runs the tasks the activity posted during setup before any test looks at its state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void resetLocale() {
        Locale.setDefault(Locale.US);
    }

    /**
     * Registers an installed package with the given ApplicationInfo flags; autoClickerCheck needs
     * both stopped and system apps.
     */
    void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void trackingReachesTheSdks() {
        activity.sendLogin();
        activity.sendCompleteRegistration();
        activity.sendCustomEvent(0);
        activity.sendCustomEvent(1);
        activity.sendRevenue(0);
        activity.umBonus(30);
        activity.onUmEvent("shop", "open");
        activity.sendUmMakeFood(3, 2);
        activity.sendPlayerLevel(5);
        activity.sendUMCustomEvent("tutorial");
        // Only two of the log lines are checked: the af_adsclick event and the startGameClick
        // event. The other calls only have to return without throwing.
        assertEquals(1, Host.logged("GameApp", "发送事件 af_adsclick"));
        assertEquals(1, Host.logged("GameApp", "发送友盟事件 startGameClick"));
    }

    @Test
    public void localPushPostsANotificationWhenItsAlarmGoesOff() throws Exception {
        // Two pushes are set 60 and 120 seconds ahead with ids 3 and 4; the id becomes the
        // notification id, so notification 3 must hold msg.
        activity.addLocalPush("msg", 60, 3);
        activity.addLocalPush("other", 120, 4);
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // Android delivers each alarm's broadcast to the receiver that its intent names.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(LocalPush.class.getName(), broadcast.getComponent().getClassName());
            // Robolectric records alarms but does not fire them, so each saved broadcast is given
            // directly to a new LocalPush.
            new LocalPush().onReceive(activity, broadcast);
        }
        assertEquals("msg", shadowOf(shadowOf(notifications).getNotification(3)).getContentText());
        assertEquals(2, shadowOf(notifications).size());
        // The earliest alarm must be more than 55 s and at most 60 s ahead, which allows for the
        // time spent since it was set.
        long wait = alarms.peekNextScheduledAlarm().triggerAtTime - ShadowSystem.currentTimeMillis();
        assertTrue(String.valueOf(wait), wait > 55000 && wait <= 60000);
        // Both posted notifications must be cleared.
        activity.removeNotification();
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void openUrlAndEmailFeedback() {
        activity.openURL("https://www.studio.example/");
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        activity.emailFeedback();
        assertEquals("mailto:support@studio.example", shadowOf(activity).getNextStartedActivity().getDataString());

        // With checkActivities on, starting an activity that nothing can handle throws. openURL
        // must then copy the link to the clipboard and show the copied-link toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.openURL("https://www.studio.example/");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://www.studio.example/", clipboard.getPrimaryClip().getItemAt(0).getUri().toString());
        assertEquals("網頁鏈接已複製", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitAlertAndProgressDialogs() {
        activity.showExitAlert("退出", "確定離開?", "是", "否");
        Dialog alert = ShadowDialog.getLatestDialog();
        // Host.texts walks every view in the dialog, so all four strings must be shown somewhere
        // in it.
        assertTrue(Host.texts(alert.getWindow().getDecorView()).containsAll(Arrays.asList("退出", "確定離開?", "是", "否")));
        alert.dismiss();
        activity.addProgress();
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Connecting..."));
        activity.destroyProgress();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        activity.addProgressCheckNetwork();
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Checking Network..."));

        assertTrue(activity.getNetworkState());
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // No active network must make getNetworkState false.
        assertFalse(activity.getNetworkState());
    }

    @Test
    public void deviceFacts() {
        assertEquals("1.0", activity.getAppVersion());
        assertEquals(1, activity.getAppVersionNum());
        assertEquals(activity.getParentHeight() + activity.getSoftButtonsBarHeight(), activity.getDeviceHeight());
        assertTrue(activity.getParentHeight() > 0);
        assertEquals(150, activity.getBannerHeight());
        assertSame(activity, AppActivity.cppCall());
        activity.setScreenOn();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        activity.setScreenOff();
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Simplified Chinese must give 0, Taiwan 1 and US 2. The default locale is set before each
        // call because that default is what is varied.
        int[] types = new int[3];
        Locale[] locales = {Locale.SIMPLIFIED_CHINESE, Locale.TAIWAN, Locale.US};
        for (int i = 0; i < 3; i++) {
            Locale.setDefault(locales[i]);
            types[i] = activity.getChineseLangType();
        }
        assertEquals("[0, 1, 2]", Arrays.toString(types));
        assertEquals("en", activity.getLangCode());
    }

    @Test
    public void autoClickerCheck() {
        // With no such app the result is 0. A stopped app and a system app must not count,
        // although isInstallApp still sees the stopped one. An ordinary install turns the result
        // to 1.
        assertEquals(0, activity.checkResume());
        install("com.jake.TouchMacro", ApplicationInfo.FLAG_STOPPED);
        install("com.galeps.redpoint", ApplicationInfo.FLAG_SYSTEM);
        assertTrue(activity.isInstallApp("com.jake.TouchMacro"));
        assertEquals(0, activity.checkResume());
        install("com.auto.easytouch", 0);
        assertEquals(1, activity.checkResume());
    }

    @Test
    public void helpersTheGameCalls() {
        // Each character becomes two hex digits: a is 0x61 and b is 0x62.
        assertEquals("6162", activity.convertStringToHex("ab"));
        // The currency prefix and decimals are dropped, so NT$120.00 gives 120.
        assertEquals(120.0f, activity.getMoneyFromString("NT$120.00"), 0);
        activity.reportScore(1, 100);
        activity.purchaseFinished("gems_300");
        // Request 1001 canceled sends cancel whether or not data is present, and request 7 sends
        // nothing. So the last three calls are the billing line, with signature haha and the
        // package name, followed by two cancels.
        activity.onActivityResult(1001, Activity.RESULT_CANCELED, null);
        activity.onActivityResult(1001, Activity.RESULT_CANCELED, new Intent());
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("billing gems_300 haha com.idle.chef.cooking.god.adventure.www", "cancel", "cancel"),
                ShadowAppActivity.calls.subList(ShadowAppActivity.calls.size() - 3, ShadowAppActivity.calls.size()));
    }
}
