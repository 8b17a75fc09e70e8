/*
 * Drives the news screen through several steps. The first page is split into carousel covers and
 * list rows, a load-more footer adds a second page, and a pull-to-refresh is made from synthesised
 * touches. Clicks open the post and detail screens. The tests share open(), which waits until rows
 * have arrived, and hasFooter, which reads the footer count of the inner ListView. Some events are
 * sent straight to responseHandler.onEvent, which exercises the batch-size rules for keeping or
 * dropping the footer without a request.
 */
package com.sylevo.caibo.activity;

import static com.sylevo.caibo.activity.ScreenSteps.openScreen;
import static com.sylevo.caibo.activity.ScreenSteps.text;
import static com.sylevo.caibo.activity.ScreenSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.webkit.WebView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.model.NewsItem;
import com.sylevo.caibo.service.RequestManager;
import com.sylevo.caibo.task.NewsTask;
import com.sylevo.cpworldcup.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

/** News list and news detail against the stand-in's news (3 covers, then 30 rows). */
@RunWith(RobolectricTestRunner.class)
public class TweetNewsActivityTest {

    @Before
    public void loggedOut() {
        ScreenSteps.start();
        // With no current account, the title bar's right button reads as login/register, which the
        // first test asserts and then clicks.
        CaiboApp.getInstance().setCurrentAccount(null);
    }

    static TweetNewsActivity open() throws InterruptedException {
        // No intent is passed, and the screen counts as ready once at least one row is in
        // listItems.
        return openScreen(TweetNewsActivity.class, null, a -> a.listItems.size() > 0);
    }

    static boolean hasFooter(TweetNewsActivity a) {
        // Two footer views are present while load-more is offered, and the count drops once the
        // footer is removed.
        return a.pullListView.j().getFooterViewsCount() == 2;
    }

