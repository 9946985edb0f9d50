/*
 * Trims one video to a time range with an ffmpeg child process, then publishes the result.
 * onHandleIntent appends the source path to reversevideo.txt and builds the command from the
 * "start" and "end" extras. It reads ffmpeg's stderr line by line into parseProgress, which turns
 * "time=" stamps into percentages of durationSec and posts them to the application's progress
 * listener on the main thread. After ffmpeg exits, the output is inserted into MediaStore and sent
 * to the media scanner. A final main-thread task then reports 100 percent and the saved path.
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

public class VideoEdit extends IntentService {

    /**
     * Static and reassigned on every intent, so it points at the list file of the latest run.
     */
    public static File reverseVideoFile;
    MyApplication app = MyApplication.getInstance();
    /**
     * Matches stamps such as "time=00:01:05.50"; the unescaped dot accepts any character before
     * the hundredths.
     */
    String timePattern = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    private float durationSec;
    String[] command;
    String fileName;
    int lastProgress = 0;

    public VideoEdit() {
        this(VideoEdit.class.getName());
    }

    public VideoEdit(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent i) {
        // When the intent has no "name" extra this is null, and string concatenation below then
        // produces the file name "null.mp4".
        this.fileName = i.getStringExtra("name");
        String inputPath = MyApplication.getVideoPath();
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
            // FileWriter in append mode makes the list grow by one line per run instead of
            // replacing earlier entries.
            BufferedWriter newBufferedWriter = new BufferedWriter(new FileWriter(reverseVideoFile, true));
            newBufferedWriter.append(inputPath);
            newBufferedWriter.newLine();
            newBufferedWriter.close();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        // Progress percentages are taken relative to this value, the length of the kept range, so
        // it must be set before ffmpeg starts writing output.
        this.durationSec = (i.getIntExtra("end", 1) - i.getIntExtra("start", 1)) / 1000;

        // Output goes to editedVideoDir as name.mp4; the -y in the command lets ffmpeg overwrite
        // an existing file of that name.
        String path = new File(StoragePaths.editedVideoDir, this.fileName + ".mp4").getAbsolutePath();

        // Example: start 2500 and end 9800 give "-ss 2" and "-t 7", since both go through integer
        // division by 1000; missing extras default to 1, which makes the range 0 seconds. Placing
        // -ss before -i seeks in the input, and the rest sets mpeg4 video at 2097152 bits per
        // second and two-channel audio at 48000 bits per second and 22050 Hz.
        command = new String[]{StoragePaths.getFFmpegPath(this), "-ss", String.valueOf(i.getIntExtra("start", 1) / 1000), "-y", "-i", MyApplication.getVideoPath(), "-t", String.valueOf((i.getIntExtra("end", 1) - i.getIntExtra("start", 1)) / 1000), "-vcodec", "mpeg4", "-b:v", "2097152", "-b:a", "48000", "-ac", "2", "-ar", "22050", path};

        Process process = null;
        try {
            // Wait until the list file is present before starting ffmpeg
            while (!reverseVideoFile.exists()) {
            }
            // Runtime.exec with an array runs no shell, so each element reaches ffmpeg as one
            // argument and paths with spaces need no quoting.
            process = Runtime.getRuntime().exec(command);
            // ffmpeg prints its progress lines on stderr, so that is the stream read here.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            // readLine blocks until a line or end of stream arrives, so completion is checked only
            // between lines.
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
            // Runs on every exit from the try, including the early return after a failed exec
            // while process is still null.
            ProcessHelper.destroy(process);
        }
        try {
            // Read after ffmpeg exits; File.length gives 0 for a missing output file rather than
            // throwing.
            long length = new File(path).length();
            String artist = getResources().getText(R.string.artist_name).toString();
            ContentValues contentValues = new ContentValues();
            contentValues.put("_data", path);
            contentValues.put("_size", length);
            contentValues.put("mime_type", "video/mp4");
            contentValues.put("artist", artist);
            // The cast truncates durationSec to whole seconds.
            contentValues.put("duration", MyApplication.formatDuration((int) durationSec));// using static function
            // Any failure while building or inserting the row is swallowed, so the scan broadcast
            // and listener callbacks still run.
            getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
        } catch (Exception exception) {
        }


        try {
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(path))));
        } catch (Exception e22) {
            e22.printStackTrace();
        }

        // Toast.makeText needs a thread with a Looper, and posting to the main looper also puts
        // the listener calls on the UI thread; with no listener set, neither the cleanup nor the
        // callbacks in this task happen.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public final void run() {
                ProgressListener processListener = app.progressListener;
                if (processListener != null) {
                    StoragePaths.cleanUp();
                    // File.delete removes a directory only when it is empty, so the exists check
                    // decides whether mkdirs has to recreate it.
                    StoragePaths.tempDir.delete();
                    if (!StoragePaths.tempDir.exists()) {
                        StoragePaths.tempDir.mkdirs();
                    }
                    // Sent before onFinished, so the listener sees completion before it gets the
                    // path.
                    processListener.onProgress(100.0f);
                    Toast.makeText(app.getApplicationContext(), "save at " + path, Toast.LENGTH_SHORT).show();
                    processListener.onFinished(path);
                }
            }
        });
        // The posted task waits for the main thread, so it may run after the tempDir steps below.
        stopSelf();
        StoragePaths.tempDir.delete();
        if (!StoragePaths.tempDir.exists()) {
            StoragePaths.tempDir.mkdirs();
        }
        return;

    }


    // Turns an ffmpeg "time=" line into a percentage of the video duration and reports it
    private int parseProgress(String line) {
        Matcher matcher = Pattern.compile(this.timePattern).matcher(line);
        // Lines without "time=" leave the previous value unchanged.
        if (TextUtils.isEmpty(line) || !line.contains("time=")) {
            return this.lastProgress;
        }
        int progress = 0;
        // A line can hold several stamps; each posts its own update and the last one sets the
        // return value. A line with "time=" but no full stamp, such as "time=N/A", leaves progress
        // at 0 and stores that 0 in lastProgress.
        while (matcher.find()) {
            // The part after '=' is the "HH:MM:SS.xx" time.
            String substring = matcher.group().substring(matcher.group().lastIndexOf('=') + 1);
            String[] split = substring.split(":");
            // Example: "00:01:05.50" splits into 0, 1 and 5.50, which gives 65.5 seconds; with
            // durationSec 131 that is 50 percent.
            float seconds = ((Float.parseFloat(split[0]) * 3600.0f) + (Float.parseFloat(split[1]) * 60.0f)) + Float.parseFloat(split[2]);
            // If the range is under one second, durationSec is 0 and the float division yields
            // infinity or NaN instead of throwing.
            progress = (int) ((100.0f * seconds) / this.durationSec);
            // percent is effectively final so the anonymous Runnable can capture it, and as a
            // double it keeps the fraction that the int drops.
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
