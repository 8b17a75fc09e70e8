/*
 * Stand-in for the obfuscated image loader the app was built with (a Picasso-like library whose
 * classes are named com.a.a.*), which no registry serves: the loader, ad.a(context).a(url).
 * It really downloads (HttpURLConnection on a small worker pool) and decodes with the framework.
 */
package com.a.a;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class ad {
    private static final ad INSTANCE = new ad();

    final ExecutorService workers = Executors.newFixedThreadPool(2, new ThreadFactory() {
        public Thread newThread(Runnable task) {
            Thread thread = new Thread(task, "image loader");
            thread.setDaemon(true);
            return thread;
        }
    });

    private ad() {
    }

    /** The loader (Picasso.with). */
    public static ad a(Context context) {
        return INSTANCE;
    }

    /** A request for the image at url (Picasso.load). */
    public aq a(String url) {
        return new aq(this, url);
    }
}
