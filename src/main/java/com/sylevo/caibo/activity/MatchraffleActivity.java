/*
 * Runs a points raffle screen with two tabs: a grid of pig tiles the user taps to draw, and a
 * paged list of past winners. On start it requests the user's points and remaining chances. A tap
 * checks those values locally, sends a draw request and blocks further taps until case 1598 clears
 * isRaffling. The result handler fills every tile with the won prize, weighted decoy prizes or a
 * thank-you text, then posts a delayed message to handler. Failed requests are resent from the
 * request cache by key, and winner pages are appended as they arrive.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylevo.cpworldcup.R;
import com.sylevo.lottery.model.AppConfig;
import com.sylevo.lottery.model.ProjectSummary;
import com.sylevo.c.b.base.Request;
import com.sylevo.c.b.base.RequestFactory;
import com.sylevo.c.b.request.ByteRequest;
import com.sylevo.c.b.request.FiveFieldRequest;
import com.sylevo.c.b.request.SingleKeyRequest;
import com.sylevo.c.b.request.SingleValueRequest;
import com.sylevo.c.b.response.AwardAddressResponse;
import com.sylevo.c.b.response.RaffleCount;
import com.sylevo.c.b.response.RaffleResult;
import com.sylevo.c.b.response.WinRaffleList;
import com.zentarex.control.AlarmDialog;
import com.zentarex.control.PopupDialog;
import com.zentarex.common.BitmapLoader;
import com.zentarex.util.RandomUtil;
import com.zentarex.util.Validator;
import com.zentarex.widget.PullRefreshController;

import java.util.ArrayList;

/**
 * 积分抽奖
 */
