/*
 * Stand-in for Umeng share's image.
 */
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    public enum CompressStyle { SCALE }

    public CompressStyle compressStyle;

    /**
     * The context and file are dropped here, whereas Umeng's image keeps the file.
     */
    public UMImage(Context context, File file) {
    }
}
