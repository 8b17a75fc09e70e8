/*
 * Serves bitmaps through a lazily created singleton that checks memory, then the disk cache, and
 * otherwise starts an HTTP download whose listener is built on this instance. Memory entries share
 * one table guarded by its own monitor. Separate key lists cap how many disk-loaded and small
 * entries stay resident. Downloads are deduplicated per URL: later callbacks join the list of the
 * download already in flight, and each request id is recorded as a display or prefetch request.
 * Relative paths are made absolute before lookup, so table keys and hashed file names agree.
 */
package com.sylevo.caibo.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;

import com.sylevo.cpworldcup.R;
import com.zentarex.common.BitmapLoader;
import com.zentarex.common.http.HttpListener;
import com.zentarex.common.http.HttpManager;
import com.zentarex.common.http.HttpRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;
import java.util.Vector;

/**
 * Process-wide bitmap cache: memory tables keyed by absolute URL, disk files named by URL hash,
 * downloads run by HttpManager in stream mode.
 */
public final class ImageCache {
	Context context;
	static ImageCache instance;
	HashMap<String, File> extraMap;

	/**
	 * Keyed by absolute URL, plus two fixed keys for the default images. Every other write happens
	 * under this table's monitor.
	 */
	Hashtable<String, Bitmap> bitmaps;
	Hashtable<String, Bitmap> largeBitmaps;
	/**
	 * URLs added by cacheRaw and cacheTransformed, oldest first; the head is evicted from bitmaps
	 * once the list holds more than 20.
	 */
	List recentKeys;
	/**
	 * URLs added by cacheSmall, oldest first; the head is evicted once more than six are held.
	 */
	List smallKeys;
	/**
	 * URLs requested with load type 1 through prefetchBitmap.
	 */
	Vector preloadKeys;

	Random random = new Random();
	HttpManager downloader;
	public HttpListener listener = new ImageDownloadListener(this);

	boolean pending;
	/**
	 * Maps each URL to the callbacks waiting on it. A present key marks a download in flight, and
	 * the table's monitor makes the check and insert in loadImage one step.
	 */
	Hashtable<String, List<ImageLoadCallback>> pendingCallbacks;
	/**
	 * Request id to URL for display loads, type 2.
	 */
	Hashtable<Integer, String> displayUrls;
	/**
	 * Request id to URL for loads of type 0 and 1.
	 */
	Hashtable<Integer, String> prefetchUrls;
	public ImageCacheHandler handler;
	static boolean initialized = false;

