// Stand-in for the VK SDK's VKApi: the users method group of the VK API.
package com.vk.sdk.api;

public class VKApi {

    public static VKApiUsers users() {
        return new VKApiUsers();
    }

    public static class VKApiUsers {

        /**
         * users.get with no ids: the signed-in user.
         */
        public VKRequest get() {
            return new VKRequest();
        }
    }
}
