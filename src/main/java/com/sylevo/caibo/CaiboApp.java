/*
 * Application singleton that holds process-wide state. This covers the static session and user
 * ids, a two-level cache of Request objects keyed by id and then protocol id, two counters whose
 * changes are pushed to Handler listeners, and a current account loaded lazily from preferences.
 * onCreate must run first. It sets instance, counts and listeners, builds the RequestSender and
 * registers a BootReceiver for minute ticks. scheduleCheckService sets a repeating AlarmManager
 * alarm for CheckLatestService. Logged-in users get a short fixed interval; everyone else is first
 * fired at the next daily slot. countAndSchedule reschedules on every tenth call.
 */
package com.sylevo.caibo;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.sylevo.c.b.base.Request;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.model.MessageInfo;
import com.sylevo.caibo.model.MessageStore;
import com.sylevo.caibo.receiver.BootReceiver;
import com.sylevo.caibo.service.CheckLatestService;
import com.sylevo.cpworldcup.R;
import com.sylevo.net.packet.PacketBuilder;
import com.sylevo.net.packet.RequestSender;
import com.zentarex.common.BitmapLoader;
import com.zentarex.net.http.LogUtil;
import com.zentarex.util.Validator;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/*
 * 应用配置
 */
public class CaiboApp extends Application {

    static CaiboApp instance;
    private static boolean active = true;
    private static String sessionId;
    private static String userId = "";
    private int timeout = 90;
    private String unloginId = "";
    private String tag = "";
    private RequestSender networkManager;
    private NotificationManager notificationManager;
    private boolean loginPending = false;
    Hashtable listeners;
    boolean checkScheduled = false;
    int[] counts = null;
    MessageInfo currentAccount;
    static HashMap cacheMap;
    private boolean enabled = true;
    private boolean ready = false;
    private boolean pendingRefresh = false;


    /**
     * Returns null when the id has no entry, and also when the entry has no request under that
     * protocol id. The int argument is boxed to Integer, matching the keys written by
     * putCachedBet.
     */
    public static Request getCachedBet(String id, int protocal) {
        return (getCacheMap().containsKey(id)) ? (Request) ((HashMap) getCacheMap().get(id)).get(protocal) : null;
    }

    public static String getUserPasswd() {
        return PreferenceUtil.getString(instance, "userpasswd");
    }

    public static void setUserPasswd(String password) {
        PreferenceUtil.putString(instance, "userpasswd", password);
    }

    /**
     * The protocol id is cast to int before boxing, so the key is an Integer. A lookup by int in
     * getCachedBet or removeCachedBet then finds it. A differently boxed key would never match. A
     * second request with the same id and protocol replaces the first.
     */
    public static void putCachedBet(String id, Request request) {
        HashMap betInfo = (HashMap) getCacheMap().get(id);
        if (betInfo == null) {
            betInfo = new HashMap();
            betInfo.put((int) request.getProtocolId(), request);
            getCacheMap().put(id, betInfo);
        } else {
            betInfo.put((int) request.getProtocolId(), request);
        }
    }


    public static void removeCachedBet(String id, int protocal) {
        if (getCacheMap().containsKey(id)) {
            ((HashMap) getCacheMap().get(id)).remove(protocal);
        }
    }

    public static void setSessionId(String sid) {
        sessionId = sid;
    }

    public static void setActive(boolean b) {
        active = b;
    }

    /**
     * Throws until onCreate has assigned instance, so callers running before the Application is
     * created get a NullPointerException instead of null.
     */
    public static CaiboApp getInstance() {
        if (instance != null)
            return instance;
        else
            throw new NullPointerException("app not create or be terminated!");

    }

    public static void setUserId(String string) {
        userId = string;
    }

    public static void removeCachedBets(String id) {
        getCacheMap().remove(id);
    }

    /**
     * With sessionId "ab" this yields ";jsessionid=ab"; with no session set it yields an empty
     * string.
     */
    public static String getSessionParam() {
        LogUtil.debug("CaipiaoApplication:", "sessionId set: " + (sessionId != null));
        return (sessionId != null) ? ";jsessionid=" + sessionId : "";
    }

    public static String getCurrentUserId() {
        return userId;
    }

    /**
     * Created lazily on first use; the unsynchronized check-and-assign assumes calls come from one
     * thread.
     */
    private static HashMap getCacheMap() {
        return (cacheMap == null) ? cacheMap = new HashMap() : cacheMap;
    }

