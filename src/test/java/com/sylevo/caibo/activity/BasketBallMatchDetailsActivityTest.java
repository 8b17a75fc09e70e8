/*
 * Opens BasketBallMatchDetailsActivity for one match and checks its header, its four pager pages
 * and their adapters. It then follows the change marker on an over/under row into
 * BasketballDetailPeilvChangeActivity, using the intent the details screen started. The activities
 * are driven through ActivityController so the lifecycle advances in steps: data and flag images
 * are awaited while a screen is only created, before it is started, resumed or laid out. A second
 * test builds PeilvAdapter directly from hand-written odds strings, so its colour spans and
 * company names are checked without any request.
 */
package com.sylevo.caibo.activity;

import static com.sylevo.caibo.activity.ScreenSteps.text;
import static com.sylevo.caibo.activity.ScreenSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sylevo.cpworldcup.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/** Basketball details (326) on four pages, and the odds-change history it opens. */
@RunWith(RobolectricTestRunner.class)
public class BasketBallMatchDetailsActivityTest {

    @Before
    public void server() {
        ScreenSteps.start();
    }

    /** Row pos of a list, as the list would draw it (0 is the header row). */
    private static View row(ListView list, int pos) {
        // Builds the row afresh from the adapter instead of reading a laid-out child, so it works
        // whether or not the list has been drawn.
        return list.getAdapter().getView(pos, null, list);
    }

    /** The stand-in's live match on the four pages with flags; ">" on an over/under row opens its history, flags shown. */
    @Test
    public void fourPagesAndOddsHistory() throws Exception {
        ActivityController<BasketBallMatchDetailsActivity> controller = Robolectric.buildActivity(
                BasketBallMatchDetailsActivity.class, BasketBallMatchDetailsActivity.createIntent(
                        RuntimeEnvironment.getApplication(), "2014-06-20", "5001", "NBA总决赛")).create();
        BasketBallMatchDetailsActivity a = controller.get();
        // Only create() has run so far; polling until the over/under adapter and both flags exist
        // covers data that arrives before the screen is started.
        waitUntil(() -> a.bigSmallAdapter != null && a.guestFlagImage.getDrawable() != null && a.hostFlagImage.getDrawable() != null);
        // A positive intrinsic width shows that a real image was set, not an empty drawable.
        assertTrue(a.guestFlagImage.getDrawable().getIntrinsicWidth() > 0 && a.hostFlagImage.getDrawable().getIntrinsicWidth() > 0);
        controller.start().resume().visible();
        assertEquals("圣安东尼奥马刺 (主)", a.hostNameView.getText().toString());
        assertTrue(a.scoreView.getText().toString().matches("\\d+:\\d+"));
        assertTrue(a.oddsView.getText().toString().contains(" 欧赔 "));
        assertEquals(4, a.viewPager.getAdapter().getCount());
        // Checking the Asian radio button moves the pager to index 2, so tabs map to pages by
        // position.
        a.radioGroup.check(R.id.basketballdetail_rbtn_asia);
        assertEquals(2, a.viewPager.getCurrentItem());

        assertEquals(4, a.eventAdapter.getCount());
        assertEquals("第一节", ((EventItem) a.eventAdapter.getItem(0)).label);
        TextView total = (TextView) a.footerView.findViewById(R.id.basketballdetail_event_actionitem_zongfen);
        assertTrue(total.getText().toString().startsWith("总分 "));
        assertEquals(4, a.europAdapter.getCount());
        assertEquals(4, a.asiaAdapter.getCount());
        assertEquals(4, a.bigSmallAdapter.getCount());

        // Position 1 is the first data row, because position 0 is the header.
        View odds = row(a.bigSmallList, 1);
        TextView more = (TextView) odds.findViewById(R.id.basketballdetail_otheritem_change);
        assertEquals(">", more.getText().toString());
        // Kept to compare with the first row of the history screen, which names the same company.
        String company = text(odds, R.id.basketballdetail_otheritem_name);
        more.performClick();
        Intent history = shadowOf(a).getNextStartedActivity();
        // The details screen is torn down before the history screen is built, so only the history
        // screen is live for the checks below.
        controller.pause().stop().destroy();

        // created, not laid out: the flags arrive first and must still show (not as 0x0 images)
        BasketballDetailPeilvChangeActivity h = Robolectric.buildActivity(BasketballDetailPeilvChangeActivity.class, history)
                .create().get();
        waitUntil(() -> h.guestFlagView.getDrawable() != null && h.hostFlagView.getDrawable() != null);
        assertTrue(h.guestFlagView.getDrawable().getIntrinsicWidth() > 0 && h.hostFlagView.getDrawable().getIntrinsicWidth() > 0);
        assertEquals("圣安东尼奥马刺 (主)", h.hostNameText.getText().toString());
        assertEquals("NBA总决赛", h.baseLayout.titleText.getText().toString());
        assertEquals(2, h.rowList.size());
        assertEquals(company, ((PeilvChangeItem) h.rowList.get(0)).name);
        // The second row holds three odds separated by exactly three spaces, so split(" {3}")
        // yields 3 parts.
        assertEquals(3, ((PeilvChangeItem) h.rowList.get(1)).peilv.split(" {3}").length);
    }

