/*
 * Decodes a list of users who followed a bet. The reply starts with a time string read for every
 * id. For id 2556 a count byte, one skipped byte and a user-count byte follow, and then each user
 * record is parsed from the same stream by GenDanUser.parse.
 */
package com.sylevo.caibo.model;

import com.zentarex.util.DataReader;
import com.zentarex.net.http.LogUtil;

import java.io.DataInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class GenDanList implements Serializable {
	public int genDanNum;
	public int userCount;
	public List users = new ArrayList();

	public static GenDanList parse(DataInputStream in, short id) {
		if (in == null) {
			return null;
		}
		GenDanList obj = null;
		try {
			obj = new GenDanList();
			String systime = DataReader.readByteString(in);
			LogUtil.debug("gendanuser", "systemTime:" + systime);

			if (id == 2556) {
				obj.genDanNum = in.readByte();
				LogUtil.debug("gendanuser", "genDanNum:" + obj.genDanNum);
				// skipped byte
				in.readByte();
				// userCount comes from a signed byte, so a value above 127 arrives negative and
				// the loop reads no users.
				obj.userCount = in.readByte();
				LogUtil.debug("gendanuser", "genDanNum:" + obj.userCount);
				if (obj.userCount != 0) {
					for (int i = 0; i < obj.userCount; i++) {
						obj.users.add(GenDanUser.parse(in));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

}
