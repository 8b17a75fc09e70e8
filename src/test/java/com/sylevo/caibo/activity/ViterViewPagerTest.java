/*
 * Builds the first-run guide and drives its vertical pager with synthesised touch streams,
 * checking the current page and the scroll offset after each gesture. The pager starts on the last
 * of three pages, scrolled by two page heights. Top-to-bottom drags move it back one page at a
 * time. drag and tap send events straight to the pager, then run the main looper so settle
 * animations and click handling finish before the asserts.
 */
package com.sylevo.caibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.sylevo.cpworldcup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The first-run guide, three pages paged vertically; a tap on the first page opens Home. */
@RunWith(RobolectricTestRunner.class)
public class ViterViewPagerTest {

    @Test
    public void swipesDownToTheFirstPageWhoseTapOpensHome() throws Exception {
        ViterViewPager guide = Robolectric.buildActivity(ViterViewPager.class).setup().get();
        VerticalViewPager pager = (VerticalViewPager) guide.findViewById(R.id.myviewpager);
        // Every position is a fraction of the laid-out height, and page n sits at scrollY n times
        // height, so the checks hold at any screen size.
        int height = pager.getHeight();
        assertEquals(3, pager.adapter.getCount());
        assertEquals(2, pager.currentItem);
        assertEquals(2 * height, pager.getScrollY());

        tap(pager, height / 2);                       // the last page is not a way out
        assertNull(shadowOf(guide).getNextStartedActivity());

        // The drag goes from a fifth to four fifths of the height, 60% of a page over about a
        // second. That is slow, so distance rather than speed decides whether the page changes.
        drag(pager, height / 5, height * 4 / 5);      // a slow drag past half a page moves one page
        assertEquals(1, pager.currentItem);
        assertEquals(height, pager.getScrollY());
        // A tenth of a page is less than half a page, so the scroll settles back at exactly one
        // page height.
        drag(pager, height / 2, height / 2 + height / 10); // a short slow drag snaps back
        assertEquals(height, pager.getScrollY());
        drag(pager, height / 5, height * 4 / 5);      // and so on to the first page
        assertEquals(0, pager.currentItem);
        assertEquals(0, pager.getScrollY());
        drag(pager, height / 5, height * 4 / 5);      // nothing above the first page
        assertEquals(0, pager.getScrollY());

        tap(pager, height / 2);
        assertEquals(HomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    /** A finger moving from y0 to y1 in ten steps of 100 ms each, then lifted; then the scroll settles. */
    private static void drag(VerticalViewPager pager, int y0, int y1) {
        long down = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, y0, 0));
        for (int i = 1; i <= 10; i++) {
            // Move i sits at fraction i/10 of the way, 100 ms after the one before. For height
            // 1000 the finger goes from 200 through 260, 320 and on to 800, which keeps the
            // velocity low.
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 100 * i, MotionEvent.ACTION_MOVE, 100,
                    y0 + (y1 - y0) * i / 10f, 0));
        }
        // The finger lifts 100 ms after the last move, at the end point. A second of looper time
        // lets the settle scroll finish.
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 1100, MotionEvent.ACTION_UP, 100, y1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void tap(VerticalViewPager pager, int y) {
        long down = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 100, y, 0));
        // A press and a lift 50 ms apart at the same point form a tap. Idling the looper delivers
        // any click work it posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
