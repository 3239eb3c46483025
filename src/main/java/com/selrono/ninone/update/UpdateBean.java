package com.selrono.ninone.update;

/**
 * The /checkAppVersion answer, read by Gson. Fields are public and named as the JSON keys, so
 * Kotlin reads them directly (data.data.isForce is the field, not a getter).
 */
public class UpdateBean {
    /**
     * 1000 means the request succeeded.
     */
    public int code;
    /**
     * Gson leaves data null when the key is absent, so check it before reading its fields.
     */
    public DataBean data;

    public static class DataBean {
        public String title;
        public String description;
        public String app_download_url;
        public String color;
        public String background_image;
        /**
         * "2" means this channel should be sent to the update screen.
         */
        public String app_channel_status;
        /**
         * Filled only from a JSON key named exactly isForce; a missing key leaves false.
         */
        public boolean isForce;
    }
}
