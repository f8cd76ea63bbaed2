/*
 * Stand-in for the ads SDK's thread helper.
 */
package com.up.ads.tool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Helper {
    private static final ExecutorService sPool = Executors.newCachedThreadPool();
    private static final ExecutorService sWorkThread = Executors.newSingleThreadExecutor();

    public static void runInWorkThreadPool(Runnable runnable) {
        sPool.execute(runnable);
    }

    public static void runOnWorkThread(Runnable runnable) {
        sWorkThread.execute(runnable);
    }
}
