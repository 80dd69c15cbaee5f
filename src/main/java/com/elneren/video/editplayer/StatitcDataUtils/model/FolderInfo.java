/*
 * Holds per-folder statistics: a name, a path, a running video count and a running total length.
 * Callers grow the count and the length one video at a time through incrementVideoCount and
 * addLength. Equality and hashing look only at the path, so two instances with the same path match
 * in hash-based collections whatever their counts.
 */
package com.elneren.video.editplayer.StatitcDataUtils.model;

public class FolderInfo {
    private String name;
    private String path = null;
    private long videoCount = 0;
    private long totalLength = 0;

    public String getPath() {
        return path;
    }

    public void addLength(long len) {
        totalLength += len;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getVideoCount() {
        return videoCount;
    }

    public String getName() {
        return name;
    }

    public void incrementVideoCount() {
        videoCount++;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Accepts FolderInfo and any subclass of it. Two null paths count as equal.
        if (FolderInfo.class.isAssignableFrom(obj.getClass())) {
            FolderInfo subFoldInfo = (FolderInfo) obj;
            boolean equal = false;
            if (path != null)
                equal = path.equals(subFoldInfo.path);
            else if (subFoldInfo.path == null) {
                equal = true;
            }
            return equal;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null path hashes to 0, which agrees with equals treating two null paths as equal.
        return path != null ? path.hashCode() : 0;
    }
}
