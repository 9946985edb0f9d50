/*
 * Runs in three steps on the IntentService worker thread. First it writes a concat list of the
 * preview images. Then it builds an ffmpeg command line and runs it as a separate process, reading
 * its stderr for progress. Finally it registers the output in the MediaStore and announces the
 * finish on the main thread. durationSec is set before the process starts, because parseProgress
 * divides by it. The output goes to StoragePaths.videoDir under the "name" extra with .mp4
 * appended.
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
import com.talletor.slideshowmaker.pic2video.PreviewActivity;
import com.talletor.slideshowmaker.pic2video.ProgressListener;
import com.talletor.slideshowmaker.pic2video.model.FramePosition;
import com.talletor.slideshowmaker.pic2video.model.ImageItem;
import com.talletor.slideshowmaker.pic2video.util.ProcessHelper;
import com.talletor.slideshowmaker.pic2video.util.StoragePaths;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * IntentService that makes the slideshow video from the preview images, each shown
 * app.frameDuration seconds, with the selected song and the saved stickers, reporting progress to
 * app.progressListener on the main thread.
 */
public class CreateVideoService extends IntentService {

    /**
     * Read when the service object is made, so the application's onCreate must already have run.
     */
    MyApplication app = MyApplication.getInstance();
    /**
     * Matches ffmpeg's elapsed-time field, e.g. "time=00:01:23.45": hours, minutes, and seconds
     * with hundredths.
     */
    String timePattern = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    /**
     * Slideshow length in seconds: it sets the -t limit and is the denominator of the progress
     * percentage.
     */
    private float durationSec;
    String[] command;
    String fileName;
    /**
     * Last percentage from parseProgress, returned again for lines that carry no time.
     */
    int lastProgress = 0;

    public CreateVideoService() {
        this(CreateVideoService.class.getName());
    }

