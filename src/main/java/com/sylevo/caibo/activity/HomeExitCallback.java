/*
 * Handles two action ids for HomeActivity. Id 0 first starts the session timer, then both 0 and -1
 * store isfirstquit as false and finish every activity on the stack. Other ids do nothing.
 */
package com.sylevo.caibo.activity;

import com.zentarex.control.ActionListener;

final class HomeExitCallback implements ActionListener {

    final HomeActivity activity;

    HomeExitCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onAction(int id, Object... params) {
        if (id == 0) {
            activity.startSessionTimer();
            PreferenceUtil.putBoolean(activity.context, "isfirstquit", false); 
            ActivityStack.getInstance().finishAll();
        } else if (id == -1) {
            PreferenceUtil.putBoolean(activity.context, "isfirstquit", false); 
            ActivityStack.getInstance().finishAll();
        }
        return true;
    }
}
