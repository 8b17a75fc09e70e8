/*
 * Draws its bitmap on each onDraw through a source and a destination rectangle worked out from the
 * observed ZoomState, and redraws whenever that state notifies. The aspect quotient is recomputed
 * when the bitmap or the view size changes, once both exist, and its observers are then notified.
 */
package com.sylevo.caibo.activity.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Observable;
import java.util.Observer;

/**
 * Draws its bitmap panned and zoomed as the observed ZoomState says (offsets are the bitmap point
 * at the view centre, 0..1; scale 1 fits the whole bitmap). Its ZoomState2 holds the aspect
 * quotient, the bitmap's aspect ratio over the view's.
 */
public class ImageZoomView extends ImageView implements Observer {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect src = new Rect();
    private final Rect dst = new Rect();
    private final ZoomState2 aspectQuotient = new ZoomState2();
    private Bitmap bitmap;
    private ZoomState state;

    public ImageZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view detaches from the previous state first, so that state no longer triggers redraws
     * here. A null argument fails at addObserver.
     */
    public final void setZoomState(ZoomState zoomState) {
        if (state != null) {
            state.deleteObserver(this);
        }
        state = zoomState;
        state.addObserver(this);
        invalidate();
    }

    public final ZoomState2 getAspectQuotient() {
        return aspectQuotient;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        updateAspectQuotient();
        invalidate();
    }

    private void updateAspectQuotient() {
        // This is skipped until the view has a size; onSizeChanged calls it again once layout
        // provides one.
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            aspectQuotient.updateScale(getWidth(), getHeight(), bitmap.getWidth(), bitmap.getHeight());
            aspectQuotient.notifyObservers();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateAspectQuotient();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || state == null) {
            return;
        }
        int viewW = getWidth();
        int viewH = getHeight();
        int bmW = bitmap.getWidth();
        int bmH = bitmap.getHeight();
        float quotient = aspectQuotient.getScale();
        // Screen pixels per bitmap pixel on each axis.
        float zoomX = state.fitWidth(quotient) * viewW / bmW;
        float zoomY = state.fitHeight(quotient) * viewH / bmH;
        src.left = (int) (state.getOffsetX() * bmW - viewW / (zoomX * 2));
        src.top = (int) (state.getOffsetY() * bmH - viewH / (zoomY * 2));
        src.right = (int) (src.left + viewW / zoomX);
        src.bottom = (int) (src.top + viewH / zoomY);
        dst.set(0, 0, viewW, viewH);
        // Where the source passes the bitmap's edge, the destination shrinks by the same amount.
        if (src.left < 0) {
            // For example, src.left -50 at zoomX 2 moves dst.left to 100, and that strip of the
            // view stays blank.
            dst.left += -src.left * zoomX;
            src.left = 0;
        }
        if (src.right > bmW) {
            dst.right -= (src.right - bmW) * zoomX;
            src.right = bmW;
        }
        if (src.top < 0) {
            dst.top += -src.top * zoomY;
            src.top = 0;
        }
        if (src.bottom > bmH) {
            dst.bottom -= (src.bottom - bmH) * zoomY;
            src.bottom = bmH;
        }
        canvas.drawBitmap(bitmap, src, dst, paint);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Any change to the zoom state only schedules a redraw; onDraw then reads the new values.
        invalidate();
    }
}
