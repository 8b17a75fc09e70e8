/*
 * Shows the details of one match and lets the user follow or unfollow it and switch goal
 * notifications on or off. onCreate reads the match ids and the start flag from the intent extras,
 * binds the views, then sends a cached detail request with a cancellable progress dialog.
 * showMatchInfo fills the odds, score and attention controls from a MatchDetail and rebuilds the
 * home and away event rows. onClick sends add or cancel attention requests, refreshes the details,
 * or asks for confirmation before changing goal notifications. A start value of "2" hides the
 * attention button and notification controls wherever they are set.
 */
package com.sylevo.caibo.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.model.MatchDetail;
import com.sylevo.caibo.model.MatchEvent;
import com.sylevo.caibo.model.MessageInfo;
import com.sylevo.caibo.service.RequestManager;
import com.sylevo.cpworldcup.R;
import com.zentarex.net.http.LogUtil;

public class MatchDetailsActivity extends BaseActivity implements View.OnClickListener {
    //赛程预览
    private String start;

    // 比赛信息
    String lotteryId;
    String matchId;
    String issue;

    private String userId;

    // class fields
    private TextView leagueNameText;
    private TextView startTimeText;
    private TextView startDateText;
    private TextView asiaOdds1Text;
    private TextView asiaOdds2Text;
    private TextView asiaOdds3Text;
    private TextView europeanOdds1Text;
    private TextView europeanOdds2Text;
    private TextView europeanOdds3Text;
    private TextView homeText;
    private TextView scoreText;
    private TextView awayText;

    private RelativeLayout lotteryOddsLayout;
    private TextView lotteryOddsStrText;
    private TextView lotteryOddsData1Text;
    private TextView lotteryOddsData2Text;
    private TextView lotteryOddsData3Text;

    /**
     * Holds only the most recently shown progress dialog; each request replaces the reference with
     * a new dialog.
     */
    ProgressDialog progressDialog3;

    // 是否进球通知容器
    private LinearLayout notifyLayout;
    // 通知我是否 文字
    private TextView notifyText;
    // 选择按钮
    RadioButton notifyRadio;

    /**
     * Read by onClick to decide between adding and cancelling attention and goal notifications;
     * nothing is done while it is null.
     */
    MatchDetail matchDetail;

    private LinearLayout homeEventsLayout;
    private LinearLayout awayEventsLayout;

    private ScrollView infoScroll;

    Button attentionButton;
    /**
     * Built around this activity and passed to sendCached each time the details are requested.
     */
    public BaseMessageHandler requestCallback = new MatchDetailsHandler(MatchDetailsActivity.this);

