/*
 * Walks the slideshow editor from the launcher: picking photos, playback on the seek bar, the pace
 * sheet, stickers, frame overlays, music from SongEditActivity, adding photos and leaving.
 * setUpPhotos and openPreview are shared with SaveSlideshowTest. openPreview returns the
 * controller only once the first tick has set the seek bar to 1. After that, test time moves only
 * through idle and nextTick, which advance the main looper's clock, so tick intervals can be
 * measured exactly. MyApplication's static fields are read to confirm what the screens hand to
 * each other.
 */
package com.talletor.slideshowmaker.pic2video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.globalpixel.videoeditor.mp4tomp3.R;
import com.talletor.slideshowmaker.pic2video.Picker.ImagePickerActivity;
import com.talletor.slideshowmaker.pic2video.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * The slideshow editor as a user runs it from the launcher: photos, playback, pace, stickers,
 * frames, music, more photos and back.
 */
@RunWith(RobolectricTestRunner.class)
public class SlideshowEditorTest {

    @Before
    public void setUp() throws Exception {
        setUpPhotos();
    }

    /**
     * The device, with a red, a green and a blue photo.
     */
    static void setUpPhotos() throws Exception {
        Device.setUp();
        // Each photo is one solid colour, so a single pixel identifies which image is shown. The
        // green photo uses lime, the colour name whose value equals Color.GREEN.
        Device.image("red", "red");
        Device.image("green", "lime");
        Device.image("blue", "blue");
    }



    /**
     * Launcher, Slideshow, the first images checked in the picker, PhotoSelection, the preview;
     * waits until the preview has set up its music and asked for the first image.
     */
    static ActivityController<PreviewActivity> openPreview(int images) throws Exception {
        // Starts from the launcher so that the Slideshow button's own intent opens the picker.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnSlideshow).performClick();
        ImagePickerActivity picker = Device.next(main, ImagePickerActivity.class);
        for (int i = 0; i < images; i++) {
            // Checks the first images rows in list order. The selection and preview keep that
            // order, so red is shown first.
            Device.check((ListView) picker.findViewById(R.id.list), i);
        }
        picker.findViewById(R.id.done).performClick();
        PhotoSelection selection = Device.next(picker, PhotoSelection.class);
        assertEquals(images, ((ListView) selection.findViewById(R.id.list)).getCount());
        selection.findViewById(R.id.done).performClick();
        // The preview intent is taken from the shadow and built by hand, so the caller holds the
        // controller and can drive later lifecycle steps.
        Intent intent = shadowOf(selection).getNextStartedActivity();
        ActivityController<PreviewActivity> controller = Robolectric.buildActivity(PreviewActivity.class, intent).setup();
        final SeekBar seekBar = controller.get().findViewById(R.id.sbPlayTime);
        // Progress 1 means the preview has asked for its first image. Waiting for it guarantees
        // that every later idle starts from the first tick.
        Device.pumpUntil(new Callable<Boolean>() {
            public Boolean call() {
                return seekBar.getProgress() == 1;
            }
        });
        return controller;
    }

