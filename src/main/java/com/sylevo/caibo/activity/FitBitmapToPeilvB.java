package com.sylevo.caibo.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 将位图缩放到指定视图的大小
 * 
 */
final class FitBitmapToPeilvB implements com.a.a.aw {
	final BasketballDetailPeilvChangeActivity activity;

	FitBitmapToPeilvB(
			BasketballDetailPeilvChangeActivity paramBasketballDetailPeilvChangeActivity) {
		this.activity = paramBasketballDetailPeilvChangeActivity;
	}

	/**
	 * Scales independently in x and y to hostFlagView's current size. A view not yet laid out has
	 * size 0; then the bitmap is kept as it is, and the view fits it when laid out.
	 */
	@Override
	public final Bitmap a(Bitmap paramBitmap) {
		if (this.activity.hostFlagView.getWidth() == 0 || this.activity.hostFlagView.getHeight() == 0)
			return paramBitmap;
		float f1 = 1.0F * this.activity.hostFlagView.getWidth()
				/ paramBitmap.getWidth();
		float f2 = 1.0F * this.activity.hostFlagView.getHeight()
				/ paramBitmap.getHeight();
		Matrix localMatrix = new Matrix();
		localMatrix.postScale(f1, f2);
		Bitmap localBitmap = Bitmap.createBitmap(paramBitmap, 0, 0,
				paramBitmap.getWidth(), paramBitmap.getHeight(), localMatrix,
				true);
		// The input bitmap is invalid after this call if a new bitmap was made.
		if (localBitmap != paramBitmap)
			paramBitmap.recycle();
		return localBitmap;
	}
}
