/*
 * Queries the audio MediaStore for path, title and duration, keeping one SongItem per row in songs
 * and its title in names at the same index. The list view is built in code, not from a layout. The
 * tapped row's position picks the SongItem, which is stored through MyApplication.setSelectedSong
 * before the activity returns RESULT_OK.
 */
package com.talletor.slideshowmaker.pic2video;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talletor.slideshowmaker.pic2video.model.SongItem;

import java.util.ArrayList;

/**
 * Lists the device's songs; a tap makes it the slideshow's song and returns to the preview.
 */
public class SongEditActivity extends AppCompatActivity {
    ArrayList<SongItem> songs = new ArrayList<>();

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ArrayList<String> names = new ArrayList<>();
        // The column order here fixes the indexes read below: 0 is the path, 1 the title, 2 the
        // duration in milliseconds.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "title", "duration"}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                SongItem songItem = new SongItem();
                songItem.path = cursor.getString(0);
                songItem.name = cursor.getString(1);
                songItem.duration = cursor.getLong(2);
                songs.add(songItem);
                names.add(songItem.name);
            }
            cursor.close();
        }
        ListView songList = new ListView(this);
        songList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        songList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes songs directly because names was filled in the same order.
                MyApplication.getInstance().setSelectedSong(songs.get(position));
                setResult(RESULT_OK);
                finish();
            }
        });
        setContentView(songList);
    }
}
