/*
 * Returns a single device identifier chosen by preference. The subscriber ID, device ID and Wi-Fi
 * MAC address are all read from the application instance's system services before the choice is
 * made, and the current time is the last resort.
 */
package com.zentarex.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.sylevo.caibo.CaiboApp;

/**
 * 取设备标识：依次取IMSI、MAC、IMEI，都取不到时使用当前时间
 * <br>
 * IMSI:国际移动用户识别码
 * IMEI:国际移动设备识别码
 */
public final class DeviceInfo extends BaseUtil {
    public static String getDeviceId() {
        //该类提供了有关 Android 设备电话服务的信息。使用此方法可以确定电话服务
        // （例如，GSM 对 CDMA）和电话的当前状态
        TelephonyManager tm = (TelephonyManager) CaiboApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        //wifi网络管理器，该类对wifi网络进行管理，如果应用程序需要设置Wi-Fi网络，则应用程序必须要请求权限
        WifiManager wm = (WifiManager) CaiboApp.getInstance().getSystemService(Context.WIFI_SERVICE);
        String imsi = tm.getSubscriberId();//取出IMSI，国际移动用户识别码(IMSI)是区别移动用户的标志，
        // 储存在SIM卡中，可用于区别移动用户的有效信息
        String imei = tm.getDeviceId();//取出IMEI，国际移动设备识别码
        String mac = wm.getConnectionInfo().getMacAddress();//取出MAC
        String deviceId = null;
        // Null and empty values are both skipped, so an empty subscriber ID falls through to the
        // MAC.
        if (imsi != null && !imsi.equals("")) {//IMSI，取其值
            deviceId = imsi;
        } else if (mac != null && !mac.equals("")) {//mac，取其值
            deviceId = mac;
        } else if (imei != null && !imei.equals("")) {//IMEI，取其值
            deviceId = imei;
        }
        if (deviceId == null) {
            // The time fallback gives a new value whenever the clock has moved on, so with no
            // other value available the ID is not repeatable.
            deviceId = System.currentTimeMillis()+"";
        }
        return deviceId;
    }
}
