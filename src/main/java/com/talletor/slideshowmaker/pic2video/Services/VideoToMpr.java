/*
 * Extracts the audio of the current video into a 192 kbps MP3 with an ffmpeg child process.
 * onHandleIntent appends the source path to reversevideo.txt and runs ffmpeg with video dropped.
 * Each stderr line goes to parseProgress, which converts "time=" stamps into percentages of the
 * full video duration and posts them to the application's progress listener on the main thread.
 * When ffmpeg exits, the MP3 is inserted into the audio MediaStore and sent to the media scanner.
 * A final main-thread task then reports 100 percent and the saved path.
 */
package com.talletor.slideshowmaker.pic2video.Services;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.globalpixel.videoeditor.mp4tomp3.R;
import com.talletor.slideshowmaker.pic2video.MyApplication;
import com.talletor.slideshowmaker.pic2video.ProgressListener;
import com.talletor.slideshowmaker.pic2video.util.ProcessHelper;
import com.talletor.slideshowmaker.pic2video.util.StoragePaths;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoToMpr extends IntentService {

    /**
     * Static and reassigned on each intent; it uses the same name under listDir as VideoEdit, so
     * both services append to one file.
     */
    public static File reverseVideoFile;
    MyApplication app;
    String timePattern = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    private float durationSec;
    String[] command;
    String fileName;
    int lastProgress;

    public VideoToMpr() {
        this(VideoToMpr.class.getName());
    }

    public VideoToMpr(String name) {
        super(name);
        app = MyApplication.getInstance();
        lastProgress = 0;
    }


    @Override
    protected void onHandleIntent(Intent i) {
        String inputPath;
        this.fileName = i.getStringExtra("name");
        // Has no effect on a present name, but throws NullPointerException when the "name" extra
        // is missing, ending the intent before any file work.
        this.fileName.toString();
        // Whole-video duration, because the entire input is converted; the percentages below are
        // relative to it.
        this.durationSec = MyApplication.getVideoDuration() / 1000;
        inputPath = MyApplication.getVideoPath();
        if (!StoragePaths.listDir.exists()) {
            StoragePaths.listDir.mkdirs();
        }
        reverseVideoFile = new File(StoragePaths.listDir, "reversevideo.txt");
        if (!reverseVideoFile.exists()) {
            try {
                reverseVideoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // Append mode adds one line per run instead of replacing earlier entries.
            BufferedWriter newBufferedWriter = new BufferedWriter(new FileWriter(reverseVideoFile, true));
            newBufferedWriter.append(inputPath);
            newBufferedWriter.newLine();
            newBufferedWriter.close();
        } catch (IOException e2) {
            e2.printStackTrace();
        }

        String path = new File(StoragePaths.audioDir, this.fileName + ".mp3").getAbsolutePath();

        // -vn drops the video stream and -b:a sets the audio bitrate, while the .mp3 extension of
        // the output path selects the output format.
        this.command = new String[]{StoragePaths.getFFmpegPath(this), "-i", MyApplication.getVideoPath(), "-b:a", "192K", "-vn", path};

        Process process = null;
        try {
            // Wait until the list file is present before starting ffmpeg
            while (!reverseVideoFile.exists()) {
            }
            // The array form of exec passes each element as one argument, with no shell in
            // between.
            process = Runtime.getRuntime().exec(this.command);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            // readLine blocks, so completion is checked only between stderr lines.
            while (!ProcessHelper.isCompleted(process)) {
                try {
                    String readLine = bufferedReader.readLine();
                    if (readLine != null) {
                        parseProgress(readLine);
                    }
                } catch (IOException e22) {
                    e22.printStackTrace();
                }
            }
        } catch (IOException iOException) {
            // No ffmpeg run, so no file to register or report.
            iOException.printStackTrace();
            return;
        } finally {
            // Also runs after the early return, when exec failed and process is still null.
            ProcessHelper.destroy(process);
        }
        try {
            long length = new File(path).length();
            String artist = getResources().getText(R.string.artist_name).toString();
            ContentValues contentValues = new ContentValues();
            contentValues.put("_data", path);
            contentValues.put("_size", length);
            contentValues.put("mime_type", "audio/mp3");
            contentValues.put("artist", artist);
            contentValues.put("duration", MyApplication.formatDuration((int) durationSec));
            // getContentUriForPath picks the audio collection URI from the file's location.
            getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(path), contentValues);
        } catch (Exception exception) {
        }
        try {
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(path))));
        } catch (Exception e222) {
            e222.printStackTrace();
        }
        // The Toast needs a Looper thread, so the final report is posted to the main looper;
        // nothing in it runs while no listener is set.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public final void run() {
                ProgressListener processListener = app.progressListener;
                if (processListener != null) {
                    // Deleting before cleanUp means delete succeeds only if tempDir is already
                    // empty, and mkdirs then runs only when it was removed.
                    StoragePaths.tempDir.delete();
                    if (!StoragePaths.tempDir.exists()) {
                        StoragePaths.tempDir.mkdirs();
                    }
                    StoragePaths.cleanUp();
                    processListener.onProgress(100.0f);
                    Toast.makeText(app.getApplicationContext(), "save at " + path, Toast.LENGTH_SHORT).show();
                    processListener.onFinished(path);
                }
            }
        });
        // No tempDir handling follows here; it happens only inside the posted task.
        stopSelf();
    }

    // Turns an ffmpeg "time=" line into a percentage of the video duration and reports it
    private int parseProgress(String line) {
        Matcher matcher = Pattern.compile(this.timePattern).matcher(line);
        // Lines without "time=" return the previous value unchanged.
        if (TextUtils.isEmpty(line) || !line.contains("time=")) {
            return this.lastProgress;
        }
        int progress = 0;
        // A line with "time=" but no complete stamp leaves progress at 0, and that 0 becomes
        // lastProgress.
        while (matcher.find()) {
            // The part after '=' starts at the hours field.
            String substring = matcher.group().substring(matcher.group().lastIndexOf('=') + 1);
            String[] split = substring.split(":");
            // Example: "01:02:03.40" gives 3600 + 120 + 3.4 = 3723.4 seconds; against durationSec
            // 7447 the int below is 49, while the posted float is about 49.99.
            float seconds = ((Float.parseFloat(split[0]) * 3600.0f) + (Float.parseFloat(split[1]) * 60.0f)) + Float.parseFloat(split[2]);
            progress = (int) ((100.0f * seconds) / this.durationSec);
            // percent is effectively final so the anonymous Runnable can capture it, and it keeps
            // the fraction that the int drops.
            double percent = (100.0d * seconds) / this.durationSec;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public final void run() {
                    ProgressListener processListener = app.progressListener;
                    if (processListener != null) {
                        processListener.onProgress((float) percent);
                    }
                }
            });
        }
        this.lastProgress = progress;
        return progress;
    }


}
