/*
 * Decodes the binary reply to a bind/verify request (id 2457) into the operation type, real name
 * and ID number. Each field is read in wire order before the stream is closed. A read error prints
 * its trace and yields null.
 */
package com.sylevo.caibo.model;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;
import java.io.Serializable;

public final class BindVerifyInfo implements Serializable {
	public byte returnType;
	public String operateType;
	public String realName;
	public String idNumber;

	public static BindVerifyInfo parse(DataInputStream in, short id) {
		if (in == null) {
			return null;
		}
		BindVerifyInfo obj = null;
		try {
			obj = new BindVerifyInfo();
			// Other ids read nothing and return an object with every field unset, after still
			// closing the stream.
			if (id == 2457) {
				LogUtil.debug("BangDing_YanZhengInfo", " return id 2457");
				// The time string must be consumed to reach returnType, although only the log line
				// uses it.
				String systime = DataReader.readByteString(in);
				LogUtil.debug("BangDing_YanZhengInfo", "系统时间：" + systime);
				obj.returnType = in.readByte();
				LogUtil.debug("BangDing_YanZhengInfo", "returnType：" + obj.returnType);
				obj.operateType = DataReader.readByteString(in);
				LogUtil.debug("BangDing_YanZhengInfo", "operateType：" + obj.operateType);
				obj.realName = DataReader.readByteString(in);
				LogUtil.debug("BangDing_YanZhengInfo", "realName：" + obj.realName);
				obj.idNumber = DataReader.readByteString(in);
				LogUtil.debug("BangDing_YanZhengInfo", "idNumber：" + obj.idNumber);
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			obj = null;
		}
		return obj;
	}

}
