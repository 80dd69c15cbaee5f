/*
 * Checks rules under Robolectric: the players' time formats, TimeUtil durations, file names
 * without extension, FolderInfo equality and the MediaScanner's lists. Only the scanner tests
 * touch storage. One starts the host through AppStart and writes clips before scanning, stopping
 * the host in finally; the other scans with no host started.
 */
package com.elneren.video.editplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.elneren.video.editplayer.Activity.AppState;
import com.elneren.video.editplayer.Activity.VideoActivity;
import com.elneren.video.editplayer.Activity.VideoSongActivity;
import com.elneren.video.editplayer.StatitcDataUtils.MediaScanner;
import com.elneren.video.editplayer.StatitcDataUtils.model.FolderInfo;
import com.elneren.video.editplayer.StatitcDataUtils.model.VideoInfo;
import com.elneren.video.editplayer.VideoEditorUtils.TimeUtil;
import com.elneren.video.editplayer.host.MoreAppsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void playersFormatWholeMinutesAndSecondsWithoutHours() {
        // 125999 ms drops its fraction to 125 s, which is 2:05, so seconds are truncated. The flag
        // picks a two-digit minute, and 3720000 ms stays 62:00 because hours are not split off.
        assertEquals("02:05", VideoActivity.formatTime(125999, true));
        assertEquals("2:05", VideoActivity.formatTime(125000, false));
        assertEquals("62:00", VideoActivity.formatTime(3720000, true));
        assertEquals("02:05", VideoSongActivity.formatTime(125999, true));
        assertEquals("2:05", VideoSongActivity.formatTime(125000, false));
        assertEquals("62:00", VideoSongActivity.formatTime(3720000, true));
    }

    @Test
    public void durationsShowHoursFromOneHourOn() {
        // Below an hour the minutes take no padding; from 3600000 ms on an hours field appears, so
        // 3725000 ms is 1 h 2 min 5 s.
        assertEquals("0:00", TimeUtil.formatDuration(999));
        assertEquals("59:59", TimeUtil.formatDuration(3599999));
        assertEquals("1:00:00", TimeUtil.formatDuration(3600000));
        assertEquals("1:02:05", TimeUtil.formatDuration(3725000));
    }

    @Test
    public void fileNameCutsAtTheFirstDotAndDropsTheFolder() {
        // The folder is dropped before the cut at the first dot, so a dot in the folder name does
        // not count, and a leading dot leaves an empty name.
        assertEquals("clip", AppState.getFileNameWithoutExtension("/a/clip.final.mp4"));
        assertEquals("", AppState.getFileNameWithoutExtension(".hidden"));
        assertEquals("clip", AppState.getFileNameWithoutExtension("/a.b/clip"));
    }

    @Test
    public void foldersAreEqualByPathAlone() {
        FolderInfo movies = folder("/sd/Movies");
        FolderInfo counted = folder("/sd/Movies");
        // The video count differs, yet the two stay equal because only the path is compared.
        counted.incrementVideoCount();
        assertEquals(movies, counted);
        assertNotEquals(movies, folder("/sd/DCIM"));
        // Null paths equal each other but not a set path, in either order; neither null nor a
        // plain String equals a folder.
        assertEquals(folder(null), folder(null));
        assertNotEquals(folder(null), movies);
        assertNotEquals(movies, folder(null));
        assertNotEquals(movies, null);
        assertNotEquals(movies, "/sd/Movies");
    }

    @Test
    public void scannerListsNewestFirstAndCountsEachFolderOnce() throws Exception {
        MoreAppsServer server = AppStart.startHost();
        try {
            File old = AppStart.putVideo("Movies/old.mp4", 1000, 3);
            File clip = AppStart.putVideo("DCIM/clip.3gp", 2000, 2);
            File fresh = AppStart.putVideo("Movies/fresh.mkv", 4000, 1);
            MediaScanner scanner = new MediaScanner(RuntimeEnvironment.getApplication());

            // Videos come newest first, fresh, then clip, then old, and the title drops the
            // extension.
            List<VideoInfo> videos = scanner.loadVideos();
            assertEquals(3, videos.size());
            assertEquals(fresh.getPath(), videos.get(0).getPath());
            assertEquals("fresh", videos.get(0).getTitle());
            assertEquals(4000, videos.get(0).getDuration());
            assertEquals(old.getPath(), videos.get(2).getPath());

            List<FolderInfo> folders = scanner.loadFolders();
            assertEquals(2, folders.size());
            assertEquals(fresh.getParent(), folders.get(0).getPath());
            assertEquals("Movies", folders.get(0).getName());
            assertEquals(2, folders.get(0).getVideoCount());
            // Movies holds old and fresh, 1000 + 4000 = 5000 ms, and comes first as the folder of
            // the newest clip; DCIM follows with one video.
            assertEquals(5000, folders.get(0).getTotalLength());
            assertEquals(clip.getParent(), folders.get(1).getPath());
            assertEquals(1, folders.get(1).getVideoCount());
        } finally {
            server.stop();
        }
    }

    @Test
    public void scannerWithoutMediaStoreGivesEmptyLists() {
        // With no host started, both loads return empty lists rather than failing.
        MediaScanner scanner = new MediaScanner(RuntimeEnvironment.getApplication());
        assertTrue(scanner.loadVideos().isEmpty());
        assertTrue(scanner.loadFolders().isEmpty());
    }

    private static FolderInfo folder(String path) {
        FolderInfo folder = new FolderInfo();
        folder.setPath(path);
        return folder;
    }
}
