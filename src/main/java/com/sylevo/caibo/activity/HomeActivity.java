/*
 * Main screen: wires the feature buttons, an ad or countdown area and a one-page gallery of match
 * days, and sends taps to other activities. onCreate finds the views, makes this activity their
 * click listener, attaches the gallery adapter and sends the start-up requests. handleMessage then
 * reacts to replies by tag. A countdown or ad reply sets the ad area state and the adType and url
 * fields that onClick later reads, and a match list becomes day groups held in mDates. Login state
 * decides where the raffle and my-lottery buttons lead, onResume resends a request once the day
 * changes, and two back presses exit.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.model.ImageCache;
import com.sylevo.caibo.service.AppUpdater;
import com.sylevo.caibo.service.RequestManager;
import com.sylevo.cpworldcup.R;
import com.sylevo.lottery.model.AppConfig;
import com.sylevo.lottery.model.ProjectGroup;
import com.sylevo.lottery.model.ProjectInfo;
import com.sylevo.c.b.response.MatchProgress;
import com.sylevo.caibo.net.RequestFactory;
import com.sylevo.message.type.SwapRequest;
import com.sylevo.response2.AuthStatusResponse;
import com.sylevo.response2.TopicPicResponse;
import com.zentarex.control.AlarmDialog;
import com.zentarex.common.BitmapLoader;
import com.zentarex.util.Validator;
import com.zentarex.widget.SlideOnePageGallery;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 主界面
 */
public class HomeActivity extends NeedIdentityActivity implements View.OnClickListener {

    /**
     * Built in onCreate with this activity and notified after a tag 1597 reply rebuilds the day
     * groups.
     */
    HomeGalleryAdapter adapter;
    ImageButton jifenchoujiangButton;
    ImageButton weiboButton;
    ImageButton settingButton;
    ImageButton myLotteryButton;
    ImageButton matchButton;
    ImageButton teamsButton;
    ImageButton scoreLiveButton;
    ImageView adImage;
    LinearLayout galleryBgLayout;
    LinearLayout countdownLayout;
    TextView countdownText;

    /**
     * Code from the first field of a tag 792 reply; onClick uses "1", "2" or "3" to route taps on
     * the ad image or countdown layout. It stays empty until such a reply arrives, so those taps
     * do nothing before then.
     */
    String adType = "";
    /**
     * webview链接
     */
    String url = "";

    /**
     * Created on the first raffle tap by a logged-in user who lacks authentication or a bound
     * mobile, then reused for later taps.
     */
    AlarmDialog dialog;

    /**
     * Day groups (ProjectGroup) built from tag 1597; read it through getDates so it is never null.
     */
    ArrayList mDates;

    SlideOnePageGallery gallery;

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet, so the first press
     * always shows the toast.
     */
    private long mLastBackPress = 0;

    /** 微信api */
    private IWXAPI wxApi;

    /**
     * 添加响应快捷方式图标
     */
    private final String shortcutAction = "com.android.launcher.action.INSTALL_SHORTCUT";
    /**
     * Formatted day recorded on the first onResume; later resumes compare against it.
     */
    String lastDate = "";

