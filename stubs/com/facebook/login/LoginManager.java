// Stand-in for the Facebook SDK's LoginManager: Facebook's login request, its result's keys, and logout.
package com.facebook.login;

import com.facebook.AccessToken;
import com.facebook.Profile;

public class LoginManager {
    /** Request code of Facebook's login (0xface). */
    public static final int LOGIN_REQUEST_CODE = 64206;
    /** Action of the intent that asks Facebook to log in. */
    public static final String ACTION_LOGIN = "com.facebook.platform.PLATFORM_ACTIVITY";
    /** String[] extra of the login intent: the read permissions asked for. */
    public static final String EXTRA_PERMISSIONS = "com.facebook.login.PERMISSIONS";
    /** String extras of Facebook's answer (RESULT_OK): the user's id and names. */
    public static final String EXTRA_USER_ID = "com.facebook.login.USER_ID";
    public static final String EXTRA_FIRST_NAME = "com.facebook.login.FIRST_NAME";
    public static final String EXTRA_LAST_NAME = "com.facebook.login.LAST_NAME";

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Ends the Facebook session: no current token and no current profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
