/*
 * Holds a process-wide single instance over the private SharedPreferences file "download_sp" and
 * offers typed getters and setters. Each put uses apply(), which updates the in-memory values at
 * once and writes to disk in the background. Each put returns this, so puts can be chained. Only
 * the application context is kept, so the Activity that first asks for the instance is not
 * retained.
 */
package com.selrono.ninone.update;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Sp保存工具类
 * 单例
 */

public class SpUtils {
    private SharedPreferences sp;
    private static SpUtils instance;

    private SpUtils(Context context) {
        sp = context.getSharedPreferences("download_sp", Context.MODE_PRIVATE);
    }

    /**
     * synchronized makes the null check and the creation one step, so two threads cannot build
     * separate instances. Once the instance exists, any later context argument is ignored.
     */
    public synchronized static SpUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SpUtils(context.getApplicationContext());
        }
        return instance;
    }

    public SpUtils putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
        return this;
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public SpUtils putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
        return this;
    }

    /**
     * The boxed Long default is unboxed for getLong, so passing null throws NullPointerException.
     */
    public long getLong(String key, Long defValue) {
        return sp.getLong(key, defValue);
    }

    public SpUtils putFloat(String key, float value) {
        sp.edit().putFloat(key, value).apply();
        return this;
    }

    /**
     * The default is unboxed the same way, so it must not be null, and the result is boxed again
     * into a Float.
     */
    public Float getFloat(String key, Float defValue) {
        return sp.getFloat(key, defValue);
    }

    public SpUtils putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
        return this;
    }

    public Boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public SpUtils putString(String key, String value) {
        sp.edit().putString(key, value).apply();
        return this;
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }


    /**
     * 移除键
     */
    public void remove(String key) {
        // Returns early when the key is absent, so no editor is created or applied.
        if (!isExist(key)) return;
        SharedPreferences.Editor edit = sp.edit();
        edit.remove(key);
        edit.apply();
    }

    /**
     * 判断键是否存在
     *
     * @return Boolean
     */
    public boolean isExist(String key) {
        return sp.contains(key);
    }

}
