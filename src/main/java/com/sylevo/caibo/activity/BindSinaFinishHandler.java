/*
 * Handles the reply to a login request made from BindSinaFinishInformation. On success it writes
 * the returned user fields, plus the activity's partner id and login source, to preferences. It
 * then records the account in MessageStore and as the app's current account, closes the login
 * screens and opens HomeActivity. A failure reply only shows its message in a toast, and the error
 * path cancels the activity's progress dialog first.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Message;
import android.widget.Toast;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.database.CaiboProvider;
import com.sylevo.caibo.model.MessageInfo;
import com.sylevo.caibo.model.MessageStore;
import com.sylevo.cpworldcup.R;
import com.sylevo.response2.UserLoginResponse;

final class BindSinaFinishHandler extends BaseMessageHandler {

	final BindSinaFinishInformation activity;

	BindSinaFinishHandler(BindSinaFinishInformation activity) {
		this.activity = activity;
	}

	@Override
	public final void handleErrorMessage(int which, int what, int arg2,
			Object messageBody) {
		// The dialog is cancelled before delegating, so it is gone before the base class reacts to
		// the error.
		activity.progressDialog2.cancel();
		super.handleErrorMessage(which, what, arg2, messageBody);
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// An arg2 of 0 marks success with a UserLoginResponse in obj; any other value carries
			// an error String in obj.
			if (msg.arg2 == 0) {
			
				UserLoginResponse respBody = (UserLoginResponse)msg.obj;
				MessageInfo info = new MessageInfo();
				info.title = respBody.userId;
				info.subtitle = respBody.nickName;

				PreferenceUtil.putString(activity, "loginUsername",
						respBody.userName);
				PreferenceUtil.putString(activity, "unionState", respBody.unionStatus);

				PreferenceUtil.putString(activity, "partenerid", activity.partnerId);
				PreferenceUtil.putString(activity, "logintype", activity.loginSource);
				
				activity.saveLoginState();
				
				MessageStore ms = MessageStore.getInstance(activity);
				// Looks up the stored account row whose username equals the nickname. If its
				// headmenu is null or lacks the first entry of the default list, that default list
				// goes into info.icon; otherwise icon stays unset.
				Cursor cursor = activity.getContentResolver().query(
						CaiboProvider.accountsUri, null,
						"username = ?", new String[] { String.valueOf(info.subtitle) }, "_id ASC");
				if (cursor != null) {
					try {
						if (cursor.getCount() > 0) {
							if (cursor.moveToFirst()) {
								String menu = cursor.getString(cursor
										.getColumnIndex("headmenu"));
								if (menu == null) {
									info.icon = "首页;足讯;足预;体奖;花絮;大乐;排三;竞预;体讯;官方;3D;双色;热评;热转;福讯;福奖";
								} else {
									if (!menu.contains("首页")) {
										info.icon = "首页;足讯;足预;体奖;花絮;大乐;排三;竞预;体讯;官方;3D;双色;热评;热转;福讯;福奖";
									}
								}
							}
						}

					} catch (Throwable e) {
						cursor.close();
						throw e;
					}
					cursor.close();
				}
				if (ms.hasMessage(info.subtitle)) {
					ms.updateMessage(info.subtitle, info);
				} else {
					ms.addMessage(info);
				}
				PreferenceUtil.putString(activity, "headUrl", respBody.midImage);
				CaiboApp.getInstance().setCurrentAccount(info);
				Toast.makeText(activity, R.string.login_succeed,Toast.LENGTH_LONG).show();
				Intent intent = new Intent(activity, HomeActivity.class);

				ActivityStack.getInstance().finishLoginActivities();
				activity.startActivity(intent);

			} else {
			
				String error = (String) msg.obj;
				activity.showShortToast(error);

			}
			super.handleMessage(msg);
			break;
		}
	}
}
