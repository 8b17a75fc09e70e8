/*
 * Tests MatchraffleActivity, the points raffle, for users the server answers in set ways. open
 * makes the user current and the stored login name, then waits until the points text is filled. A
 * tap on a pig view starts a draw; the tests wait for afterRaffleLayout to show and read the board
 * through pigTexts. Dialog and list contents come from texts, which walks a view tree and joins
 * each TextView's text with newlines, so a check can find text anywhere inside. The main looper is
 * advanced by hand to reach the delayed board reset and claim form.
 */
package com.sylevo.caibo.activity;

import static com.sylevo.caibo.activity.ScreenSteps.currentAccount;
import static com.sylevo.caibo.activity.ScreenSteps.openScreen;
import static com.sylevo.caibo.activity.ScreenSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sylevo.cpworldcup.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Points raffle (packets 1601, 1598, 1602, 1600) against the stand-in, whose raffle.txt gives
 * "lucky" a fixed first prize, "pauper" 60 points and "tired" no draws left.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchraffleActivityTest {

    @Before
    public void grant() {
        ScreenSteps.start();
    }

    /** Logs the user in as the app keeps it (current account, login name) and opens the raffle. */
    static MatchraffleActivity open(String user) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Both the account's content and the loginUsername preference carry the name, so the
        // screen gets this user from either.
        currentAccount(user).content = user;
        PreferenceUtil.putString(app, "loginUsername", user);
        // The screen counts as open once integralText shows the points.
        return openScreen(MatchraffleActivity.class, new Intent(app, MatchraffleActivity.class),
                a -> a.integralText.getText().length() > 0);
    }

    /**
     * Reads each pig's text in pigViews order; the items are cast to TextView.
     */
    static List<String> pigTexts(MatchraffleActivity a) {
        List<String> texts = new ArrayList<>();
        for (Object pig : a.pigViews) {
            texts.add(((TextView) pig).getText().toString());
        }
        return texts;
    }

    /**
     * Depth first: a TextView gives its text plus "\n", a ViewGroup joins its children in order,
     * and any other view gives nothing; a row with a user and a prize becomes "user\nprize\n".
     */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    static String latestDialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The decor view holds the whole dialog window, so every text in it is included.
        return texts(dialog.getWindow().getDecorView());
    }

    /** A draw wins a physical prize among the decoys, the prize is claimed and the winner is listed. */
    @Test
    public void drawClaimAndWinnersList() throws Exception {
        MatchraffleActivity a = open("lucky");
        assertEquals("500", a.integralText.getText().toString());
        assertEquals("3", a.raffleCountText.getText().toString());

        ((View) a.pigViews.get(4)).performClick();
        waitUntil(() -> a.afterRaffleLayout.getVisibility() == View.VISIBLE);
        assertEquals("恭喜中奖", a.raffleResultText.getText().toString());
        // One draw costs 100 points and one chance: 500 becomes 400 and 3 becomes 2.
        assertEquals("400", a.integralText.getText().toString());
        assertEquals("2", a.raffleCountText.getText().toString());
        // The board: the prize on the tapped pig, the centre blank, the other prizes as decoys.
        List<String> board = pigTexts(a);
        assertEquals("世界杯足球", board.get(4));
        assertEquals("", board.get(7));
        List<String> decoys = new ArrayList<>(board);
        // Index 7 goes first: removing index 4 first would shift the centre to index 6.
        decoys.remove(7);
        decoys.remove(4);
        // The 谢谢参与 fillers are dropped, since their number is not checked.
        decoys.removeAll(Collections.singleton("谢谢参与"));
        // Strings sort by character, so "100积分" comes before "50积分" because '1' is less than '5'.
        Collections.sort(decoys);
        assertEquals(Arrays.asList("100积分", "100积分", "200积分", "50积分", "50积分", "50积分", "球队队服"), decoys);

        // After 3 s the board resets and the claim form opens; confirming sends the address.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog form = a.getPopupDialog();
        assertTrue(form.isShowing());
        // After the reset the tapped pig is blank again.
        assertEquals("", pigTexts(a).get(4));
        ((EditText) form.findViewById(R.id.popup_dialog_name)).setText("张三");
        ((EditText) form.findViewById(R.id.popup_dialog_phone)).setText("13800000000");
        ((EditText) form.findViewById(R.id.popup_dialog_address)).setText("北京市朝阳区一号");
        ((EditText) form.findViewById(R.id.popup_dialog_postcode)).setText("100000");
        form.findViewById(R.id.popup_dialog_ok).performClick();
        // OK closes the form at once; the confirmation arrives later in another dialog.
        assertFalse(form.isShowing());
        waitUntil(() -> latestDialogTexts().contains("已提交"));

        a.winLotteryTab.performClick();
        // The winners list must show the user and the prize on consecutive lines, as texts joins
        // them.
        waitUntil(() -> texts(a.winLotteryListView).contains("lucky\n世界杯足球\n"));
    }

    /** Too few points: the notice, and a tap only explains. No draws left: a tap says so. */
    @Test
    public void tooFewPointsOrNoDrawsLeft() throws Exception {
        MatchraffleActivity poor = open("pauper");
        // Too few points shows the notice as soon as the screen opens.
        assertEquals(View.VISIBLE, poor.notEnoughText.getVisibility());
        ((View) poor.pigViews.get(0)).performClick();
        // isRaffling stays false, so the tap explained in a dialog instead of drawing.
        assertFalse(poor.isRaffling);
        assertTrue(latestDialogTexts().contains("您的积分不足"));

        MatchraffleActivity tired = open("tired");
        // No draws left shows as a count of 0.
        assertEquals("0", tired.raffleCountText.getText().toString());
        ((View) tired.pigViews.get(0)).performClick();
        assertFalse(tired.isRaffling);
        assertTrue(latestDialogTexts().contains("今天的机会用完了,明天再来吧"));
    }

    /** The centre pig never shows a result: a tap there draws onto another pig, 14 pigs filled. */
    @Test
    public void centreTapShowsResultElsewhere() throws Exception {
        MatchraffleActivity a = open("centre");
        ((View) a.pigViews.get(7)).performClick();
        waitUntil(() -> a.afterRaffleLayout.getVisibility() == View.VISIBLE);
        // selectedIndex is the pig that got the result, and it must not be the centre.
        assertNotEquals(7, a.selectedIndex);
        List<String> board = pigTexts(a);
        // The centre stays blank even though it was the pig tapped.
        assertEquals("", board.get(7));
        board.removeAll(Collections.singleton(""));
        // Once the blanks are dropped, 14 non-blank texts must remain.
        assertEquals(14, board.size());
    }
}
