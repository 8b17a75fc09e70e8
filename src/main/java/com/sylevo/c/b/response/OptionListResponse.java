/*
 * Parses a reply with id 2591 into two numbered option lists, each prefixed by a byte count and
 * made of "label|amount" strings. Both lists start null and are created on the first entry, so a
 * zero count leaves them null.
 */
package com.sylevo.c.b.response;

import java.io.DataInputStream;
import java.util.ArrayList;

import com.sylevo.response.NumberedItem;
import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

public final class OptionListResponse {
	public String text = "";
	ArrayList items;
	ArrayList extraItems;

	public static OptionListResponse parse(DataInputStream dis, short id) {
		OptionListResponse result = new OptionListResponse();
		if (null == dis) {
			LogUtil.debug("dis", "dis" + dis);
			return null;
		}
		try {
			if (id == 2591) {
				// 系统时间
				String systime = DataReader.readByteString(dis);
				LogUtil.debug("Respons", "systemTime = " + systime);
				// 列表
				int size = dis.readByte();
				for (int i = 0; i < size; i++) {
					String str = DataReader.readByteString(dis);
					// Splits at the first bar only: "A|10" gives label "A" and "10元", and "A|1|2"
					// keeps "1|2" as the amount. Text with no bar throws and ends parsing, leaving
					// the lists as filled so far.
					String[] strs = str.split("\\|", 2);
					if (result.items == null) {
						result.items = new ArrayList();
					}
					result.items.add(new NumberedItem(i + 1, strs[0], strs[1]
							+ "元"));
				}
				// 第二个列表
				int extraSize = dis.readByte();
				for (int i = 0; i < extraSize; ++i) {
					String str = DataReader.readByteString(dis);
					String[] strs = str.split("\\|", 2);
					if (result.extraItems == null) {
						result.extraItems = new ArrayList();
					}
					result.extraItems.add(new NumberedItem(i + 1, strs[0],
							strs[1] + "元"));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
