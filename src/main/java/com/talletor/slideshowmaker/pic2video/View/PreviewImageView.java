/*
 * A plain ImageView that has only the constructor used when inflating from a layout, so it can be
 * named in XML.
 */
package com.talletor.slideshowmaker.pic2video.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The preview's frame overlay.
 */
public class PreviewImageView extends ImageView {

    public PreviewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
