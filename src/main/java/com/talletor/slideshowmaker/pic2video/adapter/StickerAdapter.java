/*
 * Adapts a list of drawable ids to a GridView of square ImageViews. The list passed in is kept,
 * not copied, so changes to it show once the grid refreshes.
 */
package com.talletor.slideshowmaker.pic2video.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The sticker grid: one image a drawable id.
 */
public class StickerAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Integer> stickerIds;

    public StickerAdapter(Context context, ArrayList<Integer> stickerIds) {
        this.context = context;
        this.stickerIds = stickerIds;
    }

    @Override
    public int getCount() {
        return stickerIds.size();
    }

    @Override
    public Object getItem(int position) {
        return stickerIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        if (convertView == null) {
            // 56 dp in pixels, e.g. 140 at density 2.5; set only on new views, because recycled
            // views already have it.
            int size = (int) (56 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new GridView.LayoutParams(size, size));
        }
        imageView.setImageResource(stickerIds.get(position));
        return imageView;
    }
}
