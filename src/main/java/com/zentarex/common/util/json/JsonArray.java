/*
 * Wraps an org.json JSONArray and turns each checked JSONException into an unchecked
 * JsonException; reads pass values through JsonObject.wrap and add passes them through
 * JsonObject.unwrap, so callers see only the wrapper types.
 */
package com.zentarex.common.util.json;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * JSON array over android's org.json; nested objects and arrays come back as JsonObject and
 * JsonArray.
 */
public class JsonArray {
    final JSONArray json;

    public JsonArray() {
        json = new JSONArray();
    }

    /**
     * Null text fails at once with a JsonException instead of reaching the org.json parser.
     */
    public JsonArray(String text) {
        if (text == null) {
            throw new JsonException("null text");
        }
        try {
            json = new JSONArray(text);
        } catch (JSONException e) {
            throw new JsonException(e.getMessage());
        }
    }

    /**
     * Keeps the given array itself rather than a copy, so wrappers made from a parent JsonObject
     * read and change the same array.
     */
    JsonArray(JSONArray json) {
        this.json = json;
    }

    public int length() {
        return json.length();
    }

    public Object get(int index) {
        try {
            return JsonObject.wrap(json.get(index));
        } catch (JSONException e) {
            throw new JsonException(e.getMessage());
        }
    }

    /** The value at index, or null when out of range. */
    public Object opt(int index) {
        // org.json returns null when the index is out of range, and wrap passes null through
        // unchanged.
        return JsonObject.wrap(json.opt(index));
    }

    public String getString(int index) {
        try {
            return json.getString(index);
        } catch (JSONException e) {
            throw new JsonException(e.getMessage());
        }
    }

    public JsonObject getJsonObject(int index) {
        try {
            return new JsonObject(json.getJSONObject(index));
        } catch (JSONException e) {
            throw new JsonException(e.getMessage());
        }
    }

    /** Appends a value. */
    public JsonArray add(Object value) {
        // Unwrapping stores a nested wrapper as its org.json object, so the array serializes as
        // real nested JSON.
        json.put(JsonObject.unwrap(value));
        return this;
    }

    public String toString() {
        return json.toString();
    }
}
