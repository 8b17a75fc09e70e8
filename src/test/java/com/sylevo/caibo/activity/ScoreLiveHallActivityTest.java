/*
 * Exercises the live-score hall, whose tabs are MatchListControllers keyed by byte in listsByTab,
 * each filled asynchronously from the server. open() sets or clears the current account and keeps
 * the ActivityController, so close() can tear the screen down and log out after each test. rows()
 * waits for a tab's list to arrive before a test reads it. Some tests feed replies straight into
 * requestCallback, to check merging and grouping without going through the server. Tab buttons are
 * found with findViewById using the tab number.
 */
package com.sylevo.caibo.activity;

import static com.sylevo.caibo.activity.ScreenSteps.currentAccount;
import static com.sylevo.caibo.activity.ScreenSteps.uniqueName;
import static com.sylevo.caibo.activity.ScreenSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.model.ListGroup;
import com.sylevo.caibo.model.MatchDetail;
import com.sylevo.cpworldcup.R;
import com.zentarex.widget.MatchListAdapter;
import com.zentarex.widget.MatchListController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/** The live-score hall against the stand-in (data/live), and the rules its lists rest on. */
@RunWith(RobolectricTestRunner.class)
public class ScoreLiveHallActivityTest {

    /**
     * Kept so close() can finish the activity's lifecycle. Every test must call open(), or close()
     * fails on a null controller.
     */
    private ActivityController<ScoreLiveHallActivity> controller;

    @Before
    public void server() {
        ScreenSteps.start();
    }

    @After
    public void close() {
        // Runs the rest of the lifecycle so the screen does not outlive its test.
        controller.pause().stop().destroy();
        // Clears the account so the next test does not start logged in.
        CaiboApp.getInstance().setCurrentAccount(null);
    }

