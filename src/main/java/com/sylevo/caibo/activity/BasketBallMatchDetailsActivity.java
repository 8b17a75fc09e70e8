/*
 * Shows one basketball match: a header with team names, flags, score, status, odds text and start
 * time, above a four-page ViewPager holding a per-period score list and the europ, asia and
 * big-small odds lists. onCreate builds every view and asks RequestManager for cached data by
 * issue and playId. Results come back through handleMessage: code 328 carries a MatchSummary that
 * refreshes the header and score list, and code 326 carries a MatchDetail that also sets the flags
 * and fills the three odds lists. A Timer kept in log is started in onResume and cancelled in
 * onStop, and a summary with a new refresh time restarts it. Each list adapter and its header or
 * footer view is built on the first data that needs it and only updated after that.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sylevo.caibo.service.RequestManager;
import com.sylevo.cpworldcup.R;
import com.sylevo.response.MatchDetail;
import com.sylevo.response.MatchSummary;
import com.zentarex.net.http.LogUtil;
import com.zentarex.util.ImageLoader;
import com.zentarex.util.Validator;

import java.util.ArrayList;
import java.util.Timer;

/**
 * The radio buttons and the pager are kept in step: MyOnPageChangeListener checks a radio button
 * when the page changes, and TabCheckedListener is attached to the group.
 */
