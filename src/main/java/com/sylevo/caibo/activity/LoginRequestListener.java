/*
 * Receives network events for a login request. Event 1 stores the user's details in preferences,
 * saves a MessageInfo account entry and hands that entry to the base class. Event 364 stores four
 * boolean flags, 1560 records the session id, and network code 605 ends in an error toast.
 * handleMessage finishes the flow: message 0 sets the current account, shows the daily-login
 * dialog or messages resultHandler, and starts follow-up requests. Any other code maps to an error
 * toast.
 */
package com.sylevo.caibo.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.database.CaiboProvider;
import com.sylevo.caibo.model.MessageInfo;
import com.sylevo.caibo.model.MessageStore;
import com.sylevo.caibo.service.BackgroundService;
import com.sylevo.caibo.service.RequestManager;
import com.sylevo.cpworldcup.R;
import com.sylevo.lottery.model.AppConfig;
import com.sylevo.response.HeartBeatResponse;
import com.sylevo.response2.UserLoginResponse;
import com.zentarex.common.ErrorCodes;
import com.zentarex.control.AlarmDialog;
import com.zentarex.net.http.LogUtil;
import com.zentarex.util.Validator;

import java.util.HashMap;

/**
 * Handles the login results: saves the user information, then shows the
 * every day login rewarding if necessary.
 * 
 */
public final class LoginRequestListener extends BaseMessageHandler {

	Context context;

	ProgressDialog progressDialog;

	String username;

	String password;

	Handler resultHandler;

	boolean autoLogin;

	/**
	 * Filled from the response's jifenMsg. A non-empty value makes handleMessage show the
	 * daily-login dialog before resultHandler is told.
	 */
	String everydayTips = "";

	/**
	 * When true, handleMessage skips the daily-login dialog, the success toast and the service
	 * start, and so never messages resultHandler itself.
	 */
	boolean suppressTips = false;

	String headUrl;

	public LoginRequestListener(Context ctx, ProgressDialog progressDialog,
			String name, String pwd, Handler resultHandler) {
		this.context = ctx;
		this.progressDialog = progressDialog;
		this.username = name;
		this.password = pwd;
		this.autoLogin = true;
		this.resultHandler = resultHandler;
	}

	@Override
	public final void onProgress(int type, int max, int progress, Object result) {
		// Progress updates go to the base class's onEvent, not onProgress, with the same four
		// arguments.
		super.onEvent(type, max, progress, result);
	}

	/**
	 * Field initialisers run before the constructor body, and each Handler() binds to the Looper
	 * of the constructing thread, which must have one; their toasts run on that thread.
	 */
	private Handler notExistUserHandler = new LoginNotExistUserHandler(this);
	private Handler noNicknameHandler = new NoNicknameHandler(this);
	private Handler loginErrorHandler = new LoginErrorHandler(this);

