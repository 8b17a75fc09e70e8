/*
 * A Gallery in which each fling moves exactly one item, by turning the gesture into a single
 * arrow-key press.
 */
package com.zentarex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class SlideOnePageGallery extends Gallery
{
    public SlideOnePageGallery(Context context)
    {
        super(context);
    }

    public SlideOnePageGallery(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SlideOnePageGallery(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // move by a single item instead of flinging through several
        onKeyDown(e2.getX() > e1.getX() ? 21 : 22, null);
        return true;
    }
}
