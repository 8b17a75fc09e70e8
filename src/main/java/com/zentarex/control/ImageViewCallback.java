package com.zentarex.control;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.sylevo.caibo.model.ImageLoadCallback;

import java.io.File;

/**
 * Puts a loaded bitmap into an ImageView (the sibling of BitmapBackgroundCallback, which sets the
 * background instead).
 */
public final class ImageViewCallback implements ImageLoadCallback {

    private final ImageView imageView;

    public ImageViewCallback(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        // Views may only be touched on the UI thread, so the loader must deliver this call there.
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onFileLoaded(File path) {
    }

    @Override
    public void onLoadFailed(String url) {
    }
}
