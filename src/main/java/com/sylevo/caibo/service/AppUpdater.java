/*
 * Checks the server for a newer app build, shows optional or forced update prompts, downloads the
 * package over HTTP with retries and then opens the installer. checkUpdate and checkUpdateSilently
 * send a check request with this handler as its target, and the reply comes back to handleMessage
 * as what 0 or an error code. Downloads run on a separate thread in downloadFull or downloadRanged
 * and send progress and failure messages back to the same handler. Installation is posted back to
 * the handler once the file is complete. All state lives on one lazily created singleton, and the
 * busy flag keeps a second check from starting while one is pending.
 */
package com.sylevo.caibo.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.widget.Toast;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.ActivityStack;
import com.sylevo.caibo.activity.BaseMessageHandler;
import com.sylevo.caibo.model.UpdateInfo;
import com.sylevo.caibo.net.RequestFactory;
import com.zentarex.common.ErrorCodes;
import com.zentarex.net.HttpConnection;
import com.zentarex.net.http.HttpConnectionImpl;
import com.zentarex.net.http.LogUtil;
import com.zentarex.transaction.MessageSink;
import com.zentarex.control.AlarmDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.client.ClientProtocolException;

public final class AppUpdater extends com.sylevo.caibo.activity.BaseMessageHandler {

	/**
	 * Set only by checkUpdate and cleared once the up-to-date dialog is shown, so a silent check
	 * never shows that dialog.
	 */
	public static boolean checking = false;
	/**
	 * Created on first getInstance call without synchronization, so callers are expected to use it
	 * from one thread.
	 */
	static AppUpdater instance;
	com.zentarex.control.AlarmDialog dialog;

	String downloadPath;
	/**
	 * True only for a user-started check; it makes an optional update prompt appear even when the
	 * network type is not listed in updateType.
	 */
	boolean pendingPrompt;
	MessageSink listener;

	/**
	 * Read by the download loops on the download thread and set by them when retries run out or
	 * the size check fails; finishDownload runs only while it stays false.
	 */
	boolean cancelled;
	ProgressDialog progressDialog;

	/**
	 * Distinguishes checkUpdateSilently from checkUpdate; only a non-silent check reaches the
	 * "already latest" branch in handleMessage.
	 */
	boolean silentCheck;
	
	boolean busy = false;  // if we were checking

	boolean noUpdateShown = false;

	/*
	 * handles the user's choice in the update dialogs
	 */
	com.zentarex.control.ActionListener dialogCallback = new UpdateDialogCallback(this);

	public static AppUpdater getInstance() {
		if (instance == null) {
			instance = new AppUpdater();
		}
		return instance;
	}

	private AppUpdater() {
		super();
	}

	/**
	 * @param url
	 * @param posBegin
	 * @param posEnd
	 * @return the connection, or null after three failed attempts
	 */
	private HttpConnection requestRange(String url, long posBegin, long posEnd) {
		// A range that ends at or before its start stays open-ended, e.g. (1000, 0) gives
		// "bytes=1000-" and (0, 256000) gives "bytes=0-256000".
		HttpConnection c = HttpConnectionImpl.createConnection(url, "GET");
		String type = "bytes=" + posBegin + "-";
		if (posEnd > posBegin)
			type += posEnd;
		c.setRequestProperty("RANGE", type);
		int code;
		int i = 0;

		// Each pass waits five seconds after a failed or non-success attempt, and the handler gets
		// a failure message if all passes fail.
		while (i < 3) {
			LogUtil.debug("UpdateService", "------------Request-Range count:"
					+ i + "---------");
			try {
				code = c.execute();
				// 206 is partial content for the range, while 200 means the server ignored the
				// range and is sending the whole file.
				if (code == 200 || code == 206) {

					return c;

				} else {
					Thread.sleep(5000);
					i++;
				}
			} catch (Exception e) {
				try {
					Thread.sleep(5000);
				} catch (Exception ea) {
				}
			}
			i++;
		}

		sendMessage(Message.obtain(this, 36866));
		return null;
	}