    /**
     * Indices outside counts, which onCreate sizes to 2, are ignored. A valid update stores the
     * count and then sends each Handler listed under that index a message. The message has what
     * 100001, arg1 set to the index and arg2 set to the count. counts is null before onCreate, so
     * calling this earlier throws.
     */
    public final void updateValue(int index, int count) {
        if (index < 0 || index >= counts.length) return;
        counts[index] = count;
        if (listeners.containsKey(index)) {
            List listeners = (List) this.listeners.get(index);
            int length = listeners.size();
            for (int i = 0; i < length; i++) {
                Handler listener = (Handler) listeners.get(i);
                Message msg = Message.obtain(listener, 100001, index, count);
                listener.sendMessage(msg);
            }
        }
    }

    /**
     * The account's subtitle is stored under "current_account". getCurrentAccount later uses that
     * stored string as the key for MessageStore.getMessage.
     */
    public final void setCurrentAccount(MessageInfo info) {
        this.currentAccount = info;
        if (info != null) {
            PreferenceUtil.putString(this, "current_account", info.subtitle);
        } else {
            PreferenceUtil.putString(this, "current_account", null);
        }
    }


    public final void setPendingRefresh(boolean value) {
        pendingRefresh = value;
    }

    public final void setUnloginId(String id) {
        PreferenceUtil.putString(this, "unloginid", id);
    }

    public final void setReady(boolean enable) {
        ready = enable;
    }

    public final boolean isPendingRefresh() {
        return pendingRefresh;
    }

    public final boolean isReady() {
        return ready;
    }


    /**
     * Loads lazily from the stored key on the first call. If MessageStore returns null, the field
     * stays null and the lookup is retried on the next call.
     */
    public final MessageInfo getCurrentAccount() {
        if (currentAccount == null) {
            String address = PreferenceUtil.getString(this, "current_account");
            if (address != null) {
                currentAccount = MessageStore.getInstance(this).getMessage(address);

            }
        }
        return currentAccount;
    }


    private int tickCount = 0;

    /**
     * Each call adds one. On the tenth call the counter resets to 0 and the alarm is rebuilt, so
     * rescheduling happens once per ten calls.
     */
    public final void countAndSchedule() {
        tickCount++;
        if (tickCount >= 10) {
            tickCount = 0;
            scheduleCheckService();
        }
    }

    public final void scheduleCheckService() {
        LogUtil.debug("CaiboApp", "startCheckService");
        Intent intent = new Intent(this, CheckLatestService.class);
        intent.setAction("repeating");


        // Same intent, request code 0 and FLAG_UPDATE_CURRENT each time. The cancel below
        // therefore removes the alarm set by any earlier call, and repeated scheduling never
        // stacks alarms.
        PendingIntent pendingIntent =
                PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        long firstTime = SystemClock.elapsedRealtime();
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);

        LogUtil.debug("CaiboApp", "register cache sneder");

