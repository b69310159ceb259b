// Stand-in for the Facebook SDK's CallbackManagerImpl: turns Facebook's login result into the session and the callback's call.
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class CallbackManagerImpl implements CallbackManager {
    private FacebookCallback<LoginResult> loginCallback;

    public void registerLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    /**
     * For Facebook's login request code: RESULT_OK makes the user's token current, calls
     * onSuccess, then makes the user's profile current; any other result calls onCancel.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.LOGIN_REQUEST_CODE) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            AccessToken accessToken = new AccessToken(data.getStringExtra(LoginManager.EXTRA_USER_ID));
            AccessToken.setCurrentAccessToken(accessToken);
            loginCallback.onSuccess(new LoginResult(accessToken));
            Profile.setCurrentProfile(new Profile(data.getStringExtra(LoginManager.EXTRA_FIRST_NAME),
                    data.getStringExtra(LoginManager.EXTRA_LAST_NAME)));
        } else {
            loginCallback.onCancel();
        }
        return true;
    }
}
