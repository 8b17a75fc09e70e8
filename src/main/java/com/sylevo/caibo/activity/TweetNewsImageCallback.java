package com.sylevo.caibo.activity;

import android.graphics.Bitmap;
import android.view.ViewGroup;

/**
 * Scales a carousel cover to the size that loadPreviewImage gave the pager.
 */
final class TweetNewsImageCallback implements com.a.a.aw {
    final TweetNewsActivity activity;

    TweetNewsImageCallback(TweetNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Bitmap a(Bitmap bitmap) {
        ViewGroup.LayoutParams size = activity.viewPager.getLayoutParams();
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, size.width, size.height, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
