/*
 * Runs one background check for new counts. onCreate starts a worker thread. Its run method tests
 * the clock against the user's time window from preferences and, when the test passes, sends a
 * TextRequest through RequestManager with the account title or the guest id. The reply goes to the
 * LatestMessageHandler built in the constructor, which calls back into showNotification and
 * stopSelf. onCreate also stores the current notify mode and reschedules the check through the
 * application when that mode has changed.
 */
package com.sylevo.caibo.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.BaseMessageHandler;
import com.sylevo.caibo.activity.BlogDetailsActivity;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.message.type.TextRequest;
import com.sylevo.cpworldcup.R;
import com.zentarex.net.http.LogUtil;

import java.util.Date;

public class CheckLatestService extends Service implements Runnable
{
    Thread checkThread = null;

    /** Keys of the 257 reply map (CaiboTask): the counts per slot and the info texts per slot. */
    public static final String KEY_STATUS = "msgintarray";
    public static final String KEY_INFO = "msgstrarray";
    
    /**
     * Receives the reply to the TextRequest sent in run; it reads the static app field through
     * this service.
     */
    public BaseMessageHandler handler;
    static CaiboApp app = null;
    
    public CheckLatestService()
    {
        handler = new LatestMessageHandler(this);
	}

    /**
     * Uses local clock hours: 18 through 22 inclusive give 0, so 22:59 gives 0 and 23:05 gives 1.
     */
    private static int getNotifyMode()
    {
        Date d = new Date();
        int hour = d.getHours();
        if (hour >= 18 && hour <= 22)
        {
            return 0;
        }
        else
        {
            return 1;
        }
    }
    
	/**
	 * Reads StartTime and EndTime as "HH:mm" strings on today's date. A non-numeric part makes
	 * Integer.parseInt throw out of this method.
	 */
	private boolean isWithinTimeWindow(boolean nextDay) {
		Date endDate;
		Date startDate;
		Date currentDate = new Date(System.currentTimeMillis());;
		Date temp = new Date(System.currentTimeMillis());;
		Date tempendDate = new Date(System.currentTimeMillis());;
		String startStr = PreferenceUtil.getString(this, "StartTime");
		String endStr = PreferenceUtil.getString(this, "EndTime");

	
		// A missing start sets only the hour to 0, keeping the current minutes and seconds; a
		// string without exactly two parts leaves the start at now.
		if (startStr == null) {
			startDate = temp;
			startDate.setHours(0);
		} else {
			String[] time = startStr.split(":");
			if (time != null && time.length == 2) {
				startDate = temp;
				startDate.setHours(Integer.parseInt(time[0]));
				startDate.setMinutes(Integer.parseInt(time[1]));
			} else {
				startDate = temp;
			}
		}

		if (endStr == null) {
			tempendDate.setHours(23);
		} else {
			String[] time = endStr.split(":");
			if (time != null && time.length == 2) {
				tempendDate.setHours(Integer.parseInt(time[0]));
				tempendDate.setMinutes(Integer.parseInt(time[1]));
			}
		}

		new Date(System.currentTimeMillis());

		// the window may wrap past midnight: swap the bounds so that start is before end
		if (tempendDate.before(startDate)) {

			try {
				Date sclone = (Date) startDate.clone();
				startDate = (Date) tempendDate.clone();
				endDate = (Date) sclone.clone();

			} catch (Exception e) {
				LogUtil.debug("CheckLatestService", " date clone has exception!!");
				return false;
			}
		} else {
			endDate = (Date)tempendDate.clone();
		}

		
		// With nextDay the result is true only strictly between the bounds; otherwise the test is
		// inverted. Example: bounds 06:00–22:00 and now 23:00 give false with nextDay and true
		// without it.
		if (nextDay) {
			if (currentDate.after(startDate)) {
				if (currentDate.before(endDate)) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}

		} else {
			if (currentDate.after(startDate)) {
				if (currentDate.before(endDate)) {
					return false;
				} else {
					return true;
				}
			} else {
				return true;
			}
		}

	}
    
