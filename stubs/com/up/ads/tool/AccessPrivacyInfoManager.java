/*
 * Stand-in for the ads SDK's privacy consent states.
 */
package com.up.ads.tool;

public class AccessPrivacyInfoManager {
    public enum UPAccessPrivacyInfoStatusEnum {
        UPAccessPrivacyInfoStatusUnkown,
        UPAccessPrivacyInfoStatusAccepted,
        UPAccessPrivacyInfoStatusDefined,
    }
}
