package com.zentarex.common.util.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The JSON wrapper every reply parser rests on: nested values in its own types, unchecked errors. */
@RunWith(RobolectricTestRunner.class)
public class JsonObjectTest {

    @Test
    public void readsNestedValuesAsItsOwnTypes() {
        JsonObject reply = new JsonObject("{\"result\":\"0\",\"list\":[{\"id\":7}]}");
        assertEquals("0", reply.getString("result"));
        assertEquals("none", reply.optString("missing", "none"));
        assertNull(reply.optJsonArray("missing"));
        Object first = reply.getJsonArray("list").get(0);
        assertTrue(first instanceof JsonObject);
        assertEquals(7, ((JsonObject) first).getInt("id"));
    }

    @Test
    public void missingKeysAndBadTextThrowTheUncheckedException() {
        String[] bad = {"missing key", "not json", "null array"};
        for (String which : bad) {
            try {
                if (which.equals("missing key")) {
                    new JsonObject("{}").getString("result");
                } else if (which.equals("not json")) {
                    new JsonObject("fail");
                } else {
                    new JsonArray((String) null);
                }
                fail(which);
            } catch (RuntimeException e) {
                assertTrue(which, e instanceof JsonException);
            }
        }
    }
}