    /**
     * Returns the colours of the first two ForegroundColorSpans in the order getSpans gives them;
     * a text with fewer than two spans throws ArrayIndexOutOfBoundsException.
     */
    private static int[] colors(TextView text) {
        Spanned spanned = (Spanned) text.getText();
        ForegroundColorSpan[] spans = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
        return new int[] {spans[0].getForegroundColor(), spans[1].getForegroundColor()};
    }

    /** European live odds are red above and green below the opening odds; the lists name their companies. */
    @Test
    public void oddsColouringAndCompanyNames() throws Exception {
        ActivityController<BasketBallMatchDetailsActivity> controller = Robolectric.buildActivity(
                BasketBallMatchDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BasketBallMatchDetailsActivity.class)).setup();
        BasketBallMatchDetailsActivity a = controller.get();
        Map<String, String> europe = new HashMap<>();
        europe.put("0", "[2.20,1.60,2.10,1.70]");
        // Byte 1 selects the European layout, and key "0" is the row named "平均". The maps are
        // passed as new HashMap copies, so the test's europe map can be changed and reused below.
        PeilvAdapter adapter = new PeilvAdapter(a, (byte) 1, new HashMap(europe), new HashMap());
        View row = adapter.getView(0, null, null);
        int[] moved = colors((TextView) row.findViewById(R.id.basketballdetail_europitem_jishi));
        assertEquals(Color.RED, moved[0]);
        assertEquals(Color.GREEN, moved[1]);
        assertEquals("平均", text(row, R.id.basketballdetail_europitem_name));
        // With opening and live values equal, neither figure is red or green. OR-ing in 0xFF000000
        // compares only the colour part, whatever alpha the span carries.
        europe.put("0", "[1.90,1.80,1.90,1.80]");
        row = new PeilvAdapter(a, (byte) 1, new HashMap(europe), new HashMap()).getView(0, null, null);
        int[] same = colors((TextView) row.findViewById(R.id.basketballdetail_europitem_jishi));
        assertEquals(0xFF111111, same[0] | 0xFF000000);
        assertEquals(0xFF111111, same[1] | 0xFF000000);

        Map<String, String> asian = new HashMap<>();
        asian.put("1", "[0.88,-3.5,0.94,0.94,-3.5,0.88]");
        // Byte 2 with key "1" gives a row named "澳门" whose change cell is empty, so this row has
        // no ">" marker.
        row = new PeilvAdapter(a, (byte) 2, new HashMap(asian), new HashMap()).getView(0, null, null);
        assertEquals("澳门", text(row, R.id.basketballdetail_otheritem_name));
        assertEquals("", text(row, R.id.basketballdetail_otheritem_change));
        controller.pause().stop().destroy();
    }
}
