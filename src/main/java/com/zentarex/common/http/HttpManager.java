package com.zentarex.common.http;

import com.zentarex.net.HttpConnection;
import com.zentarex.net.http.HttpConnectionImpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs HttpRequests on worker threads through HttpConnectionImpl and reports to each request's
 * listener. The connection is released after the callback returns. In stream mode a body over 1 MiB
 * is handed on as its length with a null stream, which the download listener takes as too large.
 */
public final class HttpManager {
    /**
     * Four daemon threads: at most four requests run at once, the rest wait in the queue, and the
     * pool does not keep the process alive.
     */
    private final ExecutorService workers = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "HttpManager");
            t.setDaemon(true);
            return t;
        }
    });

    /** Queues the request and returns at once; the flag (always true in the app) is not used. */
    public final void submit(final HttpRequest req, boolean wait) {
        workers.execute(new Runnable() {
            @Override
            public void run() {
                HttpManager.run(req);
            }
        });
    }

    private static void run(HttpRequest req) {
        // A request cancelled while still queued never opens a connection.
        if (req.cancelled) return;
        HttpConnection conn = HttpConnectionImpl.createConnection(req.url, req.body != null ? "POST" : "GET");
        try {
            int code = 6004; // code reported if an IOException escapes the current step
            byte[] bytes = null;
            InputStream in = null;
            try {
                for (Map.Entry<String, String> h : req.headers.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
                if (req.body != null) conn.setPostData(req.body);
                int status = conn.execute();
                // execute() returned, so from here a status that is not 2xx is reported as 6002.
                code = 6002;
                if (status / 100 == 2) {
                    // From here an IOException while opening or reading the body reports 6003.
                    code = 6003;
                    in = conn.getInputStream();
                    // In stream mode the body is left unread for the listener.
                    if (!req.stream) bytes = readAll(in);
                    code = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A non-IO exception, such as a RuntimeException, replaces the step's code with
                // 6001.
                if (!(e instanceof IOException)) code = 6001;
            }
            // Checked again after the network work, so a cancel that came during it suppresses
            // every callback.
            if (req.cancelled) return;
            if (code != 0) {
                req.listener.onError(req.id, code);
            } else if (req.stream) {
                // The length is -1 when unknown, which passes the 1 MiB check and hands over the
                // stream.
                long len = conn.getContentLength();
                // A body over 1 MiB is reported by its length alone, with no stream.
                req.listener.onStream(req.id, len > 1024 * 1024 ? null : in, len);
            } else {
                req.listener.onResponse(req.id, bytes, conn);
            }
        } finally {
            // Runs after the callback returns, so the stream and conn are only valid during the
            // callback.
            conn.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
