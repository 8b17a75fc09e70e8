/*
 * Stand-in for the obfuscated image loader the app was built with (a Picasso-like library whose
 * classes are named com.a.a.*), which no registry serves: one request (RequestCreator).
 */
package com.a.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class aq {
    private final ad loader;
    private final String url;
    private int placeholder;
    private aw transformation;

    aq(ad loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    /** Resource shown until the image arrives (placeholder). */
    public aq a(int placeholderRes) {
        placeholder = placeholderRes;
        return this;
    }

    /** Transformation applied to the decoded bitmap (transform). */
    public aq a(aw transformation) {
        this.transformation = transformation;
        return this;
    }

    /** Shows the placeholder, then downloads, decodes and transforms off the main thread (into). */
    public void a(final ImageView view) {
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        loader.workers.execute(new Runnable() {
            public void run() {
                Bitmap bitmap = download();
                if (bitmap != null && transformation != null) {
                    bitmap = transformation.a(bitmap);
                }
                final Bitmap result = bitmap;
                if (result != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            view.setImageBitmap(result);
                        }
                    });
                }
            }
        });
    }

    private Bitmap download() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                InputStream in = connection.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                return bitmap;
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
