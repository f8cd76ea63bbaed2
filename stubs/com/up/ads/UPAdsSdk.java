/*
 * Stand-in for the ads SDK's entry point, with only what CppProxy and AppActivity call. The
 * privacy status is kept in the app's preferences; the player's consent is never given for them.
 */
package com.up.ads;

import android.content.Context;
import android.util.Log;

import com.up.ads.tool.AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class UPAdsSdk {
    private static final String TAG = "UPAdsSdk";
    private static final String PREFS = "upads", PRIVACY = "privacy";
    private static final List<String> EU_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ",
            "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL",
            "PT", "RO", "SK", "SI", "ES", "SE");

    public interface UPAccessPrivacyInfoStatusCallBack {
        void onAccessPrivacyInfoDefined();

        void onAccessPrivacyInfoAccepted();
    }

    public interface UPEuropeanUnionUserCheckCallBack {
        void isEuropeanUnionUser(boolean isEuropeanUnionUser);
    }

    public static void onApplicationPause() {
        Log.i(TAG, "onApplicationPause");
    }

    public static void onApplicationResume() {
        Log.i(TAG, "onApplicationResume");
    }

    public static void setCustomerId(String customerId) {
        Log.i(TAG, "setCustomerId " + customerId);
    }

    public static void updateAccessPrivacyInfoStatus(Context context, UPAccessPrivacyInfoStatusEnum status) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(PRIVACY, status.name()).apply();
    }

    public static UPAccessPrivacyInfoStatusEnum getAccessPrivacyInfoStatus(Context context) {
        return UPAccessPrivacyInfoStatusEnum.valueOf(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(PRIVACY, UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusUnkown.name()));
    }

    public static void notifyAccessPrivacyInfoStatus(Context context, UPAccessPrivacyInfoStatusCallBack callBack) {
        if (getAccessPrivacyInfoStatus(context) == UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted) {
            callBack.onAccessPrivacyInfoAccepted();
        } else {
            callBack.onAccessPrivacyInfoDefined();
        }
    }

    public static void isEuropeanUnionUser(Context context, UPEuropeanUnionUserCheckCallBack callBack) {
        callBack.isEuropeanUnionUser(EU_COUNTRIES.contains(Locale.getDefault().getCountry()));
    }
}
