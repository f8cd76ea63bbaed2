/*
 * Stand-in for the ads SDK's proxy base, with only the static members that CppProxy calls. There
 * is no ad server: once the SDK is bound, its ad network fills every placement, and the events
 * (named by this stand-in) go back through the callback that binding kept.
 */
package com.up.ads.unity;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseProxy {
    private static Activity sActivity;
    private static uff3f sCallback;
    private static String sAbtConfig = "";

    protected static Activity getActivity() {
        return sActivity;
    }

    public static void setActivity(Activity activity) {
        sActivity = activity;
    }

    // The stand-in follows no activities of its own.
    protected static Activity getCurrentActivity() {
        return null;
    }

    protected static void unityLogi(String tag, String message) {
        Log.i(tag, message);
    }

    protected static boolean isReportOnlineEnable() {
        return false;
    }

    protected static void reportIvokePluginMethodSend(String message) {
        Log.i("BaseProxy", "report " + message);
    }

    protected static void bindSDKWithPolyProxyCallback(Activity activity, int zone, uff3f callback) {
        Log.i("BaseProxy", "bind zone " + zone);
        sActivity = activity;
        sCallback = callback;
    }

    protected static void setGameEngineType(int type) {
        Log.i("BaseProxy", "game engine type " + type);
    }

    protected static void setApplicationDefaultFoucus(boolean focus) {
        Log.i("BaseProxy", "default focus " + focus);
    }

    protected static void onApplicationFocus(boolean focus) {
        Log.i("BaseProxy", "focus " + focus);
    }

    protected static void initAbtConfigJson(String gameAccountId, boolean completeTask, int isPaid,
            String promotionChannelName, String gender, int age, String tags) {
        try {
            sAbtConfig = new JSONObject().put("gameAccountId", gameAccountId).put("completeTask", completeTask)
                    .put("isPaid", isPaid).put("promotionChannelName", promotionChannelName)
                    .put("gender", gender).put("age", age).put("tags", tags).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected static String getAbtConfig(String zone) {
        return sAbtConfig;
    }

    protected static void showVideoDebugActivity() {
        Log.i("BaseProxy", "the reward video debug screen belongs to the SDK");
    }

    protected static void showInterstitialDebugActivity() {
        Log.i("BaseProxy", "the interstitial debug screen belongs to the SDK");
    }

    protected static void setRewardVideoLoadCallback() {
        if (sCallback != null) {
            sCallback.invokeUnitySendMessage("reward_did_load", "", "");
        }
    }

    protected static boolean isInterstitialReady(String placeId) {
        return sCallback != null;
    }

    protected static void showInterstitial(String placeId) {
        if (isInterstitialReady(placeId)) {
            sCallback.invokeUnitySendMessage("interstitial_did_show", placeId, "");
            sCallback.invokeUnitySendMessage("interstitial_did_close", placeId, "");
        }
    }
}