    /**
     * Builds one single-pointer event at x 50 and the given y, sends it straight to the view, then
     * recycles it, because obtained events come from a shared pool.
     */
    private static void touch(View view, int action, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 50, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void newsListShowsCoversAndRowsPagesAndRefreshes() throws Exception {
        TweetNewsActivity a = open();
        // First page of 25: the 3 covers go to the carousel, the 22 others are rows.
        assertEquals(3, a.pageItems.size());
        assertEquals(3, a.pointLayout.getChildCount());
        assertEquals(22, a.listItems.size());
        assertEquals("揭幕战：巴西迎战克罗地亚", a.titleView.getText().toString());
        assertEquals("登录/注册", a.baseLayout.rightButton.getText().toString());
        View row = a.listAdapter.getView(0, null, a.pullListView.j());
        assertEquals("西班牙公布首发阵容", text(row, R.id.newsitem_title));
        assertEquals("2014-06-13", text(row, R.id.newsitem_date));
        assertTrue(hasFooter(a));
        // Each cover shows its picture (pic.example/news/coverN.jpg) at the pager's laid-out size.
        waitUntil(() -> a.viewPager.getChildCount() > 0 && a.viewPager.getWidth() > 1);
        for (int i = 0; i < a.viewPager.getChildCount(); i++) {
            ImageView cover = (ImageView) a.viewPager.getChildAt(i);
            // Each cover's bitmap must be decoded at exactly the pager's width, which shows the
            // picture is scaled to the laid-out size.
            waitUntil(() -> cover.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth() == a.viewPager.getWidth());
        }

        // The load-more footer asks for page 2 (of 25): items 26-33, so the footer goes away.
        a.pullHelper.footerView.performClick();
        // The 22 first-page rows plus 8 from page two make 30. The distinct newsId count below
        // shows the second page was appended, not a repeat of the first.
        waitUntil(() -> a.listItems.size() == 30);
        waitUntil(() -> !hasFooter(a));
        Set<String> ids = new HashSet<>();
        for (Object item : a.listItems) {
            ids.add(((NewsItem) item).newsId);
        }
        assertEquals(30, ids.size());

        // A pull past the header refreshes: the first page again.
        touch(a.pullListView, MotionEvent.ACTION_DOWN, 10);
        touch(a.pullListView, MotionEvent.ACTION_MOVE, 100);
        touch(a.pullListView, MotionEvent.ACTION_MOVE, 300);
        touch(a.pullListView, MotionEvent.ACTION_UP, 300);
        waitUntil(() -> a.listItems.size() == 22 && hasFooter(a));

        // A cover opens its post; the login/register button opens the login screen.
        a.viewPager.getChildAt(0).performClick();
        Intent post = shadowOf(a).getNextStartedActivity();
        assertEquals(BlogDetailsActivity.class.getName(), post.getComponent().getClassName());
        // Any of the three cover topic ids is accepted, because which cover is child 0 depends on
        // the pager's current position.
        assertTrue(post.getStringExtra("topicid").matches("200[123]"));
        a.baseLayout.rightButton.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Going round the carousel twice keeps only the pages beside the current one.
        for (int i = 0; i < 6; i++) {
            a.viewPager.setCurrentItem(i);
        }
        assertTrue(a.viewPager.getChildCount() <= 3);
    }

    @Test
    public void rowOpensNewsDetailWithItsPage() throws Exception {
        TweetNewsActivity a = open();
        ListView list = a.pullListView.j();
        // Position 2 maps to listItems index 0 because two views sit above the rows. The detail
        // intent must carry that row's url.
        list.performItemClick(list, 2, 2);
        Intent detail = shadowOf(a).getNextStartedActivity();
        String url = ((NewsItem) a.listItems.get(0)).url;
        assertEquals(url, detail.getStringExtra("url"));

        NewsDetailActivity d = Robolectric.buildActivity(NewsDetailActivity.class, detail).setup().get();
        assertEquals("新闻", d.baseLayout.titleText.getText().toString());
        WebView web = d.webView;
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The page client stops the title spinner when the page is done.
        View spinner = d.findViewById(R.id.waitlogo);
        assertTrue(spinner.isShown());
        // Calling onPageFinished on the registered client stands for the page finishing its load,
        // which must hide the spinner.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertTrue(!spinner.isShown());
    }

    @Test
    public void pageRulesEmptyFirstPageAndErrors() throws Exception {
        TweetNewsActivity a = open();
        // 153 keeps offering more at 20 items or more, stops below 20.
        a.responseHandler.onEvent(0, 153, 0, items(20));
        waitUntil(() -> a.listItems.size() == 42);
        assertTrue(hasFooter(a));
        a.responseHandler.onEvent(0, 153, 0, items(19));
        waitUntil(() -> a.listItems.size() == 61 && !hasFooter(a));
        // 152 offers more only at 25 items.
        a.responseHandler.onEvent(0, 152, 0, items(24));
        waitUntil(() -> a.listItems.size() == 24 && !hasFooter(a));

        // An empty first page says so and ends the pull spinner.
        a.pullListView.r();
        a.responseHandler.onEvent(0, 152, 0, items(0));
        waitUntil(() -> "暂无数据！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, a.pullListView.h().getVisibility());

        // A failed request (NewsTask.onResult) reaches the screen as an error toast.
        NewsTask task = NewsTask.create(RequestManager.getInstance().getQueue(), 2);
        task.setListener(a.responseHandler);
        task.onResult(601, null);
        waitUntil(() -> RuntimeEnvironment.getApplication().getString(R.string.err_network)
                .equals(ShadowToast.getTextOfLatestToast()));
    }

    /** n rows (type "1"). */
    private static NewsItem[] items(int n) {
        NewsItem[] items = new NewsItem[n];
        for (int i = 0; i < n; i++) {
            items[i] = new NewsItem();
            items[i].type = "1";
            items[i].title = "row " + i;
        }
        return items;
    }
}
