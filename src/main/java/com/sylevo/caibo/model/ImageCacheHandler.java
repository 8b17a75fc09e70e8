/*
 * Delivers finished image loads to waiting callbacks on the looper's thread. Each message carries
 * a url in obj and an outcome in what: 0 means success and any other value means failure. The
 * url's callback list is taken out of the shared ImageCache map under a lock, so a second message
 * for the same url finds no list. Each callback then gets a bitmap, a cached file or a failure.
 */
package com.sylevo.caibo.model;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zentarex.net.http.LogUtil;

import java.io.File;
import java.util.List;

public final class ImageCacheHandler extends Handler {
	final ImageCache cache;
	
	public ImageCacheHandler(ImageCache cache, Looper looper) {
		super(looper);
		this.cache = cache;
	}

	@Override
	public final void handleMessage(Message msg) {
		boolean fail = false;
		String url;
		// A message with no url goes straight to the base class.
		if (msg.obj == null) {
			super.handleMessage(msg);
			return;
		}
		// a trailing "X" tags an oversized download
		if (((String) msg.obj).endsWith("X")) {
			fail = true;
			// Drops the tag so the lookup uses the plain url; for example, "a.jpgX" becomes
			// "a.jpg".
			url = ((String) msg.obj).substring(0, ((String) msg.obj).length() - 1);
		} else {
			url = (String) msg.obj;
		}
		
		LogUtil.debug("ImageCache", "url:" + url);
			
		List<ImageLoadCallback> pending;
		synchronized (cache.pendingCallbacks) {
			pending = cache.pendingCallbacks.get(url);
			cache.pendingCallbacks.remove(url);
		}
		
		if ((pending != null) && (pending.size() > 0)) {
			if (msg.what == 0) {
				// Non-gif urls, and gif urls containing "_mid.gif", get a bitmap. The result is
				// null when the url is in neither map. A large bitmap is taken out of largeBitmaps
				// once it is handed out, while a small one stays in bitmaps.
				if (!url.toLowerCase().endsWith("gif") || url.contains("_mid.gif")) {
					Bitmap result = null;
					if (cache.bitmaps.containsKey(url)) {
						result = cache.bitmaps.get(url);
					} else if (cache.largeBitmaps.containsKey(url)) {
						result = cache.largeBitmaps.get(url);
						cache.largeBitmaps.remove(url);
					}
					
					for (int i = 0; i < pending.size(); i ++) {
						final ImageLoadCallback loaded = pending.get(i);
						if (loaded != null) {
							loaded.onBitmapLoaded(result, url);
						}
					}
				} else {
					// Any other gif gets its file from the extra map, or a small bitmap if the map
					// has no file for it. A callback gets nothing when neither exists.
					for (int i = 0; i < pending.size(); i ++) {
						final ImageLoadCallback loaded = pending.get(i);
						
						if (loaded != null && cache.getExtraMap() != null) {
							if (cache.getExtraMap().get(url) != null) {
								loaded.onFileLoaded(cache.getExtraMap().get(url));
							} else if (cache.bitmaps.containsKey(url)) {
								loaded.onBitmapLoaded(cache.bitmaps.get(url), url);
							}
						}
					}
				}
			} else {
				for (int i = 0; i < pending.size(); i ++) {
					final ImageLoadCallback loaded = pending.get(i);
					// An oversized failure passes the url with its trailing "X" still on, so
					// callbacks can tell it apart from an ordinary failure.
					if (fail) {
						loaded.onLoadFailed((String) msg.obj);
					} else {
						loaded.onLoadFailed(url);
					}
				}
			}
		}
		
		super.handleMessage(msg);
	}
}
