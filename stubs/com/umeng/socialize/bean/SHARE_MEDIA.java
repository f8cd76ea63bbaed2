/*
 * Stand-in for Umeng share's platforms, each with the package of its app.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only Facebook here, whereas Umeng's enum lists many platforms.
     */
    FACEBOOK("com.facebook.katana");

    private final String mPackageName;

    SHARE_MEDIA(String packageName) {
        mPackageName = packageName;
    }

    public String getPackageName() {
        return mPackageName;
    }
}
