/*
 * Reads one record of five strings in fixed order: code, date, time, lottery name and value. A
 * read failure is printed and the part-filled record is returned.
 */
package com.sylevo.c.b.response;

import java.io.DataInputStream;
import java.io.Serializable;

import com.zentarex.util.DataReader;

public final class SimpleRecord implements Serializable {
	public String code;
	public String date;
	public String time;
	public String lotteryName;
	public String value;

	public static SimpleRecord parse(DataInputStream dis) {
		SimpleRecord sr = new SimpleRecord();
		try {
			sr.code = DataReader.readByteString(dis);
			sr.date = DataReader.readByteString(dis);
			sr.time = DataReader.readByteString(dis);
			sr.lotteryName = DataReader.readByteString(dis);
			sr.value = DataReader.readByteString(dis);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sr;
	}

	/**
	 * Joins four fields with spaces and leaves out value, giving e.g. "A 1 2 B"; unread fields
	 * print as null.
	 */
	@Override
	public final String toString() {
		return code + " " + date + " " + time + " " + lotteryName;
	}
}
