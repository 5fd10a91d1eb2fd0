// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview.PhotoView).
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that fits its picture and zooms it with a pinch or a double tap. */
public class PhotoView extends ImageView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        new PhotoViewAttacher(this);
    }
}
