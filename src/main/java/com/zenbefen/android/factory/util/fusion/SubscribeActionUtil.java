package com.zenbefen.android.factory.util.fusion;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's follow state, loaded after login: subscribed sources and cared-for
 * communities/users, by id.
 */
public class SubscribeActionUtil {

    public static Map<String, Boolean> subscribeMap = new HashMap<>();
    public static Map<String, Boolean> careMap = new HashMap<>();
}
