/*
 * Handles the account lookup result for FindPassWordLogin. A success with code 768 carries a
 * two-entry string list holding the status and then the phone. The handler then either opens
 * FindPassWordChecking with the phone and the typed username, or shows why it cannot. A failure
 * hides the progress indicator.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.os.Message;

import java.util.ArrayList;

final class FindPassWordLoginHandler extends BaseMessageHandler {
    final FindPassWordLogin activity;

    FindPassWordLoginHandler(FindPassWordLogin activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onProgress(int taskId, int percent, int max, Object userData) {
        super.onProgress(taskId, percent, max, userData);
    }

    @Override
    public final void onEvent(int category, int userId, int taskId, Object message) {
        super.onEvent(category, userId, taskId, message);
    }

    @Override
    public final void handleMessage(final Message paramMessage) {
        int netTaskId = paramMessage.what;
        int errorCode = paramMessage.arg1;
        if (netTaskId == 0) {
            if (errorCode == 768 && paramMessage.obj != null) {
                // Among success codes, only this branch dismisses the progress indicator.
                this.activity.dismissProgress();

                @SuppressWarnings("unchecked")
                ArrayList<String> str = (ArrayList<String>) paramMessage.obj;
                // Index 0 is the status and index 1 the phone, so the list must hold at least two
                // entries.
                String status = (String) str.get(0);
                String phone = (String) str.get(1);
                // Status "1" with a non-empty phone continues. An empty phone or any other status
                // ends in a toast, and the screen stays open.
                if (status.equals("1")) {
                    if (!phone.equals("")) {
                        this.activity.mobile = phone;
                        Intent intent = new Intent();
                        intent.setClass(this.activity, FindPassWordChecking.class);
                        // Extras go under the keys "mobile" and "username". The username is read
                        // from the input at this moment, not from the server reply.
                        intent.putExtra("mobile", this.activity.mobile); // 手机
                        intent.putExtra("username",this.activity.accountInput.getStringValue());
                        this.activity.startActivity(intent);
                        this.activity.finish();

                    } else {
                        this.activity.showShortToast("没有绑定手机，无法找回密码，请联系客服");
                    }
                } else {
                    this.activity.showShortToast("您填写的用户名错误");
                }
            }
        } else if (netTaskId == -1) {
            // The failure text is shown only when there is a non-empty one.
            this.activity.dismissProgress();
            if (paramMessage.obj != null && !paramMessage.obj.toString().equals("")) {
                this.activity.showShortToast((String) paramMessage.obj);
            }
        }


    }
}
