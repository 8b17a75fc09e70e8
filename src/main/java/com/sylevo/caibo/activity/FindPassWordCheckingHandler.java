/*
 * Handles network results for FindPassWordChecking. Code 769 with a payload starts a
 * RepeatingTimer that ticks into verifyListener, shows a toast and keeps the payload as
 * pendingToken. Code 770 with a payload stores it as resetCode and moves on to FindPassWordChange
 * with the username and that code. Every failure shows its payload text, and one specific message
 * also resets the resend controls the way the countdown callback does when it expires.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.sylevo.cpworldcup.R;
import com.sylevo.util.RepeatingTimer;

final class FindPassWordCheckingHandler extends BaseMessageHandler {

    final FindPassWordChecking activity;

    FindPassWordCheckingHandler(FindPassWordChecking activity) {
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
            if (errorCode == 769) {
                if (paramMessage.obj != null) {
                    // The timer is kept on the activity so that both the countdown callback and
                    // the failure branch below can stop and clear it.
                    this.activity.countdownTimer = new RepeatingTimer(1000, this.activity.verifyListener);
                    this.activity.countdownTimer.start();
                    this.activity.showShortToast("短信发送成功，请查收。如一分钟内，没有收到任何短信内容，请重新获取验证码。");
                    // The timer, the toast and pendingToken all depend on a non-null obj, so a
                    // null payload leaves the screen unchanged.
                    this.activity.pendingToken = ((String) paramMessage.obj);
                }
            } else if ((errorCode == 770) &&
                    (paramMessage.obj != null)) {
                this.activity.resetCode = ((String) paramMessage.obj);
                this.activity.showShortToast("十分钟之内必须修改密码");
                // The next screen receives the username and the code just stored. This screen then
                // finishes, so navigating back skips it.
                Intent intent = FindPassWordChange.newIntent(this.activity, this.activity.username, this.activity.resetCode);
                this.activity.startActivity(intent);
                this.activity.finish();
            }
        } else if (netTaskId == -1) {

            // Only the "tried too often" failure resets the countdown and resend state.
            if (paramMessage.obj.toString().indexOf("小时内已经尝试") >= 0) {
                this.activity.sendCodeButton.setBackgroundResource(R.drawable.login_bg);
                this.activity.timerLayout.setVisibility(View.GONE);
                this.activity.tipText.setVisibility(View.VISIBLE);
                this.activity.sendCodeButton.setEnabled(true);
                if (this.activity.countdownTimer != null) {
                    this.activity.countdownTimer.stop();
                    this.activity.countdownTimer = null;
                }
                this.activity.countdownSeconds = 60;
            }
            // The toast appears for every failure. obj is cast to String and also dereferenced
            // above, so the failure payload must be a non-null String.
            this.activity.showShortToast((String)paramMessage.obj);
        }
    }
}
