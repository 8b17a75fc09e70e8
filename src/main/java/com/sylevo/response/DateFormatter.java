/*
 * Base class supplying a static helper that cuts a "date time" string down to a chosen part;
 * extending it also makes a subclass Serializable and Cloneable.
 */
package com.sylevo.response;

import java.io.Serializable;

public class DateFormatter implements Serializable,Cloneable{
	
	/******************************************
	 * 功能：日期字符串格式化
	 * @param format
	 * @param dateTime
	 ******************************************/
	public static String formatDateTime(String format,String dateTime){
		if(dateTime == null || dateTime.equals(""))
			return "";
		// Input must hold a space between the date and the time; null, empty or space-free input
		// gives an empty string, and an unrecognised format returns the input unchanged.
		String[]arr = dateTime.split(" ");
		if(arr.length < 2){
			return "";
		}
		String dateStr = arr[0];
		String time = arr[1];
		if(format.equals("mm:ss")){
			// Drops everything from the last colon on, so "12:30:45" gives "12:30"; a time with no
			// colon makes lastIndexOf return -1 and substring throw.
			return time.substring(0, time.lastIndexOf(":"));
		}else if(format.equals("dd")){
			return dateStr.substring(dateStr.lastIndexOf("-") + 1);
		}else if(format.equals("yyyy-mm-dd")){
			return dateStr;
		}else if(format.equals("mm-dd")){
			return dateStr.substring(dateStr.indexOf("-")+1,dateStr.length());
		}else if(format.equals("hh-mm")){
			String[]timeArr = time.split(":");
			if(timeArr != null && timeArr.length > 1)
				return timeArr[0]+":"+timeArr[1];
			else
				return time;
		}else if(format.equals("mm月dd日")){
			// Removes the part before the first dash, turns the remaining dashes into 月 and
			// appends 日, so a value shaped year-05-06 becomes 05月06日.
			String result = dateStr.substring(dateStr.indexOf("-")+1,dateStr.length());
			result = result.replace("-","月");
			result += "日";
			return result;
		}
		return dateTime;
	}
}