    /**
     * Packs the five strings under the same keys that onCreate reads back, so the keys here and
     * there must stay identical.
     */
    public static Intent newIntent(Context context, String userId, String matchId, String lotteryId, String issue,
            String start) {
        Intent intent = new Intent(context, MatchDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("matchId", matchId);
        bundle.putString("lotteryId", lotteryId);
        bundle.putString("issue", issue);
        bundle.putString("start", start);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Maps event type codes "0" to "4" to their icons; any other code yields null, and the row
     * then shows the time with no icon.
     */
    private Drawable getEventDrawable(MatchEvent event) {
        Drawable d = null;
        if(event.type.equals("0")) {
            d = getResources().getDrawable(R.drawable.jinqiu);
        } else if(event.type.equals("1")) {
            d = getResources().getDrawable(R.drawable.dianqiu);
        } else if(event.type.equals("2")) {
            d = getResources().getDrawable(R.drawable.wulong);
        } else if(event.type.equals("3")) {
            d = getResources().getDrawable(R.drawable.huangpai);
        } else if(event.type.equals("4")) {
            d = getResources().getDrawable(R.drawable.hongpai);
        }
        if(d != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so without this the icon
            // would have zero size.
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        }
        return d;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.matchdatails);

        setBackButton(rightButtonListener);
        // The right button is wired to this activity's onClick, where it triggers a fresh detail
        // request.
        setRightButton((byte) 0, R.string.matchdetails_refresh, this);
        setTitle(R.string.matchdetails_matchdetails);

        Bundle extras = getIntent().getExtras();
        // The extras are read without a null check, so the activity must be started with the
        // intent from newIntent; start is also dereferenced directly below.
        userId = extras.getString("userId");
        matchId = extras.getString("matchId");
        lotteryId = extras.getString("lotteryId");
        issue = extras.getString("issue");
        start = extras.getString("start");
        attentionButton = (Button) findViewById(R.id.matchdetail_havenewglog);
        attentionButton.setOnClickListener(this);
        // 赛程预览不显示关注按钮
        if (start.equals("2")) {
            attentionButton.setVisibility(View.GONE);
        }

        // 是否进球通知控件初始化
        notifyLayout = (LinearLayout) findViewById(R.id.notyify_me_linearlayout);
        notifyText = (TextView) findViewById(R.id.notify_me_textview);
        notifyRadio = (RadioButton) findViewById(R.id.notify_me_radiobutton);
        notifyRadio.setOnClickListener(this);

        // 赛程预览没有是否进球通知
        if ("2".equals(start)) {
            notifyLayout.setVisibility(View.GONE);
        } else {
            notifyLayout.setVisibility(View.VISIBLE);
            notifyText.setVisibility(View.VISIBLE);
            notifyRadio.setVisibility(View.VISIBLE);
        }

        // 获取比赛信息控件
        this.leagueNameText = (TextView) findViewById(R.id.matchdetails_TextView_leagueName);
        // 开赛时间
        this.startTimeText = (TextView) findViewById(R.id.matchdetails_TextView_matchstarttimedata);
        this.startDateText = (TextView) findViewById(R.id.matchdetails_TextView_matchstarttimedata2);
        // 亚赔赔率数据
        this.asiaOdds1Text = (TextView) findViewById(R.id.matchdetails_TextView_asiabetsdatas_1);
        this.asiaOdds2Text = (TextView) findViewById(R.id.matchdetails_TextView_asiabetsdatas_2);
        this.asiaOdds3Text = (TextView) findViewById(R.id.matchdetails_TextView_asiabetsdatas_3);
        // 欧赔赔率数据
        this.europeanOdds1Text = (TextView) findViewById(R.id.matchdetails_TextView_europeanoddsdata_1);
        this.europeanOdds2Text = (TextView) findViewById(R.id.matchdetails_TextView_europeanoddsdata_2);
        this.europeanOdds3Text = (TextView) findViewById(R.id.matchdetails_TextView_europeanoddsdata_3);
        // 比分
        this.homeText = (TextView) findViewById(R.id.matchdetails_TextView_home);
        this.scoreText = (TextView) findViewById(R.id.matchdetails_TextView_score);
        this.awayText = (TextView) findViewById(R.id.matchdetails_TextView_away);
        this.lotteryOddsLayout = (RelativeLayout) findViewById(R.id.matchLotteryOdds_RelativeLayout);
        this.lotteryOddsStrText = (TextView) findViewById(R.id.matchdetails_TextView_matchLotteryOddsDatastr);
        // 胜赔率
        this.lotteryOddsData1Text = (TextView) findViewById(R.id.matchdetails_TextView_matchLotteryOddsData_1);
        // 平赔率
        this.lotteryOddsData2Text = (TextView) findViewById(R.id.matchdetails_TextView_matchLotteryOddsData_2);
        // 负赔率
        this.lotteryOddsData3Text = (TextView) findViewById(R.id.matchdetails_TextView_matchLotteryOddsData_3);

        infoScroll = (ScrollView) findViewById(R.id.scrollView_matchinfo);
        homeEventsLayout = (LinearLayout) findViewById(R.id.linearLayout_homeScore);
        awayEventsLayout = (LinearLayout) findViewById(R.id.linearLayout_awayScore);

        // The details are requested once the views are bound, so a response has every field ready
        // to fill.
        startSessionTimer();
    }

    // 请求比赛详情
    private void startSessionTimer() {
        // The request goes out before the dialog is shown; the dialog can be cancelled, so the
        // user can dismiss it without waiting for the reply.
        RequestManager.getInstance().sendCached(requestCallback, userId, matchId, lotteryId, issue);
        progressDialog3 = ProgressDialog.show(this, null, "正在获取比赛详情.....");
        progressDialog3.setCancelable(true);
    }

    @Override
    public final void handleErrorMessage(int transactionId, Message subMessage) {
    }

    @Override
    public final void handleMessage(int transactionId, Message subMessage) {

    }

    @Override
    public final void handleMessageWithFlag(int arg0, Message subMessage, boolean arg2) {

    }

    /**
     * Fills every detail view from the given object; it reads that parameter and leaves the
     * matchDetail field as it was.
     */
    protected final void showMatchInfo(MatchDetail matchDetail) {
        leagueNameText.setText(matchDetail.leagueName);
        startDateText.setText(matchDetail.matchTime);
        asiaOdds1Text.setText(matchDetail.asianHome);
        asiaOdds2Text.setText(matchDetail.asianRangqiu);
        asiaOdds3Text.setText(matchDetail.asianAway);
        europeanOdds1Text.setText(matchDetail.eurWin);
        europeanOdds2Text.setText(matchDetail.eurDraw);
        europeanOdds3Text.setText(matchDetail.eurLost);
        // If any one of the three lottery odds is an empty string, the whole block is hidden; for
        // example "2.10", "" and "3.40" hide it, and only three non-empty values show it.
        if ("".equals(matchDetail.oddsWin) || "".equals(matchDetail.oddsDraw) || "".equals(matchDetail.oddsLose)) {
            lotteryOddsLayout.setVisibility(View.GONE);
        } else {
            lotteryOddsLayout.setVisibility(View.VISIBLE);
            lotteryOddsData1Text.setText(matchDetail.oddsWin);
            lotteryOddsData2Text.setText(matchDetail.oddsDraw);
            lotteryOddsData3Text.setText(matchDetail.oddsLose);
        }

        homeText.setText(matchDetail.home);
        // Joins the two scores with a hyphen, so 2 and 1 display as "2-1".
        StringBuffer score = new StringBuffer().append(matchDetail.scoreHost).append("-").append(matchDetail.awayHost);
        scoreText.setText(score.toString());
        awayText.setText(matchDetail.away);

        // isAttention：0：未关注 1：已关注
        if ("1".equals(matchDetail.isAttention)) {
            // 有赛程通知
            //isGoalNotice：0：无赛程通知 1：有赛程通知
            notifyRadio.setChecked("1".equals(matchDetail.isGoalNotice));

            // 已关注 隐藏添加按钮
            attentionButton.setVisibility(View.GONE);
            // Even when the match is followed, the notification row stays hidden in the start "2"
            // view.
            notifyLayout.setVisibility("2".equals(start) ? View.GONE : View.VISIBLE);
        } else {
            // 赛程预览页面不显示 添加自己关注 按钮
            if (!"2".equals(start)) {
                attentionButton.setVisibility(View.VISIBLE);
            }

            // 未关注 进球通知不可选
            notifyLayout.setVisibility(View.GONE);
            // Only the text of the unfollowed state is set here, because the followed branch hides
            // the button.
            attentionButton.setText(R.string.add_to_my_attention);
        }

        MatchEvent[] homeMatchMsgs = matchDetail.homeEvents;
        MatchEvent[] awayMatchMsgs = matchDetail.awayEvents;
        // Both event arrays are dereferenced, so the MatchDetail must carry arrays (possibly
        // empty), not null.
        LogUtil.debug("MatchDetailsActivity", "homeMatchMsgs length:" + homeMatchMsgs.length);
        LogUtil.debug("MatchDetailsActivity", "awayMatchMsgs length:" + awayMatchMsgs.length);

        // Old rows are cleared first so that a refresh replaces the events instead of appending a
        // second copy.
        if (this.homeEventsLayout.getChildCount() > 0) {
            homeEventsLayout.removeAllViews();
        }

        for (int i = 0; i < homeMatchMsgs.length; i++) {
            MatchEvent me = homeMatchMsgs[i];

            View view = LayoutInflater.from(this).inflate(R.layout.matchinfo_player, null);
            TextView timeText = (TextView) view.findViewById(R.id.textView_matchInfo_time);
            // The minute is followed by an apostrophe, so 67 shows as "67'".
            StringBuffer timesb = new StringBuffer().append(me.mins).append("'");
            Drawable in = getEventDrawable(me);
            timeText.setText(timesb.toString());
            // The event icon sits to the left of the minute text.
            timeText.setCompoundDrawables(in, null, null, null);

            TextView nameText = (TextView) view.findViewById(R.id.textView_matchInfo_player);
            nameText.setText(me.name);

            ViewGroup.LayoutParams vp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            homeEventsLayout.addView(view, vp);
        }

        if (this.awayEventsLayout.getChildCount() > 0) {
            awayEventsLayout.removeAllViews();
        }

        // Same row building as the home loop, but the rows go into the away container.
        for (int i = 0; i < awayMatchMsgs.length; i++) {
            MatchEvent me = awayMatchMsgs[i];

            View view = LayoutInflater.from(this).inflate(R.layout.matchinfo_player, null);
            TextView timeText = (TextView) view.findViewById(R.id.textView_matchInfo_time);
            StringBuffer timesb = new StringBuffer().append(me.mins).append("'");
            Drawable in = getEventDrawable(me);
            timeText.setText(timesb.toString());
            timeText.setCompoundDrawables(in, null, null, null);

            TextView nameText = (TextView) view.findViewById(R.id.textView_matchInfo_player);
            nameText.setText(me.name);

            ViewGroup.LayoutParams vp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            awayEventsLayout.addView(view, vp);
        }

    }

    @Override
    public void onClick(View v) {
        // Following a match needs a logged-in user; otherwise a toast is shown and nothing is
        // sent.
        if (v.equals(attentionButton)) {
            if (!isLoggedIn()) {
                showNotLoginToast();
                return;
            }

            if (matchDetail != null) {
                // 判断用户是否已经关注, 0：未关注 1：已关注
                if ("0".equals(matchDetail.isAttention)) {
                    // 如果未关注，此按钮是添加自己关注功能
                    RequestManager manager = RequestManager.getInstance();
                    MessageInfo account = CaiboApp.getInstance().getCurrentAccount();
                    // Uses the current account's title as the id, or a fixed id string when no
                    // account is loaded.
                    String accountId = account != null ? account.title : "99999999999999999";
                    manager.send(new AttentionAddHandler(this), accountId, matchId, lotteryId, issue);
                    progressDialog3 = ProgressDialog.show(this, null, "正在添加关注.....");
                    progressDialog3.setCancelable(true);
                } else {
                    // 如果已关注，取消关注功能
                    RequestManager manager = RequestManager.getInstance();
                    MessageInfo account = CaiboApp.getInstance().getCurrentAccount();
                    String accountId = account != null ? account.title : "99999999999999999";
                    // Cancelling goes through sendQueued, while adding uses send.
                    manager.sendQueued(new AttentionCancelHandler(this), accountId, matchId, lotteryId, issue);
                    progressDialog3 = ProgressDialog.show(this, null, "正在取消关注.....");
                    progressDialog3.setCancelable(true);
                }
            }
        } else if (v.equals(baseLayout.rightButton)) {
            startSessionTimer();
        } else if (v.equals(notifyRadio)) {
            // This local userId shadows the field and is rebuilt from the current account, with
            // the same fallback as the attention branch.
            String userId;
            MessageInfo mi = CaiboApp.getInstance().getCurrentAccount();
            if (mi != null) {
                userId = mi.title;
            } else {
                userId = "99999999999999999";
            }
            if (this.matchDetail != null) {
                // The dialog wording and its OK listener depend on whether notifications are on
                // now; the change happens only when the user confirms.
                if ("1".equals(this.matchDetail.isGoalNotice)) {
                    new AlertDialog.Builder(MatchDetailsActivity.this).setTitle(R.string.main_news).setMessage(
                            R.string.livescore_IsCancel_GoalNotice).setPositiveButton(R.string.ok,
                            new CancelGoalNoticeListener(this, userId))
                            .setNegativeButton(R.string.cancel, null).show();
                } else {
                    new AlertDialog.Builder(MatchDetailsActivity.this).setTitle(R.string.main_news).setMessage(
                            R.string.livescore_IsAdd_GoalNotice).setPositiveButton(R.string.ok,
                            new AddGoalNoticeListener(this, userId)).setNegativeButton(R.string.cancel, null).show();
                }
            }
        }
    }
}
