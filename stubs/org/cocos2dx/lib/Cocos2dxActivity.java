/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxActivity. The engine is not rebuilt: this holds only
 * what AppActivity and CppProxy call, shows an empty GL surface view and has no renderer.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
    // The running activity; CppProxy finds it by reflecting on this field.
    private static Context sContext = null;

    /**
     * Empty here, whereas in Cocos2d-x this flag decides whether the navigation buttons are
     * hidden.
     */
    public void setEnableVirtualButton(boolean value) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        setContentView(new Cocos2dxGLSurfaceView(this));
    }

    // There is no GL thread here: the Runnable goes to the UI thread's queue.
    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
