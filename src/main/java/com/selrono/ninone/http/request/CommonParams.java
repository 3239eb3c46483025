/*
 * Builds the device and app fields that each request in NetWorkRequest starts from. Every call
 * returns a new mutable HashMap, so callers can add their own keys without affecting other
 * requests.
 */
package com.selrono.ninone.http.request;

import com.selrono.ninone.base.BaseApplication;
import com.selrono.ninone.utils.Constant;
import com.selrono.ninone.utils.StringUtil;
import com.selrono.ninone.utils.SystemUtil;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {


    public static Map<String, String> commonParams() {

        Map<String, String> map = new HashMap<>();

        String channel = SystemUtil.getAppMetaData(BaseApplication.getInstance());
        // The channel key is left out when StringUtil.isBlank reports the metadata value as blank,
        // so the server gets no channel field instead of an empty one.
        if (!StringUtil.isBlank(channel)) {
            map.put("channel", channel);
        }                                                                                       //当前数据来源

        // The "os" value is the byte code of OsEnum.ANDROID as text, which is "1".
        map.put("os", OsEnum.ANDROID.getType() + "");
        map.put("osVersion", SystemUtil.getOSVersion());
        map.put("appVersion", Constant.getAppVersion(BaseApplication.getInstance()));
        map.put("version", Constant.versionCode + "");
        map.put("udid", SystemUtil.getUDID(BaseApplication.getInstance()));
        map.put("idfa", "");
        map.put("mac", SystemUtil.getMacAddress(BaseApplication.getInstance()));
        map.put("imei", SystemUtil.getIMEI(BaseApplication.getInstance()));

        return map;
    }
}
