/*
 * Runs HomeActivity under Robolectric with its clock chosen through the "standin.now" system
 * property. Each test sets the property before the activity is built, and clock() clears it
 * afterwards. One test checks the gallery of match days, with today selected and the list replaced
 * on a resume that sees a new day. Others cover the countdown or ad shown for each status type and
 * the ad's link, and the daily-points dialog and raffle gate for a new registered user. The last
 * test checks that two backs exit, with the shortcut offered only on the first exit. Helpers build
 * Home at a given time, send a back key and read the ad picture's width.
 */
package com.sylevo.caibo.activity;

import static com.sylevo.caibo.activity.ScreenSteps.dialog;
import static com.sylevo.caibo.activity.ScreenSteps.register;
import static com.sylevo.caibo.activity.ScreenSteps.started;
import static com.sylevo.caibo.activity.ScreenSteps.text;
import static com.sylevo.caibo.activity.ScreenSteps.uniqueName;
import static com.sylevo.caibo.activity.ScreenSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;

import com.sylevo.lottery.model.ProjectGroup;
import com.sylevo.cpworldcup.R;
import com.zentarex.control.AlarmDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home as the stand-in's World Cup status says (792) with its match gallery (1597) and ad (791). */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Set once for the class and never cleared, so every test here runs with the real spinner
     * selection.
     */
    @BeforeClass
    public static void realGallery() {
        // Robolectric's spinner shadow otherwise fakes setSelection (no selection, a listener call on an empty list).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @Before
    public void setUp() throws Exception {
        ScreenSteps.setUp();
    }

    @After
    public void clock() {
        // Cleared after each test, so a test's clock comes only from what it sets itself.
        System.clearProperty("standin.now");
    }

    private static HomeActivity home(String now) {
        // The property must be set before the activity is built, since its requests go out during
        // setup.
        System.setProperty("standin.now", now);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void onAMatchDayShowsTheMatchDaysWithTodaySelected() throws Exception {
        // The controller is built before the clock is set, but setup() still runs after it, which
        // is what matters.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        System.setProperty("standin.now", "2014-06-18 10:00:00");
        HomeActivity home = controller.setup().get();
        // Index 2 is today's place among the 8 match days, and the gallery selects it once the
        // data has arrived.
        waitUntil(() -> home.getDates().size() > 0 && home.gallery.getSelectedItemPosition() == 2);
        assertEquals(View.VISIBLE, home.galleryBgLayout.getVisibility());
        assertEquals(View.GONE, home.adImage.getVisibility());
        // the matches of 15 lines, grouped into their 8 days in time order
        assertEquals(8, home.getDates().size());
        assertEquals(3, ((ProjectGroup) home.getDates().get(1)).getProjectCount()); // 06-14
        View today = home.gallery.getSelectedView();
        assertEquals("巴西 VS 墨西哥", text(today, R.id.galleryitem_onesel_versus));
        assertEquals("0:0", text(today, R.id.galleryitem_onesel_time));
        // the anonymous id (787) of a user who is not logged in
        waitUntil(() -> PreferenceUtil.getString(home, "unloginid").length() > 0);

        // A resume on another day asks again; the second reply replaces the days.
        ProjectGroup stale = new ProjectGroup();
        // An extra group plus a changed lastDate make the resume look like a new day. The new
        // reply must replace the list, not add to it, so the stale group goes and the count is
        // back to 8.
        home.getDates().add(stale);
        home.lastDate = "yesterday";
        controller.pause().resume();
        waitUntil(() -> !home.getDates().contains(stale));
        assertEquals(8, home.getDates().size());
        assertEquals(3, ((ProjectGroup) home.getDates().get(1)).getProjectCount());

        // Clicking today's item opens the schedule, passing that day as "opendate".
        home.gallery.performItemClick(today, 2, 2);
        Intent schedule = started(MatchProgressActivity.class);
        assertEquals("06-18", schedule.getStringExtra("opendate"));
    }

    @Test
    public void theStatusTypesShowTheCountdownOrTheAdAndItsLink() throws Exception {
        HomeActivity before = home("2014-06-01 09:00:00");          // type 1: the countdown
        waitUntil(() -> "12".equals(before.countdownText.getText().toString()));
        assertEquals(View.VISIBLE, before.countdownLayout.getVisibility());
        assertTrue(before.countdownText.getTypeface() != null);
        // The ad is recognised by the width of its background bitmap: 300 for the expected
        // picture, 0 while none is set.
        waitUntil(() -> adWidth(before) == 300);                      // then the ad picture (791)
        before.countdownLayout.performClick();
        started(MatchProgressActivity.class);

        HomeActivity restDay = home("2014-06-20 09:00:00");         // type 2 with a link: the ad
        waitUntil(() -> adWidth(restDay) == 300);
        assertEquals(View.GONE, restDay.galleryBgLayout.getVisibility());
        restDay.adImage.performClick();
        // The link intent is recorded on the application, not the activity.
        Intent link = shadowOf(restDay.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://m.lottery.example/worldcup/today.html", link.getDataString());

        HomeActivity after = home("2014-08-01 09:00:00");           // type 3: the ad and its link
        // adType and the picture both arrive from replies, so the test polls for both together.
        waitUntil(() -> "3".equals(after.adType) && adWidth(after) == 300);
        assertEquals(View.GONE, after.countdownLayout.getVisibility());
        assertEquals("http://m.lottery.example/worldcup/review.html", after.url);
    }

    @Test
    public void aLoggedInUserGetsTheDailyPointsAndTheRaffleGate() throws Exception {
        System.setProperty("standin.now", "2014-06-18 10:00:00");
        // The clock moves one day forward between registering and opening Home, so Home sees the
        // day's first login and offers the daily points.
        register(uniqueName("home"), "abc123");
        // Clears dialogs left over from registration, so dialog() returns one that Home showed.
        ShadowDialog.reset();
        HomeActivity home = home("2014-06-19 10:00:00");            // the next day: auth status (406)
        AlarmDialog daily = (AlarmDialog) dialog();
        assertEquals("每日登录", text(daily, R.id.alarm_tv_title));
        assertTrue(text(daily, R.id.alarm_tv_message).startsWith("今日首次登录获得50积分"));
        daily.findViewById(R.id.alarm_btn_ok).performClick();

        // A newly registered account has not completed its identity details, so the raffle button
        // shows the gate instead of the raffle.
        home.jifenchoujiangButton.performClick();                   // not verified yet: the gate
        AlarmDialog gate = (AlarmDialog) dialog();
        assertEquals("您尚未完善个人信息", text(gate, R.id.alarm_tv_message));
        gate.findViewById(R.id.alarm_btn_ok).performClick();  // 完善信息: the identity check
        assertTrue(dialog() instanceof InputPwdDialog);
    }

    @Test
    public void backTwiceExitsAndOnlyTheFirstExitOffersTheShortcut() throws Exception {
        HomeActivity home = home("2014-06-18 10:00:00");
        // The first back only warns with a toast; the second opens the exit dialog.
        back(home);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        back(home);
        AlarmDialog ask = (AlarmDialog) dialog();
        ask.findViewById(R.id.alarm_btn_ok).performClick();
        // Accepting sends one INSTALL_SHORTCUT broadcast named after the app and finishes Home.
        Intent shortcut = shadowOf(home.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals("指尖世界杯", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertTrue(home.isFinishing());

        // A second Home in the same application state finishes on two backs without any dialog,
        // since the shortcut was already offered once.
        ShadowDialog.reset();
        HomeActivity again = home("2014-06-18 10:00:00");
        back(again);
        back(again);
        assertTrue(again.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static void back(HomeActivity home) {
        // Only onKeyDown sees the event, as a single ACTION_DOWN back press.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static int adWidth(HomeActivity home) {
        // The ad is the view's background, not its image; anything other than a BitmapDrawable
        // counts as width 0.
        Drawable ad = home.adImage.getBackground();
        return ad instanceof BitmapDrawable ? ((BitmapDrawable) ad).getBitmap().getWidth() : 0;
    }
}
