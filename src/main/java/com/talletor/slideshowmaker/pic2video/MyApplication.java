/*
 * Keeps process-wide state in static fields and in the one Application object, which onCreate
 * stores so that services and activities reach it through getInstance without a context. onCreate
 * also prepares the ffmpeg library and the output folders, so code that calls getInstance or
 * writes under StoragePaths relies on it having run first. The image lists are plain static
 * ArrayLists shared by reference. The picker fills selectedImages and imagePaths, PhotoSelection
 * copies selectedImages into previewImages, and the video service reads previewImages.
 */
package com.talletor.slideshowmaker.pic2video;

import android.app.Application;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.talletor.slideshowmaker.pic2video.model.ImageItem;
import com.talletor.slideshowmaker.pic2video.model.SongItem;
import com.talletor.slideshowmaker.pic2video.util.StoragePaths;

import java.util.ArrayList;

/**
 * Holds the state shared by the screens and the services: the video that the tools work on, the
 * picked and previewed images, the song and the seconds each image is shown.
 */
public class MyApplication extends Application {
    /**
     * Null until onCreate runs, then set once for the process.
     */
    private static MyApplication instance;
    private static String videoPath;
    private static long videoDuration;
    /**
     * getMergeVideos returns this same list, so callers change it directly.
     */
    public static ArrayList<String> mergeVideoList = new ArrayList<>();
    public static ArrayList<ImageItem> previewImages = new ArrayList<>();
    public static ArrayList<ImageItem> selectedImages = new ArrayList<>();
    public static ArrayList<String> imagePaths = new ArrayList<>();
    public static boolean isPreviewClosed;
    public ProgressListener progressListener;
    /**
     * Seconds each image is shown; one of PreviewActivity's speed options.
     */
    public float frameDuration = 2.0f;
    public boolean isMusicSelected;
    public SongItem selectedSong;
    public boolean isEditMenuVisible;
    public float mergeProgress;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // VideoMerger asks for the instance in a field initializer, before it has a context of its
        // own, so the instance is made here first.
        FFmpeg.getInstance(this);
        // Makes only the output folders here; the list and sticker folders are made by the code
        // that writes to them.
        StoragePaths.makeDirs();
    }

    public void setSelectedSong(SongItem songItem) {
        this.selectedSong = songItem;
    }

    public static String getVideoPath() {
        return videoPath;
    }

    public static void setVideoPath(String path) {
        videoPath = path;
    }

    /**
     * Length of the video in milliseconds.
     */
    public static long getVideoDuration() {
        return videoDuration;
    }

    public static void setVideoDuration(long durationMs) {
        videoDuration = durationMs;
    }

    public static ArrayList<String> getMergeVideos() {
        return mergeVideoList;
    }

    public static void addSelectedImage(ImageItem imageItem) {
        selectedImages.add(imageItem);
    }

    /**
     * Makes the folder that the sticker PNGs are written to next.
     */
    public static void prepareStickerFrames() {
        StoragePaths.stickerDir.mkdirs();
    }

    /**
     * Seconds as minutes and seconds, e.g. 65 gives "01:05".
     */
    public static String formatDuration(int seconds) {
        // Integer division gives whole minutes, so minutes above 99 print with more digits, e.g.
        // 6000 gives "100:00".
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
