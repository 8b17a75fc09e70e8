/*
 * An ImageView that draws overlayBitmap at its visible top-left corner over the image whenever
 * overlayText is not null; the text itself is never drawn and only switches the overlay on.
 */
package com.zentarex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ImageView;

public class WithNewsImage extends ImageView
{
    Bitmap overlayBitmap;
    String overlayText;

    protected WithNewsImage(Context context) {
        super(context);
    }

    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (this.overlayText == null) {
            return;
        }

        int i = getScrollX();
        int j = getScrollY();

        canvas.save();

        // Offsetting by the scroll position pins the overlay to the visible corner.
        canvas.translate(i, j);
        canvas.drawBitmap(this.overlayBitmap, 0.0F, 0.0F, null);
        canvas.restore();
    }
}
