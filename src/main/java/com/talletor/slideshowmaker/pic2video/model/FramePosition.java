/*
 * An immutable pair read by CreateVideoService, which writes x and y into ffmpeg's overlay filter
 * as pixel offsets.
 */
package com.talletor.slideshowmaker.pic2video.model;

/**
 * Where a sticker's PNG is overlaid on the video, in pixels from the top left.
 */
public class FramePosition {
    public final int x;
    public final int y;

    public FramePosition(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
