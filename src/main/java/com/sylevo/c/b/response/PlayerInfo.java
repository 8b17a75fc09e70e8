/*
 * Parses a player profile reply for message id 2599 into eleven public strings, read in
 * declaration order after a system time that is only logged. Other ids give an object with every
 * field null. A null stream or any read exception gives null.
 */
package com.sylevo.c.b.response;

import com.zentarex.util.DataReader;
import com.zentarex.net.http.LogUtil;
import java.io.DataInputStream;

public final class PlayerInfo {

	public String name;
	public String height;
	public String country;
	public String weight;
	public String birthday;
	public String position;
	public String nowTeam;
	public String beforeTeam;
	public String number;
	public String introduction;
	public String picUrl;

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

				info.name = DataReader.readByteString(dis);
				info.height = DataReader.readByteString(dis);
				info.country = DataReader.readByteString(dis);
				info.weight = DataReader.readByteString(dis);
				info.birthday = DataReader.readByteString(dis);
				info.position = DataReader.readByteString(dis);
				info.nowTeam = DataReader.readByteString(dis);
				info.beforeTeam = DataReader.readByteString(dis);
				info.number = DataReader.readByteString(dis);
				// Only the introduction uses a short length prefix; reading it with the byte form
				// would misalign picUrl.
				info.introduction = DataReader.readShortString(dis);
				info.picUrl = DataReader.readByteString(dis);

			}
			// The stream is closed after parsing for every id, including ids that read nothing.
			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
			// 解析失败时返回null
			info = null;
		}

		return info;
	}
}
