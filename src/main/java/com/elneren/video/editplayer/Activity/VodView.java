/*
 * Extends the platform VideoView with a way to fix the size of its drawing surface.
 */
package com.elneren.video.editplayer.Activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class VodView extends VideoView {

    public VodView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public VodView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public VodView(Context context) {
        super(context);
    }

    /**
     * Sets a fixed buffer size on the SurfaceHolder, and the system scales that buffer to the
     * view's bounds; for example 640 by 360 in a larger view is scaled up.
     */
    public void setSurfaceSize(int width, int height) {
        getHolder().setFixedSize(width, height);
    }
}
