/*
 * Hands out one shared PreferenceUtil bound to the application context, whose getters read
 * straight through to the default SharedPreferences with the caller's fallback.
 */
package com.elneren.video.editplayer.StatitcDataUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * One instance over the application's default SharedPreferences.
 */
public class PreferenceUtil {
    private static PreferenceUtil instance;
    private final Context context;
    private final SharedPreferences preferences;

    private PreferenceUtil(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The instance is made anew only when another application context asks for it.
     */
    public static PreferenceUtil getInstance(Context context) {
        Context application = context.getApplicationContext();
        // Every context is first reduced to its application context, so activities share one
        // instance, and the identity check replaces it only when that application object changes.
        if (instance == null || instance.context != application) {
            instance = new PreferenceUtil(application);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }
}
