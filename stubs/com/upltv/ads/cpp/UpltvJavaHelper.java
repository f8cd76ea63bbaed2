/*
 * Stand-in for the ads SDK's way back to the game's C++ code, which is not here: each call logs
 * what C++ would receive.
 */
package com.upltv.ads.cpp;

import android.util.Log;

public class UpltvJavaHelper {
    private static final String TAG = "UpltvJavaHelper";

    public static void callNotifyCocosCppCallback(String callbackId, boolean result) {
        Log.i(TAG, "notify " + callbackId + " " + result);
    }

    public static void callNotifyCocosCppCallback2(String callbackId, int result, String message) {
        Log.i(TAG, "notify2 " + callbackId + " " + result + " " + message);
    }

    public static void callInvokeCocosCppMethod(String functionName, String id, String arg) {
        Log.i(TAG, "invoke " + functionName + " " + id + " " + arg);
    }
}
