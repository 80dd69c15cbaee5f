package com.elneren.video.editplayer;

/**
 * Resource id arrays that the custom views read, handed on from the generated R class.
 */
public final class ResourceIds {

    public static final class Styleable {
        /**
         * Index 0 is the custom thumb drawable.
         */
        public static final int[] VerticalSeekBar = R.styleable.VerticalSeekBar;
    }
}