    /** Opens the hall from Home as the given user (null: logged out). */
    private ScoreLiveHallActivity open(String user) {
        if (user == null) {
            CaiboApp.getInstance().setCurrentAccount(null);
        } else {
            currentAccount(user);
        }
        // setup() takes the activity through create, start and resume, which begins its first list
        // request.
        controller = Robolectric.buildActivity(ScoreLiveHallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScoreLiveHallActivity.class)).setup();
        return controller.get();
    }

    private static MatchListController tab(ScoreLiveHallActivity a, int tab) {
        // The int is narrowed to byte so the lookup key is boxed as a Byte; an Integer key would
        // never equal a Byte key.
        return (MatchListController) a.listsByTab.get((byte) tab);
    }

    /** The tab's rows once its list has arrived. */
    private static Vector rows(ScoreLiveHallActivity a, int tab) throws InterruptedException {
        // Waits through three states: no controller yet for the tab, a controller with no items,
        // and an empty list.
        waitUntil(() -> tab(a, tab) != null && tab(a, tab).getItems() != null && !tab(a, tab).getItems().isEmpty());
        return tab(a, tab).getItems();
    }

    /** Taps list position pos (0 is the pull header) with the row view the list would pass. */
    private static void tapRow(MatchListController list, int pos) {
        ListView view = list.getListView();
        // The row view is built fresh with no convertView, and pos is passed as both position and
        // id.
        view.performItemClick(view.getAdapter().getView(pos, null, view), pos, pos);
    }

    /**
     * Returns the first row whose start equals the given value. The tests use "1" for a live match
     * and "2" for an ended one. Throws if there is no such row, so the test stops there.
     */
    private static int indexOf(Vector rows, String start) {
        for (int i = 0; i < rows.size(); i++) {
            if (start.equals(((MatchDetail) rows.get(i)).start)) {
                return i;
            }
        }
        throw new AssertionError("no row with start " + start);
    }

    /** No follows yet jumps to 竞彩; a live match followed there shows in 我的关注 and is unfollowed there. */
    @Test
    public void followOnLotteryTabThenAttentionTab() throws Exception {
        // A fresh user follows nothing, so the hall lands on tab 3 rather than the attention tab.
        ScoreLiveHallActivity a = open(uniqueName("live"));
        Vector jc = rows(a, 3);
        assertEquals(3, a.selectedTab);
        // The right button toggles edit mode, and its label switches to 完成 while editing.
        a.baseLayout.rightButton.performClick();
        assertEquals("完成", a.baseLayout.rightButton.getText().toString());
        int live = indexOf(jc, "1");
        MatchDetail match = (MatchDetail) jc.get(live);
        // The list position is one more than the row index, because of the header at position 0.
        tapRow(tab(a, 3), live + 1);
        // isAttention flips to "1" only when the follow reply has been handled.
        waitUntil(() -> "1".equals(match.isAttention));
        assertEquals("关注成功，请在我的关注里查看比赛状况", ShadowToast.getTextOfLatestToast());

        a.findViewById(1).performClick();
        waitUntil(() -> tab(a, 1).getAdapterFor("竞彩") != null);
        MatchListController attention = tab(a, 1);
        // The followed match is the first row of the 竞彩 section, and no 足彩 section is made because
        // nothing there is followed.
        assertEquals(match.matchId, ((MatchDetail) attention.getAdapterFor("竞彩").getItem(0)).matchId);
        assertNull(attention.getAdapterFor("足彩"));
        assertEquals("移除关注", a.baseLayout.rightButton.getText().toString());
        // the timer's sync (321) of the playing followed match keeps it in its section
        new SynMatchTask(a, null).run();
        // pendingRequestId is non-negative while the sync request is out, and -1 once its reply
        // has been handled.
        assertTrue(a.pendingRequestId >= 0);
        waitUntil(() -> a.pendingRequestId == -1);
        assertEquals(match.matchId, ((MatchDetail) attention.getAdapterFor("竞彩").getItem(0)).matchId);
        // After the merge the same match keeps both its place and its kick-off time.
        assertEquals(match.matchTime, ((MatchDetail) attention.getAdapterFor("竞彩").getItem(0)).matchTime);
        a.baseLayout.rightButton.performClick();
        // Edit mode sets the section's adapter mode to 1, so the next tap unfollows instead of
        // opening details.
        assertEquals(1, attention.getAdapterFor("竞彩").mode);
        MatchDetail followed = (MatchDetail) attention.getAdapterFor("竞彩").getItem(0);
        tapRow(attention, 3);
        // A successful unfollow sets isAttention back to "0" on the same row object.
        waitUntil(() -> "0".equals(followed.isAttention));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
    }

    /** 竞彩 lists its newest issue with a "more" footer, loads page 2, then another issue. */
    @Test
    public void lotteryTabMoreAndIssuePicker() throws Exception {
        // Logged out, the hall opens on tab 2, whose first page holds 14 rows.
        ScoreLiveHallActivity a = open(null);
        assertEquals(14, rows(a, 2).size());
        a.findViewById(3).performClick();
        Vector jc = rows(a, 3);
        MatchListController list = tab(a, 3);
        Button issue = (Button) list.getHeaderView().findViewById(R.id.issuelist_button);
        assertEquals("2014-06-20", issue.getText().toString());
        assertEquals(20, jc.size());
        // The one footer is the "more" row shown under the first page of 20.
        assertEquals(1, list.getListView().getFooterViewsCount());

        // Position 21 is the footer: the header plus 20 rows. The next page brings the total to 22
        // and removes the footer, so no further page is offered.
        list.getListView().performItemClick(list.footerView, 21, 0);
        waitUntil(() -> list.getItems().size() == 22);
        assertEquals(0, list.getListView().getFooterViewsCount());

        issue.performClick();
        // Tapping the issue button requests the issue list, and its titles are stored per tab in
        // menuItemsByTab.
        waitUntil(() -> a.menuItemsByTab.get((byte) 3) != null);
        assertEquals(Arrays.asList("2014-06-20", "2014-06-19"), a.menuItemsByTab.get((byte) 3));
        // Choosing a title from the context menu loads that issue. Its 3 rows replace the list,
        // and the button shows the chosen issue.
        a.onContextItemSelected(new RoboMenuItem(1).setTitle("2014-06-19"));
        waitUntil(() -> list.getItems().size() == 3);
        assertEquals("2014-06-19", issue.getText().toString());
    }

    /** 篮球 lists live rows; back on the tab the live poll (327) brings moved scores; a row opens its details. */
    @Test
    public void basketballLiveScores() throws Exception {
        ScoreLiveHallActivity a = open(null);
        // Waits for the first tab to load, so the switch to basketball does not overlap the hall's
        // initial request.
        rows(a, 2);
        a.findViewById(5).performClick();
        Vector rows = rows(a, 5);
        // Snapshots each row's score by playId, to compare after the poll.
        Map<String, String> before = new HashMap<>();
        for (Object o : rows) {
            MatchDetail m = (MatchDetail) o;
            before.put(m.playId, m.guestScore + ":" + m.hostScore);
        }
        // Real time has to pass so that a later poll can return scores that differ from the
        // snapshot.
        Thread.sleep(4500);
        a.findViewById(2).performClick();
        a.findViewById(5).performClick();
        // Checks the same row objects captured above, so it passes only if the poll updates rows
        // in place rather than replacing the vector.
        waitUntil(() -> {
            for (Object o : rows) {
                MatchDetail m = (MatchDetail) o;
                if (!before.get(m.playId).equals(m.guestScore + ":" + m.hostScore)) {
                    return true;
                }
            }
            return false;
        });

        tapRow(tab(a, 5), 1);
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(BasketBallMatchDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen gets the row's playId and the hall's current issue as extras.
        assertEquals(((MatchDetail) rows.get(0)).playId, details.getStringExtra("playid"));
        assertEquals("2014-06-20", details.getStringExtra("issue"));
    }

    private static MatchDetail match(String id, String start, String home, String away) {
        // status mirrors start; scoreHost and awayHost hold the home and away scores; lotteryId
        // defaults to "300", one of the 足彩 ids.
        MatchDetail m = new MatchDetail();
        m.matchId = id;
        m.start = start;
        m.status = start;
        m.scoreHost = home;
        m.awayHost = away;
        m.lotteryId = "300";
        return m;
    }

    private static List<String> ids(Vector rows) {
        List<String> ids = new ArrayList<>();
        for (Object o : rows) {
            ids.add(((MatchDetail) o).matchId);
        }
        return ids;
    }

    /** The 322 sync merge: a new live match on top, a changed score flagged, ended matches moved after the live ones, kick-off times kept. */
    @Test
    public void syncMergesChangedEndedAndNewRows() throws Exception {
        ScoreLiveHallActivity a = open(null);
        rows(a, 2);
        MatchListController list = tab(a, 2);
        // E has not started and carries a kick-off time, to show the merge does not overwrite it.
        MatchDetail waiting = match("E", "0", "", "");
        waiting.matchTime = "06-20 21:00";
        // Replaces the tab's rows with A and B live, C ended, and D and E not started; the last
        // argument is the adapter mode.
        list.setPrimaryAdapter(new MatchListAdapter(a, new Vector(Arrays.asList(match("A", "1", "1", "0"),
                match("B", "1", "0", "0"), match("C", "2", "2", "2"), match("D", "0", "", ""), waiting)), (byte) 0));
        // items carries updates to shown live rows (A's host score 1 to 2, B now ended), extras
        // carries D now live, and history carries E ended 1:1.
        ListGroup sync = new ListGroup();
        sync.items = new Vector(Arrays.asList(match("A", "1", "2", "0"), match("B", "2", "0", "0")));
        sync.extras = new Vector(Arrays.asList(match("D", "1", "0", "0")));
        sync.history = new Vector(Arrays.asList(match("E", "2", "1", "1")));
        // The reply is handed straight to the callback with arg1 322 and arg2 -1, with no request
        // going out.
        a.requestCallback.handleMessage(Message.obtain(null, 0, 322, -1, sync));

        Vector rows = list.getItems();
        // Trace: D, newly live, goes on top; A and B keep their order; E, just ended, comes before
        // C, which had already ended.
        assertEquals(Arrays.asList("D", "A", "B", "E", "C"), ids(rows));
        MatchDetail changed = (MatchDetail) rows.get(1);
        assertEquals("2", changed.scoreHost);
        // A's changed score flags the row as updated and records changedSide.
        assertEquals("1", changed.updated);
        assertEquals("1", changed.changedSide);
        // The newly live D is also flagged as updated.
        assertEquals("1", ((MatchDetail) rows.get(0)).updated);
        assertEquals("2", ((MatchDetail) rows.get(2)).start);
        assertEquals("1:1", ((MatchDetail) rows.get(3)).scoreHost + ":" + ((MatchDetail) rows.get(3)).awayHost);
        // The merged E keeps the kick-off time set on the original object.
        assertEquals("06-20 21:00", waiting.matchTime);
        // C was not in the sync, so its updated flag keeps the default.
        assertEquals("0", ((MatchDetail) rows.get(4)).updated);
    }

    /** 我的关注: an empty list later shows the hint; followed matches fall into 足彩 (300/302/303), 竞彩 (201), 北单 (400). */
    @Test
    public void attentionSectionsAndEmptyHint() throws Exception {
        ScoreLiveHallActivity a = open(uniqueName("live"));
        rows(a, 3);
        a.findViewById(1).performClick();
        // Waits until the hint title is visible and has text, because the empty list and its hint
        // arrive after the tab switch.
        waitUntil(() -> a.titleView != null && a.titleView.getVisibility() == View.VISIBLE && a.titleView.getText().length() > 0);
        assertTrue(a.titleView.getText().toString().startsWith("您目前没有关注的比赛"));

        MatchDetail zc = match("1", "1", "0", "0");
        MatchDetail zc2 = match("2", "0", "", "");
        zc2.lotteryId = "302";
        MatchDetail jc = match("3", "0", "", "");
        jc.lotteryId = "201";
        MatchDetail bd = match("4", "0", "", "");
        bd.lotteryId = "400";
        MatchDetail other = match("5", "0", "", "");
        other.lotteryId = "999";
        // The followed-matches reply is fed in directly. The 999 match has no section and must be
        // dropped.
        a.requestCallback.handleMessage(Message.obtain(null, 0, 304, -1, new Vector(Arrays.asList(zc, jc, other, zc2, bd))));
        MatchListController attention = tab(a, 1);
        // Rows keep their order in the reply within each section: "1" (300) before "2" (302).
        assertEquals(Arrays.asList("1", "2"), ids(attention.getItemsFor("足彩")));
        assertEquals(Arrays.asList("3"), ids(attention.getItemsFor("竞彩")));
        assertEquals(Arrays.asList("4"), ids(attention.getItemsFor("北单")));
        // Seven entries is consistent with three section titles plus four rows, which puts 竞彩 at
        // index 3, after 足彩 and its two rows.
        assertEquals(7, attention.getGroupAdapter().getCount());
        assertEquals("竞彩", attention.getGroupAdapter().getItem(3));
        // Once matches exist the empty hint is hidden.
        assertEquals(View.GONE, a.titleView.getVisibility());
    }

    /** Edit mode: an ended match cannot be followed, leaving edit mode restores the label, a normal tap opens the details. */
    @Test
    public void editModeBranches() throws Exception {
        ScoreLiveHallActivity a = open(uniqueName("live"));
        // Tab 3 loads first for a fresh user; only then is tab 2 opened, so the two loads do not
        // overlap.
        rows(a, 3);
        a.findViewById(2).performClick();
        Vector zc = rows(a, 2);
        assertEquals("添加关注", a.baseLayout.rightButton.getText().toString());
        a.baseLayout.rightButton.performClick();
        MatchListAdapter adapter = tab(a, 2).getPrimaryAdapter();
        assertEquals(1, adapter.mode);
        int ended = indexOf(zc, "2");
        // In edit mode an ended row is refused with a toast, and its isAttention stays "0".
        tapRow(tab(a, 2), ended + 1);
        assertEquals("已结束的比赛无法关注！", ShadowToast.getTextOfLatestToast());
        assertEquals("0", ((MatchDetail) zc.get(ended)).isAttention);

        a.baseLayout.rightButton.performClick();
        // Leaving edit mode puts the same adapter back in mode 0 and restores the label.
        assertEquals(0, adapter.mode);
        assertEquals("添加关注", a.baseLayout.rightButton.getText().toString());
        // Outside edit mode the same tap opens the match details, passing matchId and start.
        tapRow(tab(a, 2), ended + 1);
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(MatchDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(((MatchDetail) zc.get(ended)).matchId, details.getStringExtra("matchId"));
        assertEquals("2", details.getStringExtra("start"));
    }
}
