/*
 * Bitmap transform handed to ImageLoader by TeamPlayerAdapter that scales each player photo to a
 * fixed 90 by 120 dp box without keeping the source aspect ratio.
 */
package com.sylevo.caibo.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;

final class PlayerPhotoTransform implements com.a.a.aw {
	final TeamPlayerAdapter adapter;

	PlayerPhotoTransform(TeamPlayerAdapter teamplayeradapter) {
		adapter = teamplayeradapter;
	}

	@Override
	public final Bitmap a(Bitmap bitmap) {
		// The scale factors turn dp into pixels: at density 2 a 90-pixel-wide source gives f = 180
		// / 90 = 2.
		float f = (90F * adapter.activity.displayMetrics.density)
				/ (float) bitmap.getWidth();
		float f1 = (120F * adapter.activity.displayMetrics.density * 1.0F)
				/ (float) bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(f, f1);
		Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		// createBitmap can hand back the source itself, so the source is recycled only when a
		// distinct bitmap was returned.
		if (bitmap1 != bitmap)
			bitmap.recycle();
		return bitmap1;
	}
}
