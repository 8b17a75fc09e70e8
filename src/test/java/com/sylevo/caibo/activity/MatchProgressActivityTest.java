/*
 * Opens MatchProgressActivity in both modes and reads the expandable list it builds: mode 1 groups
 * matches by group code, mode 0 by day. open waits until the adapter has at least one group, and
 * groups turns the current mode's items into comparable keys. The tests check which group is
 * expanded on entry and the text of child rows from adapter.getChildView. They also check the team
 * dialog a row opens and the switch from date to group mode through groupCheckBox.
 */
package com.sylevo.caibo.activity;

import static com.sylevo.caibo.activity.ScreenSteps.openScreen;
import static com.sylevo.caibo.activity.ScreenSteps.text;
import static com.sylevo.caibo.activity.ScreenSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.sylevo.cpworldcup.R;
import com.sylevo.lottery.model.ProjectGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Match schedule (packet 1597) in both modes, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MatchProgressActivityTest {

    @Before
    public void grant() {
        ScreenSteps.start();
    }

    static MatchProgressActivity open(Intent intent) throws InterruptedException {
        // Counts the screen as ready once the adapter holds at least one group.
        return openScreen(MatchProgressActivity.class, intent, a -> a.adapter.getGroupCount() > 0);
    }

    /** The groups' keys: the group key in group mode, the day in date mode. */
    static List<String> groups(MatchProgressActivity a) {
        List<String> keys = new ArrayList<>();
        // Each item is cast to ProjectGroup; mode 1 keys by code, any other mode by the title
        // formatted with "mm-dd", giving keys such as "06-19".
        for (Object item : a.getItems(a.getMode())) {
            ProjectGroup group = (ProjectGroup) item;
            keys.add(a.getMode() == 1 ? group.getCode() : ProjectGroup.formatDateTime("mm-dd", group.getTitle()));
        }
        return keys;
    }

    /** Home's match button: grouped by group, only the stage being played open; a row offers both teams. */
    @Test
    public void groupModeOpensStagePlayedAndTeamInfo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A plain intent with no date must open in mode 1.
        MatchProgressActivity a = open(new Intent(app, MatchProgressActivity.class));
        assertEquals(1, a.getMode());
        assertEquals(Arrays.asList("A组", "B组", "1/8决赛", "1/4决赛"), groups(a));
        for (int i = 0; i < 4; i++) {
            // i == 2 is true only for the third group, so every other group must be collapsed.
            assertEquals(i == 2, a.matchListView.isGroupExpanded(i));
        }
        // With a null convertView the adapter builds a fresh row for group 0, child 0, whether or
        // not it is on screen.
        View played = a.adapter.getChildView(0, 0, false, null, a.matchListView);
        // A played match reads team, score, team, channel, time; the parts are joined here by
        // single spaces.
        assertEquals("巴西 3:1 克罗地亚 CCTV5 06-13 04:00", text(played, R.id.matchprogress_childitem_tv_team1) + " "
                + text(played, R.id.matchprogress_childitem_tv_match) + " "
                + text(played, R.id.matchprogress_childitem_tv_team2) + " "
                + text(played, R.id.matchprogress_childitem_tv_channel) + " "
                + text(played, R.id.matchprogress_childitem_tv_time));
        View coming = a.adapter.getChildView(2, 0, false, null, a.matchListView);
        // A match not yet played shows the vs image instead of a score.
        assertEquals(View.VISIBLE, coming.findViewById(R.id.matchprogress_childitem_img_vs).getVisibility());

        coming.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's first line names the home team; its second line opens that team's info.
        assertEquals("巴西-资料", text(dialog, R.id.reply_dialog_first));
        dialog.findViewById(R.id.reply_dialog_second).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TeamInfoActivity.class.getName(), next.getComponent().getClassName());
        // The team id travels as the string extra "teamid".
        assertEquals("7", next.getStringExtra("teamid"));

        // Teams not known yet (flag 1): no dialog.
        a.adapter.getChildView(3, 0, false, null, a.matchListView).performClick();
        // The latest dialog is still the earlier one, so the tap opened nothing.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    /** Home's date gallery: grouped by day, only the given day open; the 分组 box then loads the groups. */
    @Test
    public void dateModeOpensGivenDay() throws Exception {
        // newIntentWithDate picks date mode and the day to expand.
        MatchProgressActivity a = open(MatchProgressActivity.newIntentWithDate(RuntimeEnvironment.getApplication(), "06-19"));
        assertEquals(0, a.getMode());
        assertEquals(Arrays.asList("06-13", "06-14", "06-18", "06-19", "06-24", "06-29", "06-30", "07-05"), groups(a));
        for (int i = 0; i < 8; i++) {
            // Index 3 is "06-19" in the list above, the only group left open.
            assertEquals(i == 3, a.matchListView.isGroupExpanded(i));
        }
        assertEquals(3, a.adapter.getChildrenCount(3));

        a.groupCheckBox.performClick();
        // Switching loads group items asynchronously, so the test waits until mode 1 has items.
        waitUntil(() -> a.getItems((byte) 1).size() > 0);
        assertEquals(Arrays.asList("A组", "B组", "1/8决赛", "1/4决赛"), groups(a));
        // The first group, A组, must hold six matches after the switch.
        assertEquals(6, a.adapter.getChildrenCount(0));
    }
}
