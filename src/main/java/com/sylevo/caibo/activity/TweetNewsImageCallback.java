package com.sylevo.caibo.activity;

import android.graphics.Bitmap;
import android.view.ViewGroup;

/**
 * Scales a carousel cover to the pager's laid-out size.
 */
final class TweetNewsImageCallback implements com.a.a.aw {
    final TweetNewsActivity activity;

    TweetNewsImageCallback(TweetNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Bitmap a(Bitmap bitmap) {
        ViewGroup.LayoutParams size = activity.viewPager.getLayoutParams();
        // Not laid out yet: loadPreviewImage has then given the pager its size in pixels.
        boolean laidOut = activity.viewPager.getWidth() > 0;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, laidOut ? activity.viewPager.getWidth() : size.width,
                laidOut ? activity.viewPager.getHeight() : size.height, true);
        // createScaledBitmap can return the source itself when the size already matches; recycling
        // it then would hand back a dead bitmap. Otherwise the source is unusable afterwards.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
