/*
 * Forwards the merger's lastProgress, reached through the callback's merger field, to the
 * application's progress listener, and does nothing while no listener is registered.
 */
package com.talletor.slideshowmaker.pic2video.Services;

import com.talletor.slideshowmaker.pic2video.ProgressListener;

final class VideoMergerCallbackRunnable implements Runnable {
    final VideoMergerCallback callback;

    VideoMergerCallbackRunnable(VideoMergerCallback videoMergerCallback) {
        this.callback = videoMergerCallback;
    }

    public final void run() {
        ProgressListener processListener = this.callback.merger.app.progressListener;
        if (processListener != null) {
            processListener.onProgress(this.callback.merger.lastProgress);
        }
    }
}
