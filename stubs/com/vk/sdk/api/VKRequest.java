// Stand-in for the VK SDK's VKRequest: a users.get request, answered with the signed-in account.
package com.vk.sdk.api;

import com.vk.sdk.VKSdk;
import com.vk.sdk.api.model.VKApiUser;
import com.vk.sdk.api.model.VKList;

public class VKRequest {

    VKRequest() {
    }

    public void executeWithListener(VKRequestListener listener) {
        VKList<VKApiUser> users = new VKList<VKApiUser>();
        users.add(VKSdk.getCurrentUser());
        VKResponse response = new VKResponse();
        response.parsedModel = users;
        listener.onComplete(response);
    }

    public interface VKRequestListener {
        void onComplete(VKResponse response);
    }
}