	private void showUpdateDialog(UpdateInfo info, String url) {
		Activity activity = ActivityStack.getInstance().getTopActivity();
		String curVersion = CaiboApp.getInstance().getVersion();
		StringBuffer sb = new StringBuffer();
		sb.append("当前版本:");
		sb.append(curVersion);
		if (info.getVersion() != null) {
			sb.append(", 发现新版本:");
			sb.append(info.getVersion());
		} else {
			sb.append(", 发现有新版本");
		}
		sb.append(", 是否更新?\n");
		for (int i = 0; i < info.getLines().size(); i++) {
			sb.append(String.valueOf(i + 1) + ":" + info.getLines().get(i)
					+ "\n");

		}

		if (activity != null) {
			dialog = new AlarmDialog(activity,
					1, dialogCallback, "软件更新",
					sb.toString(), url);
			dialog.show();

			// The listener is told once the prompt is up; no dispatch happens when there is no top
			// activity.
			if (listener != null) {
				listener.dispatch(291, null);

			}
		}
	}

	private void showForcedUpdateDialog(UpdateInfo info, String url) {
		Activity activity = ActivityStack.getInstance().getTopActivity();
		String curVersion = CaiboApp.getInstance().getVersion();
		StringBuffer sb = new StringBuffer();
		sb.append("当前版本:");
		sb.append(curVersion);
		if (info.getVersion() != null) {
			sb.append(", 发现新版本:");
			sb.append(info.getVersion());
		} else {
			sb.append(", 发现有新版本");
		}
		sb.append(", 请更新。\n");
		for (int i = 0; i < info.getLines().size(); i++) {
			sb.append(String.valueOf(i + 1) + ":" + info.getLines().get(i)
					+ "\n");

		}

		if (activity != null) {
			dialog = new AlarmDialog(activity, 2, dialogCallback, "软件更新",
					sb.toString(), url);
			// The forced prompt cannot be dismissed with the back key, unlike the optional one.
			dialog.setCancelable(false);
			dialog.show();

			if (listener != null) {
				listener.dispatch(291, null);

			}
		}
	}

	/**
	 * Posting moves installation onto the handler's thread, because both download methods run on
	 * the download thread.
	 */
	private void finishDownload() {
		post(new InstallRunnable(this));
	}

	/**
	 * Ignored while a check is already in flight; the result arrives later through handleMessage.
	 */
	public final void checkUpdate(MessageSink listener) {
		if (!busy) {
			this.pendingPrompt = true;
			this.listener = listener;
			this.silentCheck = false;
			busy = true;
			noUpdateShown = false;
			checking = true;
			String version = CaiboApp.getInstance().getVersion();
			RequestManager.getInstance().send(
					RequestFactory.buildCheckUpdate(AppUpdater.this, version));	
		}
	}

	/**
	 * @param url
	 */
	final void startDownload(String url) {
		// Reset before each download so an earlier cancellation does not stop the new one at once.
		cancelled = false;
		(new DownloadThread(this, url)).start();
	}

