/*
 * Saves a slideshow the way a user does and then checks the file that comes out. The first test
 * sets a pace, adds a sticker and presses Done twice. It confirms the sticker image is written to
 * disk, then runs CreateVideoService synchronously and probes the MP4 with ffmpeg. The second test
 * checks that the save dialog refuses bad names. Both tests reuse SlideshowEditorTest's photo
 * setup and openPreview. The done and save helpers capture the menu-then-dialog order that every
 * save needs.
 */
package com.talletor.slideshowmaker.pic2video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.globalpixel.videoeditor.mp4tomp3.R;
import com.talletor.slideshowmaker.pic2video.Services.CreateVideoService;
import com.talletor.slideshowmaker.pic2video.util.StoragePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * Saving the slideshow as a user does it: stickers, menu Done, a name, Save; then the video that
 * CreateVideoService makes with ffmpeg.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveSlideshowTest {

    @Before
    public void setUp() throws Exception {
        SlideshowEditorTest.setUpPhotos();
    }

    /**
     * Clicks the Done menu item and returns the newest dialog. It asserts the dialog is showing,
     * so that later lookups of cancel, savefile and save reach the save dialog and not some older
     * one.
     */
    private static Dialog done(PreviewActivity preview) {
        shadowOf(preview).clickMenuItem(R.id.menu_done);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Only types the name and presses Save. The dialog alone decides whether to start the service
     * or show a toast.
     */
    private static void save(Dialog dialog, String name) {
        ((EditText) dialog.findViewById(R.id.savefile)).setText(name);
        dialog.findViewById(R.id.save).performClick();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savedVideoShowsEachImageAtItsPaceWithSoundAndSticker() throws Exception {
        PreviewActivity preview = SlideshowEditorTest.openPreview(3).get();
        // Opens the pace sheet and picks its second row, which is 1.5 seconds per image, as the
        // pace test in SlideshowEditorTest shows.
        preview.findViewById(R.id.ibAddDuration).performClick();
        ((ViewGroup) preview.findViewById(R.id.rvDuration)).getChildAt(1).performClick();
        preview.findViewById(R.id.ibAddSticker).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridStickerList)).performItemClick(null, 0, 0);
        SlideshowEditorTest.idle(10);

        // Cancelling and pressing Done again gathers the sticker afresh.
        done(preview).findViewById(R.id.cancel).performClick();
        Dialog dialog = done(preview);
        // One sticker still gives exactly one position and one path after two Done presses, so
        // gathering replaces the earlier lists instead of appending to them.
        assertEquals(1, PreviewActivity.framePositions.size());
        assertEquals(1, PreviewActivity.savedPaths.size());
        // The sticker is saved as an image file inside StoragePaths.stickerDir, and the length
        // check proves it is not empty.
        assertEquals(StoragePaths.stickerDir, new File(PreviewActivity.savedPaths.get(0)).getParentFile());
        assertTrue(new File(PreviewActivity.savedPaths.get(0)).length() > 0);
        save(dialog, "trip");
        // Save only starts the service; the typed name travels in the name extra.
        Intent service = shadowOf(preview).getNextStartedService();
        assertEquals("trip", service.getStringExtra("name"));
        // Save also opens ProgressActivity. It is captured before the service runs so the progress
        // screen is already there to receive the result.
        final ProgressActivity progress = Device.next(preview, ProgressActivity.class);

        // handleIntent runs the service's work on the test thread, so ffmpeg has finished when it
        // returns. pumpUntil then runs the looper until tvPath shows a path.
        Robolectric.buildIntentService(CreateVideoService.class, service).create().handleIntent();
        Device.pumpUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !Device.text(progress, R.id.tvPath).isEmpty();
            }
        });
        String path = new File(StoragePaths.videoDir, "trip.mp4").getAbsolutePath();
        assertEquals(path, Device.text(progress, R.id.tvPath));
        assertEquals("100 %", Device.text(progress, R.id.tvProgress));
        // Three images at 1.5 s each give 4.5 s. The 0.2 s tolerance covers frame rounding by the
        // encoder.
        assertEquals(4.5, Device.duration(path), 0.2);
        // A video stream followed by an audio stream shows that the slideshow's sound was muxed
        // into the file.
        assertEquals(Arrays.asList("video", "audio"), Device.streams(path));
        assertEquals("video", Device.table(path));
        // The first image is fitted into 720x600 with black bars; the sticker, saved at (-20, -20),
        // covers the top left corner with its colour.
        String corner = Device.run("ffmpeg", "-v", "error", "-i", path, "-vf", "format=rgb24,crop=1:1:4:4", "-frames:v", "1", "-f", "rawvideo", "-");
        // The three chars are added as numbers. Plain black bars would sum to 0, so a total above
        // 150 can only come from the sticker's colour over the corner.
        assertTrue(corner.charAt(0) + corner.charAt(1) + corner.charAt(2) > 150);
    }

    @Test
    public void saveDialogRefusesAnEmptyNameAndAnExistingVideo() throws Exception {
        PreviewActivity preview = SlideshowEditorTest.openPreview(1).get();
        Dialog dialog = done(preview);
        // An empty name shows a toast and leaves the dialog open for another try.
        save(dialog, "");
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // A file that already exists in videoDir under the typed name triggers the second refusal.
        // Neither refusal starts the service.
        assertTrue(new File(StoragePaths.videoDir, "taken.mp4").createNewFile());
        save(dialog, "taken");
        assertEquals("File All Ready Exist", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(preview).getNextStartedService());
    }
}
