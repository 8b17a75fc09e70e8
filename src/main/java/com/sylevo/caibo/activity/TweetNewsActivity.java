/*
 * News screen with a paging image carousel in the list header above a pull-to-refresh news list.
 * onCreate builds the adapters, loads the two point bitmaps and wires the pager listener, then
 * sends the first request through RequestManager. A carousel handler and the page listener share
 * autoScrollEnabled, autoScrollDelay and remaining to drive automatic paging. addPointViews and
 * updatePointIndicator keep one point image per carousel item. onDestroy recycles the bitmaps and
 * deletes cached rows for the current account.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.database.CaiboDao;
import com.sylevo.caibo.model.MessageInfo;
import com.sylevo.caibo.model.NewsItem;
import com.sylevo.caibo.service.RequestManager;
import com.sylevo.cpworldcup.R;
import com.zentarex.common.BitmapLoader;
import com.zentarex.util.ImageLoader;
import com.zentarex.widget.InfiniteViewPager;
import com.zentarex.widget.PullRefreshController;

import java.util.ArrayList;

public class TweetNewsActivity extends BaseActivity implements View.OnClickListener {

    TweetNewsPagerAdapter pagerAdapter;

    ArrayList pageItems;

    ArrayList listItems;

    NewsAdapter listAdapter;

    LinearLayout pointLayout;

    /**
     * -1 means no request was issued; startSessionTimer checks this before touching the list.
     */
    short requestId = -1;

    PullToRefreshListView pullListView;

    PullRefreshController pullHelper;

    InfiniteViewPager viewPager;

    TextView titleView;

    /**
     * requestNextPage asks for pageIndex + 1, so from 0 the first next-page request is for page 1.
     */
    int pageIndex = 0;

    boolean autoScrollEnabled = true;

    /**
     * Delay in milliseconds before the queued automatic scroll message is delivered.
     */
    int autoScrollDelay = 4000;

    Handler autoScrollHandler = new TweetNewsCarouselHandler(this);
    /* NAME: 图片资源（拥有bitmap属性） */
    Bitmap pointNormalBitmap;

    Bitmap pointSelectedBitmap;

    boolean isCreated;

    /**
     * Automatic scrolls still allowed. Each page selection lowers it, and auto-scroll messages are
     * queued only while it is positive.
     */
    int remaining;

    public BaseMessageHandler responseHandler = new TweetNewsDataHandler(this);
    LoadListener listListener = new TweetNewsListener(this);

    /**
     * Before loading an item's image, the pager is sized to the screen width and to the
     * placeholder's height scaled by the same ratio. For example, a 480×240 placeholder on a
     * 1080-pixel screen gives scale 2.25 and height 540. This resize runs only while the pager
     * still has zero height.
     */
    public final void loadPreviewImage(ImageView iv, NewsItem item) {
        if (context != null) {
            Bitmap bitmap = BitmapLoader.loadBitmap(context, R.drawable.tweetnews_preview_big);
            float scale = (displayMetrics.widthPixels * 1.0f) / bitmap.getWidth();
            if (viewPager.getHeight() == 0) {
                viewPager.setLayoutParams(new FrameLayout.LayoutParams(displayMetrics.widthPixels, (int) (bitmap.getHeight() * scale)));
                pullListView.invalidate();
            }
        }
        ImageLoader.loadImage(context, item.imageUrl, iv, R.drawable.tweetnews_preview_big, new TweetNewsImageCallback(this));
    }

    /**
     * Sets every point to the normal bitmap, then marks the one at position. The position must be
     * a valid child index, so pointLayout needs one child per carousel item.
     */
    public final void updatePointIndicator(int position) {
        for (int i = 0; i < pointLayout.getChildCount(); i++) {
            ((ImageView) pointLayout.getChildAt(i)).setImageBitmap(pointNormalBitmap);
        }
        ((ImageView) pointLayout.getChildAt(position)).setImageBitmap(pointSelectedBitmap);
    }

    /**
     * The three BaseActivity message hooks are empty; request results go to responseHandler, which
     * is passed to RequestManager.
     */
    @Override
    public final void handleMessage(int what, Message msg) {}

    @Override
    public final void handleMessageWithFlag(int what, Message msg, boolean flag) {}

    @Override
    public final void handleErrorMessage(int what, Message msg) {}

    @Override
    public void onClick(View view) {
        // The right title button "登录/注册" opens the login screen.
        if (view.equals(baseLayout.rightButton)) {
            startActivity(new Intent(TweetNewsActivity.this, LoginActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        isCreated = true;
        setContentView(R.layout.tweetnews_layout);

        pageItems = new ArrayList();
        listItems = new ArrayList();
        pagerAdapter = new TweetNewsPagerAdapter(this, pageItems);

        pointNormalBitmap = BitmapLoader.loadBitmap(this, R.drawable.coverflowpoint_normal);
        pointSelectedBitmap = BitmapLoader.loadBitmap(this, R.drawable.coverflowpoint_selected);

        setTitle(R.string.main_tab_news);
        setBackButton(leftButtonListener);

        View headerView = inflater.inflate(R.layout.tweetnews_head_layout, null);
        pullListView = (PullToRefreshListView) findViewById(R.id.tweetnews_pullToListView_list);
        ((ListView) pullListView.j()).addHeaderView(headerView, null, false);
        listAdapter = new NewsAdapter(listItems, this);
        pullHelper = new PullRefreshController((byte) 4, pullListView, listAdapter, listListener);
        pullHelper.setAutoLoad(false);

        viewPager = (InfiniteViewPager) headerView.findViewById(R.id.tweetnews_viewPager);
        titleView = (TextView) headerView.findViewById(R.id.tweetnews_title);
        pointLayout = (LinearLayout) headerView.findViewById(R.id.coverflow_point);
        viewPager.setParentList(((ListView) pullListView.j()));
        viewPager.setOnPageChangeListener(new TweetNewsActivity$MyPageChangeListener(this));
        // startSessionTimer uses pullHelper, so it must run after the controller is created above.
        startSessionTimer();
        initTitleBar(true);
    }

    @Override
    protected void onDestroy() {
        if (pointNormalBitmap != null && !pointNormalBitmap.isRecycled()) {
            pointNormalBitmap.recycle();
            pointNormalBitmap = null;
        }
        if (pointSelectedBitmap != null && !pointSelectedBitmap.isRecycled()) {
            pointSelectedBitmap.recycle();
            pointSelectedBitmap = null;
        }
        // Cached rows are deleted under the account's title, or under the fixed id string when no
        // account is current. The value is passed as both arguments.
        MessageInfo account = CaiboApp.getInstance().getCurrentAccount();
        String userId = "99999999999999999";
        if (account != null) {
            userId = account.title;
        }
        CaiboDao.getInstance();
        CaiboDao.deleteByTag(this, userId, userId);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the stack except home and returns to HomeActivity with CLEAR_TOP. The key
        // event is still passed to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityStack.getInstance().finishAllExceptHome();
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged-in users get right button style 2 with no text or listener. Otherwise the button
        // shows the login-and-register string and routes clicks to onClick.
        if (isLoggedIn()) {
            setRightButton((byte) 2, -1, null);
            return;
        } else {
            setRightButton((byte) 0, R.string.loginandregister, this);
            return;
        }
    }

    public final void startSessionTimer() {
        requestId = RequestManager.getInstance().send(responseHandler);
        // The list's r() is called only when RequestManager returned an id other than -1.
        if (requestId != -1) {
            pullHelper.getListView().r();
        }
    }

    public final void requestNextPage() {
        RequestManager.getInstance().send(pageIndex + 1, responseHandler);
    }

    /**
     * Adds one normal point per page item with a 3 dp left margin in pixels; for example, density
     * 2.0 gives 6 px. Existing children are kept, so pointLayout should be empty first.
     */
    public final void addPointViews() {
        int size = pageItems.size();
        while (size > 0) {
            ImageView imageview = new ImageView(context);
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutparams.leftMargin = (int) (3.0F * displayMetrics.density);
            imageview.setImageBitmap(pointNormalBitmap);
            pointLayout.addView(imageview, layoutparams);
            size--;
        }

    }

}
