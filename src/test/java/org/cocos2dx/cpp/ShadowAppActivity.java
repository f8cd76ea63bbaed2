/*
 * Replaces AppActivity's native methods under Robolectric. Each call appends one line to calls: a
 * name word followed by its arguments, joined by spaces. The list is synchronized because calls
 * such as the redeem callback arrive from worker threads; Host.start clears it and Host.awaitCall
 * takes entries from it.
 */
package org.cocos2dx.cpp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/* Records what the game's C++ code would receive through AppActivity's natives. */
@Implements(AppActivity.class)
public class ShadowAppActivity extends ShadowActivity {
    /**
     * Static so tests can read it after the activity is gone; a line looks like redeem 1 101 100.
     */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    @Implementation
    protected static void nativeSetPurchaseAvailable(boolean flag) {
        calls.add("available " + flag);
    }

    @Implementation
    protected static void nativeSetPrice(String sku, String price, int index) {
        calls.add("price " + sku + " " + price + " " + index);
    }

    @Implementation
    protected static void nativeInappFinished(String sku) {
        calls.add("finished " + sku);
    }

    @Implementation
    protected static void nativeInappFailed() {
        calls.add("failed");
    }

    @Implementation
    protected static void nativeCheckRedeemCallback(int result, int id, int count) {
        calls.add("redeem " + result + " " + id + " " + count);
    }

    @Implementation
    protected static void nativeInitTime(long time) {
        calls.add("time " + time);
    }

    @Implementation
    protected static void nativeShareComplete() {
        calls.add("shared");
    }

    @Implementation
    protected static void nativeInappCancel() {
        calls.add("cancel");
    }

    @Implementation
    protected static void nativeBillingReponse(String jsonData, String signature, String packName) {
        calls.add("billing " + jsonData + " " + signature + " " + packName);
    }
}
