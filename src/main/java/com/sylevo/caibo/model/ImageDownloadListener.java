/*
 * Receives image download results for ImageCache and turns them into messages for its handler. The
 * request id is looked up in the cache's displayUrls or prefetchUrls map to recover the url, and
 * the entry is removed when it is found. A successful stream is copied to a temp file, renamed to
 * a name built from the url hash, and either decoded into a bitmap store or recorded as a gif
 * file; then a message with what 0 is sent. Errors send what -1, and byte responses are ignored.
 */
package com.sylevo.caibo.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.zentarex.common.http.HttpListener;
import com.zentarex.net.HttpConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

final class ImageDownloadListener implements HttpListener {
	final ImageCache cache;
	
	ImageDownloadListener(final ImageCache cache) {
		this.cache = cache;
	}
	
	@Override
	public final void onError(int requestId, int status) {
		String url = null;
		// displayUrls is checked first, so an id present in both maps is resolved and removed from
		// displayUrls alone.
		if (cache.displayUrls.containsKey(requestId)) {
			url = cache.displayUrls.get(requestId);
			cache.displayUrls.remove(requestId);
		} else if (cache.prefetchUrls.containsKey(requestId)) {
			url = cache.prefetchUrls.get(requestId);
			cache.prefetchUrls.remove(requestId);
		}
		
		// Reports the failure for the url, which stays null if the id is in neither map.
		cache.handler.sendMessage(cache.handler.obtainMessage(-1, url));
	}

	@Override
	public final void onStream(int requestId, InputStream is, long len) {
		// This path needs both a length above 1024 * 1024 = 1048576 bytes and a null stream, and
		// it reads the url from prefetchUrls only. A null stream with a smaller length goes on
		// below, throws at the first read, and is reported through onError.
		if (len > (1024 * 1024) && is == null) {
			// oversized image without a stream: report failure, tagged with a trailing "X"
			Message msg = cache.handler.obtainMessage(-1, new StringBuilder(String.valueOf(cache.prefetchUrls.get(requestId))).append("X").toString());
			cache.handler.sendMessage(msg);
		} else {
			final File cacheDir = ImageCache.getCacheDir(cache.context);
			// The temp name is the current time plus a random int, followed by ".tmp"; any
			// existing file with that name is deleted first.
			final File f = new File(cacheDir, new StringBuilder(String.valueOf(System.currentTimeMillis() + cache.random.nextInt())).append(".tmp").toString());
			
			try {
				if (f.exists()) {
					f.delete();
				}
				
				FileOutputStream fos = new FileOutputStream(f);
	
				byte[] buffer = new byte[1024];
					
				// Copies 1024 bytes at a time until read returns -1, then files the image
				// according to which map holds the id.
				while (true) {
					int read = is.read(buffer);
					if (read == -1) {
						fos.close();
						
						String url = null;
						if (cache.displayUrls.containsKey(requestId)) {
							url = cache.displayUrls.get(requestId);
							cache.displayUrls.remove(requestId);
							// The cache file name is the url's hashCode plus ".jpg", so the same
							// url always maps to the same file.
							File cacheFile = new File(cacheDir, new StringBuilder(String.valueOf(url.hashCode())).append(".jpg").toString());
							f.renameTo(cacheFile);
							Bitmap result = BitmapFactory.decodeFile(cacheFile.getPath());
							// For display downloads, cache.pending chooses between the small store
							// and the large store.
							if (cache.pending) {
								cache.cacheSmall(url, result);
							} else {
								cache.cacheLarge(url, result);
							}
						} else if (cache.prefetchUrls.containsKey(requestId) && !cache.prefetchUrls.get(requestId).toLowerCase().endsWith("gif")) {
							url = cache.prefetchUrls.get(requestId);
							cache.prefetchUrls.remove(requestId);
							File cacheFile = new File(cacheDir, new StringBuilder(String.valueOf(url.hashCode())).append(".jpg").toString());
							f.renameTo(cacheFile);
							Bitmap result = BitmapFactory.decodeFile(cacheFile.getPath());
							// A url listed in preloadKeys goes to cacheRaw and is removed from the
							// set, so a later load of it goes to cacheSmall instead.
							if (cache.preloadKeys.contains(url)) {
								cache.preloadKeys.remove(url);
								cache.cacheRaw(url, result);
							} else {
								cache.cacheSmall(url, result);
							}
						} else if (cache.prefetchUrls.containsKey(requestId) && cache.prefetchUrls.get(requestId).toLowerCase().endsWith("gif")) {
							url = cache.prefetchUrls.get(requestId);
							cache.prefetchUrls.remove(requestId);
							if (cache.preloadKeys.contains(url)) {
								cache.preloadKeys.remove(url);
							}
							// Gifs are not decoded. The renamed ".gif" file is recorded in the
							// extra map, which ImageCacheHandler reads for gif callbacks.
							File cacheFile = new File(cacheDir, new StringBuilder(String.valueOf(url.hashCode())).append(".gif").toString());
							f.renameTo(cacheFile);
							cache.getExtraMap().put(url, cacheFile);
						}
						
						// url is still null here when the id was in neither map, and the success
						// message is sent anyway.
						Message msg = cache.handler.obtainMessage(0, url);
						cache.handler.sendMessage(msg);
						break;
					} else {
						fos.write(buffer, 0, read);
						fos.flush();
					}
				}
			} catch (Exception e) {
				// Any failure while copying or filing is printed and reported as an error.
				e.printStackTrace();
				onError(requestId, -1);
			}
		}
	}

	@Override
	public final void onResponse(int requestId, byte[] buffer, HttpConnection conn) {
		return;
	}
}
