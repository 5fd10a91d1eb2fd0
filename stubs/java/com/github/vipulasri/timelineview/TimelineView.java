// Stand-in for TimelineView (com.github.vipulasri.timelineview.TimelineView): the members the app calls.
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * One row of a vertical timeline: a marker in the middle with a line up to the row above and down to
 * the row below; the first row has no line above it and the last none below.
 */
public class TimelineView extends View {
    private static final int NORMAL = 0, START = 1, END = 2, ONLYONE = 3;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable mMarker;
    private boolean mStartLine = true, mEndLine = true;

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(Color.LTGRAY);
        mLinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** The line type of the row at position in a list of totalSize rows. */
    public static int getTimeLineViewType(int position, int totalSize) {
        if (totalSize == 1) return ONLYONE;
        if (position == 0) return START;
        if (position == totalSize - 1) return END;
        return NORMAL;
    }

    public void initLine(int viewType) {
        mStartLine = viewType != START && viewType != ONLYONE;
        mEndLine = viewType != END && viewType != ONLYONE;
        invalidate();
    }

    public void setMarker(Drawable marker) {
        mMarker = marker;
        invalidate();
    }

    public void setMarker(Drawable marker, int color) {
        mMarker = marker == null ? null : marker.mutate();
        if (mMarker != null) mMarker.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int size = Math.min(w, (int) (20 * getResources().getDisplayMetrics().density));
        int cx = getPaddingLeft() + w / 2, cy = getHeight() / 2;
        int top = cy - size / 2, bottom = top + size;
        if (mStartLine) canvas.drawLine(cx, 0, cx, top, mLinePaint);
        if (mEndLine) canvas.drawLine(cx, bottom, cx, getHeight(), mLinePaint);
        if (mMarker != null) {
            mMarker.setBounds(cx - size / 2, top, cx + size / 2, bottom);
            mMarker.draw(canvas);
        }
    }
}
