// Stand-in for the VK SDK's VKResponse: the answer to a VK request, already parsed.
package com.vk.sdk.api;

public class VKResponse {
    public Object parsedModel;
}
