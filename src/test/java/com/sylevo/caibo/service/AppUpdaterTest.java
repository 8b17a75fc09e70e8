/*
 * Exercises the update flow in three ways. A manual check goes through the offer dialog to a
 * download and an install intent. A silent check offers the update only on some network types.
 * Direct handleMessage calls cover the forced update, the up-to-date manual check and the network
 * failure. setUp rebuilds the singleton and makes Wi-Fi the active network, and each test sets up
 * SettingActivity before acting. Parsed UpdateInfo values let the later cases reach handler
 * branches without a request.
 */
package com.sylevo.caibo.service;

import static com.sylevo.caibo.activity.ScreenSteps.nextStarted;
import static com.sylevo.caibo.activity.ScreenSteps.text;
import static com.sylevo.caibo.activity.ScreenSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;

import com.sylevo.caibo.activity.ScreenSteps;
import com.sylevo.caibo.activity.SettingActivity;
import com.sylevo.caibo.model.UpdateInfo;
import com.sylevo.cpworldcup.R;
import com.zentarex.common.util.json.JsonObject;
import com.zentarex.control.AlarmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The update check (291) finds the stand-in's newer version, downloads it and starts its install. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {

    private Application app;
    private AppUpdater updater;

    @Before
    public void setUp() {
        app = ScreenSteps.start();
        // Nulling the static instance before getInstance gives each test a new updater, with no
        // busy flag or listener left from before.
        AppUpdater.instance = null;
        updater = AppUpdater.getInstance();
        // Wi-Fi is connected by default; a test that needs a mobile network replaces it.
        network(ConnectivityManager.TYPE_WIFI, 0);
    }

    @Test
    public void downloadsTheNewVersionAndStartsItsInstall() throws Exception {
        Robolectric.buildActivity(SettingActivity.class).setup();
        updater.checkUpdate(null);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlarmDialog);
        // Confirming the offer starts the download, and a progress dialog titled for downloading
        // replaces the alarm dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.alarm_btn_ok).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("正在下载", shadowOf(progress).getTitle());

        // nextStarted waits for the install intent. By then the download has ended, so the
        // progress reads 100% and the dialog is gone.
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("cpworldcup-1.1.0.apk", install.getData().getLastPathSegment());
        // Equal byte lengths with the reference file show that the whole file was written, not
        // part of it.
        assertEquals(new File("stubs/server/data/files/download.example/app/cpworldcup-1.1.0.apk").length(),
                new File(install.getData().getPath()).length());
        assertEquals("已下载 100%", shadowOf(progress).getMessage().toString());
        assertFalse(progress.isShowing());
    }

    @Test
    public void aSilentCheckOffersTheUpdateOnlyOnTheListedNetworks() throws Exception {
        Robolectric.buildActivity(SettingActivity.class).setup();
        // An EDGE mobile network is not in the allowed list "1,3", so the silent check ends with
        // no dialog. The UMTS network that follows is allowed, and the offer appears.
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE); // 2G: not in "1,3"
        updater.checkUpdateSilently();
        // Nothing visible happens when the update is not offered, so the test waits for busy to
        // clear instead of waiting for a dialog.
        waitUntil(() -> !updater.busy);
        assertNull(ShadowDialog.getLatestDialog());
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS); // 3G
        updater.checkUpdateSilently();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlarmDialog);
    }

    @Test
    public void forcedOnWifiUpToDateOnAManualCheckAndFailures() throws Exception {
        Robolectric.buildActivity(SettingActivity.class).setup();
        // info(2) sets isUpdate 2, the forced case: the dialog cannot be cancelled and its cancel
        // button is gone.
        updater.handleMessage(Message.obtain(updater, 0, info(2)));        // forced: no way round it
        Dialog forced = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(View.GONE, forced.findViewById(R.id.alarm_btn_cancel).getVisibility());

        updater.silentCheck = false;                                       // a manual check: nothing newer
        // With silentCheck false and checking true, the handler answers as for a manual check. So
        // isUpdate 0 shows the up-to-date message instead of staying silent.
        AppUpdater.checking = true;
        updater.handleMessage(Message.obtain(updater, 0, info(0)));
        assertEquals("当前版本:1.0.0,\n已是最新版,无需更新!",
                text(ShadowDialog.getLatestDialog(), R.id.alarm_tv_message));

        boolean[] ended = new boolean[1];                                  // no network: say so, end the progress
        // The listener records whether it was called with 291, the update request, when the
        // failure is handled.
        updater.listener = (what, params) -> ended[0] = what == 291;
        // A 601 message with no object takes the failure path: a network error toast, and the
        // listener is told that request 291 has ended.
        updater.handleMessage(Message.obtain(updater, 601));
        assertEquals(app.getString(R.string.err_network), ShadowToast.getTextOfLatestToast());
        assertTrue(ended[0]);
    }

    private static UpdateInfo info(int isUpdate) {
        // Builds a reply with one info line, the given isUpdate, a download address, an empty
        // update_type and version 9.0.0. It is parsed by the same UpdateInfo.parse used for real
        // replies.
        return UpdateInfo.parse(new JsonObject("{\"info\":[{\"line\":\"x\"}],\"isUpdate\":" + isUpdate
                + ",\"add\":\"http://download.example/app/x.apk\",\"update_type\":\"\",\"version\":\"9.0.0\"}"));
    }

    private void network(int type, int subtype) {
        // Makes a connected network of the given type and subtype the active one; the silent check
        // reads it to decide whether to offer.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }
}
