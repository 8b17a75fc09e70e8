/*
 * Turns one-finger drags on a view into ZoomController calls. In ZOOM mode, the default, vertical
 * movement zooms around the touch-down point; in PAN mode the content follows the finger.
 * setController must be called before the first touch.
 */
package com.sylevo.caibo.activity.zoom;

import android.view.MotionEvent;
import android.view.View;

public final class ZoomTouchListener implements android.view.View.OnTouchListener {


    private ZoomController controller;
    private float downX;
    private float downY;
    private ZoomMode mode;
    private float prevX;
    private float prevY;

    public ZoomTouchListener() {
        super();
        mode = ZoomMode.ZOOM;
    }

    public ZoomTouchListener(byte unused) {
        this();
    }

    public final void setController(ZoomController zoomcontroller) {
        controller = zoomcontroller;
    }

    public final void setMode(ZoomMode zoommode) {
        mode = zoommode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        int i = motionevent.getAction();
        float f = motionevent.getX();
        float f1 = motionevent.getY();
        switch(i) {
            // Down (0) falls through to move (2) with zero deltas, so the first call is a zoom by
            // 1 or a pan by 0 that only clamps.
            case 0:
                downX = f;
                downY = f1;
                prevX = f;
                prevY = f1;
        case 2:
            float f2 = (f - prevX) / (float)view.getWidth();
            float f3 = (f1 - prevY) / (float)view.getHeight();

            if(mode == ZoomMode.ZOOM) {
                // Dragging up a full view height makes f3 equal -1 and zooms by 20; dragging down
                // the same distance zooms by 1/20.
                float f4 = (float)Math.pow(20D, -f3);
                controller.zoomAt(f4, downX / (float)view.getWidth(), downY / (float)view.getHeight());
            } else {
                controller.pan(-f2, -f3);
            }
            prevX = f;
            prevY = f1;
            break;
        default:
            break;
        }
        return true;
    }
}