    @Override
    public final void handleMessage(int tag, Message msg) {
        // The superclass runs first; tags not listed below get no extra handling here.
        super.handleMessage(tag, msg);

        switch (tag) {
            case 791: {// 话题图片 (NewsTask delivers TopicPicResponse as 791)
                if (msg.obj != null) {
                    TopicPicResponse response = (TopicPicResponse) msg.obj;
                    ImageCache cache = ImageCache.getInstance(context);
                    // Uses the cached bitmap when present; otherwise it starts a preload and hands
                    // adImage to BitmapBackgroundCallback.
                    if (!Validator.isEmpty(response.getPicUrl())) {
                        Bitmap bm = cache.getBitmap(response.getPicUrl());
                        if (bm == null) {
                            cache.preloadBitmap(response.getPicUrl(), new BitmapBackgroundCallback(adImage));
                        } else {
                            adImage.setBackgroundDrawable(new BitmapDrawable(bm));
                        }
                    }
                }
            }
            break;
            case 792: {// 倒计时
                if (msg.obj != null) {
                    String resp = (String) msg.obj;
                    String message = "";
                    String date;
                    // The reply is "code^message" or a bare code. split with limit -1 keeps a
                    // trailing empty field, so "2^" gives code "2" and message "" and takes the
                    // gallery branch below; a bare code leaves message empty.
                    if (resp.contains("^")) {
                        String[] items = resp.split("\\^", -1);
                        date = items[0];
                        message = items[1];
                    } else {
                        date = resp;
                    }
                    adType = date;
                    // Resets to showing only the ad image before the code chooses what to show; an
                    // empty or unknown code leaves it this way.
                    countdownLayout.setVisibility(View.GONE);
                    adImage.setVisibility(View.VISIBLE);
                    galleryBgLayout.setVisibility(View.GONE);
                    if (!Validator.isEmpty(date)) {
                        if (date.equals("1")) {
                            // Code "1" shows the message as countdown text in the asset font over
                            // the default background, then sends the countdown request.
                            countdownLayout.setVisibility(View.VISIBLE);
                            countdownText.setText(message);
                            Typeface face = Typeface.createFromAsset(getAssets(), "QuartzType.ttf");
                            countdownText.setTypeface(face);
                            adImage.setBackgroundResource(R.drawable.countdown_default_bg);
                            requestCountdown();
                        } else if (date.equals("2")) {
                            // Code "2" without a message shows the gallery background, hides the
                            // ad and sends a dual request; with a message it keeps the message as
                            // the tap link.
                            if (Validator.isEmpty(message)) {
                                galleryBgLayout.setVisibility(View.VISIBLE);
                                requestManager.send(getClass().getName(), com.sylevo.c.b.base.RequestFactory.createDualRequest(getSessionCallback(), AppConfig.getInstance(), "0", "date"));

                                adImage.setVisibility(View.GONE);
                            } else {//传webview链接
                                url = message;
                                requestCountdown();
                            }
                        } else if (date.equals("3")) {
                            // Code "3" sends the countdown request and keeps the message as the
                            // tap link.
                            requestCountdown();
                            url = message;
                        }
                    }
                }
            }
            break;
            case 1597:// 项目列表，按日期分组
            {
                if (msg.obj != null) {
                    MatchProgress response = (MatchProgress) msg.obj;
                    ArrayList list = response.getMatches();
                    // A later reply (the day changed) replaces the groups instead of adding to them.
                    getDates().clear();

                    // Each project joins the group whose title has the same "mm-dd" rendering. A
                    // new group is made only when none matches, so each key has one group and the
                    // inner loop matches at most once.
                    for (int i = 0, count = list.size(); i < count; i++) {
                        ProjectInfo info = (ProjectInfo) list.get(i);

                        boolean mark = false;
                        for (int j = 0, len = getDates().size(); j < len; j++) {
                            ProjectGroup group = (ProjectGroup) getDates().get(j);

                            if (ProjectGroup.formatDateTime("mm-dd", group.getTitle()).equals(ProjectInfo.formatDateTime("mm-dd", info.getTitle()))) {
                                mark = true;
                                group.addProject(info);
                            }
                        }

                        if (!mark) {
                            ProjectGroup group = new ProjectGroup();
                            group.setTitle(info.getTitle());
                            group.addProject(info);
                            // keeps the gallery's selected day marked across a reply that replaces the days
                            group.selected = getDates().size() == gallery.getSelectedItemPosition();

                            if (!mark) {
                                getDates().add(group);
                            }
                        }
                    }

                    // Notified once, after all groups are built.
                    adapter.notifyDataSetChanged();

                    // 首先找出今天
                    for (int i = 0; i < getDates().size(); i++) {
                        // Only the text before the first space of each group title and of
                        // response.systemTime is compared. The first equal group becomes the
                        // selection; with no match the gallery keeps its position.
                        String date = ((ProjectGroup) getDates().get(i)).getTitle();

                        if (date.contains(" ")) {
                            date = date.split(" ")[0];
                        }

                        String systemDays = response.systemTime;

                        if (systemDays.contains(" ")) {
                            systemDays = response.systemTime.split(" ")[0];
                        }

                        if (date.equals(systemDays)) {
                            gallery.setSelection(i);
                            break;
                        }
                    }
                }
            }
            break;
            case 406: {// 认证状态

                AuthStatusResponse authInfo = (AuthStatusResponse) msg.obj;

                //保存
                PreferenceUtil.putString(context, "headUrl", authInfo.midImage);
                PreferenceUtil.putString(context, "unionState", authInfo.unionStatus);
                PreferenceUtil.putString(context, "registersource", authInfo.registerSource);

                CaiboApp.getInstance().setUserPasswd(authInfo.accessToken);

                // 弹出对话框
                if (!Validator.isEmpty(authInfo.jifenMsg)) {
                    AlarmDialog cd = new AlarmDialog(context, 2, new HomeNoopCallback(this), "每日登录", "");
                    cd.setMessage(authInfo.jifenMsg);
                    cd.setRightText("确定");
                    cd.setTipText("每日登录可获得50积分\n花100积分可抽奖1次");
                    cd.show();

                    Log.i("kkkk", "homeactivity");
                }

                // 存储用户信息(认证信息)
                // 0：未认证，1：认证
                if (authInfo.authentication.equals("0")) {
                    PreferenceUtil.putBoolean(context, "autheniction", false);
                } else {
                    PreferenceUtil.putBoolean(context, "autheniction", true);
                }

                // Only "1" stores isbindmobile as false; every other value stores true.
                if (authInfo.isBindMobile.equals("1")) {
                    PreferenceUtil.putBoolean(context, "isbindmobile", false);
                } else {
                    PreferenceUtil.putBoolean(context, "isbindmobile", true);
                }
            }
            break;
        }
    }