    public final void showNotification(int mavatarid, 
    		String title, 
    		String subtitle)
    {
        // A null or empty title shows nothing.
        if (title  == null || title.equals(""))
        {
            return;
        }
        
        Intent intent = null;
        // Only slot 0 builds an intent; any other id leaves it null, so no notification is posted.
        switch (mavatarid)
        {
        case 0:
        	// 博客
            intent = BlogDetailsActivity.createIntent(this, subtitle);
        	// A data URI unique per call keeps each PendingIntent distinct, so FLAG_UPDATE_CURRENT
        	// does not overwrite an earlier notification's extras.
        	intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
            break;
        }
        
        if (intent != null)
        {
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
	                          | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	
	    	Notification n = new Notification(R.drawable.ic_launcher, title, System.currentTimeMillis());
	    	if (PreferenceUtil.getBoolean(this, "WarningTone"))
	    	{
	            n.sound = Uri.parse("android.resource://" + getPackageName() + "/2131034113");
	    	}
	        n.flags = Notification.FLAG_AUTO_CANCEL;
	        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent,
	                                           PendingIntent.FLAG_UPDATE_CURRENT);
	        n.setLatestEventInfo(this, getResources().getString(R.string.app_name), title, contentIntent);
	        // The slot number is the notification id, so a newer notice for the same slot replaces
	        // the older one.
	        CaiboApp.getInstance().getNotificationManager().notify(mavatarid, n);
        }
    }	

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (CaiboApp.getInstance().getCurrentAccount() != null) {
		// Execution continues after stopSelf, so the check thread below is still started in this
		// call.
		if (PreferenceUtil.getInt(this, "mMessageAlert")!= getNotifyMode())
		{
			PreferenceUtil.putInt(this, "mMessageAlert", getNotifyMode());
	        CaiboApp app = (CaiboApp)getApplicationContext();
	        app.scheduleCheckService();
	        stopSelf();
		}
		}
        LogUtil.debug("CheckLatestService", "onCreate");
        // Keeps one worker thread per instance even if onCreate logic runs again.
        if (checkThread == null)
        {
            checkThread = new Thread(this);
            checkThread.start();
        }
	}

	@Override
	public void onDestroy() {
        // Clearing the field does not interrupt a thread that is already running.
        checkThread = null;
	    super.onDestroy();
	}
    
    @Override
    public void onStart(Intent intent, int startId) {
        LogUtil.debug("CheckLatestService", "onStart");
        // A sticky restart delivers a null intent; that start id is stopped at once.
        if (intent == null) {
        	LogUtil.debug("CheckLatestService", "CheckLatestService onStart intent is null");
        	this.stopSelf(startId);
        } else {
        	super.onStart(intent, startId);
        }
    }  

	@Override
	public void run() {
	        LogUtil.debug("CheckLatestService", "run checkLastestService");
	
        	// 判断登陆的是游客还是认证会员
            if (isWithinTimeWindow(PreferenceUtil.getBoolean(this, "nextday"))) {// 在时间段内才查看。
            	String id;
        	    if (CaiboApp.getInstance().getCurrentAccount() != null) {
        	    	id = CaiboApp.getInstance().getCurrentAccount().title;
        	    } else {
        	    	id = CaiboApp.getInstance().getUnloginId();
        	    }

                RequestManager requestManager = RequestManager.getInstance();
                TextRequest request = new TextRequest(handler);
                request.setUserId(id);
            	requestManager.send(request);
                // Guests also have their next check counted and scheduled through the application.
                if (CaiboApp.getInstance().getCurrentAccount() == null) {
                    CaiboApp.getInstance().countAndSchedule();
                }
			if (app == null)
    		{
    			app = (CaiboApp)this.getApplicationContext();
    		}
            } else {
            stopSelf();
            }
    }

}
