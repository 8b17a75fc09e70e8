/*
 * Callback for one image load, which reports a failure with its url, a decoded bitmap with its
 * url, or a cached file.
 */
package com.sylevo.caibo.model;

import android.graphics.Bitmap;

import java.io.File;

public interface ImageLoadCallback {
	public void onLoadFailed(String url);

	public void onBitmapLoaded(Bitmap bitmap, String url);

	public void onFileLoaded(File path);
}
