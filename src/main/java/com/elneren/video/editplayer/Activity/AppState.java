/*
 * Holds process-wide static settings and playback state that any class can read or write directly,
 * plus a helper that strips a file name's extension. Nothing here is persisted, so every value
 * resets when the process restarts.
 */
package com.elneren.video.editplayer.Activity;

import android.app.Application;

import java.io.File;

public class AppState extends Application {
    public static String snapFolderName;
    public static String defaultOption = "2";
    public static int playbackPosition;
    public static String selectedVideoPath = null;
    public static int sortOrder = 0;
    public static int viewMode = 0;

    /**
     * Cuts the name at its first dot rather than its last one, so "/movies/clip.final.mp4" gives
     * "clip"; a name with no dot is returned whole, and any directory part is dropped first.
     */
    public static String getFileNameWithoutExtension(String fileName) {
        File tmpFile = new File(fileName);
        int whereDot = tmpFile.getName().indexOf('.');
        if (whereDot < 0) {
            return tmpFile.getName();
        }
        return tmpFile.getName().substring(0, whereDot);
    }
}
