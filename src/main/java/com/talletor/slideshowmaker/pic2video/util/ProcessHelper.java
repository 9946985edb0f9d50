/*
 * Small static helpers around java.lang.Process for the services' polling loop and cleanup.
 */
package com.talletor.slideshowmaker.pic2video.util;

/**
 * Checks and ends the ffmpeg processes that the services start.
 */
public final class ProcessHelper {

    private ProcessHelper() {
    }

    /**
     * True once the process has exited; false while it runs.
     */
    public static boolean isCompleted(Process process) {
        try {
            // exitValue throws IllegalThreadStateException while the process runs, which becomes
            // false here; the call never waits.
            process.exitValue();
            return true;
        } catch (IllegalThreadStateException e) {
            return false;
        }
    }

    public static void destroy(Process process) {
        if (process != null) {
            process.destroy();
        }
    }
}
