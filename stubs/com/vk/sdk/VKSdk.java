// Stand-in for the VK SDK's VKSdk: VK's login request, its result's keys, and the signed-in account.
package com.vk.sdk;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.model.VKApiUser;

public class VKSdk {
    /** Request code of VK's login. */
    public static final int VK_SDK_REQUEST_CODE = 10485;
    /** Action of the intent that asks VK to log in. */
    public static final String ACTION_LOGIN = "com.vkontakte.android.action.SDK_AUTH";
    /** String[] extra of the login intent: the scope asked for. */
    public static final String EXTRA_SCOPE = "com.vk.sdk.SCOPE";
    /** String extras of VK's answer (RESULT_OK): the user's id and names. */
    public static final String EXTRA_USER_ID = "com.vk.sdk.USER_ID";
    public static final String EXTRA_FIRST_NAME = "com.vk.sdk.FIRST_NAME";
    public static final String EXTRA_LAST_NAME = "com.vk.sdk.LAST_NAME";

    private static VKApiUser currentUser;

    public static void login(Fragment fragment, String... scope) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putExtra(EXTRA_SCOPE, scope);
        fragment.startActivityForResult(intent, VK_SDK_REQUEST_CODE);
    }

    /**
     * Handles only VK's request code (false for others). RESULT_OK makes the account current and
     * gives the callback its token; any other result gives the callback an error.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKCallback<VKAccessToken> callback) {
        if (requestCode != VK_SDK_REQUEST_CODE) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            VKApiUser user = new VKApiUser();
            user.first_name = data.getStringExtra(EXTRA_FIRST_NAME);
            user.last_name = data.getStringExtra(EXTRA_LAST_NAME);
            currentUser = user;
            callback.onResult(new VKAccessToken(data.getStringExtra(EXTRA_USER_ID)));
        } else {
            callback.onError(new VKError(VKError.VK_CANCELED));
        }
        return true;
    }

    /**
     * The account signed in last, whose data the VK API answers with.
     */
    public static VKApiUser getCurrentUser() {
        return currentUser;
    }
}