	/**
	 * @param url
	 * @param path
	 */
	final void downloadFull(String url, File path) {
		HttpConnection c = HttpConnectionImpl.createConnection(url, "GET");
		try {
			int code = c.execute();
			LogUtil.debug("UpdateService", "------------first request code:"
					+ code + "---------");
			// Any other status reports a failure and writes no file.
			if (code == 200 || code == 206) {
				long fileLen = c.getContentLength();
				long curPos = 0;
				InputStream is = c.getInputStream();
				FileOutputStream fos = null;
				if (is != null) {
					LogUtil.debug("UpdateService", "------------file size :"
							+ fileLen + "---------");
					fos = new FileOutputStream(path);
					byte[] buffer = new byte[1024];
					int ch = 0;

					while (true) {
						// Stops at the advertised length, so a server that sends extra bytes does
						// not grow the file past it.
						if (curPos >= fileLen || this.cancelled)
							break;
						try {
							ch = is.read(buffer);
							LogUtil.debug("UpdateService",
									"------------ch size :" + ch + "---------");
							if (ch == -1)
								break;

						} catch (IOException e) {
							e.printStackTrace();
							LogUtil.debug("UpdateService",
									"------------Request-Range:" + curPos
											+ "---------");
							try {
								is.close();
							} catch (Exception ee) {
							}

							// After a read error the download resumes from curPos with a range
							// request, so bytes already written are kept and the new stream
							// continues the same file.
							HttpConnection nc = this.requestRange(url, curPos,
									fileLen);
							if (nc != null) {
								is = nc.getInputStream();
								ch = 0;

							} else {
								this.cancelled = true;
								is = null;
								break;
							}
						}

						if (ch > 0) {
							fos.write(buffer, 0, ch);
							curPos += ch;
							// Progress is a whole percentage, e.g. 512000 of 1024000 bytes gives
							// arg1 = 50.
							this.sendMessage(Message.obtain(this,
									36865,
									(int) (curPos * 100 / fileLen), -1));
						}

					}
					if (is != null)
						is.close();
					// A stream that ended early leaves curPos short of fileLen, so the download
					// counts as failed even when no exception was thrown.
					if (!this.cancelled && curPos != fileLen) {
						this.cancelled = true;
						// On the main thread: this runs on the download thread.
						post(new Runnable() {
							public void run() {
								progressDialog.cancel();
								android.widget.Toast.makeText(
										ActivityStack.getInstance().getTopActivity(),
										"下载失败，请重新下载", Toast.LENGTH_SHORT).show();
							}
						});
					}
				}
				if (fos != null) {
					fos.flush();
					fos.close();
				}
				if (!this.cancelled)
					finishDownload();

			} else {
				this.sendMessage(Message.obtain(this,
						36866));
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			this.sendMessage(Message.obtain(this,
					36866));

		} catch (IOException e) {
			e.printStackTrace();
			LogUtil.debug("UpdateService", e.toString());
			this.sendMessage(Message.obtain(this,
					36866));

		}
	}

	/**
	 * Same request as checkUpdate, but without a forced prompt or listener, and with the checking
	 * flag left as it is.
	 */
	public final void checkUpdateSilently() {
		if (!busy) {
			this.silentCheck = true;
			this.pendingPrompt = false;
			busy = true;
			noUpdateShown = false;
			String version = CaiboApp.getInstance().getVersion();
			RequestManager.getInstance().send(
					RequestFactory.buildCheckUpdate(AppUpdater.this, version));
		}
	}

	/**
	 * @param url
	 * @param path
	 */
	final void downloadRanged(String url, File path) {
		long startPos = 0;
		// The first request asks for bytes 0 to 256000; each later request asks for at most this
		// many more bytes.
		final int RANGED = 256000; // bytes requested per range
		HttpConnection c = this.requestRange(url, startPos, RANGED);

		if (c != null) {
			InputStream is;
			FileOutputStream fos;
			byte[] buffer = new byte[1024];
			long fileLen = 0;

			int code = c.getResponseCode();
			if (code == 206 || code == 200) { // partial content
				try {
					String range = c.getHeader("Content-Range");

					// Takes the total size after the last slash, e.g. "bytes 0-256000/1048576"
					// gives 1048576.
					String strLen = range.substring(range.lastIndexOf("/") + 1);
					fileLen = Integer.valueOf(strLen);

					is = c.getInputStream();
					fos = new FileOutputStream(path);

					int ch = 0;
					long curPos = startPos;

					// A read error is treated like end of stream, so each chunk that ends before
					// fileLen leads to a request for the next range.
					while (true) {
						if (curPos >= fileLen || this.cancelled)
							break;
						try {
							ch = is.read(buffer);
						} catch (Exception e) {
							ch = -1;
						}

						if (ch > 0) {
							fos.write(buffer, 0, ch);
							curPos += ch;
							this.sendMessage(Message.obtain(this,
									36865,
									(int) (curPos * 100 / fileLen), -1));
						} else if (ch == -1 && curPos < fileLen) {
							is.close();
							// With fileLen 600000 and curPos 256000, 344000 remain, so the next
							// range ends at 512000; at curPos 512000 only 88000 remain, so it ends
							// at 600000.
							long posEnd = fileLen - curPos > RANGED ? (RANGED + curPos)
									: fileLen;
							c = this.requestRange(url, curPos, posEnd);
							if (c != null)
								is = c.getInputStream();
							else {
								this.cancelled = true;
								return;
							}
						}

					}
					if (is != null)
						is.close();

					fos.flush();
					fos.close();

					// A failed range request returns before this point without closing the file
					// and without notifying the handler; the failure message comes from
					// requestRange itself.
					if (!this.cancelled)
						finishDownload();
					return;

				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.debug("UpdateService", e.toString());
					this.sendMessage(Message.obtain(this,
							36866));
				}
			}
		}
	}

	/**
	 * Does nothing while downloadPath is null; otherwise it hands the file URI to the system
	 * package viewer from the top activity.
	 */
	final void installApk() {
		if (this.downloadPath != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);

			intent.setDataAndType(Uri.parse("file://" + this.downloadPath),
					"application/vnd.android.package-archive");
			ActivityStack.getInstance().getTopActivity().startActivity(intent);
		}
	}

