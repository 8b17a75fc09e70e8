/*
 * Wraps an org.json JSONObject: parsing, reads and writes all go to that object, and each checked
 * JSONException becomes an unchecked JsonException. wrap and unwrap convert values at this
 * boundary, so nested objects and arrays read back as JsonObject and JsonArray. Values put in as
 * wrappers are stored as the raw org.json objects they hold.
 */
package com.zentarex.common.util.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Enumeration;
import java.util.Iterator;

/**
 * JSON object over android's org.json: get* throws JsonException when a key is missing, opt*
 * returns a default; nested objects and arrays come back as JsonObject and JsonArray.
 */
public class JsonObject {
    final JSONObject json;

    public JsonObject() {
        json = new JSONObject();
    }

    public JsonObject(String text) {
        if (text == null) {
            throw new JsonException("null text");
        }
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            throw new JsonException(e.getMessage());
        }
    }

    /**
     * Keeps the given object itself, not a copy, so a wrapper returned by getJsonObject changes
     * the parent's nested object.
     */
    JsonObject(JSONObject json) {
        this.json = json;
    }

    /** Wraps org.json values into the library's own types. */
    static Object wrap(Object value) {
        if (value instanceof JSONObject) {
            return new JsonObject((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return new JsonArray((JSONArray) value);
        }
        // Strings, numbers, booleans and JSONObject.NULL pass through as they are.
        return value;
    }

    /** Unwraps the library's own types into org.json values. */
    static Object unwrap(Object value) {
        if (value instanceof JsonObject) {
            return ((JsonObject) value).json;
        }
        if (value instanceof JsonArray) {
            return ((JsonArray) value).json;
        }
        return value;
    }

    public Object get(String key) {
        try {
            return wrap(json.get(key));
        } catch (JSONException e) {
            throw new JsonException(e.getMessage());
        }
    }

    public String getString(String key) {
        try {
            return json.getString(key);
        } catch (JSONException e) {
            throw new JsonException(e.getMessage());
        }
    }

    /** Like getString, but null when the key is missing. */
    public String getText(String key) {
        // Checks has first, so a missing key yields null instead of the JsonException that
        // getString would throw.
        return json.has(key) ? getString(key) : null;
    }

    public int getInt(String key) {
        try {
            return json.getInt(key);
        } catch (JSONException e) {
            throw new JsonException(e.getMessage());
        }
    }

    public JsonObject getJsonObject(String key) {
        try {
            return new JsonObject(json.getJSONObject(key));
        } catch (JSONException e) {
            throw new JsonException(e.getMessage());
        }
    }

    public JsonArray getJsonArray(String key) {
        try {
            return new JsonArray(json.getJSONArray(key));
        } catch (JSONException e) {
            throw new JsonException(e.getMessage());
        }
    }

    public String optString(String key) {
        // A missing key gives the empty string, as org.json's optString does.
        return json.optString(key);
    }

    public String optString(String key, String fallback) {
        return json.optString(key, fallback);
    }

    public int optInt(String key, int fallback) {
        // The fallback is returned when the key is missing or its value cannot be read as an int.
        return json.optInt(key, fallback);
    }

    /** The array at key, or null when absent or not an array. */
    public JsonArray optJsonArray(String key) {
        JSONArray array = json.optJSONArray(key);
        return array == null ? null : new JsonArray(array);
    }

    public boolean has(String key) {
        return json.has(key);
    }

    public Enumeration keys() {
        // Adapts the key iterator to an Enumeration; the key order is the order org.json keeps.
        final Iterator<String> it = json.keys();
        return new Enumeration() {
            public boolean hasMoreElements() {
                return it.hasNext();
            }

            public Object nextElement() {
                return it.next();
            }
        };
    }

    public JsonObject put(String key, Object value) {
        try {
            // Unwraps first, so a JsonObject or JsonArray value is stored as its org.json object;
            // org.json rejects a non-finite number, which surfaces here as a JsonException.
            json.put(key, unwrap(value));
        } catch (JSONException e) {
            throw new JsonException(e.getMessage());
        }
        return this;
    }

    public JsonObject put(String key, int value) {
        try {
            // A separate int overload stores the number directly, without going through unwrap.
            json.put(key, value);
        } catch (JSONException e) {
            throw new JsonException(e.getMessage());
        }
        return this;
    }

    public String toString() {
        return json.toString();
    }
}
