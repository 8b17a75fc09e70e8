package com.zentarex.common.http;

import com.zentarex.net.HttpConnection;

import java.io.InputStream;

/**
 * Result of an HttpRequest, called on a worker thread of HttpManager.
 */
public interface HttpListener {
    /** Whole body of a 2xx reply; conn can still be read (headers) during the call. */
    void onResponse(int reqId, byte[] body, HttpConnection conn);

    /** Failure: 6004 no connection or timeout, 6002 status not 2xx, 6003 read error, 6001 anything else. */
    void onError(int reqId, int code);

    /** Stream-mode reply; the listener reads it during the call. */
    void onStream(int reqId, InputStream in, long len);
}
