/*
 * Drives the launcher activity CaiboActivity under Robolectric in two stored states and checks
 * where the splash leads. On a first start, with nothing stored, the splash must set "new_maccode"
 * to "1" and start BackgroundService. Only then is the main looper advanced three seconds, so that
 * the splash's delayed hand-off to the guide runs. The later-start test seeds the preferences and
 * the current account itself, so the splash renews the session and opens HomeActivity instead.
 * Both tests use the Application that setUp gets from ScreenSteps.start.
 */
package com.sylevo.caibo;

import static com.sylevo.caibo.activity.ScreenSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sylevo.caibo.activity.ScreenSteps;
import com.sylevo.caibo.activity.HomeActivity;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.activity.ViterViewPager;
import com.sylevo.caibo.model.MessageInfo;
import com.sylevo.caibo.service.BackgroundService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The app's start, from the launcher through the splash to the next screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Application app;

    @Before
    public void setUp() {
        app = ScreenSteps.start();
    }

    @Test
    public void firstStartRegistersTheDeviceAndOpensTheGuide() throws Exception {
        CaiboActivity splash = Robolectric.buildActivity(CaiboActivity.class).setup().get();
        // Polled rather than asserted at once, since the flag is not yet written when setup()
        // returns.
        waitUntil(() -> "1".equals(PreferenceUtil.getString(app, "new_maccode")));
        assertEquals(BackgroundService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Advances the paused main looper by three seconds of virtual time; the next started
        // activity is read only after this, once the splash's posted step has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ViterViewPager.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The first start turns "isfirstuse" off, which is the state the second test seeds by
        // hand.
        assertFalse(PreferenceUtil.getBoolean(app, "isfirstuse"));
    }

    @Test
    public void laterStartWithAnAccountRenewsTheSessionAndOpensHome() throws Exception {
        // These values together describe a returning user: first use over, device code already
        // set, and an account whose subtitle matches the stored login name.
        PreferenceUtil.putBoolean(app, "isfirstuse", false);
        PreferenceUtil.putString(app, "new_maccode", "1");
        PreferenceUtil.putString(app, "loginUsername", "startuser");
        MessageInfo account = new MessageInfo();
        account.subtitle = "startuser";
        account.title = "10001";
        CaiboApp.getInstance().setCurrentAccount(account);
        // With the session id cleared, the ";jsessionid=" prefix awaited below can only come from
        // a session the splash fetched itself.
        CaiboApp.setSessionId(null);

        CaiboActivity splash = Robolectric.buildActivity(CaiboActivity.class).setup().get();
        waitUntil(() -> CaiboApp.getSessionParam().startsWith(";jsessionid="));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
