// Stand-in for the Facebook SDK's Profile: the logged-in Facebook user's names.
package com.facebook;

import java.util.ArrayList;

public class Profile {
    private static Profile currentProfile;

    private final String firstName;
    private final String lastName;

    public Profile(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    /**
     * Makes the profile current (null: none) and, when it differs from the previous one, tells
     * every tracker that is tracking.
     */
    public static void setCurrentProfile(Profile profile) {
        Profile oldProfile = currentProfile;
        currentProfile = profile;
        if (oldProfile != profile) {
            // A copy, since a tracker may stop tracking while it is told.
            for (ProfileTracker tracker : new ArrayList<ProfileTracker>(ProfileTracker.TRACKING)) {
                tracker.onCurrentProfileChanged(oldProfile, profile);
            }
        }
    }
}
