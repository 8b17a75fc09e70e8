/*
 * Implements a one-method bitmap transform that resizes the image to the pixel size guestFlagImage
 * has when the transform runs.
 */
package com.sylevo.caibo.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 将位图缩放到第一个标志视图的尺寸
 * 
 */
final class FitBitmapToFirstLogo implements com.a.a.aw {
	final BasketBallMatchDetailsActivity activity;

	FitBitmapToFirstLogo(BasketBallMatchDetailsActivity paramBasketBallMatchDetailsActivity) {
		this.activity = paramBasketBallMatchDetailsActivity;
	}

	/**
	 * Stretches the bitmap to guestFlagImage's width and height independently, using bilinear
	 * filtering.
	 */
	@Override
	public final Bitmap a(Bitmap paramBitmap) {
		// Before layout the view's size is 0, so the bitmap is returned unchanged rather than
		// scaled to nothing.
		if (this.activity.guestFlagImage.getWidth() <= 0
				|| this.activity.guestFlagImage.getHeight() <= 0)
			return paramBitmap;
		// A 300x150 bitmap on a 60x60 view gives f1 = 0.2 and f2 = 0.4.
		float f1 = 1.0F * this.activity.guestFlagImage.getWidth()
				/ paramBitmap.getWidth();
		float f2 = 1.0F * this.activity.guestFlagImage.getHeight()
				/ paramBitmap.getHeight();
		Matrix localMatrix = new Matrix();
		localMatrix.postScale(f1, f2);
		Bitmap localBitmap = Bitmap.createBitmap(paramBitmap, 0, 0,
				paramBitmap.getWidth(), paramBitmap.getHeight(), localMatrix,
				true);
		// createBitmap can return the source itself; only a distinct result lets the source be
		// recycled, so callers must use the returned bitmap.
		if (localBitmap != paramBitmap)
			paramBitmap.recycle();
		return localBitmap;
	}
}
