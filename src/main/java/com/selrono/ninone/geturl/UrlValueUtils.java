package com.selrono.ninone.geturl;

import com.selrono.ninone.utils.PropertiesUtil;

/**
 * The API address found through the proxy files, kept in the app's preferences; "" when none.
 */
public class UrlValueUtils {
    private static final String API_URL = "API_URL";

    public static String getApiUrl() {
        return PropertiesUtil.getInstance().getString(API_URL, "");
    }

    /**
     * Network reads this address only when it builds its api, so call Network.destoryApi after
     * changing it.
     */
    public static void setApiUrl(String url) {
        PropertiesUtil.getInstance().setString(API_URL, url);
    }
}
