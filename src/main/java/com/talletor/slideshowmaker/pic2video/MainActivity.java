/*
 * Queries MediaStore for every external video's path and duration, keeping them in two parallel
 * lists that back a multi-choice list view. A tool button gathers the checked rows into the shared
 * MyApplication.mergeVideoList, sums their durations, checks the name and selection, then picks
 * VideoEdit with start and end offsets, or VideoToMpr or VideoMerger after an existing-output
 * check. The first checked path and the summed duration go into MyApplication, then the service
 * starts with the name extra and ProgressActivity opens. The slideshow button skips all of this.
 */
package com.talletor.slideshowmaker.pic2video;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.globalpixel.videoeditor.mp4tomp3.R;
import com.talletor.slideshowmaker.pic2video.Picker.ImagePickerActivity;
import com.talletor.slideshowmaker.pic2video.Services.VideoEdit;
import com.talletor.slideshowmaker.pic2video.Services.VideoMerger;
import com.talletor.slideshowmaker.pic2video.Services.VideoToMpr;
import com.talletor.slideshowmaker.pic2video.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;

/**
 * The start: lists the device's videos, starts the slideshow and runs the cut, MP3 and merge tools
 * on the checked videos.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Index i here, index i in videoDurations and row i of the list view describe the same video,
     * because both lists grow together and the adapter is built from this one.
     */
    ArrayList<String> videoPaths = new ArrayList<>();
    ArrayList<Long> videoDurations = new ArrayList<>();
    ListView videoList;
    EditText nameInput;
    EditText startInput;
    EditText endInput;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        // Columns are read by position: 0 is the "_data" path and 1 the duration. A null cursor
        // leaves both lists empty and the list blank.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "duration"}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                videoPaths.add(cursor.getString(0));
                videoDurations.add(cursor.getLong(1));
            }
            cursor.close();
        }
        videoList = findViewById(R.id.lvVideos);
        // Multiple choice lets getCheckedItemPositions in onClick report every ticked row.
        videoList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        videoList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, videoPaths));
        nameInput = findViewById(R.id.etName);
        startInput = findViewById(R.id.etStart);
        endInput = findViewById(R.id.etEnd);
        findViewById(R.id.btnSlideshow).setOnClickListener(this);
        findViewById(R.id.btnCut).setOnClickListener(this);
        findViewById(R.id.btnMp3).setOnClickListener(this);
        findViewById(R.id.btnMerge).setOnClickListener(this);
    }

    public void onClick(View view) {
        if (view.getId() == R.id.btnSlideshow) {
            startActivity(new Intent(this, ImagePickerActivity.class));
            return;
        }
        String name = nameInput.getText().toString();
        // The checked videos go to the merge list; the first of them is the one cut or turned to
        // MP3, and the duration is theirs together.
        MyApplication.mergeVideoList.clear();
        long duration = 0;
        SparseBooleanArray checked = videoList.getCheckedItemPositions();
        for (int i = 0; i < videoPaths.size(); i++) {
            // Rows never touched read false. Example: rows 0 and 2 checked, with durations 4000
            // and 6000, give a two-path merge list and a duration of 10000.
            if (checked.get(i)) {
                MyApplication.mergeVideoList.add(videoPaths.get(i));
                duration += videoDurations.get(i);
            }
        }
        if (name.equals("")) {
            Toast.makeText(this, "Please Enter Name", Toast.LENGTH_SHORT).show();
            return;
        }
        if (MyApplication.mergeVideoList.isEmpty()) {
            Toast.makeText(this, "Please Select Video", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent service;
        if (view.getId() == R.id.btnCut) {
            service = new Intent(this, VideoEdit.class);
            // Seconds from the fields, sent as milliseconds.
            service.putExtra("start", Integer.parseInt("0" + startInput.getText()) * 1000);
            // The "0" prefix makes an empty field parse as 0; "15" becomes "015", then 15, then
            // 15000.
            service.putExtra("end", Integer.parseInt("0" + endInput.getText()) * 1000);
        } else {
            boolean mp3 = view.getId() == R.id.btnMp3;
            // Neither command overwrites: ffmpeg would wait for an answer, so an existing name is
            // refused here.
            if (mp3 ? new File(StoragePaths.audioDir, name + ".mp3").exists() : new File(StoragePaths.mergedVideoDir, name + ".mp4").exists()) {
                Toast.makeText(this, "File All Ready Exist", Toast.LENGTH_SHORT).show();
                return;
            }
            service = new Intent(this, mp3 ? VideoToMpr.class : VideoMerger.class);
        }
        // Stored before startService and startActivity, so the values are already in MyApplication
        // when the service and ProgressActivity start.
        MyApplication.setVideoPath(MyApplication.mergeVideoList.get(0));
        MyApplication.setVideoDuration(duration);
        service.putExtra("name", name);
        startService(service);
        startActivity(new Intent(this, ProgressActivity.class));
    }
}
