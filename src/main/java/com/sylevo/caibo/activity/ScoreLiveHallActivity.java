/*
 * Drives a live-score hall with five tabs (my attention, zucai, jingcai, beidan, basketball), each
 * backed by a MatchListController stored in listsByTab under its Byte tab number. A tab click
 * cancels outstanding requests, then showTab builds or reuses that tab's list and calls
 * refreshData, and startRefreshTimer restarts a Timer that runs a SynMatchTask at a fixed period;
 * onResume starts that timer and onStop cancels it. Every list request hands its reply to
 * requestCallback, and the static helpers here fold polled updates into a shown list, marking
 * changed scores and pulling finished matches out. Per-tab state lives in parallel Hashtables
 * keyed by tab number: right-button labels, load-more pages, issue menus and selected issue
 * titles.
 */
package com.sylevo.caibo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.model.MatchDetail;
import com.sylevo.caibo.model.MessageInfo;
import com.sylevo.caibo.service.RequestManager;
import com.sylevo.cpworldcup.R;
import com.zentarex.net.http.LogUtil;
import com.zentarex.common.util.json.JsonArray;
import com.zentarex.common.util.json.JsonException;
import com.zentarex.common.util.json.JsonObject;
import com.zentarex.util.json.JsonRequest;
import com.zentarex.widget.GroupAdapter;
import com.zentarex.widget.MatchViewHolder;
import com.zentarex.widget.MatchListController;
import com.zentarex.widget.MatchListAdapter;
import com.zentarex.widget.PullHelper;
import com.zentarex.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.Vector;

/**
 * Listens for clicks on the five tab buttons and on the title bar's right button; onCreate
 * replaces the tab buttons' ids with 1 to 5 so onClick can switch on getId.
 */
