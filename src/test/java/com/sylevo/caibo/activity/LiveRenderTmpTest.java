package com.sylevo.caibo.activity;

import static com.sylevo.caibo.activity.ScoreLiveHallActivityTest.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.model.MessageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveRenderTmpTest {
    static void png(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/harea-live/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }

    @Test
    public void render() throws Exception {
        StandInServer.start();
        MessageInfo acc = new MessageInfo(); acc.title = "render"; CaiboApp.getInstance().setCurrentAccount(acc);
        ScoreLiveHallActivity a = Robolectric.buildActivity(ScoreLiveHallActivity.class, new Intent(RuntimeEnvironment.getApplication(), ScoreLiveHallActivity.class)).setup().get();
        waitFor(() -> a.listsByTab.get((byte) 3) != null && ((com.zentarex.widget.MatchListController) a.listsByTab.get((byte) 3)).getItems() != null);
        a.baseLayout.rightButton.performClick();
        waitFor(() -> true);
        png(a, "hall-jc");
        a.findViewById(5).performClick();
        waitFor(() -> ((com.zentarex.widget.MatchListController) a.listsByTab.get((byte) 5)).getItems() != null);
        png(a, "hall-lq");
        MatchDetailsActivity d = Robolectric.buildActivity(MatchDetailsActivity.class, MatchDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), "render", "2001", "201", "2014-06-20", "1")).setup().get();
        waitFor(() -> d.matchDetail != null);
        png(d, "details");
        BasketBallMatchDetailsActivity bb = Robolectric.buildActivity(BasketBallMatchDetailsActivity.class, BasketBallMatchDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), "2014-06-20", "5001", "NBA总决赛")).setup().get();
        waitFor(() -> bb.bigSmallAdapter != null && bb.guestFlagImage.getDrawable() != null);
        png(bb, "bb-event");
        bb.radioGroup.check(com.sylevo.cpworldcup.R.id.basketballdetail_rbtn_europ);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        png(bb, "bb-europ");
        bb.radioGroup.check(com.sylevo.cpworldcup.R.id.basketballdetail_rbtn_bigsmall);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        png(bb, "bb-bigsmall");
        for (Object o : bb.pages) { View v = (View) o; System.out.println("PAGE parent=" + (v.getParent() != null) + " left=" + v.getLeft() + " w=" + v.getWidth() + " h=" + v.getHeight() + " vis=" + v.getVisibility()); }
        System.out.println("PAGER cur=" + bb.viewPager.getCurrentItem() + " scrollX=" + bb.viewPager.getScrollX() + " w=" + bb.viewPager.getWidth() + " children=" + bb.viewPager.getChildCount());
        System.out.println("BIGSMALL count=" + bb.bigSmallList.getCount() + " childs=" + bb.bigSmallList.getChildCount() + " h=" + bb.bigSmallList.getHeight());
    }
}
