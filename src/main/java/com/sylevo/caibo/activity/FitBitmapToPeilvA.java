package com.sylevo.caibo.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 将位图缩放到指定视图的大小
 * 
 */
final class FitBitmapToPeilvA implements com.a.a.aw {
	final BasketballDetailPeilvChangeActivity activity;

	FitBitmapToPeilvA(
			BasketballDetailPeilvChangeActivity paramBasketballDetailPeilvChangeActivity) {
		this.activity = paramBasketballDetailPeilvChangeActivity;
	}

	/**
	 * Stretches the bitmap to guestFlagView's size. Aspect ratio is not kept. Before the view's first
	 * layout (size 0) the bitmap is kept as it is, and the view fits it when laid out.
	 */
	@Override
	public final Bitmap a(Bitmap paramBitmap) {
		if (this.activity.guestFlagView.getWidth() == 0 || this.activity.guestFlagView.getHeight() == 0)
			return paramBitmap;
		float f1 = 1.0F * this.activity.guestFlagView.getWidth()
				/ paramBitmap.getWidth();
		float f2 = 1.0F * this.activity.guestFlagView.getHeight()
				/ paramBitmap.getHeight();
		Matrix localMatrix = new Matrix();
		localMatrix.postScale(f1, f2);
		Bitmap localBitmap = Bitmap.createBitmap(paramBitmap, 0, 0,
				paramBitmap.getWidth(), paramBitmap.getHeight(), localMatrix,
				true);
		// The source is recycled only when createBitmap returned a different object.
		if (localBitmap != paramBitmap)
			paramBitmap.recycle();
		return localBitmap;
	}
}
