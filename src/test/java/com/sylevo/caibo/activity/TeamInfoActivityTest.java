/*
 * Robolectric tests that drive the World Cup teams list, the team info screen and the player
 * profile screen. Each screen is reached either by building the activity directly or through
 * openScreen with a condition on the activity, and asynchronous results are checked through
 * waitUntil. The failure test moves a file of the stub server aside and puts it back afterwards.
 */
package com.sylevo.caibo.activity;

import static com.sylevo.caibo.activity.ScreenSteps.openScreen;
import static com.sylevo.caibo.activity.ScreenSteps.text;
import static com.sylevo.caibo.activity.ScreenSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.sylevo.cpworldcup.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** World Cup teams, team info (team XML, packet 1607) and player profile (packet 1599). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeamInfoActivityTest {

    @Before
    public void grant() {
        ScreenSteps.start();
    }

    /** Home's teams button: the team list; a tap opens that team. */
    @Test
    public void teamListOpensTeam() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's setup() takes the activity through create, start and resume, so the list
        // is filled before the assertions read it.
        WorldCupTeams a = Robolectric.buildActivity(WorldCupTeams.class, new Intent(app, WorldCupTeams.class)).setup().get();
        ListView list = (ListView) a.findViewById(R.id.worldcup_teams_list);
        assertEquals(8, list.getCount());
        assertEquals("荷兰", list.getItemAtPosition(5));
        // Clicks position 5 with no view. The resulting intent carries teamid "6", so for this
        // entry the id is one more than the position.
        list.performItemClick(null, 5, 5);
        // The shadow records started intents instead of launching them, so the test reads the
        // intended target and its extras.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TeamInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6", next.getStringExtra("teamid"));
    }

    /**
     * Returns -1 for a null or non-bitmap drawable, which lets waits keep polling until a bitmap
     * is set.
     */
    static int bitmapWidth(ImageView view) {
        Drawable d = view.getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
    }

    /** A team with its texts, asset pictures and players (photos scaled to 90x120 dp); a player's profile. */
    @Test
    public void teamWithPlayersThenPlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The screen counts as ready once the players adapter exists and holds exactly two
        // players.
        TeamInfoActivity a = openScreen(TeamInfoActivity.class, TeamInfoActivity.createIntent(app, "6"),
                team -> team.playersAdapter != null && team.playersAdapter.getCount() == 2);
        assertEquals("世界杯参赛队荷兰简介", a.teamNameText.getText().toString());
        assertTrue(a.historyText.getText().toString().contains("三次获得世界杯亚军"));
        assertTrue(a.leaderHistoryText.getText().toString().contains("范加尔"));
        assertNotNull(((BitmapDrawable) a.teamPic.getDrawable()).getBitmap());
        assertNotNull(((BitmapDrawable) a.preliminaryImage.getDrawable()).getBitmap());

        View cell = a.playersAdapter.getView(0, null, a.playersGrid);
        assertEquals("罗本", text(cell, R.id.player_name));
        ImageView photo = (ImageView) cell.findViewById(R.id.player_photo);
        // Converts 90 dp to pixels with the screen density and rounds the result. A density of 1.0
        // gives 90, and 2.0 gives 180.
        int width = Math.round(90 * a.displayMetrics.density);
        // The cell's bitmap is polled rather than read at once, because it may not be set yet when
        // getView returns.
        waitUntil(() -> bitmapWidth(photo) == width);
        assertEquals(Math.round(120 * a.displayMetrics.density),
                ((BitmapDrawable) photo.getDrawable()).getBitmap().getHeight());

        // Tapping the second player yields playerid "602". That intent then opens the profile
        // screen.
        a.playersGrid.performItemClick(null, 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("602", next.getStringExtra("playerid"));
        TeamPlayerInfoActivity p = openScreen(TeamPlayerInfoActivity.class, next,
                player -> "范佩西".equals(player.nameText.getText().toString()));
        // Joins the eight profile fields with single spaces and compares them as one string.
        assertEquals("186cm 71kg 荷兰 1983-08-06 前锋 9 曼联 阿森纳",
                p.heightText.getText() + " " + p.weightText.getText() + " " + p.countryText.getText() + " "
                        + p.birthdayText.getText() + " " + p.positionText.getText() + " " + p.numberText.getText() + " "
                        + p.nowTeamText.getText() + " " + p.beforeTeamText.getText());
        assertTrue(p.introductionText.getText().toString().contains("荷兰队队长"));
        // The profile picture is expected at a plain 60 pixels wide, with no density scaling.
        waitUntil(() -> bitmapWidth(p.picView) == 60);
    }

    /** The team XML cannot be had (the server has no such file): the wait overlay comes down and the failure is told. */
    @Test
    public void teamXmlFailureIsTold() throws Exception {
        // This relative path is resolved against the test's working directory.
        Path xml = Paths.get("stubs/server/data/files/download.example/config/teaminfo_one.xml");
        Path aside = xml.resolveSibling("teaminfo_one.xml.off");
        // Renaming the file leaves the stub server without it. The finally block renames it back
        // even when an assertion fails, so later tests still find it.
        Files.move(xml, aside);
        try {
            Application app = RuntimeEnvironment.getApplication();
            TeamInfoActivity a = openScreen(TeamInfoActivity.class, TeamInfoActivity.createIntent(app, "6"),
                    team -> app.getString(R.string.err_read).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(a.findViewById(R.id.waitlogo).isShown());
        } finally {
            Files.move(aside, xml);
        }
    }
}
