package com.jh.utils;

/**
 * Whether the user is a child, whom the ad SDKs must treat as age-restricted (COPPA).
 */
public class UserAgeUtil {
    private static boolean ageRestrictedUser = false;

    public static boolean isAgeRestrictedUser() {
        return ageRestrictedUser;
    }

    public static void setAgeRestrictedUser(boolean restricted) {
        ageRestrictedUser = restricted;
    }
}
