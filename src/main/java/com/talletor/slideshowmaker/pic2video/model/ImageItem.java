/*
 * A mutable holder; the picker sets path after construction.
 */
package com.talletor.slideshowmaker.pic2video.model;

/**
 * A picked image: a file path or a file:// URI.
 */
public class ImageItem {
    public String path;
}
