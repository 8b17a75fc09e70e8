/*
 * Sends messages to Android logcat only while a static flag is on. init prepares an app directory
 * on external storage, or on internal storage when none is mounted.
 */
package com.zentarex.net.http;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.Calendar;

public final class LogUtil {
	/**
	 * False by default, so every debug, info and error call is dropped until something sets it.
	 */
	public static boolean enabled=false;
	static Calendar cl = Calendar.getInstance() ;
	static StringBuffer sb = new StringBuffer();
	static String appPath;
	static String appName;
	private static Object lockObject = new Object();
	
	public static  void init(String resPackageName,String appName){
		// The lock keeps concurrent init calls from interleaving the path and name writes.
		synchronized (lockObject) {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				appPath = Environment.getExternalStorageDirectory()+"/sylevo/caibo/";
			} else {
				// The placeholder is replaced by the package name, for example com.example.app
				// gives /data/data/com.example.app/files/.
				appPath = "/data/data/%packetname%/files/".replaceFirst("%packetname%",resPackageName);
			}
			LogUtil.appName = appName;
			Log.d("iniAppPath", appPath);
			File f = new File(appPath);
			if (!f.exists()) {
				f.mkdirs();
			}
		}
		
    }
	private static void log(final String tag ,final String msg,final int level){
		if(enabled){
			
			String tags = tag;
			String msgs = msg;
			if(tag==null){
				tags = "TAG_NULL";
			}
			if(msg==null){
				msgs = "MSG_NULL";
			}
			// Only the five levels VERBOSE through ERROR print; any other level is silently
			// dropped.
			if(level>=Log.VERBOSE){
				switch(level){
				case Log.VERBOSE:
					Log.v(tags,msgs);
					break;
				case Log.DEBUG:
					Log.d(tags,msgs);
					break;
				case Log.INFO:
					Log.i(tags,msgs);
					break;
				case Log.WARN:
					Log.w(tags,msgs);
					break;
				case Log.ERROR:
					Log.e(tags,msgs);
					break;
				}
				
			}
		}
	}

	public static void debug(final String tag ,final String msg){
		log(tag, msg, Log.DEBUG);
	}
	public static void error(final String tag ,final String msg){
		log(tag, msg, Log.ERROR);
	}
	public static void info(final String tag ,final String msg){
		log(tag, msg, Log.INFO);
	}
}
