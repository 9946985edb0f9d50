/*
 * Registers itself in onCreate as the application's single progress listener, replacing any
 * listener set before. Services post their progress and the final path to that listener, and it
 * writes them into the two text views.
 */
package com.talletor.slideshowmaker.pic2video;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.globalpixel.videoeditor.mp4tomp3.R;

/**
 * Shows how far the running service is and, at the end, where the video or song was saved.
 */
public class ProgressActivity extends AppCompatActivity {
    private TextView progressText;
    private TextView pathText;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_progress);
        progressText = findViewById(R.id.tvProgress);
        pathText = findViewById(R.id.tvPath);
        MyApplication.getInstance().progressListener = new ProgressListener() {
            public void onProgress(float percent) {
                // Rounded to a whole percent, e.g. 42.6 shows "43 %".
                progressText.setText(String.format("%.0f %%", percent));
            }

            public void onFinished(String path) {
                pathText.setText(path);
            }
        };
    }
}
