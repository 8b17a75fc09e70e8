package com.zentarex.common.http;

import com.sylevo.c.b.base.Packet;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One HTTP request run by HttpManager: a GET when the body is null, else a POST. The result goes to
 * the listener under getId(); a cancelled request gets no callback.
 */
public class HttpRequest extends Packet {
    /**
     * Shared by all requests; ids start at 1 and turn negative only after Integer.MAX_VALUE
     * requests.
     */
    private static final AtomicInteger sequence = new AtomicInteger();

    final int id = sequence.incrementAndGet();
    final String url;
    final byte[] body;
    /**
     * Insertion-ordered; adding a name again replaces its value, so each header has one value.
     */
    final Map<String, String> headers = new LinkedHashMap<String, String>();
    /**
     * Set before submit(); the worker reads it without synchronization.
     */
    HttpListener listener;
    /** True for downloads: the reply goes to onStream instead of onResponse. */
    boolean stream;
    /**
     * volatile because cancel() is called from a different thread than the worker that reads the
     * flag.
     */
    volatile boolean cancelled;

    public HttpRequest(String url, byte[] body) {
        this.url = url;
        this.body = body;
    }

    public final void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /** Unique in the process; the callbacks use it as a map key. */
    public final int getId() {
        return id;
    }

    public final void setListener(HttpListener listener) {
        this.listener = listener;
    }

    /** Switches to stream mode, as image downloads use it. */
    public final void prepare() {
        stream = true;
    }

    /** No callback is made after this, also for a request already running. */
    public final void cancel() {
        cancelled = true;
    }
}
