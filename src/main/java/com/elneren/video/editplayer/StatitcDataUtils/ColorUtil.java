package com.elneren.video.editplayer.StatitcDataUtils;

import android.graphics.Color;

public class ColorUtil {
    /**
     * The share of a colour's alpha that a translucent bar keeps.
     */
    private static final float TRANSLUCENT_ALPHA = 0.85f;

    /**
     * The same colour with its alpha lowered: opaque 0xFF becomes 0xD9.
     */
    public static int getTranslucentColor(int color) {
        int alpha = Math.round(Color.alpha(color) * TRANSLUCENT_ALPHA);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
