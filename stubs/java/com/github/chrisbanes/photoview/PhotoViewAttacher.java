// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview.PhotoViewAttacher).
package com.github.chrisbanes.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/** Zooms an ImageView between 1x and 3x: pinch to scale, double tap to switch between 1x and 2x. */
public class PhotoViewAttacher implements View.OnTouchListener {
    private static final float MAX_SCALE = 3f;
    private final ImageView mImageView;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mTapDetector;

    PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScale(mImageView.getScaleX() * detector.getScaleFactor());
                return true;
            }
        });
        mTapDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The whole view is scaled from its centre, not the picture's matrix as in
                // PhotoView, so a zoomed picture cannot be panned. A double tap here switches
                // between 1x and 2x, where PhotoView steps through 1.75x, 3x and back to 1x.
                setScale(mImageView.getScaleX() > 1f ? 1f : 2f);
                return true;
            }
        });
        imageView.setOnTouchListener(this);
    }

    private void setScale(float scale) {
        scale = Math.max(1f, Math.min(MAX_SCALE, scale));
        mImageView.setScaleX(scale);
        mImageView.setScaleY(scale);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mTapDetector.onTouchEvent(event);
        if (event.getPointerCount() > 1 && v.getParent() != null) v.getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }
}
