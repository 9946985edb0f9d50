/*
 * Runs MainActivity's cut, MP3 and merge buttons against two generated clips, five and two seconds
 * long. fill checks list rows and types the name and range, and press clicks a button and runs the
 * service it started. press then waits on ProgressActivity until the saved path shows. Each output
 * is checked by folder, duration and streams. The last test calls VideoMerger.parseProgress
 * directly, after setting durationSec by reflection.
 */
package com.talletor.slideshowmaker.pic2video.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.globalpixel.videoeditor.mp4tomp3.R;
import com.talletor.slideshowmaker.pic2video.Device;
import com.talletor.slideshowmaker.pic2video.MainActivity;
import com.talletor.slideshowmaker.pic2video.MyApplication;
import com.talletor.slideshowmaker.pic2video.ProgressActivity;
import com.talletor.slideshowmaker.pic2video.util.StoragePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * The launcher's video tools as a user runs them: check videos, type a name (and the range), press
 * the button; the service makes the file with ffmpeg and ProgressActivity shows where.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoToolsTest {
    /**
     * Rebuilt in every setUp after the clips exist, so row 0 is the five-second clip and row 1 the
     * two-second clip.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        Device.video("five", 5);
        Device.video("two", 2);
        // setup() runs the activity through resume, so the video list is bound before fill checks
        // its rows.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Rows are checked before any text is typed. Empty start and end strings leave the range
     * blank, which the MP3 and merge tests rely on.
     */
    private void fill(String name, String start, String end, int... checked) {
        for (int position : checked) {
            Device.check((ListView) main.findViewById(R.id.lvVideos), position);
        }
        ((EditText) main.findViewById(R.id.etName)).setText(name);
        ((EditText) main.findViewById(R.id.etStart)).setText(start);
        ((EditText) main.findViewById(R.id.etEnd)).setText(end);
    }

    /**
     * Presses the button, runs the service it started and returns the saved path shown.
     */
    private String press(int button) throws Exception {
        main.findViewById(button).performClick();
        // The started intent is read from the shadow. Its component decides which IntentService
        // class runs, so one helper serves all three buttons.
        Intent intent = shadowOf(main).getNextStartedService();
        final ProgressActivity progress = Device.next(main, ProgressActivity.class);
        // handleIntent runs the service's work on the test thread, so the output file is complete
        // when it returns.
        Robolectric.buildIntentService(Class.forName(intent.getComponent().getClassName()).asSubclass(IntentService.class), intent)
                .create().handleIntent();
        // Runs the main looper until tvPath is non-empty, the sign that the service's result has
        // reached the progress screen.
        Device.pumpUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !Device.text(progress, R.id.tvPath).isEmpty();
            }
        });
        return Device.text(progress, R.id.tvPath);
    }

    @Test
    public void cutKeepsTheRange() throws Exception {
        // Cuts row 0, the five-second clip, from second 1 to second 3, which keeps 3 − 1 = 2
        // seconds.
        fill("cut", "1", "3", 0);
        String path = press(R.id.btnCut);
        // Cut output goes to editedVideoDir as the typed name plus .mp4.
        assertEquals(new File(StoragePaths.editedVideoDir, "cut.mp4").getAbsolutePath(), path);
        assertEquals(2.0, Device.duration(path), 0.2);
        assertEquals("video", Device.table(path));
    }

    @Test
    public void mp3HoldsTheClipsSound() throws Exception {
        fill("sound", "", "", 0);
        String path = press(R.id.btnMp3);
        assertEquals(new File(StoragePaths.audioDir, "sound.mp3").getAbsolutePath(), path);
        // The MP3 holds a single audio stream. With no range typed, it lasts the whole five
        // seconds of clip 0.
        assertEquals(Collections.singletonList("audio"), Device.streams(path));
        assertEquals(5.0, Device.duration(path), 0.2);
    }

    @Test
    public void mergeJoinsTheCheckedClips() throws Exception {
        // Both rows are checked, so the merge should last 5 + 2 = 7 seconds. The 0.3 s tolerance
        // allows for the join.
        fill("both", "", "", 0, 1);
        String path = press(R.id.btnMerge);
        assertEquals(new File(StoragePaths.mergedVideoDir, "both.mp4").getAbsolutePath(), path);
        assertEquals(7.0, Device.duration(path), 0.3);
        assertEquals(Arrays.asList("video", "audio"), Device.streams(path));
        assertEquals("video", Device.table(path));
        // After merging, the app-wide merge list is empty and no intermediate file whose name
        // contains video_ is left in mergedVideoDir.
        assertTrue(MyApplication.getMergeVideos().isEmpty());
        for (String name : StoragePaths.mergedVideoDir.list()) {
            assertFalse(name, name.contains("video_"));
        }
    }

    @Test
    public void launcherRefusesNoNameNoVideoAndAnExistingOutput() throws Exception {
        // The checks run in a fixed order: name first, then video selection, then existing output.
        // Each refusal stops the press with its own toast.
        main.findViewById(R.id.btnCut).performClick();
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast());
        fill("taken", "", "");
        main.findViewById(R.id.btnCut).performClick();
        assertEquals("Please Select Video", ShadowToast.getTextOfLatestToast());

        fill("taken", "", "", 0);
        // The existence check uses each button's own folder and extension: taken.mp3 in audioDir
        // for MP3 and taken.mp4 in mergedVideoDir for merge.
        assertTrue(new File(StoragePaths.audioDir, "taken.mp3").createNewFile());
        main.findViewById(R.id.btnMp3).performClick();
        assertEquals("File All Ready Exist", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(StoragePaths.mergedVideoDir, "taken.mp4").createNewFile());
        main.findViewById(R.id.btnMerge).performClick();
        assertEquals("File All Ready Exist", ShadowToast.getTextOfLatestToast());
        // None of the refused presses started a service.
        assertNull(shadowOf(main).getNextStartedService());
    }

    @Test
    public void progressIsTheTimeLinesShareOfTheDurationAndOtherLinesKeepIt() {
        VideoMerger merger = new VideoMerger();
        // Sets the total length to 10 seconds without running a merge, so parseProgress can be fed
        // lines directly.
        ReflectionHelpers.setField(merger, "durationSec", 10f);
        // time=00:00:02.50 is 2.5 s, and 2.5 / 10 gives 25 percent.
        assertEquals(25, merger.parseProgress("frame=   62 fps=0.0 q=-1.0 size=  256kB time=00:00:02.50 bitrate= 838.9kbits/s"));
        // A line with no time field returns the last value, 25, and does not reset to 0.
        assertEquals(25, merger.parseProgress("Stream mapping:"));
    }
}