public class BasketBallMatchDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	ListView asiaList;
	ListView bigSmallList;
	Button topicButton;
	ArrayList pages;
	String issue;
	/**
	 * Seconds between timer runs; starts at 10 and is replaced by the refresh time of the most
	 * recent summary.
	 */
	int refreshInterval;
	TextView noMatchView;
	TextView tipsView;
	String leagueName;
	BasketballEventAdapter eventAdapter;
	ViewPager viewPager;
	TextView eventTextView;
	LinearLayout eventTextLayout;
	ListView actionList;
	ListView europList;
	String playId;
	/**
	 * Last live action text shown; it is compared with each new one so the slide-in animation
	 * plays only when the text actually changes.
	 */
	String lastActionText;
	PeilvAdapter europAdapter;
	PeilvAdapter asiaAdapter;
	PeilvAdapter bigSmallAdapter;
	RadioButton europRadio;
	RadioButton asiaRadio;
	RadioButton bigSmallRadio;
	TextView scoreView;
	TextView statusView;
	TextView oddsView;
	TextView startTimeView;
	/**
	 * Footer of the score list, holding the difference, total and preset-total lines; it stays
	 * null until the first response whose state is not "0".
	 */
	View footerView;

	RadioButton eventRadio;
	String matchTitle;
	ImageView guestFlagImage;
	ImageView hostFlagImage;

	String hostFlagUrl;
	String guestFlagUrl;
	TextView hostNameView;
	TextView guestNameView;
	RadioGroup radioGroup;

	public BasketBallMatchDetailsActivity() {
		lastActionText = "";
		matchTitle = "";
		hostFlagUrl = "";
		guestFlagUrl = "";
		refreshInterval = 10;
		leagueName = "";
	}

	/**
	 * Refresh timer; at most one is live, because startRefreshTimer cancels the old one before
	 * making a new one.
	 */
	private Timer log;

	/**
	 * Always adds four items for the regular periods, then one item for each non-empty overtime
	 * score, each checked on its own; with two overtimes played the list has 6 items.
	 */
	private ArrayList buildScoreItems(MatchDetail matchdetail) {
		ArrayList arraylist = new ArrayList();
		arraylist.add(new EventItem(this, "第一节", matchdetail.firstScore));
		arraylist.add(new EventItem(this, "第二节", matchdetail.secondScore));
		arraylist.add(new EventItem(this, "第三节", matchdetail.thirdScore));
		arraylist.add(new EventItem(this, "第四节", matchdetail.fourthScore));
		if (!Validator.isEmpty(matchdetail.addTimeScore1))
			arraylist.add(new EventItem(this, "加时赛1", matchdetail.addTimeScore1));
		if (!Validator.isEmpty(matchdetail.addTimeScore2))
			arraylist.add(new EventItem(this, "加时赛2", matchdetail.addTimeScore2));
		if (!Validator.isEmpty(matchdetail.addTimeScore3))
			arraylist.add(new EventItem(this, "加时赛3", matchdetail.addTimeScore3));
		return arraylist;
	}

	/**
	 * Same list as the MatchDetail version, built from a MatchSummary, so both message codes fill
	 * the score list the same way.
	 */
	private ArrayList buildScoreItems(MatchSummary matchsummary) {
		ArrayList arraylist = new ArrayList();
		arraylist.add(new EventItem(this, "第一节", matchsummary.firstScore));
		arraylist.add(new EventItem(this, "第二节", matchsummary.secondScore));
		arraylist.add(new EventItem(this, "第三节", matchsummary.thirdScore));
		arraylist.add(new EventItem(this, "第四节", matchsummary.fourthScore));
		if (!Validator.isEmpty(matchsummary.addTimeScore1))
			arraylist.add(new EventItem(this, "加时赛1",
					matchsummary.addTimeScore1));
		if (!Validator.isEmpty(matchsummary.addTimeScore2))
			arraylist.add(new EventItem(this, "加时赛2",
					matchsummary.addTimeScore2));
		if (!Validator.isEmpty(matchsummary.addTimeScore3))
			arraylist.add(new EventItem(this, "加时赛3",
					matchsummary.addTimeScore3));
		return arraylist;
	}

	/**
	 * Sends nothing unless the launching intent supplied both issue and playId.
	 */
	private void requestCachedData() {
		if (issue != null && playId != null)
			RequestManager.getInstance().sendCached(getSessionCallback(),
					issue, playId);
	}

	/**
	 * Same guard as requestCachedData, but goes through sendBatch and takes the activity as a
	 * parameter instead of using this.
	 */
	static void requestLinkData(BasketBallMatchDetailsActivity activity) {
		if (activity.issue != null && activity.playId != null)
			RequestManager.getInstance().sendBatch(activity.getSessionCallback(),
					activity.issue, activity.playId);
	}

	/**
	 * Does nothing until the footer has been inflated, which happens in handleMessage just before
	 * the first call.
	 */
	private void updateEventHeader(MatchDetail matchdetail) {
		if (footerView != null) {
			TextView fencha = (TextView) footerView
					.findViewById(R.id.basketballdetail_event_actionitem_fencha);
			TextView zongfen = (TextView) footerView
					.findViewById(R.id.basketballdetail_event_actionitem_zongfen);
			TextView yuseZongfen = (TextView) footerView
					.findViewById(R.id.basketballdetail_event_actionitem_yszf);
			fencha.setText((new StringBuilder()).append("分差 ")
					.append(matchdetail.scoreDiff).toString());
			zongfen.setText((new StringBuilder()).append("总分 ")
					.append(matchdetail.totalScore).toString());
			// An empty preset total leaves the text view as it was, so a value from an earlier
			// response stays on screen.
			if (!Validator.isEmpty(matchdetail.yszfScore))
				yuseZongfen.setText((new StringBuilder()).append("预设总分 ")
						.append(matchdetail.yszfScore).toString());
		}
	}

	private void updateEventHeader(MatchSummary matchsummary) {
		if (footerView != null) {
			TextView fencha = (TextView) footerView
					.findViewById(R.id.basketballdetail_event_actionitem_fencha);
			TextView zongfen = (TextView) footerView
					.findViewById(R.id.basketballdetail_event_actionitem_zongfen);
			TextView yuseZongfen = (TextView) footerView
					.findViewById(R.id.basketballdetail_event_actionitem_yszf);
			fencha.setText((new StringBuilder()).append("分差 ")
					.append(matchsummary.scoreDiff).toString());
			zongfen.setText((new StringBuilder()).append("总分 ")
					.append(matchsummary.totalScore).toString());
			if (!Validator.isEmpty(matchsummary.yszfScore))
				yuseZongfen.setText((new StringBuilder()).append("预设总分 ")
						.append(matchsummary.yszfScore).toString());
		}
	}

	@Override
	public final void handleErrorMessage(int i, Message message) {
	}

	@Override
	public final void handleMessage(int i, Message message) {
		// Each response ends the refresh started by the refresh button, whatever its code.
		stopRefresh();
		switch (i) {
		default:
			break;
		case 328:
			if(null != message.obj){
				MatchSummary matchsummary = (MatchSummary) message.obj;
				// The timer is restarted only when the interval changes. A refresh time of zero or
				// less makes Timer.schedule throw IllegalArgumentException.
				if (refreshInterval != matchsummary.refreshTime) {
					refreshInterval = matchsummary.refreshTime;
					startRefreshTimer();
				}

				hostNameView.setText((new StringBuilder())
						.append(matchsummary.hostName).append(" (主)").toString());
				guestNameView.setText((new StringBuilder())
						.append(matchsummary.guestName).append(" (客)").toString());
				matchTitle = (new StringBuilder())
						.append(matchsummary.guestName).append("VS")
						.append(matchsummary.hostName).toString();
				String scoreString;
				// State "0" shows "VS"; any other state shows guest then host score, so guest 88
				// and host 95 give "88:95".
				if (matchsummary.state.equals("0"))
					scoreString = "VS";
				else
					scoreString = (new StringBuilder())
							.append(matchsummary.guestScore).append(":")
							.append(matchsummary.hostScore).toString();
				scoreView.setText(scoreString);
				statusView.setText(matchsummary.status);
				String oupeiText;
				// "1.85,1.95" becomes "1.85 欧赔 1.95"; with no comma the odds view keeps its
				// previous text.
				if (matchsummary.sp.contains(",")) {
	
					oupeiText = matchsummary.sp.replace(",", " 欧赔 ");
					oddsView.setText(oupeiText);
				}
	
				startTimeView.setText(matchsummary.matchStartTime);
	
				// The box is hidden only when both the new and the last action text are empty, so
				// an empty update leaves the last text showing.
				if (Validator.isEmpty(matchsummary.actionText)
						&& Validator.isEmpty(lastActionText)) {
					eventTextLayout.setVisibility(View.GONE);
				} else {
					eventTextLayout.setVisibility(View.VISIBLE);
					if (!Validator.isEmpty(matchsummary.actionText)
							&& !lastActionText.equals(matchsummary.actionText)) {
						lastActionText = matchsummary.actionText;
						eventTextView.setText(lastActionText);
						Animation animation = AnimationUtils.loadAnimation(this,
								R.anim.bottom_in);
						eventTextView.startAnimation(animation);
					}
				}
	
				
	
				if (!(matchsummary.state.equals("0"))) {
					noMatchView.setVisibility(View.GONE);
					actionList.setVisibility(View.VISIBLE);
					tipsView.setVisibility(View.VISIBLE);
					// The footer and adapter are built once, on the first response whose state is
					// not "0"; later responses only refresh the footer text and swap in new items.
					if (eventAdapter == null) {
						footerView = inflater
								.inflate(
										R.layout.basketballdetail_event_actiondown,
										null);
						updateEventHeader(matchsummary);
						// addFooterView is called before setAdapter, as ListView required before
						// API level 19.
						actionList.addFooterView(footerView);
						eventAdapter = new BasketballEventAdapter(this,
								buildScoreItems(matchsummary));
						actionList.setAdapter(eventAdapter);
					} else {
						updateEventHeader(matchsummary);
						eventAdapter.setItems(buildScoreItems(matchsummary));
						eventAdapter.notifyDataSetChanged();
					}
				} else {
					noMatchView.setVisibility(View.VISIBLE);
					actionList.setVisibility(View.GONE);
					tipsView.setVisibility(View.GONE);
				}
			
			}
			break;
		case 326:
		{
			// Follows the same steps as the summary case, and also stores and loads the two flags
			// and fills the three odds lists. This branch does not change the refresh interval.
			MatchDetail matchdetail = (MatchDetail) message.obj;
			hostNameView.setText((new StringBuilder())
					.append(matchdetail.hostName).append(" (主)").toString());
			guestNameView.setText((new StringBuilder())
					.append(matchdetail.guestName).append(" (客)").toString());

			matchTitle = (new StringBuilder()).append(matchdetail.guestName)
					.append("VS").append(matchdetail.hostName).toString();
			String scoreString;
			if (matchdetail.state.equals("0"))
				scoreString = "VS";
			else
				scoreString = (new StringBuilder())
						.append(matchdetail.guestScore).append(":")
						.append(matchdetail.hostScore).toString();
			scoreView.setText(scoreString);
			statusView.setText(matchdetail.status);
			String oupeiText;
			if (matchdetail.sp.contains(",")) {

				oupeiText = matchdetail.sp.replace(",", " 欧赔 ");
				oddsView.setText(oupeiText);
			}

			startTimeView.setText(matchdetail.matchStartTime);

			// The flag URLs are kept in fields, which hold the values from the latest detail
			// response.
			guestFlagUrl = matchdetail.guestFlag;
			hostFlagUrl = matchdetail.hostFlag;

			ImageLoader.loadImage(this, matchdetail.guestFlag, guestFlagImage,
					-1, new FitBitmapToFirstLogo(this));
			ImageLoader.loadImage(this, matchdetail.hostFlag, hostFlagImage,
					-1, new FitBitmapToSecondLogo(this));

			if (Validator.isEmpty(matchdetail.actionText)
					&& Validator.isEmpty(lastActionText)) {
				eventTextLayout.setVisibility(View.GONE);
			} else {
				eventTextLayout.setVisibility(View.VISIBLE);
				if (!Validator.isEmpty(matchdetail.actionText)
						&& !lastActionText.equals(matchdetail.actionText)) {
					lastActionText = matchdetail.actionText;
					eventTextView.setText(lastActionText);
					Animation animation = AnimationUtils.loadAnimation(this,
							R.anim.bottom_in);
					eventTextView.startAnimation(animation);
				}
			}

			// The event page shows the score list once the match state is not "0", and shows the
			// no-match view otherwise.
			if (!(matchdetail.state.equals("0"))) {

				noMatchView.setVisibility(View.GONE);
				actionList.setVisibility(View.VISIBLE);
				tipsView.setVisibility(View.VISIBLE);
				if (eventAdapter == null) {
					footerView = inflater.inflate(
							R.layout.basketballdetail_event_actiondown, null);
					updateEventHeader(matchdetail);
					actionList.addFooterView(footerView);
					eventAdapter = new BasketballEventAdapter(this,
							buildScoreItems(matchdetail));
					actionList.setAdapter(eventAdapter);
				} else {
					updateEventHeader(matchdetail);
					eventAdapter.setItems(buildScoreItems(matchdetail));
					eventAdapter.notifyDataSetChanged();
				}
			} else {
				noMatchView.setVisibility(View.VISIBLE);
				actionList.setVisibility(View.GONE);
				tipsView.setVisibility(View.GONE);

			}

			// The header row is added only while the adapter is null, so repeated responses do not
			// stack extra header rows above the list.
			if (europAdapter == null) {
				LinearLayout europheaderview = (LinearLayout) inflater.inflate(
						R.layout.basketballdetail_europitem_layout, null);
				TextView tv_name = (TextView) europheaderview
						.findViewById(R.id.basketballdetail_europitem_name);
				tv_name.setText("公司");
				TextView tv_jishi = (TextView) europheaderview
						.findViewById(R.id.basketballdetail_europitem_jishi);
				tv_jishi.setText("即时");
				TextView tv_cupan = (TextView) europheaderview
						.findViewById(R.id.basketballdetail_europitem_cupan);
				tv_cupan.setText("初盘");
				TextView tv_change = (TextView) europheaderview
						.findViewById(R.id.basketballdetail_europitem_change);
				tv_change.setText("变化");
				europList.addHeaderView(europheaderview);
				// The europ list passes type 1 and the other two lists pass type 2, each together
				// with its own pair of current and changed odds.
				europAdapter = new PeilvAdapter(this, (byte) 1,
						matchdetail.europeOdds, matchdetail.europeChangeOdds);
				europList.setAdapter(europAdapter);
			} else {
				europAdapter.updateData(matchdetail.europeOdds,
						matchdetail.europeChangeOdds);
				europAdapter.notifyDataSetChanged();
			}

			if (asiaAdapter == null) {
				LinearLayout asiaheaderview = (LinearLayout) inflater.inflate(
						R.layout.basketballdetail_otherpeilvitem_layout, null);
				TextView tv_name = (TextView) asiaheaderview
						.findViewById(R.id.basketballdetail_otheritem_name);
				tv_name.setText("公司");
				TextView tv_jishi = (TextView) asiaheaderview
						.findViewById(R.id.basketballdetail_otheritem_jishi);
				tv_jishi.setText("即时");
				TextView tv_cupan = (TextView) asiaheaderview
						.findViewById(R.id.basketballdetail_otheritem_cupan);
				tv_cupan.setText("初盘");
				TextView tv_change = (TextView) asiaheaderview
						.findViewById(R.id.basketballdetail_otheritem_change);
				tv_change.setText("变化");
				asiaList.addHeaderView(asiaheaderview);
				asiaAdapter = new PeilvAdapter(this, (byte) 2,
						matchdetail.asianOdds, matchdetail.asianChangeOdds);
				asiaList.setAdapter(asiaAdapter);

			} else {
				asiaAdapter.updateData(matchdetail.asianOdds,
						matchdetail.asianChangeOdds);
				asiaAdapter.notifyDataSetChanged();
			}

			// The big-small list uses the same header layout and column titles as the asia list.
			if (bigSmallAdapter == null) {
				LinearLayout asiaheaderview = (LinearLayout) inflater.inflate(
						R.layout.basketballdetail_otherpeilvitem_layout, null);
				TextView tv_name = (TextView) asiaheaderview
						.findViewById(R.id.basketballdetail_otheritem_name);
				tv_name.setText("公司");
				TextView tv_jishi = (TextView) asiaheaderview
						.findViewById(R.id.basketballdetail_otheritem_jishi);
				tv_jishi.setText("即时");
				TextView tv_cupan = (TextView) asiaheaderview
						.findViewById(R.id.basketballdetail_otheritem_cupan);
				tv_cupan.setText("初盘");
				TextView tv_change = (TextView) asiaheaderview
						.findViewById(R.id.basketballdetail_otheritem_change);
				tv_change.setText("变化");
				bigSmallList.addHeaderView(asiaheaderview);
				bigSmallAdapter = new PeilvAdapter(this, (byte) 2,
						matchdetail.overDownOdds,
						matchdetail.overDownChangeOdds);
				bigSmallList.setAdapter(bigSmallAdapter);
			} else {
				bigSmallAdapter.updateData(matchdetail.overDownOdds,
						matchdetail.overDownChangeOdds);
				bigSmallAdapter.notifyDataSetChanged();
			}
		}
		}
	}

	@Override
	public final void handleMessageWithFlag(int i, Message message,
			boolean flag) {
		// Only ends the refresh state and changes no other view.
		stopRefresh();
	}

	@Override
	public void onClick(View v) {
		if (v.equals(topicButton)) {
		} else if (v.equals(baseLayout.imgRightButton)) {
			// The manual refresh asks for cached data again; handleMessage or
			// handleMessageWithFlag then ends the refresh state.
			startRefresh();
			requestCachedData();

		}

	}

	/**
	 * The bundle keys "issue", "playid" and "liansainame" must match the keys read in onCreate.
	 */
	public static Intent createIntent(Context context,String issue,String playId,String leagueName){
		Intent intent = new Intent(context, BasketBallMatchDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("issue", issue);
		bundle.putString("playid", playId);
		bundle.putString("liansainame", leagueName);
		intent.putExtras(bundle);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		keepScreenOn();

		// The layout must be set before any findViewById call below.
		setContentView(R.layout.basketballmatchdetail_layout);
		issue = getIntent().getStringExtra("issue");
		playId = getIntent().getStringExtra("playid");
		setBackButton(rightButtonListener);
		baseLayout.imgRightButton.setVisibility(View.VISIBLE);
		baseLayout.imgRightButton.setImageResource(R.drawable.basketballdetail_fresh_icon);
		baseLayout.imgRightButton.setOnClickListener(this);
		baseLayout.rightButton.setVisibility(View.GONE);
		leagueName = getIntent().getStringExtra("liansainame");
		setTitleText(leagueName);

		viewPager = (ViewPager) findViewById(R.id.basketballdetail_viewPager);
		pages = new ArrayList();
		View eventview = inflater.inflate(
				R.layout.basketballdetail_event_layout, null);
		eventTextView = (TextView) eventview
				.findViewById(R.id.basketballdetail_event_tv_wenzizibo);
		eventTextLayout = (LinearLayout) eventview
				.findViewById(R.id.basketballdetail_event_ll_wenzizibo);
		actionList = (ListView) eventview
				.findViewById(R.id.basketballdetail_event_lv_action);

		noMatchView = (TextView) eventview
				.findViewById(R.id.basketballdetail_nomatch_icon);

		tipsView = (TextView) eventview
				.findViewById(R.id.basketballdetail_event_tv_tips);

		topicButton = (Button) eventview
				.findViewById(R.id.basketballdetail_event_btn_topic);
		topicButton.setOnClickListener(this);

		View europpeilvview = inflater.inflate(
				R.layout.basketballdetail_europ_layout, null);
		europList = (ListView) europpeilvview
				.findViewById(R.id.basketballdetail_europ_lv_peilv);
		View asiapeilvview = inflater.inflate(
				R.layout.basketballdetail_asia_layout, null);
		asiaList = (ListView) asiapeilvview
				.findViewById(R.id.basketballdetail_asia_lv_peilv);

		View bigsmallpeilvview = inflater.inflate(
				R.layout.basketballdetail_bigsmall_layout, null);
		bigSmallList = (ListView) bigsmallpeilvview
				.findViewById(R.id.basketballdetail_bigsmall_lv_peilv);

		// The page order event, europ, asia, big-small is the index order that
		// MyOnPageChangeListener maps to radio buttons, so both must change together.
		pages.add(eventview);
		pages.add(europpeilvview);
		pages.add(asiapeilvview);
		pages.add(bigsmallpeilvview);
		MyPagerAdapter myadapter = new MyPagerAdapter(this, pages);
		viewPager.setAdapter(myadapter);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener(this));
		guestFlagImage = (ImageView) findViewById(R.id.basketballmatchdetail_img_guestflag);
		hostFlagImage = (ImageView) findViewById(R.id.basketballmatchdetail_img_hostflag);
		hostNameView = (TextView) findViewById(R.id.basketballmatchdetail_tv_hostname);
		guestNameView = (TextView) findViewById(R.id.basketballmatchdetail_tv_guestname);
		scoreView = (TextView) findViewById(R.id.basketballmatchdetail_tv_score);
		statusView = (TextView) findViewById(R.id.basketballmatchdetail_tv_status);
		oddsView = (TextView) findViewById(R.id.basketballmatchdetail_tv_oupei);
		startTimeView = (TextView) findViewById(R.id.basketballmatchdetail_tv_starttime);

		radioGroup = (RadioGroup) findViewById(R.id.basketballdetail_radiogroup_group);
		asiaRadio = (RadioButton) findViewById(R.id.basketballdetail_rbtn_asia);
		bigSmallRadio = (RadioButton) findViewById(R.id.basketballdetail_rbtn_bigsmall);
		europRadio = (RadioButton) findViewById(R.id.basketballdetail_rbtn_europ);
		eventRadio = (RadioButton) findViewById(R.id.basketballdetail_rbtn_event);

		radioGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
		// Checks the event tab after the listener is attached.
		radioGroup.check(R.id.basketballdetail_rbtn_event);
		initTitleBar(true);

		// The first request goes out last, after every view that handleMessage writes to has been
		// found.
		requestCachedData();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The timer starts on every resume and is cancelled in onStop, so no refreshes run while
		// the activity is not visible.
		startRefreshTimer();

	}

	@Override
	protected void onStop() {

		super.onStop();
		// The timer is set to null after cancelling so that startRefreshTimer does not cancel it a
		// second time.
		if (log != null) {
			log.cancel();
			log = null;
		}

	}

	private void startRefreshTimer() {
		// Cancels any running timer first, so a new interval never leaves two timers firing.
		if (log != null) {
			log.cancel();
			log = null;
			LogUtil.debug(extraText, "timer cancel");
		}
		log = new Timer();
		// Delay and period are both in milliseconds: with the default 10 seconds the first run
		// comes after 10000 ms and then every 10000 ms, on the Timer's own thread.
		log.schedule(new RefreshTimerTask(this),
				refreshInterval * 1000, refreshInterval * 1000);
	}

	/**
	 * Maps a fixed set of company code strings to display names; any other code returns an empty
	 * string, and a null code throws NullPointerException from equals.
	 */
	public static String getCompanyName(String companyName) {
		String returnName = "";
		if (companyName.equals("0"))
			returnName = "平均";
		else if (companyName.equals("214"))
			returnName = "bet365";
		else if (companyName.equals("265"))
			returnName = "澳门";
		else if (companyName.equals("212"))
			returnName = "Fonbet";
		else if (companyName.equals("222"))
			returnName = "Miseojeu";
		else if (companyName.equals("82"))
			returnName = "韦德";
		return returnName;
	}

	/**
	 * A separate code table from getCompanyName with the same rule: an unknown number returns an
	 * empty string.
	 */
	public static String getBookmakerName(String number) {
		String bookmakerName = "";
		if (number.equals("8"))
			bookmakerName = "bet365";
		else if (number.equals("2"))
			bookmakerName = "易胜博";
		else if (number.equals("9"))
			bookmakerName = "韦德";
		else if (number.equals("1"))
			bookmakerName = "澳门";
		else if (number.equals("3"))
			bookmakerName = "皇冠";
		
		return bookmakerName;
	}

}
