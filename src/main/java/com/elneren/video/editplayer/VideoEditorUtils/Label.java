/*
 * Mutable holder for a text string, plus two line-count fields that start at 0.
 */
package com.elneren.video.editplayer.VideoEditorUtils;

public class Label {
    private String text;
    private int lineCount = 0;
    private int maxLines = 0;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
