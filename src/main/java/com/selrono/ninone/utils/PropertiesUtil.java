/*
 * Wraps one private SharedPreferences file in a lazily created singleton with typed getters and
 * setters. init must be called with a Context before any other method, because preferences and
 * editor stay null until then. Every setter writes through one shared Editor and commits at once,
 * so the value is persisted synchronously before the call returns. Keys come either as raw strings
 * or as SpKey constants; an SpKey is stored under its text, so both forms reach the same entries
 * when the strings match.
 */
package com.selrono.ninone.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PropertiesUtil {
    private static PropertiesUtil INSTANCE = null;
    private static final String fileName = "txprop";
    private SharedPreferences preferences;
    /**
     * Created once in init and reused by every write; each commit applies the edits pending on it.
     */
    private SharedPreferences.Editor editor;

    private Context context;

    public Context getContext() {
        return context;
    }

    /**
     * Removes every key in the file, including the ones AppUtil stores.
     */
    public void clear() {
        editor.clear();
        editor.commit();
    }

    /**
     * Calling this again points the instance at the new Context and a fresh editor; the file name
     * stays fixed, so the same data is seen.
     */
    public void init(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * The first call creates the instance without initializing it, so the returned object cannot
     * be used until init runs.
     */
    public static PropertiesUtil getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PropertiesUtil();
        }
        return INSTANCE;
    }

    private PropertiesUtil() {

    }

    /**
     * Stored key strings can differ from the constant names, e.g. Show_Guide_Page is stored as
     * "Show_Guide_Page2.0" and GIFT_BAG_LIST as "GiftBagList".
     */
    public enum SpKey {
        isFirst("isFirst"),
        ISME("ISME"),
        Show_Guide_Page("Show_Guide_Page2.0"),
        DELETE_IMAGE("DELETE_IMAGE"),
        VERSION("version"),
        PAY_WAY("PAY_WAY"),
        CONFIG("CONFIG"),
        LABEL_LIST("LABEL_LIST"),
        GIFT_BAG_LIST("GiftBagList"),
        LIVE_FREE_GIFT_LIST("LiveFreeGiftList"),
        LIVE_FREE_GET_USER("LiveFreeGetUser"),
        GIFT_BAG_LIVE_TIME("GiftBagLiveTime"),
        VIDEO_TIP("VIDEO_TIP"),
        AV_GAME_TIP("AV_GAME_TIP"),
        APP_Version("APP_Version"),
        BIG_EMOJI_TAB_LIST("BIG_EMOJI_TAB_LIST"),
        RoomTipsTime("RoomTipsTime"),
        AUTH_BEFORE("AUTH_BEFORE"),
        SHOW_TIPS("SHOW_TIPS"),
        SIGN("SIGN"),
        SIGN_INFO("SIGN_INFO"),
        ROOM_ID("ROOM_ID"),
        FIRST_IN_MAIN("FIRST_IN_MAIN"),
        EXPRESSIONS("EXPRESSIONS"),
        FIRST_IN_SERVER_MESSAGE("FIRST_IN_SERVER_MESSAGE"),
        FIRST_ATTEN("FIRST_ATTEN");

        SpKey(String key) {
            this.text = key;
        }

        public String text;

        public String getText() {
            return text;
        }
    }

    public void remove(SpKey key) {
        editor.remove(key.getText());
        editor.commit();
    }

    public void setString(SpKey key, String value) {
        editor.putString(key.getText(), value);
        editor.commit();
    }

    public String getString(SpKey key, String defaultValue) {
        return preferences.getString(key.getText(), defaultValue);
    }

    public void setString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public int getInt(SpKey key, int defaultValue) {
        return preferences.getInt(key.getText(), defaultValue);
    }

    public void setLong(SpKey key, long value) {
        editor.putLong(key.getText(), value);
        editor.commit();
    }

    public long getLong(SpKey key, long defaultValue) {
        return preferences.getLong(key.getText(), defaultValue);
    }

    public void setLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void setBoolean(SpKey key, boolean value) {
        editor.putBoolean(key.getText(), value);
        editor.commit();
    }

    public boolean getBoolean(SpKey key, boolean defaultValue) {
        return preferences.getBoolean(key.getText(), defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }
}
