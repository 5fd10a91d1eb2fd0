// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator): the members the app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A line at the bottom under the current title that slides to the next one as the pages scroll: its
 * left end moves by the start interpolator, its right end by the end interpolator. By default it is
 * as wide as the title; in MODE_EXACTLY it is the line width, centred under it.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private List<Rect> mPositions = new ArrayList<>();
    private List<Integer> mColors = new ArrayList<>();
    private Interpolator mStartInterpolator = new LinearInterpolator(), mEndInterpolator = new LinearInterpolator();
    private int mMode, mPosition;
    private float mOffset, mLineHeight, mLineWidth, mRoundRadius;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPositions.isEmpty()) return;
        Rect cur = mPositions.get(Math.min(mPosition, mPositions.size() - 1));
        // The library imitates a title one width past either end instead of clamping, so its line
        // can slide beyond the last title. Here it stops there.
        Rect next = mPositions.get(Math.min(mPosition + 1, mPositions.size() - 1));
        float curLeft = left(cur), nextLeft = left(next);
        float curRight = right(cur), nextRight = right(next);
        mLineRect.left = curLeft + (nextLeft - curLeft) * mStartInterpolator.getInterpolation(mOffset);
        mLineRect.right = curRight + (nextRight - curRight) * mEndInterpolator.getInterpolation(mOffset);
        mLineRect.bottom = getHeight();
        mLineRect.top = getHeight() - mLineHeight;
        // The library picks colours by position modulo their count and blends the current and next
        // colour by the offset. This stub takes one colour per position, the last one for any
        // position beyond the list, with no blending.
        if (!mColors.isEmpty()) mPaint.setColor(mColors.get(Math.min(mPosition, mColors.size() - 1)));
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    private float left(Rect title) {
        return mMode == MODE_EXACTLY ? title.centerX() - mLineWidth / 2 : title.left;
    }

    private float right(Rect title) {
        return mMode == MODE_EXACTLY ? title.centerX() + mLineWidth / 2 : title.right;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<Rect> dataList) {
        mPositions = dataList;
        invalidate();
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }
}
