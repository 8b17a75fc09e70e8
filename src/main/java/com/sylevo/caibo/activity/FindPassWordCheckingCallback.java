/*
 * Timer tick handler for FindPassWordChecking that counts the activity's countdownSeconds down and
 * switches between the countdown display and the resend tip.
 */
package com.sylevo.caibo.activity;

import android.view.View;

import com.sylevo.cpworldcup.R;
import com.zentarex.transaction.MessageSink;

final class FindPassWordCheckingCallback implements MessageSink {
    final FindPassWordChecking activity;

    FindPassWordCheckingCallback(FindPassWordChecking activity) {
        this.activity = activity;
    }

    // Called on every timer tick; when the countdown runs out the resend option is restored
    @Override
    public final void dispatch(final int event, final Object... params) {
        // The decrement comes first, so a run starting at 60 shows 59 on the first tick. The
        // display reaches 0 before the reset branch runs on the following tick.
        this.activity.countdownSeconds--;
        if (this.activity.countdownSeconds >= 0) {
            this.activity.timerLayout.setVisibility(View.VISIBLE);
            this.activity.tipText.setVisibility(View.GONE);
            this.activity.countdownText.setText(String.valueOf(this.activity.countdownSeconds));
        } else {
            this.activity.timerLayout.setVisibility(View.GONE);
            this.activity.tipText.setVisibility(View.VISIBLE);
            this.activity.sendCodeButton.setBackgroundResource(R.drawable.login_bg);
            this.activity.sendCodeButton.setEnabled(true);
            // The timer is stopped and cleared so a later send creates a fresh one, and the
            // counter returns to 60 for that next run.
            if (this.activity.countdownTimer != null) {
                this.activity.countdownTimer.stop();
                this.activity.countdownTimer = null;
            }
            this.activity.countdownSeconds = 60;
        }
    }
}
