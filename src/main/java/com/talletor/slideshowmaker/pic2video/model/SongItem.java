/*
 * A plain holder filled row by row from the audio MediaStore query.
 */
package com.talletor.slideshowmaker.pic2video.model;

/**
 * A song for the slideshow; duration in milliseconds.
 */
public class SongItem {
    public String path;
    public String name;
    public long duration;
}
