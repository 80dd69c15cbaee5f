package com.elneren.video.editplayer.StatitcDataUtils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.elneren.video.editplayer.R;

/**
 * Holds the theme's primary colour as last read from the preferences.
 */
public class ThemeManager {
    private final Context context;
    private int primaryColor;

    public ThemeManager(Context context) {
        this.context = context;
    }

    /**
     * Reloads the primary colour; without a stored one it is the app's colorPrimary.
     */
    public void updateTheme() {
        primaryColor = PreferenceUtil.getInstance(context).getInt(
                context.getString(R.string.preference_primary_color),
                ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public int getPrimaryColor() {
        return primaryColor;
    }
}
