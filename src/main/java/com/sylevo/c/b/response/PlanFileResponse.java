/*
 * Decodes a plan-file reply for id 2573. It reads a send time and the plan number, then hands the
 * stream to DataReader.saveVoice with the caller-supplied file name. After that it reads a flag
 * byte, the username and an extra field. fileName comes from the argument, not the stream. A null
 * stream or an exception yields null, while other ids return an object whose fields are all unset.
 */
package com.sylevo.c.b.response;

import com.sylevo.caibo.CaiboApp;
import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;

/**********************************  方案明细响应   ***********************************/
public final class PlanFileResponse {
	String planNo;//方案编号
	byte flag;// 标识
	String fileName;
	String username;
	String extraField;


	public static PlanFileResponse parsePlanFile(DataInputStream dis,short resId ,String mFileNmae) {
		PlanFileResponse planFileResponse = null;
		if (dis == null) {
			LogUtil.debug("dis", "dis" + dis);
			return planFileResponse;
		}
		try {			
			
			planFileResponse = new PlanFileResponse();
			switch (resId) {
			
			case 2573:
                String pourTime = DataReader.readByteString(dis);
                planFileResponse.planNo = DataReader.readByteString(dis);
                planFileResponse.fileName = mFileNmae;
                // The flag and the two strings after it are read from wherever saveVoice leaves
                // the stream, so this call must stay between the plan number and the flag.
                new DataReader().saveVoice(dis, mFileNmae,CaiboApp.getInstance());
                planFileResponse.flag = dis.readByte();
                planFileResponse.username = DataReader.readByteString(dis);
                planFileResponse.extraField = DataReader.readByteString(dis);
                
                // Logging runs only after every read succeeded, so nothing is logged for a message
                // that fails part-way.
                LogUtil.debug("系统时间",pourTime+"");
                LogUtil.debug("方案编号",planFileResponse.planNo+"");
                LogUtil.debug("文件名称",planFileResponse.fileName+"");
                LogUtil.debug("发起人username",planFileResponse.username+"");
				break;
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			// a partially parsed response is discarded
			planFileResponse = null;
		}
		return planFileResponse;
	}
}
