/*
 * Shows the picked images as a timed slideshow with background music, and lets the user change the
 * seconds per frame, add stickers, pick a song or more images, and then start video rendering.
 * Playback runs on one Runnable, PlaybackController, posted on the main-thread handler. Each tick
 * calls advanceFrame, which loads the next image through Glide, moves the seek bar and clock, and
 * at the end rewinds to frame 0, pauses and rebuilds the player. Frame index, seconds per frame
 * and the player are shared by the tick, the seek bar, the duration list and the lifecycle
 * methods. The image lists, song and duration live in MyApplication. On done, sticker positions
 * and PNG paths go into the static framePositions and savedPaths before CreateVideoService and
 * ProgressActivity are started.
 */
package com.talletor.slideshowmaker.pic2video;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.MediaStoreSignature;
import com.globalpixel.videoeditor.mp4tomp3.R;
import com.google.android.gms.ads.InterstitialAd;
import com.talletor.slideshowmaker.pic2video.Picker.ImagePickerActivity;
import com.talletor.slideshowmaker.pic2video.Services.CreateVideoService;
import com.talletor.slideshowmaker.pic2video.View.PreviewImageView;
import com.talletor.slideshowmaker.pic2video.View.ScaleCardLayout;
import com.talletor.slideshowmaker.pic2video.adapter.FrameAdapter;
import com.talletor.slideshowmaker.pic2video.adapter.StickerAdapter;
import com.talletor.slideshowmaker.pic2video.eclass.AdManager;
import com.talletor.slideshowmaker.pic2video.model.FramePosition;
import com.talletor.slideshowmaker.pic2video.model.ImageItem;
import com.talletor.slideshowmaker.pic2video.model.SongItem;
import com.talletor.slideshowmaker.pic2video.sticker.StickerView;
import com.talletor.slideshowmaker.pic2video.util.StoragePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Registers itself as the click listener for the toolbar-area buttons and as the listener for
 * seek-bar drags, so onClick and the three SeekBar callbacks below are its only entry points for
 * those views.
 */