    public CreateVideoService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent i) {
        this.fileName = i.getStringExtra("name");
        if (!StoragePaths.listDir.exists()) {
            StoragePaths.listDir.mkdirs();
        }
        // The concat demuxer's list: each image with its duration. The last image is listed once
        // more, because the demuxer ignores the duration of the last entry.
        File imageListFile = new File(StoragePaths.listDir, "images.txt");
        ArrayList<ImageItem> images = MyApplication.previewImages;
        try {
            BufferedWriter newBufferedWriter = new BufferedWriter(new FileWriter(imageListFile));
            // With 3 images, n runs from 0 to 3: images 0, 1 and 2 each get a duration row, then
            // image 2 is listed again with no duration.
            for (int n = 0; n <= images.size(); n++) {
                String imagePath = images.get(Math.min(n, images.size() - 1)).path;
                newBufferedWriter.append(String.format("file '%s'", imagePath.startsWith("file://") ? Uri.parse(imagePath).getPath() : imagePath));
                newBufferedWriter.newLine();
                if (n < images.size()) {
                    // frameDuration is written as a float, e.g. "duration 2.0".
                    newBufferedWriter.append("duration " + app.frameDuration);
                    newBufferedWriter.newLine();
                }
            }
            newBufferedWriter.close();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        // E.g. 5 images at 2.0 seconds give 10.0 seconds.
        this.durationSec = images.size() * app.frameDuration;
        String path = new File(StoragePaths.videoDir, this.fileName + ".mp4").getAbsolutePath();

        // Inputs: the image list, the song looped (when one is selected), then one PNG a sticker.
        // Each image is fitted into 720x600 like the merger's clips, and each sticker is laid over
        // at its saved position.
        ArrayList<String> args = new ArrayList<>();
        // The binary is started directly by its path with Runtime.exec, not through the ffmpeg
        // library's executor.
        args.add(StoragePaths.getFFmpegPath(this));
        args.add("-y");
        // -safe 0 lets the list name absolute paths.
        Collections.addAll(args, "-f", "concat", "-safe", "0", "-i", imageListFile.getAbsolutePath());
        boolean hasSong = app.selectedSong != null;
        if (hasSong) {
            // -stream_loop -1 repeats the song without end; the -t limit added below cuts the
            // output to the slideshow's length.
            Collections.addAll(args, "-stream_loop", "-1", "-i", app.selectedSong.path);
        }
        // The scale factor is the smaller of 720/iw and 600/ih, so the image fits without cropping
        // and keeps its ratio. E.g. a 1440x900 image gives min(0.5, 0.667) = 0.5, so 720x450,
        // which pad then centres with 75 rows above and below. The commas are escaped so that they
        // stay inside min() and do not split the filter chain.
        String filter = "[0:v]scale=iw*min(720/iw\\,600/ih):ih*min(720/iw\\,600/ih),pad=720:600:(720-iw)/2:(600-ih)/2,fps=25,format=yuv420p[v0]";
        int stickers = 0;
        if (PreviewActivity.framePositions != null) {
            // Only stickers that have both a position and a saved PNG are used; a null position
            // list means none.
            stickers = Math.min(PreviewActivity.framePositions.size(), PreviewActivity.savedPaths.size());
        }
        for (int n = 0; n < stickers; n++) {
            FramePosition position = PreviewActivity.framePositions.get(n);
            Collections.addAll(args, "-i", PreviewActivity.savedPaths.get(n));
            // The labels form a chain: [v0] is the scaled slideshow, and each overlay takes [vn]
            // and gives [vn+1]. A sticker's input index skips the image list and, when present,
            // the song. With a song and two stickers, the PNGs are inputs 2 and 3, giving
            // [v0][2:v] to [v1] and then [v1][3:v] to [v2].
            filter += String.format(";[v%d][%d:v]overlay=%d:%d[v%d]", n, n + (hasSong ? 2 : 1), position.x, position.y, n + 1);
        }
        // Maps the last label of the chain, which is [v0] when there are no stickers.
        Collections.addAll(args, "-filter_complex", filter, "-map", "[v" + stickers + "]");
        if (hasSong) {
            // 1:a takes the audio of input 1, the looped song.
            Collections.addAll(args, "-map", "1:a", "-b:a", "48000", "-ac", "2", "-ar", "22050");
        }
        // The output path goes last, after all output options, as ffmpeg expects.
        Collections.addAll(args, "-t", String.valueOf(this.durationSec), "-vcodec", "mpeg4", "-b:v", "2097152", path);
        command = args.toArray(new String[0]);

        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            // ffmpeg writes its status lines to stderr. Reading them here feeds parseProgress, and
            // it also keeps the pipe from filling.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            // Polls exitValue between reads; a readLine that blocks holds the loop until ffmpeg
            // writes a line or closes stderr.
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
            // Runs on every path, including the early return; destroy skips the null left when
            // exec itself failed.
            ProcessHelper.destroy(process);
        }
        try {
            // A missing output file gives a length of 0, and the row is still inserted.
            long length = new File(path).length();
            String artist = getResources().getText(R.string.artist_name).toString();
            ContentValues contentValues = new ContentValues();
            contentValues.put("_data", path);
            contentValues.put("_size", length);
            contentValues.put("mime_type", "video/mp4");
            contentValues.put("artist", artist);
            // Stored as "mm:ss" text, e.g. 10.0 seconds gives "00:10"; the cast drops fractions of
            // a second.
            contentValues.put("duration", MyApplication.formatDuration((int) durationSec));
            // Failures here are ignored so that the scan broadcast and the finish report still
            // happen.
            getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
        } catch (Exception exception) {
        }
        try {
            // Asks the media scanner to index the new file.
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(path))));
        } catch (Exception e22) {
            e22.printStackTrace();
        }

        // Posted to the main looper because of the Toast and the listener callbacks.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public final void run() {
                ProgressListener processListener = app.progressListener;
                if (processListener != null) {
                    StoragePaths.cleanUp();
                    // Sends 100 even when the last parsed time fell short of durationSec.
                    processListener.onProgress(100.0f);
                    Toast.makeText(app.getApplicationContext(), "save at " + path, Toast.LENGTH_SHORT).show();
                    processListener.onFinished(path);
                }
            }
        });
        stopSelf();
    }

    // Turns an ffmpeg "time=" line into a percentage of the slideshow's length and reports it
    private int parseProgress(String line) {
        Matcher matcher = Pattern.compile(this.timePattern).matcher(line);
        // Lines without "time=" keep the last percentage instead of resetting it to 0.
        if (TextUtils.isEmpty(line) || !line.contains("time=")) {
            return this.lastProgress;
        }
        int progress = 0;
        // A line may hold more than one match; each match is reported, and the last one is kept.
        while (matcher.find()) {
            String substring = matcher.group().substring(matcher.group().lastIndexOf('=') + 1);
            String[] split = substring.split(":");
            // E.g. "00:01:05.50" gives 0*3600 + 1*60 + 5.5 = 65.5 seconds; against a 131-second
            // slideshow that is (int)(6550/131) = 50 percent.
            float seconds = ((Float.parseFloat(split[0]) * 3600.0f) + (Float.parseFloat(split[1]) * 60.0f)) + Float.parseFloat(split[2]);
            progress = (int) ((100.0f * seconds) / this.durationSec);
            // Copied to a final local because the posted Runnable captures it.
            final float percent = progress;
            // Posted to the main thread, like the finish report, because the listener changes
            // views.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public final void run() {
                    ProgressListener processListener = app.progressListener;
                    if (processListener != null) {
                        processListener.onProgress(percent);
                    }
                }
            });
        }
        this.lastProgress = progress;
        return progress;
    }
}