    static void idle(long ms) {
        // idleFor advances the looper clock by ms and runs every task due by then. With 0 it runs
        // only the tasks already due, leaving the clock where it is.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }


    /**
     * Waits, with the test's clock standing still, until the preview shows the colour: the image
     * loader decodes on its own threads.
     */
    private static void assertShows(Activity preview, int color) throws Exception {
        // Real time, not looper time, bounds this wait at 10 seconds. The sleep lets the loader
        // threads finish, and idle(0) delivers their results without moving the test clock.
        long end = System.currentTimeMillis() + 10000;
        while (shownColor(preview) != color && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            idle(0);
        }
        assertEquals(color, shownColor(preview));
    }

    private static int shownColor(Activity preview) {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) preview.findViewById(R.id.previewImageView1)).getDrawable();
        // Reads pixel (5, 5) and returns 0 while no drawable is set. 0 matches none of the fully
        // opaque photo colours, so the wait continues.
        return drawable == null ? 0 : drawable.getBitmap().getPixel(5, 5);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void previewPlaysThePickedPhotosPausesAndRewinds() throws Exception {
        PreviewActivity preview = openPreview(3).get();
        SeekBar seekBar = preview.findViewById(R.id.sbPlayTime);
        // The seek bar's max equals the photo count. The end time of 00:06 is 3 photos at the
        // default 2 seconds each.
        assertEquals(3, seekBar.getMax());
        assertShows(preview, Color.RED);
        assertEquals(1, seekBar.getProgress());
        assertEquals("00:06", Device.text(preview, R.id.tvEndTime));

        // One default interval of 2000 ms moves playback to the second photo.
        idle(2000);
        assertShows(preview, Color.GREEN);
        assertEquals(2, seekBar.getProgress());
        assertEquals("00:04", Device.text(preview, R.id.tvTime));
        // The loader overlay is gone once playback is running.
        assertEquals(View.GONE, preview.findViewById(R.id.flLoader).getVisibility());
        // With no song chosen, the bundled sound plays.
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(preview, "mediaPlayer")).isPlaying());

        // The tick already scheduled still shows the next image; then the slideshow stays.
        preview.findViewById(R.id.video_clicker).performClick();
        idle(2000);
        assertShows(preview, Color.BLUE);
        // A further 6000 ms leaves progress at 3, and the play/pause icon shows, so playback
        // stopped after the last photo.
        idle(6000);
        assertEquals(3, seekBar.getProgress());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.ivPlayPause).getVisibility());

        // Playing on from the last image rewinds to the start.
        preview.findViewById(R.id.video_clicker).performClick();
        idle(100);
        // Progress 0 is the rewind to the first image.
        assertEquals(0, seekBar.getProgress());
    }

    @Test
    public void paceRowSetsTheSecondsAndPlaysAgain() throws Exception {
        PreviewActivity preview = openPreview(3).get();
        // The sheet's slides take their frames from the test's clock, so the ticks keep their
        // times.
        ShadowChoreographer.setPaused(true);
        BottomSheetBehavior<View> sheet = openPaceSheet(preview);
        // Opening the pace sheet pauses playback through playbackController.
        assertTrue(preview.playbackController.paused);
        // The tick already scheduled still shows one more image.
        idle(2000);

        ViewGroup rows = preview.findViewById(R.id.rvDuration);
        // Seven rows run from 1.0 to 4.0 seconds, a step of (4 − 1) / 6 = 0.5 s. Row 2 is
        // therefore 2.0 s, the default pace, and it is the row checked.
        assertEquals(7, rows.getChildCount());
        assertEquals("1.0 Second", ((TextView) rows.getChildAt(0).findViewById(R.id.text)).getText());
        assertEquals("4.0 Second", ((TextView) rows.getChildAt(6).findViewById(R.id.text)).getText());
        assertTrue(((CheckBox) rows.getChildAt(2).findViewById(R.id.checktextview)).isChecked());

        rows.getChildAt(1).performClick();
        // Row 1 is 1.5 s. The exact float comparison holds because 1.5 is exact in binary.
        assertEquals(1.5f, MyApplication.getInstance().frameDuration, 0f);
        // The rows are bound again at the next frame's layout.
        idle(20);
        for (int i = 0; i < 7; i++) {
            assertEquals(i == 1, ((CheckBox) rows.getChildAt(i).findViewById(R.id.checktextview)).isChecked());
        }
        SeekBar seekBar = preview.findViewById(R.id.sbPlayTime);
        // Returns the uptime of the next seek bar change, the one that shows image 3.
        long shown = nextTick(seekBar);
        assertEquals(3, seekBar.getProgress());
        // Three images at 1.5 s make 4.5 s, which the end time shows as 00:04 with the half second
        // dropped.
        assertEquals("00:04", Device.text(preview, R.id.tvEndTime));
        // The next tick comes 1.5 s on, not 2 s, at the end, and rewinds.
        long interval = nextTick(seekBar) - shown;
        // An interval of at least 1500 ms and under 2000 ms proves that the new pace, not the old
        // 2 s, timed the tick.
        assertTrue(interval >= 1500 && interval < 2000);
        assertEquals(0, seekBar.getProgress());
        // The sheet hides itself once a pace has been picked.
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.getState());

        // Picking a pace while the tick queued before the sheet's pause is still waiting keeps
        // one image per interval.
        preview.findViewById(R.id.video_clicker).performClick();
        // Plays again and waits for a tick, so a tick is already queued when the sheet pauses
        // playback below.
        nextTick(seekBar);
        openPaceSheet(preview);
        rows.getChildAt(0).performClick();
        nextTick(seekBar);
        shown = nextTick(seekBar);
        assertEquals(3, seekBar.getProgress());
        // The interval after the queued tick is at least 1000 ms, the newly picked pace, so the
        // queued tick and the new schedule never show two images in one interval.
        assertTrue(nextTick(seekBar) - shown >= 1000);
    }

    /**
     * Taps Pace and runs the clock until the sheet has slid up.
     */
    private static BottomSheetBehavior<View> openPaceSheet(PreviewActivity preview) throws Exception {
        // BottomSheetBehavior.from reads the behaviour attached through the bottom_sheet view's
        // layout params.
        final BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(preview.findViewById(R.id.bottom_sheet));
        preview.findViewById(R.id.ibAddDuration).performClick();
        // The slide-up animation advances only as the looper clock moves, so the loop pumps until
        // the sheet reports STATE_EXPANDED.
        Device.pumpUntil(new Callable<Boolean>() {
            public Boolean call() {
                return sheet.getState() == BottomSheetBehavior.STATE_EXPANDED;
            }
        });
        return sheet;
    }

    /**
     * Runs the clock until the seek bar moves and returns the time it moved at.
     */
    private static long nextTick(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        // Each pass advances 10 ms, so the returned uptime can be up to 10 ms after the real tick.
        // The 1500 to 2000 ms window above absorbs that.
        while (seekBar.getProgress() == progress) {
            idle(10);
        }
        return SystemClock.uptimeMillis();
    }

    @Test
    public void stickerCategoriesFillTheGridAndAPickedStickerCanBeDragged() throws Exception {
        PreviewActivity preview = openPreview(1).get();
        preview.findViewById(R.id.ibAddSticker).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.gridStickerList);
        // The dialog opens on a category of 29 stickers. The loop ends on c1, which also gives 29,
        // so c1 is the category shown first.
        assertEquals(29, grid.getCount());
        int[] categories = {R.id.c2, R.id.c3, R.id.c4, R.id.c5, R.id.c6, R.id.c1};
        int[] counts = {25, 41, 22, 20, 17, 29};
        for (int i = 0; i < categories.length; i++) {
            dialog.findViewById(categories[i]).performClick();
            assertEquals(counts[i], grid.getCount());
        }
        dialog.findViewById(R.id.c6).performClick();
        // Picks position 2 in category c6, which the resource check below shows is drawable b7.
        // Picking closes the dialog.
        grid.performItemClick(null, 2, 2);
        assertFalse(dialog.isShowing());

        ViewGroup stickers = preview.findViewById(R.id.fl_Sticker);
        assertEquals(1, stickers.getChildCount());
        StickerView sticker = (StickerView) stickers.getChildAt(0);
        Bitmap bitmap = ((BitmapDrawable) sticker.getchild().getDrawable()).getBitmap();
        assertEquals(R.drawable.b7, shadowOf(bitmap).getCreatedFromResId());

        // Lets the new sticker lay out before the touch events reach it.
        idle(10);
        long now = SystemClock.uptimeMillis();
        // The drag goes from (30, 30) to (130, 80), a move of 100 by 50. The sticker starts at (0,
        // 0), so its position becomes (100, 50).
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 30, 30, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 130, 80, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 130, 80, 0));
        assertEquals(100f, sticker.getX(), 0f);
        assertEquals(50f, sticker.getY(), 0f);
    }

    @Test
    public void frameRowShowsItsOverlayAndTheFirstClearsIt() throws Exception {
        PreviewActivity preview = openPreview(1).get();
        ViewGroup frames = preview.findViewById(R.id.rvFrame1);
        // The frame strip has four rows. Row 2 sets the frame2 overlay, and row 0 removes the
        // overlay entirely.
        assertEquals(4, frames.getChildCount());
        ImageView overlay = preview.findViewById(R.id.ivFrame);

        frames.getChildAt(2).performClick();
        assertEquals(R.drawable.frame2, shadowOf(overlay.getDrawable()).getCreatedFromResId());
        frames.getChildAt(0).performClick();
        assertNull(overlay.getDrawable());
    }

    @Test
    public void chosenSongPlaysWhenThePreviewComesBack() throws Exception {
        // The ten-second song is made before the preview opens, so SongEditActivity lists it as
        // its only entry.
        File song = Device.song("tune", 10);
        ActivityController<PreviewActivity> controller = openPreview(1);
        PreviewActivity preview = controller.get();
        preview.findViewById(R.id.ibAddMusic).performClick();
        ShadowActivity.IntentForResult request = shadowOf(preview).getNextStartedActivityForResult();
        // The music screen is started for a result with request code 101.
        assertEquals(101, request.requestCode);

        SongEditActivity songs = Robolectric.buildActivity(SongEditActivity.class, request.intent).setup().get();
        // The song list is the first child of SongEditActivity's content view.
        ListView list = (ListView) ((ViewGroup) songs.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, list.getCount());
        assertEquals("tune", list.getItemAtPosition(0));
        list.performItemClick(null, 0, 0);
        // Tapping a song sets RESULT_OK and finishes the screen at once.
        assertEquals(Activity.RESULT_OK, shadowOf(songs).getResultCode());
        assertTrue(songs.isFinishing());

        // Pause and stop, then deliver the result, then restart and resume: this is the order
        // Android follows when a started-for-result activity returns, so the song must start by
        // resume.
        controller.pause().stop();
        shadowOf(preview).receiveResult(request.intent, Activity.RESULT_OK, null);
        controller.restart().resume();
        MediaPlayer player = ReflectionHelpers.getField(preview, "mediaPlayer");
        // The result carries no intent data, yet the player holds the chosen song's absolute path,
        // loops it and is playing.
        assertEquals(DataSource.toDataSource(song.getAbsolutePath()), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());

        // Dragging to the image moves the music to that image's time.
        SeekBar seekBar = preview.findViewById(R.id.sbPlayTime);
        // Calling the listener's start and stop tracking methods around setProgress mirrors a
        // user's drag. idle(0) then runs whatever the stop handler posted.
        preview.onStartTrackingTouch(seekBar);
        seekBar.setProgress(0);
        preview.onStopTrackingTouch(seekBar);
        idle(0);
        assertEquals(2000, player.getCurrentPosition());

        // A song the player cannot open releases the old player and leaves none.
        File broken = Device.song("broken", 1);
        // Makes the shadow player throw IOException when this file is set as the data source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken.getAbsolutePath()), new IOException("unsupported"));
        list = (ListView) ((ViewGroup) Robolectric.buildActivity(SongEditActivity.class, request.intent).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
        // The new list shows both songs, and position 1 is the broken one.
        list.performItemClick(null, 1, 1);
        shadowOf(preview).receiveResult(request.intent, Activity.RESULT_OK, null);
        // The old player reaches END, meaning it was released. The preview's mediaPlayer field is
        // then left null, not replaced.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertNull(ReflectionHelpers.getField(preview, "mediaPlayer"));
    }

    @Test
    public void morePhotosFromThePreviewMakeANewSelection() throws Exception {
        PreviewActivity preview = openPreview(3).get();
        preview.findViewById(R.id.ibAddImages).performClick();
        ShadowActivity.IntentForResult request = shadowOf(preview).getNextStartedActivityForResult();
        // Request code 13 asks for more photos. from=preview makes the picker answer with a result
        // instead of opening PhotoSelection, as it did in openPreview.
        assertEquals(13, request.requestCode);
        assertEquals("preview", request.intent.getStringExtra("from"));

        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, request.intent).setup().get();
        Device.check((ListView) picker.findViewById(R.id.list), 1);
        Device.check((ListView) picker.findViewById(R.id.list), 2);
        picker.findViewById(R.id.done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        ArrayList<Uri> uris = result.getParcelableArrayListExtra("image_uris");
        // The picked images come back as file URIs.
        assertEquals("file", uris.get(0).getScheme());

        shadowOf(preview).receiveResult(request.intent, Activity.RESULT_OK, result);
        // selectedImages holds only the 2 new picks, while imagePaths grows to 3 + 2 = 5.
        assertEquals(2, MyApplication.selectedImages.size());
        assertEquals(5, MyApplication.imagePaths.size());
        PhotoSelection selection = Device.next(preview, PhotoSelection.class);
        selection.findViewById(R.id.done).performClick();
        PreviewActivity second = Device.next(selection, PreviewActivity.class);
        // The second preview plays only the new selection: a max of 2, led by green, which was
        // picker row 1.
        assertEquals(2, ((SeekBar) second.findViewById(R.id.sbPlayTime)).getMax());
        assertEquals(Uri.fromFile(new File(Device.mediaDir, "green.png")).toString(), MyApplication.previewImages.get(0).path);
    }

    @Test
    public void backAsksFirstThenGoBackClearsThePathsAndLeaves() throws Exception {
        ActivityController<PreviewActivity> controller = openPreview(2);
        PreviewActivity preview = controller.get();
        // Back first shows a confirmation dialog. The negative button only closes it, keeping the
        // screen and its paths.
        preview.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the dismissal that the button click posted.
        idle(0);
        assertFalse(dialog.isShowing());
        assertFalse(preview.isFinishing());
        assertEquals(2, MyApplication.imagePaths.size());

        preview.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        // The positive button clears imagePaths, sets isPreviewClosed and finishes the preview.
        assertTrue(MyApplication.imagePaths.isEmpty());
        assertTrue(MyApplication.isPreviewClosed);
        assertTrue(preview.isFinishing());
        // Leaving stops the slideshow, and the player is released when the screen goes.
        SeekBar seekBar = preview.findViewById(R.id.sbPlayTime);
        int progress = seekBar.getProgress();
        // 4000 ms, two default intervals, leave the seek bar unchanged, so leaving stopped the
        // ticks.
        idle(4000);
        assertEquals(progress, seekBar.getProgress());
        MediaPlayer player = ReflectionHelpers.getField(preview, "mediaPlayer");
        // The player reaches END only after destroy, so releasing it is tied to the screen going
        // away, not to the finish call.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
