// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): pull down at the top refreshes, pull up at the bottom loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int NONE = 0, PULL_DOWN = 1, PULL_UP = -1;
    private int touchSlop;
    private float downY;
    private int drag = NONE;
    private boolean refreshing, loading, enableRefresh = true, headerTranslationContent = true;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Which pull (if any) a vertical move of dy starts, given the child's scroll position. */
    private int dragFor(float dy) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (refreshing || loading) return NONE;
        // A release after any pull past the touch slop starts the refresh or load here, with no
        // header or footer shown and no content moved; the library waits for a pull past a trigger
        // height and animates its header and content.
        if (dy > touchSlop && enableRefresh && refreshListener != null && (child == null || !child.canScrollVertically(-1))) return PULL_DOWN;
        if (dy < -touchSlop && loadmoreListener != null && (child == null || !child.canScrollVertically(1))) return PULL_UP;
        return NONE;
    }

    /** Follows a gesture: a down starts it, a move may start a pull; returns the pull that an up or cancel ends. */
    private int track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (drag == NONE) drag = dragFor(ev.getY() - downY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int d = drag;
                drag = NONE;
                return d;
        }
        return NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return drag != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int ended = track(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            if (ended == PULL_DOWN) {
                refreshing = true;
                refreshListener.onRefresh(this);
            } else if (ended == PULL_UP) {
                loading = true;
                loadmoreListener.onLoadmore(this);
            }
        }
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        loading = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore(int delayMs) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
            }
        }, delayMs);
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableHeaderTranslationContent(boolean enable) {
        // The flag is stored but never read in this stub; in the library it decides whether the
        // content moves down with the header.
        headerTranslationContent = enable;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }
}
