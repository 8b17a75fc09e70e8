/*
 * Covers MyActivity for a newly registered account: the name shows at once and the points fill in
 * later. The rules row opens ShuoMing_Jifen, and the title bar's right button logs out through an
 * AlarmDialog, clearing the current account and starting HomeActivity with
 * FLAG_ACTIVITY_CLEAR_TOP. The second test only checks that CP365UseProAgreeActivity puts a
 * WebView into webview_layout, loads the agreement page and sets its title.
 */
package com.sylevo.caibo.activity;

import static com.sylevo.caibo.activity.ScreenSteps.dialog;
import static com.sylevo.caibo.activity.ScreenSteps.next;
import static com.sylevo.caibo.activity.ScreenSteps.register;
import static com.sylevo.caibo.activity.ScreenSteps.started;
import static com.sylevo.caibo.activity.ScreenSteps.uniqueName;
import static com.sylevo.caibo.activity.ScreenSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cpworldcup.R;
import com.zentarex.control.AlarmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My page with the stand-in's points (1601), the points rules, logout; and the user agreement. */
@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    @Before
    public void setUp() throws Exception {
        // Prepares the ScreenSteps environment before each test.
        ScreenSteps.setUp();
    }

    @Test
    public void showsNameAndPointsOpensTheRulesAndLogsOut() throws Exception {
        String name = uniqueName("my");
        register(name, "abc123");
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        // The name is bound as soon as the screen is built, with no wait.
        assertEquals(name, my.nameText.getText().toString());
        // Points arrive after setup, so the test waits for a positive value before comparing the
        // text.
        waitUntil(() -> my.points > 0);
        assertEquals(String.valueOf(my.points), my.pointsText.getText().toString());
        assertEquals(View.VISIBLE, my.passwordLayout.getVisibility());   // logintype "0"

        my.pointsRuleLayout.performClick();
        // next gives the screen the rules row started, cast to ShuoMing_Jifen.
        ShuoMing_Jifen rules = next(ShuoMing_Jifen.class);
        assertEquals("积分说明", rules.baseLayout.titleText.getText().toString());

        my.baseLayout.rightButton.performClick();                        // 注销
        AlarmDialog ask = (AlarmDialog) dialog();
        ask.findViewById(R.id.alarm_btn_ok).performClick();
        // Confirming clears the current account before the home screen is started.
        assertNull(CaiboApp.getInstance().getCurrentAccount());
        Intent home = started(HomeActivity.class);
        // The bitwise AND is non-zero only if CLEAR_TOP is set, which clears screens stacked above
        // the home screen.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void theAgreementLoadsTheLicensePage() {
        CP365UseProAgreeActivity agreement = Robolectric.buildActivity(CP365UseProAgreeActivity.class).setup().get();
        LinearLayout holder = (LinearLayout) agreement.findViewById(R.id.webview_layout);
        // The WebView is the first child of the holder, and its shadow reports the last URL it
        // loaded.
        assertEquals("http://m.lottery.example/agreement.html", shadowOf((WebView) holder.getChildAt(0)).getLastLoadedUrl());
        assertEquals("星运使用协议", agreement.baseLayout.titleText.getText().toString());
    }
}
