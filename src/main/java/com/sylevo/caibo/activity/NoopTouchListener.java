/*
 * Consumes every touch on the view it is attached to by returning true, so the view's own touch
 * handling never receives it.
 */
package com.sylevo.caibo.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拦截并消耗所有触摸事件
 *
 */
final class NoopTouchListener implements View.OnTouchListener {
    final BaseLayout layout;

    NoopTouchListener(BaseLayout paramBaseLayout) {
        this.layout = paramBaseLayout;
    }

    @Override
    public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        return true;
    }
}
