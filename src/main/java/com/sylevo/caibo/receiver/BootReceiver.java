package com.sylevo.caibo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sylevo.caibo.service.BackgroundService;

/**
 * Registered for boot completion in the manifest and for the minute tick by CaiboApp: both keep the
 * background service, which schedules the message check, running.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Starting a running service only delivers another start command, so the minute tick never
        // creates a second instance.
        context.startService(new Intent(context, BackgroundService.class));
    }
}
