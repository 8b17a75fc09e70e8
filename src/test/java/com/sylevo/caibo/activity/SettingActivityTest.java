/*
 * Drives the settings screen as a logged-out user. It checks that the identity row is grey and
 * does nothing when clicked. It then taps the update row and follows the check from its progress
 * dialog to the alarm dialog that offers the newer version. setUp runs ScreenSteps.setUp before
 * resetting the AppUpdater singleton, so every test starts without a cached updater.
 */
package com.sylevo.caibo.activity;

import static com.sylevo.caibo.activity.ScreenSteps.text;
import static com.sylevo.caibo.activity.ScreenSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;

import com.sylevo.caibo.service.AppUpdater;
import com.sylevo.cpworldcup.R;
import com.zentarex.control.AlarmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Settings of a user who is not logged in: the identity row is inert, the update row checks (291). */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() throws Exception {
        ScreenSteps.setUp();
        // Clearing the static "instance" field by reflection makes the next
        // AppUpdater.getInstance() build a new updater, so flags or listeners left by an earlier
        // test cannot carry over.
        Field updater = AppUpdater.class.getDeclaredField("instance");
        updater.setAccessible(true);
        updater.set(null, null);
    }

    @Test
    public void identityIsGreyAndCheckUpdateFindsTheNewVersion() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(0xFF888888, settings.identityInfoText.getCurrentTextColor());
        // performClick returns false when the view has no click listener, so this asserts the
        // identity row is inert, not only grey.
        assertFalse(settings.findViewById(R.id.settings_myidentityinfo).performClick());

        settings.findViewById(R.id.settings_update).performClick();
        ProgressDialog checking = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("正在检查更新，请稍后.....", shadowOf(checking).getMessage());
        // The check runs off the main thread, so the test polls until the result dialog replaces
        // the progress dialog; by then the progress dialog must already be dismissed.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlarmDialog);
        assertFalse(checking.isShowing());
        AlarmDialog update = (AlarmDialog) ShadowDialog.getLatestDialog();
        assertEquals("软件更新", text(update, R.id.alarm_tv_title));
        String message = text(update, R.id.alarm_tv_message);
        // startsWith leaves room for more change lines after the first one, and passing the
        // message as the assertion text prints it on a mismatch.
        assertTrue(message, message.startsWith("当前版本:1.0.0, 发现新版本:1.1.0, 是否更新?\n1:首页新增比赛日历"));
    }
}
