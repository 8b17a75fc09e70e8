/*
 * Decodes the latest draw results for id 2544. It reads a system time, a lottery-type string and a
 * byte count, then an issue, a number string and a sale time for each record. Every record becomes
 * a DrawRecord, and a record with non-empty numbers also gets a pipe-separated line in
 * displayRecords. For lottery type "012" with three comma-separated numbers, that line also
 * carries the sum with size and parity labels. Any exception discards the whole response; other
 * ids give an empty object.
 */
package com.sylevo.c.b.response;

import com.sylevo.response.DrawRecord;
import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;
import java.util.ArrayList;

/**********************************  当前开出号码响应         ***********************************/
public final class RealInfoResponse {
	static String logTag = "ResponseRealInfo";
	public  short msgId;// 返回消息ID
	public  String systemTime;// 当前系统时间
	public  String lotteryType;// 返回彩种类型
	public  byte recordCount;// 记录条数
	public  ArrayList<String> displayRecords =new ArrayList<String>();//显示
	public  ArrayList<DrawRecord> records=new ArrayList<DrawRecord>();

	public static RealInfoResponse parseRealInfo(DataInputStream dis ,short msgId) {
		RealInfoResponse realInfoResp = null;
		if (dis == null) {
			LogUtil.debug("dis", "dis" + dis);			
			return realInfoResp;
		}
		try {
			realInfoResp = new RealInfoResponse();
			switch (msgId) {
				case 2544:

		            realInfoResp.msgId = msgId;
	                realInfoResp.systemTime = DataReader.readByteString(dis);
	                realInfoResp.lotteryType = DataReader.readByteString(dis);
	                realInfoResp.recordCount = dis.readByte();
	                LogUtil.debug("返回消息ID",realInfoResp.msgId+"");
	                LogUtil.debug("返回系统时间",realInfoResp.systemTime+"");
	                LogUtil.debug("返回彩种类型",realInfoResp.lotteryType+"");
	                LogUtil.debug("记录返回条数",realInfoResp.recordCount+"");
	                // recordCount is a signed byte, so zero or a negative value produces no
	                // records.
	                if(realInfoResp.recordCount > 0 ){
	                    for (int i = 0; i < realInfoResp.recordCount; ++i) {
	                    	String basicRecord = "";
	                    	String issue = DataReader.readByteString(dis);
	                    	String issueNum = DataReader.readByteString(dis);
	                    	String sumInfo="";
	                    	if (realInfoResp.lotteryType.equals("012")){
	                    	    String[] arrNums = issueNum.split(",");
	                    	    // Any other number of parts leaves sumInfo empty, and the display
	                    	    // line ends with a bare "|".
	                    	    if (arrNums.length == 3){
	                    	        // For "3,5,4" the sum is 12, which is at least 11 and even,
	                    	        // giving "  和值：12  大  双"; "1,2,3" gives 6 and "  和值：6  小  双".
	                    	        // A part that is not an integer throws and discards the whole
	                    	        // response.
	                    	        int sum = Integer.parseInt(arrNums[0]) + Integer.parseInt(arrNums[1]) + Integer.parseInt(arrNums[2]);
	                    	        sumInfo = "  和值："+String.valueOf(sum)+"  " ;
	                    	        if (sum >= 11) sumInfo += "大";
	                    	        else sumInfo += "小";
	                    	        sumInfo += "  ";
	                    	        if (sum % 2 == 0) sumInfo += "双";
	                    	        else sumInfo += "单";
	                    	    }
	                    	}
	                    	
	                    	String issueSaleTime = DataReader.readByteString(dis);
	                    	// The sale time must have a space followed by at least "HH:mm", or the
	                    	// index access throws and the whole response becomes null. This runs
	                    	// before the empty-number check, so even records without numbers need
	                    	// a parsable time.
	                    	String splitStr = issueSaleTime.split(" ")[1];
	                    	String[] timeSplit = splitStr.split(":");
	                    	
	                    	if(issueNum != null && !issueNum.equals("")){
	                    		// For issue "X", a time part "20:30:00" and numbers "3,5,4" under
	                    		// type "012", the line is "X|20:30|3 5 4|  和值：12  大  双".
	                    		basicRecord =issue+"|"+timeSplit[0]+":"+timeSplit[1]+"|"+issueNum.replace(",", " ")+"|"+sumInfo;
	                    		realInfoResp.displayRecords.add(basicRecord);
	                    	}
	                    	// Added even when the numbers are empty, so records can hold more
	                    	// entries than displayRecords.
	                    	DrawRecord record=new DrawRecord(issue, issueNum, issueSaleTime);
	                    	realInfoResp.records.add(record);
	                    }
	                }
	            LogUtil.debug("记录返回条数封装完毕","");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// a partially parsed response is discarded
			realInfoResp = null;
		}
		return realInfoResp;
	}
}
