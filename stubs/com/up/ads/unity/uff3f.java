/*
 * Stand-in for the ads SDK's callback type: the SDK reports its events through it.
 */
package com.up.ads.unity;

public interface uff3f {
    void invokeUnitySendMessage(String function, String cpadsid, String message);
}