public class MatchraffleActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Both start as placeholders and are overwritten by the server's figures, first from the
	 * RaffleCount reply and later from each draw result.
	 */
	int points = 0;// 积分
	int raffleCount = 3;// 抽奖次数
	private final static int COST_POINT_EVERYTIME = 100;// 每次抽奖消耗的积分
	private final static byte WIN_LOTTERY_PAGE_SIZE = 20;// 中奖记录每页大小
	private final static byte MODE_RAFFLE = 1;// 抽奖模式
	private final static byte MODE_WINLOTTERY = 2;// 中奖名单模式

	private PopupDialog popupDialog;

	TextView consumeText;// 每次抽奖消耗积分的文字
	TextView raffleTab, winLotteryTab;// 转盘抽奖和中奖名单按钮
	ImageView raffleImage, winLotteryImage;// 转盘抽奖和中奖名单旁边的小记号
	LinearLayout raffleLayout, winLotteryLayout;// 转盘抽奖和中奖名单页面
	PullToRefreshListView winLotteryListView;// 中奖名单列表

	FrameLayout raffleFrame;// 抽奖区域
	/**
	 * Index into getPigViews(), set when a draw is sent; the centre index 7 is swapped for another
	 * index when the result arrives.
	 */
	int selectedIndex = -1;// 选中的小猪索引
	/**
	 * Guards raffle() against overlapping draws; cleared by case 1598 in handleMessage or
	 * handleMessageWithFlag.
	 */
	boolean isRaffling = false;// 是否正在抽奖

	TextView integralText, raffleCountText;// 积分文字、抽奖次数文字
	LinearLayout afterRaffleLayout;
	TextView raffleResultText;// 抽奖结果文字（包括谢谢参与、中奖信息）

	TextView notEnoughText;
	LinearLayout raffleCountLayout;// 抽奖次数区域

	byte tabMode;// 此时页面展示哪部分（转盘抽奖或中奖名单）
	ArrayList winnerList;// 中奖名单数据
	RaffleAwardAdapter winLotteryAdapter;// 中奖名单由此加载
	LoadListener loadListener = new RaffleListenerAdapter(this);// PullToRefreshListView加载中奖名单的时候会触发
	boolean hasMore = true;// 中奖名单判断还有没有下页
	final byte pageSize = WIN_LOTTERY_PAGE_SIZE;// 中奖名单的每页大小
	/**
	 * Holds the last page received; loadWinners asks for pageIndex + 1, and each 1600 reply
	 * increments it.
	 */
	private byte pageIndex = 1;// 中奖名单的当前页数
	ArrayList pigViews;// 抽奖区域的小猪

	private AlarmDialog dialog;// 积分不足等情况的提示窗
	PullRefreshController refreshHelper;

	/**
	 * Used to weight the decoy pool: more copies of a prize give it more slots among the tiles.
	 */
	private static void addRepeated(ArrayList arrayList, String text, int count) {
		for (int i = 0; i < count; ++i) arrayList.add(text);
	}

	/**
	 * Hides both tab markers and both pages first, so for a known mode exactly one pair is visible
	 * afterwards; any other mode leaves both hidden.
	 */
	private void switchTab(byte mode) {
		tabMode = mode;

		raffleImage.setVisibility(View.INVISIBLE);
		winLotteryImage.setVisibility(View.INVISIBLE);
		raffleLayout.setVisibility(View.GONE);
		winLotteryLayout.setVisibility(View.GONE);

		if (tabMode == MODE_RAFFLE) {
			raffleImage.setVisibility(View.VISIBLE);
			raffleLayout.setVisibility(View.VISIBLE);
		} else if (tabMode == MODE_WINLOTTERY) {
			winLotteryImage.setVisibility(View.VISIBLE);
			winLotteryLayout.setVisibility(View.VISIBLE);
			// Winners are fetched only when the tab opens with an empty list; later visits just
			// redraw the rows the adapter already has.
			if (getWinnerList().size() == 0) {
				loadWinners(true);
			} else winLotteryAdapter.notifyDataSetChanged();
		}
	}

	// 点击小猪后发起抽奖
	void raffle(int index) {
		// Checks run in order, points first and then chances: a user with 100 points and 0 chances
		// sees the used-up dialog, while one with 80 points sees the not-enough dialog whatever
		// the chance count.
		if (!isRaffling) {
			if (points < COST_POINT_EVERYTIME) {
				getDialog().setTitleText("提示");
				getDialog().setMessage("您的积分不足");
				getDialog().setTipText("每日登录可获得50积分\n花100积分可抽奖1次");
				getDialog().show();
			} else if (raffleCount <= 0) {
				getDialog().setTitleText("提示");
				getDialog().setMessage("今天的机会用完了,明天再来吧");
				getDialog().setTipText("");
				getDialog().show();
			} else {
				// Stored before sending because the result handler needs to know which tile was
				// tapped; isRaffling is set after the send and stays true until case 1598.
				selectedIndex = index;
				SingleValueRequest request = new SingleValueRequest(getSessionCallback(), AppConfig.getInstance());
				request.setText1(getLoginUsername());
				requestManager.send(getClass().getName(), request);
				isRaffling = true;
			}
		}
	}

	/**
	 * With true, tiles get their _bg drawables, otherwise the plain pig drawables; text is cleared
	 * only on views with a non-null default tag, and a tag other than pig1 to pig4 keeps its
	 * background.
	 */
	final void resetPigViews(boolean isNormalStatus) {
		TextView pigView;
		for (int i = 0, count = getPigViews().size(); i < count; ++i) {
			pigView = (TextView) getPigViews().get(i);
			if (pigView.getTag() != null) {
				if (pigView.getTag().toString().equals("pig1"))
					pigView.setBackgroundResource(isNormalStatus ? R.drawable.pig1_bg
									: R.drawable.pig1);
				else if (pigView.getTag().toString().equals("pig2"))
					pigView.setBackgroundResource(isNormalStatus ? R.drawable.pig2_bg
									: R.drawable.pig2);
				else if (pigView.getTag().toString().equals("pig3"))
					pigView.setBackgroundResource(isNormalStatus ? R.drawable.pig3_bg
									: R.drawable.pig3);
				else if (pigView.getTag().toString().equals("pig4"))
					pigView.setBackgroundResource(isNormalStatus ? R.drawable.pig4_bg
									: R.drawable.pig4);
				pigView.setText("");
			}
		}
	}

	/**
	 * Example: 80 points shows only the not-enough text; 250 points hides it and shows the chance
	 * count.
	 */
	private void updatePoints() {
		integralText.setText(String.valueOf(points));
		notEnoughText.setVisibility(View.GONE);
		raffleCountLayout.setVisibility(View.GONE);
		if (points < COST_POINT_EVERYTIME) notEnoughText.setVisibility(View.VISIBLE);
		else {
			raffleCountLayout.setVisibility(View.VISIBLE);
			raffleCountText.setText(String.valueOf(raffleCount));
		}
	}

	private ArrayList getPigViews() {
		if (pigViews == null) pigViews = new ArrayList();
		return pigViews;
	}

	/**
	 * Created once and reused, so each caller overwrites the title, message and tip before calling
	 * show().
	 */
	final AlarmDialog getDialog() {
		if (dialog == null) dialog = new AlarmDialog(this, 2, new RaffleNoopListener(this), "提示", "");
		return dialog;
	}

	@Override
	public final void handleMessage(int key, Message msg) {
		switch (key) {
		// Overwrites points and chances with the server's values and refreshes the counter area.
		case 1601: {
			RaffleCount o = (RaffleCount) msg.obj;
			raffleCount = o.raffleChances;
			points = o.points;
			updatePoints();
			break;
		}

		case 1598: {
			// Cleared first so the user can draw again even if the tile filling below fails and
			// returns early.
			isRaffling = false;

			RaffleResult result = (RaffleResult) msg.obj;
			// Status 1 is treated as a win and 2 as a loss; any other status only shows winInfo as
			// a toast and leaves tiles, points and chances unchanged.
			if (result.status.equals("1") || result.status.equals("2")) {
				ArrayList filledLotteries = new ArrayList();
				// Builds a decoy pool from the &-separated prize list, weighted 3:2:1; e.g.
				// "50积分&100积分&手机" gives 50积分 three times, 100积分 twice and 手机 once, six entries in
				// all.
				String[] returnPrizes = result.allPrizes.split("&");
				for (int i = 0, count = returnPrizes.length; i < count; ++i)
					if (returnPrizes[i].equals("50积分")) addRepeated(filledLotteries, returnPrizes[i], 3);
					else if (returnPrizes[i].equals("100积分")) addRepeated(filledLotteries, returnPrizes[i], 2);
					else {
						returnPrizes[i].equals("200积分");
						addRepeated(filledLotteries, returnPrizes[i], 1);
					}

				// Index 7 is the centre tile, which is always blanked below, so a draw on it is
				// moved to a randomly picked index, or to 3 if picking throws.
				if (selectedIndex == 7) {
					try {
						selectedIndex = RandomUtil.pick(1, 14, 7)[0];
					} catch (Exception e) {
						selectedIndex = 3;
					}
				}

				// Restores the _bg backgrounds and clears the tile texts before the new round is
				// written.
				resetPigViews(true);

				if (result.status.equals("1")) {
					((TextView) getPigViews().get(selectedIndex)).setText(result.prizeName);// 这次中奖的奖品

					// 清理数据
					for (int i = 0, count = filledLotteries.size(); i < count; ++i)
						if (((String) filledLotteries.get(i)).equals(result.prizeName)) {
							// Only the first matching copy is removed, so a won 50积分 still leaves
							// two copies in the pool.
							filledLotteries.remove(i);
							break;
						}
				}
				while (filledLotteries.size() > 13) filledLotteries.remove(0);

				try {
					int count = getPigViews().size();
					// Chooses which pigs show decoy prizes. Pigs not chosen get "谢谢参与" (the tapped
					// pig keeps a won prize), and the centre pig stays blank.
					int[] pickedIndexs = RandomUtil.pickDistinct(filledLotteries.size(), 15, 7, selectedIndex);
					for (int i = 0; i < count; ++i) {
						// Each picked tile takes a random pool entry, which is then removed so the
						// same copy is not shown twice; once the pool is empty, picked tiles keep
						// the empty text from resetPigViews.
						if (BitmapLoader.contains(i, pickedIndexs)) {
							int filledLotteryCount = filledLotteries.size();
							if (filledLotteryCount > 0) {
								int filledLotteryIndex = RandomUtil.pickIndex(filledLotteryCount)[0];
								((TextView) getPigViews().get(i)).setText((String)filledLotteries.get(filledLotteryIndex));
								filledLotteries.remove(filledLotteryIndex);
							}
						} else if (i != 7 && !(i == selectedIndex && result.status.equals("1"))) ((TextView) getPigViews().get(i)).setText("谢谢参与");// 填写“谢谢参与”
						else if (i == 7) ((TextView) getPigViews().get(i)).setText("");
					}
				} catch (Exception e) {
					// Any exception abandons the round: tiles may be partly filled, and no result
					// text, point or chance update follows.
					return;
				}

				String resultText = "";
				if (result.status.equals("1")) {
					// Type 1 needs delivery details: after 3 s, message 1 carries the prize, the
					// stored real name and the mobile, each an empty string when missing; type 2
					// and losses send empty message 2 after 3 s, and any other type sends nothing
					// and shows an empty result.
					if (result.prizeType == 1) {
						// 3秒后把领奖信息交给handler
						Message message = new Message();
						message.what = 1;
						String trueName = PreferenceUtil.getString(MatchraffleActivity.this, "loginTrueName");
						String mobile = PreferenceUtil.getString(MatchraffleActivity.this, "key_usermobile");
						message.obj = new String[] {
							result.prizeName,// 奖品
							Validator.isEmpty(trueName) ? "" : trueName,// 真实姓名
							Validator.isEmpty(mobile) ? "" : mobile// 手机号码
						};
						handler.sendMessageDelayed(message, 3000);
						resultText = "恭喜中奖";
					} else if (result.prizeType == 2) {
						resultText = "恭喜中奖\n" + result.prizeName;
						handler.sendEmptyMessageDelayed(2, 3000);
					}
				} else {
					// 此次抽奖未中奖
					resultText = "谢谢参与";
					handler.sendEmptyMessageDelayed(2, 3000);
				}
				raffleResultText.setText(resultText);
				afterRaffleLayout.setVisibility(View.VISIBLE);

				// The server's remaining values replace the local ones; COST_POINT_EVERYTIME is
				// never subtracted here.
				points = result.remainingPoints;
				raffleCount = result.remainingTimes;
				updatePoints();
			} else showShortToast(result.winInfo);
			break;
		}

		case 1602: {
			AwardAddressResponse o = (AwardAddressResponse) msg.obj;
			if (o.awardStatus.equals("0000")) {
				// Only status 0000 shows the confirmation; any other status is ignored without a
				// message.
				new AlarmDialog(context, 2, new RaffleCancelListener(this), "已提交", "我们会尽快把奖品发出请耐心等待~").show();
			}
			break;
		}

		case 1600: {
			WinRaffleList o = (WinRaffleList) msg.obj;
			// Incremented before use so the next loadWinners asks for the following page; a page
			// shorter than pageSize, e.g. 12 of 20 rows, reports no more data, and rows are always
			// appended to the existing list.
			pageIndex++;
			int count = o.getItems().size();
			boolean hasMore = count >= pageSize;
			for (int i = 0; i < count; i++)
				getWinnerList().add((ProjectSummary) o.getItems().get(i));

			refreshHelper.onDataLoaded(hasMore, getWinnerList());
			break;
		}

		default:
			break;
		}
	}

	@Override
	public final void handleMessageWithFlag(int key, Message msg, boolean result) {
		switch(key) {
			// Releases the draw lock on this path too, so a tap is possible again.
			case 1598: {
				isRaffling = false;
				break;
			}
			default : break;
		}
	}

	@Override
	public final void handleErrorMessage(int key, Message msg) {
		// Resends the cached request for the failed key unchanged; with no cached request nothing
		// is retried, and each cast assumes the request type sent under that key, otherwise it
		// throws ClassCastException.
		Request request = getCacheItem(key);
		if (request == null) return;

		switch (key) {
		case 1601: {
			SingleKeyRequest r = ((SingleKeyRequest) request);
			requestManager.send(getClass().getName(), r);
			break;
		}

		case 1602: {
			FiveFieldRequest r = ((FiveFieldRequest) request);
			// Key 1602 goes out through sendAccount, unlike the other keys.
			requestManager.sendAccount(getClass().getName(), r);
			break;
		}

		case 1600: {
			ByteRequest r = ((ByteRequest) request);
			requestManager.send(getClass().getName(), r);
			break;
		}

		case 1598: {
			SingleValueRequest r = ((SingleValueRequest) request);
			requestManager.send(getClass().getName(), r);
			break;
		}
		}
	}

	/**
	 * Example: reload sets pageIndex to 0, so page 1 with 20 rows is requested; after its reply
	 * pageIndex is 1, and a later call without reload asks for page 2.
	 */
	public final void loadWinners(boolean reload) {
		if (reload) pageIndex = 0;
		ByteRequest request = new ByteRequest(getSessionCallback(), AppConfig.getInstance());
		request.flag2 = (byte) (pageIndex + 1);
		request.flag1 = pageSize;
		requestManager.send(getClass().getName(), request);
	}

	/**
	 * Receives the delayed messages 1 and 2 posted after a draw result.
	 */
	Handler handler = new RaffleResultHandler(this);

	public final ArrayList getWinnerList() {
		if (winnerList == null) winnerList = new ArrayList();
		return winnerList;
	}

	public final PopupDialog getPopupDialog() {
		if (popupDialog == null) popupDialog = new PopupDialog(this, new RaffleSubmitListener(this));
		return popupDialog;
	}

	@Override
	public void onClick(View v) {
		// Taps on the result overlay are consumed without action; only the title's right button
		// opens the points explanation screen.
		if (v.equals(raffleTab)) switchTab(MODE_RAFFLE);
		else if (v.equals(winLotteryTab)) switchTab(MODE_WINLOTTERY);
		else if (!v.equals(afterRaffleLayout)) {
			if (v.equals(baseLayout.rightButton)) {
				Intent intent = new Intent(context, ShuoMing_Jifen.class);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.matchraffle);

		setTitleText("积分抽奖");
		setBackButton(rightButtonListener);
		setRightButtonVisible(true);
		setRightButton((byte) 0, R.string.matchraffle_explain, this);

		// 初始化xml控制对象
		consumeText = (TextView) findViewById(R.id.matchraffle_consume);
		raffleTab = (TextView) findViewById(R.id.matchraffle_tv_raffle);
		winLotteryTab = (TextView) findViewById(R.id.matchraffle_tv_winlottery);
		raffleImage = (ImageView) findViewById(R.id.matchraffle_img_raffle);
		winLotteryImage = (ImageView) findViewById(R.id.matchraffle_img_winlottery);
		raffleLayout = (LinearLayout) findViewById(R.id.matchraffle_lin_parentraffle);
		winLotteryLayout = (LinearLayout) findViewById(R.id.matchraffle_lin_parentwinlottery);
		winLotteryListView = (PullToRefreshListView) findViewById(R.id.matchraffle_lv_winlottery);

		raffleFrame = (FrameLayout) findViewById(R.id.matchraffle_frame_raffle);
		integralText = (TextView) findViewById(R.id.matchraffle_tv_integral);
		raffleCountText = (TextView) findViewById(R.id.matchraffle_tv_rafflecount);
		afterRaffleLayout = (LinearLayout) findViewById(R.id.matchraffle_lin_afterraffle);
		raffleResultText = (TextView) findViewById(R.id.matchraffle_tv_raffleresult);
		notEnoughText = (TextView) findViewById(R.id.matchraffle_tv_notenoughmatch);
		raffleCountLayout = (LinearLayout) findViewById(R.id.matchraffle_lin_rafflecount);

		afterRaffleLayout.setVisibility(View.GONE);
		afterRaffleLayout.setOnClickListener(this);

		// 抽奖区域
		if (raffleFrame.getChildCount() > 0) {
			TextView pigView;
			for (int i = 0, rowCount = raffleFrame.getChildCount(); i < rowCount; ++i) {
				LinearLayout row = (LinearLayout) raffleFrame.getChildAt(i);
				if (row.getChildCount() > 0)
					for (int j = 0, columnCount = row.getChildCount(); j < columnCount; ++j) {
						pigView = (TextView) row.getChildAt(j);
						// Tiles are indexed row by row, three per row: row 2, column 1 gives 7,
						// the index the result handler blanks; getPigViews() is filled in the same
						// order, so list positions match these indexes.
						pigView.setTag(R.id.tag_matchraffle_pigindex, i * 3 + j);
						getPigViews().add(pigView);
						pigView.setOnClickListener(new PigClickListener(this, pigView));
					}
			}
		}

		// 初始化中奖名单
		winLotteryAdapter = new RaffleAwardAdapter(this);
		raffleTab.setOnClickListener(this);
		winLotteryTab.setOnClickListener(this);
		// Created before switchTab so the list is wired up before any tab can call loadWinners.
		refreshHelper = new PullRefreshController((byte) 8, winLotteryListView, winLotteryAdapter, loadListener);
		refreshHelper.setAutoLoad(true);
		switchTab(MODE_RAFFLE);

		consumeText.setText(Html.fromHtml("每次抽奖消耗<font color='red'>" + COST_POINT_EVERYTIME + "</font>积分"));
		// Requests the user's points and chances; until the reply arrives points is 0, so a tap
		// shows the not-enough dialog.
		requestManager.send(getClass().getName(), RequestFactory.createSimpleRequest(getSessionCallback(), AppConfig.getInstance(), getLoginUsername()));
	}
}
