/*
 * Routes the results of the score hall's background requests into the list of the matching tab.
 * message.arg1 gives the request code, which also selects the tab's MatchListController from
 * listsByTab through currentMatchType, and message.what gives the outcome, with 0 meaning success.
 * On success the followed matches are split into three labelled sections, issue lists replace the
 * primary adapter, sync replies merge new, updated and ended matches, and live-score replies patch
 * scores in place and schedule a delayed clearing of the change marks. A failure shows an error
 * toast. Afterwards the refresh or load-more indicators are stopped, and any exception is printed
 * and swallowed.
 */
package com.sylevo.caibo.activity;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sylevo.caibo.model.ListGroup;
import com.sylevo.caibo.model.ListResult;
import com.sylevo.caibo.model.MatchDetail;
import com.sylevo.caibo.model.TextHolder;
import com.sylevo.cpworldcup.R;
import com.sylevo.response.MatchListResponse;
import com.zentarex.common.ErrorCodes;
import com.zentarex.net.http.LogUtil;
import com.zentarex.widget.MatchListAdapter;
import com.zentarex.widget.MatchListController;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

final class ScoreLiveHallMessageHandler extends BaseMessageHandler {
    final ScoreLiveHallActivity activity;
    
    ScoreLiveHallMessageHandler(ScoreLiveHallActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message message) {
        try{   
            LogUtil.debug("ScoreLiveHallActivity","handleMessage");
    
            // Replies that arrive while the activity is not active are dropped entirely, including
            // the indicator reset at the end.
            if (activity.active) {
                // what is the outcome and arg1 the request code; both switches below key on arg1.
                int task = message.what;
                int tsk = message.arg1;
                if(activity.progressDialog5 != null && activity.progressDialog5.isShowing()){
                    activity.progressDialog5.dismiss();  
                }
                // The pending id is cleared before any branch runs, so it is reset by failed and
                // empty replies too.
                activity.pendingRequestId = -1;
                int tabIndex;
                // Only the nine listed codes map to a tab, and every other code gives -1. Traced
                // examples: a null currentMatchType gives 1, "300" gives 2, "201" gives 3, "400"
                // gives 4, "200" gives 5, and an unlisted type such as "100" gives -1.
                switch(tsk){
                    case 304:
                    case 310:
                    case 311:
                    case 321:
                    case 322:
                    case 324:
                    case 325:
                    case 327:
                    case 337:
                        // map the current match type to the tab it is shown in
                        tabIndex = activity.currentMatchType == null ? 1 : 
                            (activity.currentMatchType.equals("300") ? 
                                    2 : (activity.currentMatchType.equals("201") ? 
                                            3 : (activity.currentMatchType.equals("400") ? 
                                                    4 : (activity.currentMatchType.equals("200")?
                                                            5 : -1))));
                        break;
                    default:
                        tabIndex = -1;
                        break;
                }
                // The index is cast to byte and autoboxed to Byte, so this lookup only finds
                // entries stored under Byte keys.
                final MatchListController pageHolder = (MatchListController) activity.listsByTab.get((byte) tabIndex);
                if (task == 0) {
                    switch (tsk) {
                    case 304:
                        // The no-attention notice text view is looked up inside the page's header
                        // view.
                        View footer = pageHolder.getHeaderView();
                        activity.titleView = (TextView) footer.findViewById(R.id.textView_noAttention_info);
                        Vector matches = (Vector) message.obj;
                        if (matches != null) {
                            int count = matches.size();
                            LogUtil.debug("ScoreLiveHallActivity","myattention count:"+count);
                            // An empty list on the first load only starts the session timer and
                            // clears firstLoad. Later empty replies rebuild the three empty
                            // section headings, hide the page header, and show the notice both
                            // inline and as a long toast.
                            if(count == 0){

                                activity.titleView.setVisibility(View.VISIBLE);
                                if(activity.firstLoad){
                                    activity.startSessionTimer();
                                    activity.firstLoad = false;
                                }else{
                                    // The three headings are re-added on the shared listListener
                                    // so the empty page still shows them.
                                    activity.listListener.addSection("足彩");
                                    activity.listListener.addSection("竞彩");
                                    activity.listListener.addSection("北单");
                                    activity.listListener.notifyDataSetChanged();
                                    pageHolder.setHeaderVisible(false);
                                    activity.titleView.setVisibility(View.VISIBLE);
                                    activity.titleView.setText("您目前没有关注的比赛，请切换至”足彩、竞彩、北单“标签点击“编辑”添加比赛。");
                                    activity.showLongToast("您目前没有关注的比赛，请切换至”足彩、竞彩、北单“标签点击“编辑”添加比赛。");
                                }
                                break;
                            }
                            // From here on the list is not empty. firstLoad is cleared, so any
                            // later empty reply takes the notice branch instead of starting the
                            // timer again.
                            activity.firstLoad = false;
                            activity.titleView.setVisibility(View.GONE);
                            pageHolder.setHeaderVisible(true);
                            Vector matchsZQ = new Vector();
                            Vector matchsBD = new Vector();
                            Vector matchsJC = new Vector();
                            // Matches are bucketed by lotteryId: 300, 302 and 303 go to 足彩, 201 to
                            // 竞彩, and 400 to 北单. A match with any other id is left out of every
                            // section.
                            for (int i = 0; i < matches.size(); i++) {
                                MatchDetail match = (MatchDetail) matches.elementAt(i);
                                if (match.lotteryId.equals("300") || match.lotteryId.equals("302") || match.lotteryId.equals("303")) {
                                    matchsZQ.add(match);
                                } else if (match.lotteryId.equals("201")) {
                                    matchsJC.add(match);
                                } else if (match.lotteryId.equals("400")) {
                                    matchsBD.add(match);
                                } 
                            }
                            // Each heading is added even when its bucket is empty, so all three
                            // headings appear. An adapter is attached only to a non-empty bucket.
                            activity.listListener.addSection("足彩");
                            if (matchsZQ.size() > 0) {
                                // The tab's current label picks the constructor. If it equals
                                // attentionLabel, removeLabel or loginLabel, the three-argument
                                // form is used; otherwise the form with an extra argument of 1 is
                                // used.
                                MatchListAdapter adapter = ((activity.attentionLabels.get(Byte.valueOf((byte) tabIndex))).equals(activity.attentionLabel) || (activity.attentionLabels.get(Byte.valueOf((byte) tabIndex))).equals(activity.removeLabel)  || (activity.attentionLabels.get(Byte.valueOf((byte) tabIndex))).equals(activity.loginLabel) ) ? new MatchListAdapter(activity, matchsZQ,(byte) 0) : new MatchListAdapter(activity, matchsZQ,(byte) 0,1);
                                activity.listListener.addSection("足彩",adapter);
                            }
                            activity.listListener.addSection("竞彩");
                            if (matchsJC.size() > 0) {
                                MatchListAdapter adapter = ((activity.attentionLabels.get(Byte.valueOf((byte) tabIndex))).equals(activity.attentionLabel) || (activity.attentionLabels.get(Byte.valueOf((byte) tabIndex))).equals(activity.removeLabel) || (activity.attentionLabels.get(Byte.valueOf((byte) tabIndex))).equals(activity.loginLabel)) ? new MatchListAdapter(activity, matchsJC,(byte) 0) : new MatchListAdapter(activity, matchsJC,(byte) 0,1);
                                activity.listListener.addSection("竞彩", adapter);
                            }
                            activity.listListener.addSection("北单");
                            if (matchsBD.size() > 0) {
                                MatchListAdapter adapter = ((activity.attentionLabels.get(Byte.valueOf((byte) tabIndex))).equals(activity.attentionLabel) || (activity.attentionLabels.get(Byte.valueOf((byte) tabIndex))).equals(activity.removeLabel) || (activity.attentionLabels.get(Byte.valueOf((byte) tabIndex))).equals(activity.loginLabel)) ? new MatchListAdapter(activity, matchsBD,(byte) 0) : new MatchListAdapter(activity, matchsBD,(byte) 0,1);
                                activity.listListener.addSection("北单", adapter);
                            }
                            // The grouped listListener becomes the page's content, and the
                            // load-more footer is hidden for this tab.
                            pageHolder.setGroupAdapter(activity.listListener);
                            pageHolder.setFooterVisible(false);
                        }
                        break;
        			case 310:
        			    final ListResult lists5 = (ListResult)message.obj;
        				final String issue5 = lists5.title;
        				LogUtil.debug("ScoreLiveHallActivity","GETMATCHLISTBYLOTTERYTYPE issue:"+issue5);
        				// The issue title is stored per selected tab and shown on the header's
        				// issue button.
        				if(activity.matchTitleByTab.containsKey(activity.selectedTab))
        				    activity.matchTitleByTab.remove(Byte.valueOf(activity.selectedTab));
        				activity.matchTitleByTab.put(activity.selectedTab,issue5);
        				Button issueButton = (Button) pageHolder.getHeaderView().findViewById(R.id.issuelist_button);
        				issueButton.setText(issue5);
        				Vector matchList = lists5.items;
        				if (matchList != null) {
        					int counter = matchList.size();
        					LogUtil.debug("ScoreLiveHallActivity","matchlistByLottery count:"+counter);
        					// An empty issue only shows a toast, so the previous adapter and
        					// footer stay as they were.
        					if(counter == 0){
        						activity.showShortToast("暂无该彩期的比赛列表！");
        						break;
        					}
        					// A page of 20 or more rows shows the load-more footer. For example,
        					// 20 rows shows it and 19 hides it.
        					final boolean hasMore = counter >= 20;
                            // This label check tests addAttentionLabel where the followed list
                            // tests removeLabel.
                            MatchListAdapter adapter = ((activity.attentionLabels.get(Byte.valueOf((byte) tabIndex))).equals(activity.attentionLabel) || (activity.attentionLabels.get(Byte.valueOf((byte) tabIndex))).equals(activity.addAttentionLabel) || (activity.attentionLabels.get(Byte.valueOf((byte) tabIndex))).equals(activity.loginLabel)) ? new MatchListAdapter(activity, matchList,(byte) 0) : new MatchListAdapter(activity, matchList,(byte) 0,1);
                            pageHolder.setPrimaryAdapter(adapter);
        					pageHolder.setFooterVisible(hasMore);
        				}
        				break;
        			case 311:
        			    @SuppressWarnings("unchecked")
                        final ArrayList<TextHolder> lists = ((ArrayList<TextHolder>)message.obj);
        			    List<String> strList = new ArrayList<String>();
        			    for(int i=0 ; i<lists.size() ; i++)
        			        strList.add(lists.get(i).getText());
        			    if(activity.menuItemsByTab.containsKey(activity.selectedTab))
        			        activity.menuItemsByTab.remove(Byte.valueOf(activity.selectedTab));
                        activity.menuItemsByTab.put(activity.selectedTab,strList);
        				Button stateButton = (Button) pageHolder.getHeaderView().findViewById(R.id.issuelist_button);
        				activity.openContextMenu(stateButton);
        				break;
        			case 321:
        			    // Sync reply for the grouped followed list. extras is handled as new
        			    // matches and items as updates to rows already shown, and both are split
        			    // into the three sections by the same lotteryId rules.
        			    final ListGroup listGroup = (ListGroup)message.obj;
        				if(listGroup != null){
        					LogUtil.debug("ScoreLiveHallActivity","synMatch2 is not null");
        					// Each section's current rows may be null, and a null section skips
        					// its clear, move and merge steps.
        					Vector oldMatchs1 = pageHolder.getItemsFor("足彩");
        					Vector oldMatchs2 = pageHolder.getItemsFor("竞彩");
        					Vector oldMatchs3 = pageHolder.getItemsFor("北单");
                            Vector newMatchs1 = new Vector();
                            Vector newMatchs2 = new Vector();
                            Vector newMatchs3 = new Vector();
                            if(listGroup.extras != null){
                            	LogUtil.debug("ScoreLiveHallActivity","synMatch2 newList is not null");
                                Vector newList = listGroup.extras;
                                for (int i = 0; i < newList.size(); i++) {
                                    MatchDetail match = (MatchDetail) newList.elementAt(i);
                                    if (match.lotteryId.equals("300") || match.lotteryId.equals("302") || match.lotteryId.equals("303")) {
                                        newMatchs1.add(match);
                                    } else if (match.lotteryId.equals("201")) {
                                        newMatchs2.add(match);
                                    } else if (match.lotteryId.equals("400")) {
                                        newMatchs3.add(match);
                                    } 
                                }
                                // For each section with rows, clearUpdateFlags runs on the old
                                // rows before moveFinishedMatches receives the new and old lists.
                                if(oldMatchs1 != null){
                                    ScoreLiveHallActivity.clearUpdateFlags(oldMatchs1);
                                    ScoreLiveHallActivity.moveFinishedMatches(newMatchs1, oldMatchs1);
                                }
                                if(oldMatchs2 != null){
                                    ScoreLiveHallActivity.clearUpdateFlags(oldMatchs2);
                                    ScoreLiveHallActivity.moveFinishedMatches(newMatchs2, oldMatchs2);
                                }
                                if(oldMatchs3 != null){
                                    ScoreLiveHallActivity.clearUpdateFlags(oldMatchs3);
                                    ScoreLiveHallActivity.moveFinishedMatches(newMatchs3, oldMatchs3);
                                }
                            }
                            
                        	// These stay null when items is absent or a section has no current
                        	// rows. prependItems then receives null as that section's merged
                        	// updates.
                        	Vector oldMatchs21 = null;
                        	Vector oldMatchs22 = null;
                        	Vector oldMatchs23 = null;
                        	Vector oldMatchs11 = null;
                        	Vector oldMatchs12 = null;
                        	Vector oldMatchs13 = null;
                            if(listGroup.items != null){
                            	LogUtil.debug("ScoreLiveHallActivity","synMatch2 oldList is not null");
                                Vector oldList = listGroup.items;
                                LogUtil.debug("ScoreLiveHallActivity","oldMatchs size:"+oldList.size());
                                Vector oldMatchs = oldList;
                                oldMatchs11 = new Vector();
                                oldMatchs12 = new Vector();
                                oldMatchs13 = new Vector();
                                for (int j = 0; j < oldMatchs.size(); j++) {
                                    MatchDetail match = (MatchDetail) oldMatchs.elementAt(j);
                                    if (match.lotteryId.equals("300") || match.lotteryId.equals("302") || match.lotteryId.equals("303")) {
                                        oldMatchs11.add(match);
                                    } else if (match.lotteryId.equals("201")) {
                                        oldMatchs12.add(match);
                                    } else if (match.lotteryId.equals("400")){
                                        oldMatchs13.add(match);
                                    } 
                                }
                                if(oldMatchs1 != null)
                                	oldMatchs21=activity.mergeScoreUpdates(oldMatchs11,oldMatchs1);
                                if(oldMatchs2 != null)
                                	oldMatchs22=activity.mergeScoreUpdates(oldMatchs12,oldMatchs2);
                                if(oldMatchs3 != null)
                                	oldMatchs23=activity.mergeScoreUpdates(oldMatchs13,oldMatchs3);
                            }
                            // When items was absent, oldMatchs11 to oldMatchs13 are still null
                            // when they are passed to countMatches.
                            int count1=ScoreLiveHallActivity.countMatches(newMatchs1, oldMatchs11);
                            int count2=ScoreLiveHallActivity.countMatches(newMatchs2, oldMatchs12);
                            int count3=ScoreLiveHallActivity.countMatches(newMatchs3, oldMatchs13);
                            
                        	// Each section is updated by its label, in the same order in which the
                        	// sections were built.
                        	pageHolder.prependItems(newMatchs1, oldMatchs21, count1,"足彩");
                        	pageHolder.prependItems(newMatchs2, oldMatchs22, count2,"竞彩");
                        	pageHolder.prependItems(newMatchs3, oldMatchs23, count3,"北单");
                        }
        				break;
        			case 322:
        			    final ListGroup listGroup1 = (ListGroup)message.obj;
        				// Sync reply for a flat list. Nothing is merged unless both the reply and
        				// the current rows exist.
        				Vector oldMatchs = pageHolder.getItems();
        				if (listGroup1 != null && oldMatchs != null) {
                            ScoreLiveHallActivity.clearUpdateFlags(oldMatchs);
        					LogUtil.debug("ScoreLiveHallActivity","synMatch is not null");
        					Vector newMatchs = null;
        					if(listGroup1.extras != null){
        						LogUtil.debug("ScoreLiveHallActivity","synMatch newList is not null");
        						Vector newList = listGroup1.extras;
        						// newMatchs stays null without extras, and so do oldMatchs1
        						// without items and newList1 without history; mergeMatches
        						// receives those nulls.
        						newMatchs=ScoreLiveHallActivity.moveFinishedMatches(newList, oldMatchs);
        					}
        					Vector oldList = null,oldMatchs1=null;
        					if(listGroup1.items != null){
        						LogUtil.debug("ScoreLiveHallActivity","synMatch oldList is not null");
        						oldList = listGroup1.items;
        						oldMatchs1=activity.mergeScoreUpdates(oldList,oldMatchs);
        					}
        					Vector newList1 = null;
        					if(listGroup1.history != null){
        						LogUtil.debug("ScoreLiveHallActivity","synMatch noStartList is not null");
        						newList1 = listGroup1.history;
        						// history entries pass through collectEndedMatches against the
        						// current rows before they are merged.
        						newList1=ScoreLiveHallActivity.collectEndedMatches(newList1, oldMatchs);
        					}
        					// The count uses the raw items list rather than the merged result in
        					// oldMatchs1.
        					int count=ScoreLiveHallActivity.countMatches(newMatchs, oldList);
        					pageHolder.mergeMatches(newMatchs, oldMatchs1, newList1, count);
        				}
        				break;
                    case 324:
                        ListResult issues1 = (ListResult)message.obj;
                        final String issue1 = issues1.title;
                        LogUtil.debug("ScoreLiveHallActivity","TSK_GET_LANQIULIVEMATCHLIST issue:"+issue1);
                        if(activity.matchTitleByTab.containsKey(activity.selectedTab))
                            activity.matchTitleByTab.remove(Byte.valueOf(activity.selectedTab));
                        activity.matchTitleByTab.put(activity.selectedTab,issue1);
                        View footerView1 = pageHolder.getHeaderView();
                        Button button2 = (Button) footerView1.findViewById(R.id.issuelist_button);
                        button2.setText(issue1);
                        Vector lanqiuMatchs = issues1.items;
                        if (lanqiuMatchs != null) {
                            int count = lanqiuMatchs.size();
                            LogUtil.debug("ScoreLiveHallActivity","matchlistByLottery count:"+count);
                            TextView nomatch = (TextView)footerView1.findViewById(R.id.scorelive_nomatch_icon);
                            // The adapter is built before the empty check, so even an empty issue
                            // replaces the old rows.
                            MatchListAdapter adapter = new MatchListAdapter(activity, lanqiuMatchs, (byte) 3);
                            // For an empty issue the list view is hidden and the no-match icon is
                            // shown instead, and the break skips the footer update.
                            if(count == 0){
                                activity.showShortToast("暂无该彩期的比赛列表！");
                                nomatch.setVisibility(View.VISIBLE);
                                pageHolder.getListView().setVisibility(View.GONE);
                                pageHolder.setPrimaryAdapter(adapter);
                                break;
                            }
                            nomatch.setVisibility(View.GONE);
                            pageHolder.getListView().setVisibility(View.VISIBLE);
                            // The same 20-row threshold as the lottery list decides whether the
                            // footer shows.
                            boolean hasMore = count >= 20;
                            pageHolder.setPrimaryAdapter(adapter);
                            pageHolder.setFooterVisible(hasMore);
                        }
                        break;
        			case 325:
                        Vector oldMatchs_next = ((ListResult)message.obj).items;
                        if (oldMatchs_next != null) {
                            int count = oldMatchs_next.size();
                            LogUtil.debug("ScoreLiveHallActivity","matchlistByLottery more count:"+count);
                            // An empty page hides the footer, so no further load is offered.
                            if(count == 0){
                                activity.showShortToast("没有更多数据！");
                                pageHolder.setFooterVisible(false);
                                break;
                            }
                            // loadMorePages must hold an Integer for the selected tab, or the cast
                            // or unboxing throws into the outer catch. Its value is passed to
                            // appendPage along with the new rows.
                            int m = ((Integer) activity.loadMorePages.get(activity.selectedTab)).intValue();
                            // Only a full page of 20 or more rows keeps the footer available for
                            // another load.
                            boolean hasMore = count >= 20;
                            pageHolder.appendPage(oldMatchs_next, m);
                            pageHolder.setFooterVisible(hasMore);
                        }
                        break;
                    case 327:
                        // Live-score reply. Scores are patched on the rows already shown instead
                        // of rebuilding the adapter.
                        if (message.obj != null) {
                            MatchListResponse match1 = (MatchListResponse)message.obj;
                            // A refreshTime that differs from the stored interval is saved and
                            // passed on through startRefreshTimer for the current match type. An
                            // equal value leaves the timer alone.
                            if(activity.refreshIntervalSeconds != match1.refreshTime){
                            	activity.refreshIntervalSeconds = match1.refreshTime;
                            	activity.startRefreshTimer(activity.currentMatchType);
                            }
                            oldMatchs = pageHolder.getItems();
                            Vector newList = oldMatchs;
                            // Each incoming match is paired with current rows by playId. The
                            // nested scan costs incoming times shown comparisons.
                            for (int i = 0; i < match1.matches.size(); i++) {
                                MatchDetail match = (MatchDetail) match1.matches.get(i);
                                for (int j = 0; j < newList.size(); j++) {
                                    MatchDetail match2 = (MatchDetail) newList.elementAt(j);
                                    if (match2.playId.equals(match.playId)) {
                                    	// A row moving from state "0" to "1" calls refreshData
                                    	// with 5 and returns at once. This leaves the remaining
                                    	// rows unpatched and skips the redraw, the delayed message
                                    	// and the indicator switch below.
                                    	if(match2.state.equals("0") && match.state.equals("1")){
                                    	    activity.refreshData((byte) 5);
                                    		return;
                                    	}
                                    	match2.scoreText = match.scoreText;
                                    	match2.state = match.state;
                                    	match2.status = match.status;
                                    	// changedSide marks the changed score: "1" host, "2" guest, "3" both
                                    	if(!match2.guestScore.equals(match.guestScore)){
                                    		match2.changedSide = "2";
                                    		match2.guestScore = match.guestScore;
                                    	}
                                    	// Traced: a guest change sets "2", and a host change in
                                    	// the same round then makes it "3". A host-only change
                                    	// gives "1", unless the mark is already "2", in which case
                                    	// it becomes "3". A row with no change keeps its earlier
                                    	// mark.
                                    	if(!match2.hostScore.equals(match.hostScore)){
                                    		if(match2.changedSide.equals("2"))
                                    			match2.changedSide = "3";
                                    		else
                                        		match2.changedSide = "1";
                                    		match2.hostScore = match.hostScore;
                                    	}
                                    }
                                }
                            }
                            if(pageHolder.getPrimaryAdapter()!=null){
                                pageHolder.getPrimaryAdapter().notifyDataSetChanged();
                                // After redrawing with the marks, message 1 is posted to
                                // refreshHandler with a 2000 ms delay. It is posted only when a
                                // primary adapter exists.
                                activity.refreshHandler.sendEmptyMessageDelayed(1, 2000);
                            }
                        }
                        break;
                    case 337:
                        Vector lanqiuMatchs_next = ((ListResult)message.obj).items;
                        if (lanqiuMatchs_next != null) {
                            int count = lanqiuMatchs_next.size();
                            LogUtil.debug("ScoreLiveHallActivity","matchlistByLottery more count:"+count);
                            if(count == 0){
                                activity.showShortToast("没有更多数据！");
                                pageHolder.setFooterVisible(false);
                                break;
                            }
                            int m = ((Integer) activity.loadMorePages.get(activity.selectedTab)).intValue();
                            boolean hasMore = count >= 20;
                            pageHolder.appendPage(lanqiuMatchs_next, m);
                            pageHolder.setFooterVisible(hasMore);
                        }
                        break;
                    default:
                        break;
                    }
                } else {
                    // On failure what is the error code. An id of 0 from getErrorResId shows no
                    // toast.
                    final int strId = ErrorCodes.getErrorResId(message.what);
                    if(strId != 0)
                        Toast.makeText(activity, strId, Toast.LENGTH_LONG).show();
                }
                // This runs after success and failure alike, so indicators stop even when a
                // request fails. Codes 304, 310 and 324 end a pull refresh, and 325 and 337 end a
                // load-more.
                switch(tsk){
                    case 304:
                    case 310:
                    case 324:
                        pageHolder.setRefreshing(false);
                        break;
                    case 325:
                    case 337:
                        pageHolder.setLoadingState(false);
                        break;
                }
            }
        }catch (Exception ex) {
            // Any exception, such as a failed cast of message.obj, is only printed, and the UI is
            // left as far as the handler got.
            ex.printStackTrace();
        }
    }
}
