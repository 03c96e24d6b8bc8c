/*
 * Stand-in for the Facebook SDK's profile: the current profile is the one that the last login
 * result gave.
 */
package com.facebook;

public final class Profile {
    private static Profile sCurrent;

    private final String mId;
    private final String mName;

    public Profile(String id, String name) {
        mId = id;
        mName = name;
    }

    public static synchronized Profile getCurrentProfile() {
        return sCurrent;
    }

    public static synchronized void setCurrentProfile(Profile profile) {
        sCurrent = profile;
    }
}
