/*
 * Schedules the periodic check from the application when created, asks Android to restart it as
 * sticky, and starts itself again whenever it is destroyed.
 */
package com.sylevo.caibo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sylevo.caibo.CaiboApp;
import com.zentarex.net.http.LogUtil;

public class BackgroundService extends Service {

    @Override
    public IBinder onBind(Intent i) {
        return null;
    }
    
    
	@Override
	public void onCreate() {
		super.onCreate();
        LogUtil.debug("BackgroundService", "onCreate");
		CaiboApp app = (CaiboApp)getApplicationContext();
		app.scheduleCheckService();		
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Starting itself from onDestroy brings a fresh instance through onCreate, which schedules
		// the check once more.
		Intent intent = new Intent(this, BackgroundService.class);
		this.startService(intent);
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return Service.START_STICKY;
	}

}
