/*
 * Tests coupon redeeming and server time end to end against the HTTP server that Host.startServers
 * starts. Results are read back as the native calls that ShadowAppActivity records.
 */
package org.cocos2dx.cpp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RedeemTimeTest {
    AppActivity activity;

    @Before
    public void start() throws Exception {
        Host.startServers();
        activity = Host.start().get();
    }

    @Test
    public void goodCodeGivesItsItemAndCount() throws Exception {
        activity.sendCoupon("WELCOME100");
        assertEquals("redeem 1 101 100", Host.awaitCall("redeem"));
    }

    @Test
    public void usedUnknownAndEmptyCodesAndAStoppedServerFail() throws Exception {
        activity.sendCoupon("CHEF2");
        // CHEF2 works once. Its second use, an unknown code and an empty code must each give 0 0
        // 0, and so must any code once the server is stopped.
        assertEquals("redeem 1 201 2", Host.awaitCall("redeem"));
        for (String code : new String[] {"CHEF2", "NOSUCHCODE", ""}) {
            activity.sendCoupon(code);
            assertEquals(code, "redeem 0 0 0", Host.awaitCall("redeem"));
        }
        Host.stopServers();
        activity.sendCoupon("GEMS300");
        assertEquals("redeem 0 0 0", Host.awaitCall("redeem"));
    }

    @Test
    public void initTimeGivesTheTimeServicesClock() throws Exception {
        activity.initTime();
        long time = Long.parseLong(Host.awaitCall("time ").substring(5));
        // The reported time is in seconds and must be within 5 of this machine's clock.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - time) < 5);
    }
}
