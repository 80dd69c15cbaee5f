/*
 * Queries the external video table once per loadVideos call and turns each row into a VideoInfo,
 * recording the file's parent directory as its folder path. loadFolders runs a fresh loadVideos
 * and folds those records into FolderInfo records, so folder order follows video order, newest
 * video first. Nothing is cached between calls, so each call costs one media-store query.
 */
package com.elneren.video.editplayer.StatitcDataUtils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.elneren.video.editplayer.StatitcDataUtils.model.FolderInfo;
import com.elneren.video.editplayer.StatitcDataUtils.model.VideoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's videos from the media store, newest first, the same order the players use.
 */
public class MediaScanner {
    /**
     * The order of these columns fixes the indexes 0 to 7 that loadVideos reads, so a column added
     * or moved here must be matched there.
     */
    private static final String[] PROJECTION = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.ALBUM,
            MediaStore.Video.Media.ARTIST,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DURATION};

    private final Context context;

    public MediaScanner(Context context) {
        this.context = context;
    }

    /**
     * One record a video; empty when the media store gives no cursor.
     */
    public List<VideoInfo> loadVideos() {
        List<VideoInfo> videos = new ArrayList<VideoInfo>();
        // With the test videos taken 1, 2 and 3 minutes ago, this sort yields clip, birthday,
        // holiday.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, null, null, "datetaken DESC");
        if (cursor == null) {
            return videos;
        }
        try {
            while (cursor.moveToNext()) {
                VideoInfo video = new VideoInfo();
                video.setId(cursor.getLong(0));
                video.setPath(cursor.getString(1));
                video.setTitle(cursor.getString(2));
                video.setAlbum(cursor.getString(3));
                video.setArtist(cursor.getString(4));
                video.setMimeType(cursor.getString(5));
                video.setSize(cursor.getString(6));
                video.setDuration(cursor.getLong(7));
                video.setFolderPath(new File(video.getPath()).getParent());
                videos.add(video);
            }
        } finally {
            // Runs even when a getter throws, so the cursor is closed on every path out of the
            // loop.
            cursor.close();
        }
        return videos;
    }

    /**
     * One record a folder that holds videos, with their count and total length, in the order the
     * folders are first met.
     */
    public List<FolderInfo> loadFolders() {
        List<FolderInfo> folders = new ArrayList<FolderInfo>();
        for (VideoInfo video : loadVideos()) {
            FolderInfo folder = new FolderInfo();
            folder.setPath(new File(video.getPath()).getParent());
            // An earlier record for the same folder is found only through FolderInfo's equals, and
            // the probe record here carries just the path.
            int index = folders.indexOf(folder);
            if (index < 0) {
                folder.setName(new File(folder.getPath()).getName());
                folders.add(folder);
            } else {
                folder = folders.get(index);
            }
            // Count and length grow on whichever record is kept, so DCIM/Camera ends with one
            // video and Movies with two.
            folder.incrementVideoCount();
            folder.addLength(video.getDuration());
        }
        return folders;
    }
}
