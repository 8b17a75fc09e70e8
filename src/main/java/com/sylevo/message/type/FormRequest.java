package com.sylevo.message.type;

import com.zentarex.transaction.EventListener;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the RequestManager request beans: the listener that gets the task's result, the task
 * type, and the form fields that MobileApi sends, in the order they were set.
 */
public abstract class FormRequest {
    private final EventListener listener;
    private final int type;
    /**
     * LinkedHashMap keeps first-insertion order; setting a name again replaces its value but keeps
     * its original position.
     */
    private final Map<String, String> fields = new LinkedHashMap<String, String>();

    protected FormRequest(EventListener listener, int type) {
        this.listener = listener;
        this.type = type;
    }

    public final EventListener getListener() {
        return listener;
    }

    public final int getType() {
        return type;
    }

    /** Sets one form field; the name is the setter's field name. */
    protected final void put(String name, String value) {
        // A null value is kept as an entry and comes out as null in getFields().
        fields.put(name, value);
    }

    /** The fields as alternating names and values. */
    public final Object[] getFields() {
        // Two slots per field: three fields give a six-element array, each name followed by its
        // value.
        Object[] pairs = new Object[fields.size() * 2];
        int i = 0;
        for (Map.Entry<String, String> field : fields.entrySet()) {
            pairs[i++] = field.getKey();
            pairs[i++] = field.getValue();
        }
        return pairs;
    }
}
