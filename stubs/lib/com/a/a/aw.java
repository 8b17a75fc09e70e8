/*
 * Stand-in for the obfuscated image loader the app was built with (a Picasso-like library whose
 * classes are named com.a.a.*), which no registry serves: the bitmap transformation.
 */
package com.a.a;

import android.graphics.Bitmap;

/** Turns a downloaded bitmap into the one shown; runs on the loader's worker thread. */
public interface aw {
    Bitmap a(Bitmap source);
}
