/*
 * Normalizes a list of videos to one frame size and joins them into a single MP4. For the clip at
 * currentIndex, processClips re-encodes it through the FFmpeg library into a padded 720x600
 * intermediate, appends that file to the concat list video.txt, and hands a VideoMergerCallback to
 * the library. Once currentIndex reaches the list size, it runs ffmpeg's concat demuxer as a child
 * process over the list, registers the result in MediaStore and reports it on the main thread.
 * onHandleIntent resets state and deletes the old list before the first call. parseProgress stores
 * percentages in lastProgress, which VideoMergerCallbackRunnable reads.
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

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoMerger extends IntentService {

    /**
     * Static, and set by each clip step to video.txt under listDir; the concat branch reads it, so
     * a clip step of this or an earlier run must have set it.
     */
    public static File concatListFile;
    MyApplication app = MyApplication.getInstance();
    private float durationSec;
    /**
     * Library runner used only for the per-clip re-encodes; the final concat uses Runtime.exec
     * instead.
     */
    FFmpeg ffmpeg = FFmpeg.getInstance(this);
    /**
     * processClips reads this index but never changes it, so the code that advances it has to call
     * processClips again for the next clip.
     */
    int currentIndex;
    /**
     * Holds every intermediate clip path so the final main-thread task can delete them.
     */
    ArrayList<String> outputPaths = new ArrayList<>();
    /**
     * Added to the value parseProgress returns; it is reset to 0 before each clip and at the start
     * of each intent.
     */
    int progressOffset = 0;
    String timePattern = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    String[] command;
    int lastProgress = 0;
    String outputName;

    public VideoMerger(String name) {
        super(name);
    }



    public VideoMerger() {
        this(VideoMerger.class.getName());
    }

    // Re-encodes the next clip, or concatenates all clips once every clip is done
    public final void processClips() {
        // With an empty merge list, the first call goes straight to the concat branch.
        if (this.currentIndex < MyApplication.getMergeVideos().size()) {
            this.progressOffset = 0;
            File outputDir = StoragePaths.mergedVideoDir;
            // The time only resolves to seconds, so the leading clip index keeps the clips of one
            // merge apart, e.g. "0video_..." and "1video_...".
            String path = new File(outputDir, String.valueOf(this.currentIndex) + "video_" + new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()) + ".mp4").getAbsolutePath();
            // Recorded before encoding starts, so the final cleanup also covers clips whose
            // encoding fails.
            this.outputPaths.add(path);

            // Scales each clip to fit inside 720x600 without changing its aspect ratio, then
            // centers it on a 720x600 canvas; the escaped commas keep min() from being split as
            // filter separators. Example: 1280x720 gives the factor min(0.5625, 0.833) = 0.5625,
            // so 720x405 with (600-405)/2 = 97.5 rows of padding above.
            String filter = "scale=iw*min(720/iw\\,600/ih):ih*min(720/iw\\,600/ih),pad=720:600:(720-iw)/2:(600-ih)/2";
            // The array starts at -i because FFmpeg.execute supplies the binary itself. The shared
            // frame size, libx264 video and aac audio give every clip matching streams for the
            // stream-copying concat step.
            String[] clipCommand = {"-i", MyApplication.getMergeVideos().get(this.currentIndex), "-vf", filter, "-c:v", "libx264", "-c:a", "aac", "-preset", "ultrafast", "-crf", "25", path};
            // Concat demuxer list syntax, one file line per clip.
            String listLine = String.format("file '%s'", path);
            if (!StoragePaths.listDir.exists()) {
                StoragePaths.listDir.mkdirs();
            }
            concatListFile = new File(StoragePaths.listDir, "video.txt");
            if (!concatListFile.exists()) {
                try {
                    concatListFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                // Append mode keeps the lines of earlier clips; because onHandleIntent deletes the
                // file first, only this merge's clips are listed, in index order.
                BufferedWriter newBufferedWriter = new BufferedWriter(new FileWriter(concatListFile, true));
                newBufferedWriter.append(listLine);
                newBufferedWriter.newLine();
                newBufferedWriter.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            try {
                // Results of this encode arrive through a VideoMergerCallback, which holds this
                // service as its merger field.
                this.ffmpeg.execute(clipCommand, new VideoMergerCallback(this));
            } catch (com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException e3) {
                e3.printStackTrace();
            }
        } else {
            this.app = MyApplication.getInstance();
            String absolutePath = new File(StoragePaths.mergedVideoDir, this.outputName + ".mp4").getAbsolutePath();
            // -safe 0 lets the list hold absolute paths, -c copy joins the streams without
            // re-encoding, and +genpts generates fresh timestamps for the joined output.
            this.command = new String[]{StoragePaths.getFFmpegPath(this), "-auto_convert", "1", "-f", "concat", "-safe", "0", "-i", concatListFile.getAbsolutePath(), "-c", "copy", "-fflags", "+genpts", absolutePath};
            System.gc();
            Process process = null;
            try {
                // Wait until the concat list file is present before starting ffmpeg
                while (!concatListFile.exists()) {
                }
                // stderr carries ffmpeg's progress lines; in this loop parseProgress only stores
                // them, and nothing here posts them to the listener.
                process = Runtime.getRuntime().exec(this.command);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                while (!ProcessHelper.isCompleted(process)) {
                    try {
                        String readLine = bufferedReader.readLine();
                        if (readLine != null) {
                            parseProgress(readLine);
                        }
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    }
                }
            } catch (IOException iOException) {
                // No ffmpeg run, so no file to register or report.
                iOException.printStackTrace();
                return;
            } finally {
                // Runs after every exit from the try, including the return after a failed exec
                // while process is still null.
                ProcessHelper.destroy(process);
            }
            try {
                long length = new File(absolutePath).length();
                String artist = getResources().getText(R.string.artist_name).toString();
                ContentValues contentValues = new ContentValues();
                contentValues.put("_data", absolutePath);
                contentValues.put("_size", length);
                contentValues.put("mime_type", "video/mp4");
                contentValues.put("artist", artist);
                // Uses the duration read in onHandleIntent, truncated to whole seconds by the
                // cast.
                contentValues.put("duration", MyApplication.formatDuration((int) this.durationSec));
                getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
            } catch (Exception unused) {
            }
            try {
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(absolutePath))));
            } catch (Exception e5) {
                e5.printStackTrace();
            }

            // The intermediate clips are removed only inside this task, so with no listener set
            // they stay on disk.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public final void run() {
                    ProgressListener processListener = app.progressListener;
                    if (processListener != null) {
                        StoragePaths.cleanUp();
                        StoragePaths.tempDir.delete();
                        File file;
                        for (int i = 0; i < VideoMerger.this.outputPaths.size(); i++) {
                            file = new File(VideoMerger.this.outputPaths.get(i));
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                        if (!StoragePaths.tempDir.exists()) {
                            StoragePaths.tempDir.mkdirs();
                        }
                        processListener.onProgress(100.0f);
                        Toast.makeText(app.getApplicationContext(), "save at " + absolutePath, Toast.LENGTH_SHORT).show();
                        processListener.onFinished(absolutePath);
                    }
                }
            });
            // The posted task waits for the main thread, so it may run after the clearing and
            // deletions below.
            stopSelf();
            // Runs whether or not a listener is set, so the inputs are cleared even when nothing
            // is reported.
            MyApplication.mergeVideoList.clear();
            // File.delete removes these directories only when they are empty, and only tempDir is
            // recreated.
            StoragePaths.mergeTempDir.delete();
            StoragePaths.tempDir.delete();
            if (!StoragePaths.tempDir.exists()) {
                StoragePaths.tempDir.mkdirs();
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The fields persist on the service instance between intents, so each run resets them
        // before the first clip.
        this.currentIndex = 0;
        this.progressOffset = 0;
        this.outputName = intent.getStringExtra("name");
        File listFile = new File(StoragePaths.listDir, "video.txt");
        // Removes the previous merge's list so the appends in processClips start from an empty
        // file.
        listFile.delete();
        // Every percentage in parseProgress is taken relative to this value in seconds.
        this.durationSec = MyApplication.getVideoDuration() / 1000;
        processClips();
    }

    // Turns an ffmpeg "time=" line into a percentage of the duration, offset by the current clip's start
    final int parseProgress(String line) {
        Matcher matcher = Pattern.compile(this.timePattern).matcher(line);
        // The early return gives lastProgress without progressOffset, while a parsed line returns
        // progressOffset plus the new value.
        if (TextUtils.isEmpty(line) || !line.contains("time=")) {
            return this.lastProgress;
        }
        int progress = 0;
        while (matcher.find()) {
            String substring = matcher.group().substring(matcher.group().lastIndexOf('=') + 1);
            String[] split = substring.split(":");
            // Example: "time=00:00:30.00" with durationSec 120 gives 25; when a line holds several
            // stamps, the last one sets the value.
            progress = (int) (((Float.parseFloat(split[0]) * 3600.0f) + (Float.parseFloat(split[1]) * 60.0f) + (Float.parseFloat(split[2]))) * 100.0f / this.durationSec);
        }
        this.lastProgress = progress;
        // Only lastProgress is stored; posting it to the listener is left to
        // VideoMergerCallbackRunnable.
        return this.progressOffset + this.lastProgress;
    }
}
