// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): the members the app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Holds its content. Pulling the content down past its top calls the refresh listener, pulling it up
 * past its end (or scrolling a RecyclerView to its end) calls the load-more listener; each stays busy
 * until finishRefresh / finishLoadMore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true, mEnableLoadMore = true, mRefreshing, mLoading, mDragging;
    private float mDownY;
    private View mScrollTarget;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void autoRefresh() {
        start(mEnableRefresh, true);
    }

    public void autoLoadMore() {
        start(mEnableLoadMore, false);
    }

    /** Unless disabled or busy, calls the listener on the next loop and stays busy until finished. */
    private void start(boolean enabled, final boolean refresh) {
        if (!enabled || mRefreshing || mLoading) return;
        if (refresh) mRefreshing = mRefreshListener != null;
        else mLoading = mLoadMoreListener != null;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (refresh && mRefreshListener != null) mRefreshListener.onRefresh(SmartRefreshLayout.this);
                if (!refresh && mLoadMoreListener != null) mLoadMoreListener.onLoadMore(SmartRefreshLayout.this);
            }
        });
    }

    /**
     * The success flag is not read and the busy state clears at once, unlike SmartRefreshLayout,
     * which keeps its header up for a moment showing a success or failure text before closing it.
     */
    public void finishRefresh(boolean success) {
        mRefreshing = false;
    }

    /**
     * The success flag is ignored here too, unlike SmartRefreshLayout, whose footer shows the
     * outcome before it closes.
     */
    public void finishLoadMore(boolean success) {
        mLoading = false;
    }

    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
    }

    /** The view whose scroll decides whether a pull refreshes or loads more: the first scrollable one inside. */
    private View scrollTarget() {
        if (mScrollTarget == null && getChildCount() > 0) {
            mScrollTarget = findScrollable(getChildAt(0));
            if (mScrollTarget == null) mScrollTarget = getChildAt(0);
            if (mScrollTarget instanceof RecyclerView) {
                ((RecyclerView) mScrollTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0 && !recyclerView.canScrollVertically(1)) autoLoadMore();
                    }
                });
            }
        }
        return mScrollTarget;
    }

    private static View findScrollable(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof NestedScrollView || view instanceof WebView) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scrollTarget();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            mDragging = pulls(ev.getY() - mDownY);
        }
        return mDragging;
    }

    /** Whether a drag of dy pulls the content past its top (refresh) or its end (load more). */
    private boolean pulls(float dy) {
        View target = scrollTarget();
        return target != null && !mRefreshing && !mLoading && (dy > mTouchSlop && mEnableRefresh && !target.canScrollVertically(-1)
                || dy < -mTouchSlop && mEnableLoadMore && !target.canScrollVertically(1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) mDragging = pulls(ev.getY() - mDownY);
                // Only the content moves, by half the drag, and no header or footer view is drawn
                // in the gap, unlike SmartRefreshLayout, which shows its header or footer there
                // while pulling and refreshing.
                if (content != null && mDragging) content.setTranslationY((ev.getY() - mDownY) / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) content.setTranslationY(0);
                float dy = ev.getY() - mDownY;
                if (mDragging && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (dy > mTouchSlop) autoRefresh();
                    else if (dy < -mTouchSlop) autoLoadMore();
                }
                mDragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
