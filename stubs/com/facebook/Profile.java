// Stand-in for the Facebook SDK's profile, a sign-in service that is not rebuilt here: the
// current profile, whose changes go to the ProfileTrackers.
package com.facebook;

public final class Profile {
    private static Profile currentProfile;
    private final String id;
    private final String firstName;
    private final String name;

    public Profile(String id, String firstName, String name) {
        this.id = id;
        this.firstName = firstName;
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile oldProfile = currentProfile;
        currentProfile = profile;
        ProfileTracker.currentProfileChanged(oldProfile, profile);
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getName() {
        return name;
    }
}