	/**
	 * 36865: download progress, 36866: download failed, 0: update check result
	 *
	 * @param msg
	 */
	@Override
	public final void handleMessage(Message msg) {
		// Cleared for every message, progress updates included, so a new check may start once any
		// reply or download message has been handled.
		this.busy = false;
		if (msg.what == 36865) {

			progressDialog.setMessage("已下载 " + msg.arg1 + "%");
		} else if (msg.what == 36866) {
			progressDialog.cancel();
			android.widget.Toast.makeText(
					ActivityStack.getInstance().getTopActivity(), "更新包下载失败",
					Toast.LENGTH_SHORT).show();
		} else if (msg.what == 0) {
			UpdateInfo info = (UpdateInfo) msg.obj;
			// updateType is a comma-separated list of network types for which an optional update
			// is offered without the user asking.
			String[] saveTypes = info.updateType.split(",");
			ArrayList<String> types = new ArrayList<String>();
			types.addAll(Arrays.asList(saveTypes));
			String deviceType = CaiboApp.getInstance().getNetworkType();
			// "1" is an optional update, "2" a forced one that is shown as forced only on Wi-Fi
			// and otherwise as optional, and "0" means no update.
			if (info.getIsUpdate().equals("1") == true) {
				// The user-started prompt is shown once; later results fall back to the
				// network-type rule.
				if (this.pendingPrompt) {
					this.showUpdateDialog(info, info.url);
					pendingPrompt = false;
				} else if (types.contains(deviceType)) {
					this.showUpdateDialog(info, info.url);
				}
			} else if (info.getIsUpdate().equals("2")){
				if (HttpConnectionImpl.isWifi(ActivityStack.getInstance()
						.getTopActivity())) {
					showForcedUpdateDialog(info, info.url);
				} else {
					showUpdateDialog(info, info.url);
				}
			} else if (!this.silentCheck) {
				if (info.getIsUpdate().equals("0") == true) {
					this.silentCheck = true;
					Activity activity = ActivityStack.getInstance()
							.getTopActivity();
					String curVersion = CaiboApp.getInstance().getVersion();
					// silentCheck has just been set, so only the static checking flag decides
					// whether the up-to-date dialog appears.
					if (silentCheck && AppUpdater.checking) {
						StringBuffer stringbuffer1 = new StringBuffer();
						stringbuffer1.append("当前版本:").append(curVersion)
								.append(",\n已是最新版,无需更新!");
						noUpdateShown = true;
						dialog = new AlarmDialog(activity, dialogCallback,
								"软件更新", stringbuffer1.toString());
						dialog.show();
						checking = false;
					}

					if (listener != null) {
						listener.dispatch(291,
								null);

					}
				}
			}
		} else {
			// A failed check (error frame, transport error): say so and end the progress.
			int msgInt = ErrorCodes.getErrorResId(msg.what);
			// Any other what value is taken as an error code; a toast is shown only when it maps
			// to a resource and an activity is on top.
			Activity activity = ActivityStack.getInstance()
					.getTopActivity();
			if (msgInt != 0 && activity != null) {
				android.widget.Toast.makeText(activity, msgInt,
						android.widget.Toast.LENGTH_SHORT).show();
			}
			if (listener != null) {
				listener.dispatch(291, null);
			}
		}
	}
}
