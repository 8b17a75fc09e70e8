/*
 * Sends one HTTP GET or POST through an Apache HttpClient set up for the device's current network.
 * Callers get an instance from createConnection, add headers and either raw bytes or a file with
 * form fields, then call execute. execute builds the client on first use, sends the request and
 * stores the response, which the accessors below read. disconnect shuts the client down so the
 * next execute builds a fresh one. GETs are retried on IOException; POSTs are not.
 */
package com.zentarex.net.http;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.sylevo.caibo.CaiboApp;
import com.zentarex.net.HttpConnection;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class HttpConnectionImpl implements HttpConnection {
	/**
	 * Holds the last response from execute; it is null before the first call, and every accessor
	 * checks for that.
	 */
	HttpResponse response;
	/**
	 * Built lazily by buildClient and reused by later execute calls on this instance until
	 * disconnect clears it.
	 */
	HttpClient client;
	private HttpGet getRequest;
	
	String url;
	/**
	 * Only the exact string "POST" selects a POST; any other value, including "post", sends a GET.
	 */
	String method;
	Hashtable requestHeaders;

	/**
	 * executePost sends postBytes when set and falls back to the multipart file upload only when
	 * postBytes is null.
	 */
	String postFilePath;
	Hashtable formFields;
	byte[] postBytes;

	private final String tag = "PAL_HTTP";
	private int retryCount = 0;
	int timeout;

	private static Hashtable table = new Hashtable();

	static Random random = new Random();
	public static Uri preferApnUri = Uri
			.parse("content://telephony/carriers/preferapn");

	/**
	 * Returns false when there is no active network, so being offline counts as not Wi-Fi.
	 */
	public static boolean isWifi(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
		if (activeNetInfo == null) {
			return false;
		}
		int type = activeNetInfo.getType();
		boolean isWifi = type == ConnectivityManager.TYPE_WIFI;
		return isWifi;
	}

	/**
	 * Returns 5 when the preferred APN user starts with "ctwap", 4 when the mobile network's
	 * lowercased extra info is "cmwap", "3gwap" or "uniwap", and 6 otherwise, including for Wi-Fi,
	 * no network and any exception. For example, an empty APN user with extra info "CMWAP" gives
	 * 4.
	 */
	public static int getNetworkType(Context context) {
		int netType = 6;
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNet = cm.getActiveNetworkInfo();
			if (activeNet != null && activeNet.isAvailable()) {
				int type = activeNet.getType();
				if (type == ConnectivityManager.TYPE_WIFI) {
					LogUtil.info("", "=====================>wifi网络");
					netType = 6;
				} else if (type == ConnectivityManager.TYPE_MOBILE) {
					// Any exception from this query or from the cursor reads below lands in the
					// outer catch, which returns 6.
					Cursor apnCr = context.getContentResolver().query(
							preferApnUri, null, null, null, null);
					if (apnCr != null) {
						apnCr.moveToFirst();
						String user = apnCr.getString(apnCr
								.getColumnIndex("user"));
						if (!TextUtils.isEmpty(user)) {
							String proxy = apnCr.getString(apnCr
									.getColumnIndex("proxy"));
							LogUtil.info("", "=====================>代理：" + proxy);
							// This early return closes the cursor itself because it skips the
							// shared close below.
							if (user.startsWith("ctwap")) {
								LogUtil.info("", "=====================>电信wap网络");
								netType = 5;
								if (!apnCr.isClosed()) {
									apnCr.close();
								}
								return netType;
							}
						}
					}

					// A null cursor skips the close and falls through to the wap name check.
					if (apnCr != null && !apnCr.isClosed()) {
						apnCr.close();
					}

					// Reached when the APN user check did not match; the extra info is compared
					// case-insensitively.
					String netMode = activeNet.getExtraInfo();
					LogUtil.info("", "netMode ================== " + netMode);
					if (netMode != null) {
						netMode = netMode.toLowerCase();
						if (netMode.equals("cmwap") || netMode.equals("3gwap")
								|| netMode.equals("uniwap")) {
							LogUtil.info("", "=====================>移动联通wap网络");
							netType = 4;
						}
					}
				}
			} else {
				LogUtil.info("", "=====================>无网络");
				netType = 6;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			netType = 6;
		}
		return netType;
	}

	public static HttpConnection createConnection(String url, String method) {
		HttpConnectionImpl conn = new HttpConnectionImpl();
		conn.url = url;
		conn.method = method;
		return conn;
	}

	private void buildClient() {

		// Building only when client is null lets repeated execute calls share one pooled client.
		// As a result, the proxy choice reflects the network seen at the first build until
		// disconnect.
		if (client == null) {
			LogUtil.info(tag, "mHttpClient is null!");

			HttpParams httpParams = new BasicHttpParams();
			// Fixed limits: 10 s to connect, 30 s waiting for data, and a socket buffer of 10 *
			// 1024 * 10 = 102400 bytes.
			HttpConnectionParams.setConnectionTimeout(httpParams, 10 * 1000);
			HttpConnectionParams.setSoTimeout(httpParams, 30 * 1000);
			HttpConnectionParams
					.setSocketBufferSize(httpParams, 10 * 1024 * 10);
			HttpProtocolParams.setUseExpectContinue(httpParams, true);
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(
					httpParams, schemeRegistry);

			client = new DefaultHttpClient(ccm, httpParams);
			LogUtil.info(tag, "client hashcode : " + client.hashCode());

			// Network types 4 and 5 send every request through a fixed HTTP proxy; type 6 connects
			// directly.
			int netType = getNetworkType(CaiboApp.getInstance());
			switch (netType) {
			case 4:
				LogUtil.debug("PALHttp ", "buildHttpClient TYPE_CT_WAP");
				HttpHost proxy = new HttpHost("10.0.0.172", 80);
				client.getParams().setParameter(
						ConnRoutePNames.DEFAULT_PROXY, proxy);
				break;
			case 5:
				LogUtil.debug("PALHttp ", "buildHttpClient TYPE_CT_WAP");
				proxy = new HttpHost("10.0.0.200", 80);
				client.getParams().setParameter(
						ConnRoutePNames.DEFAULT_PROXY, proxy);
				break;
			default:
				break;
			}
		} else {
			LogUtil.info(tag, "mHttpClient is not null ! ");
		}
	}

	/**
	 * Retries by recursion: while retryCount is 0, 1 or 2, a failure increments it and calls
	 * again, so up to four attempts are made. The fourth failure resets the count and rethrows the
	 * IOException unchecked.
	 */
	private HttpResponse executeGet() {
		HttpResponse mHttpResponse;
		try {
			mHttpResponse = client.execute(getRequest);
		} catch (IOException e) {
			if (retryCount < 3) {
				++retryCount;
				LogUtil.info(tag, "IOException retry " + retryCount);
				this.getRequest = getRequest;
				mHttpResponse = this.executeGet();
			} else {
				retryCount = 0;
				throw sneakyThrow(e);
			}
		}
		// Runs after the outermost call as well, so a success at any depth leaves the counter at 0
		// for the next GET.
		retryCount = 0;
		return mHttpResponse;
	}

	private HttpResponse executePost() {
		LogUtil.info(tag, "[http post url:]" + url);
		this.buildClient();
		HttpPost post = new HttpPost(url);
		// setHeader keeps one value per name; Hashtable gives no iteration order.
		if (requestHeaders != null && requestHeaders.size() > 0) {
			for (Enumeration e = requestHeaders.keys(); e.hasMoreElements();) {
				String key = (String) e.nextElement();
				String value = (String) requestHeaders.get(key);
				post.setHeader(key, value);
			}
		}

		HttpEntity entity = null;

		// 直接是byte[]数据
		if (postBytes != null) {
			/* 发送二进制数据 */
			entity = new org.apache.http.entity.ByteArrayEntity(postBytes);
		} else if (postFilePath != null) {
			// The boundary is the millisecond time followed by the absolute random value; for
			// example, time 123 and random -45 give "12345".
			String bundary = String.valueOf(System.currentTimeMillis()) + Math.abs(random.nextLong());
			LocalFile file = new LocalFile(postFilePath);
			try {
				/* 发送文件数据 */
				StringBuffer header = new StringBuffer();
				header.append("--");
				header.append(bundary);
				header.append("\r\n");
				header.append("Content-Disposition: form-data; ");

				// Each field is written raw as key=value; with no fields, the part is named "pic".
				// So a value must carry its own quotes, for example name="\"f\"".
				if (formFields != null && formFields.size() > 0) {
					for (Enumeration e = formFields.keys(); e.hasMoreElements();) {
						String key = (String) e.nextElement();
						String value = (String) formFields.get(key);
								header.append(key).append("=");
						header.append(value).append("; ");
					}
				} else {
					header.append("name=\"pic\"; ");
				}
				header.append("filename=\"" + file.getName() + "\"\r\n");
				header.append("Content-Type: application/octet-stream;\r\n");
				header.append("Content-Transfer-Encoding: binary\r\n");
				header.append("\r\n");
				// getBytes uses the platform default charset for the file name and the field
				// values.
				byte[] startByte = header.toString().getBytes();
				byte[] endByte = ("\r\n--" + bundary + "--\r\n").getBytes();

				post.setHeader("Content-Type",
						"multipart/form-data; boundary=" + bundary);
				// FileNotFoundException from opening the file is rethrown unchecked by the catch
				// below; MultipartEntity.writeTo closes this stream after sending it.
				InputStream fileIs = file.openStream();
				/* 构造数据 */
				MultipartEntity multipartEntity = new MultipartEntity();
				multipartEntity.addBytes(startByte);
				// A path that is not a regular file has length 0, so writeTo sends no file bytes
				// between the header and the trailer.
				multipartEntity.addStream(fileIs, (int) file.getLength());
				multipartEntity.addBytes(endByte);
				entity = multipartEntity;
			} catch (IOException e1) {
				e1.printStackTrace();
				throw sneakyThrow(e1);
			}
		}

		// With neither postBytes nor a file path set, the POST goes out with no body.
		if (entity != null) {
			post.setEntity(entity);
		}
		try {
			// Unlike executeGet, there is no retry here; an IOException propagates unchecked.
			return client.execute(post);
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	public final String getHeader(String field) {
		String h = null;
		// Returns null before execute or when the header is absent; only the first header with
		// this name is read.
		if (response != null) {
			Header header_tmp = response.getFirstHeader(field);
			if (header_tmp != null) {
				h = header_tmp.getValue();
			}
		}
		return h;
	}

	@Override
	public final void disconnect() {
		LogUtil.info(tag, "ShuDownHttpClient");
		if (client != null) {
			LogUtil.info(tag, "shoutdown client : " + client.hashCode());
			// Clearing client makes the next execute build a new one, which also repeats the
			// network check.
			client.getConnectionManager().shutdown();
			client = null;
		}
	}

	@Override
	public final void setRequestProperty(String key, String value) {
		if (requestHeaders == null) {
			requestHeaders = new Hashtable();
		}
		requestHeaders.put(key, value);
	}

	@Override
	public final void setPostFormData(String filePath, Hashtable formFields) {
		this.postFilePath = filePath;
		this.formFields = formFields;
	}

	@Override
	public final void setPostData(byte[] postBytes) {
		this.postBytes = postBytes;
	}

	@Override
	public final int execute() {
		if (method.equals("POST")) {
			LogUtil.info(tag, "httpPost");
			response = executePost();
		} else {
			LogUtil.info(tag, "httpGet");
			LogUtil.info(tag, "[http get url:]" + url);
			buildClient();
			HttpGet get = new HttpGet(url);
			if (requestHeaders != null && requestHeaders.size() > 0) {
				for (Enumeration e = requestHeaders.keys(); e.hasMoreElements();) {
					String key = (String) e.nextElement();
					String value = (String) requestHeaders.get(key);
					LogUtil.info(tag, "mRequestProperty :" + key + " = "
							+ value);
					get.setHeader(key, value);
				}
			}
			getRequest = get;
			response = executeGet();
		}
		
		// -1 means no response or no status line; HTTP error statuses such as 404 are returned as
		// codes, not thrown.
		int responseCode = -1;
		if(response != null && response.getStatusLine() != null){
			LogUtil.info(tag,"ResponseCode" + response.getStatusLine().getStatusCode());
			responseCode = response.getStatusLine().getStatusCode();
		}else{
			LogUtil.error(tag, "mHttpResponse = null");
		}
		
		return responseCode;
	}
	
	@Override
	public final int getResponseCode(){
		int responseCode = -1;
		if(response != null && response.getStatusLine() != null){
			responseCode = response.getStatusLine().getStatusCode();
		}
		return responseCode;
	}
	
	@Override
	public final InputStream getInputStream(){
		if(response != null && response.getEntity() != null){
			try {
				return response.getEntity().getContent();
			} catch (IOException e) {
				throw sneakyThrow(e);
			}
		}
		return null;
	}

	@Override
	public final long getContentLength() {
		// Returns 0 before execute or without a body; an entity of unknown size reports a negative
		// length.
		if (response != null) {
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				return entity.getContentLength();
			}
		}
		return 0;
	}

	@Override
	public final void setTimeout(){
		this.timeout = 20*1000;
	}

	/** Rethrows a checked exception without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to the inferred unchecked T lets a checked exception escape. The return type
		// only lets callers write throw sneakyThrow(e) and need no return afterwards.
		throw (T) thrown;
	}
}
