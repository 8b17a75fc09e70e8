/*
 * Saves downloaded voice data into a cache folder, on external storage when it is mounted and in
 * the app's cache directory otherwise. writeStream resolves the folder through getCacheDirectory,
 * which creates it when missing. It then copies exactly size bytes from the stream into the named
 * file in chunks of 1000 bytes.
 */
package com.zentarex.widget;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class VoiceCache {
    private Context context = null;

    public VoiceCache(Context context) {
        this.context = context;
    }

    /**
     * Synchronized on this instance, so two writes through the same cache do not create the
     * folders at the same time.
     */
    private synchronized File getCacheDirectory() {
        File cachePath = null;
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            String path = "/sampleco/caibo";
            cachePath = new File(sdcardDir, path);
            if (!cachePath.exists()) {
                cachePath.mkdirs();
            }
        } else {
            cachePath = context.getCacheDir();
        }
        File voiceCacheDir = new File(cachePath, "/voicecache");
        if (!voiceCacheDir.exists()) {
            voiceCacheDir.mkdirs();
        }
        return voiceCacheDir;
    }

    public final boolean writeStream(InputStream in, int size, String name) {
        // name is appended without a separator, so it must start with one: /a.amr gives a file
        // inside voicecache, while a.amr would give a sibling file named voicecachea.amr.
        String fileName = getCacheDirectory().getAbsolutePath() + name;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        boolean flag = false;
        try {
            File f = new File(fileName);
            if (!f.exists()) {
                f.createNewFile();
            }
            f = new File(fileName);
            fos = new FileOutputStream(f);
            bos = new BufferedOutputStream(fos);
            final int N = 1000;
            int num = 0;
            byte[] buf = new byte[N];
            // Copies in 1000-byte chunks: size 2500 reads 1000, then 1000, then 1000-(3000-2500) =
            // 500 bytes. A size that is a multiple of 1000 ends with a zero-length read. A
            // negative size makes the array allocation throw, so the method returns false.
            while (true) {
                num += N;
                if (size < num) {
                    int last = N - (num - size);
                    buf = new byte[last];
                    // Reads until the whole buffer is filled; a stream that ends early raises
                    // an exception.
                    new DataInputStream(in).readFully(buf, 0, last);
                    bos.write(buf);
                    break;
                } else {
                    // A fresh DataInputStream adds no buffering, so no bytes are held back between
                    // passes.
                    new DataInputStream(in).readFully(buf, 0, N);
                    bos.write(buf);
                }
            }
            // true only when every byte arrived; any exception, such as a stream that ends early,
            // leaves a partial file behind and returns false.
            flag = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return flag;
    }
}
