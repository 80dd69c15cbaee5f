/*
 * Plain data holder for one video's metadata, filled through setters and read back through
 * getters. It implements Serializable, and Java serialization can write it as-is because every
 * field is a String or a long.
 */
package com.elneren.video.editplayer.StatitcDataUtils.model;

import java.io.Serializable;

public class VideoInfo implements Serializable {
    private String title;
    private String album;
    private String artist;
    private String path, thumbnailPath;
    private String mimeType;
    /**
     * The size is kept as text, not as a number.
     */
    private String size;
    /**
     * duration and id are primitive longs, so they read as 0 until set. The String fields read as
     * null until set.
     */
    private long duration, id;
    private String folderPath;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public long getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
