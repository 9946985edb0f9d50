/*
 * Wraps one ImageView in a padded FrameLayout and moves the whole view with the finger by setting
 * its X and Y. Raw screen coordinates are used, so the offset stays correct as the view itself
 * moves under the finger.
 */
package com.talletor.slideshowmaker.pic2video.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A sticker on the preview: an image with 20 dp of padding around it, moved by dragging.
 */
public class StickerView extends FrameLayout {
    private final ImageView child;
    private float touchX;
    private float touchY;

    public StickerView(Context context) {
        super(context);
        // 20 dp in pixels on every side, e.g. 60 at density 3.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        child = new ImageView(context);
        addView(child, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public ImageView getchild() {
        return child;
    }

    public void setImageBitmap(Bitmap bitmap) {
        child.setImageBitmap(bitmap);
    }

    /**
     * Keeps the finger's offset inside the view on the way down, then follows the finger.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // E.g. a finger at raw x 300 on a view at x 250 keeps an offset of 50, so a move
                // to 320 puts the view at 270 and the finger stays on the same spot.
                touchX = event.getRawX() - getX();
                touchY = event.getRawY() - getY();
                // Returning true claims the gesture, so the following move events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                setX(event.getRawX() - touchX);
                setY(event.getRawY() - touchY);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
