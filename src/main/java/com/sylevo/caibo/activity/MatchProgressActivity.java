/*
 * Shows the match schedule in an expandable list, grouped either by group code (mode 1) or by date
 * (mode 0). onCreate binds the two filter checkboxes through a ShareManager with selectListener
 * and simulates a tap on one of them: the date box if an "opendate" extra was given, otherwise the
 * group box. requestMatchProgress sends the schedule request for the current mode. handleMessage
 * merges the returned matches into the list kept for that mode and decides which groups to expand.
 * A failed schedule request is retried once before the refresh indicator is stopped.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.sylevo.cpworldcup.R;
import com.sylevo.c.b.base.Request;
import com.sylevo.c.b.base.RequestFactory;
import com.sylevo.c.b.request.ThreeFieldRequest;
import com.sylevo.c.b.response.MatchProgress;
import com.sylevo.lottery.model.AppConfig;
import com.sylevo.lottery.model.ProjectGroup;
import com.sylevo.lottery.model.ProjectInfo;
import com.sylevo.response.DateFormatter;
import com.zentarex.transaction.MessageSink;
import com.zentarex.util.Validator;
import com.zentarex.widget.ShareManager;

import java.util.ArrayList;

public class MatchProgressActivity extends BaseActivity implements View.OnClickListener {
    // class fields
    MatchProgressAdapter adapter;
    CheckBox groupCheckBox;
    CheckBox dateCheckBox;
    ExpandableListView matchListView;

    // getitems holder
    ArrayList dateItems;
    ArrayList groupItems;

    // select helper
    MessageSink selectListener = new MatchProgressFilterListener(this);
    /**
     * Routes checkbox taps on the two bound filter boxes to selectListener.
     */
    ShareManager checkGroupHelper;

    // 0：按日期 1：按分组
    byte mode = 1;

    // argument holder
    String openDate;

    // set once the current schedule request has been resent
    boolean retried;

    /**
     * Opens the schedule with no preset date, so onCreate starts in group mode.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, MatchProgressActivity.class);
    }

    /**
     * The date is stored under "opendate", the key onCreate reads; a non-empty value makes the
     * screen start in date mode.
     */
    public static Intent newIntentWithDate(Context context, String openDate) {
        Intent intent = new Intent(context, MatchProgressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("opendate", openDate);
        intent.putExtras(bundle);
        return intent;
    }

    // 按当前模式请求赛程数据
    static void requestMatchProgress(MatchProgressActivity activity) {
        // Resetting the flag gives every new request its own single retry in handleErrorMessage.
        activity.retried = false;
        activity.startRefresh();
        // The mode goes out as its decimal string, "0" or "1", together with "date" or "fenzu",
        // and the request is tagged with this class name.
        activity.requestManager.send(activity.getClass().getName(),
                RequestFactory.createDualRequest(activity.getSessionCallback(), AppConfig.getInstance(),
                        new StringBuilder(String.valueOf(activity.mode)).toString(),
                        activity.mode == 0 ? "date" : "fenzu"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matchprogeress);

        initTitleBar(true);
        setTitleText("赛程");
        
        setBackButton(rightButtonListener);
        setRightButtonVisible(false);

        groupCheckBox = (CheckBox) findViewById(R.id.matchprogress_cb_group);
        dateCheckBox = (CheckBox) findViewById(R.id.matchprogress_cb_date);

        matchListView = (ExpandableListView) findViewById(R.id.matchprogress_lv_match);

        adapter = new MatchProgressAdapter(this);
        matchListView.setAdapter(adapter);

        checkGroupHelper = new ShareManager(this.selectListener);
        checkGroupHelper.bindView(groupCheckBox, R.id.matchprogress_cb_group);
        checkGroupHelper.bindView(dateCheckBox, R.id.matchprogress_cb_date);
        if (getIntent().getExtras() != null) {
            openDate = getIntent().getExtras().getString("opendate");
        }
        // Tapping a checkbox in code simulates a user selection, so the first mode is chosen
        // through the same path as a later tap.
        if (Validator.isEmpty(openDate)) {
            groupCheckBox.performClick();
        } else {
            dateCheckBox.performClick();
        }
    }

    private void collapseAll() {
        int groupCount = this.adapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            this.matchListView.collapseGroup(i);
        }
    }

    /**
     * Expands every group the adapter reports and scrolls to the first one when there is at least
     * one.
     */
    final void expandAll() {
        int groupCount = this.adapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            this.matchListView.expandGroup(i);
        }
              
        if (groupCount > 0) {
            // 过滤选中第一项
            this.matchListView.setSelectedGroup(0);
        }
    }

    /**
     * Creates each mode's list the first time it is asked for and then returns the same list on
     * later calls; a mode other than 0 or 1 returns null.
     */
    public final ArrayList getItems(byte mode) {
        ArrayList items = null;
        if (mode == 0) {
            if (this.dateItems == null) {
                this.dateItems = new ArrayList();
            }
            items = this.dateItems;
        } else if (mode == 1) {
            if (this.groupItems == null) {
                this.groupItems = new ArrayList();
            }
            items = this.groupItems;
        }
        return items;
    }

    public final byte getMode() {
        return mode;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public final void handleErrorMessage(int transactionId, Message subMessage) {
        // Only requests still held in the cache are retried, and only for the schedule transaction
        // 1597.
        Request item = getCacheItem(transactionId);
        if (item != null) {
            // A failed 1597 request is resent once from its cached copy; if it fails again,
            // the refresh stops.
            if (transactionId == 1597) {
                if (!this.retried) {
                    this.retried = true;
                    // The cached request is resent as it is, so the retry asks for the same mode
                    // as the failed request.
                    ThreeFieldRequest request = (ThreeFieldRequest) item;
                    this.requestManager.send(getClass().getName(), request);
                } else {
                    stopRefresh();
                }
            }
        }

    }

    @Override
    public final void handleMessage(int transactionId, Message subMessage) {
        // The refresh indicator stops on every response, before the transaction id is checked.
        stopRefresh();
        if (transactionId == 1597) {
            MatchProgress progress = (MatchProgress) subMessage.obj;
            ArrayList infos = progress.getMatches();
            int infoCount = infos.size();

            int lastOpenIndex = -1;
            if (this.mode == 1) {

                // In group mode each match is added to every group whose code equals the match's
                // remark, and a new group is made only when none matches, so a list that already
                // holds groups keeps growing.
                for (int i = 0; i < infoCount; i++) {
                    boolean found = false;
                    ProjectInfo info = (ProjectInfo) infos.get(i);
                    int groupCount = getItems((byte) 1).size();
                    for (int j = 0; j < groupCount; j++) {
                        ProjectGroup group = (ProjectGroup) getItems((byte) 1).get(j);
                        if (group.getCode().equals(info.getRemark())) {
                            found = true;
                            group.addProject(info);
                        }
                    }
                    if (!found) {
                        ProjectGroup group = new ProjectGroup();
                        group.setTitle(info.getTitle());
                        group.setCode(info.getRemark());
                        // The group's match count becomes its sequence, which later decides which
                        // group opens.
                        group.setSequence(info.getMatchCount());
                        group.addProject(info);
                        getItems((byte) 1).add(group);
                    }
                }

            } else if (mode == 0) {
                // Without a requested date, the server's system time formatted as "mm-dd" becomes
                // the date to open.
                if(Validator.isEmpty(openDate)){
                    DateFormatter formatter = new DateFormatter();
                    openDate = formatter.formatDateTime("mm-dd", progress.systemTime);
                }
                for (int i = 0; i < infoCount; i++) {
                    ProjectInfo info = (ProjectInfo) infos.get(i);
                    boolean found = false;
                    int dateCount = getItems((byte) 0).size();
                    for (int j = 0; j < dateCount; j++) {
                        ProjectGroup date = (ProjectGroup) getItems((byte) 0).get(j);
                        // Groups and matches are compared by their titles formatted as "mm-dd", so
                        // entries with the same formatted date fall into one group.
                        if (ProjectGroup.formatDateTime("mm-dd", date.getTitle()).equals(
                                ProjectInfo.formatDateTime("mm-dd", info.getTitle()))) {
                            found = true;
                            date.addProject(info);
                        }
                        if (!Validator.isEmpty(openDate)
                                && openDate.equals(ProjectGroup.formatDateTime("mm-dd", date.getTitle()))) {
                            // The index is recorded only while existing groups are scanned, so a
                            // group created for the last match is not counted; with openDate
                            // "06-15" and groups "06-14" and "06-15", the result is 1.
                            lastOpenIndex = j;
                        }
                    }
                    if (!found) {
                        ProjectGroup date = new ProjectGroup();
                        date.setTitle(info.getTitle());
                        date.setCode(info.getRemark());
                        date.addProject(info);
                        if (!found) {
                            getItems((byte) 0).add(date);
                        }
                    }

                }
            }

            // The adapter is refreshed before any expand or collapse call, so the group counts
            // used below match the new data.
            this.adapter.notifyDataSetChanged();
            // 默认全部展开
            if (mode == 1) {
                // Picks the earliest group with the highest sequence above 1; sequences 1, 3, 3, 2
                // select index 1, and if all are 1 or less every group is expanded.
                int maxOpenIndex = -1;
                int maxSeq = 1;
                for (int i = 0; i < getItems(this.mode).size(); i++) {
                    ProjectGroup g = (ProjectGroup) getItems(this.mode).get(i);
                    if (g.getSequence() > maxSeq) {
                        maxSeq = g.getSequence();
                        maxOpenIndex = i;
                    }
                }
                if (maxOpenIndex == -1) {
                    this.expandAll();
                } else {
                    int realLen = this.adapter.getGroupCount();
                    collapseAll();
                    // The chosen index is checked against the adapter's count before it is
                    // expanded.
                    if (maxOpenIndex < realLen) {
                        this.matchListView.expandGroup(maxOpenIndex);
                        this.matchListView.setSelectedGroup(maxOpenIndex);
                    }
                }
            } else if (mode == 0) {
                // Opens only the requested date's group when it was found; otherwise every date
                // group is expanded.
                if (!Validator.isEmpty(this.openDate) && getItems((byte) 0).size() > 0 && lastOpenIndex >= 0) {
                    this.collapseAll();
                    this.matchListView.expandGroup(lastOpenIndex);
                    this.matchListView.setSelectedGroup(lastOpenIndex);
                } else {
                    this.expandAll();
                }
            }
        }
    }

    @Override
    public final void handleMessageWithFlag(int arg0, Message subMessage, boolean arg2) {

    }
    
    /**
     * Only stores the mode; it sends no request by itself.
     */
    public final void setMode(byte mode) {
        this.mode = mode;
    }

    /**
     * These take a View so that they can serve as click handlers on a view, and each passes the
     * tap on to the matching checkbox.
     */
    public void dateTouch(View v) {
        this.dateCheckBox.performClick();
    }

    public void groupTouch(View v) {
        this.groupCheckBox.performClick();
    }

}
