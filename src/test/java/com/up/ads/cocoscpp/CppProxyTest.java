/*
 * Calls CppProxy's static entry points the way C++ would and counts the UpltvJavaHelper log lines
 * they produce. Most tests call startAndBind first; it clears any leftover activity, starts
 * AppActivity through Host and waits for the init answer. Host.await polls because answers come
 * from other threads or from queued main-looper tasks. The locale is reset after each test because
 * one test changes the default.
 */
package com.up.ads.cocoscpp;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.Host;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/* CppProxy's jobs as the game's C++ code calls them; what C++ receives is logged by UpltvJavaHelper. */
@RunWith(RobolectricTestRunner.class)
public class CppProxyTest {
    static int received(String msg) {
        return Host.logged("UpltvJavaHelper", msg);
    }

    static void awaitReceived(final String msg, final int times) throws Exception {
        Host.await(() -> received(msg) == times);
    }

    static int binds() {
        // Counts BaseProxy lines that start with bind, so a test can check that repeated inits
        // bind only once.
        return (int) ShadowLog.getLogsForTag("BaseProxy").stream().filter(i -> i.msg.startsWith("bind")).count();
    }

    // No activity started, and none left by an earlier test.
    static void forgetActivity() throws Exception {
        // Reflection is needed because sContext is private; both it and CppProxy's own activity
        // must be cleared.
        Field context = Cocos2dxActivity.class.getDeclaredField("sContext");
        context.setAccessible(true);
        context.set(null, null);
        CppProxy.setActivity(null);
    }

    static void startAndBind() throws Exception {
        forgetActivity();
        Host.start();
        CppProxy.initSdkByZoneWithCall(0, 1);
        // The true in the answer shows that an activity is now present.
        awaitReceived("notify 1 true", 1);
    }

    @After
    public void resetLocale() {
        Locale.setDefault(Locale.US);
    }

    @Test
    public void initAnswersUnderTheCallAndBindsOnce() throws Exception {
        forgetActivity();
        // Even with no activity the init answers under its call id, with false.
        CppProxy.initSdkByZoneWithCall(2, 12345);
        awaitReceived("notify 12345 false", 1);
        ActivityController<AppActivity> controller = Host.start();
        CppProxy.initSdkByZoneWithCall(2, 12345);
        awaitReceived("notify 12345 true", 1);
        controller.pause().resume();
        // The product is 1 only if focus false and focus true were each logged exactly once.
        assertEquals(1, Host.logged("BaseProxy", "focus false") * Host.logged("BaseProxy", "focus true"));
        CppProxy.initSdkByZoneWithCall(2, 12345);
        awaitReceived("notify 12345 true", 2);
        // The third init, made after pause and resume, must not bind again.
        assertEquals(1, binds());
    }

    @Test
    public void interstitialIsReadyAndItsEventsReachCpp() throws Exception {
        startAndBind();
        CppProxy.isInterstitialReadyForCpp("p1");
        awaitReceived("notify p1 true", 1);
        CppProxy.showInterstitialForCpp("p1");
        awaitReceived("invoke interstitial_did_show p1 ", 1);
        awaitReceived("invoke interstitial_did_close p1 ", 1);
    }

    @Test
    public void rewardVideoLoadAndDebugScreens() throws Exception {
        startAndBind();
        CppProxy.setRewardVideoLoadCallbackForCpp();
        awaitReceived("invoke reward_did_load  ", 1);
        CppProxy.showRewardDebugActivityForCpp();
        CppProxy.showInterstitialDebugActivityForCpp();
        Host.await(() -> Host.logged("BaseProxy", "the reward video debug screen belongs to the SDK")
                + Host.logged("BaseProxy", "the interstitial debug screen belongs to the SDK") == 2);
    }

    @Test
    public void abtConfigAndCustomerId() throws Exception {
        startAndBind();
        CppProxy.initAbtConfigJsonForCpp("player1", true, 1, "gp", "f", 30, "new");
        // Polled rather than checked at once, so the config may appear after the init call
        // returns.
        Host.await(() -> CppProxy.getAbtConfigForCpp("zone").contains("\"gameAccountId\":\"player1\""));
        CppProxy.setCustomerIdForCpp("c42");
        assertEquals(1, Host.logged("UPAdsSdk", "setCustomerId c42"));
    }

    @Test
    public void privacyStatusIsKeptAndNotified() throws Exception {
        startAndBind();
        CppProxy.updateAccessPrivacyInfoStatus(7);
        // Status 7 is not stored and the status stays 0, which notify reports as 2 with the
        // refusal text; after status 1, notify reports 1 with the consent text.
        assertEquals(0, CppProxy.getAccessPrivacyInfoStatus());
        CppProxy.notifyAccessPrivacyInfoStatus("k");
        assertEquals(1, received("notify2 k 2 User refusal to authorize."));
        CppProxy.updateAccessPrivacyInfoStatus(2);
        assertEquals(2, CppProxy.getAccessPrivacyInfoStatus());
        CppProxy.updateAccessPrivacyInfoStatus(1);
        assertEquals(1, CppProxy.getAccessPrivacyInfoStatus());
        CppProxy.notifyAccessPrivacyInfoStatus("k");
        assertEquals(1, received("notify2 k 1 User consent."));
    }

    @Test
    public void europeanUnionUserFollowsTheLocale() throws Exception {
        startAndBind();
        Locale.setDefault(Locale.GERMANY);
        CppProxy.isEuropeanUnionUser("eu");
        Locale.setDefault(Locale.TAIWAN);
        CppProxy.isEuropeanUnionUser("eu");
        // The German locale must count as a European Union user and the Taiwan locale must not;
        // each call answers once under the key eu.
        assertEquals(1, received("notify eu true"));
        assertEquals(1, received("notify eu false"));
    }

    @Test
    public void withoutAnActivityNothingReachesTheSdk() throws Exception {
        forgetActivity();
        // Without an activity the config is empty and the customer id and status changes are
        // dropped. The only helper line is the notify2 failure, so isEuropeanUnionUser sends
        // nothing and the SDK tag logs nothing.
        assertEquals("", CppProxy.getAbtConfigForCpp("zone"));
        CppProxy.setCustomerIdForCpp("c42");
        CppProxy.updateAccessPrivacyInfoStatus(1);
        assertEquals(0, CppProxy.getAccessPrivacyInfoStatus());
        CppProxy.notifyAccessPrivacyInfoStatus("k");
        assertEquals(1, received("notify2 k 0 Failed, the activity object is not got."));
        CppProxy.isEuropeanUnionUser("eu");
        assertTrue(ShadowLog.getLogsForTag("UPAdsSdk").isEmpty());
        assertEquals(1, ShadowLog.getLogsForTag("UpltvJavaHelper").size());
    }
}
