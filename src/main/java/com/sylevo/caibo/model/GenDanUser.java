/*
 * Reads one followed-bet user record, six strings in fixed order, from a stream the caller owns
 * and this method does not close.
 */
package com.sylevo.caibo.model;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;
import java.io.Serializable;

public final class GenDanUser implements Serializable {
	public String nickname;
	public String username;
	public String betMoney;
	public String betCount;
	public String betTime;
	public String extra;

	/**
	 * GenDanList.parse calls this once per user, so each call must consume exactly six strings to
	 * leave the stream at the start of the next record.
	 */
	public static GenDanUser parse(DataInputStream in) {
		if (in == null) {
			return null;
		}
		GenDanUser obj = null;
		try {
			obj = new GenDanUser();
			obj.nickname = DataReader.readByteString(in);
			LogUtil.debug("gendanuser", "nickname:" + obj.nickname);
			obj.username = DataReader.readByteString(in);
			LogUtil.debug("gendanuser", "username:" + obj.username);
			obj.betMoney = DataReader.readByteString(in);
			LogUtil.debug("gendanuser", "canyumoney:" + obj.betMoney);
			obj.betCount = DataReader.readByteString(in);
			LogUtil.debug("gendanuser", "canyufenshu:" + obj.betCount);
			obj.betTime = DataReader.readByteString(in);
			LogUtil.debug("gendanuser", "canyutime:" + obj.betTime);
			obj.extra = DataReader.readByteString(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

}
