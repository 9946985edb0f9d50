/*
 * Reads every image's file path from the MediaStore into imagePaths and shows them as a
 * multiple-choice list. On done, the checked rows become file URIs. A row's position is its index
 * in imagePaths, so checked positions map straight back to paths. How the activity was opened
 * decides where the URIs go, and it always finishes after the button is pressed.
 */
package com.talletor.slideshowmaker.pic2video.Picker;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.globalpixel.videoeditor.mp4tomp3.R;
import com.talletor.slideshowmaker.pic2video.MyApplication;
import com.talletor.slideshowmaker.pic2video.PhotoSelection;
import com.talletor.slideshowmaker.pic2video.model.ImageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the device's images to check several. Opened from the preview ("from" = "preview") it
 * returns them as file:// URIs in "image_uris"; otherwise they become the selection and
 * PhotoSelection opens.
 */
public class ImagePickerActivity extends AppCompatActivity {
    /**
     * Same order as the list rows; a row's position indexes this list.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    ListView imageList;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_list);
        // Only the _data column is requested, so column 0 is the file path.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data"}, null, null, null);
        // A null cursor leaves the list empty, and done then returns no URIs.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                imagePaths.add(cursor.getString(0));
            }
            cursor.close();
        }
        imageList = findViewById(R.id.list);
        imageList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        imageList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, imagePaths));
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ArrayList<Uri> uris = new ArrayList<>();
                SparseBooleanArray checked = imageList.getCheckedItemPositions();
                // checked.get(i) is false for rows never touched, so every row index is tested.
                for (int i = 0; i < imagePaths.size(); i++) {
                    if (checked.get(i)) {
                        uris.add(Uri.fromFile(new File(imagePaths.get(i))));
                    }
                }
                if ("preview".equals(getIntent().getStringExtra("from"))) {
                    setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("image_uris", uris));
                } else {
                    // Both shared lists are emptied first, so a new pick replaces the old
                    // selection instead of adding to it.
                    MyApplication.selectedImages.clear();
                    MyApplication.imagePaths.clear();
                    for (Uri uri : uris) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.path = uri.toString();
                        MyApplication.addSelectedImage(imageItem);
                        MyApplication.imagePaths.add(imageItem.path);
                    }
                    startActivity(new Intent(ImagePickerActivity.this, PhotoSelection.class));
                }
                finish();
            }
        });
    }
}
