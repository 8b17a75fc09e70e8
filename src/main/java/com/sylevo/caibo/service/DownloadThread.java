/*
 * Worker thread that saves the update from its url to external storage, records that path on the
 * updater and picks a full or ranged download by network type.
 */
package com.sylevo.caibo.service;

import android.os.Environment;

import com.sylevo.caibo.CaiboApp;
import com.zentarex.net.http.HttpConnectionImpl;

import java.io.File;

final class DownloadThread extends Thread {

	private final String url;

	final AppUpdater owner;

	/**
	 * @param url
	 */
	DownloadThread(AppUpdater updater, String url) {
		super();
		owner = updater;
		this.url = url;
	}

	@Override
	public final void run() {
		File path;
		// local file named after the last url segment
		int i = url.lastIndexOf("/");
		// The slash index is kept, so ".../app.apk" yields "/app.apk", which File resolves beneath
		// the storage directory.
		String fileName = url.substring(i);

		path = new File(Environment.getExternalStorageDirectory(), fileName);

		if (path.exists()) {
			path.delete();
		}
		owner.downloadPath = path.toString();

		// network type codes from HttpConnectionImpl.getNetworkType
		switch (HttpConnectionImpl.getNetworkType(CaiboApp.getInstance())) {
		case 0:
			owner.downloadFull(url, path);
			break;
		case 4:
		case 5:
			owner.downloadRanged(url, path);
			break;
		case 6:
			owner.downloadFull(url, path);
			break;
		// Other network types start no download.
		default:
			break;
		}

	}

}
