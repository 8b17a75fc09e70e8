package com.sylevo.caibo.model;

import android.graphics.Bitmap;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmap and file copies for the image cache and the preview's save button. I/O errors are
 * printed and leave the target incomplete.
 */
public final class BitmapCopier {
    private BitmapCopier() {
    }

    /** A mutable copy in the same pixel format (ARGB_8888 when the source has none). */
    public static Bitmap copy(Bitmap bitmap) {
        // getConfig is null for formats outside the public configs; copy needs a config, so
        // ARGB_8888 stands in.
        Bitmap.Config config = bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig();
        // The result is null if the copy cannot be made.
        return bitmap.copy(config, true);
    }

    public static void copyFile(String src, String dst) {
        try {
            InputStream in = new FileInputStream(src);
            OutputStream out = new FileOutputStream(dst);
            byte[] buffer = new byte[8192];
            // read returns -1 at end of file; n may be less than the buffer, so only n bytes are
            // written.
            for (int n; (n = in.read(buffer)) != -1;) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Encodes the bitmap at quality 100 into the file at path. */
    public static void saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        try {
            OutputStream out = new FileOutputStream(path);
            bitmap.compress(format, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
