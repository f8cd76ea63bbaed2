/*
 * Stand-in for Umeng share's API: tells whether a platform's app is installed.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private final Context mContext;

    private UMShareAPI(Context context) {
        mContext = context;
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            mContext.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void release() {
    }

    /**
     * Empty here, whereas Umeng's passes the platform's result on to the share callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
