// Stand-in for the VK SDK's VKError: why a VK call failed.
package com.vk.sdk.api;

public class VKError {
    /** The user cancelled the login. */
    public static final int VK_CANCELED = -102;

    public int errorCode;

    public VKError(int errorCode) {
        this.errorCode = errorCode;
    }
}
