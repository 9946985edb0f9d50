// Stand-in for the image loader's bitmap request builder (obfuscated name kept): decodes with BitmapFactory.
package com.b.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.b.a.h.b.g;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class b_2<T> {
    private final Context context;
    private final String model;

    public b_2(d_2 request, Context context, String model, j_2 manager) {
        this.context = context;
        this.model = model;
    }

    /**
     * Sets the cache signature; every load decodes afresh, so it changes nothing.
     */
    public b_2<T> a(com.b.a.i.b signature) {
        return this;
    }

    /**
     * Sets the disk cache strategy; nothing is cached, so it changes nothing.
     */
    public b_2<T> a(com.b.a.d.b.b_2 strategy) {
        return this;
    }

    /**
     * Decodes the image and hands the bitmap to the target; an unreadable image gives nothing.
     */
    public void a(g target) {
        Bitmap bitmap;
        try (InputStream in = model.startsWith("content://") ? context.getContentResolver().openInputStream(Uri.parse(model))
                : new FileInputStream(model.startsWith("file://") ? Uri.parse(model).getPath() : model)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return;
        }
        if (bitmap != null) {
            target.a(bitmap, null);
        }
    }
}
