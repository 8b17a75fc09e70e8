/*
 * Startup splash screen: it shows the loading layout, starts BackgroundService and, when no
 * "new_maccode" is stored, sends a signed ArticleRequest through RequestManager whose replies go
 * to a CaiboHandler. It then calls reLogin if isLoggedIn reports true, and posts a SplashJumper to
 * run 3000 ms later. If any step throws, it skips the delay and calls startSessionTimer at once,
 * which opens either ViterViewPager or HomeActivity and finishes this activity.
 */
package com.sylevo.caibo;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.sylevo.caibo.activity.BaseActivity;
import com.sylevo.caibo.activity.BaseMessageHandler;
import com.sylevo.caibo.activity.HomeActivity;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.activity.ViterViewPager;
import com.sylevo.caibo.service.BackgroundService;
import com.sylevo.caibo.service.RequestManager;
import com.sylevo.message.type.ArticleRequest;
import com.sylevo.cpworldcup.R;
import com.zentarex.common.BitmapLoader;
import com.zentarex.net.http.LogUtil;

/*
 * 主屏幕启动页面
 */
public class CaiboActivity extends BaseActivity {
    /**
     * Channel code that is both mixed into the MD5 sign and set on the request, so the two always
     * carry the same value.
     */
    String channel = "2";
    boolean started = true;

    /**
     * Given to the ArticleRequest so that its responses are delivered to a CaiboHandler built
     * around this activity.
     */
    public BaseMessageHandler responseHandler = new CaiboHandler(this);

    /**
     * Routes to the next screen. The isFinishing check keeps it from starting a second activity
     * once this one is already closing. While "isfirstuse" is true, it clears the flag and opens
     * ViterViewPager, so only that launch goes there. Every later launch goes to HomeActivity.
     * Both branches call finish so the splash leaves the back stack.
     */
    final void startSessionTimer() {
        boolean b = PreferenceUtil.getBoolean(CaiboActivity.this, "isfirstuse");
        if (!this.isFinishing()) {
            if (b) {
                PreferenceUtil.putBoolean(CaiboActivity.this, "isfirstuse", false);
                Intent intent = new Intent(CaiboActivity.this, ViterViewPager.class);
                this.startActivity(intent);
                this.finish();
            } else {
                Intent intent = new Intent(CaiboActivity.this, HomeActivity.class);
                this.startActivity(intent);
                this.finish();
            }
        }
    }

    @Override
    public final void handleMessage(int i, Message m) {

    }

    @Override
    public final void handleMessageWithFlag(int i, Message m, boolean b) {

    }

    @Override
    public final void handleErrorMessage(int i, Message m) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            this.hideTitleBar();
            com.umeng.a.a_2.a();
            com.umeng.a.a_2.c(CaiboActivity.this);

            this.setContentView(R.layout.loading);
            startService(new Intent(CaiboActivity.this, BackgroundService.class));

            String maccode = PreferenceUtil.getString(CaiboActivity.this, "new_maccode");
            LogUtil.debug("CaiboActivity", "new_maccode:" + maccode);

            // A null or empty stored code causes a request to be sent; any non-empty value skips
            // the whole block.
            if (maccode == null || maccode.equals("")) {

                TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

                String imei = tm.getDeviceId();
                LogUtil.debug("CaiboActivity", "imei:" + imei);

                String imsi = CaiboApp.getInstance().getImsi();

                LogUtil.debug("CaiboActivity", "imsi:" + imsi);

                WifiManager wm = (WifiManager) getSystemService(WIFI_SERVICE);
                String m_szWLANMAC = wm.getConnectionInfo().getMacAddress();
                LogUtil.debug("CaiboActivity", "mac:" + m_szWLANMAC);

                String sid = CaiboApp.getInstance().getSid();
                LogUtil.debug("CaiboActivity", "sid:" + sid);

                String time = BitmapLoader.formatTime(System.currentTimeMillis());
                LogUtil.debug("CaiboActivity", "time:" + time);

                // The sign input is imsi, sid, time, channel and a fixed suffix, joined in that
                // order. Reordering them or changing any one of them changes the MD5 result, so it
                // must match the values set on the request below.
                StringBuffer sb = new StringBuffer();

                if (imsi != null) {
                    sb.append(imsi);
                } else {
                    // A fixed fallback replaces a null imsi. The same string is used both in the
                    // sign and in setImsi, so the two stay consistent.
                    imsi = "000000000000000";
                    sb.append(imsi);

                }

                sb.append(sid);

                sb.append(time);
                sb.append(channel);
                sb.append("SIGN_SALT_PLACEHOLDER");

                String md5code = BitmapLoader.md5(sb.toString());

                LogUtil.debug("CaiboActivity", "MD5CODE = " + md5code);
                RequestManager requestManager = RequestManager.getInstance();
                ArticleRequest request = new ArticleRequest(this.responseHandler);
                request.setImsi(imsi);
                request.setSid(sid);
                request.setTime(time);
                request.setChannel(channel);
                request.setSign(md5code);
                requestManager.send(request);
            }
            if (isLoggedIn()) {
                reLogin();
            }

            String loadimage_version = PreferenceUtil.getString(CaiboActivity.this, "loadimage_version");

            if (loadimage_version != null) {
                if (loadimage_version.equals("")) {
                }
            }
            Handler handler = new Handler();

            // The 3000 ms delay keeps the loading layout on screen before SplashJumper runs with
            // this activity.
            handler.postDelayed(new SplashJumper(CaiboActivity.this), 3000);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.debug("event_startup", e.getMessage());
            startSessionTimer();
        }


    }


}
