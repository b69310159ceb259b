// Stand-in for the Facebook SDK's LoginButton: a click asks Facebook to log in, for a result to its activity.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

/**
 * Each click here only starts the login intent for a result; the SDK's button instead offers
 * logout when someone is already logged in.
 */
public class LoginButton extends Button {
    private String[] permissions = new String[0];

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginManager.ACTION_LOGIN);
                intent.putExtra(LoginManager.EXTRA_PERMISSIONS, permissions);
                ((Activity) getContext()).startActivityForResult(intent, LoginManager.LOGIN_REQUEST_CODE);
            }
        });
    }

    public void setReadPermissions(String... permissions) {
        this.permissions = permissions;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerLoginCallback(callback);
    }
}