public class PreviewActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Static, so it outlives this instance; onCreate resets it to empty, and each done tap with
     * stickers present rebuilds it with one absolute PNG path per sticker, in container child
     * order.
     */
    public static ArrayList<String> savedPaths;
    /**
     * Rebuilt together with savedPaths on each done tap with stickers present; entry k holds the
     * shifted x/y of container child k, so the two lists line up by index.
     */
    public static ArrayList<FramePosition> framePositions;
    /**
     * Filled from the image picker result that arrives under request code 13.
     */
    public static ArrayList<Uri> selectedImageUris;
    /**
     * Reused for every sticker PNG written in the done loop; after the loop it points at the last
     * file.
     */
    File outputImageFile;
    public PreviewImageView frameImageView;
    public int selectedIndex;
    Button saveButton, cancelButton;
    ImageItem currentImage;
    /**
     * Index of the next frame to show; advanceFrame loads this index and then increments it, so
     * after showing frame 0 it holds 1. It is reset to 0 at the end of the slideshow and after a
     * new song is picked.
     */
    int currentPosition;
    EditText fileNameInput;
    RelativeLayout rootLayout;
    Dialog saveDialog;
    /**
     * Every sticker added through addSticker, in the same order as the children of
     * stickerContainer.
     */
    ArrayList<StickerView> stickerViews;
    LayoutInflater inflater;
    StickerAdapter stickerAdapter;
    /**
     * Replaced by a fresh list each time a sticker category is chosen; grid item clicks index into
     * whichever list is current, so the list and the adapter are always swapped together.
     */
    ArrayList<Integer> stickerIds;
    ScaleCardLayout scaleCard;
    int pendingCount;
    /**
     * Set to the music button id when the music button or the preview card is tapped.
     */
    protected int lastClickedId;
    FrameLayout stickerContainer;
    StickerView stickerImageView;
    private final int songRequestCode = 101;
    private final int cropRequestCode = 102;
    private final int ratioRequestCode = 103;
    /**
     * The MyApplication singleton; carries frameDuration, isMusicSelected, selectedSong and
     * isEditMenuVisible between this screen and the others.
     */
    public MyApplication appState;
    private TextView timeText;
    private TextView endTimeText;
    private SeekBar playSeekBar;
    private ImageView previewImageView;
    private View loaderView;
    private LinearLayout editLayout;
    private View playPauseView;
    private RecyclerView durationList;
    private RecyclerView frameList;
    private FrameAdapter frameAdapter;
    private Toolbar toolbar;
    private MediaPlayer mediaPlayer;
    private ArrayList<ImageItem> imageItems;
    /**
     * One duration row per entry, in seconds per frame; seven entries, so the duration list always
     * has seven rows.
     */
    private Float[] speedOptions = new Float[]{1.0f, 1.5f, 2.0f, 2.5f, 3.0f, 3.5f, 4.0f};
    /**
     * Holds the duration list; hidden at the end of onCreate and expanded by the duration button.
     */
    private BottomSheetBehavior<View> bottomSheet;
    private RequestManager requestManager;

    /**
     * Created during construction on the main thread, so every PlaybackController tick runs on the
     * UI thread and may touch views.
     */
    Handler handler = new Handler();
    int childIndex = 0;
    /**
     * True only while the user drags the seek bar; it makes onProgressChanged act and keeps
     * advanceFrame from overwriting the dragged progress.
     */
    boolean isSeeking = false;
    /**
     * Starts at 2.0 but onCreate replaces it with appState.frameDuration; it sets the tick delay,
     * the clocks and the music seek position.
     */
    float secondsPerFrame = 2.0f;
    /**
     * One shared instance, so removeCallbacks with it cancels the pending tick wherever it was
     * posted from.
     */
    PlaybackController playbackController = new PlaybackController();
    private InterstitialAd interstitialAd;
    ArrayList<ImageItem> imageList = new ArrayList<>();
    Map<String, List<Integer>> stickerCache = new HashMap<String, List<Integer>>();

    /**
     * Decodes the full drawable resource, wraps it in a new StickerView and appends it last to the
     * container, so it draws above earlier stickers; stickerImageView keeps only the newest one.
     */
    private void addSticker(int resId) {
        stickerImageView = new StickerView(this);
        stickerImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), resId));
        stickerContainer.addView(stickerImageView);
        stickerViews.add(stickerImageView);
    }

    /**
     * Appends to the current stickerIds rather than replacing it; each caller first assigns a new
     * empty list so categories never mix. Grid order follows the order of these calls.
     */
    private void loadMonsterStickers() {
        this.stickerIds.add(R.drawable.monster_02);
        this.stickerIds.add(R.drawable.monster_07);
        this.stickerIds.add(R.drawable.monster_01);
        this.stickerIds.add(R.drawable.monster_04);
        this.stickerIds.add(R.drawable.monster_05);
        this.stickerIds.add(R.drawable.monster_03);
        this.stickerIds.add(R.drawable.monster_11);
        this.stickerIds.add(R.drawable.monster_08);
        this.stickerIds.add(R.drawable.monster_06);
        this.stickerIds.add(R.drawable.monster_10);
        this.stickerIds.add(R.drawable.monster_14);
        this.stickerIds.add(R.drawable.monster_12);
        this.stickerIds.add(R.drawable.monster_13);
        this.stickerIds.add(R.drawable.monster_18);
        this.stickerIds.add(R.drawable.monster_15);
        this.stickerIds.add(R.drawable.monster_09);
        this.stickerIds.add(R.drawable.monster_17);
        this.stickerIds.add(R.drawable.monster_16);
        this.stickerIds.add(R.drawable.monster_19);
        this.stickerIds.add(R.drawable.monster_25);
        this.stickerIds.add(R.drawable.monster_20);
        this.stickerIds.add(R.drawable.monster_22);
        this.stickerIds.add(R.drawable.monster_23);
        this.stickerIds.add(R.drawable.monster_24);
        this.stickerIds.add(R.drawable.monster_21);
    }

    /**
     * Third category, bound to the c3 image; appends in listed order to the fresh list the caller
     * created.
     */
    private void loadCmStickers() {
        this.stickerIds.add(R.drawable.l15);
        this.stickerIds.add(R.drawable.l8);
        this.stickerIds.add(R.drawable.l9);
        this.stickerIds.add(R.drawable.l10);
        this.stickerIds.add(R.drawable.l7);
        this.stickerIds.add(R.drawable.l12);
        this.stickerIds.add(R.drawable.l13);
        this.stickerIds.add(R.drawable.l11);
        this.stickerIds.add(R.drawable.l17);
        this.stickerIds.add(R.drawable.l16);
        this.stickerIds.add(R.drawable.l14);
        this.stickerIds.add(R.drawable.l21);
        this.stickerIds.add(R.drawable.l19);
        this.stickerIds.add(R.drawable.l18);
        this.stickerIds.add(R.drawable.l20);
        this.stickerIds.add(R.drawable.l22);
        this.stickerIds.add(R.drawable.l26);
        this.stickerIds.add(R.drawable.l23);
        this.stickerIds.add(R.drawable.l24);
        this.stickerIds.add(R.drawable.l28);
        this.stickerIds.add(R.drawable.l25);
        this.stickerIds.add(R.drawable.l27);
        this.stickerIds.add(R.drawable.l35);
        this.stickerIds.add(R.drawable.l40);
        this.stickerIds.add(R.drawable.l37);
        this.stickerIds.add(R.drawable.l36);
        this.stickerIds.add(R.drawable.l38);
        this.stickerIds.add(R.drawable.l39);
        this.stickerIds.add(R.drawable.l42);
        this.stickerIds.add(R.drawable.cm_sticker_11);
        this.stickerIds.add(R.drawable.cm_sticker_15);
        this.stickerIds.add(R.drawable.cm_sticker_12);
        this.stickerIds.add(R.drawable.cm_sticker_13);
        this.stickerIds.add(R.drawable.cm_sticker_10);
        this.stickerIds.add(R.drawable.cm_sticker_14);
        this.stickerIds.add(R.drawable.cm_sticker_16);
        this.stickerIds.add(R.drawable.cm_sticker_17);
        this.stickerIds.add(R.drawable.cm_sticker_21);
        this.stickerIds.add(R.drawable.cm_sticker_19);
        this.stickerIds.add(R.drawable.cm_sticker_20);
        this.stickerIds.add(R.drawable.cm_sticker_18);
    }

    /**
     * Fourth category, bound to the c4 image; same append-to-fresh-list contract as the other
     * loaders.
     */
    private void loadWeddingStickers() {
        this.stickerIds.add(R.drawable.wedding06);
        this.stickerIds.add(R.drawable.wedding02);
        this.stickerIds.add(R.drawable.wedding03);
        this.stickerIds.add(R.drawable.wedding01);
        this.stickerIds.add(R.drawable.wedding05);
        this.stickerIds.add(R.drawable.wedding12);
        this.stickerIds.add(R.drawable.wedding04);
        this.stickerIds.add(R.drawable.wedding08);
        this.stickerIds.add(R.drawable.wedding09);
        this.stickerIds.add(R.drawable.wedding10);
        this.stickerIds.add(R.drawable.wedding11);
        this.stickerIds.add(R.drawable.wedding16);
        this.stickerIds.add(R.drawable.wedding13);
        this.stickerIds.add(R.drawable.wedding14);
        this.stickerIds.add(R.drawable.wedding07);
        this.stickerIds.add(R.drawable.wedding19);
        this.stickerIds.add(R.drawable.wedding17);
        this.stickerIds.add(R.drawable.wedding18);
        this.stickerIds.add(R.drawable.wedding22);
        this.stickerIds.add(R.drawable.wedding20);
        this.stickerIds.add(R.drawable.wedding21);
        this.stickerIds.add(R.drawable.wedding15);
    }

    /**
     * Fifth category, bound to the c5 image.
     */
    private void loadSStickers() {
        this.stickerIds.add(R.drawable.s3);
        this.stickerIds.add(R.drawable.s2);
        this.stickerIds.add(R.drawable.s8);
        this.stickerIds.add(R.drawable.s1);
        this.stickerIds.add(R.drawable.s5);
        this.stickerIds.add(R.drawable.s6);
        this.stickerIds.add(R.drawable.s4);
        this.stickerIds.add(R.drawable.s7);
        this.stickerIds.add(R.drawable.s9);
        this.stickerIds.add(R.drawable.s13);
        this.stickerIds.add(R.drawable.s10);
        this.stickerIds.add(R.drawable.s12);
        this.stickerIds.add(R.drawable.s16);
        this.stickerIds.add(R.drawable.s14);
        this.stickerIds.add(R.drawable.s11);
        this.stickerIds.add(R.drawable.s20);
        this.stickerIds.add(R.drawable.s17);
        this.stickerIds.add(R.drawable.s15);
        this.stickerIds.add(R.drawable.s18);
        this.stickerIds.add(R.drawable.s19);
    }

    /**
     * Sixth category, bound to the c6 image.
     */
    private void loadBStickers() {
        this.stickerIds.add(R.drawable.b3);
        this.stickerIds.add(R.drawable.b2);
        this.stickerIds.add(R.drawable.b7);
        this.stickerIds.add(R.drawable.b1);
        this.stickerIds.add(R.drawable.b6);
        this.stickerIds.add(R.drawable.b8);
        this.stickerIds.add(R.drawable.b16);
        this.stickerIds.add(R.drawable.b9);
        this.stickerIds.add(R.drawable.b10);
        this.stickerIds.add(R.drawable.b12);
        this.stickerIds.add(R.drawable.b4);
        this.stickerIds.add(R.drawable.b15);
        this.stickerIds.add(R.drawable.b20);
        this.stickerIds.add(R.drawable.b17);
        this.stickerIds.add(R.drawable.b14);
        this.stickerIds.add(R.drawable.b19);
        this.stickerIds.add(R.drawable.b18);
    }

    // Starts the music only once the loader is gone
    private void startMusicIfReady() {
        // The null check covers the time before any player exists, for example while the default
        // sound is still being copied; the isPlaying check avoids restarting a player that is
        // already running.
        if (loaderView.getVisibility() != View.VISIBLE && mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    /**
     * Default category: loaded when the sticker dialog opens and again when c1 is tapped.
     */
    final void loadStickerIds() {
        this.stickerIds.add(R.drawable.a4);
        this.stickerIds.add(R.drawable.a2);
        this.stickerIds.add(R.drawable.a3);
        this.stickerIds.add(R.drawable.a6);
        this.stickerIds.add(R.drawable.a9);
        this.stickerIds.add(R.drawable.a7);
        this.stickerIds.add(R.drawable.a1);
        this.stickerIds.add(R.drawable.a10);
        this.stickerIds.add(R.drawable.a16);
        this.stickerIds.add(R.drawable.a8);
        this.stickerIds.add(R.drawable.a14);
        this.stickerIds.add(R.drawable.a15);
        this.stickerIds.add(R.drawable.a12);
        this.stickerIds.add(R.drawable.a21);
        this.stickerIds.add(R.drawable.a18);
        this.stickerIds.add(R.drawable.a19);
        this.stickerIds.add(R.drawable.a20);
        this.stickerIds.add(R.drawable.a26);
        this.stickerIds.add(R.drawable.a22);
        this.stickerIds.add(R.drawable.a24);
        this.stickerIds.add(R.drawable.a17);
        this.stickerIds.add(R.drawable.a28);
        this.stickerIds.add(R.drawable.a25);
        this.stickerIds.add(R.drawable.a29);
        this.stickerIds.add(R.drawable.a30);
        this.stickerIds.add(R.drawable.a32);
        this.stickerIds.add(R.drawable.a34);
        this.stickerIds.add(R.drawable.a35);
        this.stickerIds.add(R.drawable.a36);
    }

    /**
     * Pauses only a player that is playing, so calling it with no player or a paused one does
     * nothing.
     */
    private void pauseMusic() {
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
        }
    }

    /**
     * Dispatches by view id; ids with no case, such as the sticker container's, fall to default
     * and do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            // The preview card shares the music button's branch. The loader is hidden first, so
            // startMusicIfReady may start music later. When the ad field holds a loaded ad, the ad
            // is shown and the song editor is not opened. Otherwise SongEditActivity starts and
            // its result returns under songRequestCode.
            case R.id.scaleCard:
            case R.id.ibAddMusic:
                loaderView.setVisibility(View.GONE);
                lastClickedId = R.id.ibAddMusic;
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startActivityForResult(new Intent(this, SongEditActivity.class), songRequestCode);
                }
                return;
            case R.id.video_clicker:
                // Toggles on the controller's paused flag, so one tap on the video area either
                // resumes the tick chain and music or stops both.
                if (playbackController.paused) {
                    playbackController.play();
                    return;
                } else {
                    playbackController.pause();
                    return;
                }
            case R.id.ibAddImages: {
                // The "from" extra tells the picker it was opened from preview; its OK result
                // under code 13 replaces the selection and opens PhotoSelection.
                Intent intent = new Intent(PreviewActivity.this, ImagePickerActivity.class);
                intent.putExtra("from", "preview");
                startActivityForResult(intent, 13);
                return;
            }
            case R.id.ibAddDuration:
                // Expanding the sheet also fires the sheet callback set in onCreate, which pauses
                // playback.
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                return;
            case R.id.ibAddSticker: {
                Dialog dialog = new Dialog(this);
                // The title has to be turned off before setContentView.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.sticker_dialog);
                // A transparent ColorDrawable, so only the layout's own background shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(true);
                dialog.findViewById(R.id.back_dialog).setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View view) {
                        dialog.cancel();
                    }
                });
                // Each of the six category images swaps the grid to one sticker set by rebuilding
                // stickerIds and a new adapter.
                ImageView categoryView1 = (ImageView) dialog.findViewById(R.id.c1);
                ImageView categoryView2 = (ImageView) dialog.findViewById(R.id.c2);
                ImageView categoryView3 = (ImageView) dialog.findViewById(R.id.c3);
                ImageView categoryView4 = (ImageView) dialog.findViewById(R.id.c4);
                ImageView categoryView5 = (ImageView) dialog.findViewById(R.id.c5);
                ImageView categoryView6 = (ImageView) dialog.findViewById(R.id.c6);
                // A new list before loading, so the default set starts empty even if an earlier
                // dialog left another category in stickerIds.
                stickerIds = new ArrayList<>();
                GridView gridView = (GridView) dialog.findViewById(R.id.gridStickerList);
                loadStickerIds();
                // The adapter gets the application context rather than this activity.
                stickerAdapter = new StickerAdapter(getApplicationContext(), stickerIds);
                gridView.setAdapter(stickerAdapter);
                categoryView1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        stickerIds = new ArrayList<>();
                        loadStickerIds();
                        stickerAdapter = new StickerAdapter(getApplicationContext(), stickerIds);
                        gridView.setAdapter(stickerAdapter);
                    }
                });
                categoryView2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        stickerIds = new ArrayList<>();
                        loadMonsterStickers();
                        stickerAdapter = new StickerAdapter(getApplicationContext(), stickerIds);
                        gridView.setAdapter(stickerAdapter);
                    }
                });
                categoryView3.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        stickerIds = new ArrayList<>();
                        loadCmStickers();
                        stickerAdapter = new StickerAdapter(getApplicationContext(), stickerIds);
                        gridView.setAdapter(stickerAdapter);
                    }
                });
                categoryView4.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        stickerIds = new ArrayList<>();
                        loadWeddingStickers();
                        stickerAdapter = new StickerAdapter(getApplicationContext(), stickerIds);
                        gridView.setAdapter(stickerAdapter);
                    }
                });
                categoryView5.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        stickerIds = new ArrayList<>();
                        loadSStickers();
                        stickerAdapter = new StickerAdapter(getApplicationContext(), stickerIds);
                        gridView.setAdapter(stickerAdapter);
                    }
                });
                categoryView6.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        stickerIds = new ArrayList<>();
                        loadBStickers();
                        stickerAdapter = new StickerAdapter(getApplicationContext(), stickerIds);
                        gridView.setAdapter(stickerAdapter);
                    }
                });
                // Uses the position in whichever category list is current, adds that sticker to
                // the preview and closes the dialog.
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        addSticker(stickerIds.get(position));
                        dialog.cancel();
                    }
                });
                dialog.show();
                // nextInt(2) returns 0 or 1, so the shared AdManager ad is shown over the dialog
                // on about half of the openings, and only when it is loaded.
                if (new Random().nextInt(2) == 1 && AdManager.interstitialAd != null && AdManager.interstitialAd.isLoaded()) {
                    AdManager.interstitialAd.show();
                    return;
                }
                return;
            }
            default:
        }

    }

    /**
     * Removes the clear item, so the selection menu shows here without it; done is handled in
     * onOptionsItemSelected.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_selection, menu);
        menu.removeItem(R.id.menu_clear);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Back has three outcomes: it hides an expanded sheet, or it handles the hidden edit layout,
     * or it asks for confirmation before leaving.
     */
    public void onBackPressed() {
        // An open sheet is dismissed before anything else.
        if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else if (editLayout.getVisibility() != View.VISIBLE) {
            editLayout.setVisibility(View.GONE);
            appState.isEditMenuVisible = false;
        } else {
            // Only Go Back leaves. It clears the shared image paths, marks the preview closed,
            // stops the tick, cancels notification 1001 and then runs the normal back. Stay here
            // has no listener, so it only closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.app_name);
            builder.setMessage("Are you sure ? \nYour video is not prepared yet!").setPositiveButton("Go Back", new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialog, int which) {
                    MyApplication.imagePaths.clear();
                    MyApplication.isPreviewClosed = true;
                    // No frame advances after leaving; the player is released in onDestroy.
                    handler.removeCallbacks(playbackController);
                    ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(1001);
                    // The outer class's super is needed here, because a bare super inside the
                    // anonymous listener would refer to Object.
                    PreviewActivity.super.onBackPressed();
                }
            }).setNegativeButton("Stay here", null).create().show();
        }
    }

    /**
     * Converts 20 dp to pixels as densityDpi / 160 * 20, truncated. For example, 480 dpi gives 3.0
     * * 20 = 60 px. Sticker coordinates are shifted back by this amount.
     */
    private static int getOffsetPx(Context context) {
        return (int) (((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT) * 20.0f);
    }

    /**
     * Home behaves like back. Done collects stickers when there are any and then opens the save
     * dialog. super is called for every item.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_done:
                // With no stickers this block is skipped, and the save dialog opens without
                // touching framePositions or savedPaths.
                if (stickerContainer.getChildCount() > 0) {
                    framePositions = new ArrayList<>();
                    savedPaths = new ArrayList<>();
                    // Runs before positions are gathered, and framePositions and savedPaths are
                    // rebuilt each time so repeated taps do not pile up entries.
                    MyApplication.prepareStickerFrames();
                    int i = 0;
                    // Records each child's position relative to the container minus the dp offset,
                    // truncated to int. For example, x = 160.7 with a 60 px offset gives 100.7,
                    // stored as 100.
                    while (i < stickerContainer.getChildCount()) {
                        StickerView stickerView = (StickerView) stickerContainer.getChildAt(childIndex);
                        stickerView.getchild().buildDrawingCache(true);
                        Bitmap drawingCache = stickerView.getchild().getDrawingCache(true);
                        Rect rect = new Rect();
                        stickerContainer.getChildAt(i).getGlobalVisibleRect(rect);
                        float x = stickerContainer.getChildAt(i).getX() - getOffsetPx(this);
                        float y = stickerContainer.getChildAt(i).getY() - getOffsetPx(this);
                        framePositions.add(new FramePosition((int) x, (int) y));
                        i++;
                    }
                    // Writes each sticker's drawing cache as a PNG in stickerDir. The index prefix
                    // keeps names distinct when several files get the same seconds-level
                    // timestamp. PNG is lossless, so the quality value 100 has no effect.
                    for (int i2 = 0; i2 < stickerContainer.getChildCount(); i2++) {
                        StickerView stickerView2 = (StickerView) stickerContainer.getChildAt(i2);
                        stickerView2.getchild().buildDrawingCache(true);
                        Bitmap drawingCache2 = stickerView2.getchild().getDrawingCache(true);
                        try {
                            String s = String.valueOf(i2) + "image_" + new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()) + ".PNG";
                            outputImageFile = new File(StoragePaths.stickerDir, s);
                            // The path is added before the file is written, so a write that fails
                            // and is only printed still leaves its path in savedPaths.
                            savedPaths.add(outputImageFile.getAbsolutePath());
                            if (!outputImageFile.exists()) {
                                outputImageFile.createNewFile();
                            }
                            FileOutputStream fileOutputStream = new FileOutputStream(outputImageFile.getAbsolutePath());
                            drawingCache2.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            fileOutputStream.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                // The dialog is shown on every done tap and the save listener is attached again
                // each time, replacing the previous one.
                saveDialog.show();
                saveButton.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View v) {


                        // The target is videoDir/<typed name>.mp4. For example, "trip" becomes
                        // trip.mp4.
                        File file = new File(StoragePaths.videoDir, fileNameInput.getText().toString() + ".mp4");


                        // An empty name or an existing file shows a toast and leaves the dialog
                        // open, so nothing is rendered and no file is overwritten.
                        if (!fileNameInput.getText().toString().equals("")) {
                            if (!file.exists()) {


                                // Stops the frame tick before handing off, so no more frames
                                // advance while this activity finishes.
                                handler.removeCallbacks(playbackController);


                                final Intent serviceIntent = new Intent(PreviewActivity.this, CreateVideoService.class);


                                saveDialog.dismiss();
                                // The service gets the typed name without the .mp4 extension.
                                serviceIntent.putExtra("name", fileNameInput.getText().toString());


                                startService(serviceIntent);


                                // The progress screen is opened with CLEAR_TOP and a "service"
                                // string extra. finish then tears this screen down, and onDestroy
                                // releases the player.
                                Intent intent = new Intent(appState, ProgressActivity.class);
                                intent.putExtra("service", "CreateVideoService.class");
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);


                                finish();
                            } else {
                                Toast.makeText(PreviewActivity.this, "File All Ready Exist", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(PreviewActivity.this, "Please Enter Name", Toast.LENGTH_SHORT).show();
                        }


                    }
                });
                break;
            default:
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The edit-menu flag is cleared for every result. Only OK results for code 13 or the song
     * request do anything more.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        appState.isEditMenuVisible = false;
        // Cancelled pickers change nothing except hiding the edit menu flag above.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 13:
                    // selectedImages is cleared and refilled, while each uri string is appended to
                    // imagePaths without clearing it; PhotoSelection is started on top of this
                    // activity.
                    selectedImageUris = data.getParcelableArrayListExtra("image_uris");
                    MyApplication.selectedImages.clear();
                    for (int i = 0; i < selectedImageUris.size(); i++) {
                        currentImage = new ImageItem();
                        currentImage.path = selectedImageUris.get(i).toString();
                        MyApplication.addSelectedImage(currentImage);
                        MyApplication.imagePaths.add(selectedImageUris.get(i).toString());
                    }
                    Intent intent = new Intent(this, PhotoSelection.class);
                    startActivity(intent);
                    return;
                case songRequestCode:
                    // A new song restarts from frame 0 with a fresh looping player.
                    // onActivityResult runs before onResume, so onResume finds the new player when
                    // it calls startMusicIfReady.
                    appState.isMusicSelected = true;
                    currentPosition = 0;
                    prepareMediaPlayer();
                    return;
                default:
            }
        }
    }

    /**
     * Builds the save dialog, binds the views, toolbar, lists and bottom sheet, then starts
     * playback: at once if a song is already selected, otherwise after copying the bundled sound.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_priew_photo);

        rootLayout = new RelativeLayout(this);
        // The screen stays on during preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        appState = MyApplication.getInstance();
        stickerViews = new ArrayList<>();

        // Built once and not cancelable, so only its cancel or save button closes it; the save
        // listener is attached later by the done item.
        saveDialog = new Dialog(this);
        saveDialog.setContentView(R.layout.savevideo);
        saveDialog.setCancelable(false);
        fileNameInput = saveDialog.findViewById(R.id.savefile);
        saveButton = saveDialog.findViewById(R.id.save);
        cancelButton = saveDialog.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                saveDialog.dismiss();
            }
        });

        loaderView = findViewById(R.id.flLoader);


        previewImageView = findViewById(R.id.previewImageView1);
        frameImageView = findViewById(R.id.ivFrame);
        playSeekBar = findViewById(R.id.sbPlayTime);
        endTimeText = findViewById(R.id.tvEndTime);
        timeText = findViewById(R.id.tvTime);

        editLayout = findViewById(R.id.llEdit);
        playPauseView = findViewById(R.id.ivPlayPause);
        toolbar = findViewById(R.id.toolbar);
        durationList = findViewById(R.id.rvDuration);
        frameList = findViewById(R.id.rvFrame1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.findViewById(R.id.toolbar_title);
        // Reset here so a new preview starts with no sticker paths from a previous one.
        savedPaths = new ArrayList();
        scaleCard = findViewById(R.id.scaleCard);
        scaleCard.setOnClickListener(this);
        stickerContainer = findViewById(R.id.fl_Sticker);
        stickerContainer.setForegroundGravity(Gravity.CENTER);
        stickerContainer.setOnClickListener(this);


        // Taken from the application state, so a duration chosen earlier in the duration list
        // carries over to a new preview.
        this.secondsPerFrame = this.appState.frameDuration;
        this.inflater = LayoutInflater.from(this);
        this.requestManager = Glide.with(this);
        this.appState = MyApplication.getInstance();
        // Shares the application's preview list. The seek bar max equals its size, so a position
        // equal to that size marks the end of the slideshow.
        this.imageItems = MyApplication.previewImages;
        playSeekBar.setMax(this.imageItems.size());


        bottomSheet = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));

        // Expanding the sheet pauses playback so the duration list is not changing under the user.
        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            // Only expansion pauses; collapsing or hiding the sheet does not resume, and play() is
            // what hides it again.
            @Override
            public final void onStateChanged(View sheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED && !playbackController.paused) {
                    playbackController.pause();
                }
            }

            @Override
            public final void onSlide(View sheet, float slideOffset) {
            }
        });

        // A one-row horizontal grid for the frame choices. FrameAdapter gets this activity, which
        // exposes frameImageView and selectedIndex as public fields.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        frameAdapter = new FrameAdapter(this);
        frameList.setLayoutManager(mLayoutManager);
        frameList.setItemAnimator(new DefaultItemAnimator());
        frameList.setAdapter(frameAdapter);
        durationList.setHasFixedSize(true);
        durationList.setLayoutManager(new LinearLayoutManager(this));
        durationList.setAdapter(new DurationAdapter());
        // With a song already selected, playback starts at once. Otherwise a background thread
        // copies the bundled sound to musicDir/temp.mp3, deleting any old copy, makes it the
        // selected song and then posts play() to the UI thread.
        if (this.appState.isMusicSelected) {
            this.playbackController.play();
        } else {
            // Copies the bundled default sound to storage and uses it as the music
            new Thread() {
                // Any exception in the copy or player setup is swallowed, and play() still runs
                // afterwards, possibly with no player.
                @Override
                public final void run() {
                    try {
                        StoragePaths.musicDir.mkdirs();
                        File file = new File(StoragePaths.musicDir, "temp.mp3");
                        if (file.exists()) {
                            StoragePaths.deleteFile(file);
                        }
                        InputStream openRawResource = getResources().openRawResource(R.raw.mysound);
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        // Copies in 1 KB chunks until read returns 0 or -1; only the bytes read
                        // are written, so the final partial chunk is not padded.
                        byte[] bArr = new byte[1024];
                        while (true) {
                            int read = openRawResource.read(bArr);
                            if (read <= 0) {
                                break;
                            }
                            fileOutputStream.write(bArr, 0, read);
                        }
                        openRawResource.close();
                        fileOutputStream.close();
                        // The player is assigned from this background thread; the UI only uses it
                        // after the posted play() runs.
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setDataSource(file.getAbsolutePath());
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer.prepare();
                        SongItem songItem = new SongItem();
                        songItem.path = file.getAbsolutePath();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            public final void onPrepared(MediaPlayer mediaPlayer) {
                                songItem.duration = mediaPlayer.getDuration();
                            }
                        });
                        songItem.name = "temp";
                        // Registering the copy as the selected song lets prepareMediaPlayer
                        // rebuild the player from its path when the slideshow wraps.
                        appState.setSelectedSong(songItem);
                    } catch (Exception e) {
                    }
                    runOnUiThread(new Runnable() {
                        public final void run() {
                            playbackController.play();
                        }
                    });
                }
            }.start();
        }

        findViewById(R.id.ibAddImages).setOnClickListener(this);
        findViewById(R.id.video_clicker).setOnClickListener(this);
        playSeekBar.setOnSeekBarChangeListener(this);
        findViewById(R.id.ibAddMusic).setOnClickListener(this);
        findViewById(R.id.ibAddDuration).setOnClickListener(this);
        findViewById(R.id.ibAddSticker).setOnClickListener(this);
        // The sheet starts hidden, after all click listeners are wired.
        this.bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Does nothing when no song is selected; the old player is released, and a song the player
     * cannot open leaves none. Looping keeps the music going for the whole slideshow.
     */
    final void prepareMediaPlayer() {
        SongItem songItem = appState.selectedSong;
        if (songItem != null) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            // create returns an already prepared player, so startMusicIfReady or advanceFrame can
            // start it directly without another prepare.
            mediaPlayer = MediaPlayer.create(this, Uri.parse(songItem.path));
            if (mediaPlayer != null) {
                mediaPlayer.setLooping(true);
            }
        }
    }

    /**
     * Coming back, e.g. from the song picker, starts the music again once the loader is gone.
     */
    protected void onResume() {
        super.onResume();
        startMusicIfReady();
    }

    /**
     * Only the music is paused when the screen is no longer visible; onResume starts it again
     * through startMusicIfReady.
     */
    protected void onStop() {
        super.onStop();
        pauseMusic();
    }

    /**
     * The player is released once the preview is gone, whether it was left by back or by save.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * Fires for both user drags and progress set in code, but acts only while isSeeking is true,
     * so the tick's own setProgress calls do not recurse into here.
     */
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        currentPosition = i;
        if (isSeeking) {
            // Clamps the drag to the secondary progress, which advanceFrame sets to the image
            // count. With 5 images, a drag to 7 is held at 5.
            seekBar.setProgress(Math.min(i, seekBar.getSecondaryProgress()));
            advanceFrame();
            if (mediaPlayer != null) {
                try {
                    // Music position follows the frame index, e.g. frame 2 at 2.0 s gives 2 * 2.0 *
                    // 1000 = 4000 ms, wrapped by the song length.
                    mediaPlayer.seekTo((int) (currentPosition * secondsPerFrame * 1000.0f) % mediaPlayer.getDuration());
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * From here on, progress changes seek frames and music instead of being ignored.
     */
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeeking = true;
    }

    /**
     * Hands progress back to the tick, which resumes writing the seek bar.
     */
    public void onStopTrackingTouch(SeekBar seekBar) {
        isSeeking = false;
    }

    /**
     * Synchronized because both the tick and onProgressChanged call it. With 3 images, calls at
     * positions 0, 1 and 2 show frames 0 to 2 and leave currentPosition at 3. The next call takes
     * the end branch: it resets to 0, pauses, stops and rebuilds the looping player, and rewinds
     * the seek bar.
     */
    private synchronized void advanceFrame() {
        try {


            if (currentPosition >= playSeekBar.getMax()) {
                currentPosition = 0;
                playbackController.pause();
                currentPosition = 0;
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                prepareMediaPlayer();
                playSeekBar.setProgress(currentPosition);
            } else {
                // The loader stays until the tick that starts at position 1, so it goes away as
                // the second frame begins, and the music starts then if it is not already playing.
                if (currentPosition > 0 && loaderView.getVisibility() == View.VISIBLE) {
                    loaderView.setVisibility(View.GONE);
                    if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                    }
                }
                // The secondary progress tracks the image count each frame. The check below lets a
                // frame load only while progress is below it.
                playSeekBar.setSecondaryProgress(MyApplication.previewImages.size());
                if (playSeekBar.getProgress() < playSeekBar.getSecondaryProgress()) {
                    // The modulo keeps the index inside the list if it shrank since the last tick.
                    currentPosition %= MyApplication.previewImages.size();
                    DrawableTypeRequest<String> request = requestManager.load(MyApplication.previewImages.get(currentPosition).path);
                    // The signature uses the current time, so each load gets a new cache key and
                    // is decoded again. SOURCE keeps the original data in the disk cache. The
                    // bitmap is set when Glide delivers it, after this method returns.
                    request.asBitmap()
                            .signature(new MediaStoreSignature("image/*", System.currentTimeMillis(), 0)).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(new SimpleTarget<Bitmap>() {
                        public final void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                            previewImageView.setImageBitmap(resource);
                        }
                    });
                    // Incremented right after the load is queued, so the clock and seek bar
                    // already count the frame being shown.
                    currentPosition++;
                    if (!isSeeking) {
                        playSeekBar.setProgress(currentPosition);
                    }
                    // Elapsed clock, e.g. frame 45 at 2.0 s gives 45 * 2.0 = 90 s, shown as
                    // "01:30".
                    int elapsed = (int) (currentPosition * secondsPerFrame);
                    int minutes = elapsed / 60;
                    int seconds = elapsed % 60;
                    timeText.setText(String.format("%02d:%02d", minutes, seconds));
                    // Total length is the image count times the seconds per frame. For example, 10
                    // images at 2.5 s gives 25 s, shown as "00:25".
                    int size = (int) (imageItems.size() * secondsPerFrame);
                    endTimeText.setText(String.format("%02d:%02d", size / 60, size % 60));
                    return;
                }
                return;
            }

        } catch (Exception e) {
            requestManager = Glide.with(this);
        }

    }


    /**
     * A self-reposting tick: each run shows one frame and, unless paused, schedules itself again
     * one frame later. play() and pause() flip the flag and the play/pause icon.
     */
    final class PlaybackController implements Runnable {
        boolean paused = false;

        /**
         * The tick calls advanceFrame first and checks the flag afterwards, so a pause reached
         * inside the end branch stops the chain.
         */
        @Override
        public final void run() {
            advanceFrame();
            if (!this.paused) {
                // The delay is the frame duration in milliseconds, rounded. For example, 2.5 s
                // gives 2500 ms.
                handler.postDelayed(this, Math.round(1000.0f * secondsPerFrame));
            }
        }


        public final void play() {
            paused = false;
            startMusicIfReady();
            // A tick still queued from before a pause is dropped, so only one chain runs.
            handler.removeCallbacks(this);

            // The first tick comes soon, after 50 times secondsPerFrame ms. At 2.0 s that is 100
            // ms, so a frame shows almost at once instead of after a full frame delay.
            handler.postDelayed(this, Math.round(50.0f * secondsPerFrame));
            // Fades the play/pause icon out over 500 ms; it is visible while fading and set
            // INVISIBLE at the end.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                public final void onAnimationStart(Animation animation) {

                    playPauseView.setVisibility(View.VISIBLE);
                }

                public final void onAnimationRepeat(Animation animation) {
                }

                public final void onAnimationEnd(Animation animation) {
                    playPauseView.setVisibility(View.INVISIBLE);
                }
            });
            playPauseView.startAnimation(alphaAnimation);
            // Playing always brings back the edit layout and clears the edit-menu flag.
            if (editLayout.getVisibility() != View.VISIBLE) {
                editLayout.setVisibility(View.VISIBLE);
                appState.isEditMenuVisible = false;
            }
            // Starting playback closes an open duration sheet, which is how a choice in the list
            // also hides the sheet.
            if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        }


        /**
         * Sets the flag the tick checks before reposting, pauses the music and fades the icon in;
         * fillAfter keeps it fully shown while paused.
         */
        public final void pause() {
            paused = true;
            pauseMusic();
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setFillAfter(true);
            playPauseView.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                public final void onAnimationStart(Animation animation) {
                    playPauseView.setVisibility(View.VISIBLE);
                }

                public final void onAnimationRepeat(Animation animation) {
                }

                public final void onAnimationEnd(Animation animation) {
                }
            });
        }
    }


    /**
     * Lists the speedOptions durations; the row equal to the current secondsPerFrame is checked,
     * and tapping a row applies that duration.
     */
    final class DurationAdapter extends RecyclerView.Adapter {

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new DurationViewHolder(inflater.inflate(R.layout.duration_list_item, viewGroup, false));
        }

        /**
         * Rows are compared by exact float equality, so a row is checked only when secondsPerFrame
         * equals its entry exactly, for example 1.5f.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            DurationViewHolder durationViewHolder = (DurationViewHolder) viewHolder;
            final float seconds = speedOptions[i];
            durationViewHolder.label.setText(String.format("%.1f Second", seconds));
            boolean checked = seconds == secondsPerFrame;
            durationViewHolder.checkBox.setChecked(checked);
            // A tap stores the value in both the field and appState, rebinds every row to move the
            // check, and calls play(). play() removes the pending tick and reschedules with the
            // new delay.
            durationViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    secondsPerFrame = seconds;
                    appState.frameDuration = secondsPerFrame;
                    notifyDataSetChanged();
                    playbackController.play();
                }
            });
        }


        /**
         * Private, so only this activity creates the adapter; it reads inflater, speedOptions and
         * secondsPerFrame from the enclosing instance.
         */
        private DurationAdapter() {
        }

        /**
         * Always seven rows, one per speedOptions entry.
         */
        @Override
        public final int getItemCount() {
            return speedOptions.length;
        }

        /**
         * Binds the checkbox, label and row layout from duration_list_item by id; onBindViewHolder
         * fills all three.
         */
        public final class DurationViewHolder extends RecyclerView.ViewHolder {
            CheckedTextView checkedText;
            CheckBox checkBox;
            TextView label;
            LinearLayout itemLayout;

            public DurationViewHolder(View view) {
                super(view);
                this.checkBox = view.findViewById(R.id.checktextview);
                this.label = view.findViewById(R.id.text);
                this.itemLayout = view.findViewById(R.id.layout);
            }
        }
    }


}
