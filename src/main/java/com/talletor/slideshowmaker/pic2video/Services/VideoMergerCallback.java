/*
 * Passes the ffmpeg library's per-run callbacks to VideoMerger. Each status line goes to
 * merger.parseProgress and to a runnable posted on the main thread. The end of a run moves on to
 * the next clip, so clips are processed one after another.
 */
package com.talletor.slideshowmaker.pic2video.Services;

import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;

/**
 * Follows one clip's ffmpeg run for the merger: each status line updates its progress, and the
 * end of the run moves on to the next clip.
 */
final class VideoMergerCallback extends ExecuteBinaryResponseHandler {
    final VideoMerger merger;

    VideoMergerCallback(VideoMerger videoMerger) {
        this.merger = videoMerger;
    }

    @Override
    public void onProgress(String line) {
        merger.parseProgress(line);
        new Handler(Looper.getMainLooper()).post(new VideoMergerCallbackRunnable(this));
    }

    @Override
    public void onFinish() {
        // Incremented before processClips so that the call starts the following clip.
        merger.currentIndex++;
        merger.processClips();
    }
}
