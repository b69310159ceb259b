// Stand-in for the VK SDK's VKApiUser: a VK user's names.
package com.vk.sdk.api.model;

public class VKApiUser {
    public String first_name;
    public String last_name;
}
