/*
 * Parses a reply for message id 2574 into package-private return code, return content and time
 * strings, and logs the first three values read. Other ids give an object with null fields, and a
 * null stream or a failed read gives null.
 */
package com.sylevo.c.b.response;

import com.zentarex.util.DataReader;
import com.zentarex.net.http.LogUtil;
import java.io.DataInputStream;

public final class ReturnInfo {

	String returnCode;
	
	String returnContent;
	
	String systemTime;
	
	public static ReturnInfo parse(DataInputStream dis, short id)
    {
        if (dis == null)
        {
            LogUtil.debug("dis", "dis" + dis);
            return null;
        }
        ReturnInfo info = null;
        try
        {
            info = new ReturnInfo();

            if (id == 2574)
            {
                // 系统时间
                String systemTime = DataReader.readByteString(dis);
                // 返回码
                info.returnCode = DataReader.readByteString(dis);
                // 返回内容
                info.returnContent = DataReader.readByteString(dis);
                // This is a fourth string, read after the content. The first string, read into a
                // local at the start, is not stored.
                info.systemTime = DataReader.readByteString(dis);
                
                LogUtil.debug("系统时间", "" + systemTime);
                LogUtil.debug("返回码", "" + info.returnCode);
                LogUtil.debug("返回内容", "" + info.returnContent);
            }
        } catch (Exception e) {
			e.printStackTrace();
			// 解析失败时返回null
			info = null;
		}
		return info;
	}

}
