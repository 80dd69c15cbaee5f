/*
 * Formats a playback length for the video rows, dropping sub-second remainders, so 999 ms shows as
 * "0:00".
 */
package com.elneren.video.editplayer.VideoEditorUtils;

import java.util.Locale;

public class TimeUtil {

    /**
     * Milliseconds as m:ss, or h:mm:ss from one hour on: 65000 gives "1:05", 3725000 "1:02:05".
     */
    public static String formatDuration(int millis) {
        int totalSeconds = millis / 1000;
        int hours = totalSeconds / 3600;
        // The modulo removes whole hours: 3725 seconds gives 62 minutes, shown as 02.
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }
}
