package com.zentarex.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a picture of an activity's window for sharing.
 */
public final class ScreenshotUtil {
    private ScreenshotUtil() {
    }

    /** Draws the window into a PNG under sylevo/caibo/save and returns its path, or null on an I/O error. */
    public static String saveScreenshot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // The view must already be laid out; a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The leading slash does no harm: File puts the path under the external storage root.
        File dir = new File(Environment.getExternalStorageDirectory(), "/sylevo/caibo/save");
        // The result is ignored; if the folder cannot be made, opening the file fails and null is
        // returned.
        dir.mkdirs();
        // The name is fixed, so each call overwrites the previous screenshot.
        File file = new File(dir, "screenshot.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                // The stream is closed even when compress throws.
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
