/*
 * Builds every folder as a File under one app folder in external storage when the class loads.
 * Nothing is created on disk until makeDirs runs or the code that uses a folder calls mkdirs.
 * getFFmpegPath points into the app's private files folder instead.
 */
package com.talletor.slideshowmaker.pic2video.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's folders, all under one folder in external storage.
 */
public final class StoragePaths {
    /**
     * Resolved once when the class loads and kept in a final field.
     */
    private static final File appDir = new File(Environment.getExternalStorageDirectory(), "SlideshowMaker");
    public static final File listDir = new File(appDir, "list");
    public static final File audioDir = new File(appDir, "audio");
    public static final File editedVideoDir = new File(appDir, "edited");
    public static final File mergedVideoDir = new File(appDir, "merged");
    public static final File tempDir = new File(appDir, "temp");
    public static final File mergeTempDir = new File(appDir, "mergetemp");
    public static final File musicDir = new File(appDir, "music");
    public static final File stickerDir = new File(appDir, "sticker");
    public static final File videoDir = new File(appDir, "video");

    private StoragePaths() {
    }

    /**
     * Creates the folders that ffmpeg writes its outputs to.
     */
    public static void makeDirs() {
        for (File dir : new File[]{audioDir, editedVideoDir, mergedVideoDir, videoDir}) {
            // mkdirs also makes the parent app folder; its result is ignored, so a folder that
            // already exists and one that could not be made both pass silently.
            dir.mkdirs();
        }
    }

    /**
     * The ffmpeg binary, where the ffmpeg library keeps it.
     */
    public static String getFFmpegPath(Context context) {
        return new File(context.getFilesDir(), "ffmpeg").getAbsolutePath();
    }

    /**
     * Empties tempDir.
     */
    public static void cleanUp() {
        // listFiles gives null when tempDir is missing or unreadable, leaving nothing to do. Only
        // direct entries are deleted, and delete fails on a subfolder that is not empty.
        File[] files = tempDir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteFile(file);
            }
        }
    }

    public static boolean deleteFile(File file) {
        return file.delete();
    }
}