        if (getInstance().getCurrentAccount() != null) {

            SharedPreferences preferences = getSharedPreferences("com.sylevo.caibo.setting", Context.MODE_PRIVATE);

            int seconds = 60 * 2;
            int mMessageAlert = preferences.getInt("mMessageAlert", -1);
            // A missing setting is read as -1. It writes 0 through PreferenceUtil but uses 2
            // locally for this call; both values give 120 s. A value of 1 gives 600 s, and any
            // other value keeps the 120 s default.
            if (mMessageAlert == -1) {

                PreferenceUtil.putInt(this, "mMessageAlert", 0);

                mMessageAlert = 2;
            }
            if (mMessageAlert == 0) {
                seconds = 60 * 2;
            } else if (mMessageAlert == 1) {
                seconds = 60 * 10;
            } else if (mMessageAlert == 2) {
                seconds = 60 * 2;
            }

            LogUtil.debug("CaiboApp", "repeat: " + seconds);
            int mInterval = seconds * 1000;


            LogUtil.debug("CaiboApp", "register checkNew sneder");
            // The first run is one interval from now. ELAPSED_REALTIME_WAKEUP counts from boot, so
            // clock changes do not shift it and the device is woken to deliver it.
            am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    firstTime + mInterval,
                    mInterval,
                    pendingIntent
            );
        } else {
            tickCount = 0;


            // Picks the next slot of the day: 09:00, 12:00, 15:00, 18:00 or 21:40. For example,
            // 13:30 gives 15:00, 21:10 gives 21:40, and 21:50 or 23:00 fall to 09:00 with nextDay
            // set. After the first trigger the alarm repeats every 2 minutes on wall-clock time,
            // without waking the device.
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            boolean nextDay = false;
            if (hour < 9) {
                calendar.set(Calendar.HOUR_OF_DAY, 9);
                calendar.set(Calendar.MINUTE, 00);
                calendar.set(Calendar.SECOND, 00);
                calendar.set(Calendar.MILLISECOND, 0);
            } else if (hour < 12) {
                calendar.set(Calendar.HOUR_OF_DAY, 12);
                calendar.set(Calendar.MINUTE, 00);
                calendar.set(Calendar.SECOND, 00);
                calendar.set(Calendar.MILLISECOND, 0);
            } else if (hour < 15) {
                calendar.set(Calendar.HOUR_OF_DAY, 15);
                calendar.set(Calendar.MINUTE, 00);
                calendar.set(Calendar.SECOND, 00);
                calendar.set(Calendar.MILLISECOND, 0);
            } else if (hour < 18) {
                calendar.set(Calendar.HOUR_OF_DAY, 18);
                calendar.set(Calendar.MINUTE, 00);
                calendar.set(Calendar.SECOND, 00);
                calendar.set(Calendar.MILLISECOND, 0);
            } else if (hour < 21) {
                calendar.set(Calendar.HOUR_OF_DAY, 21);
                calendar.set(Calendar.MINUTE, 40);
                calendar.set(Calendar.SECOND, 00);
                calendar.set(Calendar.MILLISECOND, 0);
            } else if (hour < 22 && minute < 40) {
                calendar.set(Calendar.HOUR_OF_DAY, 21);
                calendar.set(Calendar.MINUTE, 40);
                calendar.set(Calendar.SECOND, 00);
                calendar.set(Calendar.MILLISECOND, 0);
            } else {
                nextDay = true;
                calendar.set(Calendar.HOUR_OF_DAY, 9);
                calendar.set(Calendar.MINUTE, 00);
                calendar.set(Calendar.SECOND, 00);

                calendar.set(Calendar.MILLISECOND, 0);
            }

            LogUtil.debug("CaiboApp", "register Unlogin checkNew sneder");
            // nextDay adds 24 hours to today's 09:00, moving the first trigger to tomorrow
            // morning.
            am.setRepeating(AlarmManager.RTC,
                    calendar.getTimeInMillis() + (nextDay ? 24 * 3600 * 1000 : 0),
                    2 * 60 * 1000,
                    pendingIntent
            );
        }
        checkScheduled = true;
    }


    public final String getUnloginId() {
        return PreferenceUtil.getString(this, "unloginid");
    }

    public final String getVersion() {
        return getString(R.string.VERSION);
    }

    public final String getSid() {
        return getString(R.string.SID);
    }


    public final NotificationManager getNotificationManager() {
        return notificationManager;
    }

    public final RequestSender getNetworkManager() {
        return networkManager;
    }

    /**
     * Falls back to a fixed 15-character string when the subscriber id is empty or the lookup
     * throws, so the result is never null.
     */
    public final String getImsi() {

        String imsi = "000000000000000";

        try {
            TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            imsi = Validator.isEmpty(manager.getSubscriberId()) ? imsi : manager.getSubscriberId();
        } catch (Exception e) {
            imsi = "000000000000000";
        }
        return imsi;
    }


    public final void initUtils() {
        BitmapLoader.init(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // The packet key is set from the SID resource before the RequestSender is built. instance
        // is assigned only after that, so getInstance throws while the RequestSender constructor
        // runs.
        PacketBuilder.setKey(this.getString(R.string.SID));
        networkManager = new RequestSender(this);
        instance = this;
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        listeners = new Hashtable();
        counts = new int[2];
        LogUtil.init(this.getPackageName(), "sylevo");

        // ACTION_TIME_TICK is sent once a minute and is only delivered to receivers registered at
        // runtime, which is why it is registered here and not in the manifest.
        IntentFilter intentFilter =
                new IntentFilter(Intent.ACTION_TIME_TICK);

        BootReceiver receiver = new BootReceiver();
        this.registerReceiver(receiver, intentFilter);
    }

    /**
     * Returns "1" for Wi-Fi, and also for no active network, other connection types and mobile
     * subtypes not listed. EDGE, GPRS and CDMA map to "2"; HSUPA, HSDPA, HSPA, UMTS and EVDO 0/A
     * map to "3".
     */
    public final String getNetworkType() {
        ConnectivityManager m = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = m.getActiveNetworkInfo();
        if (info != null) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "1";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        return "2";
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        return "3";
                }
            }

        }
        return "1";
    }

}
