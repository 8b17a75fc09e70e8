/*
 * Reacts to replies from the identity and phone-binding requests of MyIdentityInfoActivity. A
 * success (what 0) is dispatched on arg1. For 805, the form switches into phone verification. For
 * 806, a "资料已完善" dialog opens, and its buttons are handled by DialogDoneListener or
 * DialogSkipListener. For what -1 and what 1539, the server's message is shown as a toast. Event
 * callbacks go unchanged to the base handler.
 */
package com.sylevo.caibo.activity;

import android.os.Message;
import android.view.View;

import com.sylevo.cpworldcup.R;
import com.zentarex.control.AlarmDialog;

final class IdentityInfoMessageHandler extends BaseMessageHandler {

    final MyIdentityInfoActivity activity;

    IdentityInfoMessageHandler(
            MyIdentityInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(int key, int arg1, int arg2, Object obj) {
        super.onEvent(key, arg1, arg2, obj);
    }

    @Override
    public final void handleMessage(Message msg) {
        final int what = msg.what;
        final int arg1 = msg.arg1;
        // Within a success, arg1 names the request that completed; any arg1 other than 3, 805 and
        // 806 is ignored.
        if (what == 0) {
            switch (arg1) {
                case 3:  {
                    boolean isbind = false;
                    // Writes false to the isbindmobile preference. The completion dialog follows
                    // only in the three phone-related modes; other modes get no feedback here.
                    PreferenceUtil.putBoolean(activity.context, "isbindmobile",
                            isbind);
                    if (activity.mode == MyIdentityInfoActivity.MODE_PHONE
                            || activity.mode == MyIdentityInfoActivity.MODE_PHONE_VERIFY
                            || activity.mode == MyIdentityInfoActivity.MODE_ALL) {
                        MyIdentityInfoActivity.showCompletedDialog(activity, msg.arg2, "绑定手机成功!");
                    } 
                }
                    break;

                case 805:
                    // arg2 0 means accepted. The prefs are saved, submit is hidden, the code and
                    // alarm rows are shown, and the name and ID fields are locked so they match
                    // what was sent. The title then reads "验证手机号码".
                    if (msg.arg2 == 0) {
                        activity.saveIdentityPrefs();
                        activity.submitButton.setVisibility(View.GONE); 
                        activity.codeLayout.setVisibility(View.VISIBLE); 
                        activity.verifyCodeLayout.setVisibility(View.VISIBLE);
                        activity.alarmLayout.setVisibility(View.VISIBLE);
                        activity.alarmTextView.setVisibility(View.GONE);
                        activity.trueNameEdit.setEnabled(false);
                        activity.identityIdEdit.setEnabled(false);
                        activity.hideImageBackButton();
                        activity.setTitleText("验证手机号码");
                    } else { 
                        if (msg.obj != null) {
                            activity.showShortToast(msg.obj.toString());
                        }
                    } 
                    break;

                // The display name from obj is stored before either dialog is built, so both
                // dialogs show it as their message. An arg2 other than 0 or 1 updates the name but
                // opens no dialog.
                case 806:{
                    if (msg.obj != null) {
                        activity.displayName = msg.obj.toString();
                    }
                    if (msg.arg2 == 0) {
                        String title = "资料已完善";
                        // The arg2 0 variant adds a red message and a tip text; the arg2 1 variant
                        // below shows only the title, name and button.
                        AlarmDialog msgDialog = new AlarmDialog(
                                activity.context, 2,
                                new DialogDoneListener(this), title, "");
                        msgDialog.setMessage(activity.displayName);
                        msgDialog.setRightText("确定");
                        msgDialog.setMessageColor(R.color.red);
                        msgDialog.setTipText("每日登录可获得50积分\n花100积分可抽奖1次");
                        msgDialog.show();
                    } else if (msg.arg2 == 1) {
                        String title = "资料已完善";
                        AlarmDialog msgDialog = new AlarmDialog(
                                activity.context, 2,
                                new DialogSkipListener(this), title, "");
                        msgDialog.setMessage(activity.displayName);
                        msgDialog.setRightText("确定");
                        msgDialog.show();
                    } 
                }
                    break; 
            } 

        } else if (what == -1) {
            // A non-null obj replaces extraText2. With a null obj, the toast repeats whatever
            // extraText2 already held.
            if (msg.obj != null) {
                activity.extraText2 = (String)msg.obj;
            }
            activity.showShortToast(activity.extraText2);
        } else if (msg.what == 1539) {
            if (msg.obj == null)
                return;
            String errorMessage = (String)msg.obj;
            // Only arg1 3 produces a toast; errors for other requests are dropped silently.
            switch (msg.arg1) {
                case 3:
                    activity.showShortToast(errorMessage);
                    break;
                default:
                    break;
            } 
        }
    }
}
