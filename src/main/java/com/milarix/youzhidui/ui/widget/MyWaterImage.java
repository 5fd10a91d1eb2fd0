/*
 * Image view that bobs up and down around a fixed Y position. A Handler posts itself a message
 * every 12 ms, and each message moves the view by its speed in its direction, turning at 10 px
 * from the origin. Speed, direction and origin are read from view tags. Only the one-argument
 * constructor picks a start direction and speed and starts the loop, and detaching from the window
 * sets the flag that stops it.
 */
package com.milarix.youzhidui.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.milarix.youzhidui.R;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * 上下浮动的图片
 */
@SuppressLint("AppCompatCustomView")
public class MyWaterImage extends ImageView {
    /**
     * Candidate speeds in pixels per tick; at 12 ms per tick, 0.5 moves about 42 px per second.
     */
    private List<Float> mSpds = Arrays.asList(new Float[]{0.5f, 0.3f, 0.2f, 0.1f});
    private Random mRandom = new Random();
    private boolean isCancelAnimtion;
    private static final int CHANGE_RANGE = 10;
    private static final int WHAT_ADD_PROGRESS = 1;
    public static final int PROGRESS_DELAY_MILLIS = 12;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            if (isCancelAnimtion) {
                return;
            }
            setOffSet();
            mHandler.sendEmptyMessageDelayed(WHAT_ADD_PROGRESS, PROGRESS_DELAY_MILLIS);
        }

    };

    private void setViewsSpd() {

        setSpd(this);

    }

    private void setSpd(ImageView view) {
        // Tag keys must be resource ids, hence the string ids; the speed is drawn at random from
        // mSpds.
        view.setTag(R.string.spd, mSpds.get(mRandom.nextInt(mSpds.size())));

    }

    private boolean isOpenAnimtion;

    /**
     * Screen Y grows downward, so isUp subtracts speed. Example: origin 100, speed 0.5, moving
     * down at 109.8 gives newY 110.3 and range 10.3 > 10, so Y is clamped to 110 and the direction
     * turns up. At the top bound a new random speed is drawn before turning down.
     */
    private void setOffSet() {

        float speed = (float) getTag(R.string.spd);
        float originalY = (float) getTag(R.string.original_y);
        float newY = 0;
        if ((boolean) getTag(R.string.isUp)) {
            newY = getY() - speed;
        } else {
            newY = getY() + speed;
        }
        float range = newY - originalY;
        if (range > CHANGE_RANGE) {
            newY = originalY + CHANGE_RANGE;
            setTag(R.string.isUp, true);

        } else if (range < -CHANGE_RANGE) {
            newY = originalY - CHANGE_RANGE;
            setSpd(this);
            setTag(R.string.isUp, false);

        }

        setY(newY);

    }

    public MyWaterImage(Context context) {
        super(context);
        isCancelAnimtion = false;
        isOpenAnimtion = false;

        setTag(R.string.isUp, mRandom.nextBoolean());
        setViewsSpd();

        startAnimation();
    }

    private void startAnimation() {
        // Stops a second message chain from being posted, which would double the step rate.
        if (isOpenAnimtion) {
            return;
        }

        mHandler.sendEmptyMessage(WHAT_ADD_PROGRESS);
        isOpenAnimtion = true;

    }

    public MyWaterImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWaterImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void onDestroy() {
        isCancelAnimtion = true;
        mHandler.removeCallbacksAndMessages(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        onDestroy();

    }

}
