/*
 * The callback that CreateVideoService and ProgressActivity share through
 * MyApplication.progressListener.
 */
package com.talletor.slideshowmaker.pic2video;

/**
 * Told by the video services, on the main thread, how far the work is and where the result was
 * saved.
 */
public interface ProgressListener {

    void onProgress(float percent);

    void onFinished(String path);
}
