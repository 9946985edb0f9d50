/*
 * Behaves as an ordinary FrameLayout; its two-argument constructor is the one that layout
 * inflation calls.
 */
package com.talletor.slideshowmaker.pic2video.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The card that holds the preview image, the frame and the stickers.
 */
public class ScaleCardLayout extends FrameLayout {

    public ScaleCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
