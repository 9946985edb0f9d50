/*
 * Shows the paths of MyApplication.selectedImages in a plain list. On done, it replaces
 * previewImages with that selection, opens PreviewActivity and closes itself.
 */
package com.talletor.slideshowmaker.pic2video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.globalpixel.videoeditor.mp4tomp3.R;
import com.talletor.slideshowmaker.pic2video.model.ImageItem;

import java.util.ArrayList;

/**
 * Lists the selected images; its button makes them the preview's images and opens the preview.
 */
public class PhotoSelection extends AppCompatActivity {

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_list);
        // Built once in onCreate, so the list does not follow later changes to selectedImages.
        ArrayList<String> paths = new ArrayList<>();
        for (ImageItem imageItem : MyApplication.selectedImages) {
            paths.add(imageItem.path);
        }
        ((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Cleared first so that earlier preview images are not kept; addAll copies
                // references, so both lists hold the same ImageItem objects.
                MyApplication.previewImages.clear();
                MyApplication.previewImages.addAll(MyApplication.selectedImages);
                startActivity(new Intent(PhotoSelection.this, PreviewActivity.class));
                finish();
            }
        });
    }
}
