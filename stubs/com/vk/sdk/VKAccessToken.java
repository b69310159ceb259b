// Stand-in for the VK SDK's VKAccessToken: the token of a VK login, with the user's id.
package com.vk.sdk;

public class VKAccessToken {
    public String userId;

    public VKAccessToken(String userId) {
        this.userId = userId;
    }
}
