/*
 * Backs a RecyclerView with a fixed array of drawable ids. On a tap, it writes the row's position
 * into the activity's selectedIndex and shows the same drawable in the activity's frameImageView.
 * The adapter keeps the PreviewActivity it was made with and reaches those fields directly instead
 * of through a callback.
 */
package com.talletor.slideshowmaker.pic2video.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.globalpixel.videoeditor.mp4tomp3.R;
import com.talletor.slideshowmaker.pic2video.PreviewActivity;

/**
 * Lists the frame overlays; tapping one shows it over the preview. The first row is no frame.
 */
public class FrameAdapter extends RecyclerView.Adapter {
    /**
     * Index 0 holds 0, not a drawable; setImageResource(0) clears the image, which is how the
     * no-frame row shows nothing.
     */
    private final int[] frames = new int[]{0, R.drawable.frame1, R.drawable.frame2, R.drawable.frame3};
    private final PreviewActivity activity;

    public FrameAdapter(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FrameViewHolder(LayoutInflater.from(activity).inflate(R.layout.frame_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        FrameViewHolder frameViewHolder = (FrameViewHolder) viewHolder;
        frameViewHolder.frame.setImageResource(frames[position]);
        frameViewHolder.frame.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // position is captured when the row is bound; rows are bound again as they scroll,
                // so the listener is replaced each time.
                activity.selectedIndex = position;
                activity.frameImageView.setImageResource(frames[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return frames.length;
    }

    public final class FrameViewHolder extends RecyclerView.ViewHolder {
        ImageView frame;

        public FrameViewHolder(View view) {
            super(view);
            this.frame = view.findViewById(R.id.ivFrameItem);
        }
    }
}
