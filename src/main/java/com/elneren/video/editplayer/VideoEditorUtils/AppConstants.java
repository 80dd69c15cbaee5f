/*
 * Process-wide mutable static fields. Every int field starts at 0 until something assigns it.
 */
package com.elneren.video.editplayer.VideoEditorUtils;

public class AppConstants {

    public static String outputPath;
    public static int controlsShown = 0;
    public static int lockState;
    public static int maxDuration;
    public static int pausedByUser = 0;
}
