/*
 * Starts the app exactly as the launcher would, with two one-second clips already on the device.
 * It checks that the video list shows them by absolute path, in the order they were made. It then
 * renders the whole window into a PNG. The activity class is read from the package manager's
 * launch intent, so the test follows whichever activity the manifest marks as the launcher.
 */
package com.talletor.slideshowmaker.pic2video;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does, with two videos on the device; prints what the screen
 * lists and writes a screenshot to target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

    @Before
    public void setUp() throws Exception {
        // Device.setUp runs before the clips are made, so both videos exist on a freshly prepared
        // device before the activity first queries for media.
        Device.setUp();
        Device.video("holiday", 1);
        Device.video("birthday", 1);
    }

    @Test
    public void launcherListsTheDevicesVideos() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch component's class name is loaded by reflection and narrowed with asSubclass
        // so buildActivity gets a typed class. setup() drives create, start and resume, so the
        // list is filled before it is read.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        ListView videos = activity.findViewById(com.globalpixel.videoeditor.mp4tomp3.R.id.lvVideos);
        assertEquals(2, videos.getCount());
        // Each list item is an absolute file path, and holiday comes before birthday, matching the
        // order in which setUp made them.
        assertEquals(new File(Device.mediaDir, "holiday.mp4").getAbsolutePath(), videos.getItemAtPosition(0));
        assertEquals(new File(Device.mediaDir, "birthday.mp4").getAbsolutePath(), videos.getItemAtPosition(1));
        for (int i = 0; i < videos.getCount(); i++) {
            System.out.println("listed: " + videos.getItemAtPosition(i));
        }

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. Under native graphics mode, draw writes
        // real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory does not exist under the working
        // directory.
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/launcher.png");
    }
}
