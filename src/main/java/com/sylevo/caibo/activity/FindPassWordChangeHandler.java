/*
 * Handles network results for the FindPassWordChange screen. A success with code 771 shows a toast
 * and closes the screen. A failure shows a toast, clears both password inputs and returns focus to
 * the new-password field.
 */
package com.sylevo.caibo.activity;

import android.os.Message;

final class FindPassWordChangeHandler extends BaseMessageHandler {
    final FindPassWordChange activity;

    FindPassWordChangeHandler(FindPassWordChange activity) {
        super();
        this.activity = activity;
    }

    /**
     * Passes straight through to the base class; onEvent below does the same.
     */
    @Override
    public final void onProgress(int taskId, int percent, int max, Object userData) {
        super.onProgress(taskId, percent, max, userData);
    }

    @Override
    public final void onEvent(int category, int userId, int taskId, Object message) {
        super.onEvent(category, userId, taskId, message);
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        int netTaskId = paramMessage.what;
        int errorCode = paramMessage.arg1;
        // Message.what is 0 for success and -1 for failure. A success with any code other than 771
        // does nothing.
        if (netTaskId == 0) {
            if (errorCode == 771) {
                this.activity.showShortToast("修改成功");
                this.activity.finish();
            }
        } else if (netTaskId == -1) {
            this.activity.showShortToast("修改失败");
            this.activity.newPasswordView.clearInput();
            this.activity.confirmPasswordView.clearInput();
            this.activity.newPasswordView.requestInputFocus();
        }
    }
}