	/**
	 * Ignores null and already recycled bitmaps, so repeated calls on the same reference are
	 * harmless.
	 */
	public static void recycle(Bitmap avatarBitmap) {
		if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
			avatarBitmap.recycle();
		}
	}

	private ImageCache(Context context) {
		this.context = context;
		bitmaps = new Hashtable();
		largeBitmaps = new Hashtable();
		recentKeys = new Vector();
		smallKeys = new Vector();
		preloadKeys = new Vector();
		pendingCallbacks = new Hashtable();
		displayUrls = new Hashtable();
		prefetchUrls = new Hashtable();
		// A calling thread without a Looper falls back to the main looper, so construction off a
		// looper thread still binds the handler to a looper.
		if (Looper.myLooper() == null) {
			handler = new ImageCacheHandler(this, Looper.getMainLooper());
		} else {
			handler = new ImageCacheHandler(this, Looper.myLooper());
		}
	}

	public ImageCache() {
		super();
	}

	/**
	 * The first caller's context is stored; contexts passed later are ignored.
	 */
	public static ImageCache getInstance(Context context) {
		if (instance == null) {
			instance = new ImageCache(context);
		}
		return instance;
	}

	/**
	 * Checks memory, then disk, never the network. A disk hit is stored again through
	 * cacheTransformed, so the cached value is a BitmapCopier copy counted in recentKeys.
	 */
	public final Bitmap getBitmap(String bmUrl) {
		Bitmap bm = null;
		if (bmUrl == null || bmUrl.length() == 0) {
			return null;
		}
		// relative paths are resolved against the image host
		if (!bmUrl.startsWith("http://")) {
			bmUrl = "http://media.example" + bmUrl;
		}

		synchronized (bitmaps) {
			if (bitmaps.containsKey(bmUrl)) {
				bm = (Bitmap) bitmaps.get(bmUrl);
			} else {
				bm = loadFromDisk(bmUrl);
				if (bm != null) {
					cacheTransformed(bmUrl, bm);
				}
			}
		}
		return bm;
	}

	public final void loadBitmap(String bmUrl, ImageLoadCallback callback) {
		if (bmUrl == null || bmUrl.length() == 0) {
			return;
		}
		pending = true;
		loadImage(bmUrl, callback, (byte) 2);
	}

	/**
	 * The file name is the hash of the URL exactly as passed, with no host prefix added. A
	 * relative path therefore hashes differently from the absolute form that loadFromDisk uses.
	 * The external cache is checked before the app cache.
	 */
	public final File getJpgFile(String bmUrl) {
		String fileName = String.valueOf(bmUrl.hashCode()) + ".jpg";
		Context context = this.context;
		File file = getSdCacheDir();
		if (file != null) {
			file = new File(file, fileName);
			if (file.exists())
				return file;
		}
		file = getAppCacheDir(this.context);
		if (file != null) {
			file = new File(file, fileName);
			if (file.exists())
				return file;
		}
		return null;
	}

	/**
	 * Same lookup as getJpgFile, with a .gif suffix.
	 */
	public final File getGifFile(String bmUrl) {
		String fileName = String.valueOf(bmUrl.hashCode()) + ".gif";
		Context context = this.context;
		File file = getSdCacheDir();
		if (file != null) {
			file = new File(file, fileName);
			if (file.exists())
				return file;
		}
		file = getAppCacheDir(this.context);
		if (file != null) {
			file = new File(file, fileName);
			if (file.exists())
				return file;
		}
		return null;
	}

	/**
	 * Created on first use and never cleared in this class.
	 */
	public final HashMap<String, File> getExtraMap() {
		if (extraMap == null) {
			extraMap = new HashMap();
		}
		return extraMap;
	}

	public final void preloadBitmap(String bmUrl, ImageLoadCallback callback) {
		if (bmUrl == null || bmUrl.length() == 0) {
			return;
		}
		this.loadImage(bmUrl, callback, (byte) 0);
	}

	/**
	 * Type 1 also records the URL in preloadKeys; preloadBitmap uses type 0, which does not.
	 */
	public final void prefetchBitmap(String bmUrl, ImageLoadCallback callback) {
		if (bmUrl == null || bmUrl.length() == 0) {
			return;
		}
		this.loadImage(bmUrl, callback, (byte) 1);
	}

	public final Bitmap getPreviewBitmap(String bmUrl) {
		Bitmap bm = null;
		if (!bmUrl.startsWith("http://")) {
			// Unlike getBitmap and loadImage, a leading slash is added before the host prefix, so
			// "x.jpg" and "/x.jpg" map to the same key here.
			if (!bmUrl.startsWith("/")) {
				bmUrl = "/" + bmUrl;
			}
			bmUrl = "http://media.example" + bmUrl;
		}
		synchronized (bitmaps) {
			if (bitmaps.containsKey(bmUrl)) {
				bm = (Bitmap) bitmaps.get(bmUrl);
			} else {
				bm = loadFromDisk(bmUrl);
				if (bm != null) {
					// Disk hits here go through cacheSmall and its limit of about seven entries,
					// not through recentKeys.
					cacheSmall(bmUrl, bm);
				}
			}
		}
		return bm;
	}

	/**
	 * Decoded once and kept under a fixed key that no eviction list holds, so the evictions in
	 * this class never drop it.
	 */
	public final Bitmap getDefaultPreview() {
		Bitmap bm = null;
		if (bitmaps.containsKey("default_preview_system")) {
			bm = (Bitmap) bitmaps.get("default_preview_system");
		} else {
			bm = BitmapLoader.loadBitmap(this.context, R.drawable.default_preview);
			bitmaps.put("default_preview_system", bm);
		}
		return bm;
	}

	public final Bitmap getDefaultUserHead() {
		Bitmap bm = null;
		if (bitmaps.containsKey("default_userhead_system")) {
			bm = (Bitmap) bitmaps.get("default_userhead_system");
		} else {
			bm = BitmapLoader.loadBitmap(this.context, R.drawable.default_portrait);
			bitmaps.put("default_userhead_system", bm);
		}
		return bm;
	}

	/**
	 * Decodes the hashed .jpg from the external cache, else from the app cache, and puts any
	 * decoded bitmap straight into bitmaps. An external file that exists but fails to decode
	 * returns null without trying the app cache.
	 */
	private Bitmap loadFromDisk(String bmUrl) {
		Bitmap bitmap = null;

		String fileName = String.valueOf(bmUrl.hashCode()) + ".jpg";
		Context context = this.context;
		File file = getSdCacheDir();
		if (file != null) {
			file = new File(file, fileName);
			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(file.getPath());
				if (bmUrl != null && bitmap != null) {
					bitmaps.put(bmUrl, bitmap);
				}
				return bitmap;
			}
		}
		file = getAppCacheDir(this.context);
		if (file != null) {
			file = new File(file, fileName);
			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(file.getPath());
				if (bitmap != null) {
					bitmaps.put(bmUrl, bitmap);
				}
				return bitmap;
			}
		}
		return null;
	}

	/**
	 * Returns the external cache only if it already exists; unlike getCacheDir it never creates
	 * it.
	 */
	private static synchronized File getSdCacheDir() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File cacheDir = new File(Environment.getExternalStorageDirectory(), "/sylevo/caibo/cache");
			if (cacheDir.exists()) {
				return cacheDir;
			}
		}
		return null;
	}

	/**
	 * When storage is mounted this creates the same directory getSdCacheDir probes; otherwise it
	 * creates the cache subfolder that getAppCacheDir checks. Files written here are therefore
	 * found by the disk readers.
	 */
	public static synchronized File getCacheDir(Context context) {
		File baseDir = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			baseDir = Environment.getExternalStorageDirectory();
			baseDir = new File(baseDir, "/sylevo/caibo");
			if (!baseDir.exists()) {
				baseDir.mkdirs();
			}
		} else {
			baseDir = context.getCacheDir();
		}
		File cacheDir = new File(baseDir, "/cache");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		return cacheDir;
	}

	/**
	 * DCIM/Camera is created under external storage when it is mounted, otherwise under the app
	 * cache dir.
	 */
	public static synchronized File getCameraDir(Context context) {
		File baseDir = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			baseDir = Environment.getExternalStorageDirectory();
		} else {
			baseDir = context.getCacheDir();
		}
		File cameraDir = new File(baseDir, "/DCIM/Camera");
		if (!cameraDir.exists()) {
			cameraDir.mkdirs();
		}
		return cameraDir;
	}

	private static synchronized File getAppCacheDir(Context context) {
		File cacheDir = new File(context.getCacheDir(), "/cache");
		return !cacheDir.exists() ? null : cacheDir;
	}

	/**
	 * The downloader is created on the first load. Only the first request for a URL chooses its
	 * type: type 2 records the request id in displayUrls, types 0 and 1 in prefetchUrls. Later
	 * requests only join the callback list.
	 */
	private void loadImage(String bmUrl, ImageLoadCallback callback, byte loadType) {
		if (!bmUrl.startsWith("http://")) {
			bmUrl = "http://media.example" + bmUrl;
		}
		if (this.downloader == null) {
			this.downloader = new HttpManager();
		}
		synchronized (pendingCallbacks) {
			// a download already running for this url only collects the extra callback
			if (pendingCallbacks.containsKey(bmUrl)) {
				List callbacks = (List) pendingCallbacks.get(bmUrl);
				if (!callbacks.contains(callback)) {
					callbacks.add(callback);
				}
			} else {
				HttpRequest task = new HttpRequest(bmUrl, null);
				task.setListener(listener);
				task.prepare();
				Vector callbacks = new Vector();
				callbacks.add(callback);
				if (loadType == 2) {
					displayUrls.put(task.getId(), bmUrl);
				} else if (loadType == 0 || loadType == 1) {
					prefetchUrls.put(task.getId(), bmUrl);
					if (loadType == 1) {
						preloadKeys.add(bmUrl);
					}
				}

				// The entry is stored before submit and inside the same lock, so a request for
				// this URL arriving meanwhile joins this list instead of starting another
				// download.
				pendingCallbacks.put(bmUrl, callbacks);
				this.downloader.submit(task, true);
			}
		}
	}

	/**
	 * Shares the bitmaps monitor and applies no size limit.
	 */
	final Bitmap cacheLarge(String bmUrl, Bitmap bitmap) {
		synchronized (bitmaps) {
			largeBitmaps.put(bmUrl, bitmap);
		}
		return bitmap;
	}

	/**
	 * Evicts at most one entry per call. With seven keys held, the oldest is dropped before the
	 * add, so the list settles at seven. A null bitmap evicts but adds nothing.
	 */
	final Bitmap cacheSmall(String bmUrl, Bitmap bitmap) {
		synchronized (bitmaps) {
			if (smallKeys.size() > 6) {
				String oldKey = (String) smallKeys.get(0);
				bitmaps.remove(oldKey);
				smallKeys.remove(oldKey);
			}
			if (bitmap != null) {
				bitmaps.put(bmUrl, bitmap);
				smallKeys.add(bmUrl);
				return bitmap;
			}

		}
		return bitmap;
	}

	/**
	 * With 21 keys held, the oldest is removed first, so recentKeys stays at 21 after each add.
	 */
	final Bitmap cacheRaw(String bmUrl, Bitmap bitmap) {
		synchronized (bitmaps) {
			if (recentKeys.size() > 20) {
				String oldKey = (String) recentKeys.get(0);
				bitmaps.remove(oldKey);
				recentKeys.remove(oldKey);
			}

			bitmaps.put(bmUrl, bitmap);
			recentKeys.add(bmUrl);
		}
		return bitmap;
	}

	/**
	 * Stores and returns a BitmapCopier copy instead of the given bitmap. This replaces the entry
	 * that loadFromDisk already put under the same key.
	 */
	private Bitmap cacheTransformed(String bmUrl, Bitmap bitmap) {
		synchronized (bitmaps) {
			if (recentKeys.size() > 20) {
				String oldKey = (String) recentKeys.get(0);
				bitmaps.remove(oldKey);
				recentKeys.remove(oldKey);
			}

			Bitmap rotateBitmap = BitmapCopier.copy(bitmap);
			bitmaps.put(bmUrl, rotateBitmap);
			recentKeys.add(bmUrl);
			return rotateBitmap;
		}
	}

}
