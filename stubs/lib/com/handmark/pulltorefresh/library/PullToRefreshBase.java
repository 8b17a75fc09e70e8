/*
 * Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, Android-PullToRefresh) in the
 * obfuscated build the app calls: PullToRefreshBase, with a(i) = setOnRefreshListener,
 * a(extras.b) = setOnPullEventListener, h() = getLoadingLayoutProxy, p() = onRefreshComplete,
 * r() = setRefreshing.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A header above the refreshable view. Dragging down while the view is at its top shows the header
 * (下拉刷新, then 松开刷新 past the pull distance); releasing past it refreshes (正在刷新…) and calls the
 * refresh listener; p() ends the refresh.
 */
public abstract class PullToRefreshBase extends LinearLayout {
    private final LoadingLayout header;
    private final int touchSlop;
    private final float pullDistance;
    private n state = n.RESET;
    private i refreshListener;
    private com.handmark.pulltorefresh.library.extras.b pullEventListener;
    private float downY = -1;

    protected PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new LoadingLayout(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    /** Puts the refreshable view below the header, filling the rest. */
    protected final void addRefreshableView(View view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** True when the refreshable view shows its start, so a pull may begin. */
    protected abstract boolean isReadyForPull();

    public final void a(i listener) {
        refreshListener = listener;
    }

    public final void a(com.handmark.pulltorefresh.library.extras.b listener) {
        pullEventListener = listener;
    }

    public final LoadingLayout h() {
        return header;
    }

    public final void p() {
        setState(n.RESET);
    }

    /** Shows the refreshing header for a refresh the app started itself; the listener is not called. */
    public final void r() {
        setState(n.REFRESHING);
    }

    private void setState(n newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        header.show(newState);
        if (pullEventListener != null) {
            pullEventListener.onPullEvent(this, newState);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state == n.REFRESHING) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = isReadyForPull() ? ev.getY() : -1;
            return false;
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && downY >= 0 && ev.getY() - downY > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state == n.REFRESHING || downY < 0) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float pulled = ev.getY() - downY;
                setState(pulled <= 0 ? n.RESET : pulled < pullDistance ? n.PULL_TO_REFRESH : n.RELEASE_TO_REFRESH);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                if (state == n.RELEASE_TO_REFRESH) {
                    setState(n.REFRESHING);
                    if (refreshListener != null) {
                        refreshListener.a(this);
                    }
                } else {
                    setState(n.RESET);
                }
                return true;
            default:
                return true;
        }
    }
}