    @Override
    public final void handleMessageWithFlag(int tag, Message msg, boolean flag) {
        super.handleMessageWithFlag(tag, msg, flag);
    }

    @Override
    public final void handleErrorMessage(int tag, Message msg) {
        super.handleErrorMessage(tag, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

        // One Intent is filled in per tapped view; a view matched by no branch does nothing.
        Intent it = new Intent();

        if (v.equals(settingButton)) {
            it.setClass(this, SettingActivity.class);
            startActivity(it);
        } else if (v.equals(matchButton)) {
            it.setClass(this, MatchProgressActivity.class);
            startActivity(it);
        } else if (v.equals(jifenchoujiangButton)) {
            // Only a logged-in user for whom both isAuthenticated() and isMobileBound()
            // return true is sent to MatchraffleActivity. Any other logged-in user gets the
            // reusable "complete your info" dialog, which is built once and then kept.
            if (isLoggedIn()) {
                if (isAuthenticated() && isMobileBound()) {
                    it.setClass(this, MatchraffleActivity.class);
                } else {
                    if (dialog == null) {
                        dialog = new AlarmDialog(context, 1, new HomeBackCallback(this), "提示", "您尚未完善个人信息");
                        dialog.setTipText("完善信息可获得300积分\n花100积分可抽奖1次~");
                        dialog.setLeftText("关闭");
                        dialog.setRightText("完善信息");
                    }

                    dialog.show();
                    return;
                }
            } else {
                it.setClass(this, LoginActivity.class);
            }
            // Reached for the raffle page or, when not logged in, LoginActivity; the dialog path
            // returned above.
            startActivity(it);
        } else if (v.equals(myLotteryButton)) {
            if (isLoggedIn()) {
                //进入我的彩票
                it.setClass(this, MyActivity.class);
            } else {
                it.setClass(this, LoginActivity.class);
            }
            startActivity(it);
        } else if (v.equals(teamsButton)) {
            it.setClass(this, WorldCupTeams.class);
            startActivity(it);
        } else if (v.equals(weiboButton)) {
            it.setClass(this, TweetNewsActivity.class);
            startActivity(it);
        } else if (v.equals(adImage) || v.equals(countdownLayout)) {
            if (adType.equals("1")) {
                it = MatchProgressActivity.newIntent(this);
                startActivity(it);
            } else if (adType.equals("2") || adType.equals("3")) {
                if (!Validator.isEmpty(url) && url.startsWith("http")) {
                    Uri uri = Uri.parse(url);
                    it = new Intent("android.intent.action.VIEW", uri);
                    startActivity(it);
                }
            }
        } else if (v.equals(scoreLiveButton)) {
            it.setClass(this, ScoreLiveHallActivity.class);
            startActivity(it);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the title bar before the home layout is set.
        hideTitleBar();
        // The layout must be set before the findViewById calls below, which look up views in it.
        setContentView(R.layout.activity_home);

        // 微信开放平台程序对象
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        gallery = (SlideOnePageGallery) findViewById(R.id.slideonepagegallery);

        jifenchoujiangButton = (ImageButton) findViewById(R.id.home_imgbtn_jifenchoujiang);
        matchButton = (ImageButton) findViewById(R.id.home_imgbtn_match);
        myLotteryButton = (ImageButton) findViewById(R.id.home_imgbtn_mylottery);
        settingButton = (ImageButton) findViewById(R.id.home_imgbtn_setting);
        teamsButton = (ImageButton) findViewById(R.id.home_imgbtn_teams);
        weiboButton = (ImageButton) findViewById(R.id.home_imgbtn_weibo);
        scoreLiveButton = (ImageButton) findViewById(R.id.home_imgbtn_scorelive);
        galleryBgLayout = (LinearLayout) findViewById(R.id.gallery_bg_layout);
        adImage = (ImageView) findViewById(R.id.home_img_ad);
        countdownLayout = (LinearLayout) findViewById(R.id.countdown_ll);//倒计时layout
        countdownText = (TextView) findViewById(R.id.worldcup_tv_countdown);//倒计时天数

        adImage.setOnClickListener(HomeActivity.this);
        countdownLayout.setOnClickListener(HomeActivity.this);
        jifenchoujiangButton.setOnClickListener(HomeActivity.this);
        matchButton.setOnClickListener(HomeActivity.this);
        myLotteryButton.setOnClickListener(HomeActivity.this);
        settingButton.setOnClickListener(HomeActivity.this);
        teamsButton.setOnClickListener(HomeActivity.this);
        weiboButton.setOnClickListener(HomeActivity.this);
        scoreLiveButton.setOnClickListener(HomeActivity.this);
        adapter = new HomeGalleryAdapter(HomeActivity.this);
        gallery.setAdapter(adapter);

        gallery.setOnItemSelectedListener(new HomeItemSelectedListener(HomeActivity.this));
        gallery.setOnItemClickListener(new HomeItemClickListener(HomeActivity.this));
        // The gallery starts on position 3 before any day groups arrive; the tag 1597 handler may
        // later move it to today.
        gallery.setSelection(3);
        RequestManager.getInstance().sendQueued(getSessionCallback());

        // A logged-in user sends a session request with the saved loginUsername and the value from
        // BitmapLoader.getDeviceId; anyone else sends the cached request.
        if (isLoggedIn()) {
            // 查询认证状态
            String userName = PreferenceUtil.getString(context, "loginUsername");
            RequestManager.getInstance().send(RequestFactory.createSessionRequest(getSessionCallback(), userName, BitmapLoader.getDeviceId(this)));
        } else {
            RequestManager.getInstance().sendCached(getSessionCallback());
        }

        AppUpdater.getInstance().checkUpdateSilently();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Exiting takes two back presses within 2000 ms. A first press at t=0 shows the toast and
        // records t; a second at 1500 ms gives delay 1500, not over 2000, so it exits or offers
        // the shortcut; a second at 2500 ms shows the toast again. Other keys go to the
        // superclass, and handled back presses return true.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 提示再次退出

            long now = System.currentTimeMillis();
            long delay = now - mLastBackPress;
            if (delay > 2 * 1000L) {
                Toast.makeText(context, R.string.pressonemoreforexit, Toast.LENGTH_SHORT).show();

                mLastBackPress = System.currentTimeMillis();
            } else {

                // When isfirstquit is true the shortcut dialog is shown instead of exiting;
                // otherwise every activity in ActivityStack is finished, then this one.
                Boolean isFirstQuit = PreferenceUtil.getBoolean(context, "isfirstquit");
                if (isFirstQuit) {
                    AlarmDialog gcd = new AlarmDialog(context, 1, new HomeExitCallback(this), "提示", getString(R.string.createshortcut));
                    gcd.show();
                } else {
                    ActivityStack.getInstance().finishAll();
                    finish();
                }
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // lastDate is set only while it is empty, so it keeps the first day seen; once the
        // formatted day differs, every later resume resends the queued request.
        if (Validator.isEmpty(lastDate)) {
            Date date = new Date();
            lastDate = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
        } else {
            Date date = new Date();
            String currDate = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
            if (!lastDate.equals(currDate)) {
                RequestManager.getInstance().sendQueued(getSessionCallback());
            }
        }

    }

    public final void startSessionTimer() {
        // Broadcasts the launcher INSTALL_SHORTCUT action carrying the app name, the launcher icon
        // and this package's launch intent, so the launcher is asked to add a home-screen
        // shortcut.
        Intent shortcut = new Intent(shortcutAction);

        // 快捷方式名称
        String title = getResources().getString(R.string.app_name);

        Parcelable icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_launcher);

        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);

        // The launch intent starts this app's launcher activity, so the shortcut opens the app the
        // same way its icon does.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        sendBroadcast(shortcut);
    }

    /**
     * Sends a SwapRequest with an empty URL and title "5" through the session callback. Tag 792
     * calls it for code "1", code "2" with a message, and code "3".
     */
    private void requestCountdown() {
        RequestManager manager = RequestManager.getInstance();
        BaseMessageHandler callbak = getSessionCallback();
        SwapRequest request = new SwapRequest(callbak);
        request.setUrl("");
        request.setTitle("5");
        manager.send(request);
    }

    public final ArrayList getDates() {
        // The list is made on first use, and the same list is returned each time after that.
        if (this.mDates == null) {
            this.mDates = new ArrayList();
        }
        return mDates;
    }

    // logintype 为 "0" 时先校验身份，否则直接请求
    static void openPersonalInfo(HomeActivity activity) {
        // For logintype "0", defaultFromType becomes 32 and promptLoginVerify runs whether or not
        // navigateOnSuccess is set; any other value requests user info with "" and "1".
        if (PreferenceUtil.getString(activity, "logintype").equals("0")) {
            activity.defaultFromType = 32;
            if (activity.navigateOnSuccess) {
                activity.getString(R.string.inputpswforpersoninfo);
                activity.promptLoginVerify();
            } else {
                activity.promptLoginVerify();
            }
        } else {
            activity.requestUserInfo("", "1");
        }
    }
}
