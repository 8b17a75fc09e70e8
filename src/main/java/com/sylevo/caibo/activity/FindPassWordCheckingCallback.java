package com.sylevo.caibo.activity;

import com.sylevo.cpworldcup.R;
import com.zentarex.transaction.MessageSink;

/**
 * Timer tick for the SMS resend countdown.
 */
final class FindPassWordCheckingCallback implements MessageSink {
    final FindPassWordChecking activity;

    FindPassWordCheckingCallback(FindPassWordChecking activity) {
        this.activity = activity;
    }

    // Called on every timer tick; when the countdown runs out the resend option is restored
    @Override
    public final void dispatch(final int event, final Object... params) {
        // The count is lowered before the check, so 60 ticks count down 59 to 0 and the next tick
        // restores resend.
        this.activity.countdown--;
        if (this.activity.countdown >= 0) {
            this.activity.countdownLayout.setVisibility(0);
            this.activity.resendLayout.setVisibility(8);
            this.activity.countdownText.setText(String.valueOf(this.activity.countdown));
        } else {
            this.activity.countdownLayout.setVisibility(8);
            this.activity.resendLayout.setVisibility(0);
            this.activity.submitButton.setBackgroundResource(R.drawable.login_bg);
            this.activity.submitButton.setEnabled(true);
            if (this.activity.timer != null) {
                this.activity.timer.stop();
                this.activity.timer = null;
            }
            // Reset to 60 so the next countdown starts fresh; the timer is already stopped and
            // cleared.
            this.activity.countdown = 60;
        }
    }
}
