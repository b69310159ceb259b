// Stand-in for the VK SDK's VKList: a list of VK API models.
package com.vk.sdk.api.model;

import java.util.ArrayList;

public class VKList<T> extends ArrayList<T> {
}
