package com.zentarex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that reports height changes (such as the soft keyboard opening or closing) to a
 * RangeChangeListener as onRangeChanged(newHeight, oldHeight).
 */
public class ResizeLayout extends LinearLayout {

    private RangeChangeListener listener;

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(RangeChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null) {
            // Width-only changes also call this, with h equal to oldh; on the first layout oldh is
            // 0.
            listener.onRangeChanged(h, oldh);
        }
    }
}
