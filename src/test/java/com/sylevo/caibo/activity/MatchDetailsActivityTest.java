/*
 * Tests MatchDetailsActivity on replies picked by match id and start value. open sets the current
 * account, builds the screen through newIntent and waits until matchDetail is filled. The tests
 * then read bound views, press follow, reload through the title bar's right button, and turn the
 * goal notice on and off through confirmation dialogs. A reload is seen by reference: a new
 * MatchDetail replaces the old one, so the tests keep the previous object and wait until the field
 * changes. The second test also edits a MatchDetail and redraws it with showMatchInfo, without
 * another request.
 */
package com.sylevo.caibo.activity;

import static com.sylevo.caibo.activity.ScreenSteps.currentAccount;
import static com.sylevo.caibo.activity.ScreenSteps.openScreen;
import static com.sylevo.caibo.activity.ScreenSteps.text;
import static com.sylevo.caibo.activity.ScreenSteps.uniqueName;
import static com.sylevo.caibo.activity.ScreenSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.model.MatchDetail;
import com.sylevo.caibo.model.MatchEvent;
import com.sylevo.cpworldcup.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Football match details (305) with follow (306) and goal notices (313/320) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MatchDetailsActivityTest {

    @Before
    public void server() {
        // Prepares the ScreenSteps environment before each test.
        ScreenSteps.start();
    }

    @After
    public void logout() {
        // Clears the account open set, so the next test starts with no one logged in.
        CaiboApp.getInstance().setCurrentAccount(null);
    }

    /** Opens the details as a hall row does, once the reply is shown. */
    static MatchDetailsActivity open(String user, String matchId, String lotteryId, String issue, String start)
            throws InterruptedException {
        // The account is made current before the intent is built and the screen starts.
        currentAccount(user);
        // The screen counts as open only once matchDetail is non-null, that is, once the reply has
        // been bound.
        return openScreen(MatchDetailsActivity.class, MatchDetailsActivity.newIntent(
                RuntimeEnvironment.getApplication(), user, matchId, lotteryId, issue, start), a -> a.matchDetail != null);
    }

    /**
     * Checks which question the latest AlertDialog asks before pressing its positive button, so
     * asking on instead of off fails here.
     */
    private static void confirm(MatchDetailsActivity a, String question) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(question, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** A live match shows its score and events; once followed and refreshed, the goal notice is turned on and off. */
    @Test
    public void liveMatchFollowAndGoalNotice() throws Exception {
        String user = uniqueName("live");
        MatchDetailsActivity a = open(user, "2003", "201", "2014-06-20", "1");
        assertEquals("西班牙", text(a, R.id.matchdetails_TextView_home));
        // Only the home score is fixed; the regex accepts both 1-0 and 1-1.
        assertTrue(text(a, R.id.matchdetails_TextView_score).matches("1-[01]"));
        LinearLayout home = (LinearLayout) a.findViewById(R.id.linearLayout_homeScore);
        assertEquals("27'", text(home.getChildAt(0), R.id.textView_matchInfo_time));
        // The goal-notice row stays hidden until the match is followed.
        assertEquals(View.GONE, a.findViewById(R.id.notyify_me_linearlayout).getVisibility());

        a.attentionButton.performClick();
        // Waits for both the follow flag and the release of progressDialog3 before the toast is
        // read.
        waitUntil(() -> "1".equals(a.matchDetail.isAttention) && a.progressDialog3 == null);
        assertEquals("关注成功，请在我的关注里查看比赛状况", ShadowToast.getTextOfLatestToast());

        // Keeps the current object so the wait below can see the reload replace it.
        MatchDetail followed = a.matchDetail;
        a.baseLayout.rightButton.performClick();
        waitUntil(() -> a.matchDetail != followed);
        // After following and reloading, the follow button is gone and the goal-notice row is
        // shown.
        assertEquals(View.GONE, a.attentionButton.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.notyify_me_linearlayout).getVisibility());
        a.notifyRadio.performClick();
        confirm(a, "是否开启本场比赛的进球通知？");
        // The radio is expected checked only once the reply has set isGoalNotice to "1".
        waitUntil(() -> "1".equals(a.matchDetail.isGoalNotice));
        assertTrue(a.notifyRadio.isChecked());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        a.notifyRadio.performClick();
        confirm(a, "是否取消本场比赛的进球通知？");
        waitUntil(() -> "0".equals(a.matchDetail.isGoalNotice));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());

        a.notifyRadio.performClick();                                // asked to turn it on, but declined
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Same reference trick as above: the reload after declining must show the radio still
        // unchecked, so the declined choice was not stored.
        MatchDetail declined = a.matchDetail;
        a.baseLayout.rightButton.performClick();
        waitUntil(() -> a.matchDetail != declined);
        assertFalse(a.notifyRadio.isChecked());
    }

    /**
     * Builds an event with only type, minute and a fixed name, enough for one row to be drawn.
     */
    private static MatchEvent event(String type, String mins) {
        MatchEvent e = new MatchEvent();
        e.type = type;
        e.mins = mins;
        e.name = "X";
        return e;
    }

    /**
     * Compares by ConstantState because each getDrawable call yields a new Drawable object;
     * drawables from the same resource share their state, while the objects never match.
     */
    private static void assertIcon(MatchDetailsActivity a, LinearLayout rows, int row, int icon) {
        TextView time = (TextView) rows.getChildAt(row).findViewById(R.id.textView_matchInfo_time);
        assertSame(a.getResources().getDrawable(icon).getConstantState(), time.getCompoundDrawables()[0].getConstantState());
    }

    /** The SP row shows only with all three SP values; each event type has its icon; start "2" hides follow and notice. */
    @Test
    public void spRowEventIconsAndPreview() throws Exception {
        // Start "2" opens the match in preview form, where follow and notice are hidden.
        MatchDetailsActivity a = open(uniqueName("live"), "2001", "201", "2014-06-20", "2");
        assertEquals("4-0", text(a, R.id.matchdetails_TextView_score));
        assertEquals(View.VISIBLE, a.findViewById(R.id.matchLotteryOdds_RelativeLayout).getVisibility());
        assertEquals("1.20", text(a, R.id.matchdetails_TextView_matchLotteryOddsData_1));
        assertEquals(View.GONE, a.attentionButton.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.notyify_me_linearlayout).getVisibility());
        LinearLayout home = (LinearLayout) a.findViewById(R.id.linearLayout_homeScore);
        LinearLayout away = (LinearLayout) a.findViewById(R.id.linearLayout_awayScore);
        assertIcon(a, home, 1, R.drawable.dianqiu);
        assertIcon(a, away, 0, R.drawable.wulong);

        MatchDetail detail = a.matchDetail;
        // Blanking one of the three SP values must hide the whole SP row.
        detail.oddsLose = "";
        // Types "0" to "4", one row each in order, must show the five icons listed below in the
        // same order.
        detail.homeEvents = new MatchEvent[] {event("0", "1"), event("1", "2"), event("2", "3"), event("3", "4"), event("4", "5")};
        detail.awayEvents = new MatchEvent[0];
        // Redraws straight from the edited object, with no request.
        a.showMatchInfo(detail);
        assertEquals(View.GONE, a.findViewById(R.id.matchLotteryOdds_RelativeLayout).getVisibility());
        int[] icons = {R.drawable.jinqiu, R.drawable.dianqiu, R.drawable.wulong, R.drawable.huangpai, R.drawable.hongpai};
        for (int i = 0; i < icons.length; i++) {
            assertIcon(a, home, i, icons[i]);
        }
        // An empty away array must leave no rows, so rows from the earlier draw are cleared.
        assertEquals(0, away.getChildCount());
    }
}
