package com.sylevo.c.b.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.Message;

import com.sylevo.c.b.base.Request;
import com.sylevo.c.b.base.RequestFactory;
import com.sylevo.c.b.request.SwappedPairRequest;
import com.sylevo.c.b.request.SwappedPairRequestB;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.BaseMessageHandler;
import com.sylevo.caibo.model.LabelInfo;
import com.sylevo.lottery.model.AppConfig;
import com.sylevo.lottery.model.ProjectInfo;
import com.sylevo.net.packet.RequestSender;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.function.Function;

import standin.StandInServer;

/** The 2597, 2599 and 2607 parsers against the replies the stand-in builds, sent through RequestSender. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleRepliesTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /** Sends the request built with the handler and returns the parsed reply (what 0). */
    static Object reply(Function<BaseMessageHandler, Request> build) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Object[] result = new Object[1];
        BaseMessageHandler handler = new BaseMessageHandler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    result[0] = msg.obj;
                }
            }
        };
        Request request = build.apply(handler);
        RequestSender sender = CaiboApp.getInstance().getNetworkManager();
        if (request instanceof SwappedPairRequest) {
            sender.send("test", (SwappedPairRequest) request);
        } else if (request instanceof SwappedPairRequestB) {
            sender.sendTeam("test", (SwappedPairRequestB) request);
        } else {
            sender.send("test", (com.sylevo.c.b.request.ThreeFieldRequest) request);
        }
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result[0];
    }

    @Test
    public void matchProgressRecordsByGroupOrDate() throws Exception {
        MatchProgress byGroup = (MatchProgress) reply(h -> RequestFactory.createDualRequest(h, AppConfig.getInstance(), "1", "fenzu"));
        ArrayList matches = byGroup.getMatches();
        assertEquals(15, matches.size());
        ProjectInfo first = (ProjectInfo) matches.get(0);
        assertEquals("A组 巴西 克罗地亚 2014-06-13 04:00:00 3:1 1 2 CCTV5 A组 1 0",
                first.getProjectNumber() + " " + first.getChupiaoState() + " " + first.getStatus() + " "
                        + first.getTitle() + " " + first.getBetMoney() + " " + first.getIssue() + " "
                        + first.getWinState() + " " + first.getLotteryName() + " " + first.getRemark() + " "
                        + first.getMatchCount() + " " + first.getSortIndex());
        // By group the groups follow one another; by date the matches follow the clock.
        assertEquals("A组", ((ProjectInfo) matches.get(5)).getRemark());
        ProjectInfo unknown = (ProjectInfo) matches.get(14);
        assertEquals("1/4决赛 - 1", unknown.getRemark() + " " + unknown.getBetMoney() + " " + unknown.getSortIndex());
        MatchProgress byDate = (MatchProgress) reply(h -> RequestFactory.createDualRequest(h, AppConfig.getInstance(), "0", "date"));
        assertEquals("B组", ((ProjectInfo) byDate.getMatches().get(2)).getRemark());
        assertTrue(byDate.systemTime.length() > 0);
    }

    @Test
    public void playersOfTeamAndPlayerInfo() throws Exception {
        PlayerInfoList team = (PlayerInfoList) reply(h -> {
            SwappedPairRequestB request = new SwappedPairRequestB(h, AppConfig.getInstance());
            request.setText1("2");
            request.setText2("");
            return request;
        });
        assertEquals(2, team.players.size());
        LabelInfo second = (LabelInfo) team.players.get(1);
        assertEquals("曼朱基奇 202 /player/2.png", second.name + " " + second.desc + " " + second.code);

        PlayerInfo player = (PlayerInfo) reply(h -> {
            SwappedPairRequest request = new SwappedPairRequest(h, AppConfig.getInstance());
            request.setText1("202");
            request.setText2("");
            return request;
        });
        assertEquals("曼朱基奇 190 克罗地亚 85 1986-05-21 前锋 拜仁慕尼黑 沃尔夫斯堡 17 /player/2.png",
                player.name + " " + player.height + " " + player.country + " " + player.weight + " " + player.birthday
                        + " " + player.position + " " + player.nowTeam + " " + player.beforeTeam + " "
                        + player.number + " " + player.picUrl);
        assertEquals("身材高大、作风顽强的中锋。", player.introduction);
    }
}