public class ScoreLiveHallActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ScoreLiveHallActivity";
    /**
     * 各tab对应的比赛列表控制类
     */
    public Hashtable listsByTab;
    /**
     * 我的关注
     */
    private Button myAttentionTab;
    /**
     * 足彩
     */
    private Button zucaiTab;
    /**
     * 竞彩
     */
    private Button jingcaiTab;
    /**
     * 北单
     */
    private Button beidanTab;
    /**
     * 篮球tab
     */
    private Button lanqiuTab; //basketball
    /**
     * 1我的关注，2足彩，3竟彩，4北单，5篮球
     */
    public byte selectedTab = 1;
    TextView titleView;
    /**
     * Set true by buildMatchListJson as soon as any attention group has a list.
     */
    boolean busy = false;
    boolean firstLoad = true;
    /**
     * Holds the latest progress dialog shown for an attention add or cancel or an issue reload;
     * each new dialog replaces the reference.
     */
    ProgressDialog progressDialog5;
    /**
     * Right-button label per tab, keyed by Byte tab number; onClick restores it on a tab switch
     * and updateAttentionButton rewrites it when edit mode toggles.
     */
    public Hashtable attentionLabels;
    /**
     * Last requested page per tab, Byte to Integer; showTab seeds a new tab with 1 and
     * loadMoreData replaces the value.
     */
    public Hashtable loadMorePages;
    /**
     * Tab buttons in on-screen order; highlightTab relies on this order matching its left, middle
     * and right drawable arrays.
     */
    private Vector tabButtons;
    /* 上一次选中的tab */
    byte lastTab;
    /**
     * Match-type code of the selected tab: null for my attention, "300", "201", "400" and "200"
     * for the others; it is also the argument of startRefreshTimer.
     */
    String currentMatchType;
    /**
     * -1 means there is no request to cancel; any other value is an id passed to the request
     * queue's cancel.
     */
    short pendingRequestId = -1;
    private Timer refreshTimer;
    /**
     * Id returned by the last refresh send; refreshData starts the refreshing state only when it
     * is non-negative.
     */
    short refreshRequestId = -1;
    short loadMoreRequestId = -1;
    /**
     * Tab last passed to showTab; onClick uses it to find the list whose loading footer is
     * switched off when a load-more request is cancelled.
     */
    byte loadedTab;
    /**
     * Per tab, the List of issue titles offered in the issue context menu.
     */
    Hashtable menuItemsByTab;
    /**
     * Per tab, the issue title sent with refresh and load-more requests and passed to the
     * basketball detail screen.
     */
    Hashtable matchTitleByTab;
    private String completeLabel;
    String attentionLabel;
    String addAttentionLabel;
    String removeLabel;
    String loginLabel;
    /**
     * 是否直接进入篮球
     */
    boolean jumpToBasketball = false;
    /**
     * 篮球的网络刷新时间间隔（秒）
     */
    int refreshIntervalSeconds = 10;
    /**
     * Shared grouped adapter given to every my-attention controller.
     */
    GroupAdapter listListener = new ScoreLiveHallHeaderFactory( this );
    /**
     * Created in onCreate, told about each score change in mergeScoreUpdates, and released in
     * onDestroy.
     */
    PullHelper pullHelper;
    /**
     * Receives the replies to the list requests this activity sends.
     */
    public BaseMessageHandler requestCallback = new ScoreLiveHallMessageHandler(this);
    Handler refreshHandler = new ScoreLiveRefreshHandler(this);


    /**
     * 用刷新得到的比分更新列表中的比赛
     * @param updates 刷新得到的比赛
     * @param matches 列表中的比赛
     * @return 已结束并从列表中移出的比赛
     */
    Vector mergeScoreUpdates(Vector updates, Vector matches) {
        // Each update is matched to list entries by matchId; an update with no matching entry
        // changes nothing.
        Vector finished = new Vector();
        for (int i = 0; i < updates.size(); i++) {
            MatchDetail update = (MatchDetail) updates.elementAt(i);
            for (int j = 0; j < matches.size(); j++) {
                MatchDetail match = (MatchDetail) matches.elementAt(j);
                if (match.matchId.equals(update.matchId)) {
                    // A null time in the update keeps the time already shown.
                    if (update.matchTime != null)
                        match.matchTime = update.matchTime;
                    match.status = update.status;
                    // Unchanged score: both flags are cleared so the row is not marked as changed.
                    if (update.scoreHost.equals(match.scoreHost) && update.awayHost.equals(match.awayHost)) {
                        match.updated = "0";
                        match.changedSide = "0";
                    } else {
                        // Example: the list shows 1-0 and the update brings 2-0; scoreHost differs
                        // while awayHost matches, so changedSide becomes "1".
                        match.updated = "1";
                        // 3两边比分都变，1主队变，2客队变
                        if (!update.scoreHost.equals(match.scoreHost) && !update.awayHost.equals(match.awayHost)) {
                            match.changedSide = "3";
                        } else if (!update.scoreHost.equals(match.scoreHost)) {
                            match.changedSide = "1";
                        } else {
                            match.changedSide = "2";
                        }
                        // pullHelper is told once per changed match, before the new scores are
                        // copied in.
                        pullHelper.onScoreChanged();
                        match.scoreHost = update.scoreHost;
                        match.awayHost = update.awayHost;
                    }
                    match.start = update.start;
                    // Only a match whose score did not change in this round can be taken out as
                    // finished; a changed score stays in the list this round even when start is
                    // "2".
                    if (!match.updated.equals("1")) {
                        if (match.start.equals("2")) {
                            // A removed match goes into the returned vector flagged updated "1".
                            matches.removeElementAt(j);
                            match.updated = "1";
                            finished.add(match);
                        } else {
                            match.updated = "0";
                        }
                    }
                }
            }
        }
        return finished;
    }


    /**
     * 标记已结束的比赛，并把它们从列表中移出
     */
    static Vector moveFinishedMatches(Vector finishedMatches, Vector matches) {
        // Every given match is flagged updated "1" and returned, and each list entry with the same
        // matchId is removed, whether or not one was found.
        Vector result = new Vector();
        for (int i = 0; i < finishedMatches.size(); i++) {
            MatchDetail finished = (MatchDetail) finishedMatches.elementAt(i);
            finished.updated = "1";
            result.add(finished);
            for (int j = 0; j < matches.size(); j++) {
                if (((MatchDetail) matches.elementAt(j)).matchId.equals(finished.matchId)) {
                    matches.removeElementAt(j);
                }
            }
        }
        return result;
    }


    /**
     * Gives the button equal to b its selected background and the rest their normal one; index 0
     * uses the left-edge drawable, index 4 the right-edge one, and the middle three share one; a
     * null tabButtons leaves all backgrounds unchanged.
     */
    private void highlightTab(Button b) {
        // 被选择的TAB显示按钮高亮
        int orgBtnID[] = {R.drawable.scorelive_lbtn_normal, R.drawable.scorelive_mbtn_normal, R.drawable.scorelive_mbtn_normal, R.drawable.scorelive_mbtn_normal, R.drawable.scorelive_rbtn_normal};
        int selectedBtnID[] = {R.drawable.scorelive_lbtn_select, R.drawable.scorelive_mbtn_select, R.drawable.scorelive_mbtn_select, R.drawable.scorelive_mbtn_select, R.drawable.scorelive_rbtn_select};
        if( tabButtons != null ) {
            for (int i = 0; i < tabButtons.size(); i++) {
                Button tab = (Button) tabButtons.elementAt(i);
                if (tab.equals(b)) {
                    tab.setBackgroundResource(selectedBtnID[i]);
                } else {
                    tab.setBackgroundResource(orgBtnID[i]);
                }
            }
        }
    }


    /**
     * 清除比赛的更新标记
     */
    static void clearUpdateFlags(Vector matches) {
        // Every match gets updated and changedSide reset to "0", so none is marked as changed.
        for (int i = 0; i < matches.size(); i++) {
            MatchDetail match = (MatchDetail) matches.elementAt(i);
            match.updated = "0";
            match.changedSide = "0";
        }
    }


    /**
     * 取当前tab中处于指定状态的比赛id，以逗号分隔
     */
    String getMatchIdsByState(String state) {
        // Reads the selected tab's controller; a missing controller or item list gives an empty
        // string.
        MatchListController controller = (MatchListController) listsByTab.get(selectedTab);
        if (controller != null) {
            LogUtil.debug(TAG, "SynMatchTask matchList is not null");
            Vector matches = controller.getItems();
            if (matches != null) {
                StringBuffer ids = new StringBuffer();
                LogUtil.debug(TAG, "SynMatchTask matchs size:" + matches.size());
                for (int i = 0; i < matches.size(); i++) {
                    MatchDetail match = (MatchDetail) matches.elementAt(i);
                    String id;
                    String matchState;
                    // Basketball rows are filtered on state and yield playId; the other tabs are
                    // filtered on start and yield matchId.
                    if (selectedTab == 5) {
                        matchState = match.state;
                        id = match.playId;
                    } else {
                        matchState = match.start;
                        id = match.matchId;
                    }
                    if (matchState.equals(state)) {
                        ids.append(id);
                        ids.append(",");
                    }
                }
                String result = ids.toString();
                // Drops the trailing comma: matching ids a and b give "a,b"; with no match the
                // result stays empty.
                if (result.length() > 0) {
                    result = result.substring(0, result.length() - 1);
                }
                return result;
            }
        }
        return "";
    }


    /**
     * 把状态为"2"的比赛更新后从列表中移出
     */
    static Vector collectEndedMatches(Vector updates, Vector matches) {
        // Only updates whose status is "2" are applied; each matching entry takes the update's
        // fields, is flagged updated "1", added to the result and removed from matches.
        Vector result = new Vector();
        for (int i = 0; i < updates.size(); i++) {
            MatchDetail update = (MatchDetail) updates.elementAt(i);
            for (int j = 0; j < matches.size(); j++) {
                MatchDetail match = (MatchDetail) matches.elementAt(j);
                if (match.matchId.equals(update.matchId) && update.status.equals("2")) {
                    // When the update carries no time, the entry keeps its own.
                    if (update.matchTime != null)
                        match.matchTime = update.matchTime;
                    match.status = update.status;
                    match.matchId = update.matchId;
                    match.scoreHost = update.scoreHost;
                    match.awayHost = update.awayHost;
                    match.start = update.start;
                    match.updated = "1";
                    result.add(match);
                    matches.removeElementAt(j);
                }
            }
        }
        return result;
    }


    /**
     * 根据不同的比赛类型显示比赛列表
     * @param whichTab 1我的关注，2足彩，3竞彩，4北单，5篮球
     */
    private void showTab( byte whichTab ) {
        // Recorded so a later load-more cancellation in onClick can reach this tab's list.
        loadedTab = whichTab;
        if (listsByTab.containsKey(whichTab)) {
            // My attention is rebuilt on every visit: a fresh layout and controller replace the
            // stored one and a refresh is sent, so the list follows the current attention set.
            if( whichTab == 1) {
                View rootView = LayoutInflater.from(this).inflate(R.layout.scorelive_listcontent, null);
                RelativeLayout lotteryNameLayout
                        = (RelativeLayout) rootView.findViewById(R.id.relativeLayout_issue);
                lotteryNameLayout.setVisibility(View.GONE);
                setContentView(rootView);
                MatchListController v = new MatchListController(this, rootView, listListener);

                v.setListener(new ScoreLiveHallListener(this, whichTab));
                if (listsByTab.containsKey(whichTab)) {
                    listsByTab.remove(Byte.valueOf(whichTab));
                }
                listsByTab.put(whichTab, v);
                refreshData(whichTab);
                return;
            } else {
                // Any other tab already built keeps its controller and data; only its view is
                // shown again, and no request is sent.
                setContentView(((MatchListController) listsByTab.get(whichTab)).getHeaderView());
                return;
            }
        }
        // 创建新的列表控制类
        loadMorePages.put(selectedTab, 1);
        View rootView = LayoutInflater.from(this).inflate(R.layout.scorelive_listcontent, null);
        RelativeLayout lotteryNameLayout
                = (RelativeLayout) rootView.findViewById(R.id.relativeLayout_issue);
        LinearLayout ll_lanqiu_title = (LinearLayout) rootView.findViewById(R.id.scorelive_lanqiu_ll_title);
        // A new attention tab hides the issue bar and uses the shared grouped adapter.
        if( whichTab == 1 ) {
            lotteryNameLayout.setVisibility(View.GONE);
            setContentView(rootView);
            MatchListController v = new MatchListController(this, rootView, listListener);
            v.setListener(new ScoreLiveHallListener(this, whichTab));
            listsByTab.put(whichTab, v);
            refreshData(whichTab);
        } else {
            TextView lotteryNameTextView = (TextView) rootView.findViewById(R.id.textView_lotteryName);
            Button issueSelectButton = (Button) rootView.findViewById(R.id.issuelist_button);
            // The issue button opens the context menu that onCreateContextMenu fills from
            // menuItemsByTab.
            registerForContextMenu(issueSelectButton);
            issueSelectButton.setOnClickListener(new ScoreLiveHallAttentionClickListener(this));
            if( whichTab == 2 )   //足彩
                lotteryNameTextView.setText(R.string.livescore_zucai);
            else if( whichTab == 3)  //竞彩
                lotteryNameTextView.setText(R.string.livescore_jingcai);
            else if( whichTab == 4) //北单
                lotteryNameTextView.setText(R.string.livescore_beidan);
            else if( whichTab == 5) //篮球
            {
                lotteryNameTextView.setText(R.string.livescore_basketball);
                ll_lanqiu_title.setVisibility(View.VISIBLE);
                PullToRefreshListView ll = (PullToRefreshListView) rootView.findViewById(R.id.listview_lotteryType_matchList);
                ll.setDivider(getResources().getDrawable(R.color.trans));
                rootView.setBackgroundResource(R.drawable.cp365_newbg);
            }
            setContentView(rootView);
            // Lottery tabs each get their own MatchListAdapter over an empty Vector; basketball
            // passes the byte 3 and the others 0.
            MatchListController v = new MatchListController(this, rootView, new MatchListAdapter(this, new Vector(), whichTab == 5 ? (byte) 3 : (byte) 0));
            v.setListener(new ScoreLiveHallListener(this, whichTab));
            listsByTab.put(whichTab, v);
            // Each newly built tab sends its first list request straight away.
            refreshData(whichTab);
        }
    }


    /**
     * 两个列表的比赛总数
     */
    static int countMatches(Vector first, Vector second) {
        // Null lists count as zero: three matches plus a null list give 3.
        int count = 0;
        if (first != null) {
            count += first.size();
        }
        return second != null ? count + second.size() : count;
    }


    /**
     * 打开定时刷新
     * @param intervalSeconds 比赛类型代码，篮球("200")按refreshIntervalSeconds刷新，其余60秒
     */
    void startRefreshTimer(String intervalSeconds) {
        // Any running timer is cancelled first, so the activity holds only one timer at a time.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
            LogUtil.debug(TAG, "timer cancel");
        }
        refreshTimer = new Timer();
        // Default 60 seconds; basketball ("200") uses refreshIntervalSeconds instead, and a null
        // type (my attention) keeps 60.
        int period = 60;   //刷新时间间隔(秒)
        int delay = 0;
        if(intervalSeconds != null && intervalSeconds.equals("200"))  //200 为篮球比赛类型 代码
        {
            period = refreshIntervalSeconds;
        }
        // With delay 0 the task runs at once, then every period * 1000 milliseconds: basketball
        // with the default 10 gives 10000 ms, the other tabs 60000 ms.
        refreshTimer.schedule(new SynMatchTask(this, intervalSeconds), delay, period * 1000);
    }


    /**
     * 切换关注编辑状态，刷新按钮状态
     * @param isMatchCompleted  是否进入编辑状态
     */
    private void updateAttentionButton(boolean isMatchCompleted) {

        // Nothing changes while the selected tab has no list yet.
        if (listsByTab.containsKey(selectedTab)) {
            MatchListController controller = (MatchListController) listsByTab.get(selectedTab);
            if (controller != null) {
                // My attention shows grouped lists; each of the three group adapters looked up by
                // name gets mode 1 in edit state or 0 otherwise, and the group adapter then
                // redraws once.
                if (selectedTab == 1) {  // group adapter
                    int attMod = isMatchCompleted ? 1 : 0;
                    GroupAdapter groupAdapter = controller.getGroupAdapter();
                    MatchListAdapter adapter1 = controller.getAdapterFor("足彩");
                    if (adapter1 != null)
                        adapter1.mode = attMod;
                    MatchListAdapter adapter2 = controller.getAdapterFor("竞彩");
                    if (adapter2 != null)
                        adapter2.mode = attMod;
                    MatchListAdapter adapter3 = controller.getAdapterFor("北单");
                    if (adapter3 != null)
                        adapter3.mode = attMod;
                    if (groupAdapter != null)
                        groupAdapter.notifyDataSetChanged();
                } else {
                    // A single-list tab switches its one adapter's mode the same way and redraws
                    // it.
                    MatchListAdapter adapter = controller.getPrimaryAdapter();

                    if (adapter != null) {
                        if (isMatchCompleted) {
                            adapter.mode = 1;
                        } else {
                            adapter.mode = 0;
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // The old label is dropped and the new one stored, so a later tab switch restores the
            // text chosen here.
            if (attentionLabels.containsKey(selectedTab)) {
                attentionLabels.remove(Byte.valueOf(selectedTab));
            }
            // Edit state shows the complete label; leaving it restores the tab's own label: remove
            // for my attention, add-to-attention for zucai, attention for the rest.
            if (isMatchCompleted) {
                baseLayout.rightButton.setText(R.string.livescore_complete);
                attentionLabels.put(selectedTab, getResources().getString(R.string.livescore_complete));
            } else {
                if (selectedTab == 1) {
                    baseLayout.rightButton.setText(R.string.score_live_remove);
                    attentionLabels.put(selectedTab, getResources().getString(R.string.score_live_remove));
                } else if (selectedTab == 2) {
                    baseLayout.rightButton.setText(R.string.score_live_add_to_attention);
                    attentionLabels.put(selectedTab, getResources().getString(R.string.score_live_add_to_attention));
                } else {
                    baseLayout.rightButton.setText(R.string.livescore_atten);
                    attentionLabels.put(selectedTab, getResources().getString(R.string.livescore_atten));
                }
            }
        }

    }


    /**
     * 拼接我的关注中进行中比赛的json请求串
     *
     * @return 返回list中刷新状态为"开始"(start==1)的json数据集合
     */
    final String buildMatchListJson() {
        // Only tab 1's controller is read; without it the result is empty.
        StringBuffer buf = new StringBuffer();
        MatchListController matchListController = (MatchListController) listsByTab.get((byte) 1);
        if (matchListController != null) {
            // Groups are visited in this fixed order, and each group's type code becomes its
            // request method name.
            String[] matchTypes = {"300", "201", "400"}; //300足彩; 201竞彩; 400北单
            List<Vector<MatchDetail>> detailsLists = new ArrayList<Vector<MatchDetail>>();
            List<String> detailsNames = new ArrayList<String>();
            for (int mtIndex = 0; mtIndex < matchTypes.length; mtIndex++) {
                String matchType = matchTypes[mtIndex];
                Vector<MatchDetail> matchDetails = null;
                if (matchType.equals("300")) {
                    matchDetails = matchListController.getItemsFor("足彩");
                } else if (matchType.equals("201")) {
                    matchDetails = matchListController.getItemsFor("竞彩");
                } else if (matchType.equals("400")) {
                    matchDetails = matchListController.getItemsFor("北单");
                }
                if (matchDetails != null) {
                    // busy is set as soon as any group list exists, even when none of its matches
                    // is running.
                    busy = true;
                    Vector<MatchDetail> matchDetailsTmp = new Vector<MatchDetail>();
                    for (int mdIndex = 0; mdIndex < matchDetails.size(); mdIndex++) {
                        MatchDetail matchDetail = matchDetails.elementAt(mdIndex);
                        // Only matches whose start is "1" are included.
                        if (matchDetail.start.equals("1")) {
                            matchDetailsTmp.add(matchDetail);
                        }
                    }
                    // Groups with no running match are skipped, so detailsLists holds between 0
                    // and 3 entries.
                    if (matchDetailsTmp.size() > 0) {
                        detailsLists.add(matchDetailsTmp);
                        detailsNames.add(matchType);
                    }
                }
            }

            try {
                for (int i = 0; i < detailsLists.size(); i++) {
                    Vector<MatchDetail> details = detailsLists.get(i);
                    String name = detailsNames.get(i);
                    if (details != null) {

                        // Each request carries one issue and matchId pair per running match.
                        JsonArray params = new JsonArray();
                        for (int j = 0; j < details.size(); j++) {
                            MatchDetail detail = details.elementAt(j);
                            JsonObject matchObject = new JsonObject();
                            matchObject.put("issue", detail.issue);
                            matchObject.put("matchId", detail.matchId);
                            params.add(matchObject);
                        }
                        if (params.length() > 0) {
                            String json = new JsonRequest().begin().method(name).params(params).build().toString();
                            // The separate request strings are joined into one: with two, the
                            // first loses its last character and the second its first, with a
                            // comma between; with three, the middle one also loses both ends, so
                            // only the first string's opening character and the last string's
                            // closing character remain.
                            if (detailsLists.size() == 1) {
                                buf.append(json);
                            } else if (detailsLists.size() == 2) {
                                if (i == 0) {
                                    buf.append(json.substring(0, json.length() - 1));
                                    buf.append(",");
                                } else {
                                    buf.append(json.substring(1, json.length()));
                                }
                            } else if (detailsLists.size() == 3) {
                                if (i == 0) {
                                    buf.append(json.substring(0, json.length() - 1));
                                    buf.append(",");
                                } else if (i == 1) {
                                    buf.append(json.substring(1, json.length() - 1));
                                    buf.append(",");
                                } else {
                                    buf.append(json.substring(1, json.length()));
                                }

                            }
                        }
                    }
                }
            } catch (JsonException e) {
                // A JSON build failure is printed, and whatever was appended before it is
                // returned.
                e.printStackTrace();
            }
            return buf.toString();
        }
        return "";
    }


    /**
     * Returns the current account's title as the user id when an account exists, otherwise a fixed
     * literal id; every request here that needs a user sends this value.
     */
    static String getUserIdOrGuest() {
        MessageInfo account = CaiboApp.getInstance().getCurrentAccount();
        return account != null ? account.title : "99999999999999999";
    }


    /**
     * 刷新数据
     * @param tabId 要刷新的tab
     */
    public final void refreshData( byte tabId) {
        // Expects a controller for tabId to be stored already, since its refreshing state is set
        // after sending.
        MatchListController listController = (MatchListController) listsByTab.get( tabId );
        LogUtil.debug( TAG, "doRefreshData mType");
        RequestManager requestManager = RequestManager.getInstance();
        String mtId = (String)matchTitleByTab.get( tabId );
        switch (tabId) {
            case 1:  currentMatchType = null; break;  //我的关注
            case 2: currentMatchType = "300"; break;
            case 3: currentMatchType = "201"; break;
            case 4: currentMatchType = "400"; break;
            case 5: currentMatchType = "200"; break; //200为篮球类型的代码
        }
        // My attention sends the user id with a null type on the queued path; basketball sends
        // only the issue title; the lottery tabs send type, user id and issue title.
        if (currentMatchType == null) {
            refreshRequestId = requestManager.sendQueued(requestCallback, getUserIdOrGuest(),currentMatchType);
        } else if( tabId == 5 ) {
            refreshRequestId = requestManager.sendQueued(requestCallback, mtId);
        } else {
            refreshRequestId = requestManager.send(requestCallback, currentMatchType, getUserIdOrGuest(), mtId);
        }
        // A negative id means nothing was queued, so the refreshing state is not started.
        if( refreshRequestId >= 0 ) {
            listController.setRefreshing( true );
        }
    }


    /**
     * 加载更多数据
     * @param tabId 要加载的tab
     * @param page  绝对页码
     */
    public final void loadMoreData( byte tabId, int page) {
        LogUtil.debug(TAG, "doLoadMore mType");
        MatchListController listController = (MatchListController) listsByTab.get(tabId);
        // The loading footer is shown before sending; onClick switches it off again if this
        // request is cancelled.
        listController.setLoadingState(true);
        RequestManager requestManager = RequestManager.getInstance();
        String mtFlag = (String)matchTitleByTab.get( tabId );
        // Basketball has no case here, so currentMatchType keeps its previous value, which is
        // "200" once tab 5 has been selected.
        switch (tabId) {
            case 1:  currentMatchType = null; break;
            case 2:  currentMatchType = "300"; break;
            case 3: currentMatchType = "201"; break;
            case 4: currentMatchType = "400"; break;
        }
        // The page is stored as an absolute number and replaces the tab's earlier value.
        if (loadMorePages.containsKey(tabId)) {
            loadMorePages.remove(Byte.valueOf(tabId));
        }
        loadMorePages.put(tabId, Integer.valueOf(page));
        // For my attention (null type) the page is stored but no request is sent.
        if (currentMatchType != null) {
            if (tabId == 5) { //篮球
                // Basketball load-more ids go into refreshRequestId, the lottery tabs' into
                // loadMoreRequestId.
                refreshRequestId = requestManager.send(requestCallback, mtFlag, page);
            } else {
                loadMoreRequestId = requestManager.send(requestCallback, currentMatchType, getUserIdOrGuest(), mtFlag, page);
            }
        }
    }


    /**
     * Left empty; list replies are delivered to requestCallback.
     */
    @Override
    public final void handleMessage(int what, Message body) {
    }


    @Override
    public final void handleMessageWithFlag(int what, Message body, boolean flag) {
    }

    /**
     * 列表点击，进入比赛详情
     * @param listController 列表控制类
     * @param pos 列表中的位置
     */
    public final void onItemClick(MatchListController listController, int pos) {
        // pos is shifted down by one before lookup, so position 1 maps to item 0; any lookup
        // exception leaves matchDetail null and ends in a toast.
        MatchDetail matchDetail = null;
        try {
            matchDetail = listController.getItem(pos - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (matchDetail != null) {
            // Basketball rows open the basketball detail screen with the tab's issue title, playId
            // and league name; other rows open MatchDetailsActivity with user id, matchId,
            // lotteryId, issue and start.
            if(selectedTab != 5)//tab = 5 篮球 跳篮球详情页
            {
                LogUtil.debug("ScoreLiveHallActivity matchId", matchDetail.matchId + "");
                startActivity( MatchDetailsActivity.newIntent(this,getUserIdOrGuest(), matchDetail.matchId, matchDetail.lotteryId, matchDetail.issue, matchDetail.start ) );
            }else{
                startActivity(BasketBallMatchDetailsActivity.createIntent(this, (String) matchTitleByTab.get( selectedTab) ,matchDetail.playId, matchDetail.leagueFullName));
            }
        } else {
            showShortToast("该比赛异常");
        }
    }


    /**
     * 在列表项上点关注、取消事件
     * @param listController 列表控制类
     * @param btn 被点击的按钮
     * @param listTitle 列表中的位置
     */
    public final void onEditItemClick(MatchListController listController, View btn, int listTitle) {
        // Same one-row shift as onItemClick, but an exception from this lookup is not caught here.
        MatchDetail matchDetail = listController.getItem(listTitle - 1);
        if (matchDetail != null) {
            LogUtil.debug("ScoreLiveHallActivity onEditItemClick matchId", matchDetail.matchId + "");
            // The row's view holder goes to the reply handler together with the match and its list
            // controller.
            MatchViewHolder mi = (MatchViewHolder) btn.getTag();
            // Only "0" (add) and "1" (cancel) are acted on; any other value does nothing.
            if (matchDetail.isAttention.equals("0"))// 未结束的比赛才能关注
            {
                if (!matchDetail.start.equals("2")) {
                    String userId = ScoreLiveHallActivity.getUserIdOrGuest();
                    // Add goes out with send and cancel with sendQueued; both show a cancelable
                    // progress dialog stored in progressDialog5.
                    RequestManager.getInstance().send(new AttentionAddHandler2(ScoreLiveHallActivity.this, matchDetail, mi, listController), userId, matchDetail.matchId, matchDetail.lotteryId, matchDetail.issue);
                    progressDialog5 = ProgressDialog.show(ScoreLiveHallActivity.this, null, "正在添加关注.....");
                    progressDialog5.setCancelable(true);
                } else {
                    showShortToast("已结束的比赛无法关注！");
                }
            } else if (matchDetail.isAttention.equals("1")) {
                String userId = ScoreLiveHallActivity.getUserIdOrGuest();
                RequestManager.getInstance().sendQueued(new AttentionCancelHandler2(ScoreLiveHallActivity.this, matchDetail, mi, listController), userId, matchDetail.matchId, matchDetail.lotteryId, matchDetail.issue);
                progressDialog5 = ProgressDialog.show(ScoreLiveHallActivity.this, null, "正在取消关注.....");
                progressDialog5.setCancelable(true);
            }

        } else {
            showShortToast("该比赛异常");
        }
    }


    @Override
    public final void handleErrorMessage(int type, Message body) {
    }


    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data);
        // Request code 49 is the login screen started from the right button in onClick.
        if( resultCode == RESULT_OK ) {
            if( requestCode == 49 ) {  // 登录成功
                if( selectedTab != 5 ) { //不能关注篮球
                    baseLayout.rightButton.setText(getString(R.string.livescore_atten));
                }else{
                    baseLayout.rightButton.setVisibility(View.GONE);
                }
                // After a login the labels match those onCreate stores for a logged-in user.
                attentionLabels.put(Byte.valueOf( (byte)1 ), getResources().getString(R.string.score_live_remove));
                attentionLabels.put(Byte.valueOf( (byte)2 ), getResources().getString(R.string.score_live_add_to_attention));
                attentionLabels.put(Byte.valueOf( (byte)3 ), getResources().getString(R.string.livescore_atten));
                attentionLabels.put(Byte.valueOf( (byte)4 ), getResources().getString(R.string.livescore_atten));
            }
        }
    }


    @Override
    public void onClick( View v ) {
        // onCreate set the tab ids to 1 to 5, so getId gives the tab number directly.
        if( v.equals( myAttentionTab ) || v.equals( zucaiTab ) || v.equals( jingcaiTab ) || v.equals( beidanTab ) || v.equals( lanqiuTab )) {
            switch( v.getId() ) {
                case 1:
                    // My attention needs a login; without one the toast is shown and the tab stays
                    // as it was.
                    if( !isLoggedIn() ) {
                        showNotLoginToast();
                        return;
                    }
                    currentMatchType = null;
                    selectedTab = 1;
                    highlightTab( myAttentionTab );
                    break;
                case 2:
                    currentMatchType = "300";
                    selectedTab = 2;
                    highlightTab( zucaiTab );
                    break;
                case 3:
                    currentMatchType = "201";
                    selectedTab = 3;
                    highlightTab( jingcaiTab );
                    break;
                case 4:
                    currentMatchType = "400";
                    selectedTab = 4;
                    highlightTab( beidanTab );
                    break;
                case 5:
                    currentMatchType = "200";
                    selectedTab = 5;
                    highlightTab( lanqiuTab );
                    break;
            }
            // Clicking the current tab again does nothing more; a real switch first cancels the
            // pending, refresh and load-more requests still held.
            if( lastTab != selectedTab ) {
                lastTab = selectedTab;
                if( pendingRequestId != -1 ) {
                    RequestManager.getInstance().getQueue().cancel( pendingRequestId );
                    pendingRequestId = -1;
                }
                if( refreshRequestId != -1 ) {
                    RequestManager.getInstance().getQueue().cancel( refreshRequestId );
                    refreshRequestId = -1;
                }
                if( loadMoreRequestId != -1 ) {
                    RequestManager.getInstance().getQueue().cancel( loadMoreRequestId );
                    loadMoreRequestId = -1;
                    // The loading footer belongs to loadedTab, the tab shown before this switch.
                    MatchListController controller = (MatchListController) listsByTab.get(Byte.valueOf(loadedTab));
                    if( controller != null )
                        controller.setLoadingState( false );
                }
                // The tab is shown, then the timer restarts with the new type, so the polling
                // interval follows the tab.
                showTab( selectedTab );
                startRefreshTimer(currentMatchType);
                // Tabs 1 to 4 have a stored label that makes the right button visible; basketball
                // has none, so the button is hidden for a logged-in user and left as it is
                // otherwise.
                if (attentionLabels.containsKey(Byte.valueOf(selectedTab))) {
                    baseLayout.rightButton.setVisibility(View.VISIBLE);
                    baseLayout.rightButton.setText((CharSequence) attentionLabels.get(Byte.valueOf(selectedTab)));
                } else if (isLoggedIn()) {
                    baseLayout.rightButton.setVisibility(View.GONE);
                }

            }
        } else if( v.equals( baseLayout.rightButton ) ) {
            // The button's text stands for its state: the login label opens login with code 49, an
            // attention-type label enters edit mode, and any other text (the complete label)
            // leaves it.
            String buttonLabel = baseLayout.rightButton.getText().toString();
            if (buttonLabel.equals(getString(R.string.loginandregister)))//login
            {
                startActivityForResult(new Intent(this, LoginActivity.class), 49);
            } else if (buttonLabel.equals(getText(R.string.livescore_atten)) || baseLayout.rightButton.getText().equals(getText(R.string.score_live_add_to_attention)) || baseLayout.rightButton.getText().equals(getText(R.string.score_live_remove))) {
                updateAttentionButton( true );
            } else {
                updateAttentionButton( false );
            }
        }
    }


    /**
     * 选择期次后重新获取该期比赛列表
     * @param item 选中的期次
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // The chosen menu title becomes the issue to load; the tab's stored title is removed
        // first.
        if (matchTitleByTab.containsKey(selectedTab)) {
            matchTitleByTab.remove(Byte.valueOf(selectedTab));
        }
        if (pendingRequestId != -1) {
            RequestManager.getInstance().getQueue().cancel(pendingRequestId);
            pendingRequestId = -1;
        }
        String title = (String) item.getTitle();
        MatchListController listController = (MatchListController) listsByTab.get(selectedTab);
        listController.getListView();
        // The issue button lives in the header view; without it nothing is sent.
        Button issueSelectButton = (Button) listController.getHeaderView().findViewById(R.id.issuelist_button);
        if (issueSelectButton != null) {
            // Basketball reloads by title only; the lottery tabs send type, user id and title, as
            // refreshData does.
            if( selectedTab == 5 ) {
                RequestManager.getInstance().sendQueued(requestCallback, title);
            } else {
                RequestManager.getInstance().send(requestCallback, currentMatchType, getUserIdOrGuest(), title);
            }
            progressDialog5 = ProgressDialog.show(this, null, "正在获取比赛列表.....");
            progressDialog5.setCancelable(true);
            // The button then shows the chosen issue.
            issueSelectButton.setText(title);
        }
        return super.onContextItemSelected(item);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keepScreenOn();
        jumpToBasketball = getIntent().getBooleanExtra("jumptolanqiu", false);  //是否直接进入篮球
        // --- 通用UI初始化
        View view = LayoutInflater.from(this).inflate(R.layout.scorelive_titlecontent, null);
        // The base content area is hidden and the score title layout is added at full width.
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }

        if (view != null) {
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            baseLayout.addView(view, p);
        }

        pullHelper = new PullHelper(this);
        pullHelper.init();

        setBackButton(leftButtonListener);

        // A logged-in user starts with the remove label, any other user with the login label.
        if( isLoggedIn() )
            setRightButton( (byte)0, R.string.score_live_remove, this );
        else
            setRightButton( (byte)0, R.string.loginandregister, this );

        setTitle( R.string.livescore_scorelivehall);

        myAttentionTab = (Button) findViewById(R.id.button_myattention);
        myAttentionTab.setOnClickListener(this);
        // My attention starts highlighted as the default tab.
        myAttentionTab.setBackgroundResource(R.drawable.scorelive_lbtn_select);
        // setId replaces the layout ids with the tab numbers 1 to 5 that onClick switches on.
        myAttentionTab.setId(1);
        zucaiTab = (Button) findViewById(R.id.button_zucai);
        zucaiTab.setOnClickListener(this);
        zucaiTab.setId(2);
        jingcaiTab = (Button) findViewById(R.id.button_jingcai);
        jingcaiTab.setOnClickListener(this);
        jingcaiTab.setId(3);
        beidanTab = (Button) findViewById(R.id.button_beidan);
        beidanTab.setOnClickListener(this);
        beidanTab.setId(4);
        lanqiuTab = (Button) findViewById(R.id.button_lanqiu);
        lanqiuTab.setOnClickListener(this);
        lanqiuTab.setId(5);
        tabButtons = new Vector();
        tabButtons.add(myAttentionTab);
        tabButtons.add(zucaiTab);
        tabButtons.add(jingcaiTab);
        tabButtons.add(beidanTab);
        tabButtons.add(lanqiuTab);

        listsByTab = new Hashtable();
        attentionLabels = new Hashtable();

        // Initial labels for tabs 1 to 4; tab 5 never gets an entry.
        if( isLoggedIn() ) {
            attentionLabels.put( Byte.valueOf( (byte)1 ), getResources().getString( R.string.score_live_remove ) );
            attentionLabels.put( Byte.valueOf( (byte)2 ), getResources().getString( R.string.score_live_add_to_attention ) );
            attentionLabels.put( Byte.valueOf( (byte)3 ), getResources().getString( R.string.livescore_atten ) );
            attentionLabels.put( Byte.valueOf( (byte)4 ), getResources().getString( R.string.livescore_atten ) );
        } else {
            attentionLabels.put( Byte.valueOf( (byte)1 ), getResources().getString( R.string.loginandregister ) );
            attentionLabels.put( Byte.valueOf( (byte)2 ), getResources().getString( R.string.loginandregister ) );
            attentionLabels.put( Byte.valueOf( (byte)3 ), getResources().getString( R.string.loginandregister ) );
            attentionLabels.put( Byte.valueOf( (byte)4 ), getResources().getString( R.string.loginandregister ) );
        }
        menuItemsByTab = new Hashtable();
        loadMorePages = new Hashtable();
        matchTitleByTab = new Hashtable();
        firstLoad = true;
        attentionLabel = getResources().getString( R.string.livescore_atten );
        completeLabel = getResources().getString( R.string.livescore_complete );
        addAttentionLabel = getResources().getString( R.string.score_live_add_to_attention );
        removeLabel = getResources().getString( R.string.score_live_remove );
        loginLabel = getResources().getString( R.string.loginandregister );

        // Start tab: basketball when asked for and logged in, my attention when logged in,
        // otherwise zucai.
        if( isLoggedIn() ) {
            if( jumpToBasketball ) { // 直接进入篮球
                if( pendingRequestId != -1 ) {
                    RequestManager.getInstance().getQueue().cancel( pendingRequestId );
                    pendingRequestId = -1;
                }
                highlightTab(lanqiuTab );
                selectedTab = 5;
                currentMatchType = "200";
                lastTab = selectedTab;
                // This path starts the timer here, and onResume, which follows onCreate, restarts
                // it with the same type.
                showTab( (byte)5 );
                startRefreshTimer(currentMatchType);
                baseLayout.rightButton.setVisibility(View.GONE);
            } else {
                showTab( (byte)1 ); // 进入我的关注
            }
        } else {
            // A user who is not logged in starts on zucai, since my attention requires a login.
            selectedTab = 2;
            highlightTab( zucaiTab );
            showTab( (byte)2 ); // 进入足彩列表
        }
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        LogUtil.debug(TAG, "onCreateContextMenu");
        // Menu item ids are the list's indices; with no list for the tab the menu stays empty.
        List list = (List) menuItemsByTab.get( selectedTab );
        if( list != null ) {
            menu.setHeaderTitle("期次设置");
            for( int i = 0; i < list.size(); i++) {
                menu.add(0, i, 0, (CharSequence) list.get(i));
            }
        }
    }


    @Override
    protected void onDestroy() {
        LogUtil.debug( TAG, "onDestroy" );
        // Polling stops and pullHelper is released before every per-tab map is cleared and
        // dropped.
        if( refreshTimer != null ) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (pullHelper != null)
            pullHelper.release();
        if( tabButtons != null ) {
            tabButtons = null;
        }
        if( listsByTab != null ) {
            listsByTab.clear();
            listsByTab = null;
        }
        if( loadMorePages != null ) {
            loadMorePages.clear();
            loadMorePages = null;
        }
        if( attentionLabels != null ) {
            attentionLabels.clear();
            attentionLabels = null;
        }
        if( menuItemsByTab != null ) {
            menuItemsByTab.clear();
            menuItemsByTab = null;
        }
        if( matchTitleByTab != null ) {
            matchTitleByTab.clear();
            matchTitleByTab = null;
        }

        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        LogUtil.debug( TAG, "onResume" );
        // Polling restarts for the current type each time the screen comes back; onStop cancels
        // it, so no timer runs while the activity is stopped.
        startRefreshTimer(currentMatchType);
        super.onResume();
    }


    @Override
    protected void onStop() {
        LogUtil.debug( TAG, "onStop" );
        if( refreshTimer != null ) {
            refreshTimer.cancel();
            refreshTimer = null;

        }
        super.onStop();
    }


    protected final void startSessionTimer() {
        // Switches straight to jingcai (tab 3) the way a tab click would: cancels the pending
        // request, highlights, shows the tab, starts polling and restores the tab's stored label.
        if( pendingRequestId != -1 ) {
            RequestManager.getInstance().getQueue().cancel( pendingRequestId );
            pendingRequestId = -1;
        }
        highlightTab(jingcaiTab);
        selectedTab = 3;
        currentMatchType = "201";
        lastTab = selectedTab;
        showTab( (byte)3 );
        startRefreshTimer( currentMatchType );
        baseLayout.rightButton.setText((CharSequence) attentionLabels.get(Byte.valueOf(selectedTab)));
    }

}
