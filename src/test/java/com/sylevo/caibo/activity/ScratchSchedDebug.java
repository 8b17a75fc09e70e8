package com.sylevo.caibo.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.sylevo.c.b.base.RequestFactory;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.model.MessageInfo;
import com.sylevo.lottery.model.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ScratchSchedDebug {
    @Test
    public void debug() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MessageInfo account = new MessageInfo();
        account.subtitle = "dbg"; account.title = "dbg"; account.content = "dbg";
        CaiboApp.getInstance().setCurrentAccount(account);
        PreferenceUtil.putString(app, "loginUsername", "dbg");
        System.out.println("account " + CaiboApp.getInstance().getCurrentAccount() + " session " + CaiboApp.getSessionParam());
        BaseMessageHandler h = new BaseMessageHandler() {
            @Override public void handleMessage(Message m) { System.out.println("MSG what=" + m.what + " arg1=" + m.arg1 + " obj=" + m.obj); }
        };
        CaiboApp.getInstance().getNetworkManager().send("dbg", RequestFactory.createSimpleRequest(h, AppConfig.getInstance(), "dbg"));
        for (int i = 0; i < 100; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        System.out.println("session now " + CaiboApp.getSessionParam());
        MatchraffleActivity a = Robolectric.buildActivity(MatchraffleActivity.class, new Intent(app, MatchraffleActivity.class)).setup().get();
        for (int i = 0; i < 100; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        System.out.println("points " + a.integralText.getText() + " user " + a.getLoginUsername());
    }
}