	@Override
	public final void onEvent(int network, int eventType, int subEvent,
			Object result) {
		if (network == 0) {
			switch (eventType) {
			case 364:
				HashMap checkedType = (HashMap) result;
				// Each of the four keys must map to a Boolean, because unboxing a missing value
				// throws NullPointerException.
				PreferenceUtil.putBoolean(context, "zj", ((Boolean)checkedType.get("zj")).booleanValue());
				PreferenceUtil.putBoolean(context, "ssqkj", ((Boolean)checkedType.get("ssqkj")).booleanValue());
				PreferenceUtil.putBoolean(context, "sdkj", ((Boolean)checkedType.get("sdkj")).booleanValue());
				PreferenceUtil.putBoolean(context, "dltkj", ((Boolean)checkedType.get("dltkj")).booleanValue());
				break;
			case 1: {
				UserLoginResponse response = (UserLoginResponse) result;
				headUrl=response.midImage;
				everydayTips = response.jifenMsg;
				PreferenceUtil.putString(context, "headUrl", headUrl);
				// A null true name or ID number is stored as an empty string.
				String trueName = "";
				if (response.trueName != null) {
					trueName = response.trueName;
				}
				PreferenceUtil.putString(context, "loginTrueName", trueName);
				String idNumer = "";
				if (response.idNumber != null) {
					idNumer = response.idNumber;
				}
				PreferenceUtil.putString(context, "UserIDCard", idNumer);
				PreferenceUtil.putString(context, "loginUsername", response.userName);
				PreferenceUtil.putBoolean(context,"zj", true);
				PreferenceUtil.putString(context, "unionState", response.unionStatus);
				PreferenceUtil.putString(context, "key_usermobile", response.mobile);
				PreferenceUtil.putString(context, "logintype", "0");
				// authentication 0 stores false and any other value stores true; isBindMobile 1
				// stores false and any other value stores true.
				if(response.authentication==0){
					PreferenceUtil.putBoolean(context, "autheniction", false);
				}else{
					PreferenceUtil.putBoolean(context, "autheniction", true);
				}
				if(response.isBindMobile == 1){
					PreferenceUtil.putBoolean(context,"isbindmobile", false);
				}else{
					PreferenceUtil.putBoolean(context,"isbindmobile", true);
				}
				MessageInfo mi = new MessageInfo();
				mi.subtitle = response.nickName;
				// A blank nickname only dismisses the progress dialog and posts the nickname
				// toast; the account is still saved below.
				if (response.nickName == null || response.nickName.trim().equals("")) {
					progressDialog.dismiss();
					noNicknameHandler.sendMessage(noNicknameHandler.obtainMessage());
				}
				mi.title = response.userId;
				mi.read = true;
				MessageStore ms = MessageStore.getInstance(context);
				// The accounts table is searched by nickname, and String.valueOf turns a null
				// nickname into the text null.
				Cursor c = context.getContentResolver().query(CaiboProvider.accountsUri, null, "username = ?", new String[] { String.valueOf(response.nickName) }, "_id ASC");
				try {
					if (c != null && c.getCount() > 0) {
						if (c.moveToFirst()) {
							String headMenu = c.getString(c.getColumnIndex("headmenu"));
							// If the first match's headmenu lacks 首页, the account gets the default
							// semicolon-separated menu list. With no match the icon stays unset.
							if (headMenu != null && headMenu.contains("首页")) {
								
							} else {
								mi.icon = "首页;足讯;足预;体奖;花絮;大乐;排三;竞预;体讯;官方;3D;双色;热评;热转;福讯;福奖";
							}
						}
					}
				} finally {
					// The query result is closed on every path; a null cursor is skipped.
					if (c != null) {
						c.close();
					}
				}
				// Entries are keyed by subtitle, so logging in again with the same nickname
				// updates the entry instead of adding a duplicate.
				if (ms.hasMessage(mi.subtitle)) {
					ms.updateMessage(mi.subtitle, mi);
				} else {
					ms.addMessage(mi);
				}
				super.onEvent(network, eventType, subEvent, mi);
				break;
			}
			case 1560:{
				if (LogUtil.enabled) {
					LogUtil.debug("LoginHandle", "获取sessionId返回");
				}
				HeartBeatResponse response = (HeartBeatResponse) result;
				CaiboApp app = CaiboApp.getInstance();
				if (app != null) {
					CaiboApp.setSessionId(response.sessionId);
				}
				break;
			}
			}
		} else if (network == 605) {
			// The dialog is set to null after dismissal, so the dismiss check in handleMessage
			// skips it later.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			notExistUserHandler.sendMessage(notExistUserHandler.obtainMessage());
		}
	}

	@Override
	public final void handleMessage(Message msg) {
		int errorCode = msg.what;
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (errorCode == 0) {
			// login success.
			MessageInfo info = (MessageInfo) msg.obj;
			CaiboApp.getInstance().setCurrentAccount(info);

			// show login everyday tips
			if (!suppressTips) {
				// An empty tip messages resultHandler at once. Otherwise DailyLoginCallback does
				// so when the dialog reports action 0.
				if (!Validator.isEmpty(everydayTips)) {
					AlarmDialog d = new AlarmDialog(context, 2, new DailyLoginCallback(this), "每日登录", "");
					d.setMessage(everydayTips);
					d.setRightText("确定");
					d.setTipText("每日登录可获得50积分\n花100积分可抽奖1次");
					d.setTitleColor(R.color.login_everyday);
					d.show();
				} else {
					resultHandler.sendEmptyMessage(0);
				}
			}
			String accountName = info.title != null ? info.title : "99999999999999999";
			
			RequestManager.getInstance().sendCached(this, accountName);
			
			CaiboApp.getInstance().getNetworkManager().sendCompleteInfo(this, AppConfig.getInstance(), PreferenceUtil.getString(context, "loginUsername"));
			
			// show login succeeded toast
			if (!suppressTips) {
				Toast.makeText(context, R.string.login_succeed, Toast.LENGTH_LONG).show();
				//launch service
				Intent intent = new Intent();
				intent.setClass(context, BackgroundService.class);
				context.startService(intent);
			}
			CaiboApp.getInstance().initUtils();
			CaiboApp.getInstance().scheduleCheckService();
		} else { // login failed, show failed toast
			// Codes that map to resource id 0 produce no toast.
			int msgId = ErrorCodes.getErrorResId(errorCode);
			if (msgId != 0) {
				Toast.makeText(context, msgId, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
