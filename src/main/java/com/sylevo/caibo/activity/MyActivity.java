/*
 * Shows the user's profile page: nickname, points, and rows for profile editing, password change,
 * the points guide and the points raffle. On create it fills in the name from the current account
 * and requests the points figure, which a 1601 reply writes into pointsText; a failed 1601 request
 * is resent from the cache. Taps are routed by view id, and login state, login type and identity
 * checks decide whether to open a screen, ask for verification or show a dialog.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cpworldcup.R;
import com.sylevo.lottery.model.AppConfig;
import com.sylevo.c.b.base.Request;
import com.sylevo.c.b.base.RequestFactory;
import com.sylevo.c.b.request.SingleKeyRequest;
import com.sylevo.c.b.response.RaffleCount;
import com.zentarex.control.AlarmDialog;

/**
 * 我的
 */
public class MyActivity extends NeedIdentityActivity implements View.OnClickListener {

	String userName;// 昵称
	String userPassword;// 密码

	TextView nameText, pointsText, pointsRuleText;
	LinearLayout pointsRuleLayout, userInfoLayout, raffleEntryLayout, passwordLayout;
	ImageView avatarImage;
	AlarmDialog raffleDialog;// 积分抽奖用到的弹窗
	/**
	 * Last value from the 1601 reply; 0 until that reply arrives.
	 */
	int points = 0;

	@Override
	public final void handleMessage(int what, Message msg) {
		// Super runs first for every key; only 1601 is handled here, and it updates points alone.
		super.handleMessage(what, msg);
		switch (what) {
		case 1601: {
			points = ((RaffleCount) msg.obj).points;
			pointsText.setText(String.valueOf(points));
			break;
		}
		default: break;
		}
	}

	@Override
	public final void handleMessageWithFlag(int key, Message msg, boolean result) {
		super.handleMessageWithFlag(key, msg, result);
	}

	@Override
	public final void handleErrorMessage(int key, Message msg) {
		super.handleErrorMessage(key, msg);
		// After the base handling, resends the cached points request unchanged; a missing cache
		// entry means no retry.
		Request request = getCacheItem(key);
		if (request == null) return;

		switch (key) {
		case 1601: {
			SingleKeyRequest r = ((SingleKeyRequest) request);
			requestManager.send(getClass().getName(), r);
			break;
		}
		default : break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.userinfo_ll:// 修改个性资料
				// Login type 0 must re-verify before editing, with defaultFromType set to 32;
				// other login types fetch user info directly, and logged-out users are sent to the
				// login screen.
				if (isLoggedIn()) {
					navigateOnSuccess = true;
					if (PreferenceUtil.getString(this, "logintype").equals("0")) {
						defaultFromType = 32;
						if (navigateOnSuccess) {
							getString(R.string.inputpswforpersoninfo);
							promptLoginVerify();
						} else promptLoginVerify();
					} else requestUserInfo("", "1");
				} else {
					intent.setClass(this, LoginActivity.class);
					startActivity(intent);
				}
				break;

			case R.id.fix_password_ll:// 修改密码
				// Passes the account subtitle as the user name to the password screen, which is
				// started for a result with request code 0.
				String userName = CaiboApp.getInstance().getCurrentAccount().subtitle;
				userPassword = CaiboApp.getInstance().getCurrentAccount().password;
				Intent intent2 = Change_PassWord_Activity.createIntent(userName);
				intent2.setClass(context, Change_PassWord_Activity.class);
				startActivityForResult(intent2, 0);
				break;

			case R.id.jifen_shuoming_ll:// 积分中心
				intent.setClass(this, ShuoMing_Jifen.class);
				startActivity(intent);
				break;

			case R.id.jifen_choujiang_ll:// 积分抽奖
				// The raffle needs both authentication and a bound mobile; otherwise a dialog
				// built on first use and reused afterwards offers to complete the profile.
				if (isAuthenticated() && isMobileBound()) {
					intent.setClass(this, MatchraffleActivity.class);
					startActivity(intent);
				} else {
					if (raffleDialog == null) {
						raffleDialog = new AlarmDialog(context, 1, new MyActivityClickListener(this), "提示", "您尚未完善个人信息");
						raffleDialog.setTipText("完善信息可获得300积分\n花100积分可抽奖1次~");
						raffleDialog.setLeftText("关闭");
						raffleDialog.setRightText("完善信息");
					}
					raffleDialog.show();
				}
				break;
		}
		// Checked after the switch on every tap; the right button only routes here when onCreate
		// gave a logged-in user the logout button, and a logged-out user's button gets no
		// listener.
		if (v.equals(baseLayout.rightButton)) new AlarmDialog(context, 1, new GoHomeCallback(this), "提示", getString(R.string.exitcurrents)).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myact_layout);
		userName = CaiboApp.getInstance().getCurrentAccount().subtitle;
		
		{// 初始化xml控制对象
			avatarImage = (ImageView) findViewById(R.id.img_dit);
			nameText = (TextView) findViewById(R.id.myname);// 昵称
			pointsText = (TextView) findViewById(R.id.jifen_text);// 积分

			pointsRuleText = (TextView) findViewById(R.id.jifen_shuoming_tv);
			pointsRuleLayout = (LinearLayout) findViewById(R.id.jifen_shuoming_ll);
			raffleEntryLayout = (LinearLayout) findViewById(R.id.jifen_choujiang_ll);
			passwordLayout = (LinearLayout) findViewById(R.id.fix_password_ll);
			userInfoLayout = (LinearLayout) findViewById(R.id.userinfo_ll);

			pointsRuleLayout.setOnClickListener(this);// 积分中心
			raffleEntryLayout.setOnClickListener(this);// 积分抽奖
			userInfoLayout.setOnClickListener(this);// 修改个性资料
			passwordLayout.setOnClickListener(this);// 修改密码
		}

		pointsRuleText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 积分中心加一条下划线
		nameText.setText(userName);

		// 非"0"登录类型的用户不能修改密码
		if (!PreferenceUtil.getString(context, "logintype").equals("0"))
			passwordLayout.setVisibility(View.INVISIBLE);

		setTitleText("我的");
		setBackButton(rightButtonListener);

		// 设置登录/登出按钮的文字
		if (!isLoggedIn()) setRightButton((byte) 2, -1, null);
		else setRightButton((byte) 0, R.string.logout, this);

		userPassword = CaiboApp.getInstance().getCurrentAccount().password;
		// Requests points; pointsText keeps its layout text until a 1601 reply arrives.
		requestManager.send(getClass().getName(), RequestFactory.createSimpleRequest(getSessionCallback(), AppConfig.getInstance(), getLoginUsername()));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so coming back from the login or profile screens updates the
		// avatar: hidden once authenticated, shown otherwise.
		if (isAuthenticated()) avatarImage.setVisibility(View.INVISIBLE);
		else avatarImage.setVisibility(View.VISIBLE);
	}
}
