/*
 * Sets up test fixtures under Robolectric. setUp links a host ffmpeg into every application's
 * files folder, resets the shared rows, registers MediaProvider under the "media" authority, and
 * makes the DCIM folder that fixture files go in. image, video and song create real files by
 * running ffmpeg, then add a row so that MediaStore queries through the provider find them; the
 * service's insert also lands in rows. The screen helpers follow intents from one activity to the
 * next and run the main looper until work posted from background threads has arrived.
 */
package com.talletor.slideshowmaker.pic2video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.talletor.slideshowmaker.pic2video.util.StoragePaths;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The device's part in tests: Debian's ffmpeg at filesDir/ffmpeg, media files made with ffmpeg
 * and listed by a "media" provider standing for the MediaStore, and songs the MediaPlayer knows;
 * and the steps a user takes from one screen to the next.
 */
public final class Device {
    /**
     * One map per media file: "table" holds the MediaStore table name and "_data" the absolute
     * path, plus any extra columns. The list is static, so setUp clears it between tests.
     */
    static final List<Map<String, Object>> rows = new ArrayList<>();
    public static File mediaDir;

    private Device() {
    }

    /**
     * Lists the rows added for the MediaStore table the URI names: images, video or audio.
     */
    public static class MediaProvider extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Map<String, Object> row : rows) {
                if (row.get("table").equals(uri.getPathSegments().get(1))) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        values[i] = row.get(projection[i]);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        public Uri insert(Uri uri, ContentValues values) {
            // Keeps only the path; other inserted values, such as size or duration, are not
            // stored.
            add(uri.getPathSegments().get(1), new File(values.getAsString("_data")));
            return uri;
        }

        public String getType(Uri uri) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    public static void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        link(app);
        // The ffmpeg library keeps the context it was first made with, which may be an earlier
        // test's application.
        link((Context) ReflectionHelpers.getField(FFmpeg.getInstance(app), "context"));
        rows.clear();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        mediaDir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        mediaDir.mkdirs();
        // The preview copies its bundled sound here and plays it.
        playable(new File(StoragePaths.musicDir, "temp.mp3"), 1000);
    }

    /**
     * Makes a symbolic link, not a copy, and only when it is missing, so repeated setUp calls
     * leave it as it is.
     */
    private static void link(Context context) throws Exception {
        File ffmpeg = new File(context.getFilesDir(), "ffmpeg");
        if (!ffmpeg.exists()) {
            context.getFilesDir().mkdirs();
            Files.createSymbolicLink(ffmpeg.toPath(), Paths.get("/usr/bin/ffmpeg"));
        }
    }

    /**
     * Runs a tool and returns what it printed, one char a byte; fails the test when it fails.
     */
    public static String run(String... command) throws Exception {
        // stderr is merged into stdout, so one read drains both and a failure message includes
        // ffmpeg's errors.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // readAllBytes reads to the end of the output before waitFor, so a full pipe cannot stall
        // the tool.
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
        // The output is the assertion message, so a failing tool shows what it printed.
        assertEquals(out, 0, process.waitFor());
        return out;
    }

    /**
     * The MediaStore table the file was added to, or null.
     */
    public static String table(String path) {
        for (Map<String, Object> row : rows) {
            // The first matching row wins; the path must be absolute to match how add stores it.
            if (row.get("_data").equals(path)) {
                return (String) row.get("table");
            }
        }
        return null;
    }

    private static void add(String table, File file, Object... columns) {
        Map<String, Object> row = new HashMap<>();
        row.put("table", table);
        row.put("_data", file.getAbsolutePath());
        // Columns come as name and value pairs, e.g. "title", name, "duration", 5000.
        for (int i = 0; i < columns.length; i += 2) {
            row.put((String) columns[i], columns[i + 1]);
        }
        rows.add(row);
    }

    public static File image(String name, String color) throws Exception {
        File file = new File(mediaDir, name + ".png");
        // A single 64x48 frame of one solid color.
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=c=" + color + ":s=64x48,format=rgb24", "-frames:v", "1", file.getPath());
        add("images", file);
        return file;
    }

    public static File video(String name, int seconds) throws Exception {
        File file = new File(mediaDir, name + ".mp4");
        // A test pattern at 25 fps with a sine tone of the same length, encoded with libx264 and
        // aac.
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=s=160x120:r=25:d=" + seconds, "-f", "lavfi", "-i", "sine=d=" + seconds,
                "-c:v", "libx264", "-preset", "ultrafast", "-c:a", "aac", file.getPath());
        // Duration in milliseconds, as in the MediaStore column, e.g. 3 seconds gives 3000.
        add("video", file, "duration", seconds * 1000L);
        return file;
    }

    public static File song(String name, int seconds) throws Exception {
        File file = new File(mediaDir, name + ".mp3");
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=d=" + seconds, file.getPath());
        add("audio", file, "title", name, "duration", seconds * 1000L);
        // Also registered with the shadow MediaPlayer, so a player given this path knows its
        // length.
        playable(file, seconds * 1000);
        return file;
    }

    private static void playable(File file, int ms) {
        // The second MediaInfo argument, 0, is the delay before prepare completes.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    /**
     * Seconds of the media file, as ffprobe reads them.
     */
    public static double duration(String path) throws Exception {
        // csv=p=0 prints the bare number, e.g. "3.000000"; parseDouble ignores the trailing
        // newline.
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path));
    }

    public static List<String> streams(String path) throws Exception {
        // One codec type per stream in file order, e.g. [video, audio]; splitting on whitespace
        // also handles the line breaks.
        return Arrays.asList(run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", path).split("\\s+"));
    }

    /**
     * Opens the activity that the last one started, checking its class.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so each call looks at the next
        // started activity in turn.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume, so the returned activity is
        // ready to be tapped.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Taps a row of the list.
     */
    public static void check(ListView list, int position) {
        // A fresh row view is made from the adapter because performItemClick needs one; in a
        // multiple-choice list the click also toggles the row's checked state.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Runs the main looper until the condition holds, for at most a minute.
     */
    public static void pumpUntil(Callable<Boolean> condition) throws Exception {
        // Uses wall-clock time, because ffmpeg runs as a real process outside the simulated clock.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idleFor runs tasks posted to the main looper, such as progress reports, and the
            // sleep gives the worker threads time to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
