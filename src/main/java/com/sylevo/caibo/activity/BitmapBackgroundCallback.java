/*
 * Sets a loaded bitmap as an ImageView's background and ignores file results and failures. Package
 * code may switch on rounded to round the bitmap first. It may also switch on checkTag, so that a
 * bitmap is applied only when the load's tag equals the view's current tag.
 */
package com.sylevo.caibo.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.sylevo.caibo.model.ImageLoadCallback;
import com.zentarex.common.BitmapLoader;

import java.io.File;

public final class BitmapBackgroundCallback implements ImageLoadCallback {

	ImageView imageView;

	boolean rounded = false;

	boolean checkTag = false;

	public BitmapBackgroundCallback(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bm, String tag) {
		if (imageView != null) {
			if (rounded) {
				bm = BitmapLoader.toRoundedBitmap(bm);
			}
			if (checkTag) {
				// With checkTag on, the view needs a non-null tag, because that tag's toString
				// result is compared with the load's tag.
				if (checkTag
						&& tag.equals(imageView.getTag().toString())) {
					imageView.setBackgroundDrawable(new BitmapDrawable(bm));
				}
			} else {
				imageView.setBackgroundDrawable(new BitmapDrawable(bm));
			}
		}
	}

	@Override
	public final void onFileLoaded(File file) {
	}

	@Override
	public final void onLoadFailed(String message) {
	}
}
