/*
 * Decodes a bet record list reply. For id 2551 it reads past a system-time string, reads the
 * record count as a decimal string, then calls SimpleRecord.parse once per record on the same
 * stream, in order.
 */
package com.sylevo.c.b.response;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 投注记录列表
 * 
 */
public final class BetRecordList implements Serializable {

	public int count;//记录数目
	public ArrayList records = new ArrayList();//记录列表
	
	public  static BetRecordList parse(final DataInputStream dis,final short reqId){
		BetRecordList betRecordList = null;
		if(dis==null){
			return betRecordList;
		}
		betRecordList = new BetRecordList();
		try {
			LogUtil.debug("BetRecordList", "ID:"+reqId);
			if (reqId == 2551) {
				LogUtil.debug("BetRecordList", "id:"+reqId);
				String systemTime = DataReader.readByteString(dis);
				LogUtil.debug("BetRecordList", "systemTime:"+systemTime);
				// count is assigned only after parseInt succeeds, so a non-numeric count leaves it
				// at 0 with no records. A failure in a later record keeps the records already
				// added while count still holds the full number.
				betRecordList.count = Integer.parseInt(DataReader.readByteString(dis));
				for(int i =0;i<betRecordList.count;i++){
					betRecordList.records.add(SimpleRecord.parse(dis));
				}
			}
		} catch (Exception e) {
		}
		return betRecordList;
	}

}
