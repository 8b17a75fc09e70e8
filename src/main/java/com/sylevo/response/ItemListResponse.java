/*
 * Decodes message 2546 into a list of OrderInfo objects, one built from each string read in the
 * loop. Other ids give an empty list and a null stream gives null.
 */
package com.sylevo.response;

import com.sylevo.lottery.model.OrderInfo;
import com.zentarex.util.DataReader;
import java.io.DataInputStream;
import java.io.Serializable;
import java.util.ArrayList;

public final class ItemListResponse implements Serializable {
    public ArrayList items = new ArrayList();

    public static ItemListResponse parseItemList(DataInputStream dis, short id) {
        if (dis != null) {
            ItemListResponse ret = new ItemListResponse();
            if (id == 2546) {
                String msg = "";
                OrderInfo item;
                try {
                    // The first string is read only to skip it; msg is overwritten by each record.
                    msg = DataReader.readByteString(dis);
                    // A signed short gives the record count; zero or a negative value adds
                    // nothing, and a failure mid-loop keeps the items already added.
                    short len = dis.readShort();
                    for (int i = 0; i < len; i++) {
                        msg = DataReader.readIntString(dis);
                        item = new OrderInfo(msg);
                        ret.items.add(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return ret;
        }
        return null;
    }
}
