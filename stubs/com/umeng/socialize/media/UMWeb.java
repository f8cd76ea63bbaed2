/*
 * Stand-in for Umeng share's web link.
 */
package com.umeng.socialize.media;

public class UMWeb {
    private final String mUrl;
    private String mTitle;

    public UMWeb(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Ignored here, whereas Umeng's keeps the link's description.
     */
    public void setDescription(String description) {
    }

    public String getTitle() {
        return mTitle;
    }

    public String toUrl() {
        return mUrl;
    }
}
