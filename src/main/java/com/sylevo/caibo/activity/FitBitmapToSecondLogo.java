/*
 * Implements a one-method bitmap transform that resizes the image to the pixel size hostFlagImage
 * has when the transform runs, stretching each axis on its own.
 */
package com.sylevo.caibo.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 将位图缩放到第二个标志视图的尺寸
 *
 */
final class FitBitmapToSecondLogo implements com.a.a.aw {
    final BasketBallMatchDetailsActivity activity;

    FitBitmapToSecondLogo(BasketBallMatchDetailsActivity paramBasketBallMatchDetailsActivity) {
        this.activity = paramBasketBallMatchDetailsActivity;
    }

    /**
     * Scales the bitmap to exactly fill hostFlagImage, ignoring aspect ratio. A 200x200 bitmap on
     * a 100x50 view scales by 0.5 and 0.25, giving 100x50.
     */
    @Override
    public final Bitmap a(Bitmap paramBitmap) {
        // An unlaid-out view reports 0, and scaling to it would give an empty bitmap, so the input
        // is passed through untouched.
        if (this.activity.hostFlagImage.getWidth() <= 0
                || this.activity.hostFlagImage.getHeight() <= 0)
            return paramBitmap;
        float f1 = 1.0F * this.activity.hostFlagImage.getWidth()
                / paramBitmap.getWidth();
        float f2 = 1.0F * this.activity.hostFlagImage.getHeight()
                / paramBitmap.getHeight();
        Matrix localMatrix = new Matrix();
        localMatrix.postScale(f1, f2);
        Bitmap localBitmap = Bitmap.createBitmap(paramBitmap, 0, 0,
                paramBitmap.getWidth(), paramBitmap.getHeight(),
                localMatrix, true);
        // The source is recycled only when createBitmap made a new bitmap. After this the caller
        // must use the returned bitmap, never the argument.
        if (localBitmap != paramBitmap)
            paramBitmap.recycle();
        return localBitmap;
    }
}
