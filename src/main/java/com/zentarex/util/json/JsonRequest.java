/*
 * Fluent builder meant for reuse: begin clears the stored method and params, the setters fill
 * them, and build wraps them as a one-entry object keyed by the method name.
 */
package com.zentarex.util.json;

import com.zentarex.common.util.json.JsonArray;
import com.zentarex.common.util.json.JsonObject;

/**
 * Builds one request object of the form {"method":params}.
 */
public class JsonRequest {
    private String method;
    private JsonArray params;

    /** Starts a new request. */
    public JsonRequest begin() {
        method = null;
        params = null;
        return this;
    }

    public JsonRequest method(String method) {
        this.method = method;
        return this;
    }

    public JsonRequest params(JsonArray params) {
        this.params = params;
        return this;
    }

    public JsonObject build() {
        return new JsonObject().put(method, params);
    }
}
