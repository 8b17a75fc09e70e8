package com.zentarex.common.util.json;

/**
 * Unchecked JSON parse or read error.
 */
public class JsonException extends RuntimeException {
    /**
     * Only the message is kept; the wrapping code passes the org.json error text.
     */
    public JsonException(String message) {
        super(message);
    }
}
