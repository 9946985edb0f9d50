/*
 * Runs the app's normal startup under Robolectric while saving and restoring the application info
 * flags around it.
 */
package com.talletor.slideshowmaker.pic2video;

/**
 * The app as Robolectric runs it. The ffmpeg library, made in onCreate, masks the application
 * info's flags down to FLAG_DEBUGGABLE; on a device that copy is the app's own, but here it is the
 * package manager's record, which then no longer counts the app as installed. The flags are put
 * back.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        // Read before super.onCreate, because the ffmpeg setup inside it masks these same flags.
        int flags = getApplicationInfo().flags;
        super.onCreate();
        getApplicationInfo().flags = flags;
    }
}
