package com.sylevo.c.b.response;

import com.zentarex.util.DataReader;
import com.zentarex.net.http.LogUtil;
import java.io.DataInputStream;

public final class PlayerInfo {

	public String field1;
	public String field2;
	public String field3;
	public String field4;
	public String field5;
	public String field6;
	public String field7;
	public String field8;
	public String field9;
	public String field10;
	public String field11;

	/**
	 * Returns null for a null stream or on a read error; with a different id all eleven fields
	 * stay null.
	 */
	public static PlayerInfo parse(DataInputStream dis, short id) {
		if (dis == null) {
			return null;
		}
		PlayerInfo info = null;
		try {
			info = new PlayerInfo();
			if (id == 2599) {
				LogUtil.debug("ResponseTSK_PLAYERINFO", " return id " + id);

				String systemTime = DataReader.readByteString(dis);
				LogUtil.debug("ResponseTSK_PLAYERINFO", "系统时间："
						+ systemTime);

				info.field1 = DataReader.readByteString(dis);
				info.field2 = DataReader.readByteString(dis);
				info.field3 = DataReader.readByteString(dis);
				info.field4 = DataReader.readByteString(dis);
				info.field5 = DataReader.readByteString(dis);
				info.field6 = DataReader.readByteString(dis);
				info.field7 = DataReader.readByteString(dis);
				info.field8 = DataReader.readByteString(dis);
				info.field9 = DataReader.readByteString(dis);
				// Only field10 uses a short length prefix; reading it with the byte form would
				// misalign field11.
				info.field10 = DataReader.readShortString(dis);
				info.field11 = DataReader.readByteString(dis);

			}
			// This closes the stream whether or not the id matched. An error before this point
			// skips the close.
			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
			// 解析失败时返回null
			info = null;
		}

		return info;
	}
}
