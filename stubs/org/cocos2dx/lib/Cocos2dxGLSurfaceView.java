/*
 * Stand-in for the Cocos2d-x engine's GL surface view: a plain focusable GLSurfaceView with no
 * renderer, so that AppActivity can give it the focus.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private static Cocos2dxGLSurfaceView mGLSurfaceView;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        mGLSurfaceView = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return mGLSurfaceView;
    }
}
